/*
 * Holds one shared function instance whose apply passes the incoming object, cast to Throwable, to
 * SQLiteEventStore.Z and never returns a value.
 */
package unnamed;

import com.google.android.datatransport.runtime.scheduling.persistence.SQLiteEventStore;

public final class ErrorRethrowFunction implements SQLiteEventStore.Function {
    public static final ErrorRethrowFunction INSTANCE;

    private ErrorRethrowFunction() {
    }

    @Override
    public final Object apply(Object obj) {
        SQLiteEventStore.Z((Throwable) obj);
        // If Z returns, throw null raises a NullPointerException.
        throw null;
    }

    static {
        ErrorRethrowFunction functionimpl = new ErrorRethrowFunction();
        INSTANCE = functionimpl;
    }
}
