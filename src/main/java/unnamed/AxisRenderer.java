/*
 * Draws a vertical value axis onto an Android Canvas: its labels, the axis line, horizontal grid
 * lines, an optional zero line, and limit lines with their labels. Each drawing method reads its
 * style from the YAxis in axis and its area from viewPortHandler. Axis values become pixel y
 * positions through the inherited transformer. getPositions fills the reused gridPositions array,
 * and both drawAxisLabels and drawGridLines draw from it, so labels and grid lines use the same
 * pixel rows. Paths, rectangles and arrays are kept in fields and reset before reuse, so each
 * frame allocates little.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

import java.util.List;

public class AxisRenderer extends AxisRendererBase {
    
    /**
     * Created only in the constructor, and only when a viewport handler exists. drawZeroLine uses
     * it without a null check.
     */
    public Paint zeroLinePaint;
    
    public YAxis axis;
    
    /**
     * Hands the axis to the base class and keeps a typed reference in axis. Default label and
     * zero-line paint setup is skipped when the base class ends up with no viewport handler.
     */
    public AxisRenderer(ZoomController viewPortHandler, YAxis yAxis, MatrixTouchHelper trans) {
        super(viewPortHandler, trans, yAxis);
        this.axis = yAxis;
        if (this.viewPortHandler != null) {
            axisLabelPaint.setColor(android.graphics.Color.BLACK);
            axisLabelPaint.setTextSize(Utils.convertDpToPixel(10f));
            zeroLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            zeroLinePaint.setColor(android.graphics.Color.GRAY);
            zeroLinePaint.setStrokeWidth(1f);
            zeroLinePaint.setStyle(Paint.Style.STROKE);
        }
    }
    
    /**
     * Draws one label per axis entry at a fixed x, taking each y from the odd slot
     * positions[i*2+1] and adding offset. For example, with entryCount 5 and both first and last
     * labels disabled, the loop runs from 1 to 3 and skips entries 0 and 4.
     */
    public void drawLabelsAt(Canvas c, float fixedPosition, float[] positions, float offset) {
        int from = axis.isFirstLabelEnabled() ? 0 : 1;
        int to = axis.isLastLabelEnabled() ? axis.entryCount : (axis.entryCount - 1);
        for (int i = from; i < to; i++) {
            String text = axis.getFormattedLabel(i);
            c.drawText(text, fixedPosition, positions[i * 2 + 1] + offset, axisLabelPaint);
        }
    }
    
    /**
     * Computes the shared label x and a baseline shift, then draws through drawLabelsAt. The shift
     * is the height of "A" divided by 2.5, plus the axis y offset. For example, a 25px text height
     * and a y offset of 0 move each baseline down 10px, which places the text roughly centred on
     * its grid row.
     */
    @Override public void drawAxisLabels(Canvas c) {
        if (!axis.isEnabled() || !axis.isDrawLabelsEnabled()) return;
        float[] positions = getPositions();
        axisLabelPaint.setTypeface(axis.getTypeface());
        axisLabelPaint.setTextSize(axis.getTextSize());
        axisLabelPaint.setColor(axis.getTextColor());
        float xOffset = axis.getLabelXOffset();
        float yOffset = Utils.calcTextHeight(axisLabelPaint, "A") / 2.5f + axis.getYOffset();
        YAxis.AxisPosition position = axis.getPosition();
        YAxis.LabelPosition labelPosition = axis.getLabelPosition();
        float xPos;
        // The four cases mirror each other. Outside labels are aligned away from the chart: a left
        // axis right-aligns them ending xOffset left of the content, and a right axis left-aligns
        // them xOffset past the right bound. Inside labels are aligned toward the chart from the
        // same edge.
        if (position == YAxis.AxisPosition.LEFT) {
            if (labelPosition == YAxis.LabelPosition.OUTSIDE_CHART) {
                axisLabelPaint.setTextAlign(Paint.Align.RIGHT);
                xPos = viewPortHandler.getLeft() - xOffset;
            } else {
                axisLabelPaint.setTextAlign(Paint.Align.LEFT);
                xPos = viewPortHandler.getLeft() + xOffset;
            }
        } else {
            if (labelPosition == YAxis.LabelPosition.OUTSIDE_CHART) {
                axisLabelPaint.setTextAlign(Paint.Align.LEFT);
                xPos = viewPortHandler.getRightBound() + xOffset;
            } else {
                axisLabelPaint.setTextAlign(Paint.Align.RIGHT);
                xPos = viewPortHandler.getRightBound() - xOffset;
            }
        }
        drawLabelsAt(c, xPos, positions, yOffset);
    }
    
    /**
     * Draws a single vertical line from the top bound to the bottom bound, at the left or right
     * bound depending on the axis side.
     */
    @Override public void drawAxisLine(Canvas c) {
        if (!axis.isEnabled() || !axis.isDrawAxisLineEnabled()) return;
        axisLinePaint.setColor(axis.getAxisLineColor());
        axisLinePaint.setStrokeWidth(axis.getAxisLineWidth());
        if (axis.getPosition() == YAxis.AxisPosition.LEFT)
            c.drawLine(viewPortHandler.getLeftBound(), viewPortHandler.getTopBound(), viewPortHandler.getLeftBound(), viewPortHandler.getBottomBound(), axisLinePaint);
        else
            c.drawLine(viewPortHandler.getRightBound(), viewPortHandler.getTopBound(), viewPortHandler.getRightBound(), viewPortHandler.getBottomBound(), axisLinePaint);
    }
    
    /**
     * Grid lines are drawn inside a save/clip/restoreToCount pair, so the clip does not leak into
     * later drawing. The zero line is checked separately after the restore, so it can be drawn
     * even when grid lines are off.
     */
    @Override public void drawGridLines(Canvas c) {
        if (!axis.isEnabled()) return;
        if (axis.isDrawGridLinesEnabled()) {
            int clipRestoreCount = c.save();
            c.clipRect(getGridClipRect());
            float[] positions = getPositions();
            gridPaint.setColor(axis.getGridColor());
            gridPaint.setStrokeWidth(axis.getGridLineWidth());
            gridPaint.setPathEffect(axis.getGridDashPathEffect());
            Path gridLinePath = gridPath;
            gridLinePath.reset();
            // Steps over x,y pairs, drawing and then resetting one horizontal path per entry, so
            // each line gets its own drawPath call.
            for (int i = 0; i < positions.length; i += 2) {
                c.drawPath(buildGridLinePath(gridLinePath, i, positions), gridPaint);
                gridLinePath.reset();
            }
            c.restoreToCount(clipRestoreCount);
        }
        if (axis.isDrawZeroLineEnabled()) drawZeroLine(c);
    }
    
    public Path gridPath = new Path();
    
    public RectF gridClipRect = new RectF();
    
    // Fills every odd slot with an axis entry and transforms the array to pixels.
    public float[] getPositions() {
        // The array holds two floats per entry and is reallocated only when the entry count
        // changes; otherwise the same array is refilled in place. The shown callers read only its
        // odd (y) slots after the transform.
        if (gridPositions.length != axis.entryCount * 2)
            gridPositions = new float[axis.entryCount * 2];
        float[] position = gridPositions;
        for (int i = 0; i < position.length; i += 2) {
            position[i + 1] = axis.entries[i / 2];
        }
        transformer.valueToPixel(position);
        return position;
    }
    
    /**
     * Buffer shared by label and grid drawing. Each getPositions call overwrites it, so a returned
     * array must not be kept across calls.
     */
    public float[] gridPositions = new float[2];
    
    /**
     * Appends a horizontal segment from the content left edge to the right bound at the y stored
     * in positions[p + 1]. The caller is responsible for resetting the path between lines.
     */
    public Path buildGridLinePath(Path path, int p, float[] positions) {
        path.moveTo(viewPortHandler.getLeft(), positions[p + 1]);
        path.lineTo(viewPortHandler.getRightBound(), positions[p + 1]);
        return path;
    }
    
    /**
     * A negative inset grows the rectangle. A grid line width of 2 adds 2px above and below the
     * viewport bounds, so lines on the top or bottom edge are not cut in half.
     */
    public RectF getGridClipRect() {
        gridClipRect.set(viewPortHandler.getBounds());
        gridClipRect.inset(0f, -baseAxis.getGridLineWidth());
        return gridClipRect;
    }
    
    /**
     * Clips like the grid, widened by the zero line's own width. It then converts the value pair
     * (0, 0) to pixels and strokes a full-width horizontal line at the resulting y.
     */
    public void drawZeroLine(Canvas c) {
        int clipRestoreCount = c.save();
        zeroLineClip.set(viewPortHandler.getBounds());
        zeroLineClip.inset(0f, -axis.getZeroLineWidth());
        c.clipRect(zeroLineClip);
        // Only pos.y is used; it is the pixel row where the axis value zero falls.
        PointD pos = transformer.getPixelForValues(0f, 0f);
        zeroLinePaint.setColor(axis.getZeroLineColor());
        zeroLinePaint.setStrokeWidth(axis.getZeroLineWidth());
        Path zeroLinePath = this.zeroLinePath;
        zeroLinePath.reset();
        zeroLinePath.moveTo(viewPortHandler.getLeftBound(), (float) pos.y);
        zeroLinePath.lineTo(viewPortHandler.getRightBound(), (float) pos.y);
        c.drawPath(zeroLinePath, zeroLinePaint);
        c.restoreToCount(clipRestoreCount);
    }
    
    public Path zeroLinePath = new Path();
    
    public RectF zeroLineClip = new RectF();
    
    public Path limitLinePath = new Path();
    
    public float[] limitPositions = new float[2];
    
    public RectF limitClipRect = new RectF();
    
    /**
     * Each enabled limit line gets its own save, clip, draw and restore. The clip is widened by
     * that line's width. positions[1] is overwritten with the line's value and transformed in
     * place; only this y slot is read afterwards. Returns at once when the list is null or empty.
     */
    @Override public void drawLimitLines(Canvas c) {
        List<LimitLine> limitLines = axis.getLimitLines();
        if (limitLines == null || limitLines.size() <= 0) return;
        float[] positions = limitPositions;
        positions[0] = 0f;
        positions[1] = 0f;
        Path limitLinePath = this.limitLinePath;
        limitLinePath.reset();
        for (int i = 0; i < limitLines.size(); i++) {
            LimitLine l = limitLines.get(i);
            if (!l.isEnabled()) continue;
            int clipRestoreCount = c.save();
            limitClipRect.set(viewPortHandler.getBounds());
            limitClipRect.inset(0f, -l.getLineWidth());
            c.clipRect(limitClipRect);
            limitLinePaint.setStyle(Paint.Style.STROKE);
            limitLinePaint.setColor(l.getLineColor());
            limitLinePaint.setStrokeWidth(l.getLineWidth());
            limitLinePaint.setPathEffect(l.getDashPathEffect());
            positions[1] = l.getLimit();
            transformer.valueToPixel(positions);
            limitLinePath.moveTo(viewPortHandler.getLeftBound(), positions[1]);
            limitLinePath.lineTo(viewPortHandler.getRightBound(), positions[1]);
            c.drawPath(limitLinePath, limitLinePaint);
            limitLinePath.reset();
            String label = l.getLabel();
            // Null or empty labels are skipped; the line itself has already been drawn.
            if (label != null && !label.equals("")) {
                // The same paint is reused for the text. The dash effect is cleared so it does not
                // apply to the glyphs, and the stroke is set to 0.5 for the label.
                limitLinePaint.setStyle(l.getPaintStyle());
                limitLinePaint.setPathEffect(null);
                limitLinePaint.setColor(l.getTextColor());
                limitLinePaint.setTypeface(l.getTypeface());
                limitLinePaint.setStrokeWidth(0.5f);
                limitLinePaint.setTextSize(l.getTextSize());
                float labelLineHeight = Utils.calcTextHeight(limitLinePaint, label);
                float xOffset = Utils.convertDpToPixel(4f) + l.getXOffset();
                float yOffset = l.getLineWidth() + labelLineHeight + l.getYOffset();
                // Top alignments put the baseline lineWidth plus yOffset above the line; bottom
                // alignments put it lineWidth plus text height plus yOffset below. For example,
                // with lineWidth 1, text height 20 and yOffset 0, a line at y 300 gets top labels
                // at 299 and bottom labels at 321.
                LimitLine.LabelAlignment align = l.getLabelAlignment();
                if (align == LimitLine.LabelAlignment.RIGHT_TOP) {
                    limitLinePaint.setTextAlign(Paint.Align.RIGHT);
                    c.drawText(label, viewPortHandler.getRightBound() - xOffset, positions[1] - yOffset + labelLineHeight, limitLinePaint);
                } else if (align == LimitLine.LabelAlignment.RIGHT_BOTTOM) {
                    limitLinePaint.setTextAlign(Paint.Align.RIGHT);
                    c.drawText(label, viewPortHandler.getRightBound() - xOffset, positions[1] + yOffset, limitLinePaint);
                } else if (align == LimitLine.LabelAlignment.LEFT_TOP) {
                    limitLinePaint.setTextAlign(Paint.Align.LEFT);
                    c.drawText(label, viewPortHandler.getLeftBound() + xOffset, positions[1] - yOffset + labelLineHeight, limitLinePaint);
                } else {
                    limitLinePaint.setTextAlign(Paint.Align.LEFT);
                    c.drawText(label, viewPortHandler.getLeft() + xOffset, positions[1] + yOffset, limitLinePaint);
                }
            }
            c.restoreToCount(clipRestoreCount);
        }
    }
}
