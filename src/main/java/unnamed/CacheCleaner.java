/*
 * Empties the app's cache directory recursively, keeping the cache directory itself.
 */
package unnamed;

import java.io.File;

/**
 * Deletes everything under the app's cache directory.
 */
public class CacheCleaner {
    public static void clear() {
        delete(AppSessionManager.appContext.getCacheDir());
    }

    private static void delete(File dir) {
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                // Children are deleted first because File.delete cannot remove a directory that
                // still has entries.
                delete(file);
                file.delete();
            }
        }
    }
}
