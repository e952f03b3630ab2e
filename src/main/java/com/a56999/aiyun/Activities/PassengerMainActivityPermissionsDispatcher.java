/*
 * Guards two PassengerMainActivity actions behind runtime permissions: showUserLocation needs both
 * location permissions, and getBitmap needs external storage write. Each WithCheck method runs its
 * action at once if it is already granted. Otherwise it asks the activity to show a rationale with
 * a request object, or asks the system directly under request code 4 or 5. The activity must pass
 * its onRequestPermissionsResult here, which runs the action on grant or reports a denial or
 * never-ask-again. getBitmap's argument waits in the static PENDING_GETBITMAP until the result
 * comes back, then it is cleared.
 */
package com.a56999.aiyun.Activities;

import android.support.v4.app.ActivityCompat;

import com.a56999.aiyun.Beans.AiYunBeanUserBaseData;

import java.lang.ref.WeakReference;

import permissions.dispatcher.GrantableRequest;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class PassengerMainActivityPermissionsDispatcher {
    /**
     * These request codes tell the two flows apart in onRequestPermissionsResult, so the activity
     * must not reuse 4 or 5 for other requests.
     */
    private static final int REQUEST_SHOWUSERLOCATION = 4;

    private static final int REQUEST_GETBITMAP = 5;

    private static final String[] PERMISSION_SHOWUSERLOCATION = new String[]{"android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION"};

    private static final String[] PERMISSION_GETBITMAP = new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"};

    /**
     * Static, so only one getBitmap request can wait at a time; a second call before the result
     * replaces the first one's userBaseData.
     */
    private static GrantableRequest PENDING_GETBITMAP;

    private PassengerMainActivityPermissionsDispatcher() {
    }

    static void showUserLocationWithCheck( PassengerMainActivity target) {
        // Both location permissions must already be held to skip the request.
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_SHOWUSERLOCATION)) {
            target.showUserLocation();
        } else {
            if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_SHOWUSERLOCATION)) {
                // The activity decides through proceed(), which asks the system, or cancel(),
                // which reports a denial.
                target.showRationaleForLocationStorage( new ShowUserLocationPermissionRequest(target));
            } else {
                ActivityCompat.requestPermissions(target, PERMISSION_SHOWUSERLOCATION, REQUEST_SHOWUSERLOCATION);
            }
        }
    }

    static void getBitmapWithCheck( PassengerMainActivity target, AiYunBeanUserBaseData userBaseData) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_GETBITMAP)) {
            target.getBitmap(userBaseData);
        } else {
            // Stored before branching, so both the rationale path and the direct request can
            // resume with this userBaseData once the result arrives.
            PENDING_GETBITMAP = new GetBitmapPermissionRequest(target, userBaseData);
            if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_GETBITMAP)) {
                target.showRationaleForWriteStorage( PENDING_GETBITMAP);
            } else {
                ActivityCompat.requestPermissions(target, PERMISSION_GETBITMAP, REQUEST_GETBITMAP);
            }
        }
    }

    static void onRequestPermissionsResult( PassengerMainActivity target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_SHOWUSERLOCATION:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.showUserLocation();
                } else {
                    // A denial with no rationale to show is treated as never-ask-again; a denial
                    // with a rationale is an ordinary denial.
                    if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_SHOWUSERLOCATION)) {
                        target.onLocationNeverAskAgain();
                    } else {
                        target.onLocationDenied();
                    }
                }
                break;
            case REQUEST_GETBITMAP:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    // grant() runs getBitmap with the stored userBaseData; if nothing is pending,
                    // a grant does nothing.
                    if (PENDING_GETBITMAP != null) {
                        PENDING_GETBITMAP.grant();
                    }
                } else {
                    if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_GETBITMAP)) {
                        target.onWriteStorageNeverAskAgain();
                    } else {
                        target.onWriteStorageDenied();
                    }
                }
                // Cleared after both grant and denial, so old data cannot be reused by a later
                // result.
                PENDING_GETBITMAP = null;
                break;
            default:
                break;
        }
    }

    private static final class ShowUserLocationPermissionRequest implements PermissionRequest {
        /**
         * The weak reference keeps the request from holding the activity alive; if the activity is
         * gone, each method returns without acting.
         */
        private final WeakReference<PassengerMainActivity> weakTarget;

        private ShowUserLocationPermissionRequest( PassengerMainActivity target) {
            this.weakTarget = new WeakReference<>(target);
        }

        @Override
        public void proceed() {
            PassengerMainActivity target = weakTarget.get();
            if (target == null) return;
            ActivityCompat.requestPermissions(target, PERMISSION_SHOWUSERLOCATION, REQUEST_SHOWUSERLOCATION);
        }

        @Override
        public void cancel() {
            PassengerMainActivity target = weakTarget.get();
            if (target == null) return;
            target.onLocationDenied();
        }
    }

    private static final class GetBitmapPermissionRequest implements GrantableRequest {
        private final WeakReference<PassengerMainActivity> weakTarget;

        private final AiYunBeanUserBaseData userBaseData;

        private GetBitmapPermissionRequest( PassengerMainActivity target, AiYunBeanUserBaseData userBaseData) {
            this.weakTarget = new WeakReference<>(target);
            this.userBaseData = userBaseData;
        }

        @Override
        public void proceed() {
            PassengerMainActivity target = weakTarget.get();
            if (target == null) return;
            ActivityCompat.requestPermissions(target, PERMISSION_GETBITMAP, REQUEST_GETBITMAP);
        }

        @Override
        public void cancel() {
            PassengerMainActivity target = weakTarget.get();
            if (target == null) return;
            target.onWriteStorageDenied();
        }

        /**
         * Called only from onRequestPermissionsResult after a grant, running getBitmap with the
         * data captured at request time.
         */
        @Override
        public void grant() {
            PassengerMainActivity target = weakTarget.get();
            if (target == null) return;
            target.getBitmap(userBaseData);
        }
    }
}
