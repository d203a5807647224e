/*
 * Getter and setter pairs that a Realm-managed Branch object exposes, one pair per stored column.
 */
package unnamed;

import java.util.Date;

/**
 * Accessors of the Branch model, as Realm's annotation processor generates them per model.
 */
public interface RealmProxyModel {
    String realmGet$address();
    void realmSet$address(String value);

    /**
     * Distance, latitude and longitude are boxed Doubles, so a branch can hold null for them where
     * a primitive double could not.
     */
    Double realmGet$distance();
    void realmSet$distance(Double value);

    Date realmGet$effectiveDate();
    void realmSet$effectiveDate(Date value);

    String realmGet$fax();
    void realmSet$fax(String value);

    String realmGet$id();
    void realmSet$id(String value);

    Double realmGet$latitude();
    void realmSet$latitude(Double value);

    Double realmGet$longitude();
    void realmSet$longitude(Double value);

    String realmGet$name();
    void realmSet$name(String value);

    String realmGet$operationHour();
    void realmSet$operationHour(String value);

    String realmGet$phone();
    void realmSet$phone(String value);

    String realmGet$remark();
    void realmSet$remark(String value);

    String realmGet$stateCode();
    void realmSet$stateCode(String value);
}
