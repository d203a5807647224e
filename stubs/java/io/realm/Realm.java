// Stand-in for io.realm.Realm (Realm Java): Realm's native store can't run on the JVM, so this one
// keeps the saved models in memory for the life of the process, one table per model class. The
// field "id" (every model of the app has one) acts as the primary key.
package io.realm;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.Closeable;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class Realm implements Closeable {
    static final Map<Class<?>, List<RealmObject>> tables = new HashMap<>();
    private static final Realm defaultInstance = new Realm();

    public interface Transaction {
        void execute(Realm realm);

        interface OnSuccess {
            void onSuccess();
        }

        interface OnError {
            void onError(Throwable error);
        }
    }

    // The in-memory store needs no files, so there is nothing to set up.
    public static void init(Context context) {
    }

    public static Realm getDefaultInstance() {
        return defaultInstance;
    }

    // Every caller shares the one in-memory store, so a closed reference releases nothing.
    @Override
    public void close() {
    }

    public <E extends RealmObject> RealmQuery<E> where(Class<E> clazz) {
        return new RealmQuery<>(clazz);
    }

    public void executeTransaction(Transaction transaction) {
        synchronized (tables) {
            transaction.execute(this);
        }
    }

    /** Runs the transaction after the caller's current message on its looper, then the callback there. */
    public void executeTransactionAsync(final Transaction transaction, final Transaction.OnSuccess onSuccess, final Transaction.OnError onError) {
        Runnable run = () -> {
            try {
                executeTransaction(transaction);
            } catch (Throwable e) {
                if (onError != null) onError.onError(e);
                return;
            }
            if (onSuccess != null) onSuccess.onSuccess();
        };
        Looper looper = Looper.myLooper();
        if (looper != null) new Handler(looper).post(run);
        else run.run();
    }

    public <E extends RealmObject> E copyToRealm(E object) {
        synchronized (tables) {
            if (find(object) != null)
                throw new IllegalArgumentException("Primary key value already exists: " + get(object, "id"));
            E stored = copy(object, newInstance(object));
            table(object.getClass()).add(stored);
            return stored;
        }
    }

    public <E extends RealmObject> E copyToRealmOrUpdate(E object) {
        synchronized (tables) {
            E stored = find(object);
            if (stored == null) return copyToRealm(object);
            return copy(object, stored);
        }
    }

    public void delete(Class<? extends RealmObject> clazz) {
        synchronized (tables) {
            table(clazz).clear();
        }
    }

    public <E extends RealmObject> E copyFromRealm(E object) {
        return copy(object, newInstance(object));
    }

    public <E extends RealmObject> List<E> copyFromRealm(Iterable<E> objects) {
        List<E> list = new ArrayList<>();
        for (E object : objects) list.add(copy(object, newInstance(object)));
        return list;
    }

    static List<RealmObject> table(Class<?> clazz) {
        List<RealmObject> table = tables.get(clazz);
        if (table == null) tables.put(clazz, table = new ArrayList<>());
        return table;
    }

    @SuppressWarnings("unchecked")
    private static <E extends RealmObject> E find(E object) {
        Object id = get(object, "id");
        for (RealmObject stored : table(object.getClass()))
            if (id != null && Objects.equals(id, get(stored, "id"))) return (E) stored;
        return null;
    }

    static Object get(Object object, String field) {
        try {
            return object.getClass().getField(field).get(object);
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("Invalid field name: " + field);
        }
    }

    @SuppressWarnings("unchecked")
    private static <E> E newInstance(E object) {
        try {
            return (E) object.getClass().getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static <E> E copy(E from, E to) {
        try {
            for (Field f : from.getClass().getFields())
                if (!Modifier.isStatic(f.getModifiers())) f.set(to, f.get(from));
            return to;
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }
}
