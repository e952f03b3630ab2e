/*
 * Keeps a process-wide stack of live activities. Callers push an activity when it is created and
 * remove it when it is destroyed, currentActivity reads the newest entry, and AppExit finishes
 * every activity still on the stack and then empties it. The stack is static, so every caller of
 * the single AppManager sees the same one.
 */
package com.a56999.aiyun.Utils;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.Stack;

/**
 * Activity栈管理: AiYunApplication在每个Activity创建时入栈、销毁时出栈。
 */
public class AppManager {

    private static final Stack<Activity> activityStack = new Stack<>();
    private static AppManager instance;

    private AppManager() {
    }

    public static AppManager getAppManager() {
        if (instance == null) {
            instance = new AppManager();
        }
        return instance;
    }

    public void addActivity(Activity activity) {
        activityStack.add(activity);
    }

    public void removeActivity(Activity activity) {
        activityStack.remove(activity);
    }

    /**
     * @return 栈顶(最后创建)的Activity, 栈空时为null
     */
    public Activity currentActivity() {
        if (activityStack.isEmpty()) {
            return null;
        }
        return activityStack.lastElement();
    }

    /**
     * 退出应用: 结束栈中所有Activity
     */
    public void AppExit(Context context) {
        // The loop walks a copy, so removeActivity calls made while activities are finishing
        // cannot change the list being iterated.
        for (Activity activity : new ArrayList<>(activityStack)) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        activityStack.clear();
    }
}
