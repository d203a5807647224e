package unnamed;

import com.github.mikephil.charting.data.BarEntry;

/**
 * Bar-chart highlighter: touches are matched by x distance only, and for stacked sets the touched
 * segment of the stack is resolved.
 */
public class BarHighlighter extends ChartHighlighter<BarDataProvider> {

    public BarHighlighter(BarDataProvider chart) {
        super(chart);
    }

    @Override
    public Highlight toPoint(float x, float y) {

        Highlight high = super.toPoint(x, y);

        if (high == null) {
            return null;
        }

        PointD pos = getValuesByTouchPoint(x, y);

        IBarDataSet set = chart.getBarData().getDataSetByIndex(high.getDataSetIndex());

        if (set.isStacked()) {
            return buildStackHighlight(high, set, (float) pos.x, (float) pos.y);
        } else {
            // pos is only needed for the stacked lookup, so here it goes straight back to the
            // PointD pool.
            PointD.recycleInstance(pos);
        }

        return high;
    }

    @Override
    public ChartData getChartData() {
        return chart.getBarData();
    }

    @Override
    public float getDistance(float x1, float y1, float x2, float y2) {
        // Only horizontal distance counts, so a touch anywhere in a bar's column, above or below
        // the bar, selects that bar.
        return Math.abs(x1 - x2);
    }

    /**
     * Finds the stack-index for the given value.
     *
     * @param ranges the ranges of the BarEntry
     * @param value the value to look up
     * @return the index of the range containing the value, the last index if the value
     * lies above the last range, else 0
     */
    public int findStackIndex(Range[] ranges, float value) {

        if (ranges == null || ranges.length == 0) {
            return 0;
        }

        int stackIndex = 0;
        
        for (Range range : ranges) {
            if (range.contains(value)) {
                return stackIndex;
            } else {
                stackIndex++;
            }
        }

        final int length = Math.max(ranges.length - 1, 0);
        // Reached only when no range contains the value. Above the top range gives the last index;
        // anything else, such as below the first range, gives 0. With ranges [0,3] and [3,5], a
        // value of 7 gives 1 and -2 gives 0.
        return (value > ranges[length].to) ? length : 0;
    }

    /**
     * Builds the Highlight object for the stacked entry at the given values.
     *
     * @param high the highlight found for the touch point
     * @param set the data set of the highlight
     * @param xVal the value on the x-axis
     * @param yVal the value on the y-axis
     * @return the stack highlight, the given highlight if the entry is not stacked,
     * or null if there is no entry or no range
     */
    public Highlight buildStackHighlight(Highlight high, IBarDataSet set, float xVal, float yVal) {

        BarEntry e = set.getEntryForXY(xVal, yVal);
        if (e == null) {
            return null;
        }
        if (e.l() == null) {
            return high;
        }

        Range[] ranges = e.j();

        if (ranges.length > 0) {

            final int stackIndex = findStackIndex(ranges, yVal);

            // The stacked highlight is anchored at the top (to) of the chosen segment, converted
            // to pixels with the transformer for the set's axis.
            PointD pixels = chart.getTransformer(set.getMode()).getPixelForValues(high.getX(), ranges[stackIndex].to);

            Highlight stackedHigh = new Highlight(e.f(), e.c(),
                    (float) pixels.x, (float) pixels.y,
                    high.getDataSetIndex(), stackIndex, high.getAxis());

            PointD.recycleInstance(pixels);

            return stackedHigh;
        }

        return null;
    }


}
