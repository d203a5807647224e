/*
 * Draws labels around a radar chart: n draws nothing, and i places one label per entry index of
 * the chart data. Each label sits on a circle around the chart's center offsets. Its angle is the
 * slice angle times the index plus the chart's rotation, reduced modulo 360. Its radius is the
 * chart's y range times its factor, plus half of h.K.
 */
package unnamed;

import android.graphics.Canvas;

import com.github.mikephil.charting.charts.RadarChart;

public class RadarDataRenderer extends fb1 {

    public RadarChart chart;

    public RadarDataRenderer(ZoomController viewPortHandler, t81 xAxis, RadarChart radarChart) {
        super(viewPortHandler, xAxis, null);
        chart = radarChart;
    }

    @Override
    public void n(Canvas c) {}

    @Override
    public void i(Canvas c) {

        // Draws no labels unless both checks on h pass.
        if (!h.f() || !h.x())
            return;

        final float labelRotationAngleDegrees = h.G();

        pb1 drawLabelAnchor = pb1.c(0.5f, 0.25f);

        e.setTypeface(h.c());
        e.setTextSize(h.b());
        e.setColor(h.a());

        float sliceangle = chart.getSliceAngle();

        // calculate the factor that is needed for transforming the value to
        // pixels
        final float factor = chart.getFactor();

        pb1 center = chart.getCenterOffsets();
        pb1 pOut = pb1.c(0, 0);

        // The label count follows the entry count of chart.getData().l(), one label per index.
        for (int i = 0; i < chart.getData().l().getEntryCount(); i++) {

            String label = h.t().a(i, h);

            // Example: slice angle 72, index 2 and rotation 270 give (144 + 270) % 360 = 54
            // degrees.
            float angle = (sliceangle * i + chart.getRotationAngle()) % 360f;

            tb1.r(center, chart.getYRange() * factor + h.K / 2.f , angle, pOut);
            f(c, label, pOut.c, pOut.d - h.L / 2.f, drawLabelAnchor, labelRotationAngleDegrees);
        }

        pb1.e(center);
        pb1.e(pOut);
        pb1.e(drawLabelAnchor);
    }

}
