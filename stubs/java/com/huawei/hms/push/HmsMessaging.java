// Stand-in for Huawei HMS Push Kit com.huawei.hms.push.HmsMessaging (Huawei's SDKs are served by no public registry).
package com.huawei.hms.push;

import android.content.Context;
import android.content.SharedPreferences;

import com.huawei.hmf.tasks.Task;
import com.huawei.hmf.tasks.Tasks;

import java.util.HashSet;
import java.util.Set;

/** Topic subscriptions, kept in the app's preferences ("hms_push", key "topics"). */
public class HmsMessaging {
    private final SharedPreferences prefs;

    private HmsMessaging(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences("hms_push", Context.MODE_PRIVATE);
    }

    public static HmsMessaging getInstance(Context context) {
        return new HmsMessaging(context);
    }

    public Task<Void> subscribe(String topic) {
        return change(topic, true);
    }

    public Task<Void> unsubscribe(String topic) {
        return change(topic, false);
    }

    private synchronized Task<Void> change(String topic, boolean add) {
        Set<String> topics = new HashSet<>(prefs.getStringSet("topics", new HashSet<>()));
        if (add) topics.add(topic);
        else topics.remove(topic);
        prefs.edit().putStringSet("topics", topics).apply();
        return Tasks.fromResult(null);
    }
}
