/*
 * Builds a Highlight for a pie slice by index, taking the entry's value from the chart's single
 * data set and passing the touch coordinates through.
 */
package unnamed;

import com.github.mikephil.charting.charts.PieChart;

public class PieHighlighter extends ChartRendererBase<PieChart> {
    public PieHighlighter(PieChart pieChart) {
        super(pieChart);
    }

    @Override
    public Highlight getHighlight(int i, float f, float f2) {
        ChartDataSet2 w = this.chart.getData().getDataSet();
        PieEntry2 pieEntry2 = w.getEntryForIndex(i);
        return new Highlight(i, pieEntry2.getValue(), f, f2, 0, w.getMode());
    }
}
