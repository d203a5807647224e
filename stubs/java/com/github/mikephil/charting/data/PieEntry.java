// Stand-in for MPAndroidChart's com.github.mikephil.charting.data.PieEntry (library not served by any registry).
package com.github.mikephil.charting.data;

/** One slice of a pie chart; its x is the slice index given by the data set. */
public class PieEntry extends Entry {

    public PieEntry(float value) {
        super(0f, value);
    }
}
