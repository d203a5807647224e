/*
 * Callback interface that reports a loaded drawable, or a placeholder when the drawable is
 * cleared.
 */
package unnamed;

import android.graphics.drawable.Drawable;

public interface DrawableCallback {
    void onDrawableLoaded(Drawable drawable);
    void onDrawableCleared(Drawable placeholder);
}
