/*
 * Parses a redemption-history response into a list model, stores it in session storage keyed by
 * its year and tells the listener it finished; any exception turns the whole response into one
 * error callback.
 */
package unnamed;

import com.norraren.main.model.EmisRedemptionHistoryListModel;
import com.norraren.main.model.EmisRedemptionHistoryModel;
import com.norraren.main.model.SessionStorage;

import org.json.JSONArray;
import org.json.JSONObject;

public class RedemptionHistoryRequest implements ApiResponseProcessor{
	
	@Override
	public void process(boolean cached, JSONObject response, ApiErrorListener listener) {
		SessionStorage sessionStorage = AppSessionManager.getSessionStorage();
		EmisRedemptionHistoryListModel data = new EmisRedemptionHistoryListModel();
		try {
			data.year = response.optString("yea");
			
			JSONArray list = response.optJSONArray("lis");
			if (list != null) {
				for (int i = 0, size = list.length(); i < size; i++) {
					// optJSONObject yields null for an element that is not an object, which makes
					// the next line throw; the catch then fails the whole response rather than
					// skipping that item.
					JSONObject obj = list.optJSONObject(i);
					
					EmisRedemptionHistoryModel item = new EmisRedemptionHistoryModel();
					item.date = obj.optString("date");
					// A missing or non-numeric amount becomes NaN.
					item.amount = obj.optDouble("amount");
					item.invCompanyCode = obj.optString("invCompanyCode");
					
					data.redemptionHistory.add(item);
				}
			}
			
			// Notes
			data.note = response.optString("not", "");

			// The year becomes an int only here, so a non-integer year makes parseInt throw and
			// nothing is stored; a later response for the same year replaces the stored model.
			sessionStorage.redemptionHistoryListModel.put(Integer.parseInt(data.year), data);
			listener.onFinishProcess(cached);
		} catch (Exception e) {
			listener.onErrorRequest(AppSessionManager.getStringRes(ErrorMessages.errorTitle), AppSessionManager.getStringRes(ErrorMessages.errorMessage));
		}		
	}
}
