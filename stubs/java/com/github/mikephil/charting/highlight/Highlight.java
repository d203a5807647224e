// Stand-in for MPAndroidChart's com.github.mikephil.charting.highlight.Highlight (library not served by any registry).
package com.github.mikephil.charting.highlight;

/** A selected value: its x (for a pie, the slice index), its y and the data set it belongs to. */
public class Highlight {
    private final float x;
    private final float y;
    private final int dataSetIndex;

    public Highlight(float x, float y, int dataSetIndex) {
        this.x = x;
        this.y = y;
        this.dataSetIndex = dataSetIndex;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    public int getDataSetIndex() {
        return dataSetIndex;
    }
}
