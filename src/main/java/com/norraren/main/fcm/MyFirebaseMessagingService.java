/*
 * Handles Firebase Cloud Messaging data messages and token refreshes. A data message is stored
 * through MessageStore as a "NOTIFICATE" record. While the app is in the foreground, it is also
 * shown as a local notification whose tap target depends on AppState.isAuthenticated. A new token
 * is saved under "device_id" and announced with a local broadcast.
 */
package com.norraren.main.fcm;

import android.content.Intent;

import com.norraren.main.view.activity.MessageActivity;
import com.norraren.main.view.activity.MessageDetail;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Objects;

import org.json.JSONObject;

import unnamed.AppConfig;
import unnamed.AppState;
import unnamed.MessageStore;
import unnamed.NotificationHelper;
import androidx.core.app.NotificationManagerCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

public class MyFirebaseMessagingService extends FirebaseMessagingService {
    public MyFirebaseMessagingService() {
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        try{

            // If getData() is empty or notifications are disabled in settings, nothing is stored or
            // shown.
            if (remoteMessage.getData().size() > 0) {
                if (NotificationManagerCompat.from(this).areNotificationsEnabled()) {
                    Intent intent;
                    // Authenticated users are sent to MessageActivity, others to MessageDetail;
                    // both intents get typ 3 and the message id as key.
                    if (AppState.isAuthenticated)
                        intent = new Intent(getApplicationContext(), MessageActivity.class);
                    else
                        intent = new Intent(getApplicationContext(), MessageDetail.class);
                    if(!NotificationHelper.isAppInBackground(getApplicationContext())) {
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    }
                    intent.putExtra("typ",3);
                    // MsgID must be present and a decimal integer. A missing value throws from
                    // requireNonNull and a non-numeric one throws NumberFormatException; either is
                    // caught below before anything is stored or shown. Example: MsgID "42" gives
                    // key 42, which is also the notification id.
                    intent.putExtra("key",Integer.parseInt(Objects.requireNonNull(remoteMessage.getData().get("MsgID"))));

                    JSONObject act = new JSONObject();
                    act.put("Type","NOTIFICATE");
                    act.put("MsgBody",remoteMessage.getData().get("MsgBody"));
                    act.put("MsgTitle",remoteMessage.getData().get("MsgTitle"));
                    act.put("MsgDate",remoteMessage.getData().get("MsgDate"));
                    act.put("MsgID",remoteMessage.getData().get("MsgID"));
                    MessageStore.store(act);

                    // The notification text is read from the "title" and "body" keys, separate
                    // from the MsgTitle and MsgBody values stored above.
                    if(!NotificationHelper.isAppInBackground(getApplicationContext())) {
                        NotificationHelper notificationHelper = new NotificationHelper(getApplicationContext());
                        notificationHelper.showNotification(remoteMessage.getData().get("title"), remoteMessage.getData().get("body"),
                                remoteMessage.getData().get("MsgDate"), intent, "", Integer.parseInt(Objects.requireNonNull(remoteMessage.getData().get("MsgID"))), remoteMessage.getData().get("sound"));
                    }
                }
            }
            remoteMessage.getNotification();
        }
        catch(Exception e){
        }
    }

    @Override
    public void onNewToken(String refreshedToken) {
        super.onNewToken(refreshedToken);

        // Saved before the broadcast, so a receiver of registrationComplete finds the same token
        // in AppConfig and in the "token" extra.
        AppConfig.putString("device_id", refreshedToken);

        // Notify that registration has completed.
        Intent registrationComplete = new Intent("registrationComplete");
        registrationComplete.putExtra("token", refreshedToken);
        // LocalBroadcastManager delivers only within this app's process, to receivers registered
        // for the "registrationComplete" action.
        LocalBroadcastManager.getInstance(this).sendBroadcast(registrationComplete);
    }
}
