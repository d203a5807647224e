/*
 * Parses a profile API response into shared AppState: it reads the statement year and pending
 * terms text, marks the session authenticated, and for each list entry of type PRO fills the
 * shared ProfileHeader and appends one ProfileDetail per numbered profile field, sorted by key.
 * The constructor creates AppState.profileHeader if absent and always works on that same instance.
 * Failures outside the per-entry profile block go to the listener's error callback; otherwise the
 * listener gets onFinishProcess.
 */
package unnamed;

import com.norraren.main.model.ProfileDetail;
import com.norraren.main.model.ProfileHeader;

import java.util.Collections;

import org.json.JSONArray;
import org.json.JSONObject;

public class ProfileProcessor implements ApiResponseProcessor {

    public ProfileHeader header;

    public ProfileProcessor() {
        if (AppState.profileHeader == null)
            AppState.profileHeader = new ProfileHeader();
        // Reuses the shared header instead of replacing it, so its earlier fields and
        // profileDetail entries remain, and process appends to that list without clearing it.
        header = AppState.profileHeader;
    }

    @Override
    public void process(boolean cached, JSONObject response, final ApiErrorListener listener) {
        try {
            JSONObject configObject = response.optJSONObject("cfg");
            if (configObject != null) {
                // getInt throws when syr is missing or not numeric, which jumps to the outer catch
                // before isAuthenticated is set.
                AppState.statementYear = configObject.getInt("syr");
            }
            AppState.isAuthenticated = true;
            JSONObject tacObj = response.optJSONObject("atc");
            if (tacObj != null) {
                AppState.pendingTermsText = tacObj.optString("vle", "");
            }
            JSONArray dataArr = response.optJSONArray("lis");
            if (dataArr != null) {
                for (int i = 0, len = dataArr.length(); i < len; i++) {
                    JSONObject dataObj = dataArr.optJSONObject(i);
                    if (dataObj.optString("typ").equals("PRO")) {
                        JSONObject headerObj = dataObj.optJSONObject("hdr");
                        if (headerObj != null) {
                            header.greetingBM = headerObj.optString("grb");
                            header.greetingEN = headerObj.optString("gre");
                            header.name = headerObj.optString("nam");
                            header.minYear = headerObj.optInt("esy");
                            header.maxYear = headerObj.optInt("syr");
                            header.lastLoginDate = headerObj.optString("lld");
                            header.lastLoginTime = headerObj.optString("llt");
                            header.shariahBanner = headerObj.optBoolean("shariahBanner");
                            header.pendingTAC = headerObj.optBoolean("apt", false);
                            header.invalidTACmessage = headerObj.optString("ant", "");
                            header.gender = headerObj.optString("gender", "");
                            header.memberViewmode = headerObj.optBoolean("memberViewmode");
                            header.statementViewmode = headerObj.optBoolean("statementViewmodeAccess");
                            header.nominationViewmode = headerObj.optBoolean("nominationStatusViewmodeAccesss");
                            header.shariahFlag = headerObj.optBoolean("shariahFlag");
                            header.shariahEffectiveDate = headerObj.optString("shariahEffectiveDate");
                        }
                        // Failures in this block, such as a missing prf object or a non-numeric
                        // field name, are swallowed, leaving any details added before the failure
                        // in the list, unsorted.
                        try {
                            JSONObject profileObj = dataObj.optJSONObject("prf");
                            JSONArray ids = profileObj.names();
                            for (int j = 0; j < ids.length(); j++) {
                                String id = ids.getString(j);
                                JSONObject dataObjInner = profileObj.getJSONObject(id);
                                if (dataObjInner != null) {
                                    ProfileDetail detail = new ProfileDetail();
                                    // Field names are numeric strings: a name of 13 gives key 13,
                                    // whose whole object is kept as addressObj, and key 2 also
                                    // copies its value into header.epfNo.
                                    detail.key = Integer.parseInt(id);
                                    // Missing tte, vle or vco come back from optString as empty
                                    // strings.
                                    if (dataObjInner.optString("tte") != null && dataObjInner.optString("vle") != null) {
                                        detail.title = dataObjInner.optString("tte");
                                        detail.value = dataObjInner.optString("vle");
                                    }
                                    if (dataObjInner.optString("vco") != null) {
                                        detail.valueCode = dataObjInner.optString("vco");
                                    }
                                    if (detail.key == 13) {
                                        detail.addressObj = dataObjInner;
                                    }
                                    if (detail.key == 2) {
                                        header.epfNo = dataObjInner.optString("vle");
                                    }
                                    header.profileDetail.add(detail);
                                }
                            }
                            // Sorts ascending by key across the whole shared list, including
                            // entries from earlier calls; keys 13, 2, 5 become 2, 5, 13.
                            Collections.sort(header.profileDetail,
                                    (s1, s2) -> Integer.compare(s1.getKey(), s2.getKey()));
                        } catch (Exception e) {
                        }
                    }
                }
            }
            // Passes through the caller's cached flag whatever the response held.
            listener.onFinishProcess(cached);
        } catch (Exception e) {
            // AppState fields assigned before the failure keep their new values.
            listener.onErrorRequest(AppSessionManager.getStringRes(ErrorMessages.errorTitle), AppSessionManager.getStringRes(ErrorMessages.errorMessage));
        }
    }

}
