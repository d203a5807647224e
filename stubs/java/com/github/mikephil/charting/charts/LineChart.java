// Stand-in for MPAndroidChart's com.github.mikephil.charting.charts.LineChart (library not served by any registry):
// draws each data set as a plain polyline over simple axes, grid lines and labels.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

public class LineChart extends Chart<LineData> {
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private boolean pinchZoom;
    private float xMin, xMax, yMin, yMax;
    private RectF plot = new RectF();

    public LineChart(Context context) {
        super(context);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    /** Kept as set; the stand-in draws the whole range and does not zoom. */
    public void setPinchZoom(boolean enabled) {
        pinchZoom = enabled;
    }

    private float px(float x) {
        return xMax == xMin ? plot.centerX() : plot.left + (x - xMin) / (xMax - xMin) * plot.width();
    }

    private float py(float y) {
        float v = yMin + (y - yMin) * mAnimator.getPhaseY();
        return yMax == yMin ? plot.centerY() : plot.bottom - (v - yMin) / (yMax - yMin) * plot.height();
    }

    /** Finds the x and y range of all entries with a number as y. */
    private void calcMinMax() {
        xMin = yMin = Float.MAX_VALUE;
        xMax = yMax = -Float.MAX_VALUE;
        for (ILineDataSet set : mData.getDataSets())
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry e = set.getEntryForIndex(i);
                if (Float.isNaN(e.getY())) continue;
                xMin = Math.min(xMin, e.getX());
                xMax = Math.max(xMax, e.getX());
                yMin = Math.min(yMin, e.getY());
                yMax = Math.max(yMax, e.getY());
            }
        if (xMin > xMax) xMin = xMax = yMin = yMax = 0;
    }

    @Override
    protected void drawData(Canvas canvas) {
        calcMinMax();
        float label = dp(20);
        boolean bottom = xAxis.getPosition() == XAxis.XAxisPosition.BOTTOM;
        plot = contentRect();
        plot.left += axisLeft.isEnabled() ? dp(44) : dp(8);
        plot.right -= axisRight.isEnabled() ? dp(44) : dp(8);
        plot.top += !bottom && xAxis.isEnabled() ? label : dp(8);
        plot.bottom -= (bottom && xAxis.isEnabled() ? label : dp(8)) + (getLegend().isEnabled() ? label : 0);
        paint.setStrokeWidth(dp(1));
        paint.setStyle(Paint.Style.FILL);
        // Always five labels evenly spaced over the data's own range; MPAndroidChart rounds label
        // values and follows the axis's label count and minimum or maximum settings.
        for (int i = 0; i <= 4; i++) {
            float v = yMin + (yMax - yMin) * i / 4f;
            float y = plot.bottom - plot.height() * i / 4f;
            paint.setColor(Color.LTGRAY);
            if (axisLeft.isEnabled() && axisLeft.isDrawGridLinesEnabled()) canvas.drawLine(plot.left, y, plot.right, y, paint);
            paint.setColor(Color.DKGRAY);
            paint.setTextAlign(Paint.Align.RIGHT);
            if (axisLeft.isEnabled()) canvas.drawText(axisLeft.getFormattedLabel(v), plot.left - dp(4), y, paint);
            paint.setTextAlign(Paint.Align.LEFT);
            // The right axis repeats the left's values, while in MPAndroidChart each axis has its
            // own range.
            if (axisRight.isEnabled()) canvas.drawText(axisRight.getFormattedLabel(v), plot.right + dp(4), y, paint);
        }
        paint.setTextAlign(Paint.Align.CENTER);
        for (int i = 0; i <= 4; i++) {
            float x = plot.left + plot.width() * i / 4f;
            paint.setColor(Color.LTGRAY);
            if (xAxis.isEnabled() && xAxis.isDrawGridLinesEnabled()) canvas.drawLine(x, plot.top, x, plot.bottom, paint);
            paint.setColor(Color.DKGRAY);
            if (xAxis.isEnabled())
                canvas.drawText(xAxis.getFormattedLabel(xMin + (xMax - xMin) * i / 4f), x, bottom ? plot.bottom + dp(14) : plot.top - dp(6), paint);
        }
        if (xAxis.isEnabled() && xAxis.isDrawAxisLineEnabled()) {
            float y = bottom ? plot.bottom : plot.top;
            canvas.drawLine(plot.left, y, plot.right, y, paint);
        }
        if (axisLeft.isEnabled() && axisLeft.isDrawAxisLineEnabled()) canvas.drawLine(plot.left, plot.top, plot.left, plot.bottom, paint);
        if (axisRight.isEnabled() && axisRight.isDrawAxisLineEnabled()) canvas.drawLine(plot.right, plot.top, plot.right, plot.bottom, paint);
        if (axisLeft.isDrawZeroLineEnabled() && yMin < 0 && yMax > 0) canvas.drawLine(plot.left, py(0), plot.right, py(0), paint);

        float legendX = plot.left;
        for (ILineDataSet set : mData.getDataSets()) {
            Path path = new Path();
            boolean down = false;
            paint.setColor(set.getColor());
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry e = set.getEntryForIndex(i);
                if (Float.isNaN(e.getY())) {
                    down = false;
                    continue;
                }
                float x = px(e.getX()), y = py(e.getY());
                if (down) path.lineTo(x, y);
                else path.moveTo(x, y);
                down = true;
                if (set.isDrawCirclesEnabled()) canvas.drawCircle(x, y, dp(3), paint);
                if (set.isDrawValuesEnabled()) canvas.drawText(String.valueOf(e.getY()), x, y - dp(5), paint);
            }
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(dp(set.getLineWidth()));
            canvas.drawPath(path, paint);
            paint.setStyle(Paint.Style.FILL);
            paint.setStrokeWidth(dp(1));
            if (getLegend().isEnabled()) {
                paint.setTextAlign(Paint.Align.LEFT);
                String name = String.valueOf(set.getLabel());
                canvas.drawText(name, legendX, getHeight() - getPaddingBottom() - dp(6), paint);
                legendX += paint.measureText(name) + dp(12);
            }
        }

        if (mIndicesToHighlight == null) return;
        for (Highlight h : mIndicesToHighlight) {
            Entry e = getEntryForHighlight(h);
            if (e == null) continue;
            float x = px(e.getX()), y = py(e.getY());
            if (mData.getDataSetByIndex(h.getDataSetIndex()).isDrawHighlightIndicatorsEnabled()) {
                paint.setColor(Color.GRAY);
                canvas.drawLine(x, plot.top, x, plot.bottom, paint);
            }
            if (mMarker != null) {
                mMarker.refreshContent(e, h);
                mMarker.draw(canvas, x, y);
            }
        }
    }

    /** The entry nearest to the touch point along x, over all data sets. */
    @Override
    protected Highlight getHighlightByTouchPoint(float x, float y) {
        // Only pixel distance along x counts, with no limit, so a tap anywhere selects something;
        // MPAndroidChart also weighs y and ignores touches beyond its maximum highlight distance.
        Highlight best = null;
        float bestDistance = Float.MAX_VALUE;
        for (int s = 0; s < mData.getDataSetCount(); s++) {
            ILineDataSet set = mData.getDataSetByIndex(s);
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry e = set.getEntryForIndex(i);
                float d = Math.abs(px(e.getX()) - x);
                if (!Float.isNaN(e.getY()) && d < bestDistance) {
                    bestDistance = d;
                    best = new Highlight(e.getX(), e.getY(), s);
                }
            }
        }
        return best;
    }

    @Override
    public Entry getEntryForHighlight(Highlight h) {
        ILineDataSet set = mData == null ? null : mData.getDataSetByIndex(h.getDataSetIndex());
        if (set == null) return null;
        for (int i = 0; i < set.getEntryCount(); i++)
            if (set.getEntryForIndex(i).getX() == h.getX()) return set.getEntryForIndex(i);
        return null;
    }
}
