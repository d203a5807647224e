/*
 * Parses a home-screen response, made of typed module entries, into the shared session storage.
 * Each parsed module's code is recorded in securedModules so that a repeat of it on a later call
 * is skipped. A cached response is not read at all: only the paging marker is removed before the
 * finish callback. For a fresh response, each entry of "lis" is dispatched on its "typ" code to a
 * block that fills a model. After the loop either an end marker or the loading marker is added,
 * depending on the page index. Any exception thrown inside, including one from a model block, ends
 * in the error callback instead of onFinishProcess.
 */
package unnamed;

import com.norraren.main.model.Account;
import com.norraren.main.model.AccountHeader;
import com.norraren.main.model.DividendModel;
import com.norraren.main.model.DownloadStatementModel;
import com.norraren.main.model.EligibleDetail;
import com.norraren.main.model.EligibleHeader;
import com.norraren.main.model.InvestmentModel;
import com.norraren.main.model.LastContriHeader;
import com.norraren.main.model.NominateDetail;
import com.norraren.main.model.NominateHeader;
import com.norraren.main.model.SessionStorage;
import com.norraren.main.model.TransDetail;
import com.norraren.main.model.TransHeader;
import com.norraren.main.view.activity.HomeSettingActivity;

import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONObject;

public class HomeModuleProcessor  implements ApiResponseProcessor {
    @Override
    public void process(boolean cached, JSONObject jsonResult, ApiErrorListener processCallback) {
        try {
            SessionStorage sessionStorage =  AppSessionManager.getSessionStorage();
            // The paging marker is removed before parsing and re-added at the end only while more
            // pages remain. For a cached answer it is removed and never put back.
            sessionStorage.securedModules.remove("LOADING");
            if(!cached){
                JSONArray jsonArrayList = jsonResult.optJSONArray("lis");
                // requireNonNull throws when "lis" is missing or not an array; the outer catch
                // then reports an error, and by then LOADING has already been removed.
                for(int i = 0, count = Objects.requireNonNull(jsonArrayList).length(); i<count; i++){
                    // optJSONObject gives null for an entry that is not an object, and the next
                    // line would then throw, which ends in the error callback.
                    final JSONObject module = jsonArrayList.optJSONObject(i);
                    String moduleCode = module.optString("typ");

                    // skip modules already added
                    if(sessionStorage.securedModules.contains(moduleCode)){ continue; }
                    // Codes not listed here match no case and are ignored.
                    switch(moduleCode){
                        case "DVD":{
                            JSONObject hdr = module.optJSONObject("hdr");
                            if(hdr != null){
                                // The dividend model is replaced, and the code is marked as
                                // secured only when "hdr" is present.
                                sessionStorage.dividend = new DividendModel();
                                sessionStorage.dividend.divYear = hdr.optString("yea");
                                sessionStorage.dividend.divRate = hdr.optString("dvr");
                                sessionStorage.dividend.divType = hdr.optString("dvt");
                                sessionStorage.dividend.divAmount = hdr.optDouble("dva");
                                sessionStorage.dividend.divSG = hdr.optString("dsg");
                                sessionStorage.securedModules.add(moduleCode);

                                // Unlike the ACC block, these rows are appended without clearing
                                // statementList. Order in "lis" therefore matters: DVD after ACC
                                // adds onto ACC's rows, while ACC after DVD clears DVD's rows
                                // first.
                                JSONArray jsonArrFcs = hdr.optJSONArray("dcf");
                                if(jsonArrFcs != null){
                                    for(int y = 0; y < jsonArrFcs.length(); y++){
                                        JSONObject jsonFcs = jsonArrFcs.optJSONObject(y);
                                        DownloadStatementModel model = new DownloadStatementModel();
                                        model.year = jsonFcs.optString("yea");
                                        model.type = jsonFcs.optJSONArray("typ");
                                        model.redirectionFlag = jsonFcs.optBoolean("redirectionFlag");
                                        model.redirectionDescriptionEN = jsonFcs.optString("redirectionDescriptionEN", "");
                                        model.redirectionDescriptionBM = jsonFcs.optString("redirectionDescriptionBM", "");
                                        sessionStorage.statementList.add(model);
                                    }
                                }
                            }
                        }break;
                        // A missing "hdr" leaves the previous nominee header in place and the code
                        // unmarked.
                        case "NOR":{
                            JSONObject hdr = module.optJSONObject("hdr");
                            if(hdr != null){
                                sessionStorage.nominateHeader = new NominateHeader();
                                sessionStorage.nominateHeader.message = hdr.optString("msg");
                                sessionStorage.nominateHeader.status = hdr.optString("sta");
                                sessionStorage.nominateHeader.showPie = hdr.optBoolean("pie");
                                sessionStorage.nominateHeader.nominateType = hdr.optString("typ");
                                sessionStorage.nominateHeader.date = hdr.optString("dte");
                                sessionStorage.nominateHeader.more = hdr.optBoolean("mor");
                                // Nominee details come from the module-level "dtl", not from
                                // inside "hdr", and the code is marked only after they are all
                                // added.
                                JSONArray nominateDetailsJsonArr = module.optJSONArray("dtl");
                                if(nominateDetailsJsonArr != null) {
                                    for (int y = 0, sz = nominateDetailsJsonArr.length(); y < sz; y++) {
                                        JSONObject nominateDetailJSON = nominateDetailsJsonArr.optJSONObject(y);
                                        NominateDetail nominateDetail = new NominateDetail();
                                        nominateDetail.distribution = nominateDetailJSON.optString("ndt");
                                        nominateDetail.id = nominateDetailJSON.optString("key");
                                        nominateDetail.name = nominateDetailJSON.optString("nam");
                                        nominateDetail.relationship = nominateDetailJSON.optString("nrs");
                                        // optDouble without a default yields NaN when "vle" is
                                        // missing.
                                        nominateDetail.ratio = nominateDetailJSON.optDouble("vle");
                                        sessionStorage.nominateHeader.nominateDetail.add(nominateDetail);
                                    }
                                }
                                sessionStorage.securedModules.add(moduleCode);
                            }
                        }break;
                        case "ACC":{
                            JSONObject hdr = module.optJSONObject("hdr");
                            if(hdr != null){
                                // The header is built as a local and only stored at the end. If a
                                // nested entry throws, nothing from this module reaches storage.
                                AccountHeader accountHeader = new AccountHeader();
                                accountHeader.date = hdr.optString("dte","");
                                // Missing header amounts default to 0 here, whereas the
                                // per-account and transaction amounts below use optDouble without
                                // a default and so become NaN.
                                accountHeader.total = hdr.optDouble("amt", 0);
                                // optInt gives 0 when "yea" is missing, and this year is the key
                                // the header is stored under at the end.
                                accountHeader.year = hdr.optInt("yea");
                                accountHeader.title = hdr.optString("tte","");
                                accountHeader.pie = hdr.optBoolean("pie", false);
                                accountHeader.accountNote = hdr.optString("not", "");
                                accountHeader.isAkaun2InfoVisible = hdr.optBoolean("isAkaun2InfoVisible", false);
                                accountHeader.akaun2PopupMessageBM = hdr.optString("akaun2PopupMessageBM", "");
                                accountHeader.akaun2PopupMessageEN = hdr.optString("akaun2PopupMessageEN", "");
                                accountHeader.akaun2PopupTitleBM = hdr.optString("akaun2PopupTitleBM", "");
                                accountHeader.akaun2PopupTitleEN = hdr.optString("akaun2PopupTitleEN", "");

                                // Account breakdown rows are read from "act" inside "hdr".
                                JSONArray detailJsonArr = hdr.optJSONArray("act");
                                if(detailJsonArr != null) {
                                    for (int y = 0; y < detailJsonArr.length(); y++) {
                                        JSONObject detailJson = detailJsonArr.optJSONObject(y);
                                        Account account = new Account();
                                        account.name = detailJson.optString("tte");
                                        account.value = detailJson.optDouble("amt");
                                        account.percent = detailJson.optDouble("pct");
                                        account.type = detailJson.optString("typ");
                                        accountHeader.account.add(account);
                                    }
                                }

                                JSONArray jsonArrFcs = hdr.optJSONArray("dcf");
                                if(jsonArrFcs != null){
                                    // Existing statement rows, including any added by a DVD module
                                    // earlier in this pass, are cleared only when this header
                                    // carries a "dcf" array.
                                    sessionStorage.statementList.clear();
                                    for(int y = 0; y < jsonArrFcs.length(); y++){
                                        JSONObject jsonFcs = jsonArrFcs.optJSONObject(y);
                                        DownloadStatementModel model = new DownloadStatementModel();
                                        model.year = jsonFcs.optString("yea");
                                        model.type = jsonFcs.optJSONArray("typ");
                                        model.redirectionFlag = jsonFcs.optBoolean("redirectionFlag");
                                        model.redirectionDescriptionEN = jsonFcs.optString("redirectionDescriptionEN", "");
                                        model.redirectionDescriptionBM = jsonFcs.optString("redirectionDescriptionBM", "");
                                        sessionStorage.statementList.add(model);
                                    }
                                }

                                // Transaction groups come from the module-level "dtl"; each group
                                // carries its own nested "dtl" array of individual contributions.
                                JSONArray transHeaderJsonArr = module.optJSONArray("dtl");
                                if(transHeaderJsonArr != null) {
                                    for (int y = 0, sz = transHeaderJsonArr.length(); y < sz; y++) {
                                        JSONObject transHeaderJSON = transHeaderJsonArr.optJSONObject(y);
                                        TransHeader transHeader = new TransHeader();
                                        transHeader.amount = transHeaderJSON.optDouble("amt");
                                        transHeader.rate = transHeaderJSON.optString("rat");
                                        transHeader.title = transHeaderJSON.optString("tte");
                                        transHeader.type = transHeaderJSON.optString("typ");
                                        transHeader.seq = transHeaderJSON.optString("seq");


                                        JSONArray transDetailJsonArr = transHeaderJSON.optJSONArray("dtl");
                                        if(transDetailJsonArr != null) {
                                            for (int z = 0, sz1 = transDetailJsonArr.length(); z < sz1; z++) {
                                                JSONObject transDetailJSON = transDetailJsonArr.optJSONObject(z);
                                                TransDetail transDetail = new TransDetail();
                                                transDetail.title = transDetailJSON.optString("tte");
                                                transDetail.amount = transDetailJSON.optDouble("amt");
                                                transDetail.date = transDetailJSON.optString("dte");
                                                // Missing month or year read as 0 through optInt.
                                                transDetail.contriMonth = transDetailJSON.optInt("mot");
                                                transDetail.contriYear = transDetailJSON.optInt("yea");
                                                transDetail.employer = transDetailJSON.optDouble("epr");
                                                transDetail.employee = transDetailJSON.optDouble("epe");
                                                transHeader.transDetail.add(transDetail);
                                            }
                                        }
                                        accountHeader.transHeader.add(transHeader);
                                    }
                                }
                                // Storing under the year keeps one header per year. Headers with
                                // no year all share the key 0.
                                sessionStorage.accountHeaderList.put(accountHeader.year, accountHeader);
                                sessionStorage.securedModules.add(moduleCode);
                            }
                        }break;
                        // Both codes share one block, and lastContributionType records which of
                        // the two was seen. When "hdr" is missing, the earlier header and type are
                        // left unchanged.
                        case "LAS":
                        case "LSS":{
                            JSONObject hdr = module.optJSONObject("hdr");
                            if(hdr != null){
                                sessionStorage.lastContriHeader = new LastContriHeader();
                                sessionStorage.lastContriHeader.contriMonth = hdr.optInt("mot");
                                sessionStorage.lastContriHeader.contriYear = hdr.optInt("yea");
                                sessionStorage.lastContriHeader.transDate = hdr.optString("dte");
                                sessionStorage.lastContriHeader.employee = hdr.optDouble("epe");
                                sessionStorage.lastContriHeader.employer = hdr.optDouble("epr");
                                sessionStorage.lastContriHeader.total = hdr.optDouble("amt");
                                // The display value is read from the upper-case key "DLY", which
                                // differs in case from the other keys.
                                sessionStorage.lastContributiondisplay=hdr.optString("DLY");
                                sessionStorage.lastContributionType = moduleCode;
                            }

                            // CHECK TOGGLE
                            if(HomeSettingActivity.isModuleVisible("4")) {

                                if(HomeSettingActivity.isModuleVisible("3")) {
                                    // module 3 is visible too: not added here
                                }
                                else { // module 3 hidden: add this module now
                                    sessionStorage.securedModules.add(moduleCode);
                                }
                            }
                            else { // module 4 hidden: clear the last contribution
                                sessionStorage.lastContriHeader = null;
                            }
                        }break;
                        case "INV":{
                            JSONObject hdr = module.optJSONObject("hdr");
                            if(hdr!=null){
                                sessionStorage.investmentModel = new InvestmentModel();
                                // Status is taken from the top-level response, not from the module
                                // header.
                                sessionStorage.investmentModel.status = jsonResult.optString("sta","");
                                sessionStorage.investmentModel.totalProfitLossRatio= hdr.optDouble("totalProfitLossRatio",0);
                                sessionStorage.investmentModel.totalProfitLossValue = hdr.optDouble("totalProfitLossValue",0);
                                sessionStorage.investmentModel.totalCurrentValue = hdr.optDouble("totalCurrentValue",0);
                                sessionStorage.investmentModel.updatedDate = hdr.optString("updatedDate","");
                                sessionStorage.investmentModel.detailObject = module.optJSONObject("dtl");
                                sessionStorage.investmentModel.esg = hdr.optString("esg");
                                sessionStorage.investmentModel.notes = hdr.optString("not");
                                sessionStorage.securedModules.add(moduleCode);

                                // These global flags are set only when "hdr" is present; the
                                // no-header branch leaves their earlier values.
                                AppState.reloadRequired = hdr.optBoolean("releaseControl");
                                AppState.schemeCode = hdr.optString("schemeCode", "");
                            }else{
                                // Without a header, a fresh model holds only the module-level
                                // notes. It is still marked, so a later page will not parse INV
                                // again.
                                sessionStorage.investmentModel = new InvestmentModel();
                                sessionStorage.investmentModel.notes = module.optString("not","");
                                sessionStorage.securedModules.add(moduleCode);
                            }

                            // requireNonNull throws when "fmiLogos" is absent, and the empty catch
                            // swallows that, so the model keeps no logos. An empty array also
                            // leaves fmiLogos unset.
                            try {
                                JSONArray logoInTest = module.optJSONArray("fmiLogos");
                                if(Objects.requireNonNull(logoInTest).length()>0) {

                                    String ts = "FMI LOGO "+logoInTest.length();

                                    sessionStorage.investmentModel.fmiLogos = logoInTest;
                                }
                            }catch (Exception e){
                            }
                            // This adds the contribution code that the LAS/LSS block deferred when
                            // both modules "3" and "4" are visible. It only works if that module
                            // came earlier in the list or on an earlier page. Any stored type
                            // other than "LAS" is marked as "LSS".
                            if(sessionStorage.lastContriHeader != null) {

                                String ts = ">>> SHOW CON AFTER INV "+sessionStorage.lastContributionType;
                                if(sessionStorage.lastContributionType.equals("LAS")) {
                                    sessionStorage.securedModules.add("LAS");
                                }
                                else {
                                    sessionStorage.securedModules.add("LSS");
                                }
                            }
                        }break;
                        case "ELI":{
                            JSONArray jsonArrayEligible = module.optJSONArray("dtl");
                            // Without a "dtl" array the block does nothing, leaving the earlier
                            // eligibility header and the code unmarked.
                            if(jsonArrayEligible != null) {
                                sessionStorage.eligibleHeader = new EligibleHeader();

                                if(module.has("hdr")) {
                                    JSONObject hdrJSON = module.optJSONObject("hdr");
                                    // requireNonNull throws when "hdr" exists but is not an
                                    // object, which leads to the error callback.
                                    sessionStorage.eligibleHeader.note = Objects.requireNonNull(hdrJSON).optString("not");

                                    // "more" is assigned only when "mor" is present; otherwise it
                                    // keeps whatever value the new EligibleHeader starts with.
                                    if(hdrJSON.has("mor"))
                                        sessionStorage.eligibleHeader.more = hdrJSON.optBoolean("mor");
                                }

                                for (int y = 0, x = jsonArrayEligible.length(); y < x; y++) {
                                    JSONObject eligibleJSON = jsonArrayEligible.optJSONObject(y);
                                    EligibleDetail eligibleDetail = new EligibleDetail();
                                    eligibleDetail.title = eligibleJSON.optString("tte");
                                    eligibleDetail.url = eligibleJSON.optString("url");
                                    eligibleDetail.value = eligibleJSON.optDouble("amt");
                                    sessionStorage.eligibleHeader.eligibleDetailShort.add(eligibleDetail);
                                }

                                // only add the module when it has entries
                                if (jsonArrayEligible.length() > 0)
                                    sessionStorage.securedModules.add(moduleCode);
                            }
                        }
                    }
                }

                // homeNextPageIndex is only read here. For example, 6 adds "EOF" and sets the end
                // flag, while 5 or less puts "LOADING" back to mark that more pages remain.
                if(sessionStorage.homeNextPageIndex>5){
                    sessionStorage.securedModules.add("EOF");
                    sessionStorage.homeEndOfFile = true;
                }else
                    sessionStorage.securedModules.add("LOADING");
            }
            // For a cached answer this is called without reading the response.
            processCallback.onFinishProcess(cached);
        } catch (Exception e) {
            // Models written before the failure stay in session storage, and LOADING stays
            // removed, since the marker was taken out before parsing began.
            processCallback.onErrorRequest(AppSessionManager.getStringRes(ErrorMessages.errorTitle), AppSessionManager.getStringRes(ErrorMessages.errorMessage));
        }
    }
}
