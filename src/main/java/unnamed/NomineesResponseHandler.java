/*
 * Rebuilds the session's nominee list in place from the "dtl" array, but only for a fresh answer;
 * a cached answer leaves the session as it is. Either way the listener hears that processing
 * finished, unless parsing throws, in which case it gets the request error strings.
 */
package unnamed;

import com.norraren.main.model.NominateDetail;
import com.norraren.main.model.NominateHeader;
import com.norraren.main.model.SessionStorage;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Reads the nominee rows of /m2/s/postNominees into the session's nominateHeader, the same "dtl"
 * rows the home nomination module carries.
 */
public class NomineesResponseHandler implements ApiResponseProcessor {

    @Override
    public void process(boolean cached, JSONObject answer, ApiErrorListener listener) {
        try {
            if (!cached) {
                SessionStorage ss = AppSessionManager.getSessionStorage();
                // Creates the header on first use so the clear and the adds always have a target.
                // An existing header keeps its other fields.
                if (ss.nominateHeader == null) ss.nominateHeader = new NominateHeader();
                // Clearing first makes a repeated response replace the rows instead of adding
                // duplicates. An exception partway through leaves the list partly filled.
                ss.nominateHeader.nominateDetail.clear();
                JSONArray details = answer.optJSONArray("dtl");
                for (int i = 0, n = details == null ? 0 : details.length(); i < n; i++) {
                    // A non-object element gives null here, and the optString call that follows
                    // throws, which leads to the error callback.
                    JSONObject item = details.optJSONObject(i);
                    NominateDetail detail = new NominateDetail();
                    detail.distribution = item.optString("ndt");
                    detail.id = item.optString("key");
                    detail.name = item.optString("nam");
                    detail.relationship = item.optString("nrs");
                    // optDouble gives NaN when "vle" is missing or not a number.
                    detail.ratio = item.optDouble("vle");
                    ss.nominateHeader.nominateDetail.add(detail);
                }
            }
            listener.onFinishProcess(cached);
        } catch (Exception e) {
            listener.onErrorRequest(AppSessionManager.getStringRes(ErrorMessages.requestErrorTitle), AppSessionManager.getStringRes(ErrorMessages.requestErrorMessage));
        }
    }
}
