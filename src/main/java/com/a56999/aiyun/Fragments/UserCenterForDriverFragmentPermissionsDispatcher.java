/*
 * Guards getBitmap behind the storage permission. If the permission is held, the fragment method
 * runs at once. Otherwise the call is saved as a pending request holding the user data, and either
 * the rationale callback runs or the system dialog is requested with code 9. The fragment forwards
 * results to onRequestPermissionsResult, which grants the pending call or routes to the denied or
 * never-ask callback, then clears it.
 */
package com.a56999.aiyun.Fragments;

import com.a56999.aiyun.Beans.AiYunBeanUserBaseData;

import java.lang.ref.WeakReference;

import permissions.dispatcher.GrantableRequest;
import permissions.dispatcher.PermissionUtils;

final class UserCenterForDriverFragmentPermissionsDispatcher {
    private static final int REQUEST_GETBITMAP = 9;

    private static final String[] PERMISSION_GETBITMAP = new String[] {"android.permission.WRITE_EXTERNAL_STORAGE"};

    /**
     * Static and single, so only one call can wait at a time; a newer check replaces an earlier
     * pending one.
     */
    private static GrantableRequest PENDING_GETBITMAP;

    private UserCenterForDriverFragmentPermissionsDispatcher() {
    }

    static void getBitmapWithCheck(UserCenterForDriverFragment target, AiYunBeanUserBaseData userBaseData) {
        if (PermissionUtils.hasSelfPermissions(target.getActivity(), PERMISSION_GETBITMAP)) {
            target.getBitmap(userBaseData);
        } else {
            PENDING_GETBITMAP = new GetBitmapPermissionRequest(target, userBaseData);
            // On the rationale path the fragment's callback decides whether to proceed or cancel
            // the saved request.
            if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_GETBITMAP)) {
                target.showRationaleForWriteStorage(PENDING_GETBITMAP);
            } else {
                target.requestPermissions(PERMISSION_GETBITMAP, REQUEST_GETBITMAP);
            }
        }
    }

    static void onRequestPermissionsResult(UserCenterForDriverFragment target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_GETBITMAP:
                // Passes only when every entry in grantResults is granted.
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    if (PENDING_GETBITMAP != null) {
                        PENDING_GETBITMAP.grant();
                    }
                } else {
                    // A denial after which no rationale would be shown means the user chose not to
                    // be asked again.
                    if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_GETBITMAP)) {
                        target.onWriteStorageNeverAskAgain();
                    } else {
                        target.onWriteStorageDenied();
                    }
                }
                // Cleared after any outcome, so a later result with this code finds nothing to
                // grant.
                PENDING_GETBITMAP = null;
                break;
            default:
                break;
        }
    }

    /**
     * Holds the fragment through a weak reference so a waiting request does not keep a destroyed
     * fragment alive; each callback does nothing once the fragment has been collected.
     */
    private static final class GetBitmapPermissionRequest implements GrantableRequest {
        private final WeakReference<UserCenterForDriverFragment> weakTarget;

        private final AiYunBeanUserBaseData userBaseData;

        private GetBitmapPermissionRequest(UserCenterForDriverFragment target, AiYunBeanUserBaseData userBaseData) {
            this.weakTarget = new WeakReference<>(target);
            this.userBaseData = userBaseData;
        }

        @Override
        public void proceed() {
            UserCenterForDriverFragment target = weakTarget.get();
            if (target == null) return;
            target.requestPermissions(PERMISSION_GETBITMAP, REQUEST_GETBITMAP);
        }

        @Override
        public void cancel() {
            UserCenterForDriverFragment target = weakTarget.get();
            if (target == null) return;
            target.onWriteStorageDenied();
        }

        @Override
        public void grant() {
            UserCenterForDriverFragment target = weakTarget.get();
            if (target == null) return;
            target.getBitmap(userBaseData);
        }
    }
}
