/*
 * Holds a named, labelled group of records, each pairing a string key and a long timestamp with a
 * map of string attributes. The record list starts empty and is mutable, and each Record keeps the
 * map object it is given.
 */
package unnamed;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class RecordGroup {
    public final List<Record> records = new LinkedList<>();
    public final String name;
    public final String label;

    public RecordGroup(String name, String label) {
        this.name = name;
        this.label = label;
    }

    public static class Record {
        public final String key;
        public final long timestamp;
        public final Map<String, String> attributes;

        public Record(String key, long timestamp, Map<String, String> attributes) {
            this.key = key;
            this.timestamp = timestamp;
            this.attributes = attributes;
        }
    }
}
