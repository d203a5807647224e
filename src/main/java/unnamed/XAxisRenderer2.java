/*
 * Draws a horizontal value axis from a YAxis's settings: labels, axis line, vertical grid lines, a
 * vertical zero line, and vertical limit lines with labels. computeAxisPosition turns the visible
 * span into a value range for computeAxisValues. getPositions then turns the axis entries into
 * pixel x positions, which drawAxisLabels hands to drawLabelsAt and which buildGridLinePath reads.
 * A LEFT axis position puts labels and axis line on the top bound, and any other position puts
 * them on the bottom bound. Path, point and rectangle fields are reused across draws, so each
 * method resets or overwrites them before use.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

import java.util.List;

public class XAxisRenderer2 extends AxisRenderer
{
    /**
     * Used by drawZeroLine as its scratch path, and reset there on each use.
     */
    public Path mAxisLinePath = new Path();

    /**
     * Scratch path for limit lines. It is reset after each line is drawn so earlier lines are not
     * redrawn.
     */
    public Path mLimitLinePath2 = new Path();

    /**
     * Buffer for one limit line's ends, laid out as x0, y0, x1, y1.
     */
    public float[] mLPoints = new float[4];

    public XAxisRenderer2(ZoomController viewPortHandler, YAxis yAxis, MatrixTouchHelper trans) {
        super(viewPortHandler, yAxis, trans);

        mLimitLinePaint.setTextAlign(Paint.Align.LEFT);
    }

    @Override
    public void computeAxisPosition(float min, float max, boolean inverted)
    {
        // The range is read from the screen only when the bound height exceeds 10 and x is not at
        // minimum scale. Otherwise min and max are used as passed.
        if (mZoomController.getBoundHeight() > 10.0f && !mZoomController.isMinScaleX())
        {
            // Both points use the top bound, and only their x values are read: the left and right
            // edges mapped to data values.
            PointD p1 = mTrans.getValuesForPixel(mZoomController.getLeftBound(), mZoomController.getTopBound());

            PointD p2 = mTrans.getValuesForPixel(mZoomController.getRightBound(), mZoomController.getTopBound());

            // For example, if the left edge maps to 2 and the right to 8, min is 2 and max is 8,
            // or min 8 and max 2 when inverted.
            if (!inverted)
            {
                min = (float) p1.x;
                max = (float) p2.x;
            }
            else
            {
                min = (float) p2.x;
                max = (float) p1.x;
            }
            // Both points go to PointD.recycle after their x is copied, so neither is read again.
            PointD.recycle(p1);
            PointD.recycle(p2);
        }

        computeAxisValues(min, max);
    }

    /**
     * Draws the labels at the given x positions, on the fixed y position minus the offset.
     */
    @Override
    public void drawLabelsAt(Canvas c, float fixedPosition, float[] positions, float offset)
    {
        // The paint's typeface, size and color are set here too, but the text alignment stays as
        // the caller left it.
        mLabelPaint.setTypeface(mAxis.getTypeface());
        mLabelPaint.setTextSize(mAxis.getTextSize());
        mLabelPaint.setColor(mAxis.getTextColor());

        // For example, with entryCount 5 and both ends disabled, from is 1 and to is 4, so labels
        // 1 to 3 are drawn. positions[i * 2] must exist for each drawn i.
        int from = mAxis.isDrawFirstLabelEnabled() ? 0 : 1;
        int to = mAxis.isDrawLastLabelEnabled() ? mAxis.entryCount : (mAxis.entryCount - 1);

        for (int i = from; i < to; i++)
        {
            String text = mAxis.getFormattedLabel(i);
            // Even slots of positions are x pixels, and every label shares the baseline
            // fixedPosition - offset.
            c.drawText(text, positions[i * 2], fixedPosition - offset, mLabelPaint);
        }
    }

    @Override
    public void drawZeroLine(Canvas c)
    {
        // The save count is kept so the clip can be undone at the end and does not affect later
        // drawing.
        int clipRestoreCount = c.save();
        mZeroLineClip.set(mZoomController.getBounds());
        // A negative inset widens the clip left and right by the line width, so a line at the edge
        // is not cut.
        mZeroLineClip.inset(-mAxis.getZeroLineWidth(), 0.f);
        c.clipRect(mZeroLineClip);

        // Only pos.x is read, giving the pixel where value 0 falls.
        PointD pos = mTrans.getPixelForValues(0f, 0f);

        // draw zero line
        mZeroLinePaint.setColor(mAxis.getZeroLineColor());
        mZeroLinePaint.setStrokeWidth(mAxis.getZeroLineWidth());

        Path mZeroLinePath = mAxisLinePath ;
        mZeroLinePath.reset();
            // Drawn 1 pixel left of that x, from the top bound to the bottom bound.
            mZeroLinePath.moveTo((float) pos.x - 1, mZoomController.getTopBound());
            mZeroLinePath.lineTo((float) pos.x - 1, mZoomController.getBottomBound());

        c.drawPath(mZeroLinePath, mZeroLinePaint);

        c.restoreToCount(clipRestoreCount);
    }

    @Override
    public RectF getGridClipRect()
    {
        mGridClipRect.set(mZoomController.getBounds());
        // Widened by the grid line width for the same edge reason. The shared rectangle is
        // returned, so each call overwrites what an earlier caller holds.
        mGridClipRect.inset(-mAxisBase.getGridLineWidth(), 0.f);
        return mGridClipRect;
    }

    @Override
    public float[] getPositions() {
        float[] pos = mGridPositions;

        float[] positions = pos;
        // A new array is made only when entryCount no longer matches. Otherwise the previous array
        // is refilled, so repeated draws do not allocate.
        if (positions.length != this.mAxis.entryCount * 2)
        {
            pos = new float[this.mAxis.entryCount * 2];
            mGridPositions = pos;
        }
        else
        {
            pos = mGridPositions;
        }
        positions = pos;

        // For example, entryCount 3 gives length 6, and slots 0, 2 and 4 take entries 0, 1 and 2.
        // Odd slots hold 0 in a new array or old values on reuse.
        for (int i = 0; i < positions.length; i += 2)
        {
            // only fill x values, y values are not needed for x-labels
            positions[i] = mAxis.entries[i / 2];
        }

        // Converted in place, so the returned array, which is also mGridPositions, holds pixels
        // rather than values.
        mTrans.valueToPixel(pos);
        return pos;
    }

    @Override
    public Path buildGridLinePath(Path p, int position, float[] positions)
    {
        // Appends to p without resetting it, so the caller owns p. position indexes positions
        // directly, and the x values sit at even indexes.
        p.moveTo(positions[position], mZoomController.getTopBound());
        p.lineTo(positions[position], mZoomController.getBottomBound());
        return p;
    }

    @Override
    public void drawAxisLabels(Canvas c) {

        // Nothing is drawn when the axis or its labels are disabled.
        if (!this.mAxis.isEnabled() || !this.mAxis.isDrawLabelsEnabled()) {
            return;
        }
        float[] pos = getPositions();
        this.mLabelPaint.setTypeface(this.mAxis.getTypeface());
        this.mLabelPaint.setTextSize(this.mAxis.getTextSize());
        this.mLabelPaint.setColor(this.mAxis.getTextColor());
        // Centered so each label sits on its grid x.
        this.mLabelPaint.setTextAlign(Paint.Align.CENTER);

        float yoffset = Utils.convertDpToPixel(2.5F);
        // The height of "Q" stands in for the label height when placing text below the bottom
        // bound.
        float textHeight = Utils.calcTextHeight(this.mLabelPaint, "Q");

        YAxis.AxisPosition position = this.mAxis.getAxisPosition();
        YAxis.LabelPosition labelPosition = this.mAxis.getLabelPosition();

        float yPos = 0.0F;

        // Only the axis position decides yPos. LEFT puts the baseline yoffset above the top bound.
        // Any other position puts it textHeight + yoffset below the bottom bound, because text is
        // drawn above its baseline. For example, bottom 400, textHeight 20 and yoffset 5 give 425.
        if (position == YAxis.AxisPosition.LEFT) {
            if (labelPosition == YAxis.LabelPosition.OUTSIDE_CHART) {
                yPos = this.mZoomController.getTopBound();
            } else {
                yPos = this.mZoomController.getTopBound();
            }

            yPos -= yoffset;
        } else {
            if (labelPosition == YAxis.LabelPosition.OUTSIDE_CHART) {
                yPos = this.mZoomController.getBottomBound();
            } else {
                yPos = this.mZoomController.getBottomBound();
            }

            yPos += (textHeight + yoffset);
        }

        // drawLabelsAt subtracts the axis's Y offset, moving every label up by that amount.
        drawLabelsAt(c, yPos, pos, this.mAxis.getYOffset());
    }

    @Override
    public void drawAxisLine(Canvas c) {

        // No line is drawn when the axis or its line is disabled.
        if (!this.mAxis.isEnabled() || !this.mAxis.isDrawAxisLineEnabled()) {
            return;
        }
        this.mAxisLinePaint.setColor(this.mAxis.getAxisLineColor());
        this.mAxisLinePaint.setStrokeWidth(this.mAxis.getAxisLineWidth());

        // The line runs along the same edge that drawAxisLabels uses for labels.
        if (this.mAxis.getAxisPosition() == YAxis.AxisPosition.LEFT) {
            c.drawLine(this.mZoomController.getLeftBound(), this.mZoomController.getTopBound(), this.mZoomController.getRightBound(), this.mZoomController.getTopBound(), this.mAxisLinePaint);
        } else {
            c.drawLine(this.mZoomController.getLeftBound(), this.mZoomController.getBottomBound(), this.mZoomController.getRightBound(), this.mZoomController.getBottomBound(), this.mAxisLinePaint);
        }
    }

    @Override
    public void drawLimitLines(Canvas c)
    {

        List<LimitLine> limitLines = mAxis.getLimitLines();

        // A null or empty list returns before any clip is saved.
        if (limitLines == null || limitLines.size() <= 0)
            return;

        float[] pts = mLPoints;
        // The y slots are zeroed because they pass through valueToPixel before the bounds
        // overwrite them.
        pts[0] = 0;
        pts[1] = 0;
        pts[2] = 0;
        pts[3] = 0;

        Path limitLinePath = mLimitLinePath2;
        limitLinePath.reset();

        for (int i = 0; i < limitLines.size(); i++)
        {
            LimitLine l = limitLines.get(i);

            // Skipped before save, so every save is matched by restoreToCount.
            if (!l.isEnabled())
                continue;

            int clipRestoreCount = c.save();
            mLimitClipRect.set(mZoomController.getBounds());
            // Widened by this line's width, so a limit at the edge stays visible.
            mLimitClipRect.inset(-l.getLineWidth(), 0.f);
            c.clipRect(mLimitClipRect);

            pts[0] = l.getLimit();
            pts[2] = l.getLimit();

            // Only the x results are kept, because the y slots are replaced by the top and bottom
            // bounds next.
            mTrans.valueToPixel(pts);

            pts[1] = mZoomController.getTopBound();
            pts[3] = mZoomController.getBottomBound();

            limitLinePath.moveTo(pts[0], pts[1]);
            limitLinePath.lineTo(pts[2], pts[3]);

            // Style, effect and width are set again for each line because label drawing below
            // changes them on the shared paint.
            mLimitLinePaint.setStyle(Paint.Style.STROKE);
            mLimitLinePaint.setColor(l.getLineColor());
            mLimitLinePaint.setPathEffect(l.getDashPathEffect());
            mLimitLinePaint.setStrokeWidth(l.getLineWidth());

            c.drawPath(limitLinePath, mLimitLinePaint);
            // Reset so the next line's path does not include this one.
            limitLinePath.reset();

            String label = l.getLabel();

            // draw the label, if the limit line has one
            if (label != null && !label.equals("")) {

                mLimitLinePaint.setStyle(l.getTextStyle());
                // Cleared so the label text is not dashed like the line.
                mLimitLinePaint.setPathEffect(null);
                mLimitLinePaint.setColor(l.getTextColor());
                mLimitLinePaint.setTypeface(l.getTypeface());
                mLimitLinePaint.setStrokeWidth(0.5f);
                mLimitLinePaint.setTextSize(l.getTextSize());

                // The label sits the line width plus the line's x offset away from the line, on
                // the side its alignment names.
                float xOffset = l.getLineWidth() + l.getXOffset();
                float yOffset = Utils.convertDpToPixel(2.f) + l.getYOffset();

                final LimitLine.LabelAlignment labelPosition = l.getLabelPosition();

                // For example, with top bound 0, yOffset 4 and text height 12, the baseline is 16,
                // so the text lies below the top bound.
                if (labelPosition == LimitLine.LabelAlignment.RIGHT_TOP) {

                    final float labelLineHeight2 = Utils.calcTextHeight(mLimitLinePaint, label);
                    mLimitLinePaint.setTextAlign(Paint.Align.LEFT);
                    c.drawText(label, pts[0] + xOffset, mZoomController.getTopBound() + yOffset + labelLineHeight2, mLimitLinePaint);
                } else if (labelPosition == LimitLine.LabelAlignment.RIGHT_BOTTOM) {
                    // The baseline sits yOffset above the bottom bound.
                    mLimitLinePaint.setTextAlign(Paint.Align.LEFT);
                    c.drawText(label, pts[0] + xOffset, mZoomController.getBottomBound() - yOffset, mLimitLinePaint);
                } else if (labelPosition == LimitLine.LabelAlignment.LEFT_TOP) {

                    // Right alignment makes the text end xOffset left of the line.
                    mLimitLinePaint.setTextAlign(Paint.Align.RIGHT);
                    final float labelLineHeight2 = Utils.calcTextHeight(mLimitLinePaint, label);
                    c.drawText(label, pts[0] - xOffset, mZoomController.getTopBound() + yOffset + labelLineHeight2, mLimitLinePaint);
                } else {
                    // Any alignment not matched above is drawn right-aligned at the bottom, left
                    // of the line.
                    mLimitLinePaint.setTextAlign(Paint.Align.RIGHT);
                    c.drawText(label, pts[0] - xOffset, mZoomController.getBottomBound() - yOffset, mLimitLinePaint);
                }

            }

            // Removes this line's clip before the next line sets its own.
            c.restoreToCount(clipRestoreCount);
        }
    }
}
