/*
 * Maps a point in chart coordinates to the Highlight it selects.
 */
package unnamed;

import com.github.mikephil.charting.highlight.Highlight;

/**
 * 根据 chart 的坐标，计算出该点需要突出显示的点
 */
public interface PointMapper {
    Highlight toPoint(float chartX, float chartY);
}
