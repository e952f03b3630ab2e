/*
 * Collects a bus operator's registration data into an AiYunBeanBusManager that is bound to the
 * layout: ID card front and back, a hand-held ID photo, a business licence image, and two radio
 * choices. Tapping an image slot records the slot in selectStr and opens CameraHintActivity with
 * request 5000. When that returns OK, the permission dispatcher gates takePhoto, which offers the
 * camera or the gallery through ISNav. The returned path is compressed with Luban and stored in
 * the slot named by selectStr. The next button hands the bean to BusForDriverViewModel, which
 * calls back through the navigator methods to move on or show errors.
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
import com.a56999.aiyun.Beans.AiYunBeanAutomaticIdCard;
import com.a56999.aiyun.Beans.AiYunBeanBusManager;
import com.a56999.aiyun.R;
import com.a56999.aiyun.Utils.DebugUtil;
import com.a56999.aiyun.Utils.ToastUtil;
import com.a56999.aiyun.Utils.Utils;
import com.a56999.aiyun.databinding.ActivityBusOperatorRegisterBinding;
import com.a56999.aiyun.newApp.helper.DialogHelper;
import com.a56999.aiyun.newApp.viewmodel.AutomaticInfoNavigator;
import com.a56999.aiyun.newApp.viewmodel.BusForDriverRegisterNavigator;
import com.a56999.aiyun.newApp.viewmodel.BusForDriverViewModel;
import com.yuyh.library.imgsel.ISNav;
import com.yuyh.library.imgsel.config.ISCameraConfig;
import com.yuyh.library.imgsel.config.ISListConfig;

import java.io.File;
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
public class BusOperatorRegisterActivity extends BaseActivity implements View.OnClickListener,
        RadioGroup.OnCheckedChangeListener, BusForDriverRegisterNavigator, AutomaticInfoNavigator {

    /**
     * Generated binding for the layout; rebinding the bean through it is how updated image paths
     * reach the views.
     */
    private ActivityBusOperatorRegisterBinding mBusOperator;
    /**
     * Bean being edited; it comes either from the "manager" extra when editing or is created fresh
     * for a new registration.
     */
    private AiYunBeanBusManager mManager;
    /**
     * Label of the image slot awaiting a photo; it is set before leaving for the camera flow and
     * read back when compression succeeds.
     */
    private String selectStr;
    /**
     * Created with this activity as its navigator, so its results arrive in showAbleRegisterView,
     * showEnableRegisterView and the automatic-info callbacks.
     */
    private BusForDriverViewModel mViewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The camera and gallery round trip can recreate the activity, so the pending slot label
        // is restored here from onSaveInstanceState.
        if (savedInstanceState != null) {
            selectStr = savedInstanceState.getString("selectStr");
        }
        mBusOperator = DataBindingUtil.setContentView(this, R.layout.activity_bus_operator_register);
        setSupportActionBar(mBusOperator.toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // A "manager" extra means an existing record is being edited, which also selects the
        // upload path in onClick and the audit screen in showAbleRegisterView.
        if (getIntent().getSerializableExtra("manager") != null) {
            mManager = (AiYunBeanBusManager) getIntent().getSerializableExtra("manager");
            // Maps the stored codes onto the bean's flags: operator_type 1 gives false and any
            // other value true; upload_type 2 gives false and any other value true.
            if(mManager.getOperator_type()==1){
                mManager.setOperatorType(false);
            }else{
                mManager.setOperatorType(true);
            }
            if(mManager.getUpload_type()==2){
                mManager.setUploadType(false);
            }else{
                mManager.setUploadType(true);
            }
        } else {
            mManager = new AiYunBeanBusManager(2, 1);
        }
        mBusOperator.setManager(mManager);
        initViews();
        // Created after the binding is set up, since its callbacks touch mBusOperator.
        mViewModel = new BusForDriverViewModel(this);
    }

    private void initViews() {
        mBusOperator.include.ivIdCardIn.setOnClickListener(this);
        mBusOperator.include.ivIdCardOn.setOnClickListener(this);
        mBusOperator.include.ivIdCardHands.setOnClickListener(this);
        mBusOperator.include.ivLicense.setOnClickListener(this);
        mBusOperator.include.tvNext.setOnClickListener(this);
        // Both radio groups share this listener; onCheckedChanged tells them apart by the checked
        // button's id.
        mBusOperator.include.rgSex.setOnCheckedChangeListener(this);
        mBusOperator.include.rgSex1.setOnCheckedChangeListener(this);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Radio icons are swapped by hand: the checked button gets off_redio and its partner gets
        // no_redio, for both the sex pair and the detailed/quick pair.
        switch (checkedId) {
            case R.id.rb_FeMale:
                mBusOperator.include.rbMale.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.no_redio), null, null, null);
                mBusOperator.include.rbFeMale.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.off_redio), null, null, null);
                break;
            case R.id.rb_Male:
                mBusOperator.include.rbMale.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.off_redio), null, null, null);
                mBusOperator.include.rbFeMale.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.no_redio), null, null, null);
                break;
            case R.id.rb_detailed:
                mBusOperator.include.rbDetailed.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.off_redio), null, null, null);
                mBusOperator.include.rbQuick.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.no_redio), null, null, null);
                break;
            case R.id.rb_quick:
                mBusOperator.include.rbDetailed.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.no_redio), null, null, null);
                mBusOperator.include.rbQuick.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.off_redio), null, null, null);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // All four image slots use request code 5000, so the result cannot tell them apart;
        // selectStr is what identifies the slot later in getResult.
        switch (v.getId()) {
            case R.id.iv_id_card_hands:
                selectStr = "企业手持身份证正面";
                Intent intent3 = new Intent(this, CameraHintActivity.class);
                intent3.putExtra("type", "camera_id_hand");
                startActivityForResult(intent3, 5000);
                break;
            case R.id.iv_id_card_in:
                selectStr = "企业身份证正面";
                Intent intent1 = new Intent(this, CameraHintActivity.class);
                intent1.putExtra("type", "camera_id_font");
                startActivityForResult(intent1, 5000);
                break;
            case R.id.iv_id_card_on:
                selectStr = "企业身份证反面";
                Intent intent2 = new Intent(this, CameraHintActivity.class);
                intent2.putExtra("type", "camera_id_back");
                startActivityForResult(intent2, 5000);
                break;
            case R.id.iv_license:
                selectStr = "企业营业执照";
                Intent intent4 = new Intent(this, CameraHintActivity.class);
                intent4.putExtra("type", "camera_license");
                startActivityForResult(intent4, 5000);
                break;
            case R.id.tv_next:
                // Editing an existing record uploads it directly, while a new registration is
                // validated first; both end in the navigator callbacks.
                if (getIntent().getSerializableExtra("manager") != null) {
                    mViewModel.uploadBusManager(mManager, Utils.USER_ID);
                } else {
                    mViewModel.checkManagerInfo(mManager, Utils.USER_ID);
                }
                break;
        }
    }


    /**
     * Opens the multi-select gallery under request code 0, the same code as REQUEST_LIST_CODE, so
     * its result takes the list branch of onActivityResult.
     */
    public void Multilect(View view) {
        ISListConfig config = new ISListConfig.Builder()
                .multiSelect(true)
                .rememberSelected(false)
                .statusBarColor(Color.parseColor("#3F51B5"))
                .build();

        ISNav.getInstance().toListActivity(this, config, 0);
    }


    /**
     * Single-image gallery picker with a camera tile, using request code 0 (REQUEST_LIST_CODE).
     */
    public void Single() {

        ISListConfig config = new ISListConfig.Builder()
                .multiSelect(false)
                .btnText("Confirm")
                .title("选择图片")
                .allImagesText("所有图片")
                .needCamera(true)
                .build();

        ISNav.getInstance().toListActivity(this, config, 0);
    }

    /**
     * Opens the library's camera screen under request code 1, matching REQUEST_CAMERA_CODE.
     */
    public void Camera() {
        ISCameraConfig config = new ISCameraConfig.Builder().build();
        ISNav.getInstance().toCameraActivity(this, config, 1);
    }

    private static final int REQUEST_LIST_CODE = 0;

    private static final int REQUEST_CAMERA_CODE = 1;

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("selectStr", selectStr);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Gallery results arrive as a list; only the first path is used, because each slot holds
        // one image.
        if (requestCode == REQUEST_LIST_CODE && resultCode == RESULT_OK && data != null) {
            List<String> pathList = data.getStringArrayListExtra("result");
            if (pathList != null) {
                String path = pathList.get(0);
                getResult(path);
                Log.e("TAG", "onActivityResult1: " + Utils.getBase64(path).length());
            }

        } else if (requestCode == REQUEST_CAMERA_CODE && resultCode == RESULT_OK && data != null) {
            //处理相机回传数据

            String path = data.getStringExtra("result");
            getResult(path);
            Log.e("TAG", "onActivityResult: " + Utils.getBase64(path).length());

        } else if (requestCode == 2000 && resultCode == RESULT_OK) {
            Log.e("TAG", "onActivityResult: " + requestCode);
            finish();
        } else if (requestCode == 5000 && resultCode == RESULT_OK) {
            BusOperatorRegisterActivityPermissionsDispatcher.takePhotoWithCheck(this);
        }
    }

    /**
     * Compresses the picked image off the path given and, on success, stores the compressed file's
     * path in the slot named by selectStr. The argument 100 is Luban's size threshold in
     * kilobytes, below which a file is not compressed.
     */
    private void getResult(String path) {
        Luban.with(this)
                .load(path)
                .ignoreBy(100)
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {
                        DebugUtil.error("kaishi 压缩");
                        // A progress dialog is shown while compressing; both onSuccess and onError
                        // close it.
                        DialogHelper.getInstance().show(BusOperatorRegisterActivity.this, "正在压缩图片...");
                    }

                    @Override
                    public void onSuccess(File file) {
                        DebugUtil.error("压缩成功压缩");
                        DialogHelper.getInstance().close();
                        String tempPath = file.getAbsolutePath();
                        DebugUtil.error(tempPath);
                        // Only the ID card front also triggers automatic recognition, whose result
                        // fills the name and ID number in showAutomaticSuccessView.
                        switch (selectStr) {
                            case "企业身份证正面":
                                mManager.setId_card_front(tempPath);
                                mViewModel.getAutomaticIdCardInfo(tempPath);
                                break;
                            case "企业身份证反面":
                                mManager.setId_card_back(tempPath);
                                break;
                            case "企业手持身份证正面":
                                mManager.setId_card_face(tempPath);
                                break;
                            case "企业营业执照":
                                mManager.setCompany_img(tempPath);
                                break;
                        }
                        // Rebinding pushes the new path to the layout so the chosen image appears.
                        mBusOperator.setManager(mManager);
                    }

                    @Override
                    public void onError(Throwable e) {
                        DebugUtil.error("压缩错误压缩");
                        DialogHelper.getInstance().close();
                        ToastUtil.showToast("图片压缩失败，请重新选择图片");
                    }
                }).launch();
    }

    private void hiddenSoftInput(View view) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // The keyboard is hidden only while the input method is active; the view only supplies the
        // window token.
        if (imm.isActive()) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Reached only through the dispatcher, after storage and camera permissions are held. Item 0
     * of the dialog opens the camera (request 1), and item 1 opens the single-image gallery
     * (request 0).
     */
    @NeedsPermission({Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA})
    public void takePhoto() {
        new AlertDialog.Builder(this)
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
                }).show();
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
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the grant results so the dispatcher can match its own request code and decide
        // between takePhoto and the denial callbacks.
        BusOperatorRegisterActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Up navigation closes the screen; other items, and home too, still go on to the
        // superclass.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void showLoadingView() {
        // Shows the shared dialog fragment from BaseActivity while the view model is working;
        // hideLoadingView dismisses the same instance.
        getDialogFragment().show(getSupportFragmentManager(), "show_tt");
    }

    @Override
    public void hideLoadingView() {
        getDialogFragment().dismiss();
    }

    @Override
    public void showContentView() {

    }

    @Override
    public void showErrorView() {

    }

    @Override
    public void showAbleRegisterView() {
        // When editing, the bean is reset to status 0 and sent to the audit screen, and this
        // screen closes. For a new registration it goes on to car registration, and that screen's
        // OK result (request 2000) closes this one.
        if (getIntent().getSerializableExtra("manager") != null) {
            Intent intent = new Intent(BusOperatorRegisterActivity.this, AuditBusOperatorActivity.class);
            mManager.setStatus(0);
            intent.putExtra("manager", mManager);
            startActivityForResult(intent, 2000);
            finish();
        } else {
            Intent intent = new Intent(BusOperatorRegisterActivity.this, BusRegisterCarActivity.class);
            intent.putExtra("manager", mManager);
            startActivityForResult(intent, 2000);
        }
    }

    @Override
    public void showEnableRegisterView(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showAutomaticSuccessView(AiYunBeanAutomaticIdCard info) {
        // Recognised fields overwrite the bean only when they are non-empty, so a partial result
        // keeps any values already entered.
        if (info != null) {
            if (!TextUtils.isEmpty(info.getName())) {
                mManager.setOperator_name(info.getName());
            }
            if (!TextUtils.isEmpty(info.getId_card_number())) {
                mManager.setOperator_id_no(info.getId_card_number());
            }
        }
    }

    @Override
    public void showAutomaticFailView(String string) {
        Toast.makeText(this, string, Toast.LENGTH_LONG).show();
    }
}
