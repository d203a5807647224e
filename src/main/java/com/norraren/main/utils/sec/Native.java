/*
 * Loads native-lib once at class initialization and exposes its native boolean check.
 */
package com.norraren.main.utils.sec;

public class Native {
    static {
        System.loadLibrary("native-lib");
    }

    public static native boolean isMagiskPresentNative();
}
