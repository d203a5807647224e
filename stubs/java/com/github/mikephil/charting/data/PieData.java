// Stand-in for MPAndroidChart's com.github.mikephil.charting.data.PieData (library not served by any registry).
package com.github.mikephil.charting.data;

import java.util.Collections;

/** The single data set of a PieChart. */
public class PieData extends ChartData<PieDataSet> {

    public PieData(PieDataSet dataSet) {
        super(Collections.singletonList(dataSet));
    }

    public PieDataSet getDataSet() {
        return dataSets.get(0);
    }
}
