/*
 * Static facade over configuration lookups that forwards every call unchanged. Integer, long and
 * boolean reads with bounds or defaults go to ConfigReader, while the default integer and plain
 * string reads go to ConfigDefaults.
 */
package unnamed;

public final class ConfigAccessKt {
    public static final int getDefaultInt() {
        return ConfigDefaults.getDefaultInt();
    }

    public static final int getIntValue(String key, int minVal, int maxVal, int defaultVal) {
        return ConfigReader.getIntValue(key, minVal, maxVal, defaultVal);
    }

    public static final long getLongValue(String key, long minVal, long maxVal, long defaultVal) {
        return ConfigReader.getLongValue(key, minVal, maxVal, defaultVal);
    }

    public static final String getStringValue(String key) {
        return ConfigDefaults.getStringValue(key);
    }

    public static final boolean getBooleanValue(String key, boolean defaultVal) {
        return ConfigReader.getBooleanValue(key, defaultVal);
    }

    /**
     * The mask and marker are passed straight through. How they choose between the stored value
     * and defaultVal is decided inside ConfigReader.
     */
    public static int getIntValueOrDefault(String key, int minVal, int maxVal, int defaultVal, int defaultsMask, Object marker) {
        return ConfigReader.getIntValueOrDefault(key, minVal, maxVal, defaultVal, defaultsMask, marker);
    }

    public static long getLongValueOrDefault(String key, long minVal, long maxVal, long defaultVal, int defaultsMask, Object marker) {
        return ConfigReader.getLongValueOrDefault(key, minVal, maxVal, defaultVal, defaultsMask, marker);
    }
}
