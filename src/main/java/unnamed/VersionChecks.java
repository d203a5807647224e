/*
 * Holds one flag, computed when the interface is initialized, that is true on API level 27 or
 * higher.
 */
package unnamed;

import android.os.Build;

public interface VersionChecks {
    boolean isApi27OrHigher = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1;
}
