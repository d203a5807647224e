package unnamed;

import androidx.core.view.ViewPropertyAnimatorListener;
import androidx.core.view.ViewPropertyAnimatorUpdateListener;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.os.Build;
import android.view.View;
import android.view.animation.Interpolator;

import java.lang.ref.WeakReference;

/**
 * Forwards method calls to the {@link android.view.ViewPropertyAnimator} of a weakly held view.
 */
public final class ViewPropertyAnimatorCompat {
    /**
     * The view is held weakly so this object does not keep it alive. Once it is collected, every
     * call does nothing, and getDuration returns 0.
     */
    public WeakReference<View> mView;

    /**
     * Each action runs at most once: the listener clears the field before running it.
     */
    public Runnable mStartAction = null;
    public Runnable mEndAction = null;

    /**
     * -1 means no layer type to restore. A value of 0 or more is restored on end, then reset to
     * -1.
     */
    public int mLayerType = -1;

    public ViewPropertyAnimatorCompat(View view) {
        mView = new WeakReference<>(view);
    }


    /**
     * Animates the alpha value of the view.
     *
     * @param value The alpha value to set, where 1.0 is opaque and 0 is completely transparent
     * @return This object, allowing calls to methods in this class to be chained.
     */
    public ViewPropertyAnimatorCompat alpha(float value) {
        View view = mView.get();
        if (view != null) {
            view.animate().alpha(value);
        }
        return this;
    }

    /**
     * Cancels all animations that are currently running on this view.
     */
    public void cancel() {
        View view = mView.get();
        if (view != null) {
            view.animate().cancel();
        }
    }

    /**
     * Returns the duration currently set on the view's animator.
     *
     * @return The currently set duration, or 0 if the view is no longer available.
     * @see #setDuration(long)
     */
    public long getDuration() {
        View view = mView.get();
        if (view != null) {
            return view.animate().getDuration();
        } else {
            return 0;
        }
    }

    public ViewPropertyAnimatorCompat setDuration(long value) {
        View view = mView.get();
        if (view != null) {
            view.animate().setDuration(value);
        }
        return this;
    }

    /**
     * Sets the interpolator for the underlying animator that animates the values
     * of this object.
     *
     * @param interpolator The TimeInterpolator to be used for ongoing animations.
     * @return This object, allowing calls to methods in this class to be chained.
     */
    public ViewPropertyAnimatorCompat setInterpolator(Interpolator interpolator) {
        View view = mView.get();
        if (view != null) {
            view.animate().setInterpolator(interpolator);
        }
        return this;
    }

    /**
     * Sets a listener for events in the underlying Animators that run the property
     * animations.
     *
     * @param listener The listener to be called with AnimatorListener events.
     * @return This object, allowing calls to methods in this class to be chained.
     */
    public ViewPropertyAnimatorCompat setListener(final ViewPropertyAnimatorListener listener) {
        final View view = mView.get();
        if (view != null) {
            // From API 16 the listener is forwarded directly, with no wrapper or tag.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                setListenerInternal(view, listener);
            } else {
                // Below API 16 the listener is kept in a view tag and called through a ListenerWrapper.
                view.setTag(2113929216, listener);
                // The wrapper reads the tag when each event fires. Setting a new listener replaces
                // the tag, and the next event reaches the new listener.
                setListenerInternal(view, new ListenerWrapper(this));
            }
        }
        return this;
    }

    /**
     * A null listener clears any listener already set on the view's animator.
     */
    public final void setListenerInternal(final View view,
                                     final ViewPropertyAnimatorListener listener) {
        if (listener != null) {
            view.animate().setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationCancel(Animator animation) {
                    listener.onAnimationCancel(view);
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    listener.onAnimationEnd(view);
                }

                @Override
                public void onAnimationStart(Animator animation) {
                    listener.onAnimationStart(view);
                }
            });
        } else {
            view.animate().setListener(null);
        }
    }

    /**
     * Sets the delay before the animation starts.
     *
     * @see #setDuration(long)
     * @see #setInterpolator(Interpolator)
     */
    public ViewPropertyAnimatorCompat setStartDelay(long value) {
        View view = mView.get();
        if (view != null) {
            view.animate().setStartDelay(value);
        }
        return this;
    }

    /**
     * Registers a listener that will be called at each animation frame during the
     * animation.
     *
     * @param listener The listener to be called with ValueAnimator update events.
     * @return This object, allowing calls to methods in this class to be chained.
     */
    public ViewPropertyAnimatorCompat setUpdateListener(final ViewPropertyAnimatorUpdateListener listener) {
        final View view = mView.get();
        // Below API 19 the update listener is dropped without effect. A null listener clears an
        // existing one.
        if (view != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            ValueAnimator.AnimatorUpdateListener updateListener = null;

            if (listener != null) {
                updateListener = new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        listener.onAnimationUpdate(view);
                    }
                };
            }

            view.animate().setUpdateListener(updateListener);
        }
        return this;
    }

    /**
     * Starts the currently pending property animations immediately.
     */
    public void start() {
        View view = mView.get();
        if (view != null) {
            view.animate().start();
        }
    }

    /**
     * Animates the <code>translationY</code> property of the underlying view to the given value.
     *
     * @param value The target translation along the Y axis.
     * @return This object, allowing calls to methods in this class to be chained.
     */
    public ViewPropertyAnimatorCompat translationY(float value) {
        View view = mView.get();
        if (view != null) {
            view.animate().translationY(value);
        }
        return this;
    }

    public static class ListenerWrapper implements ViewPropertyAnimatorListener {
        public ViewPropertyAnimatorCompat mCompat;

        public boolean mWasStarted;

        public ListenerWrapper(ViewPropertyAnimatorCompat compat) {
            mCompat = compat;
        }

        @Override
        public void onAnimationCancel(View view) {
            // A tag that is not a ViewPropertyAnimatorListener, or is missing, means the event is
            // not passed on.
            final Object listenerTag = view.getTag(2113929216);
            final ViewPropertyAnimatorListener listener = listenerTag instanceof ViewPropertyAnimatorListener
                    ? (ViewPropertyAnimatorListener) listenerTag : null;
            if (listener != null) {
                listener.onAnimationCancel(view);
            }
        }

        @SuppressLint("WrongConstant")
        @Override
        public void onAnimationEnd(View view) {
            // Restores the layer type saved before the animation and marks it as consumed.
            if (mCompat.mLayerType >= 0) {
                view.setLayerType(mCompat.mLayerType, null);
                mCompat.mLayerType = -1;
            }
            // Below API 16, end work runs once per start. mWasStarted becomes true after the first
            // end, so a repeat end is ignored until onAnimationStart resets it.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN || !mWasStarted) {
                if (mCompat.mEndAction != null) {
                    Runnable endAction = mCompat.mEndAction;
                    // The field is cleared before running, so an end action that triggers another
                    // end cannot run twice.
                    mCompat.mEndAction = null;
                    endAction.run();
                }
                final Object listenerTag = view.getTag(2113929216);
                final ViewPropertyAnimatorListener listener = listenerTag instanceof ViewPropertyAnimatorListener
                        ? (ViewPropertyAnimatorListener) listenerTag : null;
                if (listener != null) {
                    listener.onAnimationEnd(view);
                }
                mWasStarted = true;
            }
        }

        @Override
        public void onAnimationStart(View view) {
            // Reset here so the following end is handled.
            mWasStarted = false;
            if (mCompat.mLayerType >= 0) {
                // Layer type 2 applies only while animating and only when a layer type was saved
                // for restoring.
                view.setLayerType(View.LAYER_TYPE_HARDWARE, null);
            }
            if (mCompat.mStartAction != null) {
                Runnable startAction = mCompat.mStartAction;
                mCompat.mStartAction = null;
                startAction.run();
            }
            final Object listenerTag = view.getTag(2113929216);
            final ViewPropertyAnimatorListener listener = listenerTag instanceof ViewPropertyAnimatorListener
                    ? (ViewPropertyAnimatorListener) listenerTag : null;
            if (listener != null) {
                listener.onAnimationStart(view);
            }
        }
    }
}
