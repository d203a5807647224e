// Stand-in for MPAndroidChart's com.github.mikephil.charting.data.PieDataSet (library not served by any registry).
package com.github.mikephil.charting.data;

import java.util.List;

/** The slices of a pie chart. */
public class PieDataSet extends DataSet<PieEntry> {

    public PieDataSet(List<PieEntry> entries, String label) {
        super(entries, label);
    }
}
