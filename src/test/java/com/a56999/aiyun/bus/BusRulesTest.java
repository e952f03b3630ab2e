package com.a56999.aiyun.bus;

import android.content.Intent;

import com.a56999.aiyun.Backend;
import com.a56999.aiyun.Beans.AiYunBeanBusEmployeeList;
import com.a56999.aiyun.Beans.AiYunBeanBusEmployeeListItem;
import com.a56999.aiyun.R;
import com.a56999.aiyun.Utils.Utils;
import com.a56999.aiyun.newApp.view.activity.BusOperatorRegisterActivity;
import com.a56999.aiyun.newApp.view.activity.SelectEmployeeActivity;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import backend.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Rules the bus jobs rest on: what the phone refuses before sending and the answers that stop a job. */
@RunWith(RobolectricTestRunner.class)
public class BusRulesTest {
    private String me;

    @Before
    public void setUp() {
        Backend.up();
        me = Bus.user("13800000001");
        Utils.USER_ID = me;
        Bus.grantCamera();
    }

    private BusOperatorRegisterActivity register() {
        return Robolectric.buildActivity(BusOperatorRegisterActivity.class, new Intent().putExtra("status", 999)).setup().get();
    }

    @Test
    public void registrationWithoutTheIdPhotosIsRefusedOnThePhone() {
        BusOperatorRegisterActivity screen = register();
        Bus.tap(screen.findViewById(R.id.tv_next));
        assertEquals("请上传身份证正面照", ShadowToast.getTextOfLatestToast());
        // choosing the company type asks for the business licence too
        Bus.tap(screen.findViewById(R.id.rb_Male));
        assertTrue(screen.findViewById(R.id.ll_enterprise).isShown());
        assertNull(shadowOf(screen).getNextStartedActivity());
        assertTrue(Store.rows("bus_operator").isEmpty());
    }

    @Test
    public void aUserWhoAlreadySubmittedIsRefusedByTheServer() throws Exception {
        Store.insert("bus_operator", "operator_id", Bus.row("user_id", me, "operator_type", "2", "status", 0));
        BusOperatorRegisterActivity screen = register();
        Bus.tap(screen.findViewById(R.id.rb_quick));
        for (int id : new int[]{R.id.iv_id_card_in, R.id.iv_id_card_on, R.id.iv_id_card_hands}) {
            Bus.tap(screen.findViewById(id));
            Bus.photo(screen, true);
        }
        Bus.tap(screen.findViewById(R.id.tv_next));
        Backend.await(() -> "您已提交过经营者资料".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(screen).getNextStartedActivity());
        assertEquals(1, Store.rows("bus_operator").size());
    }

    @Test
    public void roleEntryExplainsADisabledOperatorAndAUserWithoutACrewRecord() throws Exception {
        Store.insert("bus_operator", "operator_id", Bus.row("user_id", me, "status", -2, "status_content", "道路运输经营许可证已过期"));
        BusTabHost host = Robolectric.buildActivity(BusTabHost.class).setup().get();
        Bus.tap(host.findViewById(R.id.bus_operator));
        Backend.await(() -> ShadowDialog.getLatestDialog() instanceof MaterialDialog && ShadowDialog.getLatestDialog().isShowing());
        assertEquals("道路运输经营许可证已过期", ((MaterialDialog) ShadowDialog.getLatestDialog()).getContentView().getText().toString());
        assertNull(shadowOf(host).getNextStartedActivity());
        ShadowDialog.getLatestDialog().dismiss();

        Bus.tap(host.findViewById(R.id.bus_driver));
        Backend.await(() -> ShadowDialog.getLatestDialog() instanceof MaterialDialog && ShadowDialog.getLatestDialog().isShowing());
        assertEquals("您还不是客运大巴的随车人员，请联系经营者添加",
                ((MaterialDialog) ShadowDialog.getLatestDialog()).getContentView().getText().toString());
        assertNull(shadowOf(host).getNextStartedActivity());
    }

    @Test
    public void aShiftCrewWithoutADriverIsRefused() {
        AiYunBeanBusEmployeeList crew = new Gson().fromJson("{\"driver\":[],\"conductor\":[{\"user_id\":\"5\",\"employee_type\":2,"
                + "\"employee_name\":\"赵六\",\"employee_tel\":\"13600000004\"}]}", AiYunBeanBusEmployeeList.class);
        SelectEmployeeActivity select = Robolectric.buildActivity(SelectEmployeeActivity.class, new Intent()
                .putExtra("data", crew).putExtra("select_data", new ArrayList<AiYunBeanBusEmployeeListItem>())).setup().get();
        Bus.tap(select.findViewById(R.id.tv_title2));
        android.support.v7.widget.RecyclerView rows = select.findViewById(R.id.rv_list);
        Bus.tap(rows.getChildAt(0).findViewById(R.id.ll_item));
        Bus.tap(select.findViewById(R.id.tv_ok));
        assertEquals("至少选择一位随车司机", ShadowToast.getTextOfLatestToast());
        assertFalse(select.isFinishing());
    }
}
