// Stand-in for MPAndroidChart's com.github.mikephil.charting.components.YAxis (library not served by any registry).
package com.github.mikephil.charting.components;

/** A vertical axis (left or right of the plot). */
public class YAxis extends AxisBase {
    private boolean drawZeroLine;

    public void setDrawZeroLine(boolean enabled) {
        drawZeroLine = enabled;
    }

    public boolean isDrawZeroLineEnabled() {
        return drawZeroLine;
    }
}
