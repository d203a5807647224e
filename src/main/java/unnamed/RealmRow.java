/*
 * Declares access to one row of a Realm table. It covers typed reads and writes of cell values
 * addressed by a long column index, resolving column names to indices, reaching list, set and map
 * columns as OsList, OsSet and OsMap, and checking whether the row is valid or frozen.
 */
package unnamed;

import io.realm.RealmFieldType;
import io.realm.internal.OsList;
import io.realm.internal.OsMap;
import io.realm.internal.OsSet;
import io.realm.internal.OsSharedRealm;
import io.realm.internal.Table;
import io.realm.internal.core.NativeRealmAny;

import java.util.Date;
import java.util.UUID;

import org.bson.types.Decimal128;
import org.bson.types.ObjectId;

/**
 * Access to the columns of a single Realm row.
 */
public interface RealmRow {

    Table getTable();

    RealmRow copyWithRealm(OsSharedRealm realm);

    long getNativePtr();

    boolean isValid();

    long getColumnIndex(String columnName);

    String[] getColumnNames();

    boolean getBoolean(long columnIndex);

    long getLong(long columnIndex);

    String getString(long columnIndex);

    byte[] getBlob(long columnIndex);

    float getFloat(long columnIndex);

    double getDouble(long columnIndex);

    Date getDate(long columnIndex);

    boolean isNull(long columnIndex);

    void setNull(long columnIndex);

    boolean isNullable(long columnIndex);

    void setBoolean(long columnIndex, boolean value);

    void setDate(long columnIndex, Date value);

    void setDouble(long columnIndex, double value);

    void setString(long columnIndex, String value);

    /**
     * The ForType variants take the expected RealmFieldType alongside the index, whereas getList,
     * getSet and getMap take only the index.
     */
    OsList getListForType(long columnIndex, RealmFieldType type);

    OsMap getMapForType(long columnIndex, RealmFieldType type);

    OsSet getSetForType(long columnIndex, RealmFieldType type);

    RealmFieldType getColumnType(long columnIndex);

    OsList getList(long columnIndex);

    OsSet getSet(long columnIndex);

    OsMap getMap(long columnIndex);

    boolean isFrozen();

    UUID getUUID(long columnIndex);

    NativeRealmAny getRealmAny(long columnIndex);

    Decimal128 getDecimal128(long columnIndex);

    ObjectId getObjectId(long columnIndex);
}
