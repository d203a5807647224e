package unnamed;

import java.util.Date;

/**
 * Accessors of the Message model, as Realm's annotation processor generates them per model.
 */
public interface MessageRealmInterface {
    String realmGet$id();
    void realmSet$id(String value);

    String realmGet$title();
    void realmSet$title(String value);

    String realmGet$content();
    void realmSet$content(String value);

    Date realmGet$date();
    void realmSet$date(Date value);

    boolean realmGet$isRead();
    void realmSet$isRead(boolean value);

    boolean realmGet$isRemove();
    void realmSet$isRemove(boolean value);
}
