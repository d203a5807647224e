/*
 * Two soft-keyboard helpers. One hides the keyboard for a view's window. The other watches layout
 * passes of an activity's content view, judges keyboard visibility from how much window height the
 * visible frame has lost, and reports only changes.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;

public class KeyboardUtils {

    public interface OnKeyboardVisibilityListener {
        void onVisibilityChanged(boolean visible);
    }

    /**
     * Does nothing when either argument is null or the input method service is missing. The view
     * supplies the window token the keyboard is attached to.
     */
    public static void hideKeyboard(Context context, View view) {
        if (context == null || view == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /** Reports each change of the soft keyboard: shown when it covers over 15% of the window. */
    public static void setOnKeyboardVisibilityListener(Activity activity, OnKeyboardVisibilityListener listener) {
        final View root = activity.findViewById(android.R.id.content);
        root.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            // Holds the last reported state and starts false, so the first callback comes only
            // once the keyboard is seen as shown.
            private boolean visible;

            @Override
            public void onGlobalLayout() {
                Rect frame = new Rect();
                root.getWindowVisibleDisplayFrame(frame);
                int height = root.getRootView().getHeight();
                // Example: a root view 2000 px tall with a visible frame of 1400 px loses 600,
                // which is more than 300, so the keyboard counts as shown.
                boolean shown = height - frame.height() > height * 0.15;
                // Layout passes happen often, and this comparison stops the listener from hearing
                // the same value again.
                if (shown != visible) {
                    visible = shown;
                    listener.onVisibilityChanged(shown);
                }
            }
        });
    }
}
