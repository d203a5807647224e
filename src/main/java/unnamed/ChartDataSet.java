/*
 * Extends ChartDataSet2 with a getCount method for its Entry-typed data.
 */
package unnamed;

import com.github.mikephil.charting.data.Entry;

public interface ChartDataSet<T extends Entry> extends ChartDataSet2<T> {

    int getCount();
}
