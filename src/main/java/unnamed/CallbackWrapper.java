/*
 * Keeps the given mn1 callback in a final field while implementing ln1.a.
 */
package unnamed;

public class CallbackWrapper implements ln1.a {
    public final mn1 mCallback;

    public CallbackWrapper(mn1 callback) {
        mCallback = callback;
    }
}
