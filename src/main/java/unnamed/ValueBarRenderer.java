/*
 * Draws horizontal bars on a canvas, along with their value labels, icons and highlight positions,
 * using inherited paints and per-dataset float buffers. g() allocates one buffer per dataset. k
 * fills a dataset's buffer, runs it through trans.h and draws each group of four floats as a
 * rectangle. f reads the same buffers to place a label beside each bar, or beside each segment for
 * entries holding value arrays. Label sides flip for negative values and when isInverted holds.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.data.BarEntry;

import java.util.List;

public class ValueBarRenderer extends ua1 {

    public RectF barRect = new RectF();

    public ValueBarRenderer(aa1 chart, ChartAnimator animator, ub1 viewPortHandler){
        super(chart, animator, viewPortHandler);
        // Left alignment makes a label's x its left edge. That is why the offsets below subtract
        // textWidth whenever a label must end before a point.
        this.e.setTextAlign(Paint.Align.LEFT);
    }

    @Override
    public void f(Canvas c) {
        if (!h(g)) return;

        // get the list of datasets
        List<ea1> dataSets = g.getBarData().g();
        final float offset = tb1.e(5f);

        // specifies if the values are drawn outside the bar
        final boolean drawValueAboveBar = g.c();

        // draw the values of each dataset
        for (int i = 0; i < g.getBarData().f(); i++) {
            ea1 dataSet = dataSets.get(i);

            // don't draw if the value is set to not draw
            if (!j(dataSet))
                continue;

            final boolean isInverted = g.e(dataSet.r0());

            a(dataSet);

            // Half of tb1.a's result for "10" with paint e is added to every label's y, so all
            // labels get the same vertical shift whatever their own text.
            final float halfTextHeight = tb1.a(e, "10")/2f;
            final o91 formatter = dataSet.F();
            final i81 buffer = this.i[i];
            final float phaseY = b.getPhaseY();

            // icon offset converted to pixels
            pb1 iconsOffset = pb1.d(dataSet.t0());
            // The c and d fields are converted in place with tb1.e before use. The object is
            // handed to pb1.e once this dataset's labels are done.
            iconsOffset.c = tb1.e(iconsOffset.c);
            iconsOffset.d = tb1.e(iconsOffset.d);

            if (!dataSet.l0()) {
                // Walks one group of four floats per entry, with entry index j / 4. Multiplying by
                // phaseX limits the walk: 40 floats at phaseX 0.5 stop before j = 20, so only the
                // first five entries get labels.
                for (int j = 0; j < buffer.b.length * b.getPhaseX(); j += 4) {

                    // Label y is the midpoint of the group's second and fourth floats, the top and
                    // bottom that k passes to drawRect.
                    float y = (buffer.b[j + 1] + buffer.b[j + 3]) / 2f;

                    // Failing a_3.B on this float ends the whole dataset, while failing C or y
                    // only skips this entry.
                    if (!a_3.B(buffer.b[j + 1]))
                        break;

                    if (!a_3.C(buffer.b[j])
                            || !a_3.y(buffer.b[j + 1]))
                        continue;

                    BarEntry entry = dataSet.I(j / 4);
                    float val = entry.c();

                    String valueText = formatter.b(val, entry, i, a_3);

                    // calculate the correct offset depending on the draw position of the value
                    float textWidth = tb1.d(e, valueText);

                    // With offset 5 and textWidth 20, drawValueAboveBar gives +5 for non-negative
                    // values and -25 for negative ones; otherwise the two swap.
                    float valueTextWidth = drawValueAboveBar
                            ? offset
                            : -(textWidth + offset);
                    float negValueTextWidth = drawValueAboveBar
                            ? -(textWidth + offset)
                            : offset;

                    // mirror the offsets when the axis is inverted
                    if (isInverted) {
                        // For a 20-wide label this maps +5 to -25 and -25 to +5, placing the label
                        // on the opposite side of the same point.
                        valueTextWidth = -valueTextWidth - textWidth;
                        negValueTextWidth = -negValueTextWidth - textWidth;
                    }

                    if (dataSet.m0()) {
                        float x = buffer.b[j + 2] + (val >= 0 ? valueTextWidth : negValueTextWidth);
                        drawValueText(c, valueText, x, y + halfTextHeight, dataSet.W(j / 2));
                    }

                    if (entry.b() != null && dataSet.s()) {
                        Drawable icon = entry.b();
                        float x = buffer.b[j + 2] + (val >= 0 ? valueTextWidth : negValueTextWidth) ;
                        x += iconsOffset.c;

                        tb1.f(
                                c,
                                icon,
                                (int)x,
                                (int)(y + iconsOffset.d),
                                icon.getIntrinsicWidth(),
                                icon.getIntrinsicHeight());
                    }
                }
            } else {

                rb1 trans = g.a(dataSet.r0());

                // This path walks entries rather than buffer groups, and bufferIndex must keep
                // step with it. An entry without a value array uses one group; an entry with one
                // uses vals.length groups.
                int bufferIndex = 0;

                for (int index = 0; index < dataSet.s0() * b.getPhaseX(); index++) {

                    BarEntry entry = dataSet.I(index);

                    int color = dataSet.W(index);

                    float[] vals = entry.l();

                    if (vals == null) {
                        if (!a_3.B(buffer.b[bufferIndex + 1]))
                            break;

                        if (!a_3.C(buffer.b[bufferIndex])
                                || !a_3.y(buffer.b[bufferIndex + 1])) {
                            // bufferIndex is advanced before continue because continue skips the
                            // increment at the end of the loop body.
                            bufferIndex += 4;
                            continue;
                        }

                        String valueText = formatter.b(entry.c(), entry, i, a_3);

                        // calculate the correct offset depending on the draw position of the value
                        float textWidth = tb1.d(e, valueText);
                        float valueTextWidth = drawValueAboveBar
                                ? offset
                                : -(textWidth + offset);
                        float negValueTextWidth = drawValueAboveBar
                                ? -(textWidth + offset)
                                : offset;

                        // mirror the offsets when the axis is inverted
                        if (isInverted) {
                            valueTextWidth = -valueTextWidth - textWidth;
                            negValueTextWidth = -negValueTextWidth - textWidth;
                        }

                        if (dataSet.m0()) {

                            float x = buffer.b[bufferIndex + 2]
                                    + (entry.c() >= 0 ? valueTextWidth : negValueTextWidth);

                            drawValueText(c, valueText, x, buffer.b[bufferIndex + 1] + halfTextHeight, color);
                        }

                        if (entry.b() != null && dataSet.s()) {
                            Drawable icon = entry.b();

                            float x = buffer.b[bufferIndex + 2] + (entry.c() >= 0 ? valueTextWidth : negValueTextWidth);
                            float y = buffer.b[bufferIndex + 1];

                            x += iconsOffset.c;
                            y += iconsOffset.d;

                            tb1.f(
                                    c,
                                    icon,
                                    (int) x,
                                    (int) y,
                                    icon.getIntrinsicWidth(),
                                    icon.getIntrinsicHeight());
                        }
                    } else {

                        float[] transformed = new float[vals.length * 2];

                        float posY = 0f;
                        // Non-negative values stack upward from 0; negative ones start from
                        // -entry.g(). With values {3, -2, 4} and entry.g() returning 2, y becomes
                        // 3, then -2 (negY moves to 0), then 7.
                        float negY = -entry.g();

                        // aggregate all values, so we can position the text correctly
                        for (int k = 0; k < transformed.length; k += 2) {

                            float value = vals[k / 2];
                            float y;

                            // A zero goes to the running positive end only once both totals have
                            // left 0; before that it stays at 0.
                            if (value == 0.0f && (posY == 0.0f || negY == 0.0f)) {
                                // Take care of the situation of a 0.0 value, which overlaps a non-zero bar
                                y = value;
                            } else if (value >= 0.0f) {
                                posY += value;
                                y = posY;
                            } else {
                                y = negY;
                                negY -= value;
                            }

                            // Only even slots are filled, each holding a stacked end scaled by
                            // phaseY. The odd slots stay 0 and pass through trans.h unchanged by
                            // this loop.
                            transformed[k] = y * phaseY;
                        }

                        trans.h(transformed);

                        for (int k = 0; k < transformed.length; k += 2) {

                            final float val = vals[k / 2];

                            String valueText = formatter.b(val, entry, i, a_3);

                            // calculate the correct offset depending on the draw position of the value
                            float textWidth = tb1.d(e, valueText);
                            float valueTextWidth = drawValueAboveBar
                                    ? offset
                                    : -(textWidth + offset);
                            float negValueTextWidth = drawValueAboveBar
                                    ? -(textWidth + offset)
                                    : offset;

                            // mirror the offsets when the axis is inverted
                            if (isInverted) {
                                valueTextWidth = -valueTextWidth - textWidth;
                                negValueTextWidth = -negValueTextWidth - textWidth;
                            }

                            // posY and negY are the final totals from the loop above, not the
                            // values at segment k. A zero value is drawn on the negative side only
                            // when negY ended at 0 and posY above 0.
                            final boolean drawBelow = (val == 0.0f && negY == 0.0f && posY > 0.0f) || val < 0.0f;
                            float x = transformed[k] + (drawBelow ? negValueTextWidth : valueTextWidth);

                            // Every segment of this entry uses the vertical midpoint of the
                            // entry's first group, so all its labels sit on one row.
                            final float y = (buffer.b[bufferIndex + 1] + buffer.b[bufferIndex + 3]) / 2f;

                            if (!a_3.B(y))
                                break;

                            if (!a_3.C(x))
                                continue;

                            if (!a_3.y(y))
                                continue;

                            if (dataSet.m0()) {
                                drawValueText(c, valueText, x, y + halfTextHeight, color);
                            }

                            if (entry.b() != null && dataSet.s()) {
                                Drawable icon = entry.b();

                                tb1.f(
                                        c,
                                        icon,
                                        (int) (x + iconsOffset.c),
                                        (int) (y + iconsOffset.d),
                                        icon.getIntrinsicWidth(),
                                        icon.getIntrinsicHeight());
                            }
                        }
                    }

                    if (vals == null) {
                        bufferIndex += 4;
                    } else {
                        bufferIndex += 4 * vals.length;
                    }
                }
            }

            pb1.e(iconsOffset);
        }
    }

    @Override
    public void g() {

        a91 barData = g.getBarData();
        // One buffer per dataset, indexed like the datasets, which f and k both look up by dataset
        // index.
        this.i = new k81[barData.f()];

        for (int i = 0; i < this.i.length; i++) {
            ea1 set = (ea1) barData.e(i);
            // Size is four floats per entry, multiplied by d0() when l0() holds. For example, 10
            // entries with d0() of 3 need 120 floats, matching the group walk in f's value-array
            // branch.
            this.i[i] = new k81(
                    set.s0() * 4 * (set.l0() ? set.d0() : 1),
                    barData.f(), set.l0());
        }
    }

    @Override
    public boolean h(ca1 chart) {
        // Labels draw only while getData().h() is below getMaxVisibleCount() times a_3.r(). With
        // 100 and 1.5 the cut-off is 150, and a value of exactly 150 hides them.
        return chart.getData().h() < chart.getMaxVisibleCount() * a_3.r();
    }

    @Override
    public void k(Canvas canvas, ea1 values, int index) {

        rb1 trans = g.a(values.r0());

        k.setColor(values.n());
        // The stroke width and the border test both come from v(); a value of 0 turns borders off.
        k.setStrokeWidth(
                tb1.e(values.v()));

        final boolean drawBorder = values.v() > 0.f;
        final float phaseX = b.getPhaseX();
        final float phaseY = b.getPhaseY();

        // Draws a strip behind each bar with paint j. Its vertical span is the entry's x plus or
        // minus half the bar width, mapped by trans.m; its horizontal span runs from a_3.h() to
        // a_3.i().
        if (g.b()) {

            j.setColor(values.T());

            final float barWidthHalf = g.getBarData().w() / 2.0f;

            // The cap keeps rounding from passing the entry count: 10 entries at phaseX 0.55 give
            // ceil(5.5) = 6 strips.
            int count = Math.min((int) Math.ceil(values.s0() * phaseX), values.s0());

            for (int i = 0; i < count; i++) {

                float x = values.I(i).f();

                RectF bounds = barRect;

                bounds.top = x - barWidthHalf;
                bounds.bottom = x + barWidthHalf;

                trans.m(bounds);

                if (!a_3.B(bounds.bottom))
                    continue;

                if (!a_3.y(bounds.top)) break;

                barRect.left = a_3.h();
                barRect.right = a_3.i();

                canvas.drawRect(barRect, j);
            }
        }

        boolean isSingleColor = true;

        final j81 buffer = this.i[index];
        // The buffer is configured before e(values) fills it, and trans.h runs on the filled array
        // afterwards, so f later reads points already passed through trans.h.
        buffer.b(phaseX, phaseY);
        buffer.g(index);
        buffer.h(g.e(values.r0()));
        buffer.f(g.getBarData().w());

        buffer.e(values);

        trans.h(buffer.b);

        // When c0() holds more than one colour, each rectangle's colour comes from O(j / 4); a
        // single colour is set once before the loop.
        if(values.c0().size() != 1) isSingleColor = false;

        if(isSingleColor) c.setColor(values.getColor());

        for (int j = 0; j < buffer.c(); j += 4) {

            // Failing a_3.B on the bottom ends the dataset, while failing a_3.y on the top only
            // skips that rectangle.
            if (!a_3.B(buffer.b[j + 3]))
                break;

            if (!a_3.y(buffer.b[j + 1]))
                continue;

            if (!isSingleColor) {
                // Set the color for the currently drawn value.
                c.setColor(values.O(j / 4));
            }

            canvas.drawRect(buffer.b[j], buffer.b[j + 1], buffer.b[j + 2],
                    buffer.b[j + 3], c);

            if (drawBorder) {
                // The border is drawn after the fill, with paint k, so it sits on top.
                canvas.drawRect(buffer.b[j], buffer.b[j + 1], buffer.b[j + 2],
                        buffer.b[j + 3], k);
            }
        }
    }

    @Override
    public void l(float x, float y1, float y2, float barWidthHalf, rb1 trans) {
        // The value range becomes left and right, and the entry's x becomes top and bottom, giving
        // a horizontal bar in h. trans.l then converts it using phaseY.
        float left = y1;
        float right = y2;
        float top = x - barWidthHalf;
        float bottom = x + barWidthHalf;
        h.set(left, top, right, bottom);

        trans.l(h, b.getPhaseY());
    }

    /**
     * sets the drawing position of the highlight object based on the given bar-rect.
     */
    @Override
    public void m(t91 high, RectF bar){
        high.k(bar.centerY(), bar.right);

    }

    /**
     * The colour is set on paint e at every call because each label can have its own colour; the
     * constructor's alignment stays in place.
     */
    public void drawValueText(Canvas c, String valueText, float x, float y, int color) {
        e.setColor(color);
        c.drawText(valueText, x, y, e);
    }
}
