/*
 * Read-only settings a pie chart renderer takes from a data set of PieEntry values: slice spacing,
 * selection shift, value-line styling and maximum angle, on top of what ChartDataSet2 supplies.
 */
package unnamed;

import com.github.mikephil.charting.data.PieEntry;

public interface PieChartDataSet extends ChartDataSet2<PieEntry> {

    float getSliceSpace();

    boolean isUsingSliceSpacing();

    float getSelectionShift();

    float getValueLineColor();

    PieSeries.ValueLinePart getValueLinePart1();

    PieSeries.ValueLinePart getValueLinePart2();

    boolean isValueLineVariableLength();

    float getValueLineWidth();

    float getMaxAngle();

    int getValueTextColor();

    float getValueLineOffset();
}
