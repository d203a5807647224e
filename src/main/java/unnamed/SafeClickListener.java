package unnamed;

import android.os.SystemClock;
import android.view.View;

/**
 * Passes a click on only when a second has gone by since the last click it passed, so a double tap
 * acts once.
 */
public class SafeClickListener implements View.OnClickListener {
    private final View.OnClickListener onSafeClick;
    private long nextClickTime;

    public SafeClickListener(View.OnClickListener onSafeClick) {
        this.onSafeClick = onSafeClick;
    }

    @Override
    public void onClick(View v) {
        long now = SystemClock.elapsedRealtime();
        if (now < nextClickTime) {
            return;
        }
        nextClickTime = now + 1000;
        onSafeClick.onClick(v);
    }
}
