/*
 * Gives null-tolerant equality and varargs hashing. It uses java.util.Objects on KitKat and later
 * and an equivalent inline form on older releases.
 */
package unnamed;

import android.os.Build;

import java.util.Arrays;
import java.util.Objects;

public class ObjectsCompat {

    public static boolean equals(Object a, Object b) {
        // Two nulls are equal, a null and a non-null are not, and otherwise a.equals(b) decides.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT ? Objects.equals(a, b) : a == b || a != null && a.equals(b);
    }

    public static int hash(Object... values) {
        // Both branches give the same array-content hash of the values.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT ? Objects.hash(values) : Arrays.hashCode(values);
    }

}
