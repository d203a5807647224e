package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's key-value settings, kept in the "PREF_CONFIG" shared preferences. Built once by
 * ApplicationController before any read.
 */
public class AppConfig {

    private static SharedPreferences preferences;

    public AppConfig(Context context) {
        preferences = context.getSharedPreferences("PREF_CONFIG", Context.MODE_PRIVATE);
    }

    // An absent key reads as "".
    public static String getString(String key) {
        return preferences.getString(key, "");
    }

    public static void putString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    // "FMI" or "PRODUCT"
    public static String getSelectedMode() {
        return getString("selectedMode");
    }

    public static void setSelectedMode(String mode) {
        putString("selectedMode", mode);
    }

    // True while the investment ("INV") home module is not snoozed.
    public static boolean getInvFlag() {
        return !getString("snooze").contains("INV");
    }
}
