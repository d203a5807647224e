/*
 * Parses a transaction-detail API response into the TransHeader it was built with, then reports
 * the outcome to an ApiErrorListener.
 */
package unnamed;

import com.norraren.main.model.TransDetail;
import com.norraren.main.model.TransHeader;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Any exception while parsing becomes an error callback with localized title and message strings,
 * and onFinishProcess is then not called.
 */
public class TransactionDetailsHandler implements ApiResponseProcessor {

    public TransHeader transHeader;

    public TransactionDetailsHandler(TransHeader transHeader) {
        this.transHeader = transHeader;
    }

    @Override
    public void process(boolean cached, JSONObject answer, ApiErrorListener listener) {
        try {
            // A cached response skips parsing but still reports completion, passing the cached
            // flag on.
            if (!cached) {
                JSONArray details = answer.optJSONArray("dtl");
                if (details != null) {
                    int length = details.length();
                    for (int i = 0; i < length; i++) {
                        // optJSONObject gives null for an entry that is not an object. The field
                        // reads below then throw, which is handled as a request error.
                        JSONObject item = details.optJSONObject(i);
                        TransDetail transDetail = new TransDetail();
                        transDetail.title = item.optString("tte");
                        // A missing amount reads as NaN, a missing month or year as 0, and a
                        // missing string as empty.
                        transDetail.amount = item.optDouble("amt");
                        transDetail.date = item.optString("dte");
                        transDetail.contriMonth = item.optInt("mot");
                        transDetail.contriYear = item.optInt("yea");
                        transDetail.employer = item.optDouble("epr");
                        transDetail.employee = item.optDouble("epe");
                        // Details are appended to the header's list, so processing the same header
                        // twice leaves duplicates.
                        this.transHeader.transDetail.add(transDetail);
                    }
                }
            }
            listener.onFinishProcess(cached);
        } catch (Exception e) {
            listener.onErrorRequest(AppSessionManager.getStringRes(ErrorMessages.requestErrorTitle), AppSessionManager.getStringRes(ErrorMessages.requestErrorMessage));
        }
    }
}
