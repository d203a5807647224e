// Stand-in for stepper-indicator (com.badoualy:stepper-indicator) com.badoualy.stepperindicator.StepperIndicator,
// which no registry serves.
package com.badoualy.stepperindicator;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A row of step circles joined by lines; steps before the current one and the current one are
 * filled. The number of steps comes from the layout attribute app:stpi_stepCount (default 2).
 */
public class StepperIndicator extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int stepCount;
    private int currentStep;

    public StepperIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{getResources().getIdentifier("stpi_stepCount", "attr", context.getPackageName())});
        stepCount = a.getInt(0, 2);
        a.recycle();
    }

    public void setCurrentStep(int currentStep) {
        this.currentStep = currentStep;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float radius = Math.min(getHeight() / 2f, getResources().getDisplayMetrics().density * 8);
        float gap = stepCount > 1 ? (getWidth() - 2 * radius) / (stepCount - 1) : 0;
        float y = getHeight() / 2f;
        paint.setStrokeWidth(radius / 4);
        for (int i = 0; i < stepCount; i++) {
            float x = stepCount > 1 ? radius + i * gap : getWidth() / 2f;
            paint.setColor(i <= currentStep ? Color.rgb(0, 150, 136) : Color.LTGRAY);
            if (i > 0) canvas.drawLine(x - gap + radius, y, x - radius, y, paint);
            paint.setStyle(i <= currentStep ? Paint.Style.FILL : Paint.Style.STROKE);
            canvas.drawCircle(x, y, radius - paint.getStrokeWidth(), paint);
        }
    }
}
