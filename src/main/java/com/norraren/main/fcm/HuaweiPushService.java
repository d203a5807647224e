package com.norraren.main.fcm;

import com.huawei.hms.push.HmsMessageService;
import com.huawei.hms.push.RemoteMessage;

import org.json.JSONObject;

import unnamed.MessageStore;

/**
 * HMS push entry point. Only the data payload is persisted; notification fields are read but not
 * stored.
 */
public class HuaweiPushService extends HmsMessageService {

    @Override
    public void onMessageReceived(RemoteMessage message) {
        super.onMessageReceived(message);

        if (message.getNotification() != null) {
            String tag = "TAG "+ message.getNotification().getTag();
        }
        //Check whether the message contains data.
        if (message.getData().length() > 0) {
            String dataMsg = "Message data payload: "+ message.getData();
            try{
                // getData() is parsed as a JSON object string. An unparseable payload is dropped,
                // and no exception leaves this method.
                MessageStore.store(new JSONObject(message.getData()));
            }catch (Exception ex){
            }
        }
        // Check whether the message contains a notification payload.
        if (message.getNotification() != null) {
            String notification = "Message Notification Body: "+ message.getNotification().getBody();
        }
    }

    @Override
    public void onNewToken(String token) {
        super.onNewToken(token);
    }

    @Override
    public void onMessageSent(String msgId) {
    }

    @Override
    public void onSendError(String msgId, Exception exception) {
    }

}
