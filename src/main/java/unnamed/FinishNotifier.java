/*
 * One static callback list is shared by all instances: addCallback appends non-null callbacks,
 * duplicates included, and notifyFinished calls them in insertion order over a snapshot.
 */
package unnamed;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class FinishNotifier extends Listener {
    public static final List<Callback> listeners = new CopyOnWriteArrayList<>();

    public static void notifyFinished() {
        for (Callback listener : listeners) {
            listener.onFinish();
        }
    }

    @Override public void addCallback(Callback listener) {
        if (listener != null) {
            listeners.add(listener);
        }
    }
}
