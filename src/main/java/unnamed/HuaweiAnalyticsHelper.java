package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;

import com.huawei.hms.analytics.HiAnalytics;
import com.huawei.hms.analytics.HiAnalyticsInstance;
import com.norraren.main.R;

/**
 * Huawei analytics on devices without Google services, and the login confirmation used there in
 * place of the Google login path.
 */
public class HuaweiAnalyticsHelper {
    public static HiAnalyticsInstance analytics;

    public static void initialize(Context context) {
        analytics = HiAnalytics.getInstance(context);
    }

    /**
     * Reports the login attempt, then asks to go on; the listener gets back which login (password
     * or biometric) was asked for.
     */
    public static void showLoginDialog(Activity activity, LoginDialogListener listener, boolean isPasswordOnly) {
        if (analytics != null) {
            Bundle bundle = new Bundle();
            bundle.putString("method", isPasswordOnly ? "password" : "biometric");
            analytics.onEvent("login", bundle);
        }
        new AlertDialog.Builder(activity)
                .setMessage(isPasswordOnly ? R.string.huaweiLoginPassword : R.string.huaweiLoginBiometric)
                .setCancelable(false)
                .setPositiveButton(R.string.LoginLogin, (dialog, which) -> listener.onPositiveButtonClicked(isPasswordOnly))
                .setNegativeButton(R.string.btnCancel, (dialog, which) -> listener.onNegativeButtonClicked(isPasswordOnly))
                .show();
    }
}
