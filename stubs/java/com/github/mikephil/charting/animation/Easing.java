// Stand-in for MPAndroidChart's com.github.mikephil.charting.animation.Easing (library not served by any registry).
package com.github.mikephil.charting.animation;

/** Easing curves for chart animations. */
public class Easing {

    public enum EasingOption {
        EaseInOutQuad;

        /** The eased progress for a linear progress t in [0, 1]. */
        public float getInterpolation(float t) {
            return t < 0.5f ? 2f * t * t : 1f - 2f * (1f - t) * (1f - t);
        }
    }
}
