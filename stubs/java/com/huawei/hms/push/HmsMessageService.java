// Stand-in for Huawei HMS Push Kit com.huawei.hms.push.HmsMessageService (Huawei's SDKs are served by no public registry).
package com.huawei.hms.push;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Receives push messages: a start intent whose extras carry a message (see RemoteMessage) reaches
 * onMessageReceived; one with the extra "token" reaches onNewToken.
 */
public class HmsMessageService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && intent.getExtras() != null) {
            if (intent.hasExtra("token")) onNewToken(intent.getStringExtra("token"));
            else onMessageReceived(new RemoteMessage(intent.getExtras()));
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public void onMessageReceived(RemoteMessage message) {
    }

    public void onNewToken(String token) {
    }

    public void onMessageSent(String msgId) {
    }

    public void onSendError(String msgId, Exception exception) {
    }
}
