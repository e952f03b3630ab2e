/*
 * Lets a user enter or edit a bus's details and submit them, with the form bound to an
 * AiYunBeanBus that is either passed in or created here. Intent extras set the mode: a "manager"
 * extra means an operator is registered with the bus, a "bus" extra means an existing bus is
 * edited, and with neither a new bus is added. The submit handler checks the extras again to
 * choose the view-model call. Pickers fill the form's text views. The permit photo goes through a
 * permission check, a camera-or-gallery chooser, the picker's activity result and Luban
 * compression before its path is stored on the bus. View-model callbacks come in through the
 * navigator methods, which show or close the loading dialog, build the vehicle-type picker and, on
 * success, open an audit screen and finish with RESULT_OK.
 */
package com.a56999.aiyun.newApp.view.activity;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.text.Html;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.a56999.aiyun.Activities.BaseActivity;
import com.a56999.aiyun.Beans.AiYunBeanBus;
import com.a56999.aiyun.Beans.AiYunBeanBusManager;
import com.a56999.aiyun.Beans.AiYunBeanCarType;
import com.a56999.aiyun.R;
import com.a56999.aiyun.Utils.DebugUtil;
import com.a56999.aiyun.Utils.ToastUtil;
import com.a56999.aiyun.Utils.Utils;
import com.a56999.aiyun.databinding.ActivityBusRegisterCarBinding;
import com.a56999.aiyun.newApp.helper.Constants;
import com.a56999.aiyun.newApp.helper.DialogHelper;
import com.a56999.aiyun.newApp.helper.PerfectClickListener;
import com.a56999.aiyun.newApp.viewmodel.BusForDriverRegisterNavigator;
import com.a56999.aiyun.newApp.viewmodel.BusForDriverViewModel;
import com.a56999.aiyun.newApp.viewmodel.CommonNavigator;
import com.a56999.aiyun.newApp.viewmodel.CommonViewModel;
import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.TimePickerView;
import com.yuyh.library.imgsel.ISNav;
import com.yuyh.library.imgsel.config.ISCameraConfig;
import com.yuyh.library.imgsel.config.ISListConfig;

import java.io.File;
import java.util.ArrayList;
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

/**
 * Permission checks for takePhoto go through the companion dispatcher class; the annotated methods
 * near the end are the callbacks it invokes.
 */
@RuntimePermissions
public class BusRegisterCarActivity extends BaseActivity implements View
        .OnClickListener, RadioGroup.OnCheckedChangeListener, CommonNavigator, BusForDriverRegisterNavigator {
    /**
     * onActivityResult tells the two image sources apart by request code: this one is the gallery
     * list, and the next is the camera.
     */
    private final static int REQUEST_LIST_CODE = 0;
    private final static int REQUEST_CAMERA_CODE = 1;
    private ActivityBusRegisterCarBinding mDataBinding;
    private BusForDriverViewModel mViewModel;
    private CommonViewModel commonViewModel;
    /**
     * The bus being created or edited. It is bound to the layout, passed to the submit calls, and
     * receives the compressed image path.
     */
    private AiYunBeanBus mBus;
    private TextView textView;
    /**
     * Set only when the "manager" extra is present, and read only on the manager paths, which
     * check that extra first.
     */
    private AiYunBeanBusManager mBusManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding must exist before initListeners runs, because every listener is attached to
        // a view reached through it.
        mDataBinding = DataBindingUtil.setContentView(this, R.layout.activity_bus_register_car);
        setSupportActionBar(mDataBinding.toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        initListeners();

        textView = (TextView) findViewById(R.id.bus_register_car_hint);
        if (getIntent().getSerializableExtra("bus") != null) {
            mBus = (AiYunBeanBus) getIntent().getSerializableExtra("bus");
            // The upload_type value is mapped to the boolean flag before binding: 2 gives false,
            // and any other value gives true.
            if (mBus.getUpload_type() == 2) {
                mBus.setUploadType(false);
            } else {
                mBus.setUploadType(true);
            }
        } else {
            mBus = new AiYunBeanBus(1);
        }
        mDataBinding.setBus(mBus);

        // The manager extra changes only the hint text, the title and the first flag here. The
        // submit and success paths check the same extra again for themselves.
        if (getIntent().getSerializableExtra("manager") != null) {
            //企业或者个体工商户车辆录入
            mBusManager = (AiYunBeanBusManager) getIntent().getSerializableExtra("manager");
            mBus.setFirst(true);
            // The HTML hint puts the mode-specific string in orange and the shared trailing string
            // in grey.
            String hintDetailed = "<font color=\"#ff7f00\">" +
                    getResources().getString(R.string.txt_bus_register_operator_hint) + "</font>" +
                    "<font color=\"#999999\">" + getResources().getString(R.string
                    .txt_bus_register_operator_hint3) + "</font>";
            textView.setText(Html.fromHtml(hintDetailed));
            mDataBinding.toolbar.setTitle("注册大巴车信息");
        } else {
            //个人车辆录入
            String hintDetailed = "<font color=\"#ff7f00\">" +
                    getResources().getString(R.string.txt_bus_register_personal_hint) + "</font>" +
                    "<font color=\"#999999\">" + getResources().getString(R.string
                    .txt_bus_register_operator_hint3) + "</font>";
            textView.setText(Html.fromHtml(hintDetailed));
            mDataBinding.toolbar.setTitle("录入大巴车信息");
        }

        commonViewModel = new CommonViewModel();
        // The view model receives this activity as its navigator, so its results come back through
        // the show* callbacks below.
        mViewModel = new BusForDriverViewModel(this);
    }

    private void initListeners() {
        mDataBinding.include.ivPermitTransport.setOnClickListener(this);
        mDataBinding.include.llPro.setOnClickListener(this);
        mDataBinding.include.llProPlate.setOnClickListener(this);
        mDataBinding.include.llCarType.setOnClickListener(this);
        mDataBinding.include.llReleaseDate.setOnClickListener(this);
        mDataBinding.include.llPeriodTime.setOnClickListener(this);
        mDataBinding.include.ivFigureOne.setOnClickListener(this);
        mDataBinding.include.ivFigureTwo.setOnClickListener(this);

        // The mode is worked out from the intent again on every submit. Because manager is checked
        // before bus, an intent that carries both extras registers the operator and does not
        // update the bus.
        mDataBinding.include.tvBusSubmit.setOnClickListener(new PerfectClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                if (getIntent().getSerializableExtra("manager") != null) {
                    mViewModel.registerBusManager(mBusManager,Utils.USER_ID,mBus);
                } else if (getIntent().getSerializableExtra("bus") != null) {
                    mViewModel.updateBusCars(Utils.USER_ID, mBus);
                } else {
                    mViewModel.addBusCars(Utils.USER_ID, mBus);
                }
            }
        });

        mDataBinding.include.rgSex1.setOnCheckedChangeListener(this);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
        // Only the checked button gets the off_redio icon and the other gets no_redio. Any other
        // id leaves both icons as they are.
        switch (checkedId) {
            case R.id.rb_detailed:
                mDataBinding.include.rbDetailed.setCompoundDrawablesWithIntrinsicBounds(getResources()
                        .getDrawable(R.mipmap.off_redio), null, null, null);
                mDataBinding.include.rbQuick.setCompoundDrawablesWithIntrinsicBounds(getResources()
                        .getDrawable(R.mipmap.no_redio), null, null, null);
                break;
            case R.id.rb_quick:
                mDataBinding.include.rbDetailed.setCompoundDrawablesWithIntrinsicBounds(getResources()
                        .getDrawable(R.mipmap.no_redio), null, null, null);
                mDataBinding.include.rbQuick.setCompoundDrawablesWithIntrinsicBounds(getResources()
                        .getDrawable(R.mipmap.off_redio), null, null, null);
                break;
        }
    }

    /**
     * hideSoftInputFromWindow runs only while the input method is active for this window.
     */
    private void hiddenSoftInput(View view) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context
                .INPUT_METHOD_SERVICE);
        if (imm.isActive()) imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    @Override
    public void onClick(View view) {
        // The keyboard is closed first, so the picker or dialog that opens next is not covered by
        // it.
        hiddenSoftInput(view);
        int id = view.getId();
        switch (id) {
            case R.id.ll_pro://省份
                // This picker has a single column of province abbreviations. The chosen index
                // options1 is looked up in Constants.mProNames, and the result is written into the
                // transport-permit province text view only.
                OptionsPickerView pvOptions = new OptionsPickerView.Builder(this, new OptionsPickerView
                        .OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int option2, int options3, View v) {
                        mDataBinding.include.tvTransNoProv.setText(Constants.mProNames.get(options1));
                    }
                }).setSubmitText("确定").setCancelText("取消")
                        .setTitleText("选择简称").setSubCalSize(18).setTitleSize(20)
                        .setTitleColor(Color.BLACK).setSubmitColor(getResources().getColor(R.color.app_color)).setCancelColor(getResources().getColor(R.color
                        .gray_color))
                        .setContentTextSize(18).isCenterLabel(false).setCyclic(false, false, false)
                        .setSelectOptions(0, 1, 1).setOutSideCancelable(false).isDialog(false)
                        .build();
                pvOptions.setPicker(Constants.mProNames);
                pvOptions.show();
                break;
            case R.id.ll_release_date://发证日期
                TimePickerView pvTime = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {/*选中事件回调*/
                        // date.getTime() is in milliseconds, and dividing by 1000 gives seconds,
                        // which are passed as a string. For example, 1,500,000,000,000 ms becomes
                        // "1500000000".
                        mDataBinding.include.tvReleaseDate.setText(Utils.formatTime1("" + (date.getTime() / 1000)));
                    }
                })
                        .setType(new boolean[]{true, true, true, false, false, false})
                        .setTitleText("发证日期")
                        .setTitleColor(Color.BLACK)
                        .setSubmitColor(getResources().getColor(R.color.app_color))
                        .setCancelColor(getResources().getColor(R.color.gray_color))
                        .setOutSideCancelable(true)
                        .setLabel("", "", "", "", "", "")
                        .isCenterLabel(true)
                        .build();
                pvTime.show();
                break;
            case R.id.ll_period_time://最近年检
                TimePickerView pvTime1 = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {/*选中事件回调*/
                        // Same conversion as the issue date: milliseconds divided by 1000, then
                        // passed as a string to formatTime1 for the inspection field.
                        mDataBinding.include.tvPeriodTime.setText(Utils.formatTime1("" + (date.getTime() / 1000)));
                    }
                })
                        .setType(new boolean[]{true, true, true, false, false, false})
                        .setTitleText("最近年检日期")
                        .setTitleColor(Color.BLACK)
                        .setSubmitColor(getResources().getColor(R.color.app_color))
                        .setCancelColor(getResources().getColor(R.color.gray_color))
                        .setOutSideCancelable(true)
                        .setLabel("", "", "", "", "", "")
                        .isCenterLabel(true)
                        .build();
                pvTime1.show();
                break;
            case R.id.iv_permit_transport:
                // The dispatcher is called instead of takePhoto so that the camera and storage
                // permissions are checked or requested first.
                BusRegisterCarActivityPermissionsDispatcher.takePhotoWithCheck(this);
                break;
            case R.id.ll_car_type:
                // Passes this activity as the callback. On success the list comes back to
                // showGetCarTypeResultView, which builds the two-level picker.
                commonViewModel.getCarsType(this);
                break;
            case R.id.iv_figure_one:
                // Both figure buttons open the same activity, and only the "type" extra tells them
                // apart: figure1 or figure2.
                Intent intent1 = new Intent(this, FigureActivity.class);
                intent1.putExtra("type", "figure1");
                startActivity(intent1);
                break;
            case R.id.iv_figure_two:
                Intent intent2 = new Intent(this, FigureActivity.class);
                intent2.putExtra("type", "figure2");
                startActivity(intent2);
                break;
            case R.id.ll_pro_plate:
                OptionsPickerView pvOptions1 = new OptionsPickerView.Builder(this, new OptionsPickerView
                        .OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int option2, int options3, View v) {
                        // Uses the same province list as the permit picker, but the choice goes
                        // into the plate-city text view.
                        mDataBinding.include.tvCarPlateCity.setText(Constants.mProNames.get(options1));
                    }
                }).setSubmitText("确定").setCancelText("取消")
                        .setTitleText("选择简称").setSubCalSize(18).setTitleSize(20)
                        .setTitleColor(Color.BLACK).setSubmitColor(getResources().getColor(R.color.app_color)).setCancelColor(getResources().getColor(R.color
                        .gray_color))
                        .setContentTextSize(18).isCenterLabel(false).setCyclic(false, false, false)
                        .setSelectOptions(0, 1, 1).setOutSideCancelable(false).isDialog(false)
                        .build();
                pvOptions1.setPicker(Constants.mProNames);
                pvOptions1.show();
                break;
        }
    }

    public void Multilect(View view) {
        ISListConfig config = new ISListConfig.Builder()
                .multiSelect(true)
                .rememberSelected(false)
                .statusBarColor(Color.parseColor("#3F51B5"))
                .build();
        ISNav.getInstance().toListActivity(this, config, REQUEST_LIST_CODE);
    }

    /**
     * Opens the gallery with single selection and a camera tile. The result comes back under
     * REQUEST_LIST_CODE as a path list.
     */
    public void Single() {
        ISListConfig config = new ISListConfig.Builder()
                //是否多选
                .multiSelect(false)
                .btnText("Confirm")
                .title("选择图片")
                .allImagesText("所有图片")
                .needCamera(true)
                .build();
        ISNav.getInstance().toListActivity(this, config, REQUEST_LIST_CODE);
    }

    /**
     * Opens the camera directly. Its result comes back under REQUEST_CAMERA_CODE as a single path
     * string.
     */
    public void Camera() {
        ISCameraConfig config = new ISCameraConfig.Builder().build();
        ISNav.getInstance().toCameraActivity(this, config, REQUEST_CAMERA_CODE);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are used only when the code matches, the result is RESULT_OK and data is
        // non-null, so a cancelled picker changes nothing. Only the first path of the list is
        // used.
        if (requestCode == REQUEST_LIST_CODE && resultCode == RESULT_OK && data != null) {
            List<String> pathList = data.getStringArrayListExtra("result");
            if (pathList != null) {
                String path = pathList.get(0);
                getResult(path);
                Log.e("TAG", "onActivityResult1: " + Utils.getBase64(path).length());
            }
        } else if (requestCode == REQUEST_CAMERA_CODE && resultCode == RESULT_OK && data != null) {
            // The camera result is one "result" string instead of a list, but it goes through the
            // same compression step.
            String path = data.getStringExtra("result");
            getResult(path);
            Log.e("TAG", "onActivityResult1: " + Utils.getBase64(path).length());
        }
    }

    /**
     * Compresses the chosen image with Luban before storing it; ignoreBy(100) sets Luban's size
     * threshold in kilobytes for leaving an image uncompressed. onStart shows a progress dialog,
     * and both onSuccess and onError close it. Only onSuccess changes mBus: it stores the
     * compressed file's absolute path, so on failure the earlier image is kept.
     */
    private void getResult(String path) {
        Luban.with(this)
                .load(path)
                .ignoreBy(100)
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {
                        DebugUtil.error("kaishi 压缩");
                        DialogHelper.getInstance().show(BusRegisterCarActivity.this, "正在压缩图片...");
                    }

                    @Override
                    public void onSuccess(File file) {
                        DebugUtil.error("压缩成功压缩");
                        DialogHelper.getInstance().close();
                        String tempPath = file.getAbsolutePath();
                        DebugUtil.error(tempPath);
                        mBus.setOriginal_img(tempPath);
                        // The bus is bound again after the path changes so that the layout's image
                        // picks up the new value.
                        mDataBinding.setBus(mBus);
                    }

                    @Override
                    public void onError(Throwable e) {
                        DebugUtil.error("压缩错误压缩");
                        DialogHelper.getInstance().close();
                        ToastUtil.showToast("图片压缩失败，请重新选择图片");
                    }
                }).launch();
    }

    @NeedsPermission({Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA})
    public void takePhoto() {
        new AlertDialog.Builder(BusRegisterCarActivity.this)
                .setItems(new String[]{"拍摄照片", "从相册选择"}, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        switch (which) {
                            case 0:
                                Camera();
                                break;
                            case 1:
                                Single();
                                break;
                        }
                    }
                })
                .show();

    }

    @OnShowRationale({Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA})
    void showRationaleForTakePhoto(PermissionRequest request) {
        showRationaleDialog(R.string.permission_camera_rationale, request);
    }

    @OnPermissionDenied({Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA})
    void onTakePhotoDenied() {
        Toast.makeText(this, "请到设置中开启【爱运宝】访问【相机】权限", Toast.LENGTH_SHORT).show();
    }

    @OnNeverAskAgain({Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA})
    void onTakePhotoNeverAskAgain() {
        Toast.makeText(this, "请到设置中开启【爱运宝】访问【相机】权限", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull
            int[] grantResults) {
        // The result must be passed to the dispatcher here. Without this, a grant would never go
        // on to takePhoto.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        BusRegisterCarActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode,
                grantResults);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The toolbar's up arrow just finishes this screen with no result set. The method
            // still returns the superclass value.
            case android.R.id.home:
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void showLoadingView() {
        // Uses the same DialogHelper instance as the compression progress, so hideLoadingView and
        // the compression callbacks close the same dialog.
        DialogHelper.getInstance().show(this, "请稍后");
    }

    @Override
    public void showContentView() {

    }

    @Override
    public void showErrorView() {

    }

    @Override
    public void hideLoadingView() {
        DialogHelper.getInstance().close();
    }

    @Override
    public void showGetCarTypeResultView(List<AiYunBeanCarType> list) {
        List<String> listTitles = new ArrayList<>();
        final List<List<String>> listDetails = new ArrayList<>();

        for (int i = 0; i < list.size(); i++) {
            AiYunBeanCarType aiYunBeanCarType = list.get(i);
            listTitles.add(aiYunBeanCarType.getOption_name());
            List<String> child_list = new ArrayList<>();
            List<AiYunBeanCarType.OptionChildBean> childBeans = aiYunBeanCarType.getOption_child();
            for (int j = 0; j < childBeans.size(); j++) {
                AiYunBeanCarType.OptionChildBean optionChildBean = childBeans.get(j);
                child_list.add(optionChildBean.getOption_name());
            }
            listDetails.add(child_list);
        }
        OptionsPickerView pvOptions = new OptionsPickerView.Builder(this, new OptionsPickerView
                .OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // The choice is written only into the vehicle-type text view. The log line shows
                // mBus as it stands.
                Log.e("TAG", "onOptionsSelect: " + options1 + ":" + option2);
                //返回的分别是三个级别的选中位置
                List<String> children = listDetails.get(options1);
                if (!children.isEmpty()) {
                    mDataBinding.include.tvBusType.setText(children.get(option2));
                }
                Log.e("TAG", "onOptionsSelect: " + mBus.toString());
            }
        }).setSubmitText("确定").setCancelText("取消")
                .setTitleText("车辆类型选择").setSubCalSize(18).setTitleSize(20)
                .setTitleColor(Color.BLACK).setSubmitColor(getResources().getColor(R.color.app_color)).setCancelColor(getResources().getColor(R.color
                .gray_color))
                .setContentTextSize(18).isCenterLabel(false)
                .setSelectOptions(0, 1, 1).setOutSideCancelable(false).isDialog(false)
                .build();
        pvOptions.setPicker(listTitles, listDetails);
        pvOptions.show();
    }

    @Override
    public void showGetCarFailView(String error) {
        ToastUtil.showToast(error);
    }

    @Override
    public void showAbleRegisterView() {
        if (getIntent().getSerializableExtra("manager") != null) {
            //企业或者个体工商户注册成功
            startActivity(new Intent(BusRegisterCarActivity.this, AuditBusOperatorActivity.class)
                    .putExtra("manager", mBusManager));
            this.setResult(RESULT_OK);
            finish();
        } else {
            //个人大巴车提交成功
            mBus.setStatus(0);
            startActivity(new Intent(BusRegisterCarActivity.this, AuditBusActivity.class).putExtra
                    ("bus", mBus));
            this.setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    public void showEnableRegisterView(String error) {
        // Shows the submit failure as a toast and leaves the form open and unchanged so the user
        // can try again.
        Toast.makeText(this, error, Toast.LENGTH_SHORT).show();
    }


}
