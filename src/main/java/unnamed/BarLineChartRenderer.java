package unnamed;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.data.Entry;

/**
 * 图表数据的渲染程序
 * <p>
 * 它的父类：ChartRenderer
 */
public abstract class BarLineChartRenderer extends ChartRenderer {

    // 初始化可视化范围对象
    public VisibleRange visibleRange = new VisibleRange();

    /**
     * 一次性保存可视范围数据的对象
     */
    public class VisibleRange {
        // 可视范围起始和结尾的 Entry 索引
        public int minX, maxX;

        // 按动画进度缩放后的索引跨度
        public int deltaX;

        // 计算图表的可视范围数据
        public void computeRange(ChartDataProvider chart, ChartDataSet dataSet) {

            // 阶段x是动画的进度，限制在 0 到 1 之间
            float phaseX = Math.max(0f, Math.min(1f, animator.getPhaseX()));

            // 可视化范围最左边X坐标
            float xLow = chart.getLowestVisibleX();
            // 可视化范围最右边X坐标
            float xHigh = chart.getHighestVisibleX();

            // 根据最左边坐标 获取 离该坐标最近的Entry；向下取整
            Entry entryFrom = dataSet.getEntryForHighlight(xLow, Float.NaN,
                    EntryRounding.Direction.DOWN);

            // 根据最右边坐标 获取 离该坐标最近的Entry；向上取整
            Entry entryTo = dataSet.getEntryForHighlight(xHigh, Float.NaN,
                    EntryRounding.Direction.UP);

            // When no entry is found at an edge, that index falls back to 0.
            minX = entryFrom == null ? 0 : dataSet.getEntryIndex(entryFrom);
            maxX = entryTo == null ? 0 : dataSet.getEntryIndex(entryTo);
            // The int cast truncates. For example, minX 10, maxX 50 and phaseX 0.5 give deltaX 20.
            deltaX = (int) ((maxX - minX) * phaseX);
        }
    }

    /**
     * 传递给父类的 ChartRenderer 的构造函数方法
     *
     * @param animator       ChartAnimator对象
     * @param viewPortHandle ZoomController
     */
    public BarLineChartRenderer(ChartAnimator animator, ZoomController viewPortHandle) {
        super(animator, viewPortHandle);
    }

    /**
     * 判断BarLine类型图表的Entry是否在可视范围内
     *
     * @param e       图表的 entry
     * @param dataSet 该Entry关联的 图表数据集
     * @return true：可视，false：不可视
     */
    public boolean isEntryInBounds(Entry e, ChartDataSet dataSet) {

        // The index is compared against count times the animation phase. For example, with 100
        // entries at phase 0.5, indices 0 to 49 are in bounds and 50 onward are not.
        if (e == null) return false;

        // 获取该 Entry 在图表数据集中的存储位置索引
        float entryIndex = dataSet.getEntryIndex(e);

        // Entry 不存在，或者索引超过 数据集总量*动画进度 时不可视
        return !(e == null || entryIndex >= dataSet.getEntryCount()
                * animator.getPhaseX());

    }

    /**
     * 传入图表类的 图表数据集对象 ，判断该图表数据集是否能进行绘制
     *
     * @param set 图表数据集
     * @return true：可绘制，false：不可绘制
     */
    public boolean isDataSetDrawable(ChartDataSet2 set) {

        // 图表数据集可见，并且 开启了填充绘制 或者 开启了圆点绘制
        return set.isVisible()
                && (set.isDrawFilledEnabled() || set
                .isDrawCirclesEnabled());
    }
}
