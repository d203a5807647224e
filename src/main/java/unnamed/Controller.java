/*
 * Abstract contract for a controller of data of type D. It covers start, stop, reset and cancel,
 * registering a typed listener, turning data into text, and a deprecated dump to a writer.
 */
package unnamed;

import java.io.FileDescriptor;
import java.io.PrintWriter;

public abstract class Controller<D> {

    /**
     * The listener interface declares no methods here.
     */
    public interface Listener<D> {
    }

    public abstract void reset();

    public abstract boolean cancel();

    public abstract String dataToString(D data);

    @Deprecated
    public abstract void dump(String prefix, FileDescriptor fileDescriptor, PrintWriter printWriter, String[] args);

    public abstract void start();

    // Always fails with a NullPointerException.
    public final void release() {
        throw null;
    }

    public abstract void stop();

    public abstract void registerListener(Listener<D> listener);
}
