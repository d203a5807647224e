package unnamed;

/**
 * Accessors of the BranchVersion model, as Realm's annotation processor generates them per model.
 */
public interface RealmVersionModel {
    String realmGet$id();
    void realmSet$id(String value);

    String realmGet$version();
    void realmSet$version(String value);
}
