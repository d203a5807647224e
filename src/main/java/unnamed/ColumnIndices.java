package unnamed;

import io.realm.internal.OsSchemaInfo;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Caches the column info of each model class. The column info is created through the mediator
 * from the schema info the first time a class is asked for.
 */
public final class ColumnIndices {

    /**
     * ConcurrentHashMap rejects null keys and values, so a null class, or a null result from
     * createColumnInfo, makes put throw a NullPointerException.
     */
    public final Map<Class<? extends StoredModel>, ModelColumnInfo> columnIndices =
            new ConcurrentHashMap<Class<? extends StoredModel>, ModelColumnInfo>();
    public final ModelMediator mediator;
    public final OsSchemaInfo schemaInfo;

    /**
     * Create a new {@link ColumnIndices} for a given set of schema definitions.
     */
    public ColumnIndices(ModelMediator mediator, OsSchemaInfo schemaInfo) {
        new HashMap<>();
        this.mediator = mediator;
        this.schemaInfo = schemaInfo;
    }

    /**
     * Returns the {@link ModelColumnInfo} for a given model class, creating and caching it on
     * first use.
     */
    public ModelColumnInfo getColumnInfo(Class<? extends StoredModel> clazz) {
        // On a miss the info is built from the schema and stored. Later calls for the same class
        // return that same instance.
        ModelColumnInfo columnInfo = columnIndices.get(clazz);
        if (columnInfo == null) {
            columnInfo = mediator.createColumnInfo(clazz, schemaInfo);
            columnIndices.put(clazz, columnInfo);
        }
        return columnInfo;
    }

    /**
     * Recomputes the column info of every cached class and copies it into the cached instance.
     */
    public void refreshAll() {
        // Each new result is copied into the cached instance rather than replacing it, so
        // references handed out earlier see the refreshed values.
        for (Map.Entry<Class<? extends StoredModel>, ModelColumnInfo> entry : columnIndices.entrySet()) {
            ModelColumnInfo columnInfo = mediator.createColumnInfo(entry.getKey(), schemaInfo);
            entry.getValue().copyFrom(columnInfo);
        }
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("ColumnIndices[");
        // The flag puts commas only between entries, giving e.g. "ColumnIndices[A->x,B->y]". An
        // empty cache gives "ColumnIndices[]".
        boolean first = true;
        for (Map.Entry<Class<? extends StoredModel>, ModelColumnInfo> entry : columnIndices.entrySet()) {
            if (!first) {
                builder.append(",");
            }
            builder.append(entry.getKey().getSimpleName());
            builder.append("->");
            builder.append(entry.getValue());
            first = false;
        }
        builder.append("]");
        return builder.toString();
    }
}
