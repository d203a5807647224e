/*
 * Contract for one series of chart entries of type T. It covers reading entries by index, by x/y
 * position or by x value, and computing and reading the x and y bounds. It also exposes the
 * drawing settings a renderer asks for while painting the series: colors, line and highlight
 * widths, circles, fill, value text, icons and highlighting. The interface holds no state, and it
 * sets no order of calls other than what implementations impose.
 */
package unnamed;

import android.graphics.DashPathEffect;
import android.graphics.Typeface;

import com.github.mikephil.charting.data.Entry;

import java.util.List;

public interface ChartDataSet2<T extends Entry> {

    DashPathEffect getDashPathEffect();

    boolean isDrawCirclesEnabled();

    int getEntryCount();

    void calcMinMaxY(float fromX, float toX);

    float getYMin();

    float getYMax();

    float getXMin();

    float getXMax();

    int getColor();

    T getEntryForIndex(int index);

    T getEntryForXY(float x, float y);

    List<T> getEntriesForXValue(float xValue);

    int getEntryIndex(T e);

    void removeEntryAt(int index);

    boolean isVisible();

    boolean isDrawFilledEnabled();

    int getCircleColor(int index);

    p81.c getFillFormatter();

    String getLabel();

    o91 getValueFormatter();

    Typeface getValueTypeface();

    float getValueTextSize();

    boolean isDrawValuesEnabled();

    u81.a getMode();

    void setValueFormatter(o91 valueFormatter);

    float getLineWidth();

    boolean isDrawIconsEnabled();

    boolean isHighlightEnabled();

    pb1 getIconsOffset();

    void setLineWidth(float width);

    List<Integer> getCircleColors();

    float getHighlightLineWidth();

    int getCircleColorAt(int index);

    T getEntryForHighlight(float x, float y, EntryRounding.Direction direction);
}
