// Stand-in for MPAndroidChart's com.github.mikephil.charting.charts.PieChart (library not served by any registry):
// draws the slices as plain arcs around a hole that holds the centre text.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.RectF;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.highlight.Highlight;

/**
 * Draws each slice as an arc clockwise from the top, sized by its share of the absolute values,
 * with a white hole of half the radius that holds the centre text; unlike MPAndroidChart it writes
 * no values or entry labels on the slices.
 */
public class PieChart extends Chart<PieData> {
    private CharSequence centerText = "";

    public PieChart(Context context) {
        super(context);
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCenterText(CharSequence text) {
        centerText = text == null ? "" : text;
        invalidate();
    }

    /** The square the pie is drawn in, centred in the content area. */
    private RectF circle() {
        RectF r = contentRect();
        float radius = Math.min(r.width(), r.height()) / 2f;
        return new RectF(r.centerX() - radius, r.centerY() - radius, r.centerX() + radius, r.centerY() + radius);
    }

    /** The sum of the slice values, skipping values that are no number. */
    private float total(PieDataSet set) {
        float sum = 0;
        for (int i = 0; i < set.getEntryCount(); i++) {
            float v = set.getEntryForIndex(i).getY();
            if (!Float.isNaN(v)) sum += Math.abs(v);
        }
        return sum;
    }

    @Override
    protected void drawData(Canvas canvas) {
        PieDataSet set = mData.getDataSet();
        RectF c = circle();
        float sum = total(set), angle = 270f;
        paint.setStyle(android.graphics.Paint.Style.FILL);
        for (int i = 0; sum > 0 && i < set.getEntryCount(); i++) {
            float v = set.getEntryForIndex(i).getY();
            if (Float.isNaN(v)) continue;
            float sweep = 360f * Math.abs(v) / sum * mAnimator.getPhaseY();
            RectF r = new RectF(c);
            if (isHighlighted(i)) r.inset(-dp(4), -dp(4));
            else r.inset(dp(4), dp(4));
            paint.setColor(set.getColor(i));
            canvas.drawArc(r, angle, sweep, true, paint);
            angle += sweep;
        }
        paint.setColor(Color.WHITE);
        canvas.drawCircle(c.centerX(), c.centerY(), c.width() / 4f, paint);
        TextPaint text = new TextPaint(paint);
        text.setColor(Color.BLACK);
        int width = Math.max(1, (int) (c.width() / 2f * 0.9f));
        StaticLayout layout = StaticLayout.Builder.obtain(centerText, 0, centerText.length(), text, width)
                .setAlignment(Layout.Alignment.ALIGN_CENTER).build();
        canvas.save();
        canvas.translate(c.centerX() - width / 2f, c.centerY() - layout.getHeight() / 2f);
        layout.draw(canvas);
        canvas.restore();
    }

    private boolean isHighlighted(int index) {
        if (mIndicesToHighlight == null) return false;
        for (Highlight h : mIndicesToHighlight) if ((int) h.getX() == index) return true;
        return false;
    }

    /** The slice under the touch point (x of the highlight is the slice index); none in the hole or outside. */
    @Override
    protected Highlight getHighlightByTouchPoint(float x, float y) {
        PieDataSet set = mData.getDataSet();
        RectF c = circle();
        double distance = Math.hypot(x - c.centerX(), y - c.centerY());
        float sum = total(set);
        if (sum <= 0 || distance > c.width() / 2f || distance < c.width() / 4f) return null;
        double touch = (Math.toDegrees(Math.atan2(y - c.centerY(), x - c.centerX())) - 270 + 720) % 360, start = 0;
        for (int i = 0; i < set.getEntryCount(); i++) {
            float v = set.getEntryForIndex(i).getY();
            if (Float.isNaN(v)) continue;
            start += 360.0 * Math.abs(v) / sum;
            if (touch < start) return new Highlight(i, v, 0);
        }
        return null;
    }

    @Override
    public Entry getEntryForHighlight(Highlight h) {
        PieDataSet set = mData == null ? null : mData.getDataSet();
        int i = (int) h.getX();
        return set == null || i < 0 || i >= set.getEntryCount() ? null : set.getEntryForIndex(i);
    }
}
