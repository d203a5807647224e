/*
 * Single-method callback that receives the Exception of a failed operation.
 */
package unnamed;

public interface FailureCallback {
    void onFailure(Exception e);
}
