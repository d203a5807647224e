/*
 * Adds a bar-data getter and three boolean queries to ChartDataProvider.
 */
package unnamed;

public interface BarDataProvider extends ChartDataProvider {

    v81 getBarData();

    boolean b();

    boolean c();

    boolean d();

}
