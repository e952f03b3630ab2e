package com.a56999.aiyun.Activities;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.a56999.aiyun.Adapters.BusTelListRecyclerViewAdapter;
import com.a56999.aiyun.Beans.AiYunBeanBusTelList;
import com.a56999.aiyun.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Dialog-like list of a bus's phone numbers (the "bus_tel" extra, an ArrayList of
 * AiYunBeanBusTelList). Tapping a number calls it.
 */
public class BusTelDialogActivity extends BaseActivity {

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bus_tel_dialog);
        List<AiYunBeanBusTelList> tels = (ArrayList<AiYunBeanBusTelList>) getIntent().getSerializableExtra("bus_tel");
        ListView listView = (ListView) findViewById(R.id.tel_list);
        listView.setAdapter(new BusTelListRecyclerViewAdapter(this, tels, new OnBusTelListLisenter() {
            @Override
            public void onBusTelListItemClick(AiYunBeanBusTelList item) {
                call(item.getTel());
            }
        }));
        findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    public interface OnBusTelListLisenter {
        void onBusTelListItemClick(AiYunBeanBusTelList item);
    }
}
