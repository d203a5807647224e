/*
 * Draws a chart's horizontal axis on a Canvas: its labels, vertical grid lines, axis line and
 * vertical limit lines, each with its own paint. computeAxis turns the visible pixel range into
 * value bounds and the base class computes the tick values. computeSize then stores the widest
 * label's size, plain and rotated, on the axis. Each render method maps axis values to screen x
 * through the transformer and positions or clips the drawing against the zoom controller's bounds.
 * The paths, rects and point buffers are fields reused on every call.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Path;
import android.graphics.RectF;

import java.util.List;

public class XAxisRenderer extends AxisRendererBase {

    /**
     * Typed reference to the axis passed to the constructor, read for every setting and label
     * metric.
     */
    public XAxis h;

    public Path i = new Path();

    /**
     * Grid positions as x,y pairs; renderGridLines reallocates it when the entry count changes.
     */
    public float[] j = new float[2];
    public RectF k = new RectF();

    /**
     * One x,y pair reused for each limit line in turn.
     */
    public float[] l = new float[2];
    public RectF m = new RectF();
    /**
     * Endpoints of the limit line being drawn, as x0, y0, x1, y1.
     */
    public float[] n = new float[4];
    public Path o = new Path();

    public XAxisRenderer(ZoomController viewController, XAxis xAxis, MatrixTouchHelper trans) {
        super(viewController, trans, xAxis);

        this.h = xAxis;

        labelPaint.setColor(Color.BLACK);
        labelPaint.setTextAlign(Align.CENTER);
        labelPaint.setTextSize(Utils.e(10f));
    }

    @Override
    public void computeAxis(float min, float max, boolean inverted) {
        float start, end;

        // Uses the visible pixel edges only when the content area is wider than 10 pixels and the
        // X scale is not at its minimum. Otherwise the given min and max are kept unchanged.
        if (zoomController.getBoundWidth() > 10 && !zoomController.isMinScaleX()) {

            // Both corners use the top bound because only their x values are read.
            PointD p1 = transformer.getValuesForPixel(zoomController.getLeftBound(), zoomController.getTopBound());
            PointD p2 = transformer.getValuesForPixel(zoomController.getRightBound(), zoomController.getTopBound());

            // With an inverted axis the right edge supplies the start value, so the two results
            // are swapped.
            if (inverted) {
                start = (float) p2.x;
                end = (float) p1.x;
            } else {
                start = (float) p1.x;
                end = (float) p2.x;
            }

            // Returns both pooled points; p1 and p2 must not be read after this.
            PointD.recycle(p1);
            PointD.recycle(p2);
        } else {
            start = min;
            end = max;
        }

        computeAxisValues(start, end);
    }

    @Override
    public void computeAxisValues(float min, float max) {

        super.computeAxisValues(min, max);

        computeSize();
    }

    public void computeSize() {

        String longest = h.s();

        labelPaint.setTypeface(h.c());
        labelPaint.setTextSize(h.b());

        final PooledPointF labelSize = Utils.calcTextSize(labelPaint, longest);

        final float labelWidth = labelSize.x;
        // Height is measured on the single glyph Q rather than on the label, so every label gets
        // the same height.
        final float labelHeight = Utils.calcTextHeight(labelPaint, "Q");

        final PooledPointF labelRotatedSize = Utils.t(labelWidth, labelHeight, h.G());

        // Sizes are rounded to whole pixels. h.L, the rotated height, later shifts labels drawn
        // inside the chart.
        h.I = Math.round(labelWidth);
        h.J = Math.round(labelHeight);

        h.K = Math.round(labelRotatedSize.x);
        h.L = Math.round(labelRotatedSize.y);

        PooledPointF.recycle(labelRotatedSize);
        PooledPointF.recycle(labelSize);
    }

    public void renderAxisLabels(Canvas c) {

        // Nothing is drawn unless both flags on the axis are set.
        if (!h.f() || !h.x())
            return;

        float yoffset = h.e();

        labelPaint.setTypeface(h.c());
        labelPaint.setTextSize(h.b());
        labelPaint.setColor(h.a());

        // The anchor is reused for every position: x stays 0.5, and y is 1.0 for the top positions
        // and 0.0 for the bottom ones.
        MPPointF pointF = MPPointF.c(0, 0);
        if (h.H() == XAxis.a.TOP) {

            pointF.x = 0.5f;
            pointF.y = 1.0f;
            drawLabels(c, zoomController.getTopBound() - yoffset, pointF);

        } else if (h.H() == XAxis.a.TOP_INSIDE) {

            pointF.x = 0.5f;
            pointF.y = 1.0f;
            // Moves the line into the chart by the offset plus the rotated label height. For
            // example, top 50, offset 5 and h.L 12 give 67.
            drawLabels(c, zoomController.getTopBound() + yoffset + h.L, pointF);

        } else if (h.H() == XAxis.a.BOTTOM) {

            pointF.x = 0.5f;
            pointF.y = 0.0f;

            drawLabels(c, zoomController.getBottomBound() + yoffset, pointF);

        } else if (h.H() == XAxis.a.BOTTOM_INSIDE) {

            pointF.x = 0.5f;
            pointF.y = 0.0f;

            // Same shift upward from the bottom: bottom 400, offset 5 and h.L 12 give 383.
            drawLabels(c, zoomController.getBottomBound() - yoffset - h.L, pointF);

        } else { // BOTH SIDED
            pointF.x = 0.5f;
            pointF.y = 1.0f;

            drawLabels(c, zoomController.getTopBound() - yoffset, pointF);

            pointF.x = 0.5f;
            pointF.y = 0.0f;

            drawLabels(c, zoomController.getBottomBound() + yoffset, pointF);
        }

        // Returns the pooled anchor once both draws are done.
        MPPointF.e(pointF);
    }

    public void drawLabels(Canvas c, float pos, MPPointF anchor) {

        final float labelRotationAngleDegrees = h.G();
        boolean centeringEnabled = h.u();

        // Positions are x,y pairs, so n entries need 2n floats. The y slots stay 0 because only x
        // is used for placement.
        int labelCount = h.n * 2;

        float[] position = new float[labelCount];

        for (int i = 0; i < position.length; i += 2) {

            // only fill x values
            if (centeringEnabled) {
                // Centered labels take their x from h.m, others from h.l; the text below is
                // formatted from h.l either way.
                position[i] = h.m[i / 2];
            } else {
                position[i] = h.l[i / 2];
            }
        }

        transformer.valueToPixel(position);

        for (int i = 0; i < position.length; i += 2) {

            float x = position[i];

            // A label is formatted and drawn only when the zoom controller accepts its x; other
            // labels are skipped.
            if (zoomController.isHorizontalBorder(x)) {

                AxisValueFormatter formatter = h.t();
                String newValue = formatter.getFormattedValue(h.l[i / 2], h);

                if (h.I()) {

                    int n = h.n;

                    // keep the last label inside the chart
                    if (i / 2 == n - 1 && n > 1) {
                        // Shifts left by half the width only when the label is wider than twice
                        // the right gap and would end past the view width. For example, width 60,
                        // gap 20 and x 300 in a 340-wide view move x to 270.
                        final float width = Utils.calcTextWidth(labelPaint, newValue);

                        if (width > zoomController.getRightGap() * 2
                                && x + width > zoomController.getViewWidth())
                            x -= width / 2;

                    // keep the first label inside the chart
                    } else if (i == 0) {
                        // Moves right by half the label's width, so x 0 with width 30 becomes 15.
                        final float width = Utils.calcTextWidth(labelPaint, newValue);
                        x += width / 2f;
                    }
                }

                drawLabel(c, newValue, x, pos, anchor, labelRotationAngleDegrees);
            }
        }
    }

    public void drawLabel(Canvas c, String formattedLabel, float x, float y, MPPointF anchor, float angleDegrees) {
        Utils.g(c, formattedLabel, x, y, labelPaint, anchor, angleDegrees);
    }

    public RectF getGridClippingRect() {
        // The negative inset grows the rect by axisSettings.p() on the left and right only. The
        // returned rect is the shared field k, so callers must not keep it.
        k.set(zoomController.getBounds());
        k.inset(-axisSettings.p(), 0.f);
        return k;
    }

    /**
     * draws the grid lines to the axis
     *
     * @param c the canvas to draw on
     */
    public void renderGridLines(Canvas c) {

        if (!h.w() || !h.f())
            return;

        int clipRestoreCount = c.save();
        c.clipRect(getGridClippingRect());

        // The buffer is reallocated only when the entry count changes size.
        if (j.length != axisSettings.n * 2) {
            j = new float[h.n * 2];
        }

        float[] positions = j;

        for (int i = 0; i < positions.length; i += 2) {

            float[] entries = h.l;
            // Both slots of a pair get the entry value, but drawGridLine uses only the transformed
            // x.
            positions[i] = entries[i / 2];
            positions[i + 1] = entries[i / 2];
        }

        transformer.valueToPixel(positions);

        setupGridPaint();

        Path gridLinePath = this.i;
        gridLinePath.reset();

        for (int i = 0; i < positions.length; i += 2) {
            drawGridLine(c, positions[i], positions[i + 1], gridLinePath);
        }

        // Restores the canvas state saved before clipping, undoing the grid clip.
        c.restoreToCount(clipRestoreCount);
    }

    public void drawGridLine(Canvas c, float x, float y, Path gridLinePath) {

        gridLinePath.moveTo(x, zoomController.getBottomBound());
        gridLinePath.lineTo(x, zoomController.getTopBound());

        c.drawPath(gridLinePath, gridPaint);

        // Reset after each draw so the shared path holds one line at a time.
        gridLinePath.reset();
    }

    public void setupGridPaint() {
        gridPaint.setColor(h.n());
        gridPaint.setStrokeWidth(h.p());
        gridPaint.setPathEffect(h.o());
    }

    public void renderAxisLine(Canvas c) {
        if (!h.v() || !h.f())
            return;

        axisLinePaint.setColor(h.i());
        axisLinePaint.setStrokeWidth(h.k());
        axisLinePaint.setPathEffect(h.j());

        // BOTH_SIDED passes both checks and so draws two lines.
        if (h.H() == XAxis.a.TOP
                || h.H() == XAxis.a.TOP_INSIDE
                || h.H() == XAxis.a.BOTH_SIDED) {
            c.drawLine(zoomController.getLeftBound(), zoomController.getTopBound(), zoomController.getRightBound(),
                    zoomController.getTopBound(), axisLinePaint);
        }

        if (h.H() == XAxis.a.BOTTOM
                || h.H() == XAxis.a.BOTTOM_INSIDE
                || h.H() == XAxis.a.BOTH_SIDED) {
            c.drawLine(zoomController.getLeftBound(), zoomController.getBottomBound(), zoomController.getRightBound(),
                    zoomController.getBottomBound(), axisLinePaint);
        }
    }

    /**
     * Draws the LimitLines associated with this axis to the screen.
     */
    public void renderLimitLines(Canvas c) {

        List<LimitLine> limitLines = h.r();

        if (limitLines == null || limitLines.size() <= 0)
            return;

        // Reuses the shared pair; only slot 0 changes per line, and slot 1 is always 0.
        float[] position = this.l;

        position[0] = 0;
        position[1] = 0;

        for (int i = 0; i < limitLines.size(); i++) {

            LimitLine l = limitLines.get(i);

            // Disabled limit lines are skipped without touching the canvas.
            if (!l.f())
                continue;

            int clipRestoreCount = c.save();
            m.set(zoomController.getBounds());
            // The clip grows by the line's stroke width on each side, so a line at the edge is
            // drawn in full.
            m.inset(-l.m(), 0.f);
            c.clipRect(m);

            position[0] = l.k();
            position[1] = 0.f;

            transformer.valueToPixel(position);

            m(c, l, position);
            // The label is drawn after the line, offset vertically by l.e() plus 2 pixels.
            l(c, l, position, l.e() + 2f);

            c.restoreToCount(clipRestoreCount);
        }
    }

    /**
     * Draws the LimitLine-label at the specified position.
     */
    public void l(Canvas c, LimitLine limitLine, float[] pts, float labelLineHeight) {

        String label = limitLine.i();

        if (label != null && !label.equals("")) {

            limitLinePaint.setStyle(limitLine.n());
            limitLinePaint.setPathEffect(null);
            limitLinePaint.setColor(limitLine.a());
            limitLinePaint.setStrokeWidth(0.5f);
            limitLinePaint.setTextSize(limitLine.b());

            // Horizontal gap between line and label: the line's stroke width plus l.d().
            final float xOffset = limitLine.m() + limitLine.d();

            final LimitLine.a align = limitLine.j();

            // The top alignments add the label's own height, so with top 50, offset 7 and text
            // height 12 the baseline sits at 69. Any alignment other than the three named ones is
            // drawn right-aligned at the bottom.
            if (align == LimitLine.a.RIGHT_TOP) {

                final float labelLineHeight2 = Utils.calcTextHeight(limitLinePaint, label);
                limitLinePaint.setTextAlign(Align.LEFT);
                c.drawText(label, pts[0] + xOffset, zoomController.getTopBound() + labelLineHeight + labelLineHeight2, limitLinePaint);

            } else if (align == LimitLine.a.RIGHT_BOTTOM) {

                limitLinePaint.setTextAlign(Align.LEFT);
                c.drawText(label, pts[0] + xOffset, zoomController.getBottomBound() - labelLineHeight, limitLinePaint);
            } else if (align == LimitLine.a.LEFT_TOP) {

                limitLinePaint.setTextAlign(Align.RIGHT);

                final float labelLineHeight2 = Utils.calcTextHeight(limitLinePaint, label);
                c.drawText(label, pts[0] - xOffset, zoomController.getTopBound() + labelLineHeight + labelLineHeight2, limitLinePaint);

            } else {

                limitLinePaint.setTextAlign(Align.RIGHT);
                c.drawText(label, pts[0] - xOffset, zoomController.getBottomBound() - labelLineHeight, limitLinePaint);
            }
        }
    }

    /**
     * Draws the LimitLine to the screen.
     */
    public void m(Canvas c, LimitLine limitLine, float[] pts) {

        // Spans the full content height at the limit line's x.
        n[0] = pts[0];
        n[1] = zoomController.getTopBound();
        n[2] = pts[0];
        n[3] = zoomController.getBottomBound();

        o.reset();
	    o.moveTo(n[0], n[1]);
	    o.lineTo(n[2], n[3]);

        limitLinePaint.setStyle(Paint.Style.STROKE);
        limitLinePaint.setColor(limitLine.l());
        limitLinePaint.setStrokeWidth(limitLine.m());
        limitLinePaint.setPathEffect(limitLine.h());

        c.drawPath(o, limitLinePaint);
    }
}
