/*
 * A clickable text span that, when clicked, asks its owning accessibility node to perform the
 * stored action id, passing this span's id in the action arguments so the action says which span
 * was hit.
 */
package unnamed;

import android.os.Bundle;
import android.text.style.ClickableSpan;
import android.view.View;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

public final class AccessibleSpan extends ClickableSpan {

  public final int spanId;
  public final AccessibilityNodeInfoCompat owner;
  public final int mAction;

  public AccessibleSpan(int spanId, AccessibilityNodeInfoCompat owner, int action) {
    this.spanId = spanId;
    this.owner = owner;
    mAction = action;
  }

  @Override
  public void onClick(View view) {
    Bundle args = new Bundle();
    args.putInt("ACCESSIBILITY_CLICKABLE_SPAN_ID", spanId);
    owner.performAction(mAction, args);
  }

}
