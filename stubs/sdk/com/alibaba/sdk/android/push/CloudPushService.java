// Stand-in for the Alibaba Cloud push SDK (com.alibaba.sdk.android.push): the push service the
// app binds its account and alias to (see PushServiceFactory for how calls are answered).
package com.alibaba.sdk.android.push;

public interface CloudPushService {
    void bindAccount(String account, CommonCallback callback);

    /** callback may be null. */
    void unbindAccount(CommonCallback callback);

    void addAlias(String alias, CommonCallback callback);

    /** alias null stands for every alias. */
    void removeAlias(String alias, CommonCallback callback);

    void clearNotifications();
}
