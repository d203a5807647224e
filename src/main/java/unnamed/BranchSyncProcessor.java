/*
 * Keeps the locally stored branch list in step with a server JSON payload. process runs
 * syncIfNewer only for responses that did not come from cache, then reports completion to the
 * listener, and any exception along the way becomes an error callback instead. syncIfNewer reads
 * the stored version string from the BranchVersion row with id "1" and compares it numerically
 * with the payload's "ver". When the server's version is larger, it saves the new version, deletes
 * every Branch and rebuilds the list from the "lis" array through parseBranches.
 * storeVersionAndBranches writes both without any comparison.
 */
package unnamed;

import com.norraren.main.model.Branch;
import com.norraren.main.model.BranchVersion;

import io.realm.Realm;
import io.realm.RealmQuery;

import org.json.JSONArray;
import org.json.JSONObject;

public class BranchSyncProcessor implements ApiResponseProcessor {

    // Replaces the stored branches when the server reports a newer version.
    public static void syncIfNewer(JSONObject jsonObject) {
        // This Realm instance is used only to read the stored version, and the finally block
        // closes it before any write; writes go through AppInitializer.
        Realm realm = Realm.getDefaultInstance();
        String currentVersionText;
        try {
            RealmQuery<BranchVersion> realmQuery = realm.where(BranchVersion.class);
            realmQuery.equalTo("id", "1");
            // findFirst yields null when no row has id "1", so the next line then throws, and
            // process reports that as an error.
            BranchVersion currentBranchVersion = realmQuery.findFirst();
            currentVersionText = currentBranchVersion.realmGet$version();
        } finally {
            realm.close();
        }

        BranchVersion newBranchVersion = new BranchVersion();
        newBranchVersion.realmSet$id("1");
        newBranchVersion.realmSet$version(jsonObject.optString("ver"));

        String message = "CURRENT Ver: " + currentVersionText + "\nSERVER Ver: " + newBranchVersion.realmGet$version();
        // Versions are compared as numbers, not text, so "10" beats "9"; text that is not a number
        // throws here before anything is written.
        long serverVersion = Long.parseLong(newBranchVersion.realmGet$version());
        long currentVersion = Long.parseLong(currentVersionText);
        if (serverVersion > currentVersion) {
            AppInitializer.saveOrUpdate(newBranchVersion);
            // All old branches are deleted before the payload is parsed, so the stored list is
            // replaced rather than merged.
            AppInitializer.deleteAll(Branch.class);
            parseBranches(jsonObject.optJSONArray("lis"));
        }
    }

    public static void parseBranches(JSONArray lisArray) {
        // Each array element becomes one Branch that is saved on its own; a payload without "lis"
        // gives a null array, and length() then throws.
        int listCount = lisArray.length();
        for (int i = 0; i < listCount; i++) {
            JSONObject obj = lisArray.optJSONObject(i);
            Branch branch = new Branch();
            branch.realmSet$id(obj.optString("key"));
            branch.realmSet$name(obj.optString("nam"));
            branch.realmSet$address(obj.optString("ads"));
            branch.realmSet$phone(obj.optString("pho"));
            branch.realmSet$fax(obj.optString("fax"));
            branch.realmSet$remark(obj.optString("rmk"));
            branch.realmSet$effectiveDate(FormatUtils.parseDateTime(obj.optString("efd")));
            branch.realmSet$operationHour(obj.optString("oph"));
            branch.realmSet$fax(obj.optString("fax"));
            // optDouble yields NaN for a missing coordinate, while "ste" explicitly defaults to an
            // empty string.
            branch.realmSet$latitude(obj.optDouble("lat"));
            branch.realmSet$longitude(obj.optDouble("lon"));
            branch.realmSet$stateCode(obj.optString("ste", ""));

            AppInitializer.save(branch);
        }
    }

    @Override
    public void process(boolean cached, JSONObject response, ApiErrorListener listener) {
        try {
            // Cached responses skip the sync, but the listener is still told to finish, with the
            // cached flag passed through.
            if (!cached) {
                syncIfNewer(response);
            }
            listener.onFinishProcess(cached);
        } catch (Exception e) {
            listener.onErrorRequest(AppSessionManager.getStringRes(ErrorMessages.errorTitle), AppSessionManager.getStringRes(ErrorMessages.errorMessage));
        }
    }

    /**
     * There is no version check and no deleteAll here, so the saved branches are added next to any
     * that are already stored.
     */
    public static void storeVersionAndBranches(JSONObject jsonObject) {
        BranchVersion versionObject = new BranchVersion();
        versionObject.realmSet$id("1");
        versionObject.realmSet$version(jsonObject.optString("ver"));

        AppInitializer.save(versionObject);
        parseBranches(jsonObject.optJSONArray("lis"));
    }

}
