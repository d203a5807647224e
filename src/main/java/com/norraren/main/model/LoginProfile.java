/*
 * Persists a single login record in the default Realm and gives static helpers to read it, change
 * one column, blank its credentials or delete it; every helper queries only the row whose id is
 * "1". getLoginProfile() keeps a detached copy in the static loginProfile field so later calls
 * skip the database. The update, reset and delete transactions each set that field back to null so
 * the next read reloads. Writes run through executeTransactionAsync and finish after the caller
 * returns, so a read made straight after a write can still return the old cached copy. Columns are
 * chosen by passing one of the COL_ constant strings.
 */
package com.norraren.main.model;

import io.realm.Realm;
import io.realm.RealmObject;

import unnamed.LoginProfileRealmInterface;

/**
 * Realm model object whose realmGet$ and realmSet$ overrides read and write the public fields
 * directly; every getter and setter below goes through them.
 */
public class LoginProfile extends RealmObject implements LoginProfileRealmInterface {

    /**
     * Fields start as empty strings rather than null.
     */
    public String id = "";
    public String user_id = "";
    public String secret_key = "";
    public String did = "";
    public String fingerprint = "";

    public static String TAG = LoginProfile.class.getSimpleName();
    /**
     * Detached copy of the id "1" row, filled by getLoginProfile() and set back to null inside
     * each write transaction, which runs on a background thread.
     */
    public static LoginProfile loginProfile;

    /**
     * These names are used both as Realm field names in queries and as the selector strings
     * accepted by getLoginProfile(String) and updateLoginProfile.
     */
    public static String COL_ID = "id";
    public static String COL_USER_ID = "user_id";
    public static String COL_SECRET_KEY = "secret_key";
    public static String COL_DID = "did";
    public static String COL_FINGERPRINT = "fingerprint";

    /**
     * Goes through the setters so each column is written by its realmSet$ accessor; the values
     * match the field initialisers.
     */
    public LoginProfile() {
        this.setId("");
        this.setUser_id("");
        this.setSecret_key("");
        this.setDid("");
        this.setFingerprint("");
    }

    //Standalone method. No instance required.
    public static LoginProfile getLoginProfile() {
        // Returns the cached copy when there is one. Otherwise it opens the default Realm and
        // returns null for an empty table or a missing id "1" row. When the row is found, it
        // caches a copyFromRealm detached copy, which stays readable after finally closes the
        // Realm. Any exception gives null.
        Realm realm = null;
        try {
            if(loginProfile == null) {
                realm = Realm.getDefaultInstance();
                long count = realm.where(LoginProfile.class).count();
                if (count > 0) {
                    LoginProfile found = realm.where(LoginProfile.class).equalTo(COL_ID, "1").findFirst();
                    loginProfile = found != null ? realm.copyFromRealm(found) : null;
                    return loginProfile;
                }
                return null;
            }
            else {
                return loginProfile;
            }
        }catch (Exception e){
            return null;
        } finally {
            if (realm != null) realm.close();
        }
    }

    //Standalone method. No instance required.
    public static String getLoginProfile(String column) {
        // Reads one column straight from the managed row and neither fills nor uses the cache. The
        // return expression is evaluated before finally closes the Realm, so the managed object is
        // still valid when read. A missing row gives "". Any exception also gives "" through the
        // catch, including a null column name when the row exists.
        Realm realm = null;
        try {
            realm = Realm.getDefaultInstance();
            long count = realm.where(LoginProfile.class).count();
            if (count > 0) {
                LoginProfile loginProfile = realm.where(LoginProfile.class).equalTo(COL_ID, "1").findFirst();
                if (loginProfile != null) {
                    if(column.equals(COL_USER_ID)) {
                        return loginProfile.realmGet$user_id();
                    }else if(column.equals(COL_SECRET_KEY)) {
                        return loginProfile.realmGet$secret_key();
                    }else if(column.equals(COL_DID)) {
                        return loginProfile.realmGet$did();
                    }else if(column.equals(COL_FINGERPRINT)) {
                        return loginProfile.realmGet$fingerprint();
                    }else if(column.equals(COL_ID)){
                        return loginProfile.realmGet$id();
                    }
                }else
                    return "";
            }
        }catch (Exception e){
            return "";
        } finally {
            if (realm != null) realm.close();
        }

        // Reached when the table is empty or the column matches none of the COL_ names.
        return "";
    }

    public String getId() {
        return realmGet$id();
    }

    public void setId(String id) {
        realmSet$id(id);
    }

    public String getUser_id() {
        return realmGet$user_id();
    }

    /**
     * The user_id, secret_key and did setters are private, so outside code changes those columns
     * only through updateLoginProfile, resetProfile or deleteProfile; id and fingerprint have
     * public setters.
     */
    private void setUser_id(String user_id) {
        realmSet$user_id(user_id);
    }

    public String getSecret_key() {
        return realmGet$secret_key();
    }

    private void setSecret_key(String secret_key) {
        realmSet$secret_key(secret_key);
    }

    public String getDid() {
        return realmGet$did();
    }

    private void setDid(String did) {
        realmSet$did(did);
    }

    public void setFingerprint(String fingerprint) {
        realmSet$fingerprint(fingerprint);
    }

    public String getFingerprint() {
        return realmGet$fingerprint();
    }

    /**
     * Changes one column of the id "1" row in a background transaction and drops the cache. COL_ID
     * and unknown names change nothing but still clear the cache, and a missing row is skipped.
     * The success and error callbacks are empty, so the caller gets no signal of either outcome.
     */
    public static void updateLoginProfile(final String column, final String value){
        try {
            Realm realm = Realm.getDefaultInstance();
            realm.executeTransactionAsync(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    // Queries through the transaction's own Realm parameter, which shadows the
                    // outer variable.
                    LoginProfile loginProfile = realm.where(LoginProfile.class).equalTo(COL_ID, "1").findFirst();
                    if (loginProfile != null) {
                        if(column.equals(COL_USER_ID)) {
                            loginProfile.setUser_id(value);
                        }else if(column.equals(COL_SECRET_KEY)) {
                            loginProfile.setSecret_key(value);
                        }else if(column.equals(COL_DID)) {
                            loginProfile.setDid(value);
                        }else if(column.equals(COL_FINGERPRINT)) {
                            loginProfile.setFingerprint(value);
                        }
                    }
                    LoginProfile.loginProfile = null;
                }
            }, new Realm.Transaction.OnSuccess() {
                @Override
                public void onSuccess() {
                }
            }, new Realm.Transaction.OnError() {
                @Override
                public void onError(Throwable error) {
                }
            });
            realm.close();
        }catch (Exception e){
        }
    }

    /**
     * Blanks secret_key and did on the id "1" row and sets fingerprint to the string "0", leaving
     * id and user_id as they were, then clears the cache. The caller's callbacks go straight to
     * the transaction. An exception while starting it is passed to onError when one is given.
     */
    public static void resetProfile(Realm.Transaction.OnSuccess onSuccess, Realm.Transaction.OnError onError){
        try {
            Realm realm = Realm.getDefaultInstance();
            realm.executeTransactionAsync(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    LoginProfile loginProfile = realm.where(LoginProfile.class).equalTo(COL_ID, "1").findFirst();
                    if (loginProfile != null) {
                        loginProfile.setSecret_key("");
                        loginProfile.setDid("");
                        loginProfile.setFingerprint(String.valueOf(0));
                    }
                    LoginProfile.loginProfile = null;
                }
            }, onSuccess, onError);
        }catch (Exception e){
            if (onError != null) onError.onError(e);
        }
    }

    /**
     * Deletes every row whose id is "1" and clears the cache; with no such row, findAll is empty
     * and nothing is deleted. Callbacks are handled as in resetProfile.
     */
    public static void deleteProfile(Realm.Transaction.OnSuccess onSuccess, Realm.Transaction.OnError onError){
        try {
            Realm realm = Realm.getDefaultInstance();
            realm.executeTransactionAsync(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    realm.where(LoginProfile.class)
                            .equalTo("id", "1")
                            .findAll()
                            .deleteAllFromRealm();

                    // Refers to the static cache, since this transaction declares no local of that
                    // name.
                    loginProfile = null;
                }
            }, onSuccess, onError);
        }catch (Exception e){
            if (onError != null) onError.onError(e);
        }
    }

    @Override
    public String realmGet$id() {
        return id;
    }

    @Override
    public void realmSet$id(String id) {
        this.id = id;
    }

    @Override
    public String realmGet$user_id() {
        return user_id;
    }

    @Override
    public void realmSet$user_id(String user_id) {
        this.user_id = user_id;
    }

    @Override
    public String realmGet$secret_key() {
        return secret_key;
    }

    @Override
    public void realmSet$secret_key(String secret_key) {
        this.secret_key = secret_key;
    }

    @Override
    public String realmGet$did() {
        return did;
    }

    @Override
    public void realmSet$did(String did) {
        this.did = did;
    }

    @Override
    public String realmGet$fingerprint() {
        return fingerprint;
    }

    @Override
    public void realmSet$fingerprint(String fingerprint) {
        this.fingerprint = fingerprint;
    }
}
