package unnamed;

import android.content.Context;

import io.realm.Realm;
import io.realm.RealmObject;

/**
 * Sets up the app's Realm and wraps its writes; each call runs in its own transaction on the
 * default instance. Models are keyed by their "id" field.
 */
public class AppInitializer {

    public static void setup(Context context) {
        Realm.init(context);
    }

    public static void save(RealmObject object) {
        try (Realm instance = Realm.getDefaultInstance()) {
            instance.executeTransaction(realm -> realm.copyToRealm(object));
        }
    }

    public static void saveOrUpdate(RealmObject object) {
        try (Realm instance = Realm.getDefaultInstance()) {
            instance.executeTransaction(realm -> realm.copyToRealmOrUpdate(object));
        }
    }

    public static void deleteAll(Class<? extends RealmObject> clazz) {
        try (Realm instance = Realm.getDefaultInstance()) {
            instance.executeTransaction(realm -> realm.delete(clazz));
        }
    }

    public static void deleteById(Class<? extends RealmObject> clazz, String id) {
        try (Realm instance = Realm.getDefaultInstance()) {
            instance.executeTransaction(realm -> realm.where(clazz).equalTo("id", id).findAll().deleteAllFromRealm());
        }
    }
}
