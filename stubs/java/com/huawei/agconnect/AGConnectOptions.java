// Stand-in for Huawei AppGallery Connect com.huawei.agconnect.AGConnectOptions (Huawei's SDKs are served by no public registry).
package com.huawei.agconnect;

import org.json.JSONObject;

/** The AppGallery Connect settings, looked up by a path such as "client/app_id". */
public class AGConnectOptions {
    private final JSONObject json;

    AGConnectOptions(JSONObject json) {
        this.json = json;
    }

    /** The text at the path, or null when any part of it is missing. */
    public String getString(String path) {
        JSONObject node = json;
        String[] parts = path.split("/");
        for (int i = 0; i < parts.length - 1 && node != null; i++) node = node.optJSONObject(parts[i]);
        return node == null || !node.has(parts[parts.length - 1]) ? null : node.optString(parts[parts.length - 1]);
    }
}
