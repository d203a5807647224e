package unnamed;

/**
 * Accessors of the LoginProfile model, as Realm's annotation processor generates them per model.
 */
public interface LoginProfileRealmInterface {
    String realmGet$id();
    void realmSet$id(String value);

    String realmGet$user_id();
    void realmSet$user_id(String value);

    String realmGet$secret_key();
    void realmSet$secret_key(String value);

    String realmGet$did();
    void realmSet$did(String value);

    String realmGet$fingerprint();
    void realmSet$fingerprint(String value);
}
