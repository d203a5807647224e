/*
 * Declares the app-level context, locale, localized and resource strings, preferences and package
 * name behind one interface.
 */
package unnamed;

import android.content.Context;

public interface AppContextProvider {
    Context getContext();

    String getLocale();

    String getLocalizedString(String word, String module);

    AppPreferences getPreferences();

    String getStringResource(String name);

    String getPackageName();
}
