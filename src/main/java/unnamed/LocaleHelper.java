/*
 * Stores a language code in the "PREF_CONFIG" preferences under "lan" and applies it both as the
 * process default locale and as the locale of the given context's resources.
 */
package unnamed;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import java.util.Locale;

/**
 * Saves the chosen language ("en" or "ms") and applies it as the locale of a context's resources.
 */
public class LocaleHelper {

    public static String getSavedLanguage(Context context, String defaultCode) {
        return context.getSharedPreferences("PREF_CONFIG", Context.MODE_PRIVATE).getString("lan", defaultCode);
    }

    public static void setLocale(Context context) {
        // Reapplies the saved choice, or "en" when none is saved, and writes that code back.
        setLocale(context, getSavedLanguage(context, "en"));
    }

    public static void setLocale(Context context, String code) {
        // apply() writes to disk later, but reads through these preferences see the new value at
        // once.
        context.getSharedPreferences("PREF_CONFIG", Context.MODE_PRIVATE).edit().putString("lan", code).apply();
        Locale locale = new Locale(code);
        // This default is process-wide and affects any code that formats with Locale.getDefault().
        Locale.setDefault(locale);
        Resources resources = context.getResources();
        Configuration configuration = resources.getConfiguration();
        configuration.setLocale(locale);
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }
}
