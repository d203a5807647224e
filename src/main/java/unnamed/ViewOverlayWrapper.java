/*
 * Shows loaded drawables by adding them to a view's overlay and removes them when cleared; the
 * overlay is fetched once in the constructor, so the view must not be null.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewOverlay;

/**
 * An implementation of {@link DrawableCallback} backed by a
 * {@link android.view.ViewOverlay}.
 */
public class ViewOverlayWrapper implements DrawableCallback {

    public final ViewOverlay overlay;

    public ViewOverlayWrapper(View view) {
        this.overlay = view.getOverlay();
    }

    @Override
    public void onDrawableLoaded(Drawable drawable) {
        overlay.add(drawable);
    }

    @Override
    public void onDrawableCleared(Drawable drawable) {
        overlay.remove(drawable);
    }
}
