/*
 * Walks the "lis" modules of a fresh response and skips any without a "hdr" object or whose "typ"
 * differs. For each remaining module it builds an account header with groups from its "dtl" and
 * rows from each group's own "dtl". Each finished header goes into the session map under its year,
 * so a later module with the same year replaces an earlier one. Cached answers skip parsing but
 * still report completion, and an exception reports the request error.
 */
package unnamed;

import com.norraren.main.model.AccountHeader;
import com.norraren.main.model.TransDetail;
import com.norraren.main.model.TransHeader;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Reads the previous year's account module ("ACC" in "lis") of /m2/s/postPreviousStatement into
 * the session's accountHeaderList, keyed by its year, with its transaction groups and rows.
 */
public class PreviousStatementCallback implements ApiResponseProcessor {

    @Override
    public void process(boolean cached, JSONObject answer, ApiErrorListener listener) {
        try {
            if (!cached) {
                JSONArray modules = answer.optJSONArray("lis");
                // n is 0 when "lis" is absent, so nothing is stored.
                for (int i = 0, n = modules == null ? 0 : modules.length(); i < n; i++) {
                    JSONObject module = modules.optJSONObject(i);
                    JSONObject hdr = module.optJSONObject("hdr");
                    // A non-object entry makes module null, and this call on it throws, sending
                    // the response to the error callback. Headers stored before that stay in the
                    // map.
                    if (hdr == null || !"ACC".equals(module.optString("typ"))) continue;
                    AccountHeader accountHeader = new AccountHeader();
                    // optInt gives 0 when "yea" is missing, so such a header is stored under key
                    // 0.
                    accountHeader.year = hdr.optInt("yea");
                    // Header fields state their defaults, empty text and 0. Group and row fields
                    // below use org.json's own: empty text, NaN for doubles and 0 for ints.
                    accountHeader.date = hdr.optString("dte", "");
                    accountHeader.total = hdr.optDouble("amt", 0);
                    accountHeader.title = hdr.optString("tte", "");
                    JSONArray groups = module.optJSONArray("dtl");
                    for (int y = 0, sz = groups == null ? 0 : groups.length(); y < sz; y++) {
                        JSONObject group = groups.optJSONObject(y);
                        TransHeader transHeader = new TransHeader();
                        transHeader.amount = group.optDouble("amt");
                        transHeader.rate = group.optString("rat");
                        transHeader.title = group.optString("tte");
                        transHeader.type = group.optString("typ");
                        transHeader.seq = group.optString("seq");
                        JSONArray rows = group.optJSONArray("dtl");
                        // Groups and rows are walked in response order, so both lists keep the
                        // server's order.
                        for (int r = 0, rs = rows == null ? 0 : rows.length(); r < rs; r++) {
                            JSONObject row = rows.optJSONObject(r);
                            TransDetail transDetail = new TransDetail();
                            transDetail.title = row.optString("tte");
                            transDetail.amount = row.optDouble("amt");
                            transDetail.date = row.optString("dte");
                            transDetail.contriMonth = row.optInt("mot");
                            transDetail.contriYear = row.optInt("yea");
                            transDetail.employer = row.optDouble("epr");
                            transDetail.employee = row.optDouble("epe");
                            transHeader.transDetail.add(transDetail);
                        }
                        accountHeader.transHeader.add(transHeader);
                    }
                    // The header is put only once it is fully built, so a failure inside its
                    // groups adds no entry for that year and leaves any earlier one.
                    AppSessionManager.getSessionStorage().accountHeaderList.put(accountHeader.year, accountHeader);
                }
            }
            listener.onFinishProcess(cached);
        } catch (Exception e) {
            listener.onErrorRequest(AppSessionManager.getStringRes(ErrorMessages.requestErrorTitle), AppSessionManager.getStringRes(ErrorMessages.requestErrorMessage));
        }
    }
}
