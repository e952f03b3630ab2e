/*
 * Shows the signed-in driver's user center: rating, turnover rate, phone number and portrait, with
 * menu rows that open other screens. onCreateView builds the views with placeholder numbers, then
 * reads two cached JSON records for the stored user id and passes them to setInitInfo. setInitInfo
 * fills the labels and loads the portrait, going through the generated permission dispatcher on
 * Android M and above. The portrait is fetched on a worker thread and cached in external storage.
 * onActivityResult handles the results of the detail and settings screens, and clearInfo puts the
 * logged-out placeholders back.
 */
package com.a56999.aiyun.Fragments;

import android.Manifest;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.a56999.aiyun.Activities.CenterOfWealthActivity;
import com.a56999.aiyun.Activities.IndexForDriverActivity;
import com.a56999.aiyun.Activities.JourneyActivity;
import com.a56999.aiyun.Activities.LogoActivity;
import com.a56999.aiyun.Activities.SelectRoleActivity;
import com.a56999.aiyun.Activities.SettingsActivity;
import com.a56999.aiyun.Activities.ShareActivity;
import com.a56999.aiyun.Activities.UserDetailActivity;
import com.a56999.aiyun.Beans.AiYunBeanDriverInitInfo;
import com.a56999.aiyun.Beans.AiYunBeanUserBaseData;
import com.a56999.aiyun.R;
import com.a56999.aiyun.Utils.Utils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.Target;
import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.concurrent.ExecutionException;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link UserCenterForDriverFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
@RuntimePermissions
public class UserCenterForDriverFragment extends Fragment implements View.OnClickListener {

    private static final String TAG = "UserCenterForDriver";

    private View mView;
    private ImageView mImgUserIcon;
    private TextView mTvUserNickname;
    private TextView mTvEvaluate;
    private TextView mTvTurnoverRate;
    private TextView mTvTrip;
    private TextView mTvWealth;
    private TextView mTvRecommend;
    private TextView mTvChangeRole;
    private TextView mTvSettings;

    /**
     * Set only by setInitInfo, and only when the nickname view exists; until then it is null, and
     * that null is what the portrait click passes to UserDetailActivity.
     */
    private AiYunBeanUserBaseData mBaseData;

    public UserCenterForDriverFragment() {
        // Required empty public constructor
    }

    /**
     * The arguments bundle is empty; no state is passed in, because everything is read from
     * preferences after the view is built.
     */
    public static UserCenterForDriverFragment newInstance() {
        UserCenterForDriverFragment fragment = new UserCenterForDriverFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        mView = inflater.inflate(R.layout.fragment_user_center_for_driver,
                container, false);

        mImgUserIcon = (ImageView) mView.findViewById(R.id.img_icon);
        mTvUserNickname = (TextView) mView.findViewById(R.id.tv_star);
        mTvEvaluate = (TextView) mView.findViewById(R.id.tv_evaluate);
        // Placeholder until setInitInfo runs: the number is shown large, bold and white, followed
        // by a small unit, so "4.8" would render as a large "4.8" with the unit small behind it.
        String evaluateString = String.format("<big><b><font color=\"#FFFFFF\">%s</font></b></big><small>%s</small>","0.00","星");
        mTvEvaluate.setText(Html.fromHtml(evaluateString));

        mTvTurnoverRate = (TextView) mView.findViewById(R.id.tv_turnover_rate);
        String turnoverRateString = String.format("<big><b><font color=\"#FFFFFF\">%s</font></b></big><small>%s</small>","0.00","%");
        mTvTurnoverRate.setText(Html.fromHtml(turnoverRateString));

        mTvTrip = (TextView) mView.findViewById(R.id.tv_trip);
        mTvWealth = (TextView) mView.findViewById(R.id.tv_wealth);
        mTvRecommend = (TextView) mView.findViewById(R.id.tv_recommend);
        mTvChangeRole = (TextView) mView.findViewById(R.id.tv_change_role);
        mTvSettings = (TextView) mView.findViewById(R.id.tv_settings);

        mImgUserIcon.setOnClickListener(this);
        mTvTrip.setOnClickListener(this);
        mTvWealth.setOnClickListener(this);
        mTvRecommend.setOnClickListener(this);
        mTvChangeRole.setOnClickListener(this);
        mTvSettings.setOnClickListener(this);

        // setCompoundDrawables draws each drawable within its own bounds, so bounds must be set
        // first or the icon does not appear; arrows are 30x30 and left icons 40x40.
        Drawable arrowDrawable = getResources().getDrawable(R.mipmap.white_right_arrow);
        arrowDrawable.setBounds(0,0,30,30);

        Drawable leftTripDrawable = getResources().getDrawable(R.mipmap.trip_driver);
        leftTripDrawable.setBounds(0,0,40,40);

        Drawable leftWalletDrawable = getResources().getDrawable(R.mipmap.wallet_driver);
        leftWalletDrawable.setBounds(0,0,40,40);

        Drawable leftShareDrawable = getResources().getDrawable(R.mipmap.share_driver);
        leftShareDrawable.setBounds(0,0,40,40);

        Drawable leftChangeDrawable = getResources().getDrawable(R.mipmap.change_driver);
        leftChangeDrawable.setBounds(0,0,40,40);

        Drawable leftSettingsDrawable = getResources().getDrawable(R.mipmap.setting_driver);
        leftSettingsDrawable.setBounds(0,0,40,40);

        mTvTrip.setCompoundDrawables(leftTripDrawable, null, arrowDrawable, null);
        mTvWealth.setCompoundDrawables(leftWalletDrawable, null, arrowDrawable, null);
        mTvRecommend.setCompoundDrawables(leftShareDrawable, null, arrowDrawable, null);
        mTvChangeRole.setCompoundDrawables(leftChangeDrawable, null, arrowDrawable, null);
        mTvSettings.setCompoundDrawables(leftSettingsDrawable, null, arrowDrawable, null);
        Log.e(TAG, "onCreateView: ");
        // With no stored user id the loading step is skipped and the placeholders stay.
        String userId = Utils.getPreference(getActivity(),"user_id");
        if (userId != null){
            getBaseData(userId);
        }
        return mView;
    }

    /**
     * Looks up cached JSON under "base-" and "base_driver-" plus the user id; for id 42 the keys
     * are "base-42" and "base_driver-42". Gson returns null for null input, so both records must
     * be present and parse before anything is shown.
     */
    private void getBaseData(String userId) {
        Gson gson = new Gson();
        AiYunBeanUserBaseData userBaseData = gson.fromJson(Utils.getPreference(getActivity(),"base-"+userId),AiYunBeanUserBaseData.class);
        AiYunBeanDriverInitInfo driverInitialData = gson.fromJson(Utils.getPreference(getActivity(),"base_driver-"+userId),AiYunBeanDriverInitInfo.class);
        if (userBaseData != null && driverInitialData != null){
            setInitInfo(driverInitialData,userBaseData);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * Any click while no user id is stored opens login instead of the target screen; the cast
     * requires the host to be IndexForDriverActivity.
     */
    @Override
    public void onClick(View view) {
        if (Utils.getPreference(getActivity(),"user_id") == null){
            ((IndexForDriverActivity)getActivity()).openLoginActivity();
        }else {
            switch (view.getId()){
                case R.id.tv_trip:
                    // Despite the variable name, this row opens the journey screen, tagged with
                    // "driver" as its role.
                    Intent wealthIntent = new Intent(getActivity(),JourneyActivity.class);
                    wealthIntent.putExtra("identify", "driver");
                    startActivity(wealthIntent);
                    break;
                case R.id.tv_wealth:
                    Intent intent = new Intent(getActivity(),CenterOfWealthActivity.class);
                    intent.putExtra("identify", "driver");
                    startActivity(intent);
                    break;
                case R.id.tv_recommend:
                    Intent recommendIntent = new Intent(getActivity(),ShareActivity.class);
                    startActivity(recommendIntent);
                    break;
                // Finishing the host after starting role selection keeps Back from returning to
                // the driver screen.
                case R.id.tv_change_role:
                    Intent changeRoleIntent = new Intent(getActivity(),SelectRoleActivity.class);
                    startActivity(changeRoleIntent);
                    getActivity().finish();
                    break;
                case R.id.tv_settings:
                    Intent settingsIntent = new Intent(getActivity(),SettingsActivity.class);
                    // Request code 1008 is matched in onActivityResult to restart the app from
                    // LogoActivity.
                    startActivityForResult(settingsIntent, 1008);
                    break;
                case R.id.img_icon:
                    Intent userDetail = new Intent(getActivity(),UserDetailActivity.class);
                    // Request code 1007 is matched in onActivityResult to refetch driver info when
                    // the detail screen returns OK.
                    userDetail.putExtra("base_data", mBaseData);
                    userDetail.putExtra("type","driver");
                    startActivityForResult(userDetail, 1007);
                    break;
            }
        }
    }

    /**
     * Public entry point for filling the labels. It does nothing but log while the view has not
     * been created. The two records are applied independently, so one may be null while the other
     * still updates.
     */
    public void setInitInfo(AiYunBeanDriverInitInfo mInitInfo, AiYunBeanUserBaseData userBaseData){
        if (mView != null){
            if (mInitInfo != null){
                if (mTvEvaluate != null && mTvTurnoverRate != null){
                    String evaluateString = String.format("<big><b><font color=\"#FFFFFF\">%s</font></b></big><small>%s</small>",mInitInfo.getEvaluation_star(),"星");
                    mTvEvaluate.setText(Html.fromHtml(evaluateString));

                    String turnoverRateString = String.format("<big><b><font color=\"#FFFFFF\">%s</font></b></big><small>%s</small>",mInitInfo.getTurnover_rate(),"%");
                    mTvTurnoverRate.setText(Html.fromHtml(turnoverRateString));
                }
            }

            if (userBaseData != null){
                if (mTvUserNickname != null){
                    // The record is stored only here, so the portrait click passes whatever was
                    // last applied.
                    mBaseData = userBaseData;
                    mTvUserNickname.setText(mBaseData.getPhone());

                    // Storage is a runtime permission only from M on; earlier versions grant it at
                    // install, so getBitmap is called directly.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        UserCenterForDriverFragmentPermissionsDispatcher.getBitmapWithCheck(this, userBaseData);
                    } else {
                        getBitmap(userBaseData);
                    }
                }
            }
        }else{
            Log.e(TAG, "setInitInfo: 空");
        }
    }

    /**
     * Annotated so the generated dispatcher can call it once the permission is granted. The cache
     * name is the last path segment of the portrait: "upload/u/a.png" gives "a.png", stored under
     * <external storage>/cache/pics.
     */
    @NeedsPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
    public void getBitmap(AiYunBeanUserBaseData userBaseData) {
        if(userBaseData.getPortrait()!=null){
            String filename = userBaseData.getPortrait().substring(userBaseData.getPortrait().lastIndexOf("/")+1);
            String path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/cache/pics";
            File rootFile = new File(path);
            if (!rootFile.exists()) {
                rootFile.mkdirs();
            }
            // A cached file is loaded from disk; otherwise the relative portrait path is fetched
            // from the server and saved.
            final File file = new File(rootFile, filename);
            // Download the portrait if it is not cached yet, otherwise load the cached file
            if (!file.exists()) {
                if (!TextUtils.isEmpty(userBaseData.getPortrait())) {
                    getImage("http://api.app.example/"+userBaseData.getPortrait(), true,filename);
                }
            } else {
                getImage(file.getPath(),false,filename);
            }
        }
    }
    /**
     * Runs on a new thread because the Glide future's get() blocks until the image is decoded at
     * its original size. isget marks a network fetch whose bitmap is handed to
     * Utils.storeToSDRoot. The view is touched through runOnUiThread because views may only change
     * on the main thread. Any failure is printed and leaves the icon unchanged.
     */
    private void getImage(final String path, final boolean isget, final String filename) {
        new Thread() {
            @Override
            public void run() {
                super.run();
                try {

                    ByteArrayOutputStream os = new ByteArrayOutputStream();

                    final Bitmap bmp = Glide.with(getActivity()).load(path).asBitmap().into(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL).get();
                    bmp.compress(Bitmap.CompressFormat.PNG,80,os);

                    if (isget){
                        Utils.storeToSDRoot(filename, bmp);
                    }

                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                mImgUserIcon.setImageBitmap(bmp);
                            }
                        });
                } catch (InterruptedException e) {
                    e.printStackTrace();
                } catch (ExecutionException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }

    /**
     * Shows the hint and then proceeds at once, so the system permission dialog follows the toast.
     */
    @OnShowRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE)
    void showRationaleForWriteStorage(PermissionRequest request){
        Toast.makeText(getActivity(),"请到设置中开启【爱运宝】访问【存储】权限",Toast.LENGTH_SHORT).show();
        request.proceed();
    }

    @OnPermissionDenied(Manifest.permission.WRITE_EXTERNAL_STORAGE)
    void onWriteStorageDenied(){
        Toast.makeText(getActivity(),"请到设置中开启【爱运宝】访问【存储】权限",Toast.LENGTH_SHORT).show();
    }

    @OnNeverAskAgain(Manifest.permission.WRITE_EXTERNAL_STORAGE)
    void onWriteStorageNeverAskAgain(){
        Toast.makeText(getActivity(),"请到设置中开启【爱运宝】访问【存储】权限",Toast.LENGTH_SHORT).show();
    }

    /**
     * Hands the result to the dispatcher, which reacts only to its own request code.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        UserCenterForDriverFragmentPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // -1 is Activity.RESULT_OK; cancelled or other results are ignored.
        if (resultCode == -1) {
            if (requestCode == 1007){
                // The host reloads driver info for this user after the detail screen reports a
                // change.
                String userId = Utils.getPreference(getContext(),"user_id");
                if (userId != null){
                    ((IndexForDriverActivity)getActivity()).getDriverInitInfo1(userId);
                }
            }else if (requestCode == 1008){
                // Settings returning OK restarts the app at LogoActivity in a fresh task and
                // finishes the current host.
                Intent intent = new Intent();
                intent.setComponent(new ComponentName(getActivity(), LogoActivity.class));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                startActivity(intent);
                getActivity().finish();
            }
        }
    }

    /**
     * Restores the logged-out look: zeroed figures, a "not logged in" label and the default head
     * image. It does nothing if the view was never created, and mBaseData is left as it was.
     */
    public void clearInfo(){
        if (mView != null){
            String evaluateString = String.format("<big><b><font color=\"#FFFFFF\">%s</font></b></big><small>%s</small>","0.0","星");
            mTvEvaluate.setText(Html.fromHtml(evaluateString));

            String turnoverRateString = String.format("<big><b><font color=\"#FFFFFF\">%s</font></b></big><small>%s</small>","0.00","%");
            mTvTurnoverRate.setText(Html.fromHtml(turnoverRateString));

            mTvUserNickname.setText("未登录");
            mImgUserIcon.setImageResource(R.mipmap.user_center_head);
        }
    }
}
