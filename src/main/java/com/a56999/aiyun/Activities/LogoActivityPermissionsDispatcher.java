/*
 * Guards two LogoActivity actions with runtime permission checks: reading the user's location
 * (coarse and fine, request code 2) and downloading a new app (external storage write, request
 * code 3). Each WithCheck method runs the action at once when permission is already held.
 * Otherwise it hands the activity's rationale callback a request object, or asks the system
 * directly. The activity must forward its permission results to onRequestPermissionsResult, which
 * then runs the action, the never-ask-again handler or the denied handler. The download URL waits
 * in a static pending request between the ask and the result. Every request object holds the
 * activity weakly, so a target that has already been collected is skipped.
 */
package com.a56999.aiyun.Activities;

import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.GrantableRequest;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class LogoActivityPermissionsDispatcher {
    private static final int REQUEST_GETUSERLOCATION = 2;
    private static final int REQUEST_DOWNLOADNEWAPP = 3;
    private static final String[] PERMISSION_GETUSERLOCATION = new String[]{"android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION"};
    private static final String[] PERMISSION_DOWNLOADNEWAPP = new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"};
    /**
     * Set only when storage permission is missing and cleared after every code-3 result, so it
     * carries the URL across the system dialog.
     */
    private static GrantableRequest PENDING_DOWNLOADNEWAPP;

    private LogoActivityPermissionsDispatcher() {
    }

    static void getUserLocationWithCheck(LogoActivity target) {
        if(PermissionUtils.hasSelfPermissions(target, PERMISSION_GETUSERLOCATION)) {
            target.getUserLocation();
        } else if(PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_GETUSERLOCATION)) {
            target.showRationaleForLocationStorage(new LogoActivityPermissionsDispatcher.GetUserLocationPermissionRequest(target));
        } else {
            // The literal 2 is the same value as REQUEST_GETUSERLOCATION, so the result comes back
            // through case 2.
            ActivityCompat.requestPermissions(target, PERMISSION_GETUSERLOCATION, 2);
        }

    }

    static void downloadNewAppWithCheck(LogoActivity target, String mUrl) {
        if(PermissionUtils.hasSelfPermissions(target, PERMISSION_DOWNLOADNEWAPP)) {
            target.downloadNewApp(mUrl);
        } else {
            // Stored before either branch so that both the rationale path and the direct request
            // can later start the download with this URL.
            PENDING_DOWNLOADNEWAPP = new LogoActivityPermissionsDispatcher.DownloadNewAppPermissionRequest(target, mUrl);
            if(PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_DOWNLOADNEWAPP)) {
                target.showRationaleForWriteExtStorage(PENDING_DOWNLOADNEWAPP);
            } else {
                ActivityCompat.requestPermissions(target, PERMISSION_DOWNLOADNEWAPP, 3);
            }
        }

    }

    static void onRequestPermissionsResult(LogoActivity target, int requestCode, int[] grantResults) {
        switch(requestCode) {
            case 2:
                if(PermissionUtils.verifyPermissions(grantResults)) {
                    target.getUserLocation();
                } else if(!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_GETUSERLOCATION)) {
                    target.onLocationNeverAskAgain();
                } else {
                    target.onLocationDenied();
                }
                break;
            case 3:
                if(PermissionUtils.verifyPermissions(grantResults)) {
                    // Skips the grant when no download was waiting.
                    if(PENDING_DOWNLOADNEWAPP != null) {
                        PENDING_DOWNLOADNEWAPP.grant();
                    }
                } else if(!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_DOWNLOADNEWAPP)) {
                    target.onWriteExtStorageNeverAskAgain();
                } else {
                    target.onWriteExtStorageDenied();
                }

                // Cleared after every code-3 result, granted or denied, so a stale URL is never
                // downloaded later.
                PENDING_DOWNLOADNEWAPP = null;
            default:
        }
    }

    /**
     * Carries the URL so that the download can start once the permission is granted.
     */
    private static final class DownloadNewAppPermissionRequest implements GrantableRequest {
        private final WeakReference<LogoActivity> weakTarget;
        private final String mUrl;

        private DownloadNewAppPermissionRequest(LogoActivity target, String mUrl) {
            this.weakTarget = new WeakReference(target);
            this.mUrl = mUrl;
        }

        /**
         * Asks the system again, and the answer comes back through onRequestPermissionsResult with
         * code 3.
         */
        public void proceed() {
            LogoActivity target = (LogoActivity)this.weakTarget.get();
            if(target != null) {
                ActivityCompat.requestPermissions(target, LogoActivityPermissionsDispatcher.PERMISSION_DOWNLOADNEWAPP, 3);
            }

        }

        public void cancel() {
            LogoActivity target = (LogoActivity)this.weakTarget.get();
            if(target != null) {
                target.onWriteExtStorageDenied();
            }

        }

        /**
         * Called only from the result handler after all requested permissions were granted.
         */
        public void grant() {
            LogoActivity target = (LogoActivity)this.weakTarget.get();
            if(target != null) {
                target.downloadNewApp(this.mUrl);
            }

        }
    }

    /**
     * Has no grant step, because a granted code-2 result calls getUserLocation directly.
     */
    private static final class GetUserLocationPermissionRequest implements PermissionRequest {
        private final WeakReference<LogoActivity> weakTarget;

        private GetUserLocationPermissionRequest(LogoActivity target) {
            this.weakTarget = new WeakReference(target);
        }

        public void proceed() {
            LogoActivity target = (LogoActivity)this.weakTarget.get();
            if(target != null) {
                ActivityCompat.requestPermissions(target, LogoActivityPermissionsDispatcher.PERMISSION_GETUSERLOCATION, 2);
            }

        }

        public void cancel() {
            LogoActivity target = (LogoActivity)this.weakTarget.get();
            if(target != null) {
                target.onLocationDenied();
            }

        }
    }
}
