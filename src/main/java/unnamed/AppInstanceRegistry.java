/*
 * Keeps one AppInstanceRegistry per package name. Each is created on first request as a ti1 and
 * then cached in a static map. getInstance uses the application context when one exists, and keys
 * the lookup by that context's package name.
 */
package unnamed;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

@Deprecated
public abstract class AppInstanceRegistry implements ci1 {
    public static final Map<String, AppInstanceRegistry> INSTANCES = new HashMap<>();
    public static final Object LOCK = new Object();

    public static AppInstanceRegistry getInstance(Context context) {
        Context applicationContext = context.getApplicationContext();
        if (applicationContext != null) {
            context = applicationContext;
        }
        return getInstanceForPackage(context, context.getPackageName());
    }

    public static AppInstanceRegistry getInstanceForPackage(
        Context context, String packageName) {
        AppInstanceRegistry resourceList;

        // Holding the lock across the lookup and the insert means concurrent callers asking for
        // the same package get the same instance. Once cached, that instance is returned whatever
        // context is passed later.
        synchronized (LOCK) {
            resourceList = INSTANCES.get(packageName);
            if (resourceList == null) {
                resourceList = new ti1(context, packageName);
                INSTANCES.put(packageName, resourceList);
            }
        }

        return resourceList;
    }
}
