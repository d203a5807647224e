/*
 * Adds one accessor, getLineData returning a c91, to ba1.
 */
package unnamed;

public interface LineDataProvider extends ba1
{
    c91 getLineData();
}
