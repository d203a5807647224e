/*
 * Runs as a bound service whose binder answers one environment check for clients. The check reads
 * /proc/self/mounts line by line and returns true once a line contains any blacklisted fragment.
 * Only when no line matches does it defer to the native check in Native. An IOException while
 * reading makes it return false.
 */
package com.norraren.main.utils.sec;

import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.system.Os;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;

import unnamed.IIsolatedService;

public class IsolatedService extends Service {
    /**
     * Matching uses String.contains, so each entry is a case-sensitive fragment that may appear
     * anywhere in a mount line.
     */
    public static final String[] blacklistedPaths = {
            "magisk",
            "core/mirror",
            "core/img"
    };

    public static String[] getBlacklistedPaths() {
        return blacklistedPaths;
    }

    public final IIsolatedService.Stub binder = new IIsolatedService.Stub() {
        // Scans this process's mount table for root-hiding paths, then falls back to the native check.
        @Override
        public boolean checkEnvironment() {
            boolean jbResult = false;
            int count = 0;

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                String uid = "Isolated UID:"+ Os.getuid();
            }

            File file = new File("/proc/self/mounts");
            FileInputStream is = null;
            try {
                is = new FileInputStream(file);
                BufferedReader reader = new BufferedReader(new InputStreamReader(is));
                String line;
                // The count == 0 test stops reading after the first matching line, since one hit
                // decides the result.
                while ((line = reader.readLine()) != null && count == 0) {
                    for (String path : getBlacklistedPaths()) {
                        if (line.contains(path)) {
                            count++;
                            break;
                        }
                    }
                }
                reader.close();
                is.close();

                if (count > 0) {
                    return true;
                } else {
                    // Reached only when no mount line matched, so the native result becomes the
                    // answer.
                    jbResult = Native.isMagiskPresentNative();
                }
            } catch (IOException e) {
                // A read failure leaves jbResult false and skips the native call.
                e.printStackTrace();
            }
            return jbResult;
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        // Every bind returns the same binder instance held in the field.
        return binder;
    }
}
