/*
 * Edits or creates a bus shift. The form is bound to an AiYunBeanShift, which comes from the
 * launch intent's "data" extra when editing or is new when creating. Pickers launched for a result
 * fill the bean's route ends, via points, car and attendants. Each request code set when a picker
 * is started has a matching branch in onActivityResult. ShiftViewModel does the network work and
 * calls back through the ShiftViewNavigator methods, which open the car or attendant pickers or
 * show upload results. The status field carries the chosen action (1, 2 or -1) from the button
 * click to the success callback.
 */
package com.a56999.aiyun.newApp.view.activity;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.a56999.aiyun.Activities.BaseActivity;
import com.a56999.aiyun.Activities.SearchKeyWordActivity;
import com.a56999.aiyun.Beans.AiYunBeanBusEmployeeList;
import com.a56999.aiyun.Beans.AiYunBeanBusEmployeeListItem;
import com.a56999.aiyun.Beans.AiYunBeanBusViaList;
import com.a56999.aiyun.Beans.AiYunBeanShift;
import com.a56999.aiyun.Beans.AiYunBeanShiftLittle;
import com.a56999.aiyun.R;
import com.a56999.aiyun.Utils.DebugUtil;
import com.a56999.aiyun.Utils.ToastUtil;
import com.a56999.aiyun.Utils.Utils;
import com.a56999.aiyun.databinding.ActivityShiftRegisterBinding;
import com.a56999.aiyun.newApp.adapter.ShiftEmployeeAdapter;
import com.a56999.aiyun.newApp.adapter.ShiftPointAdapter;
import com.a56999.aiyun.newApp.helper.DialogHelper;
import com.a56999.aiyun.newApp.helper.PerfectClickListener;
import com.a56999.aiyun.newApp.viewmodel.ShiftViewModel;
import com.a56999.aiyun.newApp.viewmodel.ShiftViewNavigator;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.bigkoo.pickerview.TimePickerView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ShiftRegisterActivity extends BaseActivity implements ShiftViewNavigator {
    private ActivityShiftRegisterBinding mDataBinding;
    private PoiItem mCity = null;
    /**
     * Via points shown in the point list; appended to when a search result comes back under
     * request 1014.
     */
    private List<AiYunBeanBusViaList> mViaPoiItems;
    /**
     * Selected attendants; reassigned in onCreate from the bean, so it can become null before
     * showGetEmployeeSuccess guards it.
     */
    private ArrayList<AiYunBeanBusEmployeeListItem> mEmployees = new ArrayList<>();
    private AiYunBeanShift aiYunBeanShift;
    private ShiftPointAdapter mPointAdapter;
    private ShiftEmployeeAdapter mEmployeeAdapter;
    private ShiftViewModel viewModel;

    /**
     * Action of the last upload: 1 submit, 2 pause, -1 delete. Each button sets it before calling
     * addBusShift so that showUploadSuccessView can pick the matching message.
     */
    private int status = 1;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mDataBinding = DataBindingUtil.setContentView(this, R.layout.activity_shift_register);
        setSupportActionBar(mDataBinding.toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Listeners are attached before aiYunBeanShift is assigned below. This works because they
        // only read the bean when clicked, after onCreate has finished.
        initViews();
        // A serialized shift in "data" means edit mode. showUploadSuccessView checks the same
        // extra again to choose between the "modified" and "added" messages.
        if (getIntent().getSerializableExtra("data") != null) {
            aiYunBeanShift = (AiYunBeanShift) getIntent().getSerializableExtra("data");
            Log.e("TAG", "onCreate: " + getIntent().getSerializableExtra("data"));
        } else {
            aiYunBeanShift = new AiYunBeanShift();
        }
        mViaPoiItems = aiYunBeanShift.getPass_point();
        mEmployees = aiYunBeanShift.getFollow_user();

        //绑定数据
        mDataBinding.setShift(aiYunBeanShift);
        //初始化ViewModel
        viewModel = new ShiftViewModel(this);


        mPointAdapter = new ShiftPointAdapter(this, aiYunBeanShift);
        mDataBinding.include.shiftPointList.setAdapter(mPointAdapter);
        // The adapter is filled with the bean's current via points, which may be empty for a new
        // shift.
        mPointAdapter.refreshData(mViaPoiItems);

        mEmployeeAdapter = new ShiftEmployeeAdapter(this, aiYunBeanShift, mEmployees);
        mDataBinding.include.shiftPhoneList.setAdapter(mEmployeeAdapter);
        mEmployeeAdapter.refreshData(aiYunBeanShift.getFollow_user());
    }

    /**
     * Builds the city context for place search from the cached location and wires every form
     * button.
     */
    private void initViews() {
        //取出位置信息用于传递给高德
        String jsonLocation = Utils.getPreference(this, "location");
        // If the preference is missing or its JSON lacks a key, mCity stays null and the search
        // screens are started without a "city-item" extra.
        if (jsonLocation != null) {
            try {
                JSONObject addressJSON = new JSONObject(jsonLocation);
                mCity = new PoiItem(addressJSON.getString("poi_id"), new LatLonPoint(addressJSON.getDouble("latitude"), addressJSON.getDouble("longitude")), addressJSON.getString("name"), addressJSON.getString("address"));
                mCity.setProvinceName(addressJSON.getString("province"));
                mCity.setCityName(addressJSON.getString("city"));
                mCity.setCityCode(addressJSON.getString("address"));
                mCity.setAdName(addressJSON.getString("district"));

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        mDataBinding.include.shiftPointList.setLayoutManager(new LinearLayoutManager(this));
        mDataBinding.include.shiftPhoneList.setLayoutManager(new LinearLayoutManager(this));
        //发车时间
        mDataBinding.include.shiftCarTime.setOnClickListener(new PerfectClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                hiddenSoftInput(v);
                TimePickerView pvTime = new TimePickerView.Builder(ShiftRegisterActivity.this, new TimePickerView.OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {
                        // getTime() is in milliseconds; dividing by 1000 gives whole seconds as a
                        // string for formatTime2, e.g. 1700000000123 ms becomes "1700000000".
                        mDataBinding.include.shiftCarTime.setText(Utils.formatTime2(date.getTime() / 1000 + ""));
                    }
                }).setType(new boolean[]{false, false, false, true, true, false})
                        .setTitleText("发车时间").setTitleColor(Color.BLACK).setSubmitColor(ContextCompat.getColor(ShiftRegisterActivity.this, R.color.app_color)).setCancelColor(ContextCompat.getColor(ShiftRegisterActivity.this, R.color.gray_color)).setOutSideCancelable(true)
                        .setLabel("", "", "", "", "", "").isCenterLabel(true).build();
                pvTime.show();
            }
        });

        //添加车辆
        mDataBinding.include.tvShiftAddCar.setOnClickListener(new PerfectClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                hiddenSoftInput(v);
                // Fetches the user's buses. On success, showGetBusListsSuccess opens
                // SelectBusActivity, and its result returns under request 1017.
                viewModel.getBusLists(Utils.USER_ID);
            }
        });
        //添加乘务员
        mDataBinding.include.tvShiftAddPhone.setOnClickListener(new PerfectClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                hiddenSoftInput(v);
                // Fetches the employee list. On success, showGetEmployeeSuccess opens
                // SelectEmployeeActivity, and its result returns under request 1016.
                viewModel.getEmployeeLists(Utils.USER_ID);
            }
        });
        //起点
        mDataBinding.include.shiftCarStart.setOnClickListener(new PerfectClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                Intent intent = new Intent();
                ArrayList<PoiItem> poiItems = new ArrayList<>();
                String user_id = Utils.getPreference(ShiftRegisterActivity.this, "user_id");
                if (user_id != null) {
                }
                intent.putExtra("poi-item", poiItems);
                intent.setComponent(new ComponentName(ShiftRegisterActivity.this, SearchKeyWordActivity.class));
                if (mCity != null) {
                    intent.putExtra("city-item", mCity);
                }
                intent.putExtra("select-type", 1);
                startActivityForResult(intent, 1011);
            }
        });

        //终点
        mDataBinding.include.shiftCarEnd.setOnClickListener(new PerfectClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                Intent intent = new Intent();
                ArrayList<PoiItem> poiItems = new ArrayList<>();
                String user_id = Utils.getPreference(ShiftRegisterActivity.this, "user_id");
                if (user_id != null) {
                }
                intent.putExtra("poi-item", poiItems);
                intent.setComponent(new ComponentName(ShiftRegisterActivity.this, SearchKeyWordActivity.class));
                if (mCity != null) {
                    intent.putExtra("city-item", mCity);
                }
                intent.putExtra("select-type", 2);
                startActivityForResult(intent, 1012);
            }
        });
        //添加途经点
        mDataBinding.include.shiftAddPoint.setOnClickListener(new PerfectClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                hiddenSoftInput(v);
                Intent intent = new Intent();
                ArrayList<PoiItem> poiItems = new ArrayList<>();
                String user_id = Utils.getPreference(ShiftRegisterActivity.this, "user_id");
                if (user_id != null) {
                }
                intent.putExtra("poi-item", poiItems);
                intent.setComponent(new ComponentName(ShiftRegisterActivity.this, SearchKeyWordActivity.class));
                if (mCity != null) {
                    intent.putExtra("city-item", mCity);
                }
                intent.putExtra("select-type", 3);
                startActivityForResult(intent, 1014);
            }
        });

        //交换起点和终点
        mDataBinding.include.ivChangePoint.setOnClickListener(new PerfectClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // Only the bean is changed here. Any update to the displayed start and end depends
                // on the bean's bindings.
                aiYunBeanShift.exchange();

            }
        });
        mDataBinding.include.tvShiftDel.setOnClickListener(new PerfectClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // status is set before the upload, so the success callback reports a deletion. The
                // same value is passed to addBusShift as the action.
                status = -1;
                DebugUtil.error(aiYunBeanShift.toString());
                viewModel.addBusShift(aiYunBeanShift, Utils.USER_ID, -1);

            }
        });
        mDataBinding.include.tvShiftPause.setOnClickListener(new PerfectClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // Pause follows the same pattern as delete, using action 2.
                status = 2;
                DebugUtil.error(aiYunBeanShift.toString());
                viewModel.addBusShift(aiYunBeanShift, Utils.USER_ID, 2);

            }
        });
        mDataBinding.include.tvShiftSubmit.setOnClickListener(new PerfectClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // Submit uses action 1. On success, the message depends on whether a shift was
                // passed in to edit.
                status = 1;
                //上传数据
                DebugUtil.error(aiYunBeanShift.toString());
                viewModel.addBusShift(aiYunBeanShift, Utils.USER_ID, 1);
            }
        });
    }

    /**
     * Hides the keyboard using the clicked view's window token. This only happens when the input
     * method manager reports it is active.
     */
    private void hiddenSoftInput(View view) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm.isActive()) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled pickers, or results without data, leave the form unchanged.
        if (Activity.RESULT_OK == resultCode) {
            if (data != null) {
                // The attendant picker's selection replaces, rather than merges with, the current
                // list. Both mEmployees and the bean are updated before the adapter refreshes.
                if (requestCode == 1016) {//选择乘务员
                    ArrayList<AiYunBeanBusEmployeeListItem> lists = (ArrayList<AiYunBeanBusEmployeeListItem>) data.getExtras().getSerializable("result");
                    mEmployees.clear();
                    mEmployees.addAll(lists);
                    aiYunBeanShift.setFollow_user(lists);
                    mEmployeeAdapter.refreshData(mEmployees);
                } else if (requestCode == 1017) {
                    //选择车辆
                    AiYunBeanShiftLittle item = (AiYunBeanShiftLittle) data.getExtras().getSerializable("result");
                    // The plate is shown as the province prefix joined directly to the number.
                    // Only the car id is stored on the bean.
                    mDataBinding.include.tvShiftAddCar.setText(item.getCar_plate_prov() + item.getCar_plate());
                    aiYunBeanShift.setCars_id(item.getCars_id());
                } else {
                    // Every other request code is treated as a place-search result carrying a
                    // PoiItem under "result".
                    PoiItem poiItem = (PoiItem) (data.getExtras().get("result"));
                    if (requestCode == 1011) {
                        aiYunBeanShift.setStart_province(poiItem.getProvinceName());
                        aiYunBeanShift.setStart_city(poiItem.getCityName());
                        aiYunBeanShift.setStart_district(poiItem.getAdName());
                        aiYunBeanShift.setStart_name(poiItem.getTitle());
                        // Coordinates are stored as strings with six decimals, e.g. latitude
                        // 39.9042 becomes "39.904200".
                        aiYunBeanShift.setStart_lat(String.format("%.6f", poiItem.getLatLonPoint().getLatitude()));
                        aiYunBeanShift.setStart_lon(String.format("%.6f", poiItem.getLatLonPoint().getLongitude()));

                    } else if (requestCode == 1012) {
                        aiYunBeanShift.setEnd_province(poiItem.getProvinceName());
                        aiYunBeanShift.setEnd_city(poiItem.getCityName());
                        aiYunBeanShift.setEnd_district(poiItem.getAdName());
                        aiYunBeanShift.setEnd_name(poiItem.getTitle());
                        aiYunBeanShift.setEnd_lat(String.format("%.6f", poiItem.getLatLonPoint().getLatitude()));
                        aiYunBeanShift.setEnd_lon(String.format("%.6f", poiItem.getLatLonPoint().getLongitude()));
                    } else if (requestCode == 1014) {
                        Log.e("TAG", "onActivityResult: " + poiItem.getTitle());
                        AiYunBeanBusViaList busViaList = new AiYunBeanBusViaList();
                        busViaList.setProvince(poiItem.getProvinceName());
                        busViaList.setCity(poiItem.getCityName());
                        busViaList.setDistrict(poiItem.getAdName());
                        busViaList.setName(poiItem.getTitle());
                        busViaList.setLatitude(String.format("%.6f", poiItem.getLatLonPoint().getLatitude()));
                        busViaList.setLongitude(String.format("%.6f", poiItem.getLatLonPoint().getLongitude()));
                        // contains depends on AiYunBeanBusViaList.equals. When a match is found, a
                        // toast is shown instead of adding the point, so a place appears in the
                        // list at most once under that comparison.
                        if (!mViaPoiItems.contains(busViaList)) {
                            mViaPoiItems.add(busViaList);
                            mPointAdapter.refreshData(mViaPoiItems);
                        } else {
                            ToastUtil.showToast("该地点已添加到列表上");
                        }
                    }
                }
            }

        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow closes the screen. Every item still goes on to the superclass
        // handler.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void showLoadingView() {
        // Shows the shared progress dialog. hiddenLoadingView closes it through the same
        // DialogHelper instance.
        DialogHelper.getInstance().show(this, "请稍后...");
    }

    @Override
    public void showGetBusListsSuccess(ArrayList<AiYunBeanShiftLittle> data) {
        Log.e("TAG", "showGetBusListsSuccess: " + data);
        DebugUtil.debug("showGetEmployeeSuccess: " + data);
        // Passes the fetched bus list to the selection screen. The chosen bus returns as an
        // AiYunBeanShiftLittle under request 1017.
        Intent intent = new Intent(this, SelectBusActivity.class);
        intent.putExtra("data", data);
        startActivityForResult(intent, 1017);
    }

    @Override
    public void showGetBusListsFail(String msg) {
        ToastUtil.showToast(msg);
    }

    @Override
    public void showGetEmployeeSuccess(AiYunBeanBusEmployeeList data) {
        DebugUtil.debug("showGetEmployeeSuccess: " + data);
        Intent intent = new Intent(this, SelectEmployeeActivity.class);
        // The full employee list and the current selection are both sent, so the picker can start
        // from what is already chosen. A null selection is replaced with an empty list first.
        intent.putExtra("data", data);
        if (mEmployees == null) {
            mEmployees = new ArrayList<AiYunBeanBusEmployeeListItem>();
        }
        intent.putExtra("select_data", mEmployees);
        startActivityForResult(intent, 1016);
    }


    @Override
    public void showGetEmployeeFail(String msg) {
        ToastUtil.showToast(msg);
    }

    @Override
    public void showErrorView() {
        Log.e("TAG", "showErrorView: ");
    }

    @Override
    public void showUploadSuccessView() {
        // The message follows the action saved in status. The activity then finishes in every
        // case, including a status value with no matching message.
        if (status == 1) {

        if (getIntent().getSerializableExtra("data") != null) {
            ToastUtil.showToast("修改班次成功");
        } else {
            ToastUtil.showToast("新增班次成功");
        }
        } else if (status == -1) {
            ToastUtil.showToast("删除班次成功");
        } else if (status == 2) {
            ToastUtil.showToast("暂停班次成功");
        }
        finish();
    }

    @Override
    public void showUploadFail(String msg) {
        // Only a toast is shown on failure. The form and status stay as they are, so the user can
        // retry.
        ToastUtil.showToast(msg);
    }

    @Override
    public void hiddenLoadingView() {
        DialogHelper.getInstance().close();
    }
}
