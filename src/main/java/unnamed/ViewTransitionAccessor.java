/*
 * Forwards each ViewAccessBase operation directly to the matching android.view.View method meant
 * for transition frameworks: setting all four bounds in one call, transition-only visibility and
 * alpha, and mapping a Matrix between a view's local and global coordinates. It keeps no state of
 * its own.
 */
package unnamed;

import android.graphics.Matrix;
import android.view.View;

public class ViewTransitionAccessor extends ViewAccessBase {

    @Override
    public void setViewBounds(View view, int left, int top, int right, int bottom) {
        view.setLeftTopRightBottom(left, top, right, bottom);
    }

    @Override
    public void setViewVisibility(View view, int visibility) {
        view.setTransitionVisibility(visibility);
    }

    @Override
    public void setViewAlpha(View view, float alpha) {
        view.setTransitionAlpha(alpha);
    }

    @Override
    public float getViewAlpha(View view) {
        return view.getTransitionAlpha();
    }

    @Override
    public void transformToLocal(View view, Matrix matrix) {
        view.transformMatrixToLocal(matrix);
    }

    @Override
    public void transformToGlobal(View view, Matrix matrix) {
        view.transformMatrixToGlobal(matrix);
    }
}
