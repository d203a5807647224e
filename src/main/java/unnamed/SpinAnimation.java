package unnamed;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.Transformation;
import android.widget.ProgressBar;

/** Spins a loading indicator a full turn each second about the centre of the image being loaded. */
public class SpinAnimation extends Animation {
    private final float pivotX;
    private final float pivotY;

    public SpinAnimation(ProgressBar progressBar, View image, int pivotX, int pivotY) {
        this.pivotX = pivotX;
        this.pivotY = pivotY;
        setDuration(1000);
        setRepeatCount(INFINITE);
        setInterpolator(new LinearInterpolator());
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        t.getMatrix().setRotate(360 * interpolatedTime, pivotX, pivotY);
    }
}
