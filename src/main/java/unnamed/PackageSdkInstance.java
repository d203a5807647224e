/*
 * Keeps one SdkInstance per package name in a static map guarded by instancesLock. getInstance
 * resolves the package name from the application context, records it in currentPackageName and
 * defers to getInstanceForPackage. That method returns the cached instance or creates and stores a
 * new PackageSdkInstance.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public class PackageSdkInstance extends SdkInstance {
    public static final Map<String, SdkInstance> instances = new HashMap<>();
    public static final Object instancesLock = new Object();
    public static String currentPackageName;

    public PackageSdkInstance(Context context, String str) {
        AppInstanceRegistry.getInstanceForPackage(context, str);
    }

    public static SdkInstance getInstance(Context context) {
        Context applicationContext = context.getApplicationContext();
        // Falls back to the given context when getApplicationContext returns null, so a package
        // name is still obtained.
        if (applicationContext != null) {
            context = applicationContext;
        }
        String packageName = context.getPackageName();
        currentPackageName = packageName;
        return getInstanceForPackage(context, packageName);
    }

    public static SdkInstance getInstanceForPackage(Context context, String str) {
        // A null or empty package name skips the lock and throws IllegalArgumentException.
        if (!TextUtils.isEmpty(str)) {
            synchronized (instancesLock) {
                // Lookup and insertion happen under one lock, so two threads asking for the same
                // package get the same instance and the constructor runs once per name.
                SdkInstance sdkInstance = instances.get(str);
                if (sdkInstance != null) {
                    return sdkInstance;
                }
                PackageSdkInstance packageSdkInstance = new PackageSdkInstance(context, str);
                instances.put(str, packageSdkInstance);
                return packageSdkInstance;
            }
        }
        throw new IllegalArgumentException("packageName can not be empty");
    }
}
