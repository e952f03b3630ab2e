/*
 * Shows a bottom-anchored hint panel with a sample photo, picked by the "type" string extra,
 * before a photo is taken. The caller learns from the result code whether the user confirmed.
 * Tapping the commit view returns RESULT_OK. Leaving any other way goes through the overridden
 * finish() without setResult, so the caller receives the default RESULT_CANCELED.
 */
package com.a56999.aiyun.newApp.view.activity;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.a56999.aiyun.Activities.BaseActivity;
import com.a56999.aiyun.R;

public class CameraHintActivity extends BaseActivity implements View.OnClickListener{

    private ImageView imageView;
    private TextView textView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before any content is added, so this call has to stay
        // ahead of setContentView; moved later, Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_camera_hint);
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Sizes the window to full width and 60% of the screen height, e.g. a 1920-pixel-tall
        // display gives (int)(1920*0.6) = 1152 pixels.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, (int) (dm.heightPixels*0.6));  //此处为屏幕的0.6，及高度的百分比，宽为全屏
        // The transparent background together with bottom gravity makes the 60% window sit at the
        // screen bottom over the caller, like a sheet.
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        getWindow().setGravity(Gravity.BOTTOM);
        imageView = findViewById(R.id.camera_img);
        textView = findViewById(R.id.commit);
        textView.setOnClickListener(this);
        // With no "type" extra, or (via default) an unrecognised one, the image keeps whatever the
        // layout declares.
        if (getIntent().getStringExtra("type") != null){
            String type = getIntent().getStringExtra("type");
            switch (type){
                case "camera_id_font":
                    imageView.setImageResource(R.drawable.camera_id_font);
                    break;
                case "camera_id_back":
                    imageView.setImageResource(R.drawable.camera_id_back);
                    break;
                case "camera_id_hand":
                    imageView.setImageResource(R.drawable.camera_id_hand);
                    break;
                case "camera_driving_font":
                    imageView.setImageResource(R.drawable.camera_driving_font);
                    break;
                case "camera_driving_back":
                    imageView.setImageResource(R.drawable.camera_driving_back);
                    break;
                case "camera_license":
                    imageView.setImageResource(R.drawable.camera_license);
                    break;
                default:
                    break;
            }
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.ECLAIR)
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.commit:
                // RESULT_OK is the only signal the caller acts on; the calling form reacts only to
                // this code and then opens the photo source chooser.
                setResult(RESULT_OK);
                finish();
                break;
            default:
                break;
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.ECLAIR)
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, R.anim.picker_exit);
    }
}
