package unnamed;

/**
 * 根据 chart 的坐标，计算出该点需要突出显示的点
 */
public interface PointMapper {
    /**
     * chartX and chartY are chart coordinates, not data values.
     */
    ChartHighlight toPoint(float chartX, float chartY);
}
