/*
 * Parses the inbox response into a new list of messages and stores it in AppState only after every
 * entry has parsed, then tells the listener it finished. Any parse failure leaves the earlier
 * inbox in place and reports the generic error strings instead.
 */
package unnamed;

import com.norraren.main.model.InboxDetail;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Reads the inbox answer ("lis" of messages) into AppState.inboxDetails, replacing the list held
 * before.
 */
public class JsonResponseHandler implements ApiResponseProcessor {

    @Override
    public void process(boolean cached, JSONObject answer, ApiErrorListener listener) {
        try {
            List<InboxDetail> messages = new ArrayList<>();
            // A new formatter is made on each call because SimpleDateFormat is not thread-safe. A
            // missing "dte" gives "", which parse rejects with an exception, so one bad date fails
            // the whole response.
            SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.ENGLISH);
            JSONArray list = answer.optJSONArray("lis");
            // A missing or non-array "lis" gives an empty inbox, not an error.
            for (int i = 0; list != null && i < list.length(); i++) {
                JSONObject item = list.getJSONObject(i);
                InboxDetail message = new InboxDetail();
                message.id = item.optInt("key");
                message.title = item.optString("tte");
                message.content = item.optString("cnt");
                message.date = format.parse(item.optString("dte"));
                message.category = item.optString("cat");
                message.isRead = item.optBoolean("red");
                messages.add(message);
            }
            // The list is assigned only after the loop, so a failure partway through never
            // publishes a partial list.
            AppState.inboxDetails = messages;
            listener.onFinishProcess(cached);
        } catch (Exception e) {
            listener.onErrorRequest(AppSessionManager.getStringRes(ErrorMessages.errorTitle), AppSessionManager.getStringRes(ErrorMessages.errorMessage));
        }
    }
}
