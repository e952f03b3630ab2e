// Stand-in for the Alibaba Cloud push SDK (com.alibaba.sdk.android.push.noonesdk): hands out the
// process-wide CloudPushService. There is no push server behind it: every call is answered at once
// with onSuccess, carrying the account or alias it was given.
package com.alibaba.sdk.android.push.noonesdk;

import com.alibaba.sdk.android.push.CloudPushService;
import com.alibaba.sdk.android.push.CommonCallback;

public final class PushServiceFactory {
    private static final CloudPushService SERVICE = new CloudPushService() {
        @Override
        public void bindAccount(String account, CommonCallback callback) {
            answer(callback, account);
        }

        @Override
        public void unbindAccount(CommonCallback callback) {
            answer(callback, null);
        }

        @Override
        public void addAlias(String alias, CommonCallback callback) {
            answer(callback, alias);
        }

        @Override
        public void removeAlias(String alias, CommonCallback callback) {
            answer(callback, alias);
        }

        @Override
        public void clearNotifications() {
            // This stand-in posts no notifications of its own, so there is nothing to clear.
        }
    };

    private PushServiceFactory() {
    }

    public static CloudPushService getCloudPushService() {
        return SERVICE;
    }

    private static void answer(CommonCallback callback, String value) {
        if (callback != null) {
            callback.onSuccess(value == null ? "" : value);
        }
    }
}
