// Stand-in for Huawei HMS Push Kit com.huawei.hms.push.RemoteMessage (Huawei's SDKs are served by no public registry).
package com.huawei.hms.push;

import android.os.Bundle;

/**
 * A push message read from the Bundle it arrives in: "data" holds the data payload (a JSON text),
 * and "title", "body" and "tag", when present, the notification part.
 */
public class RemoteMessage {
    private final Bundle bundle;

    public RemoteMessage(Bundle bundle) {
        this.bundle = bundle == null ? new Bundle() : bundle;
    }

    public String getData() {
        return bundle.getString("data", "");
    }

    public Notification getNotification() {
        return bundle.containsKey("title") || bundle.containsKey("body") ? new Notification() : null;
    }

    public class Notification {

        public String getBody() {
            return bundle.getString("body");
        }

        public String getTag() {
            return bundle.getString("tag");
        }
    }
}
