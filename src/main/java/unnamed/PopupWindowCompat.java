package unnamed;

import androidx.core.view.GravityCompat;
import androidx.core.view.ViewCompat;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public final class PopupWindowCompat {


    /**
     * Lookup cache for API levels below 23. It is shared across all popups and never reset.
     */
    public static Method sSetWindowLayoutTypeMethod;
    public static boolean sSetWindowLayoutTypeMethodAttempted;

    /**
     * Calls {@link PopupWindow#setOverlapAnchor(boolean)} on API 23+. On API 21 and 22 the
     * hidden mOverlapAnchor field is set through reflection; older versions do nothing.
     *
     * @param popupWindow popup window you are configuring
     * @param overlapAnchor whether popup window should overlap its anchor view
     */
    public static void setOverlapAnchor(PopupWindow popupWindow, boolean overlapAnchor) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            popupWindow.setOverlapAnchor(overlapAnchor);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // The lookup happens at most once. If it fails, the field stays null and later calls
            // return without trying again.
            if (!sOverlapAnchorFieldAttempted) {
                try {
                    sOverlapAnchorField = PopupWindow.class.getDeclaredField("mOverlapAnchor");
                    sOverlapAnchorField.setAccessible(true);
                } catch (NoSuchFieldException e) {
                    // Ignore.
                }
                sOverlapAnchorFieldAttempted = true;
            }

            if (sOverlapAnchorField != null) {
                try {
                    // A failed write is ignored, so the popup keeps its earlier overlap setting.
                    sOverlapAnchorField.set(popupWindow, overlapAnchor);
                } catch (IllegalAccessException e) {
                    // Ignore.
                }
            }
        }
    }

    public static Field sOverlapAnchorField;
    public static boolean sOverlapAnchorFieldAttempted;

    /**
     * Compatibility shim for PopupWindow.setWindowLayoutType, which is available
     * on API 23+. If running on API 23+, this method calls it, on lower APIs
     * it calls the method through reflection.
     */
    public static void setWindowLayoutType(PopupWindow popupWindow, int type) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            popupWindow.setWindowLayoutType(type);
        } else {
            // The method is looked up once. Any failure leaves it null and makes later calls
            // no-ops.
            if (!sSetWindowLayoutTypeMethodAttempted) {
                try {
                    sSetWindowLayoutTypeMethod = PopupWindow.class.getDeclaredMethod(
                            "setWindowLayoutType", int.class);
                    sSetWindowLayoutTypeMethod.setAccessible(true);
                } catch (Exception e) {
                    // Ignore.
                }
                sSetWindowLayoutTypeMethodAttempted = true;
            }
            if (sSetWindowLayoutTypeMethod != null) {
                try {
                    // Exceptions from the invoke are swallowed, and the layout type stays
                    // unchanged.
                    sSetWindowLayoutTypeMethod.invoke(popupWindow, type);
                } catch (Exception e) {
                }
            }
        }
    }

    /**
     * Compatibility shim for PopupWindow.showAsDropDown(View, int, int, int), which is
     * available on API 19+. If running on API 19+, this method calls it, on lower APIs
     * it falls back to the available API.
     *
     * @param anchor the view on which to pin the popup window
     * @param xoff A horizontal offset from the anchor in pixels
     * @param yoff A vertical offset from the anchor in pixels
     * @param gravity Controls how the popup will be positioned
     */
    public static void showAsDropDown(PopupWindow popupWindow, View anchor,
                                      int xoff, int yoff, int gravity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            popupWindow.showAsDropDown(anchor, xoff, yoff, gravity);
        } else {
            int adjustedXOff = xoff;
            // Resolves start and end gravity against the anchor's layout direction before testing
            // for RIGHT.
            if ((GravityCompat.getAbsoluteGravity(gravity, ViewCompat.getLayoutDirection(anchor))
                    & Gravity.HORIZONTAL_GRAVITY_MASK) == Gravity.RIGHT) {
                // Aligns the popup's right edge with the anchor's. Popup 300 wide and anchor 100
                // wide reduces xoff by 200. Below API 19, only horizontal RIGHT gravity has an
                // effect.
                adjustedXOff -= popupWindow.getWidth() - anchor.getWidth();
            }
            popupWindow.showAsDropDown(anchor, adjustedXOff, yoff);
        }
    }

}
