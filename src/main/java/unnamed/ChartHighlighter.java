package unnamed;

import com.github.mikephil.charting.data.Entry;

import java.util.ArrayList;
import java.util.List;

/**
 * Maps a touch to the nearest Highlight. Pixels become chart values, entries at the matching
 * x-value are collected per data set, and the closest one by pixel distance wins, on whichever
 * axis side fits y best.
 */
public class ChartHighlighter<T extends ChartDataProvider> implements PointMapper {

    /**
     * buffer for the highlights found for an x-value
     */
    public List<Highlight> buffer = new ArrayList<>();

    public T chart;

    public ChartHighlighter(T chart) {
        this.chart = chart;
    }

    @Override
    public Highlight toPoint(float x, float y) {
        PointD pos = getValuesByTouchPoint(x, y);

        Highlight high = getHighlightForX((float) pos.x, x, y);

        // pos is recycled only after its x has been read for the lookup.
        PointD.recycle(pos);

        return high;
    }

    public float getHighlightY(Highlight h) {
        return h.getYPixel();
    }

    /**
     * minDistance is both the cut-off and the running best, so a highlight farther than it is
     * never picked and null comes back if none is nearer. A null axisPosition accepts highlights
     * on every axis.
     */
    public Highlight getClosestHighlight(List<Highlight> highlights, float x, float y, ValueAxis.AxisPosition axisPosition, float minDistance) {

        Highlight closest = null;

        for (int i = 0; i < highlights.size(); i++) {
            Highlight high = highlights.get(i);

            if (axisPosition == null || high.getAxis() == axisPosition) {

                float cDistance = getDistance(x, y, high.getXPixel(), high.getYPixel());

                // Strict comparison: on a tie the earlier highlight in the list wins.
                if (cDistance < minDistance) {
                    closest = high;
                    minDistance = cDistance;
                }
            }
        }

        return closest;
    }

    /**
     * Returns the distance between two pixel positions.
     */
    public float getDistance(float x1, float y1, float x2, float y2) {
        return (float) Math.hypot((x1 - x2), (y1 - y2));
    }

    /**
     * Returns the corresponding Highlight for a given xVal and x- and
     * y-position in pixels.
     *
     * @param xVal The selected xVal
     */
    public Highlight getHighlightForX(float xVal, float x, float y) {

        List<Highlight> closeHighlights = getHighlightsForX(xVal, x, y);
        if (closeHighlights.isEmpty()) {
            return null;
        }

        float minDistanceLeft = getMinDistance(closeHighlights, y, ValueAxis.AxisPosition.LEFT);
        float minDistanceRight = getMinDistance(closeHighlights, y, ValueAxis.AxisPosition.RIGHT);

        // Chooses the side whose highlights lie vertically nearest to y. A tie, including both
        // sides at Float.MAX_VALUE, goes to RIGHT.
        ValueAxis.AxisPosition axisPosition = minDistanceLeft < minDistanceRight ? ValueAxis.AxisPosition.LEFT : ValueAxis.AxisPosition.RIGHT;

        return getClosestHighlight(closeHighlights, x, y,
                axisPosition, chart.getMaxHighlightDistance());
    }

    /**
     * Returns Float.MAX_VALUE when no highlight belongs to the given axis.
     */
    public float getMinDistance(List<Highlight> highlights, float y, ValueAxis.AxisPosition axisPosition) {
        float distance = Float.MAX_VALUE;

        for (int i = 0; i < highlights.size(); i++) {
            Highlight high = highlights.get(i);
            if (high.getAxis() == axisPosition) {
                float cDistance = Math.abs(getHighlightY(high) - y);
                if (cDistance < distance)
                    distance = cDistance;
            }
        }

        return distance;
    }

    /**
     * Returns a list of Highlight objects representing the entries closest to the
     * given xVal coordinate.
     *
     * @param xVal     The x-position at which to find the closest Highlights.
     * @param x        The x-position (in screen units) whose distance to the "official" xVal x-position should be considered for Highlight selection.
     * @param y        The y-position (in screen units) whose distance to "official" values should be considered for Highlight selection.
     * @return The list of close Highlights.
     */
    public List<Highlight> getHighlightsForX(float xVal, float x, float y) {
        buffer.clear();

        ChartData data = getChartData();
        if (data == null)
            return buffer;

        int datasetCount = data.getDataSetCount();
        for (int i = 0; i < datasetCount; i++) {
            ChartDataSet dataSet = data.getDataSetByIndex(i);

            // Only data sets with highlighting enabled contribute highlights.
            if (!dataSet.isHighlightEnabled())
                continue;

            buffer.addAll(buildHighlights(dataSet, i, xVal, EntryRounding.Direction.CLOSEST));
        }

        return buffer;
    }


    public List<Highlight> buildHighlights(ChartDataSet dataSet, int dataSetIndex, float xVal, EntryRounding.Direction rounding) {

        ArrayList<Highlight> highlights = new ArrayList<>();

        //noinspection unchecked
        List<Entry> entries = dataSet.getEntriesForXValue(xVal);
        // With no entry at exactly xVal, the entries at the nearest x-value (per rounding) are
        // taken instead.
        if (entries.size() == 0) {
            // Try to find closest x-value and take all entries for that x-value
            final Entry closest = dataSet.getEntryForHighlight(xVal, Float.NaN, rounding);
            if (closest != null) {
                //noinspection unchecked
                entries = dataSet.getEntriesForXValue(closest.f());
            }
        }

        if (entries.size() == 0) {
            return highlights;
        }

        for (Entry e : entries) {
            // Pixels come from the data set's own axis transformer, so distances are compared in
            // screen pixels.
            PointD pixels = chart.getTransformer(dataSet.getMode()).getPixelForValues(e.f(), e.c());
            highlights.add(new Highlight(e.f(), e.c(), (float) pixels.x, (float) pixels.y, dataSetIndex, dataSet.getMode()));
        }

        return highlights;
    }

    /**
     *
     * @return The current ChartData.
     */
    public ChartData2 getChartData() {
        return chart.getData();
    }

    /**
     * Transforms the given touch positions (original pixels representing the
     * screen position), into x- and y-values in the charts coordinate system.
     */
    public PointD getValuesByTouchPoint(float x, float y) {
        // The LEFT axis transformer is always used here, and its x-value then serves data sets on
        // either side.
        return chart.getTransformer(ValueAxis.AxisPosition.LEFT).getValuesForPixel(x, y);
    }
}
