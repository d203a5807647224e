/*
 * A chart data set of BarEntry values that adds read-only bar settings for highlight, shadow,
 * stacking and spacing.
 */
package unnamed;

import com.github.mikephil.charting.data.BarEntry;

public interface BarChartDataSet extends ChartDataSet<BarEntry> {

  public int getHighlightAlpha2();

  public int getBarShadowColor();

  public int getHighlightColor();

  public boolean isStacked();

  public int getStackSize();

  public String[] getStackLabels();

  public float getBarSpace();
}
