package com.norraren.main.utils;

import android.content.Context;
import android.util.AttributeSet;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;

import java.util.ArrayList;

import unnamed.ChartColors;

/**
 * Pie chart that takes its slices as a list of entries, coloured from the chart palettes.
 */
public class LazyPieChart extends PieChart {

    public LazyPieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Replaces the slices; primaryColors picks the primary palette, otherwise the secondary one.
     */
    public void setEntries(ArrayList<PieEntry> entries, boolean primaryColors) {
        PieDataSet dataSet = new PieDataSet(entries, "");
        dataSet.setColors(primaryColors ? ChartColors.PRIMARY_PALETTE : ChartColors.SECONDARY_PALETTE);
        dataSet.setDrawValues(false);
        setData(new PieData(dataSet));
        invalidate();
    }
}
