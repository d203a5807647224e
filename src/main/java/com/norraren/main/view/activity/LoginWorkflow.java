/*
 * Chooses the screen after login: each construction starts at most one activity and then returns.
 * The order of checks is pending TAC verification (request 116), pending terms text (109), the
 * biometric permission screen (108), the notification permission screen (117), and finally
 * MainActivity with extra "typ" 5. The static flags record that the fingerprint and notification
 * screens were already opened, so a later construction moves past them. Both flags are cleared
 * only when the main screen is reached.
 */
package com.norraren.main.view.activity;

import android.app.Activity;
import android.content.Intent;

import androidx.core.app.NotificationManagerCompat;

import unnamed.AppState;
import unnamed.AppSessionManager;
import unnamed.FingerprintHelper;
import unnamed.UserTracker;

public class LoginWorkflow {
    public final static String TAG = "LoginWorkflow";

    /**
     * Marks the biometric permission screen as already shown in this login run.
     */
    public static boolean showFingerprintScreen;
    /**
     * Set the same way for the notification step, so a refused permission does not reopen it.
     */
    public static boolean showNotificationScreen;

    // Opens the first pending post-login step, or the main screen when none is left
    public LoginWorkflow(final Activity activity) {
        // Requires AppState.profileHeader to be set before construction.
        if (AppState.profileHeader.pendingTAC) {
            activity.startActivityForResult(new Intent(activity, TacVerification.class), 116);
            return;
        }

        String pendingTerms = AppState.pendingTermsText;
        // Null or empty terms text skips the terms screen.
        if (pendingTerms != null && !pendingTerms.isEmpty()) {
            activity.startActivityForResult(new Intent(activity, TermsAndConditions.class), 109);
            return;
        }



        if (!showFingerprintScreen && FingerprintHelper.isFingerprintAvailable(activity)) {
            int status = FingerprintHelper.getFingerprintStatus();
            // Only status 0 opens the biometric screen; any other status continues to the
            // notification check.
            if (status == 0) {
                showFingerprintScreen = true;
                activity.startActivityForResult(new Intent(activity, BiometricPermissionActivity.class), 108);
                return;
            }
        }

        NotificationManagerCompat notificationSettings = NotificationManagerCompat.from(activity);
        if(!showNotificationScreen && !notificationSettings.areNotificationsEnabled()) {
            showNotificationScreen = true;
            activity.startActivityForResult(new Intent(activity, NotificationPermission.class), 117);
            return;
        }

        // Cleared here so the next login run can show both permission screens again.
        showFingerprintScreen = false;
        showNotificationScreen = false;



        AppSessionManager.toggleSessionFlag();


        // Tags the tracked user with the profile's epfNo before the main screen opens.
        UserTracker.setUser(AppState.profileHeader.epfNo);

        Intent intent = new Intent(activity, MainActivity.class);
        intent.putExtra("typ", 5);
        activity.startActivity(intent);

    }
}
