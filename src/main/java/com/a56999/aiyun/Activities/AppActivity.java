package com.a56999.aiyun.Activities;

import android.support.v7.app.AppCompatActivity;

/**
 * 启动页、引导页等不需要提示栏和加载框的页面的父类
 */
public class AppActivity extends AppCompatActivity {
}
