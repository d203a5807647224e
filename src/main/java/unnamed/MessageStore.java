package unnamed;

import com.norraren.main.model.Message;

import org.json.JSONObject;

/**
 * Stores a pushed message (keys MsgID, MsgTitle, MsgBody, MsgDate) as an unread Message; a message
 * with the same id is replaced.
 */
public class MessageStore {

    public static void store(JSONObject data) {
        Message message = new Message();
        message.realmSet$id(data.optString("MsgID"));
        message.realmSet$title(data.optString("MsgTitle"));
        message.realmSet$content(data.optString("MsgBody"));
        message.realmSet$date(FormatUtils.parseDateTime(data.optString("MsgDate")));
        AppInitializer.saveOrUpdate(message);
    }
}
