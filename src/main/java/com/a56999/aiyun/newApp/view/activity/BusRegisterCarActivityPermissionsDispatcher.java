/*
 * Handles the takePhoto permission flow for the bus form. If write-storage and camera permission
 * are both held, it calls takePhoto. If the system asks for a rationale, it shows that first.
 * Otherwise it requests both permissions under code 11. The activity passes its results here: a
 * full grant runs takePhoto, and a refusal goes to the never-ask-again or denied callback.
 */
package com.a56999.aiyun.newApp.view.activity;

import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class BusRegisterCarActivityPermissionsDispatcher {
  private static final int REQUEST_TAKEPHOTO = 11;

  private static final String[] PERMISSION_TAKEPHOTO = {"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.CAMERA"};

  private BusRegisterCarActivityPermissionsDispatcher() {
  }

  static void takePhotoWithCheck(BusRegisterCarActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_TAKEPHOTO)) {
      target.takePhoto();
    } else if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_TAKEPHOTO)) {
      target.showRationaleForTakePhoto(new TakePhotoPermissionRequest(target));
    } else {
      ActivityCompat.requestPermissions(target, PERMISSION_TAKEPHOTO, REQUEST_TAKEPHOTO);
    }
  }

  static void onRequestPermissionsResult(BusRegisterCarActivity target, int requestCode, int[] grantResults) {
    switch (requestCode) {
      case REQUEST_TAKEPHOTO:
        // verifyPermissions needs every entry in grantResults to be granted; if only one of the
        // two is granted, the request counts as refused.
        if (PermissionUtils.verifyPermissions(grantResults)) {
          target.takePhoto();
        } else {
          // After a refusal, no rationale means the user chose never to be asked again. If a
          // rationale would still show, the refusal is an ordinary denial.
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
     * A weak reference is held so that a pending rationale does not keep a destroyed activity
     * alive. If the activity is gone, proceed and cancel do nothing.
     */
    private final WeakReference<BusRegisterCarActivity> weakTarget;

    private TakePhotoPermissionRequest(BusRegisterCarActivity target) {
      this.weakTarget = new WeakReference<>(target);
    }

    @Override
    public void proceed() {
      BusRegisterCarActivity target = weakTarget.get();
      if (target != null) {
        ActivityCompat.requestPermissions(target, PERMISSION_TAKEPHOTO, REQUEST_TAKEPHOTO);
      }
    }

    @Override
    public void cancel() {
      BusRegisterCarActivity target = weakTarget.get();
      if (target != null) {
        target.onTakePhotoDenied();
      }
    }
  }
}
