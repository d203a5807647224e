/*
 * Smooth-scrolls a RecyclerView to a target position in two phases. Until the target view is laid
 * out, updateAction scrolls linearly along the unit scroll vector in 10000-pixel chunks and
 * onSeekTargetStep counts the pending distance down, starting a new chunk once it reaches zero.
 * When the target appears, onTargetFound decelerates it onto the padded edge picked by the last
 * vector's direction. onStop clears the pending deltas and the vector.
 */
package unnamed;

import android.content.Context;
import android.graphics.PointF;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;

import androidx.recyclerview.widget.RecyclerView;

public class SnapScroller extends RecyclerView.SmoothScroller {
  public final LinearInterpolator linearInterpolator;
  public final DecelerateInterpolator decelerateInterpolator;
  public final DisplayMetrics displayMetrics;
  public PointF targetVector;
  public float millisPerPixel;
  public boolean speedCalculated = false;
  public int pendingDx = 0;
  public int pendingDy = 0;
  
  public SnapScroller(Context context) {
    this.linearInterpolator = new LinearInterpolator();
    this.decelerateInterpolator = new DecelerateInterpolator();
    this.displayMetrics = context.getResources().getDisplayMetrics();
  }
  
  /**
   * Computed once from display density and cached: at densityDpi 160 it is 25 / 160 = 0.15625 ms
   * per pixel.
   */
  public final float getMillisPerPixel() {
    if (!this.speedCalculated) {
      this.millisPerPixel = this.calculateSpeedPerPixel(this.displayMetrics);
      this.speedCalculated = true;
    }
    
    return this.millisPerPixel;
  }
  
  public int getVerticalDirection() {
    // Sign of the last vector's y: 1, -1, or 0 when there is no vector or no vertical part.
    return this.targetVector != null && this.targetVector.y != 0.0F ? (double)this.targetVector.y > (double)0.0F ? 1 : -1 : 0;
  }
  
  
  public int getHorizontalDirection() {
    return this.targetVector != null && this.targetVector.x != 0.0F ? (double)this.targetVector.x > (double)0.0F ? 1 : -1 : 0;
  }
  
  
  public void updateAction(RecyclerView.SmoothScroller.Action action) {
    PointF targetVector = computeScrollVectorForPosition(this.getTargetPosition());
    if (targetVector != null && (targetVector.x != 0.0F || targetVector.y != 0.0F)) {
      this.normalize(targetVector);
      this.targetVector = targetVector;
      this.pendingDx = (int)(1.0E4F * targetVector.x);
      this.pendingDy = (int)(1.0E4F * targetVector.y);
      int time = this.calculateTimeForScrolling(10000);
      // Distance and time both grow by 1.2 so the scroll runs past the tracked chunk: at 160 dpi,
      // 10000 px takes ceil(1562.5) = 1563 ms, giving 12000 px over 1875 ms.
      int newTime = (int)(1.2F * time);
      action.update((int)((float)this.pendingDx * 1.2F), (int)((float)this.pendingDy * 1.2F), newTime, this.linearInterpolator);
    } else {
      // With no usable vector the scroller jumps straight to the position and stops.
      action.jumpTo(this.getTargetPosition());
      this.stop();
    }
  }

  @Override
  public void onStart() {
  }
  
  @Override
  public void onSeekTargetStep(int dx, int dy, RecyclerView.State state, RecyclerView.SmoothScroller.Action action) {
    // With no children laid out there is nothing to measure against, so the scroll ends.
    if (this.getChildCount() == 0) {
      this.stop();
    } else {
      this.pendingDx = this.getAdjustedDelta(this.pendingDx, dx);
      this.pendingDy = this.getAdjustedDelta(this.pendingDy, dy);
      if (this.pendingDx == 0 && this.pendingDy == 0) {
        this.updateAction(action);
      }
      
    }
  }
  
  public final int getAdjustedDelta(int currentDelta, int dy) {
    int rem = currentDelta - dy;
    // Subtracts the distance just scrolled and returns 0 once the remainder reaches zero or
    // changes sign: 100 and 30 give 70, 100 and 150 give 0.
    return currentDelta * rem > 0 ? rem : 0;
  }
  
  @Override
  public void onStop() {
    this.pendingDy = 0;
    this.pendingDx = 0;
    this.targetVector = null;
  }
  
  @Override
  public void onTargetFound(View targetView, RecyclerView.State state, RecyclerView.SmoothScroller.Action action) {
    int dx = this.calculateDxToSnap(targetView, this.getHorizontalDirection());
    int dy = this.calculateDyToSnap(targetView, this.getVerticalDirection());
    int distance = (int)Math.sqrt((double)(dx * dx + dy * dy));
    int time = this.calculateTimeForDeceleration(distance);
    // Straight-line distance truncated to int; when it is zero the time is zero and no update is
    // issued, as the view already sits aligned.
    if (time > 0) {
      // Snap distances run from view to box, so they are negated to become scroll amounts.
      action.update(-dx, -dy, time, this.decelerateInterpolator);
    }
    
  }
  
  public int calculateTimeForScrolling(int dx) {
    return (int)Math.ceil((double)((float)Math.abs(dx) * this.getMillisPerPixel()));
  }
  
  public int calculateTimeForDeceleration(int dx) {
    // Stretches the linear time for the deceleration curve: 300 px at 160 dpi gives ceil(46.875) =
    // 47 ms, then ceil(47 / 0.3356) = 141 ms.
    return (int)Math.ceil(this.calculateTimeForScrolling(dx) / 0.3356);
  }
  
  public float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
    return 25.0F / (float)displayMetrics.densityDpi;
  }
  
  public int calculateDxToSnap(View view, int direction) {
    RecyclerView.LayoutManager layoutManager = this.getLayoutManager();
    if (layoutManager != null && layoutManager.canScrollHorizontally()) {
      RecyclerView.LayoutParams params = (RecyclerView.LayoutParams)view.getLayoutParams();
      int left = layoutManager.getDecoratedLeft(view) - params.leftMargin;
      int right = layoutManager.getDecoratedRight(view) + params.rightMargin;
      int start = layoutManager.getPaddingLeft();
      int end = layoutManager.getWidth() - layoutManager.getPaddingRight();
      return this.calculateSnapDistance(left, right, start, end, direction);
    } else {
      return 0;
    }
  }
  
  public int calculateDyToSnap(View view, int direction) {
    RecyclerView.LayoutManager layoutManager = this.getLayoutManager();
    if (layoutManager != null && layoutManager.canScrollVertically()) {
      RecyclerView.LayoutParams params = (RecyclerView.LayoutParams)view.getLayoutParams();
      int top = layoutManager.getDecoratedTop(view) - params.topMargin;
      int bottom = layoutManager.getDecoratedBottom(view) + params.bottomMargin;
      int start = layoutManager.getPaddingTop();
      int end = layoutManager.getHeight() - layoutManager.getPaddingBottom();
      return this.calculateSnapDistance(top, bottom, start, end, direction);
    } else {
      return 0;
    }
  }
  
  /**
   * Preference -1 aligns the view's start with the box start, 1 aligns the ends, and 0 moves only
   * a view that sticks out: with box 0..1000, view -50..200 gives 50, view 900..1100 gives -100, a
   * fully visible view gives 0.
   */
  public int calculateSnapDistance(int viewStart, int viewEnd, int boxStart, int boxEnd, int snapPreference) {
    int dx;
    if (snapPreference == -1) {
      dx = boxStart - viewStart;
    } else if (snapPreference != 0) {
      if (snapPreference != 1) {
        throw new IllegalArgumentException("snap preference should be one of the constants defined in SmoothScroller, starting with SNAP_");
      }
      
      dx = boxEnd - viewEnd;
    } else {
      int startOffset = boxStart - viewStart;
      if (startOffset > 0) {
        dx = startOffset;
      } else {
        int endOffset = boxEnd - viewEnd;
        if (endOffset < 0) {
          dx = endOffset;
        } else {
          dx = 0;
        }
      }
    }
    
    return dx;
  }
}
