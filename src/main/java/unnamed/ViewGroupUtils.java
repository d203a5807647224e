/*
 * Chooses a ViewGroup overlay and a layout-suppression call according to the running SDK level.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.os.Build;
import android.view.ViewGroup;

public class ViewGroupUtils {

    public static mm getOverlay(ViewGroup group) {
        if (Build.VERSION.SDK_INT >= 18) {
            // At SDK 18 or above, wraps the group in lm. Below 18, it uses km.g instead.
            return new lm(group);
        } else {
            return km.g(group);
        }
    }

    public static boolean sSuppressLayoutAllowed = true;

    @SuppressLint("NewApi")
    public static void suppressLayoutReflective(ViewGroup group, boolean suppress) {
        if (sSuppressLayoutAllowed) {
            try {
                // If the method is missing at runtime, the static flag is cleared, so every later
                // call skips straight past it without trying again.
                group.suppressLayout(suppress);
            } catch (NoSuchMethodError e) {
                sSuppressLayoutAllowed = false;
            }
        }
    }

    public static void suppressLayout(ViewGroup group, boolean suppress) {
        // At SDK 29 and above, calls the public method directly. From 18 to 28, goes through the
        // guarded path. Below 18, delegates to om.b.
        if (Build.VERSION.SDK_INT >= 29) {
            group.suppressLayout(suppress);
        } else if (Build.VERSION.SDK_INT >= 18) {
            suppressLayoutReflective(group, suppress);
        } else {
            om.b(group, suppress);
        }
    }
}
