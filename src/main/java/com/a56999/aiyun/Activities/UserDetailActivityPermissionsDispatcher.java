/*
 * Runs UserDetailActivity.getBitmap only once WRITE_EXTERNAL_STORAGE is held. getBitmapWithCheck
 * calls it at once if the permission is granted; otherwise it stores a pending request and shows
 * the rationale or asks the system with request code 6. onRequestPermissionsResult must be called
 * from the activity; it then either grants the pending request or reports denial, and clears the
 * static pending slot either way.
 */
package com.a56999.aiyun.Activities;

import android.support.v4.app.ActivityCompat;

import com.a56999.aiyun.Beans.AiYunBeanUserBaseData;

import java.lang.ref.WeakReference;

import permissions.dispatcher.GrantableRequest;
import permissions.dispatcher.PermissionUtils;

final class UserDetailActivityPermissionsDispatcher {
    private static final String[] PERMISSION_GETBITMAP = new String[] {"android.permission.WRITE_EXTERNAL_STORAGE"};

    private static final int REQUEST_GETBITMAP = 6;

    /**
     * Static and single: a second check before the result arrives overwrites the first pending
     * request and its user data.
     */
    private static GrantableRequest PENDING_GETBITMAP;

    private UserDetailActivityPermissionsDispatcher() {
    }

    static void getBitmapWithCheck(UserDetailActivity target, AiYunBeanUserBaseData userBaseData) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_GETBITMAP)) {
            target.getBitmap(userBaseData);
        } else {
            PENDING_GETBITMAP = new UserDetailActivityPermissionsDispatcher.GetBitmapPermissionRequest(target,userBaseData);
            if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_GETBITMAP)) {
                target.showRationaleForWriteStorage(PENDING_GETBITMAP);
            } else {
                ActivityCompat.requestPermissions(target, PERMISSION_GETBITMAP, REQUEST_GETBITMAP);
            }
        }
    }

    static void onRequestPermissionsResult(UserDetailActivity target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_GETBITMAP:
                // verifyPermissions succeeds only if every entry in grantResults is granted; an
                // empty array, such as from a cancelled dialog, counts as denied.
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    if (PENDING_GETBITMAP != null) {
                        PENDING_GETBITMAP.grant();
                    }
                } else {
                    // After a denial, the rationale being unavailable means the user chose "don't
                    // ask again", so the never-ask callback runs instead of the plain denial.
                    if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_GETBITMAP)) {
                        target.onWriteStorageNeverAskAgain();
                    } else {
                        target.onWriteStorageDenied();
                    }
                }
                // Cleared after every result for code 6, whether granted or not, so a late grant()
                // cannot repeat the load.
                PENDING_GETBITMAP = null;
                break;
            default:
                break;
        }
    }

    private static final class GetBitmapPermissionRequest implements GrantableRequest {
        /**
         * A weak reference, so the static pending slot does not keep a destroyed activity alive;
         * each callback does nothing once the activity has been collected.
         */
        private final WeakReference<UserDetailActivity> weakTarget;
        private final AiYunBeanUserBaseData userBaseData;

        private GetBitmapPermissionRequest(UserDetailActivity target,AiYunBeanUserBaseData baseData) {
            this.weakTarget = new WeakReference<>(target);
            this.userBaseData = baseData;
        }

        @Override
        public void proceed() {
            UserDetailActivity target = weakTarget.get();
            if (target == null) return;
            ActivityCompat.requestPermissions(target, PERMISSION_GETBITMAP, REQUEST_GETBITMAP);
        }

        @Override
        public void cancel() {
            UserDetailActivity target = weakTarget.get();
            if (target == null) return;
            target.onWriteStorageDenied();
        }

        @Override
        public void grant() {
            UserDetailActivity target = weakTarget.get();
            if (target == null) return;
            // Uses the user data captured when the request was created, not whatever the activity
            // holds now.
            target.getBitmap(userBaseData);
        }
    }
}
