/*
 * Makes sure notifications are allowed, then finishes with RESULT_OK when they are enabled and
 * RESULT_CANCELED when they are not. On Android 13 and later without the permission it shows the
 * system request. Otherwise it shows its own dialog, which offers the app's notification settings
 * or cancel. Every path ends in done, which checks the real notification state rather than the
 * user's answer.
 */
package com.norraren.main.view.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.app.NotificationManagerCompat;

import com.norraren.main.utils.common.BaseContext;
import com.norraren.main.R;

/**
 * Post-login step 117: asks for the notification permission (Android 13 and later) or sends the
 * user to the app's notification settings, then returns RESULT_OK when notifications are on and
 * RESULT_CANCELED otherwise.
 */
public class NotificationPermission extends BaseContext {

    private AlertDialog dialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After a recreation nothing is asked again unless the dialog was showing when state was
        // saved; a pending system request or settings screen still reports back to this activity.
        if (savedInstanceState != null && !savedInstanceState.getBoolean("dialogShowing")) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
                && ActivityCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
            // The answer arrives in onRequestPermissionsResult, which ignores the code and the
            // grant results.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.POST_NOTIFICATIONS}, 117);
        } else {
            dialog = new AlertDialog.Builder(this)
                    .setTitle(R.string.notificationPermissionTitle)
                    .setMessage(R.string.notificationPermissionMessage)
                    .setCancelable(false)
                    .setPositiveButton(R.string.PushNotificationGoToSetting, (dialog, which) -> {
                        Intent intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
                        intent.putExtra(Settings.EXTRA_APP_PACKAGE, getPackageName());
                        // Started for a result so that coming back from settings calls
                        // onActivityResult and thus done.
                        startActivityForResult(intent, 1008);
                    })
                    .setNegativeButton(R.string.btnCancel, (dialog, which) -> done())
                    .show();
        }
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Records whether the custom dialog is up, which onCreate reads after a recreation to
        // decide whether to show it again.
        outState.putBoolean("dialogShowing", dialog != null && dialog.isShowing());
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        done();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        done();
    }

    private void done() {
        // A denied request or unchanged settings both leave notifications off and give
        // RESULT_CANCELED.
        setResult(NotificationManagerCompat.from(this).areNotificationsEnabled() ? RESULT_OK : RESULT_CANCELED);
        finish();
    }
}
