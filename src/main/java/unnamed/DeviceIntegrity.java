package unnamed;

import java.io.BufferedReader;
import java.io.FileReader;

/**
 * Looks for hooking frameworks in this process: a loadable Xposed bridge, or a Frida or Xposed
 * library in the process memory map.
 */
public class DeviceIntegrity {
    public static boolean isCompromised() {
        try {
            Class.forName("de.robv.android.xposed.XposedBridge");
            return true;
        } catch (Throwable ignored) {
        }
        try (BufferedReader reader = new BufferedReader(new FileReader("/proc/self/maps"))) {
            for (String line; (line = reader.readLine()) != null; ) {
                if (line.contains("frida") || line.contains("XposedBridge")) {
                    return true;
                }
            }
        } catch (Exception ignored) {
        }
        return false;
    }
}
