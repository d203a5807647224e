// Stand-in for Huawei AppGallery Connect com.huawei.agconnect.AGConnectOptionsBuilder (Huawei's SDKs are served by no public registry).
package com.huawei.agconnect;

import android.content.Context;

import org.json.JSONObject;

import java.io.InputStream;
import java.util.Scanner;

/** Reads the app's AppGallery Connect settings from assets/agconnect-services.json (none when absent). */
public class AGConnectOptionsBuilder {

    public AGConnectOptions build(Context context) {
        JSONObject json = new JSONObject();
        try (InputStream in = context.getAssets().open("agconnect-services.json");
             Scanner scanner = new Scanner(in, "UTF-8").useDelimiter("\\A")) {
            json = new JSONObject(scanner.hasNext() ? scanner.next() : "{}");
        } catch (Exception e) {
            // no settings file: every value is absent
        }
        return new AGConnectOptions(json);
    }
}
