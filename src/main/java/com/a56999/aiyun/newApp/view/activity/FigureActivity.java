/*
 * Shows one of two permit sample pictures in a floating window sized from the screen width. The
 * picture is chosen by the "type" extra, and tapping the hint area closes the window with a custom
 * exit animation.
 */
package com.a56999.aiyun.newApp.view.activity;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.a56999.aiyun.Activities.BaseActivity;
import com.a56999.aiyun.R;

public class FigureActivity extends BaseActivity implements  View.OnClickListener{
    private ImageView imageView;
    private LinearLayout linearLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before the content view is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_figure);

        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        // The window is 75% of the screen width wide and 1.5 times that tall; for example, a 1080
        // px wide screen gives 810 x 1215.
        getWindow().setLayout((int) (dm.widthPixels * 0.75) , (int) (dm.widthPixels * 0.75 * 1.5));
        // Transparent, so only the layout shows and not the default window background.
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        imageView = (ImageView)findViewById(R.id.img_figure);
        linearLayout = (LinearLayout)findViewById(R.id.figure_hint);
        linearLayout.setOnClickListener(this);

        // Any type other than "figure1" shows the second picture.
        if(getIntent().getStringExtra("type").equals("figure1")){
            imageView.setImageResource(R.drawable.road_transport_permit_one);
        }else{
            imageView.setImageResource(R.drawable.road_transport_permit_two);
        }
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.ECLAIR)
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.figure_hint:
                finish();
                break;
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.ECLAIR)
    @Override
    public void finish() {
        super.finish();
        // Done in finish so every close that goes through finish plays picker_exit, with no enter
        // animation for the screen underneath.
        overridePendingTransition(0, R.anim.picker_exit);
    }
}
