/*
 * Robolectric tests that drive the driver's wallet, the withdraw screen and the payout-account
 * picker against the in-process backend and its Store. Each setup writes one user and two income
 * rows, one of type trip and one of type share, and stores the user's id as the app's preference.
 * Robolectric records a started activity instead of running it, so the helpers build each next
 * screen from the recorded intent and hand its result back by hand. The tests then check the
 * balances and records shown, the withdrawal row that gets booked, and the refusals that come back
 * as toasts.
 */
package com.a56999.aiyun.account;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.a56999.aiyun.Activities.CenterOfWealthActivity;
import com.a56999.aiyun.Activities.SelectWithDrawAccountActivity;
import com.a56999.aiyun.Activities.WithdrawCashActivity;
import com.a56999.aiyun.Backend;
import com.a56999.aiyun.R;
import com.a56999.aiyun.Utils.Utils;
import com.umeng.socialize.UMShareAPI;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import backend.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** D12 wealth: the driver's wallet, its records and a withdrawal to Alipay. */
@RunWith(RobolectricTestRunner.class)
public class WealthJobsTest {

    /**
     * The Robolectric application context, used here only to write the app's preferences.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private String userId;

    @Before
    public void setUp() {
        // Comes before the Store inserts below so that the rows this setup writes are there when
        // the screens send their requests.
        Backend.up();
        Map<String, Object> user = new HashMap<>();
        user.put("phone", "13800138000");
        userId = Store.insert("user", "user_id", user);
        // The screens read the logged-in user from this preference, so the rows written for userId
        // are the ones they load.
        Utils.savePreference(app, "user_id", userId);
        // The trip row gives the withdrawable balance of 100.00 that the withdraw tests draw
        // against. The share row is a second type, shown only on the wallet's second tab.
        earn("trip", "100.00", "行程收入");
        earn("share", "20.00", "分享奖励");
    }

    /**
     * Inserts one income row into account_record. subtotal_money is set to the amount because each
     * type gets only this one row, so the running total after it equals the amount itself.
     */
    private void earn(String type, String money, String content) {
        Map<String, Object> row = new HashMap<>();
        row.put("user_id", userId);
        row.put("type", type);
        row.put("trans_money", money);
        row.put("trans_type", "收入");
        row.put("content", content);
        // add_time is in seconds: currentTimeMillis is in milliseconds, so it is divided by 1000.
        row.put("add_time", String.valueOf(System.currentTimeMillis() / 1000));
        row.put("subtotal_money", money);
        Store.insert("account_record", "record_id", row);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The withdraw screen of the trip earnings, as the wallet opens it. */
    private WithdrawCashActivity openWithdraw() throws Exception {
        // The identify extra opens the wallet as a driver's wallet, and the withdraw button on it
        // leads to the trip earnings.
        CenterOfWealthActivity wallet = Robolectric.buildActivity(CenterOfWealthActivity.class,
                new Intent().putExtra("identify", "driver")).setup().get();
        wallet.findViewById(R.id.btn_withdraw).performClick();
        // Only the intent is recorded, and the withdraw screen is built from it on the next lines.
        Intent intent = shadowOf(wallet).getNextStartedActivity();
        assertEquals("trip", intent.getStringExtra("type"));
        WithdrawCashActivity withdraw = Robolectric.buildActivity(WithdrawCashActivity.class, intent).setup().get();
        // The balance comes from an asynchronous request. Waiting until 100.00 appears makes sure
        // that any amount typed later is checked against the loaded balance.
        Backend.await(() -> text(withdraw, R.id.tv_total_wealth).contains("100.00"));
        return withdraw;
    }

    private void chooseAlipay(WithdrawCashActivity withdraw) {
        withdraw.findViewById(R.id.layout_account_number_info).performClick();
        Intent intent = shadowOf(withdraw).getNextStartedActivity();
        SelectWithDrawAccountActivity select = Robolectric.buildActivity(SelectWithDrawAccountActivity.class, intent).setup().get();
        ((RadioButton) select.findViewById(R.id.radio_alipay)).setChecked(true);
        ((EditText) select.findViewById(R.id.edt_truth_name)).setText("王五");
        ((EditText) select.findViewById(R.id.edt_alipay_account)).setText("wang@example.com");
        select.findViewById(R.id.button).performClick();
        // Delivers the picker's result code and intent to the withdraw screen, as a return from
        // the picker would. Without this step the account label below stays unset.
        shadowOf(withdraw).receiveResult(intent, shadowOf(select).getResultCode(), shadowOf(select).getResultIntent());
        // The chosen account is shown as the real name followed by the account in brackets.
        assertEquals("王五(wang@example.com)", text(withdraw, R.id.tv_account_number_info));
    }

    @Test
    public void walletShowsTheTypesFiguresAndRecords() throws Exception {
        CenterOfWealthActivity wallet = Robolectric.buildActivity(CenterOfWealthActivity.class,
                new Intent().putExtra("identify", "driver")).setup().get();
        // Both the figure and the list fill in asynchronously, hence the waits. Only the trip row
        // belongs to the first tab, so the list holds exactly one item.
        Backend.await(() -> "100.00".equals(text(wallet, R.id.tv_money)));
        RecyclerView records = wallet.findViewById(R.id.list);
        Backend.await(() -> records.getAdapter() != null && records.getAdapter().getItemCount() == 1);

        android.support.design.widget.TabLayout tabs = wallet.findViewById(R.id.tabs);
        // Tab index 1 shows the share figure. It is checked at once, with no wait.
        tabs.getTabAt(1).select();
        assertEquals("20.00", text(wallet, R.id.tv_money));
    }

    @Test
    public void withdrawalToAlipayIsBookedAgainstTheBalance() throws Exception {
        WithdrawCashActivity withdraw = openWithdraw();
        // An Alipay account is chosen first, because without an account the screen refuses before
        // it sends anything.
        chooseAlipay(withdraw);
        ((EditText) withdraw.findViewById(R.id.edt_withdraw_money)).setText("30");
        withdraw.findViewById(R.id.btn_withdraw_confirm).performClick();
        // The screen finishes only after the server accepts, and that answer arrives
        // asynchronously.
        Backend.await(withdraw::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(withdraw).getResultCode());
        List<Map<String, Object>> trip = Store.find("account_record", "type", "trip");
        // The withdrawal is booked as a second trip row: 100.00 - 30 gives -30.00 as the amount
        // and 70.00 as the new subtotal.
        assertEquals("-30.00", trip.get(1).get("trans_money"));
        assertEquals("70.00", trip.get(1).get("subtotal_money"));
    }

    @Test
    public void sumOverTheBalanceIsRefused() throws Exception {
        WithdrawCashActivity withdraw = openWithdraw();
        chooseAlipay(withdraw);
        ((EditText) withdraw.findViewById(R.id.edt_withdraw_money)).setText("130");
        withdraw.findViewById(R.id.btn_withdraw_confirm).performClick();
        // The refusal arrives as a toast after a round trip, so the test waits for its text.
        Backend.await(() -> "提现金额超出可提现余额".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(withdraw.isFinishing());
        // Nothing is booked: the single trip row from setup is the only one.
        assertEquals(1, Store.find("account_record", "type", "trip").size());
    }

    @Test
    public void missingAccountOrSumIsRefusedOnThePhone() throws Exception {
        WithdrawCashActivity withdraw = openWithdraw();
        ((EditText) withdraw.findViewById(R.id.edt_withdraw_money)).setText("10");
        // With no account chosen, the refusal toast is already there right after the click, with
        // no wait, so the check happens on the phone.
        withdraw.findViewById(R.id.btn_withdraw_confirm).performClick();
        assertEquals("请填写提现账号", ShadowToast.getTextOfLatestToast());
        chooseAlipay(withdraw);
        ((EditText) withdraw.findViewById(R.id.edt_withdraw_money)).setText("");
        withdraw.findViewById(R.id.btn_withdraw_confirm).performClick();
        // With an account chosen but the amount cleared, the screen refuses with the other toast.
        assertEquals("请填写提现金额", ShadowToast.getTextOfLatestToast());
        // Neither refused attempt booked the 10.00 withdrawal.
        assertTrue(Store.find("account_record", "trans_money", "-10.00").isEmpty());
    }
    @Test
    public void weChatAccountComesFromTheAuthorisation() throws Exception {
        WithdrawCashActivity withdraw = openWithdraw();
        withdraw.findViewById(R.id.layout_account_number_info).performClick();
        Intent intent = shadowOf(withdraw).getNextStartedActivity();
        SelectWithDrawAccountActivity select = Robolectric.buildActivity(SelectWithDrawAccountActivity.class, intent).setup().get();
        Map<String, String> profile = new HashMap<>();
        profile.put("openid", "wx-open-1");
        profile.put("screen_name", "老王");
        profile.put("iconurl", backend.BackendServer.url("/icon.png"));
        // The profile that the share SDK's authorisation hands back on this run. Checking the
        // WeChat radio below starts that authorisation.
        UMShareAPI.nextPlatformInfo = profile;
        ((RadioButton) select.findViewById(R.id.radio_wechatpay)).setChecked(true);
        // The nickname from the profile shows at once after the radio is checked.
        assertEquals("老王", text(select, R.id.tv_wechat_nickname));
        ((EditText) select.findViewById(R.id.edt_truth_name)).setText("王五");
        select.findViewById(R.id.button).performClick();
        shadowOf(withdraw).receiveResult(intent, shadowOf(select).getResultCode(), shadowOf(select).getResultIntent());

        ((EditText) withdraw.findViewById(R.id.edt_withdraw_money)).setText("100");
        withdraw.findViewById(R.id.btn_withdraw_confirm).performClick();
        Backend.await(withdraw::isFinishing);
        // The booked row's content names the profile's openid, so the payout goes to the
        // authorised WeChat account.
        assertEquals("提现至wx-open-1", Store.find("account_record", "trans_money", "-100.00").get(0).get("content"));
    }
}
