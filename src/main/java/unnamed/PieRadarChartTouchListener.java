/*
 * Turns touches on a pie or radar chart into taps, long presses and finger rotation, with a fling
 * that slows down after release. On touch-down, onTouch saves the start angle and may begin
 * recording timed angle samples. Once the finger moves more than 8 dp, it sets touchMode to 6 and
 * rotates the chart on each move. On release, getVelocity turns the samples into an angular speed,
 * and each later decelerate call applies that speed and decays it until it drops below 0.001.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnimationUtils;

import com.github.mikephil.charting.charts.PieRadarChartBase;

import java.util.ArrayList;

public class PieRadarChartTouchListener extends ChartTouchListener<PieRadarChartBase<?>> {

    /**
     * Touch-down position, used as the origin for the 8 dp distance that starts a rotation.
     */
    public MPPointF touchPoint = MPPointF.getInstance(0, 0);

    /// the angle where the dragging started
    public float startAngle = 0.f;

    /**
     * Timed angles, trimmed by addAngleSample to roughly the last second, from which getVelocity
     * derives the fling speed.
     */
    public ArrayList<AngleSample> velocitySamples = new ArrayList<AngleSample>();
    /**
     * Time of the last deceleration step, so decelerate can scale the angle change by the seconds
     * elapsed.
     */
    public long lastAnimationTime = 0L;

    public float angularVelocity = 0.f;

    public PieRadarChartTouchListener(PieRadarChartBase<?> chart) {
        super(chart);
    }

    @Override
    public void onLongPress(MotionEvent me) {
        lastGesture = Gesture.LONG_PRESS;

        ChartGestureListener l = chart.getOnChartGestureListener();
        if(l != null) {
            l.onChartLongPressed(me);
        }
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
        return true;
    }

    @Override
    public boolean onSingleTapUp(MotionEvent me) {
        lastGesture = Gesture.SINGLE_TAP;

        ChartGestureListener l = chart.getOnChartGestureListener();

        if (l != null) {
            l.onChartSingleTapped(me);
        }

        // The gesture listener is told of the tap before this check. When chart.s() is false, no
        // highlight is made and false is returned.
        if (!chart.s())
            return false;

        performHighlight(chart.l(me.getX(), me.getY()), me);

        return true;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // The gesture detector sees every event first, and an event it consumes never reaches the
        // rotation logic.
        if(gestureDetector.onTouchEvent(event)) return true;

        // When chart.F() is false, the event is still reported as handled but nothing rotates.
        if (!chart.F())
            return true;

        float x = event.getX();
        float y = event.getY();

        switch (event.getAction()) {

            case MotionEvent.ACTION_DOWN:
                // A new touch stops any running fling and drops old samples before the first angle
                // is recorded.
                startAction(event);
                stopDeceleration();
                resetSamples();

                if (chart.q())
                    addAngleSample(x, y);

                saveStartAngle(x, y);
                touchPoint.x = x;
                touchPoint.y = y;

                break;

            case MotionEvent.ACTION_MOVE:
                if (chart.q())
                    addAngleSample(x, y);

                // touch mode 0: idle, 6: rotating
                if (touchMode == 0 && ChartTouchListener.distance(x, touchPoint.x, y, touchPoint.y) > ChartUtils.dpToPixel(8f)) {

                    // Rotation mode starts only after the finger travels more than 8 dp from
                    // touch-down, so small jitters stay taps.
                    lastGesture = Gesture.ROTATE;
                    touchMode = 6;

                    chart.h();
                } else if (touchMode == 6) {
                    // Sets the chart angle to the finger's current angle minus startAngle, so the
                    // chart turns with the finger from where it was grabbed.
                    updateRotation(x, y);
                    chart.invalidate();
                }
                endAction(event);
                break;

            case MotionEvent.ACTION_UP:
                if (chart.q()) {
                    stopDeceleration();
                    addAngleSample(x, y);
                    // The final sample is added before the speed is computed. A nonzero speed
                    // stamps the start time and requests a redraw to begin the fling.
                    angularVelocity = getVelocity();

                    if (angularVelocity != 0.f) {
                        lastAnimationTime = AnimationUtils.currentAnimationTimeMillis();
                        ChartUtils.postInvalidateChart(chart);
                    }
                }

                chart.k();
                // Returns to idle, so the next touch has to cross the 8 dp threshold again.
                touchMode = 0;
                endAction(event);
                break;

            case MotionEvent.ACTION_CANCEL:
                break;
        }

        return true; // indicate event was handled
    }

    public void decelerate() {
        //if there's no velocity
        if(angularVelocity == 0.f) return;

        long currentTime = AnimationUtils.currentAnimationTimeMillis();
        // Friction is applied once per call, not per second. For example, a coefficient of 0.9
        // turns 100 deg/s into 90 deg/s, and a 16 ms step then advances the angle by 90 × 0.016 =
        // 1.44 degrees.
        angularVelocity *= chart.getDragDecelerationFrictionCoef();

        float timeInterval = (float) (currentTime - lastAnimationTime) / 1000.f;
        chart.setRotationAngle(chart.getRotationAngle() + angularVelocity * timeInterval);

        lastAnimationTime = currentTime;

        // Keeps requesting redraws while the speed is at least 0.001, then sets it to zero.
        if(Math.abs(angularVelocity) >= 0.001) ChartUtils.postInvalidateChart(chart);
        else stopDeceleration();
    }

    public void stopDeceleration() {
        angularVelocity = 0.f;
    }

    public final void resetSamples() {
        velocitySamples.clear();
    }

    public void updateRotation(float x, float y) {
        chart.setRotationAngle(chart.B(x, y) - startAngle);
    }

    public final void addAngleSample(float x, float y) {
        long currentTime = AnimationUtils.currentAnimationTimeMillis();
        velocitySamples.add(new AngleSample(currentTime, chart.B(x, y)));

        final int size = velocitySamples.size();

        // Removes the oldest samples while they are more than 1000 ms old. Because k counts down
        // from size minus 2, the two newest samples are never removed.
        int k = size - 2;

        while(k > 0 && currentTime - velocitySamples.get(0).timeMillis > 1000) {
            velocitySamples.remove(0);
            --k;
        }
    }

    /**
     * Returns the angular velocity derived from the captured angle samples.
     * @return The angular velocity.
     */
    public final float getVelocity() {
        if(velocitySamples.isEmpty()) return 0.f;

        AngleSample firstSample = velocitySamples.get(0);
        AngleSample lastSample = velocitySamples.get(velocitySamples.size() - 1);

        // Walks back from the newest sample to the nearest one with a different angle to judge
        // direction. If every angle matches, the walk ends at the first sample.
        AngleSample beforeLastSample = firstSample;

        for(int i = velocitySamples.size() - 1; i >= 0; i--) {
            beforeLastSample = velocitySamples.get(i);

            if(beforeLastSample.angle != lastSample.angle)
                break;
        }

        // Speed spans the first to the last sample. A zero span is replaced by 0.1 s so the
        // division stays finite.
        long timeDelta = lastSample.timeMillis - firstSample.timeMillis;
        float timeInterval = (float) timeDelta / 1000.f;

        if(timeInterval == 0.f) timeInterval = 0.1f;

        //Determine Rotation Direction
        boolean isCw = lastSample.angle >= beforeLastSample.angle;

        // A gap of more than 270 degrees means the angle wrapped past 0/360, so the direction is
        // flipped. For example, 350 then 5 compares as counter-clockwise but is taken as
        // clockwise.
        if(Math.abs(lastSample.angle - beforeLastSample.angle) > 270.0) {
            isCw = !isCw;
        }

        //Calculate the correct velocity
        if(lastSample.angle - firstSample.angle > 180) {
            // Unwraps across 0/360 when first and last differ by more than 180. For example, first
            // 10 and last 350 make first 370, giving |350 − 370| = 20 degrees. These adds change
            // the stored samples themselves.
            firstSample.angle += 360.0;
        } else if(firstSample.angle - lastSample.angle > 180) {
            lastSample.angle += 360.0 ;
        }

        float velocity = Math.abs((lastSample.angle - firstSample.angle) / timeInterval);

        if(!isCw) velocity = -velocity;

        return velocity;

    }

    /**
     * Sets the starting angle of the rotation, this is only used by the touch
     * listener, x and y is the touch position.
     */
    public void saveStartAngle(float x, float y) {
        // Stores the touch angle minus the current raw rotation, so updateRotation can subtract it
        // and the rotation does not jump when the finger grabs.
        startAngle = chart.B(x, y) - chart.getRawRotationAngle();
    }

    /**
     * Pairs an animation-clock time in milliseconds with the angle chart.B returned for a touch
     * position.
     */
    public class AngleSample {
        public long timeMillis;
        public float angle;

        public AngleSample(long localTime, float a) {
            timeMillis = localTime;
            angle = a;
        }
    }

}
