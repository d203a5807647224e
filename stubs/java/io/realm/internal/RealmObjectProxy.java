// Stand-in for io.realm.internal.RealmObjectProxy (Realm Java): the interface of Realm's generated
// managed proxies. The in-memory store makes no proxies, so no class implements it.
package io.realm.internal;

public interface RealmObjectProxy {
    void realm$injectObjectContext();
}
