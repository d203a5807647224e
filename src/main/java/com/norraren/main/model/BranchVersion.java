/*
 * A Realm record that pairs an id with a version string, both empty by default. As in Branch, a
 * managed proxy gets its object context injected before the defaults are set through realmSet$.
 */
package com.norraren.main.model;

import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;

import unnamed.RealmVersionModel;

public class BranchVersion extends RealmObject implements RealmVersionModel {
    public String id;
    public String version;
    public BranchVersion (){
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        realmSet$id("");
        realmSet$version("");
    }

    @Override
    public String realmGet$id() {
        return id;
    }

    @Override
    public String realmGet$version() {
        return version;
    }

    @Override
    public void realmSet$id(String id) {
        this.id = id;
    }

    @Override
    public void realmSet$version(String version) {
        this.version = version;
    }
}
