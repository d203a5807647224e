/*
 * Parses a withdrawal history response into an EMISWithdrawalHistoryListModel, stores it in the
 * session map under its year, and tells the listener that processing finished. Any exception while
 * parsing or storing becomes the generic error title and message. The cached flag is passed
 * through unchanged.
 */
package unnamed;

import com.norraren.main.model.EMISWithdrawalHistoryListModel;
import com.norraren.main.model.EmisWithdrawalHistoryModel;

import org.json.JSONArray;
import org.json.JSONObject;

/** Reads /m2/s/postEmisWithdrawalHistory into SessionStorage.emisWithdrawalHistoryListModels, keyed by year. */
public class WithdrawalHistoryRequest implements ApiResponseProcessor {

	@Override
	public void process(boolean cached, JSONObject response, ApiErrorListener listener) {
		EMISWithdrawalHistoryListModel data = new EMISWithdrawalHistoryListModel();
		try {
			// optString gives "" for a missing year. Integer.parseInt rejects that below, so the
			// response takes the error path and nothing is stored.
			data.year = response.optString("yea");
			JSONArray list = response.optJSONArray("lis");
			// A missing list gives a model with no rows, which is still stored and reported as
			// finished.
			for (int i = 0; list != null && i < list.length(); i++) {
				// A non-object entry gives null here. The next optString call then throws, and the
				// catch block reports the error.
				JSONObject obj = list.optJSONObject(i);
				EmisWithdrawalHistoryModel item = new EmisWithdrawalHistoryModel();
				item.fmiName = obj.optString("fmiName");
				item.status = obj.optString("status");
				item.statusColor = obj.optInt("statusColor");
				item.dateApproved = obj.optString("dateApproved");
				item.paymentDate = obj.optString("paymentDate");
				item.applicationDate = obj.optString("applicationDate");
				item.amountApproved = obj.optDouble("amountApproved");
				item.refNo = obj.optString("refNo");
				item.description = obj.optString("description");
				JSONArray funds = obj.optJSONArray("investedFunds_array");
				StringBuilder investedFunds = new StringBuilder();
				// Each fund name is followed by a newline. For example, ["A", "B"] gives "A\nB\n",
				// trailing newline included.
				for (int j = 0; funds != null && j < funds.length(); j++) {
					investedFunds.append(funds.optString(j, "")).append("\n");
				}
				item.investedFunds = investedFunds.toString();
				data.withdrawalHistory.add(item);
			}
			data.note = response.optString("not", "");
			// A later response for the same year replaces the earlier entry in the map.
			AppSessionManager.getSessionStorage().emisWithdrawalHistoryListModels.put(Integer.parseInt(data.year), data);
			listener.onFinishProcess(cached);
		} catch (Exception e) {
			// Reached only when something above threw. onFinishProcess is then not called, and the
			// map is updated only if the throw came after the put.
			listener.onErrorRequest(AppSessionManager.getStringRes(ErrorMessages.errorTitle), AppSessionManager.getStringRes(ErrorMessages.errorMessage));
		}
	}
}
