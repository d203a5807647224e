// Stand-in for MPAndroidChart's com.github.mikephil.charting.components.Legend (library not served by any registry).
package com.github.mikephil.charting.components;

/** The chart's legend: when enabled, LineChart writes each data set's label in its colour. */
public class Legend extends ComponentBase {
}
