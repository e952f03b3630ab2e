/*
 * Routes the camera-and-storage permission check for the employee registration screen.
 * takePhotoWithCheck either runs takePhoto at once, hands a request object to the activity's
 * rationale method, or asks the system directly. The activity must forward its permission result
 * here so that request code 12 ends in takePhoto, onTakePhotoNeverAskAgain or onTakePhotoDenied.
 */
package com.a56999.aiyun.newApp.view.activity;

import android.Manifest;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class EmployeesRegisterActivityPermissionsDispatcher {

    /**
     * Ties the system's permission result back to this flow; onRequestPermissionsResult ignores
     * any other code.
     */
    private static final int REQUEST_TAKEPHOTO = 12;

    /**
     * takePhoto runs only when both of these are granted.
     */
    private static final String[] PERMISSION_TAKEPHOTO = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA};

    private EmployeesRegisterActivityPermissionsDispatcher() {
    }

    static void takePhotoWithCheck(@NonNull EmployeesRegisterActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_TAKEPHOTO)) {
            target.takePhoto();
        } else {
            // The request object lets the activity continue to the system prompt or cancel once
            // the user has read the rationale.
            if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_TAKEPHOTO)) {
                target.showRationaleForTakePhoto(new TakePhotoPermissionRequest(target));
            } else {
                ActivityCompat.requestPermissions(target, PERMISSION_TAKEPHOTO, REQUEST_TAKEPHOTO);
            }
        }
    }

    static void onRequestPermissionsResult(@NonNull EmployeesRegisterActivity target, int requestCode, @NonNull int[] grantResults) {
        switch (requestCode) {
            case REQUEST_TAKEPHOTO:
                // One denied entry out of the two counts as a denial.
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.takePhoto();
                } else {
                    // If no rationale is offered after a denial, the user has asked not to be
                    // prompted again, so the never-ask callback is used instead of the plain
                    // denied one.
                    if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_TAKEPHOTO)) {
                        target.onTakePhotoNeverAskAgain();
                    } else {
                        target.onTakePhotoDenied();
                    }
                }
                break;
            default:
                break;
        }
    }

    private static final class TakePhotoPermissionRequest implements PermissionRequest {
        /**
         * The reference is weak so that a pending rationale does not keep a closed activity in
         * memory.
         */
        private final WeakReference<EmployeesRegisterActivity> weakTarget;

        private TakePhotoPermissionRequest(EmployeesRegisterActivity target) {
            this.weakTarget = new WeakReference<>(target);
        }

        @Override
        public void proceed() {
            EmployeesRegisterActivity target = weakTarget.get();
            // The activity may be gone by the time the user answers the rationale; in that case
            // nothing happens.
            if (target == null) return;
            ActivityCompat.requestPermissions(target, PERMISSION_TAKEPHOTO, REQUEST_TAKEPHOTO);
        }

        @Override
        public void cancel() {
            EmployeesRegisterActivity target = weakTarget.get();
            if (target == null) return;
            // Cancelling the rationale reports the same denied callback as refusing the system
            // prompt.
            target.onTakePhotoDenied();
        }
    }
}
