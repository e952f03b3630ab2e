/*
 * Gates takePhoto behind storage and camera permissions, using request code 10. takePhotoWithCheck
 * calls takePhoto at once if both are held; otherwise it shows the rationale first or asks the
 * system directly. onRequestPermissionsResult routes the answer to takePhoto, onTakePhotoDenied or
 * onTakePhotoNeverAskAgain.
 */
package com.a56999.aiyun.newApp.view.activity;

import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class BusOperatorRegisterActivityPermissionsDispatcher {
  /**
   * Request code that the activity's onRequestPermissionsResult must forward here for the outcome
   * to be handled.
   */
  private static final int REQUEST_TAKEPHOTO = 10;

  private static final String[] PERMISSION_TAKEPHOTO = new String[] {"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.CAMERA"};

  private BusOperatorRegisterActivityPermissionsDispatcher() {
  }

  static void takePhotoWithCheck(BusOperatorRegisterActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_TAKEPHOTO)) {
      target.takePhoto();
    } else {
      if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_TAKEPHOTO)) {
        target.showRationaleForTakePhoto(new TakePhotoPermissionRequest(target));
      } else {
        ActivityCompat.requestPermissions(target, PERMISSION_TAKEPHOTO, REQUEST_TAKEPHOTO);
      }
    }
  }

  static void onRequestPermissionsResult(BusOperatorRegisterActivity target, int requestCode,
      int[] grantResults) {
    switch (requestCode) {
      case REQUEST_TAKEPHOTO:
      // Succeeds only if every entry in grantResults is granted.
      if (PermissionUtils.verifyPermissions(grantResults)) {
        target.takePhoto();
      } else {
        // After a denial, no further rationale means the user chose not to be asked again, so the
        // never-ask path is taken instead of plain denial.
        if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_TAKEPHOTO)) {
          target.onTakePhotoNeverAskAgain();
        } else {
          target.onTakePhotoDenied();
        }
      }
      break;
    }
  }

  /**
   * Holds the activity weakly, so a pending rationale dialog does not keep a destroyed activity
   * alive. proceed and cancel do nothing once it has been collected.
   */
  private static final class TakePhotoPermissionRequest implements PermissionRequest {
    private final WeakReference<BusOperatorRegisterActivity> weakTarget;

    private TakePhotoPermissionRequest(BusOperatorRegisterActivity target) {
      this.weakTarget = new WeakReference<BusOperatorRegisterActivity>(target);
    }

    @Override
    public void proceed() {
      BusOperatorRegisterActivity target = weakTarget.get();
      if (target == null) return;
      ActivityCompat.requestPermissions(target, PERMISSION_TAKEPHOTO, REQUEST_TAKEPHOTO);
    }

    @Override
    public void cancel() {
      BusOperatorRegisterActivity target = weakTarget.get();
      if (target == null) return;
      target.onTakePhotoDenied();
    }
  }
}
