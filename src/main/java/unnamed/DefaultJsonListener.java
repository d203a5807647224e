/*
 * Processes the application status response. It empties the session's applicationStatusList, then
 * fills it from the "lis" array, one ApplicationStatusModel per entry. It then stores the "not"
 * note and sets applicationStatusCheck. The listener's onFinishProcess receives true when the list
 * ended up empty. Any exception during parsing goes instead to onErrorRequest with the shared
 * error title and message.
 */
package unnamed;

import com.norraren.main.model.ApplicationStatusModel;
import com.norraren.main.model.SessionStorage;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Reads the investment application status answer into the session storage. The listener is told
 * true when no application is listed, so only the note is shown.
 */
public class DefaultJsonListener implements ApiResponseProcessor {

    @Override
    public void process(boolean cached, JSONObject answer, ApiErrorListener listener) {
        try {
            SessionStorage storage = AppSessionManager.getSessionStorage();
            // The list is cleared before parsing, so a failed parse leaves only the entries read
            // before the error, and applicationStatusCheck is not set.
            storage.applicationStatusList.clear();
            JSONArray list = answer.optJSONArray("lis");
            // A missing "lis" array gives null, which skips the loop and leaves the list empty.
            for (int i = 0; list != null && i < list.length(); i++) {
                JSONObject item = list.getJSONObject(i);
                ApplicationStatusModel model = new ApplicationStatusModel();
                model.refNo = item.optString("refNo");
                // Missing values fall back to defaults: 0 for amount, 0 for the colour ints via
                // optInt, and "" for the optString fields.
                model.amount = item.optDouble("amount", 0);
                model.appStatusColor = item.optInt("appStatusColor");
                model.applicationStatus = item.optString("applicationStatus");
                model.paymentStatusColor = item.optInt("paymentStatusColor");
                model.paymentStatus = item.optString("paymentStatus");
                model.transactionDescription = item.optString("transactionDescription");
                model.ipdName = item.optString("ipdName");
                model.date = item.optString("date");
                model.description = item.optString("description");
                storage.applicationStatusList.add(model);
            }
            storage.applicationStatusNote = answer.optString("not", "");
            storage.applicationStatusCheck = true;
            // True when no entries were read, for example when "lis" is absent or is [].
            listener.onFinishProcess(storage.applicationStatusList.isEmpty());
        } catch (Exception e) {
            listener.onErrorRequest(AppSessionManager.getStringRes(ErrorMessages.errorTitle), AppSessionManager.getStringRes(ErrorMessages.errorMessage));
        }
    }
}
