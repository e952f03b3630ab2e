/*
 * Shows a user's profile: avatar, nickname with a gender icon, a summary line, and a real-name or
 * driver verification row chosen by the "type" extra. onCreate reads the user bean from the intent
 * and fills the views. Loading the avatar needs storage permission on API 23 and up, so it goes
 * through the generated dispatcher, which calls getBitmap once the permission is granted.
 * getBitmap then passes a cached file path or a server URL to getImage, which decodes the image on
 * a worker thread and posts it to the ImageView. Tapping the header opens the edit screen, and a
 * RESULT_OK from it closes this screen with RESULT_OK as well.
 */
package com.a56999.aiyun.Activities;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.a56999.aiyun.Beans.AiYunBeanUserBaseData;
import com.a56999.aiyun.R;
import com.a56999.aiyun.Utils.Utils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.Target;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.concurrent.ExecutionException;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

@RuntimePermissions
public class UserDetailActivity extends AppActivity {

    private AiYunBeanUserBaseData mBaseData;
    /**
     * The default is replaced in onCreate by the "type" extra, which may be null if that extra is
     * absent.
     */
    private String mIdentify = "passenger";
    private View mRealNameView;
    private TextView mTvUserSummary,mTvNickName,mTvTip;
    private ImageView mImgUserIcon;
    private TextView mCBRealName;
    private ConstraintLayout mFabEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_detail);

        // "base_data" must be a Serializable AiYunBeanUserBaseData; the edit screen receives the
        // same key.
        mBaseData = (AiYunBeanUserBaseData) getIntent().getExtras().getSerializable("base_data");
        mIdentify = getIntent().getStringExtra("type");

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        mTvNickName = (TextView) findViewById(R.id.tv_star);
        mTvUserSummary = (TextView) findViewById(R.id.tv_summary);
        mTvTip = (TextView) findViewById(R.id.tv_real_name_authentication_tip);
        mImgUserIcon = (ImageView) findViewById(R.id.img_user_icon);
        mRealNameView = findViewById(R.id.layout_real_name_authentication);
        mCBRealName = (TextView) findViewById(R.id.cb_real_name_authentication_status);
        mFabEdit = (ConstraintLayout) findViewById(R.id.layout_header);
        mFabEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(UserDetailActivity.this, UserEditActivity.class);
                intent.putExtra("base_data",mBaseData);
                // onActivityResult reacts to RESULT_OK without checking this request code.
                startActivityForResult(intent,1007);
            }
        });

        if(mBaseData != null){
            // The avatar is loaded only when both portrait and phone are non-empty; otherwise the
            // ImageView keeps its layout default.
            if(mBaseData.getPortrait() != null && !"".equals(mBaseData.getPortrait()) && mBaseData.getPhone() != null && !"".equals(mBaseData.getPhone())) {
                // Runtime permissions exist from API 23, so only there does the call go through
                // the dispatcher; older versions were granted the permission at install.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {          //判断当前系统版本
                    UserDetailActivityPermissionsDispatcher.getBitmapWithCheck(UserDetailActivity.this, mBaseData);
                } else {
                    getBitmap(mBaseData);
                }
            }
            mTvNickName.setText(mBaseData.getNick_name());
            // Any sex value other than "女", including null, gets the male icon.
            if("女".equals(mBaseData.getSex())) {
                Drawable drawable = getResources().getDrawable(R.mipmap.icon_woman);
                /// 这一步必须要做,否则不会显示.
                drawable.setBounds(0, 0, 50, 50);
                mTvNickName.setCompoundDrawables(null, null, drawable, null);
            }
            else {
                Drawable drawable = getResources().getDrawable(R.mipmap.icon_man);
                /// 这一步必须要做,否则不会显示.
                drawable.setBounds(0, 0, 50, 50);
                mTvNickName.setCompoundDrawables(null, null, drawable, null);
            }
            // Each of the four parts falls back to a placeholder word, so the line always has four
            // parts. Example: age "90", empty industry, company "ACME", null profession gives "90后
            // · 行业 · ACME · 职业".
            String summary = "";
            if(mBaseData.getAge() != null && !"".equals(mBaseData.getAge())){
                summary += mBaseData.getAge() + "后";
            }else{
                summary += "80后";
            }
            if(mBaseData.getIndustry() != null && !"".equals(mBaseData.getIndustry())){
                summary += " · " +mBaseData.getIndustry();
            }else{
                summary += " · 行业";
            }
            if(mBaseData.getCompany_name() != null && !"".equals(mBaseData.getCompany_name())){
                summary += " · " + mBaseData.getCompany_name();
            }else{
                summary += " · 公司";
            }
            if(mBaseData.getProfession() != null && !"".equals(mBaseData.getProfession())){
                summary += " · " + mBaseData.getProfession();
            }else{
                summary += " · 职业";
            }
            mTvUserSummary.setText(summary);
            // Any identity other than "passenger", including null, shows the driver-verification
            // row; the status text changes only when verified and otherwise keeps the layout
            // default.
            if(!"passenger".equals(mIdentify)){
                mTvTip.setText("车主认证");
                if(mBaseData.getDriverStatus() == 1){
                    mCBRealName.setText("已认证");
                }
                mRealNameView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Without a stored user id the tap does nothing; the id reaches the
                        // browser screen inside a "params" bundle together with the page URL.
                        String userId = Utils.getPreference(UserDetailActivity.this, "user_id");
                        if(userId != null) {
                            Intent intent = new Intent(UserDetailActivity.this, BrowserActivity.class);
                            Bundle b = new Bundle();
                            b.putString("user_id", userId);
                            intent.putExtra("params", b);
                            intent.putExtra("param_url", "http://api.sample-portal.example/AppWeb/DriverVerify/index");
                            startActivity(intent);
                        }
                    }
                });
            }else{
                mTvTip.setText("实名认证");
                // Prefixing "" turns the status into a string, so it matches whether the getter
                // returns the number 1 or the string "1".
                if("1".equals("" + mBaseData.getReal_name_status())){
                    mCBRealName.setText("已认证");
                }
                mRealNameView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        String userId = Utils.getPreference(UserDetailActivity.this, "user_id");
                        if(userId != null) {
                            Intent intent = new Intent(UserDetailActivity.this, BrowserActivity.class);
                            Bundle b = new Bundle();
                            b.putString("user_id", userId);
                            intent.putExtra("params", b);
                            intent.putExtra("param_url", "http://api.sample-portal.example/AppWeb/UserInfo/realName");
                            startActivity(intent);
                        }
                    }
                });
            }
        }
    }

    @NeedsPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
    public void getBitmap(final AiYunBeanUserBaseData baseData){
        final String name;
        if(baseData.getPortrait() != null) {
            // The file name is the portrait path after its last "/", e.g. "upload/u/42.png" gives
            // "42.png"; a path without "/" gives lastIndexOf -1 + 1 = 0, so the whole string is
            // used.
            name = baseData.getPortrait().substring(baseData.getPortrait().lastIndexOf("/") + 1);

            String folder_str = Environment.getExternalStorageDirectory()
                    .getAbsolutePath() + "/cache/pics";

            File folder = new File(folder_str);
            if (!folder.exists()) {
                folder.mkdirs();
            }
            // The cached copy is keyed only by that file name, so two portraits with the same last
            // segment share one cache file.
            File file = new File(folder, name);

            // On a cache miss the image is fetched from the server (isGet true) and saved; on a
            // hit the local file is decoded (isGet false) and nothing is written.
            if (!file.exists()) {
                if (!TextUtils.isEmpty(baseData.getPortrait())) {
                    getImage("http://api.sample-portal.example/" + baseData.getPortrait(),true,name);
                }
            } else {
                getImage(file.getPath(),false,name);

            }
        }
    }

    /**
     * filesFromPath is either a URL or a local file path; filesToPath is only the file name handed
     * to Utils.storeToSDRoot when isGet is true.
     */
    private void getImage(final String filesFromPath, final boolean isGet,final String filesToPath) {
        // Glide's get() blocks until the image is loaded, so it cannot run on the main thread.
        new Thread(){
            @Override
            public void run() {
                super.run();
                try {
                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                    // SIZE_ORIGINAL loads the image at full resolution without scaling.
                    final Bitmap bitmap = Glide.
                                    with(UserDetailActivity.this).
                            //加载
                                    load(filesFromPath).
                            //通过asBitmap()方法来获取Bitmap对象
                                    asBitmap().
                                    into(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL).get();

                    bitmap.compress(Bitmap.CompressFormat.PNG,80,baos);
                    if(isGet) {
                        Utils.storeToSDRoot(filesToPath, bitmap);
                    }

                    // Views may only be changed on the UI thread, so the finished bitmap is posted
                    // back to it.
                    UserDetailActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mImgUserIcon.setImageBitmap(bitmap);
                        }
                    });


                } catch (InterruptedException e) {
                    e.printStackTrace();
                } catch (ExecutionException e) {
                    e.printStackTrace();
                }
            }
        }.start();

    }


    @OnShowRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE)
    void showRationaleForWriteStorage(PermissionRequest request) {
        // The toast is followed directly by the system request through proceed(), so the user
        // never gets a choice to cancel here.
        Toast.makeText(this,"请到设置中开启【爱运宝】访问【存储】权限",Toast.LENGTH_SHORT).show();
        request.proceed();
    }

    @OnPermissionDenied(Manifest.permission.WRITE_EXTERNAL_STORAGE)
    void onWriteStorageDenied() {
        Toast.makeText(this,"请到设置中开启【爱运宝】访问【存储】权限",Toast.LENGTH_SHORT).show();
    }

    @OnNeverAskAgain(Manifest.permission.WRITE_EXTERNAL_STORAGE)
    void onWriteStorageNeverAskAgain() {
        Toast.makeText(this,"请到设置中开启【爱运宝】访问【存储】权限",Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Without this forwarding, a granted permission would never reach
        // PENDING_GETBITMAP.grant() and the avatar would not load.
        UserDetailActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // A successful edit closes this screen and reports RESULT_OK to its caller, which can
            // then reload the data; this screen does not refresh itself.
            setResult(RESULT_OK, null);
            finish();
        }
    }
}
