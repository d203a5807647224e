/*
 * Builds a dimmed, modal drop-down list anchored to a view: the constructor dims the activity
 * window, fills a ListPopupWindow from the given names and installs a dismiss listener that undoes
 * the dimming; show and dismiss just forward to the popup.
 */
package unnamed;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ArrayAdapter;

import androidx.appcompat.widget.ListPopupWindow;

import com.norraren.main.R;

public class SpinnerPopup {
    public ListPopupWindow popupWindow;

    public SpinnerPopup(Activity activity, View layout, String[] names) {

        // The dimming is applied here in the constructor, before show is called, and only the
        // dismiss listener undoes it.
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = 0.6f;
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        activity.getWindow().setAttributes(lp);

        popupWindow = new ListPopupWindow(activity);
        // Each name becomes one row laid out with R.layout.list_item.
        ArrayAdapter<String> listAdapter = new ArrayAdapter<String>(activity, R.layout.list_item, names);

        popupWindow.setAdapter(listAdapter);
        popupWindow.setAnchorView(layout);
        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setAnimationStyle(R.style.myPopupAnimation);
        int[] location = {0, 0};

        // location[0] is the anchor's screen x; its negation is passed to setHorizontalOffset.
        layout.getLocationOnScreen(location);
        // Places the popup 10 pixels below the anchor.
        popupWindow.setVerticalOffset(10);
        // Example: an anchor whose left edge is at screen x 48 gives an offset of -48, so the
        // full-width popup starts at the screen's left edge instead of under the anchor.
        popupWindow.setHorizontalOffset(0 - location[0]);
        popupWindow.setModal(true);

        // Puts the window alpha back to 1.0 and clears FLAG_DIM_BEHIND.
        popupWindow.setOnDismissListener(() -> {
            WindowManager.LayoutParams lp1 = activity.getWindow().getAttributes();
            lp1.alpha = 1.0f;
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            activity.getWindow().setAttributes(lp1);
        });
    }

    public void dismiss() {
        popupWindow.dismiss();
    }

    public ListPopupWindow getPopupWindow() {
        return popupWindow;
    }

    public void show() {
        popupWindow.show();
    }
}
