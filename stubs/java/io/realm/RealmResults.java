// Stand-in for io.realm.RealmResults (Realm Java): the objects a query found, in query order.
package io.realm;

import java.util.AbstractList;
import java.util.List;

public class RealmResults<E extends RealmObject> extends AbstractList<E> {
    private final Class<E> clazz;
    private final List<E> objects;

    RealmResults(Class<E> clazz, List<E> objects) {
        this.clazz = clazz;
        this.objects = objects;
    }

    @Override
    public E get(int location) {
        return objects.get(location);
    }

    @Override
    public int size() {
        return objects.size();
    }

    /**
     * Unlike Realm, which throws outside a write transaction, this stub checks none.
     */
    public boolean deleteAllFromRealm() {
        if (objects.isEmpty()) return false;
        synchronized (Realm.tables) {
            Realm.table(clazz).removeAll(objects);
        }
        objects.clear();
        return true;
    }
}
