/*
 * Guards IndexForDriverActivity's location lookup behind the coarse and fine location permissions.
 * getUserLocationWithCheck calls getUserLocation right away when both are held. Otherwise it
 * either shows the activity's rationale, giving it a request object, or asks the system directly.
 * The activity must forward its permission results to onRequestPermissionsResult. That method
 * resumes the lookup when the permissions are granted and otherwise reports either a plain denial
 * or "never ask again".
 */
package com.a56999.aiyun.Activities;

import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class IndexForDriverActivityPermissionsDispatcher {

    /**
     * The same request code is used by every request path and is the one matched in
     * onRequestPermissionsResult.
     */
    private static final int REQUEST_GETUSERLOCATION = 1;

    private static final String[] PERMISSION_GETUSERLOCATION = new String[]{"android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION"};

    private IndexForDriverActivityPermissionsDispatcher() {
    }

    static void getUserLocationWithCheck(IndexForDriverActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_GETUSERLOCATION)) {
            target.getUserLocation();
        } else {
            // A rationale is shown only when the system says one is due; otherwise the permission
            // dialog is requested straight away.
            if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_GETUSERLOCATION)) {
                target.showRationaleForLocationStorage(new GetUserLocationPermissionRequest(target));
            } else {
                ActivityCompat.requestPermissions(target, PERMISSION_GETUSERLOCATION, REQUEST_GETUSERLOCATION);
            }
        }
    }

    static void onRequestPermissionsResult(IndexForDriverActivity target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_GETUSERLOCATION:
                // The lookup resumes only when every requested permission was granted.
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.getUserLocation();
                } else {
                    // After a denial, a rationale that is no longer due means the user chose
                    // "never ask again".
                    if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_GETUSERLOCATION)) {
                        target.onLocationNeverAskAgain();
                    } else {
                        target.onLocationDenied();
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Lets the rationale UI continue or abandon the request later. The activity is held weakly, so
     * a pending rationale does not keep it in memory; both actions do nothing once it has been
     * collected.
     */
    private static final class GetUserLocationPermissionRequest implements PermissionRequest {
        private final WeakReference<IndexForDriverActivity> weakTarget;

        private GetUserLocationPermissionRequest(IndexForDriverActivity target) {
            this.weakTarget = new WeakReference<>(target);
        }

        @Override
        public void proceed() {
            IndexForDriverActivity target = weakTarget.get();
            if (target == null) return;
            ActivityCompat.requestPermissions(target, PERMISSION_GETUSERLOCATION, REQUEST_GETUSERLOCATION);
        }

        @Override
        public void cancel() {
            IndexForDriverActivity target = weakTarget.get();
            if (target == null) return;
            // Declining from the rationale is reported as an ordinary denial, not as "never ask
            // again".
            target.onLocationDenied();
        }
    }
}
