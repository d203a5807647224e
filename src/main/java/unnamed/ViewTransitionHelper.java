/*
 * Supports view transitions in two ways: it reaches hidden View members through reflection, and it
 * tracks transition alpha apart from a saved base alpha. The setFrame method and the mViewFlags
 * field are each looked up once. The result is cached in static fields with a flag, so a failed
 * lookup is not retried and the matching call does nothing. Transition alpha is a factor of the
 * base alpha kept in a view tag. Two recursive methods build matrices between a view's own
 * coordinates and those of its root.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.graphics.Matrix;
import android.view.View;
import android.view.ViewParent;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class ViewTransitionHelper {
    public static boolean setFrameResolved;

    public static Method setFrameMethod;

    public static boolean viewFlagsResolved;

    public static Field viewFlagsField;

    public void clearSavedAlpha(View view) {
        // Only a visible view loses its saved base; a hidden view keeps it, so its transition
        // alpha still scales against it.
        if (view.getVisibility() == View.VISIBLE) {
            view.setTag(
                    androidx.transition.R.id.save_non_transition_alpha, null);
        }
    }

    @SuppressLint("PrivateApi")
    public final void resolveSetFrame() {
        if (!setFrameResolved) {
            try {
                setFrameMethod = View.class.getDeclaredMethod("setFrame",
                        Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE);
                setFrameMethod.setAccessible(true);
            } catch (NoSuchMethodException e) {
                // ignore
            }
            // Set even when the lookup failed, so reflection runs at most once and setFrameMethod
            // stays null afterwards.
            setFrameResolved = true;
        }
    }

    public float getTransitionAlpha(View view) {
        Float savedAlpha = (Float) view.getTag(androidx.transition.R.id.save_non_transition_alpha);
        if (savedAlpha != null) {
            // Example: a saved base of 0.5 and a current alpha of 0.25 give a transition alpha of
            // 0.5.
            return view.getAlpha() / savedAlpha;
        }
        return view.getAlpha();
    }

    public void saveNonTransitionAlpha(View view) {
        if (view.getTag(androidx.transition.R.id.save_non_transition_alpha) == null) {
            // Only the first call records the base; later calls keep it, so a value already scaled
            // by a transition is not saved as the base.
            view.setTag(androidx.transition.R.id.save_non_transition_alpha, view.getAlpha());
        }
    }

    public void setFrame(View view, int left, int top, int right, int bottom) {
        resolveSetFrame();

        if (setFrameMethod != null) {
            try {
                setFrameMethod.invoke(view, left, top, right, bottom);
            } catch (IllegalAccessException e) {
                // ignore
            } catch (InvocationTargetException e) {
                // A failure inside the invoked setFrame is rethrown unchecked with its real cause,
                // while access failures are ignored.
                throw new RuntimeException(e.getCause());
            }
        }
    }

    public void setTransitionAlpha(View view, float alpha) {
        Float saveAlpha = (Float) view.getTag(androidx.transition.R.id.save_non_transition_alpha);
        if (saveAlpha != null) {
            // Example: base 0.8 and transition alpha 0.5 set the view's alpha to 0.4.
            view.setAlpha(saveAlpha * alpha);
        } else {
            view.setAlpha(alpha);
        }
    }

    public void setVisibilityFlags(View view, int mask) {
        if (!viewFlagsResolved) {
            try {
                viewFlagsField = View.class.getDeclaredField("mViewFlags");
                viewFlagsField.setAccessible(true);
            } catch (NoSuchFieldException e) {
                // ignore
            }
            viewFlagsResolved = true;
        }
        if (viewFlagsField != null) {
            try {
                int oldFlags = viewFlagsField.getInt(view);
                // 0xC covers the visibility bits of the view flags
                int newFlags = mask | (oldFlags & ~0xC);
                viewFlagsField.setInt(view, newFlags);
            } catch (IllegalAccessException e) {
                // ignore
            }
        }
    }

    public void computeMatrixToRoot(View view, Matrix matrix) {
        ViewParent parent = view.getParent();
        if (parent instanceof View) {
            View parentView = (View) parent;
            // The parents are handled first, so the matrix maps local points outward to the root.
            // The parent's scroll is subtracted because a child's left and top are measured in the
            // parent's scrolled content.
            computeMatrixToRoot(parentView, matrix);
            matrix.preTranslate(-parentView.getScrollX(), -parentView.getScrollY());
        }

        matrix.preTranslate(view.getLeft(), view.getTop());

        Matrix viewMatrix = view.getMatrix();

        if (!viewMatrix.isIdentity()) {
            matrix.preConcat(viewMatrix);
        }
    }

    /**
     * Builds the inverse of computeMatrixToRoot: post-operations in the reverse order, with scroll
     * added back and the view offset subtracted, so root points map into the view.
     */
    public void computeMatrixFromRoot(View view, Matrix matrix) {
        ViewParent parent = view.getParent();
        if (parent instanceof View) {
            View parentView = (View) parent;
            computeMatrixFromRoot(parentView, matrix);
            matrix.postTranslate(parentView.getScrollX(), parentView.getScrollY());
        }

        matrix.postTranslate(-view.getLeft(), -view.getTop());

        Matrix viewMatrix = view.getMatrix();

        if (!viewMatrix.isIdentity()) {
            Matrix inverse = new Matrix();
            // A view matrix that cannot be inverted, such as one with scale 0, is skipped and only
            // the translations apply.
            if (viewMatrix.invert(inverse)) {
                matrix.postConcat(inverse);
            }
        }
    }
}
