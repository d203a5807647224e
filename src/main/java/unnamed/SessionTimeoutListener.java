/*
 * Called by SessionTimer on the main thread once the idle timeout passes.
 */
package unnamed;

public interface SessionTimeoutListener {

    void onTimeout();
}
