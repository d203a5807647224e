/*
 * Fills the session's eligibility header from a fresh server answer, then signals the listener; a
 * cached answer skips the parsing and only signals. The header object is created once and then
 * reused, and its detail list is cleared and rebuilt on each fresh answer. Any exception while
 * parsing ends in the request error texts instead of the finish call.
 */
package unnamed;

import com.norraren.main.model.EligibleDetail;
import com.norraren.main.model.EligibleHeader;
import com.norraren.main.model.SessionStorage;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Reads the full withdrawal eligibility list of /m2/s/postWithdrawalEligibilityList into the
 * session's eligibleHeader: the note from "hdr" and the rows from "dtl".
 */
public class EligibilityListCallback implements ApiResponseProcessor {

    @Override
    public void process(boolean cached, JSONObject answer, ApiErrorListener listener) {
        try {
            // Cached answers leave the stored header as it is, so the rows from the last fresh
            // answer stay.
            if (!cached) {
                SessionStorage ss = AppSessionManager.getSessionStorage();
                if (ss.eligibleHeader == null) ss.eligibleHeader = new EligibleHeader();
                JSONObject hdr = answer.optJSONObject("hdr");
                if (hdr != null) ss.eligibleHeader.note = hdr.optString("not");
                // Clearing first keeps rows from an earlier answer from being added twice; when
                // "dtl" is missing, n is 0 and the list stays empty.
                ss.eligibleHeader.eligibleDetail.clear();
                JSONArray details = answer.optJSONArray("dtl");
                for (int i = 0, n = details == null ? 0 : details.length(); i < n; i++) {
                    JSONObject item = details.optJSONObject(i);
                    EligibleDetail detail = new EligibleDetail();
                    detail.title = item.optString("tte");
                    detail.url = item.optString("url");
                    detail.value = item.optDouble("amt");
                    ss.eligibleHeader.eligibleDetail.add(detail);
                }
            }
            listener.onFinishProcess(cached);
        } catch (Exception e) {
            listener.onErrorRequest(AppSessionManager.getStringRes(ErrorMessages.requestErrorTitle), AppSessionManager.getStringRes(ErrorMessages.requestErrorMessage));
        }
    }
}
