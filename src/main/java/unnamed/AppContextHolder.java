/*
 * Keeps a process-wide Context in static fields. init stores the application context of the first
 * Context it receives and ignores later calls. getAppContext throws until init has run, and
 * getContextOrDefault prefers fallbackContext whenever it is set.
 */
package unnamed;

import android.content.Context;

public class AppContextHolder {
    public static Context appContext;
    public static Context fallbackContext;

    public static Context getAppContext() {
        if (null == appContext) {
            throw new NullPointerException("Context is null , must init first!");
        }
        return appContext;
    }

    public static Context getContextOrDefault() {
        if (null != fallbackContext) {
            return fallbackContext;
        }
        return appContext;
    }

    public static void init(Context context) {
        if (null == appContext) {
            appContext = context.getApplicationContext();
        }
    }
}
