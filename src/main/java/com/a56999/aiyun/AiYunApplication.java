/*
 * Lifecycle callbacks registered in onCreate keep a started-activity count and the latest started
 * or resumed activity. They also mirror each creation and destruction into AppManager's activity
 * list.
 */
package com.a56999.aiyun;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.a56999.aiyun.Utils.AppManager;

/**
 * 应用入口: 记录当前前台的Activity和已启动(started)的Activity数量, 并保存一个静态实例,
 * 供没有Context的类(如AiYunWebSocket、ToastUtil、AiYunHttpManager)读取资源。
 */
public class AiYunApplication extends Application {

    /**
     * Null until onCreate runs.
     */
    private static AiYunApplication instance;

    private Activity mActivity; // 当前最近一次启动/恢复的Activity
    private int finalCount; // 已启动的Activity数量, 0表示应用在后台

    public static AiYunApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before the callbacks are registered, so getInstance works from the first activity
        // on.
        instance = this;
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                AppManager.getAppManager().addActivity(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
                // Starts and stops pair up. For example, A starts (1), B starts (2), then A stops
                // (1), so the app is still in the foreground.
                finalCount++;
                // Set on start as well as on resume, so the activity counts as current before its
                // onResume.
                mActivity = activity;
            }

            @Override
            public void onActivityResumed(Activity activity) {
                mActivity = activity;
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
                finalCount--;
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                AppManager.getAppManager().removeActivity(activity);
                // Cleared only when the destroyed activity is the current one; a newer current
                // activity is kept.
                if (mActivity == activity) {
                    mActivity = null;
                }
            }
        });
    }

    /**
     * @return 当前处于前台(最近一次started/resumed)的Activity, 没有时为null
     */
    public Activity getActivity() {
        return mActivity;
    }

    /**
     * @return 已启动(onStart之后、onStop之前)的Activity数量, 0表示应用在后台
     */
    public int getFinalCount() {
        return finalCount;
    }
}
