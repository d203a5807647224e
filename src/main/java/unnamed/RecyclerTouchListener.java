/*
 * Turns raw touch events on a RecyclerView into horizontal swipes, taps on options and row taps.
 * Every gesture runs through handle(). ACTION_DOWN records the touched row, its foreground view
 * and its position. MOVE drags that foreground. UP snaps the row open or shut, or sends a tap to a
 * listener. Only one row stays open across gestures, tracked by openForeground and openPosition.
 * setSwipeListener must be called before swipes can start.
 */
package unnamed;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Swipe-to-reveal rows: a row's foreground view slides left by a drag to show the option views
 * (buttons) on its background; a tap on a shown option goes to the swipe listener and closes the
 * row. A tap on a closed row goes to the row callback.
 */
public class RecyclerTouchListener implements RecyclerView.OnItemTouchListener {

    /**
     * onRowClicked is called on a tap only when no row is open, with the adapter position found at
     * touch down.
     */
    public interface RowTouchCallback {
        void onRowClicked(int position);

        void onIndependentViewClicked(int independentViewID, int position);
    }

    public interface SwipeOptionsListener {
        void onSwipeOptionClicked(int viewID, int position);
    }

    private final RecyclerView recyclerView;
    private final int touchSlop;
    private RowTouchCallback rowCallback;
    /**
     * With no option ids set, optionsWidth() falls back to a quarter of the row's width.
     */
    private int[] optionIds = new int[0];
    private int foregroundId;
    private SwipeOptionsListener swipeListener;
    /**
     * row, foreground and position describe the current gesture and are replaced on each
     * ACTION_DOWN.
     */
    private View row;
    private View foreground;
    private int position = RecyclerView.NO_POSITION;
    /**
     * openForeground and openPosition survive across gestures and describe the one row left open,
     * if any.
     */
    private View openForeground;
    private int openPosition = RecyclerView.NO_POSITION;
    private float downX;
    private float downY;
    private boolean swiping;

    public RecyclerTouchListener(Activity activity, RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        // Scaled touch slop is the pixel distance a finger must travel before a move counts as a
        // drag.
        touchSlop = ViewConfiguration.get(activity).getScaledTouchSlop();
    }

    public void setRowTouchCallback(RowTouchCallback rowCallback) {
        this.rowCallback = rowCallback;
    }

    /** The ids of the option views on each row's background. */
    public void setSwipeViews(int... optionIds) {
        this.optionIds = optionIds;
    }

    /** The background's id is kept by the callers' layouts; only the foreground moves. */
    public void setSwipeListener(int foregroundId, int backgroundId, SwipeOptionsListener swipeListener) {
        this.foregroundId = foregroundId;
        this.swipeListener = swipeListener;
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        // Returning true here takes the rest of the gesture away from child views. handle()
        // returns true only while swiping or when a tap closes an open row.
        return handle(e);
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
        handle(e);
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }

    private boolean handle(MotionEvent e) {
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Raw screen coordinates stay steady while the foreground moves, and optionAt()
                // compares them with getLocationOnScreen.
                downX = e.getRawX();
                downY = e.getRawY();
                swiping = false;
                row = recyclerView.findChildViewUnder(e.getX(), e.getY());
                position = row == null ? RecyclerView.NO_POSITION : recyclerView.getChildAdapterPosition(row);
                // With no swipe listener, foreground stays null, so MOVE returns early and no
                // swipe can start.
                foreground = row == null || swipeListener == null ? null : row.findViewById(foregroundId);
                return false;
            case MotionEvent.ACTION_MOVE:
                if (foreground == null) {
                    return false;
                }
                float dx = e.getRawX() - downX;
                // The drag must pass the slop and be more horizontal than vertical. With a slop of
                // 24, dx=30 and dy=40 stay a scroll.
                if (!swiping && Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(e.getRawY() - downY)) {
                    swiping = true;
                    // Stops ancestors from intercepting, so they cannot take the horizontal drag
                    // mid-swipe.
                    recyclerView.getParent().requestDisallowInterceptTouchEvent(true);
                    if (openForeground != null && openForeground != foreground) {
                        close();
                    }
                }
                if (swiping) {
                    // An open row starts at -optionsWidth. With a width of 200 and dx=+50 it sits
                    // at -150, and the clamp keeps it between -200 and 0.
                    float start = foreground == openForeground ? -optionsWidth() : 0;
                    foreground.setTranslationX(Math.max(-optionsWidth(), Math.min(0, start + dx)));
                }
                return swiping;
            case MotionEvent.ACTION_UP:
                if (swiping) {
                    swiping = false;
                    // The row opens past half the width. At a width of 200, -120 opens it and -80
                    // springs it back shut.
                    if (foreground.getTranslationX() < -optionsWidth() / 2f) {
                        if (openForeground != null && openForeground != foreground) {
                            close();
                        }
                        foreground.animate().translationX(-optionsWidth());
                        openForeground = foreground;
                        openPosition = position;
                    } else {
                        foreground.animate().translationX(0);
                        // A row that was open and was dragged shut no longer counts as open.
                        if (openForeground == foreground) {
                            openForeground = null;
                        }
                    }
                    return true;
                }
                // A drag past the touch slop that was no swipe (a scroll) is no tap.
                if (position == RecyclerView.NO_POSITION || Math.hypot(e.getRawX() - downX, e.getRawY() - downY) > touchSlop) {
                    return false;
                }
                // While any row is open, a tap only closes it. It counts as an option only on the
                // open row itself. tapped is read before close() resets openPosition.
                if (openForeground != null) {
                    int option = openPosition == position ? optionAt(e) : 0;
                    int tapped = openPosition;
                    close();
                    if (option != 0) {
                        swipeListener.onSwipeOptionClicked(option, tapped);
                    }
                    return true;
                }
                if (rowCallback != null) {
                    rowCallback.onRowClicked(position);
                }
                return false;
            case MotionEvent.ACTION_CANCEL:
                if (swiping) {
                    swiping = false;
                    // A cancelled swipe returns to where it began: open rows reopen and closed
                    // rows close.
                    foreground.animate().translationX(foreground == openForeground ? -optionsWidth() : 0);
                }
                return false;
            default:
                return false;
        }
    }

    /**
     * Callers must check that openForeground is non-null first.
     */
    private void close() {
        openForeground.animate().translationX(0);
        openForeground = null;
        openPosition = RecyclerView.NO_POSITION;
    }

    /** The width the foreground uncovers: that of the row's option views, or a quarter row without them. */
    private int optionsWidth() {
        // Sums the visible options of the current gesture's row. Options that are GONE or
        // INVISIBLE add nothing.
        int width = 0;
        for (int id : optionIds) {
            View option = row.findViewById(id);
            if (option != null && option.getVisibility() == View.VISIBLE) {
                width += option.getWidth();
            }
        }
        return width > 0 ? width : row.getWidth() / 4;
    }

    /**
     * Returns the id of the first visible option whose on-screen bounds contain the raw touch, or
     * 0 if none does. The caller relies on 0 meaning that no option was hit.
     */
    private int optionAt(MotionEvent e) {
        int[] at = new int[2];
        for (int id : optionIds) {
            View option = row.findViewById(id);
            if (option != null && option.getVisibility() == View.VISIBLE) {
                option.getLocationOnScreen(at);
                if (e.getRawX() >= at[0] && e.getRawX() < at[0] + option.getWidth()
                        && e.getRawY() >= at[1] && e.getRawY() < at[1] + option.getHeight()) {
                    return id;
                }
            }
        }
        return 0;
    }
}
