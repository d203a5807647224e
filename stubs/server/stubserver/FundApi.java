// Stand-in for the app's server: fund research services of /m2/s/postEmisService (fund and
// company facts, fund selection, price charts, documents), computed from the data file's funds.
package stubserver;

import java.util.Arrays;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import static stubserver.ApiServer.arr;
import static stubserver.ApiServer.each;
import static stubserver.ApiServer.obj;
import static stubserver.InvestApi.answer;

final class FundApi {
    private FundApi() {
    }

    static final String[] PERIODS = {"FUND_CHART_YEAR1", "FUND_CHART_YEAR3", "FUND_CHART_YEAR5", "FUND_CHART_YEAR10"};
    static final String[] BEANS = {"fundChartOneYearBeans", "fundChartThreeYearBeans", "fundChartFiveYearBeans", "fundChartTenYearBeans"};
    static final int[] YEARS = {1, 3, 5, 10};

    static void register(ApiServer s, Map<String, ApiServer.Route> svc) {
        JSONObject data = s.data;
        svc.put("getFundGeoSectors", c -> {
            JSONArray geo = new JSONArray();
            for (JSONObject f : each(data.optJSONArray("funds")))
                if (!geo.toString().contains("\"" + f.optString("geo") + "\"")) geo.put(f.optString("geo"));
            return answer(geo);
        });
        svc.put("getActiveIpdwithFunds", c -> {
            JSONArray list = new JSONArray();
            for (JSONObject co : each(data.optJSONArray("companies")))
                for (JSONObject f : each(data.optJSONArray("funds")))
                    if (f.optString("ipd").equals(co.optString("companyCode"))) {
                        list.put(obj("companyCode", co.optString("companyCode"), "name", co.optString("companyName")));
                        break;
                    }
            return answer(list);
        });
        svc.put("getCompanyInfoByCode", c -> {
            JSONObject co = new JSONObject(HomeApi.company(s, c.body.optString("companyCode")).toString());
            co.remove("statutory");
            return answer(co.put("logo", co.optString("companyLogo")).put("displayName", co.optString("companyName")));
        });
        svc.put("getStatutoryByCompanyCode", c -> answer(arr(HomeApi.company(s, c.body.optString("companyCode")).optJSONArray("statutory"))));

        // Filters: ipdList "A,B", fundTypes "'equity','bond'", geoTypes, shariahComplTypes "S,C", volatilityRatings "low,high", lipperConstReturnMin/Max.
        svc.put("getFundInfoBySelection", c -> {
            JSONObject b = c.body;
            JSONArray dtl = new JSONArray();
            for (JSONObject f : each(data.optJSONArray("funds"))) {
                int rating = f.optInt("lipperConsistenceReturn");
                if (matches(b.optString("ipdList"), f.optString("ipd")) && matches(b.optString("fundTypes"), "'" + f.optString("type") + "'")
                        && matches(b.optString("geoTypes"), f.optString("geo")) && matches(b.optString("shariahComplTypes"), f.optString("shariahCompliant"))
                        && matches(b.optString("volatilityRatings"), f.optString("lipperFundVolatility").toLowerCase().replace(" ", ""))
                        && rating >= b.optInt("lipperConstReturnMin", 0) && rating <= b.optInt("lipperConstReturnMax", 5))
                    dtl.put(row(s, f));
            }
            return dtl.length() == 0 ? ApiServer.ok("lis", new JSONArray().put(obj("hdr", obj("not", "No fund matches these filters."))))
                    : answer(dtl);
        });
        svc.put("getFundInfoByCode", c -> {
            JSONObject f = HomeApi.fund(s, c.body.optString("epfFundCode", c.body.optString("fundCode")));
            if (!f.has("code")) return answer(obj("validBuy", false, "status", "This fund is not available."));
            return answer(obj("validBuy", true, "status", "", "fundInfoBean", info(f), "latestNav", String.valueOf(f.optDouble("nav")),
                    "latestNavDate", System.currentTimeMillis(), "fundLipperInfoBean", obj("geoSector", f.optString("geo"))));
        });
        svc.put("getFundIncomeDistByFundCode", c -> answer(arr(HomeApi.fund(s, c.body.optString("epfFundCode")).optJSONArray("distributions"))));
        svc.put("fundInfoData", c -> {
            // InvBuy asks with epfFundCodes "F001, F003" alone: the funds' cart rows (InvFundInfo sends both keys: its documents).
            if (c.body.has("epfFundCodes") && !c.body.has("epfFundCode")) {
                JSONArray rows = new JSONArray();
                for (String code : InvestApi.codes(c.body.optString("epfFundCodes")))
                    if (HomeApi.fund(s, code).has("code")) rows.put(InvestApi.fundRow(s, c.member, code));
                return answer(rows);
            }
            JSONObject docs = new JSONObject();
            for (int i = 0; i < arr(HomeApi.fund(s, c.body.optString("epfFundCode")).optJSONArray("documents")).length(); i++)
                docs.put(HomeApi.fund(s, c.body.optString("epfFundCode")).getJSONArray("documents").getString(i), true);
            return answer(new JSONArray().put(obj("fundDocumentMap", docs)));
        });
        svc.put("document_read", c -> {
            JSONObject f = HomeApi.fund(s, c.body.optString("epfFundCode"));
            if (!arr(f.optJSONArray("documents")).toString().contains("\"" + c.body.optString("type") + "\""))
                throw ApiServer.fail("0002", "Document", "This document is not available.");
            String key = s.newToken();
            s.files.put(key, AccountApi.pdf(Arrays.asList(f.optString("name") + ": " + c.body.optString("type"), "Fund manager: "
                    + HomeApi.company(s, f.optString("ipd")).optString("companyName"), "Fund type: " + f.optString("type"), "Price: RM" + f.optDouble("nav"))));
            return answer(obj("DOCUMENT_URL", "{host}/m2/getPDF?key=" + key, "ENCRYPTVALUE", ""));
        });

        // epfFundCodes "A,B", period FUND_CHART_YEARn: monthly prices going back from today's price at the yearly return.
        svc.put("getAdjustedPriceByFundCode", c -> {
            JSONArray dtl = new JSONArray();
            for (String code : InvestApi.codes(c.body.optString("epfFundCodes"))) {
                JSONObject f = HomeApi.fund(s, code);
                if (!f.has("code")) continue;
                JSONObject item = obj("epfFundCode", code, "fundName", f.optString("name"));
                for (int p = 0; p < PERIODS.length; p++) item.put(BEANS[p], prices(f, YEARS[p]));
                dtl.put(item);
            }
            return answer(dtl);
        });
        svc.put("getChartTableDataByFundCode", c -> {
            int years = YEARS[Math.max(0, Arrays.asList(PERIODS).indexOf(c.body.optString("period")))];
            JSONArray dtl = new JSONArray();
            for (String code : InvestApi.codes(c.body.optString("epfFundCodes"))) {
                JSONObject f = HomeApi.fund(s, code);
                if (!f.has("code")) continue;
                JSONArray prices = prices(f, years);
                double min = Double.MAX_VALUE, max = 0;
                for (JSONObject p : each(prices)) {
                    min = Math.min(min, p.optDouble("value"));
                    max = Math.max(max, p.optDouble("value"));
                }
                double first = prices.getJSONObject(0).optDouble("value");
                dtl.put(row(s, f).put("epfFundCode", code).put("fundName", f.optString("name"))
                        .put("returns", String.format(java.util.Locale.US, "%.2f", (f.optDouble("nav") / first - 1) * 100))
                        .put("minNav", String.format(java.util.Locale.US, "%.4f", min)).put("maxNav", String.format(java.util.Locale.US, "%.4f", max))
                        .put("latestFundDailyPriceBean", obj("navPerUnit", String.valueOf(f.optDouble("nav")), "navDate", String.valueOf(System.currentTimeMillis()))));
            }
            return answer(dtl);
        });
    }

    /** An empty filter takes every value; otherwise the value must be one of the comma list. */
    static boolean matches(String filter, String value) {
        if (filter.isEmpty()) return true;
        for (String v : filter.split(",")) if (v.trim().equalsIgnoreCase(value)) return true;
        return false;
    }

    static JSONObject info(JSONObject f) throws Exception {
        return obj("epfFundCode", f.optString("code"), "fundName", f.optString("name"), "epfFundStatus", "active", "fundType", f.optString("type"),
                "ipdCode", f.optString("ipd"), "shariahCompliant", f.optString("shariahCompliant"), "launchDate", f.optLong("launch"),
                "launchPrice", String.valueOf(f.optDouble("launchPrice")), "fundSize", String.valueOf(f.optLong("size")), "fundSizeDate", System.currentTimeMillis(),
                "totalUnitsInCirculation", String.valueOf(f.optLong("units")), "totalUnitsInCirculationDate", System.currentTimeMillis(),
                "pricingBasis", "forward pricing", "minInitialInvest", String.valueOf(f.optInt("minInitial")), "minSubsequentInvest", String.valueOf(f.optInt("minSubsequent")),
                "minHolding", f.optInt("minHolding"), "minHoldingType", "UNIT", "minRedemption", f.optInt("minRedemption"), "minRedemptionType", "UNIT",
                "minSwitch", f.optInt("minSwitch"), "minSwitchType", "UNIT", "annualExpenseRatio", f.optString("expense"), "annualExpenseRatioDate", System.currentTimeMillis(),
                "annualManagementFeeEn", fee(f, "management", " a year", "None"), "annualManagementFeeBm", fee(f, "management", " setahun", "Tiada"),
                "trusteeFeeEn", fee(f, "trustee", " a year", "None"), "trusteeFeeBm", fee(f, "trustee", " setahun", "Tiada"),
                "switchingCostEn", fee(f, "switching", " of the amount", "None"), "switchingCostBm", fee(f, "switching", " daripada jumlah", "Tiada"),
                "redemptionCostEn", fee(f, "redemption", " of the amount", "None"), "redemptionCostBm", fee(f, "redemption", " daripada jumlah", "Tiada"),
                "volatilityClassification", f.optString("lipperFundVolatility"), "riskProfile", f.optString("risk"), "navPrice", f.optDouble("nav"));
    }

    /** A fee of the fund's "fees" in percent as text: 1.5 and " a year" give "1.50% a year"; 0 gives none. */
    static String fee(JSONObject f, String key, String per, String none) {
        double pct = f.optJSONObject("fees").optDouble(key);
        return pct == 0 ? none : String.format(java.util.Locale.US, "%.2f%%", pct) + per;
    }

    /** One row of the fund table: flags, facts and the annualised returns (null where the fund is younger). */
    static JSONObject row(ApiServer s, JSONObject f) throws Exception {
        JSONArray r = arr(f.optJSONArray("returns"));
        return obj("ipdActive", true, "fundActive", true, "islamic", f.optString("shariahCompliant").equals("S"), "fundInfoBean", info(f),
                "sectorPerformanceBean", obj("annualisedYearOne", orNull(r, 0), "annualisedYearThree", orNull(r, 1), "annualisedYearFive", orNull(r, 2),
                        "annualisedYearTen", orNull(r, 3)),
                "fundLipperInfoBean", obj("consistentReturn5Yr", f.optString("lipperConsistenceReturn"), "geoSector", f.optString("geo")),
                "fundBenchmarkBean", obj("type", f.optString("type")));
    }

    static Object orNull(JSONArray a, int i) {
        return a.opt(i) == null ? JSONObject.NULL : a.opt(i);
    }

    static JSONArray prices(JSONObject f, int years) throws Exception {
        double yearly = arr(f.optJSONArray("returns")).optDouble(0, 0) / 100;
        JSONArray list = new JSONArray();
        long month = 30L * 86400000, now = System.currentTimeMillis();
        for (int m = years * 12; m >= 0; m--)
            list.put(obj("navDate", String.valueOf(now - m * month), "value",
                    Math.round(f.optDouble("nav") * Math.pow(1 + yearly, -m / 12.0) * (1 + 0.02 * Math.sin(m)) * 10000) / 10000.0));
        return list;
    }
}
