/*
 * Abstract base for chart renderers that holds the chart animator and three Paint objects for
 * subclasses to draw with: an anti-aliased fill paint for data shapes, a centred 9dp text paint
 * for value labels and a 2-pixel stroke paint for highlights. Subclasses supply buffer setup and
 * the draw passes for data, values, extras and highlights. drawValue and hasEnoughEntries give
 * them shared label drawing and a zoom-dependent check on the entry count.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.data.Entry;

public abstract class ChartRenderer extends ControllerBase {

    public ChartAnimator animator;

    public Paint renderPaint;
    public Paint valuePaint;
    public Paint highlightPaint;

    public ChartRenderer(ChartAnimator chartAnimator, ZoomController viewPortHandler) {
        super(viewPortHandler);
        this.animator = chartAnimator;
        Paint paint = new Paint(1);
        this.renderPaint = paint;
        paint.setStyle(Paint.Style.FILL);
        new Paint(4);
        Paint paint2 = new Paint(1);
        this.valuePaint = paint2;
        paint2.setColor(Color.rgb(63, 63, 63));
        this.valuePaint.setTextAlign(Paint.Align.CENTER);
        this.valuePaint.setTextSize(Utils.dpToPx(9.0f));
        Paint paint3 = new Paint(1);
        this.highlightPaint = paint3;
        paint3.setStyle(Paint.Style.STROKE);
        this.highlightPaint.setStrokeWidth(2.0f);
        this.highlightPaint.setColor(Color.rgb(255, 187, 115));
    }

    /**
     * Replaces the 9dp default with the data set's typeface and text size; call it before
     * drawValue so labels use that data set's style.
     */
    public void applyDataSetStyle(ChartDataSet2 dataSet) {
        this.valuePaint.setTypeface(dataSet.getValueTypeface());
        this.valuePaint.setTextSize(dataSet.getValueTextSize());
    }

    public abstract void drawData(Canvas canvas);

    public abstract void drawExtras(Canvas canvas);

    public abstract void drawHighlighted(Canvas canvas, Highlight[] indices);

    /**
     * The colour is set on each call because valuePaint is shared by every label drawn.
     */
    public void drawValue(Canvas canvas, ValueFormatter formatter, float value, Entry entry, int dataSetIndex, float x, float y, int color) {
        this.valuePaint.setColor(color);
        canvas.drawText(formatter.getFormattedValue(value, entry, dataSetIndex, this.controller), x, y, this.valuePaint);
    }

    public abstract void drawValues(Canvas canvas);

    /**
     * True when the total entry count is below the maximum visible count scaled by the horizontal
     * zoom; for example, a limit of 100 at scaleX 2 allows up to 199 entries.
     */
    public boolean hasEnoughEntries(BarChartView chart) {
        return ((float) chart.getData().getEntryCount()) < chart.getMaxVisibleCount() * this.controller.getScaleX();
    }

    public abstract void initBuffers();
}
