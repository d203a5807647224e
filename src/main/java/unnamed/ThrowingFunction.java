/*
 * A single shared callback that hands its argument, cast to Throwable, to SQLiteEventStore.a0 and
 * never returns normally.
 */
package unnamed;

import com.google.android.datatransport.runtime.scheduling.persistence.SQLiteEventStore;

public final class ThrowingFunction implements SQLiteEventStore.Function {
    public static final ThrowingFunction INSTANCE = new ThrowingFunction();

    private ThrowingFunction() {
    }

    @Override
    public final Object apply(Object object) {
        // An argument that is not a Throwable fails this cast with ClassCastException.
        SQLiteEventStore.a0((Throwable)object);
        // Reached only if a0 returns; throwing null raises a NullPointerException.
        throw null;
    }
}
