/*
 * Shows the form used to add a new employee record or edit one passed in the "employee" extra, and
 * collects four document photos. Tapping a photo slot records which slot in selectStr and opens
 * CameraHintActivity. After confirmation the runtime-permission check leads to a chooser between
 * the camera and the gallery, and the chosen file goes to onActivityResult. From there getResult
 * compresses the file and stores its path in the matching field of mEmployee. For the two front
 * sides it also asks EmployeeViewModel for automatic recognition, whose callbacks fill name, ID
 * and licence fields. Submitting hands mEmployee to the view model, whose navigator callbacks
 * drive the loading dialog, error toasts and the hand-off to AuditEmployeesActivity.
 */
package com.a56999.aiyun.newApp.view.activity;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.a56999.aiyun.Activities.BaseActivity;
import com.a56999.aiyun.Beans.AiYunBeanAutomaticDriverLicense;
import com.a56999.aiyun.Beans.AiYunBeanAutomaticIdCard;
import com.a56999.aiyun.Beans.AiYunBeanBusEmployee;
import com.a56999.aiyun.R;
import com.a56999.aiyun.Utils.DebugUtil;
import com.a56999.aiyun.Utils.ToastUtil;
import com.a56999.aiyun.Utils.Utils;
import com.a56999.aiyun.databinding.ActivityEmployeesRegisterBinding;
import com.a56999.aiyun.newApp.helper.DialogHelper;
import com.a56999.aiyun.newApp.helper.PerfectClickListener;
import com.a56999.aiyun.newApp.viewmodel.AutomaticDriverLicenseInfoNavigator;
import com.a56999.aiyun.newApp.viewmodel.AutomaticInfoNavigator;
import com.a56999.aiyun.newApp.viewmodel.EmployeeViewModel;
import com.a56999.aiyun.newApp.viewmodel.UploadNavigator;
import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.TimePickerView;
import com.yuyh.library.imgsel.ISNav;
import com.yuyh.library.imgsel.config.ISCameraConfig;
import com.yuyh.library.imgsel.config.ISListConfig;

import java.io.File;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

@RuntimePermissions
public class EmployeesRegisterActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener, UploadNavigator, AutomaticInfoNavigator, AutomaticDriverLicenseInfoNavigator {
    /**
     * Request codes for the image-selector gallery and camera screens; the hint screen uses the
     * literal 5000, so these three must stay distinct for onActivityResult to tell the results
     * apart.
     */
    private static final int REQUEST_LIST_CODE = 0;
    private static final int REQUEST_CAMERA_CODE = 1;
    private ActivityEmployeesRegisterBinding mDataBinding;
    private AiYunBeanBusEmployee mEmployee;
    /**
     * Picker entries; the option index from the picker maps directly to a position in these lists.
     */
    private List<String> mBusColor = Arrays.asList("黑色", "银色", "灰色", "白色", "红色", "金色（米/香槟）", "橙色", "黄色", "绿色", "蓝色", "紫色", "粉色", "棕色（褐/咖啡）");
    private List<String> mBusType = Arrays.asList("A1", "A2", "A3", "B1", "B2", "C1", "C2", "C3", "C4", "C5", "D", "E", "F", "M", "N", "P");
    private EmployeeViewModel viewModel;
    /**
     * Slot label of the photo currently being taken, set before the hint screen opens and read
     * when compression succeeds. It must be non-null by then, since a switch on a null String
     * throws NullPointerException. That is why it is saved and restored across activity
     * recreation, which can occur while the camera or gallery is in front.
     */
    private String selectStr;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            selectStr = savedInstanceState.getString("selectStr");
        }
        mDataBinding = DataBindingUtil.setContentView(this, R.layout.activity_employees_register);

        setSupportActionBar(mDataBinding.toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        initViews();

        // Whether the "employee" extra exists decides edit versus add both here and again in the
        // submit handler.
        if (getIntent().getSerializableExtra("employee") != null) {
            mEmployee = (AiYunBeanBusEmployee) getIntent().getSerializableExtra("employee");
            // Converts the numeric fields from the passed record into the boolean flags the layout
            // binds to: employee_type 1 becomes true, any other value false; upload_type 2 becomes
            // false, any other value true.
            if (mEmployee.getEmployee_type() == 1) {
                mEmployee.setEmployeeType(true);
            } else {
                mEmployee.setEmployeeType(false);
            }
            if (mEmployee.getUpload_type() == 2) {
                mEmployee.setUploadType(false);
            } else {
                mEmployee.setUploadType(true);
            }
        } else {
            mEmployee = new AiYunBeanBusEmployee(1);
        }
        mDataBinding.setEmployee(mEmployee);
        // The activity itself is passed twice because it implements the navigator interfaces the
        // view model reports back through.
        viewModel = new EmployeeViewModel(this, this);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("selectStr", selectStr);
    }

    /**
     * Each click listener is a PerfectClickListener, so a quick second tap does not open a second
     * picker or hint screen.
     */
    private void initViews() {
        mDataBinding.include.rgSex.setOnCheckedChangeListener(this);
        mDataBinding.include.rgSex1.setOnCheckedChangeListener(this);

        // The four photo slots differ only in the selectStr label and the hint "type"; the label
        // must match a case in getResult's switch and the type a case in CameraHintActivity.
        mDataBinding.include.ivBusDriverIn.setOnClickListener(new PerfectClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                hiddenSoftInput(v);
                selectStr = "司机身份证正面";
                Intent intent = new Intent(EmployeesRegisterActivity.this,CameraHintActivity.class);
                intent.putExtra("type","camera_id_font");
                // All four slots share request code 5000 because the slot is remembered in
                // selectStr, not in the code.
                startActivityForResult(intent, 5000);
            }
        });
        mDataBinding.include.ivBusDriverOn.setOnClickListener(new PerfectClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                hiddenSoftInput(v);
                selectStr = "司机身份证反面";
                Intent intent = new Intent(EmployeesRegisterActivity.this,CameraHintActivity.class);
                intent.putExtra("type","camera_id_back");
                startActivityForResult(intent, 5000);
            }
        });
        mDataBinding.include.ivBusDrivingIn.setOnClickListener(new PerfectClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                hiddenSoftInput(v);
                selectStr = "驾驶证正面";
                Intent intent = new Intent(EmployeesRegisterActivity.this,CameraHintActivity.class);
                intent.putExtra("type","camera_driving_font");
                startActivityForResult(intent, 5000);
            }
        });
        mDataBinding.include.ivBusDrivingOn.setOnClickListener(new PerfectClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                hiddenSoftInput(v);
                selectStr = "驾驶证反面";
                Intent intent = new Intent(EmployeesRegisterActivity.this,CameraHintActivity.class);
                intent.putExtra("type","camera_driving_back");
                startActivityForResult(intent, 5000);
            }
        });
        mDataBinding.include.llBusType.setOnClickListener(new PerfectClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                hiddenSoftInput(v);
                // setSelectOptions(1) opens the wheel on index 1 of mBusType ("A2"); the chosen
                // index options1 is mapped back through the same list.
                OptionsPickerView pvDriverModels = new OptionsPickerView.Builder(EmployeesRegisterActivity.this, new OptionsPickerView.OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int option2, int options3, View v) {
                        String tx = mBusType.get(options1);
                        mDataBinding.include.tvBusType.setText(tx);
                    }
                }).setTitleText("准驾车型选择").setTitleColor(Color.BLACK).setSubmitColor(getResources().getColor(R.color.app_color)).setCancelColor(getResources().getColor(R.color.gray_color)).setSelectOptions(1).setOutSideCancelable(true).build();
                pvDriverModels.setPicker(mBusType);
                pvDriverModels.show();
            }
        });
        //领证日期
        mDataBinding.include.llBusFirstDate.setOnClickListener(new PerfectClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                hiddenSoftInput(v);
                // The type array shows only year, month and day. Blank labels are set so the
                // wheels show no unit text.
                TimePickerView pvTime1 = new TimePickerView.Builder(EmployeesRegisterActivity.this, new TimePickerView.OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {
                        // Date.getTime() is in milliseconds, so dividing by 1000 gives seconds
                        // before the value is turned into a string for Utils.formatTime1; e.g.
                        // 1500000000000 ms becomes "1500000000".
                        mDataBinding.include.tvBusFirstDate.setText(Utils.formatTime1(date.getTime() / 1000 + ""));
                    }
                }).setType(new boolean[]{true, true, true, false, false, false}).setTitleText("初次领证日期").setTitleColor(Color.BLACK).setSubmitColor(getResources().getColor(R.color.app_color)).setCancelColor(getResources().getColor(R.color.gray_color)).setOutSideCancelable(true)
                        .setLabel("", "", "", "", "", "")//设置空字符串以隐藏对应的标签
                        .isCenterLabel(true).build();
                pvTime1.show();
            }
        });
        //该证何时生效
        mDataBinding.include.llBusSinceDate.setOnClickListener(new PerfectClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                hiddenSoftInput(v);
                TimePickerView pvTime2 = new TimePickerView.Builder(EmployeesRegisterActivity.this, new TimePickerView.OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {
                        mDataBinding.include.tvBusSinceDate.setText(Utils.formatTime1(date.getTime() / 1000 + ""));
                    }
                }).setType(new boolean[]{true, true, true, false, false, false}).setTitleText("有效期限起").setTitleColor(Color.BLACK).setSubmitColor(getResources().getColor(R.color.app_color)).setCancelColor(getResources().getColor(R.color.gray_color)).setOutSideCancelable(true).setLabel("", "", "", "", "", "").isCenterLabel(true).build();
                pvTime2.show();
            }
        });
        //驾驶证何时审核
        mDataBinding.include.llBusCheckDate.setOnClickListener(new PerfectClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                hiddenSoftInput(v);
                TimePickerView pvTime2 = new TimePickerView.Builder(EmployeesRegisterActivity.this, new TimePickerView.OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {
                        mDataBinding.include.tvBusCheckDate.setText(Utils.formatTime1(date.getTime() / 1000 + ""));
                    }
                }).setType(new boolean[]{true, true, true, false, false, false}).setTitleText("有效期限起").setTitleColor(Color.BLACK).setSubmitColor(getResources().getColor(R.color.app_color)).setCancelColor(getResources().getColor(R.color.gray_color)).setOutSideCancelable(true).setLabel("", "", "", "", "", "").isCenterLabel(true).build();
                pvTime2.show();
            }
        });
        //提交信息
        mDataBinding.include.tvBusSubmit.setOnClickListener(new PerfectClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                hiddenSoftInput(v);
                // Records that arrived in the "employee" extra are submitted as updates, otherwise
                // as additions, both under Utils.USER_ID.
                if (getIntent().getSerializableExtra("employee") != null) {
                    viewModel.submitUpdateEmployee(mEmployee, Utils.USER_ID);
                } else {
                    viewModel.submitAddEmployee(mEmployee, Utils.USER_ID);
                }
            }
        });
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Radio buttons of the two groups swap icons: the checked button gets off_redio and its
        // partner no_redio.
        switch (checkedId) {
            case R.id.rb_FeMale:
                mDataBinding.include.rbMale.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.no_redio), null, null, null);
                mDataBinding.include.rbFeMale.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.off_redio), null, null, null);
                break;
            case R.id.rb_Male:
                mDataBinding.include.rbMale.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.off_redio), null, null, null);
                mDataBinding.include.rbFeMale.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.no_redio), null, null, null);
                break;
            case R.id.rb_detailed:
                mDataBinding.include.rbDetailed.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.off_redio), null, null, null);
                mDataBinding.include.rbQuick.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.no_redio), null, null, null);
                break;
            case R.id.rb_quick:
                mDataBinding.include.rbDetailed.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.no_redio), null, null, null);
                mDataBinding.include.rbQuick.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.off_redio), null, null, null);
                break;
            default:
                break;
        }
    }

    /**
     * Opens the image selector in single-select mode with an in-list camera entry; the picked path
     * comes back under REQUEST_LIST_CODE in a "result" string list.
     */
    public void Single() {
        ISListConfig config = new ISListConfig.Builder()
                .multiSelect(false)
                .btnText("Confirm")
                .title("选择图片")
                .allImagesText("所有图片")
                .needCamera(true)
                .build();

        ISNav.getInstance().toListActivity(this, config, REQUEST_LIST_CODE);
    }

    /**
     * Opens the image selector's camera screen with default settings; the photo path comes back
     * under REQUEST_CAMERA_CODE as a "result" string.
     */
    public void Camera() {
        ISCameraConfig config = new ISCameraConfig.Builder()
                .build();
        ISNav.getInstance().toCameraActivity(this, config, REQUEST_CAMERA_CODE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.e("TAG", "onActivityResult1: " + requestCode + " + " + resultCode);
        // Only results with RESULT_OK are handled; cancelling any of the three screens leaves the
        // form unchanged.
        if (requestCode == REQUEST_LIST_CODE && resultCode == RESULT_OK) {
            if (data != null) {
                List<String> pathList = data.getStringArrayListExtra("result");
                if (pathList != null) {
                    // Selection is single, so only the first path is used.
                    String path = pathList.get(0);
                    getResult(path);
                }
            }
        } else if (requestCode == REQUEST_CAMERA_CODE && resultCode == RESULT_OK) {
            if (data != null) {
                String path = data.getStringExtra("result");
                getResult(path);
            }
        } else if (resultCode == RESULT_OK && requestCode == 5000) {
            Log.e("TAG", "onActivityResult: "+requestCode+" + "+resultCode);
            EmployeesRegisterActivityPermissionsDispatcher.takePhotoWithCheck(this);
        }
    }

    /**
     * Compresses the image on Luban's background work and reports back through the listener.
     * ignoreBy(100) leaves images under 100 KB uncompressed. A progress dialog is shown on start
     * and closed on both success and error.
     */
    private void getResult(String path) {
        Luban.with(this)
                .load(path)
                .ignoreBy(100)
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {
                        DebugUtil.error("kaishi 压缩");
                        DialogHelper.getInstance().show(EmployeesRegisterActivity.this, "正在压缩图片...");
                    }

                    @Override
                    public void onSuccess(File file) {
                        DebugUtil.error("压缩成功压缩");
                        DialogHelper.getInstance().close();
                        String tempPath = file.getAbsolutePath();
                        DebugUtil.error(tempPath);
                        // Stores the compressed file path, not the original, in the field for the
                        // slot in selectStr. Only the two front sides trigger automatic
                        // recognition, whose answer arrives later in the showAutomatic callbacks.
                        switch (selectStr) {
                            case "司机身份证正面":
                                mEmployee.setEmployee_id_original(tempPath);
                                viewModel.getAutomaticIdCardInfo(tempPath);
                                break;
                            case "司机身份证反面":
                                mEmployee.setEmployee_id_back(tempPath);
                                break;
                            case "驾驶证正面":
                                mEmployee.setLicense_original(tempPath);
                                viewModel.getAutomaticDriverLicenseInfo(tempPath);
                                break;
                            case "驾驶证反面":
                                mEmployee.setLicense_duplicate(tempPath);
                                break;
                            default:
                                break;
                        }
                        // Rebinding the employee makes the layout pick up the new photo path.
                        mDataBinding.setEmployee(mEmployee);
                    }

                    @Override
                    public void onError(Throwable e) {
                        DebugUtil.error("压缩错误压缩");
                        DialogHelper.getInstance().close();
                        ToastUtil.showToast("图片压缩失败，请重新选择图片");
                    }
                }).launch();
    }

    /**
     * Hides the soft keyboard so it does not cover the picker or dialog opened next.
     */
    private void hiddenSoftInput(View view) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm.isActive()) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Called only through the generated dispatcher once both permissions are granted. It offers
     * taking a photo (index 0, camera screen) or choosing one from the album (index 1, list
     * screen).
     */
    @NeedsPermission({Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA})
    public void takePhoto() {
        new AlertDialog.Builder(this).setItems(new String[]{"拍摄照片", "从相册选择"}, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case 0:
                        Camera();
                        break;
                    case 1:
                        Single();
                        break;
                    default:
                        break;
                }
            }
        }).show();
    }

    /**
     * Shown when the system asks for an explanation; the PermissionRequest lets BaseActivity's
     * dialog proceed with or cancel the request.
     */
    @OnShowRationale({Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA})
    void showRationaleForTakePhoto(PermissionRequest request) {
        showRationaleDialog(R.string.permission_camera_rationale, request);
    }

    /**
     * Denial and never-ask-again both end in the same toast; takePhoto is not called and the slot
     * stays empty.
     */
    @OnPermissionDenied({Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA})
    void onTakePhotoDenied() {
        Toast.makeText(this, "请到设置中开启【速达通】访问【相机】权限", Toast.LENGTH_SHORT).show();
    }

    @OnNeverAskAgain({Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA})
    void onTakePhotoNeverAskAgain() {
        Toast.makeText(this, "请到设置中开启【速达通】访问【相机】权限", Toast.LENGTH_SHORT).show();

    }

    /**
     * Forwarding the grant results to the dispatcher is what lets takePhoto run after the user
     * allows the permissions.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        EmployeesRegisterActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The toolbar's up arrow closes the form without saving anything.
            case android.R.id.home://左上角返回键
                finish();
                break;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Loading state reported by the view model while a request runs, shown with BaseActivity's
     * dialog fragment.
     */
    @Override
    public void showLoadingView() {
        getDialogFragment().show(getSupportFragmentManager(), "show_tt");
    }

    @Override
    public void hideLoadingView() {
        getDialogFragment().dismiss();
    }

    @Override
    public void showContentView() {

    }

    /**
     * On a successful submit the record is given status 0 and opened in AuditEmployeesActivity.
     * The form is finished so back does not return to it.
     */
    @Override
    public void showSuccessView() {
        mEmployee.setStatus(0);
        Intent intent = new Intent(this, AuditEmployeesActivity.class);
        intent.putExtra("employee", mEmployee);
        startActivity(intent);
        finish();
    }

    @Override
    public void showFailView(String msg) {
        ToastUtil.showToast(msg);
    }

    @Override
    public void showErrorView() {

    }

    /**
     * Recognition results only overwrite fields they actually filled; a null info or an empty name
     * or number leaves the form as it was.
     */
    @Override
    public void showAutomaticSuccessView(AiYunBeanAutomaticIdCard info) {
        if (info != null) {
            if (!TextUtils.isEmpty(info.getName())) {
                mEmployee.setEmployee_name(info.getName());
            }
            if (!TextUtils.isEmpty(info.getId_card_number())) {
                mEmployee.setEmployee_id_no(info.getId_card_number());
            }
        }
    }

    @Override
    public void showAutomaticFailView(String string) {
        Toast.makeText(this, string, Toast.LENGTH_LONG).show();
    }

    /**
     * Fills the licence class, first issue date and validity start from recognition, again
     * skipping any empty value.
     */
    @Override
    public void showAutomaticDriverLicenseSuccessView(AiYunBeanAutomaticDriverLicense info) {
        if (info != null) {
            if (!TextUtils.isEmpty(info.getClasss())) {
                mEmployee.setAllow_car_mode(info.getClasss());
            }
            if (!TextUtils.isEmpty(info.getIssue_date())) {
                mEmployee.setFirst_license_date(info.getIssue_date());
            }
            if (!TextUtils.isEmpty(info.getValid_from())) {
                mEmployee.setLicense_start_date(info.getValid_from());
            }
        }
    }

    @Override
    public void showAutomaticDriverLicenseFailView(String string) {
        Toast.makeText(this, string, Toast.LENGTH_LONG).show();
    }
}
