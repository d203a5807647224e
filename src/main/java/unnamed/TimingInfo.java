/*
 * Three public long fields holding start, end and elapsed times in milliseconds.
 */
package unnamed;

public class TimingInfo {
    public long startMillis;
    public long endMillis;
    public long elapsedMillis;
}
