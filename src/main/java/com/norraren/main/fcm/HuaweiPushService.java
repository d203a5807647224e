package com.norraren.main.fcm;

import com.huawei.hms.push.HmsMessageService;
import com.huawei.hms.push.RemoteMessage;

import org.json.JSONObject;

import unnamed.MessageStore;

/**
 * HMS push entry point. Only the data payload is persisted; the notification part is ignored.
 */
public class HuaweiPushService extends HmsMessageService {

    @Override
    public void onMessageReceived(RemoteMessage message) {
        super.onMessageReceived(message);

        //Check whether the message contains data.
        if (message.getData().length() > 0) {
            try{
                // getData() is parsed as a JSON object string. An unparseable payload is dropped,
                // and no exception leaves this method.
                MessageStore.store(new JSONObject(message.getData()));
            }catch (Exception ex){
            }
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
