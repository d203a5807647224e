/*
 * Base activity that asks for a group of runtime permissions at once and reports back through two
 * abstract callbacks. requestAppPermissions either shows the system prompt or, when every
 * permission is already held, calls onPermissionsGranted directly. The prompt's answer arrives in
 * onRequestPermissionsResult, which calls one of the callbacks with the same request code.
 */
package com.norraren.main.utils.common;

import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

public abstract class RuntimePermissionsActivity extends BaseContext {

  public abstract void onPermissionsGranted(int requestCode);

  public abstract void onPermissionsDeny(int requestCode);

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  @Override
  public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);

    // Granted is 0 and denied is -1, so the sum is 0 only when every entry is granted. For results
    // {0, -1} the sum is -1 and the deny callback runs. An empty array, as from a cancelled
    // prompt, also goes to deny.
    int permissionCheck = 0;
    for (int permission : grantResults) {
      permissionCheck = permissionCheck + permission;
    }

    if ((grantResults.length > 0) && permissionCheck == PackageManager.PERMISSION_GRANTED) {
      onPermissionsGranted(requestCode);
    } else {
      onPermissionsDeny(requestCode);
    }
  }

  public void requestAppPermissions(final String[] requestedPermissions, final int requestCode) {

    int permissionCheck = 0;
    boolean shouldShowRequestPermissionRationale = false;
    for (String permission : requestedPermissions) {
      permissionCheck = permissionCheck + ContextCompat.checkSelfPermission(this, permission);
      shouldShowRequestPermissionRationale = shouldShowRequestPermissionRationale
          || ActivityCompat.shouldShowRequestPermissionRationale(this, permission);
    }
    // Same summing rule: one missing permission makes the sum negative, and the whole array is
    // requested, including permissions already held.
    if ((permissionCheck != PackageManager.PERMISSION_GRANTED)) {
      ActivityCompat.requestPermissions(this, requestedPermissions, requestCode);
    } else {
      onPermissionsGranted(requestCode);
    }
  }
}
