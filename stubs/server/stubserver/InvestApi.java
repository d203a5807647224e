// Stand-in for the app's server: investment services (/m2/s/postEmisService by "service"),
// application status and investment histories. Answers carry lis[0] = {trxFlag, hdr, dtl}.
package stubserver;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import static stubserver.ApiServer.arr;
import static stubserver.ApiServer.each;
import static stubserver.ApiServer.obj;
import static stubserver.ApiServer.ok;

final class InvestApi {
    private InvestApi() {
    }

    static JSONObject answer(Object dtl) throws Exception {
        return ok("lis", new JSONArray().put(obj("trxFlag", true, "hdr", obj("not", ""), "dtl", dtl)));
    }

    static JSONObject result(boolean done) throws Exception {
        return answer(obj("result", done ? "success" : "failed"));
    }

    static void register(ApiServer s) {
        JSONObject data = s.data;
        Map<String, ApiServer.Route> svc = new HashMap<>();
        s.route("/m2/s/postEmisService", c -> {
            ApiServer.Route r = svc.get(c.body.optString("service"));
            if (r == null) throw ApiServer.fail("0002", "Investment", "This service is not available in the stand-in: " + c.body.optString("service"));
            return r.answer(c);
        });

        svc.put("checkAssessmentStatus", c -> answer(c.member.has("assessment") ? c.member.getJSONObject("assessment") : new JSONObject()));
        svc.put("getCompaniesWithAvailableFund", c -> {
            JSONObject ipds = new JSONObject();
            for (JSONObject f : each(data.optJSONArray("funds")))
                ipds.put(f.optString("ipd"), HomeApi.company(s, f.optString("ipd")).optString("companyName"));
            return answer(ipds);
        });
        svc.put("getAllAvailableFunds", c -> {
            JSONObject byIpd = new JSONObject();
            for (JSONObject f : each(data.optJSONArray("funds"))) {
                if (!byIpd.has(f.optString("ipd"))) byIpd.put(f.optString("ipd"), new JSONObject());
                byIpd.getJSONObject(f.optString("ipd")).put(f.optString("code"), f.optString("name"));
            }
            return answer(byIpd);
        });
        for (String type : new String[]{"IUTA", "IPD"})
            svc.put(type.equals("IPD") ? "getActiveDisplayIpd" : "getActiveDisplayIuta", c -> {
                JSONArray list = new JSONArray();
                for (JSONObject co : each(data.optJSONArray("companies"))) if (co.optString("type").equals(type)) list.put(co);
                return answer(list);
            });
        svc.put("getLatestQuestionSet", c -> {
            JSONObject set = data.getJSONObject("assessment");
            JSONArray questions = new JSONArray(set.getJSONArray("questions").toString());
            for (JSONObject q : each(questions)) for (JSONObject a : each(q.optJSONArray("answers"))) a.remove("score");
            return answer(obj("questionSetId", set.optInt("questionSetId"), "questionLength", String.valueOf(questions.length()),
                    "section", new JSONArray().put(obj("questions", questions))));
        });
        svc.put("submitAssessment", c -> submit(s, c.member, c.body));

        // Watchlist: funds with a floor and ceiling price to watch.
        svc.put("getWatchlistDetails", c -> {
            JSONArray items = new JSONArray();
            for (JSONObject w : each(c.member.optJSONArray("watchlist"))) items.put(watchItem(s, c.member, w));
            JSONObject dtl = obj("watchlistItemsModelList", items);
            if (c.member.has("watchlistEmail"))
                dtl.put("watchlistBean", obj("watchlistEmail", c.member.optString("watchlistEmail"), "epfNo", epfNo(c.member)));
            return answer(dtl);
        });
        svc.put("getFundListWatchlist", c -> {
            JSONArray list = new JSONArray();
            for (JSONObject f : each(data.optJSONArray("funds"))) list.put(obj("epfFundCode", f.optString("code"), "fundName", f.optString("name")));
            return answer(list);
        });
        svc.put("getWatchlistByFundCode", c -> {
            JSONObject w = watched(c.member, c.body.optString("epfFundCode"));
            return answer(watchItem(s, c.member, w != null ? w : obj("epfFundCode", c.body.optString("epfFundCode"), "notification", "N")));
        });
        for (String op : new String[]{"createWatchlist", "updateWatchlist"})
            svc.put(op, c -> {
                JSONObject b = c.body, w = watched(c.member, b.optString("epfFundCode"));
                double floor = b.optDouble("floor", 0), ceiling = b.optDouble("ceiling", 0);
                boolean create = op.startsWith("create");
                if ((w == null) != create || !HomeApi.fund(s, b.optString("epfFundCode")).has("code") || floor <= 0 || ceiling < floor) return result(false);
                if (create) {
                    if (!c.member.has("watchlist")) c.member.put("watchlist", new JSONArray());
                    c.member.getJSONArray("watchlist").put(w = obj("epfFundCode", b.optString("epfFundCode"), "since", System.currentTimeMillis()));
                }
                w.put("floor", floor).put("ceiling", ceiling).put("notification", b.optString("notification", "N"));
                return result(true);
            });
        svc.put("deleteWatchlist", c -> {
            JSONArray list = arr(c.member.optJSONArray("watchlist"));
            for (int i = 0; i < list.length(); i++)
                if (list.getJSONObject(i).optString("epfFundCode").equals(c.body.optString("epfFundCode"))) {
                    list.remove(i);
                    return result(true);
                }
            return result(false);
        });
        svc.put("updateWatchlistEmail", c -> {
            boolean valid = c.body.optString("emailAddress").matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+");
            if (valid) c.member.put("watchlistEmail", c.body.optString("emailAddress"));
            return answer(obj("result", valid ? "SUCCESS" : "FAILED"));
        });
        // Buy: eligibility, the cart (fund code -> amount) and its checks.
        svc.put("getBuyStartupData", c -> {
            double initial = HomeApi.round(HomeApi.balances(s, c.member, data.optInt("year") + 1)[0] * 0.3), invested = 0;
            for (JSONObject h : each(c.member.optJSONArray("holdings"))) invested += h.optDouble("cost");
            // The period from the data file, in days around today; outside it the answer names today's buying hours.
            JSONObject period = data.optJSONObject("buyPeriod");
            long now = System.currentTimeMillis(), start = now - period.optLong("openedDaysAgo") * 86400000, end = now + period.optLong("closesInDays") * 86400000;
            JSONArray hours = new JSONArray();
            for (JSONObject h : each(period.optJSONArray("hours")))
                hours.put(obj("startTime", today(h.optString("start")), "endTime", today(h.optString("end"))));
            return answer(obj("isValidBuyPeriod", start <= now && now <= end, "data", hours, "buyEligibilityModel", obj("scheme", obj("code", "INVUT"),
                    "eligibility", obj("initial", initial, "amount", initial, "balance", HomeApi.round(Math.max(0, initial - invested))),
                    "misPeriod", obj("startDate", start, "endDate", end))));
        });
        // The mobile number the code goes to; isShown asks the member to confirm it once (saveTacNoIntoDb).
        svc.put("getMemberTacNo", c -> {
            String mobile = c.member.optString("mobile");
            return answer(obj("active", LoginApi.digits(mobile).length() >= 9, "isShown", !c.member.optBoolean("tacNoConfirmed"),
                    "tacNo", mobile.substring(Math.max(0, mobile.length() - 4))));
        });
        svc.put("saveTacNoIntoDb", c -> {
            c.member.put("tacNoConfirmed", true);
            return answer(obj("result", "success"));
        });
        // epfFundCodes (comma list): warns when a fund is riskier than the member's assessed profile.
        svc.put("checkLipperRiskClassification", c -> {
            String[] order = {"CONSERVATIVE", "BALANCED", "AGGRESSIVE"};
            JSONObject a = c.member.optJSONObject("assessment");
            int profile = a == null ? 0 : java.util.Arrays.asList(order).indexOf(a.optString("category")), highest = 0;
            for (String code : codes(c.body.optString("epfFundCodes")))
                highest = Math.max(highest, java.util.Arrays.asList(order).indexOf(HomeApi.fund(s, code).optString("risk", "CONSERVATIVE")));
            return answer(obj("profileLowerThanFund", profile < highest, "profileCategory", a == null ? "" : a.optString("category"),
                    "fundHighestLipperRiskClassification", order[highest]));
        });
        svc.put("getBuyCartCount", c -> answer(obj("result", cart(c.member).length())));
        svc.put("getFundCart", c -> {
            JSONArray items = new JSONArray();
            JSONObject cart = cart(c.member);
            for (Iterator<String> k = cart.keys(); k.hasNext(); ) items.put(fundRow(s, c.member, k.next()));
            return answer(obj("fundsInfoData", items, "investmentAmount", cart));
        });
        // investmentAmt "{F001:500,F003:1200}" replaces the cart.
        svc.put("saveBuyCart", c -> {
            JSONObject cart = new JSONObject();
            for (String pair : c.body.optString("investmentAmt").replaceAll("[{}\\s]", "").split(","))
                if (pair.contains(":") && HomeApi.fund(s, pair.split(":")[0]).has("code")) cart.put(pair.split(":")[0], pair.split(":")[1]);
            c.member.put("cart", cart);
            return answer(obj("result", "success"));
        });
        // The cart by company type, for the checkout lists; no dtl when empty.
        svc.put("getBuyCart", c -> {
            JSONObject cart = cart(c.member), dtl = obj("IUTA", new JSONArray(), "IPD", new JSONArray());
            for (Iterator<String> k = cart.keys(); k.hasNext(); ) {
                String code = k.next();
                JSONObject co = HomeApi.company(s, HomeApi.fund(s, code).optString("ipd"));
                dtl.getJSONArray(co.optString("type", "IPD")).put(fundRow(s, c.member, code).put("ipdName", co.optString("companyName"))
                        .put("companyLogo", co.optString("companyLogo")).put("investmentAmount", cart.optDouble(code)).put("salesCharge", HomeApi.fund(s, code).optString("salesCharge")));
            }
            return cart.length() == 0 ? ok("lis", new JSONArray().put(obj("trxFlag", true))) : answer(dtl);
        });
        svc.put("verifyIfInvestmentAmountCorrect", c -> {
            JSONObject cart = cart(c.member), wrong = new JSONObject();
            for (Iterator<String> k = cart.keys(); k.hasNext(); ) {
                String code = k.next();
                JSONObject f = HomeApi.fund(s, code);
                if (cart.optDouble(code) < f.optDouble(holding(c.member, code) == null ? "minInitial" : "minSubsequent")) wrong.put(code, cart.optString(code));
            }
            return answer(wrong.length() == 0 ? new JSONObject() : obj("invalidFundWithInvestmentAmt", wrong));
        });
        // funds: a comma list or a JSON array of {epfFundCode}: removed from the cart.
        svc.put("deleteBuyCart", c -> {
            for (String code : codes(c.body.optString("funds"))) cart(c.member).remove(code);
            return answer(obj("result", "success"));
        });
        svc.put("getSwitchSellHoldings", c -> {
            JSONArray dtl = new JSONArray();
            for (JSONObject h : each(c.member.optJSONArray("holdings"))) {
                JSONObject f = HomeApi.fund(s, h.optString("fund"));
                dtl.put(obj("ipdCode", f.optString("ipd"), "ipdName", HomeApi.company(s, f.optString("ipd")).optString("companyName"),
                        "fundCode", f.optString("code"), "fundName", f.optString("name"), "isFreezeFund", "N",
                        "currentHolding", h.optDouble("units"), "indicativePrice", f.optDouble("nav"), "indicativeDate", System.currentTimeMillis()));
            }
            return ok("lis", new JSONArray().put(obj("dtl", dtl, "not", dtl.length() == 0 ? "You have no holdings to sell or switch." : "")));
        });
        // A signing page for the fund manager: its link carries out the order (GET /m2/invest/sign?key=).
        svc.put("generatePki", c -> {
            String type = c.body.optString("transactionType", "BUY"), key = s.newToken();
            JSONArray codes = new JSONArray();
            for (String code : codes(c.body.optString("funds"))) if (!code.isEmpty()) codes.put(code);
            if (codes.length() == 0) for (Iterator<String> k = cart(c.member).keys(); k.hasNext(); ) codes.put(k.next());
            String company = c.body.optString("companyCode", codes.length() > 0 ? HomeApi.fund(s, codes.optString(0)).optString("ipd") : "");
            c.member.put("order", obj("key", key, "type", type, "funds", codes, "company", company));
            String html = "<html><body><p>" + type + " " + codes.length() + " fund(s) with " + HomeApi.company(s, company).optString("companyName")
                    + ".</p><a href='{host}/m2/invest/sign?key=" + key + "'>Sign and submit</a></body></html>";
            return answer(obj("companyDetails", obj("displayName", HomeApi.company(s, company).optString("companyName")), "pkiSignValue", obj("html", html)));
        });
        s.route("/m2/invest/sign", c -> {
            for (JSONObject m : each(data.getJSONArray("members"))) {
                JSONObject order = m.optJSONObject("order");
                if (order != null && c.query.equals("key=" + order.optString("key"))) {
                    m.remove("order");
                    return obj("_html", "<html><body>" + carryOut(s, m, order) + "</body></html>");
                }
            }
            return obj("_html", "<html><body>This order has expired.</body></html>");
        });

        FundApi.register(s, svc);

        s.route("/m2/s/postEmisApplicationStatus", c -> ok("lis", arr(c.member.optJSONArray("applications")),
                "not", "Applications of the last 12 months."));

        // yea = "yyyy-MM" (or "yyyy"): that month's (year's) reinstatements / transfers.
        s.route("/m2/s/postEmisRedemptionHistory", c -> month(c, "reinstatements", "date"));
        s.route("/m2/s/postEmisWithdrawalHistory", c -> month(c, "transfers", "applicationDate"));
    }

    /** Buys the cart's amounts (units at the fund price) or sells the holdings; records the application. */
    static String carryOut(ApiServer s, JSONObject m, JSONObject order) throws Exception {
        boolean buy = order.optString("type").equalsIgnoreCase("BUY");
        JSONObject cart = cart(m);
        double total = 0;
        JSONArray names = new JSONArray();
        for (int i = 0; i < order.getJSONArray("funds").length(); i++) {
            String code = order.getJSONArray("funds").getString(i);
            JSONObject f = HomeApi.fund(s, code), h = holding(m, code);
            names.put(f.optString("name"));
            if (buy) {
                double amount = cart.optDouble(code, 0);
                if (amount <= 0) continue;
                if (h == null) {
                    if (!m.has("holdings")) m.put("holdings", new JSONArray());
                    m.getJSONArray("holdings").put(h = obj("fund", code, "units", 0.0, "cost", 0.0));
                }
                h.put("units", HomeApi.round(h.optDouble("units") + amount / f.optDouble("nav"))).put("cost", h.optDouble("cost") + amount);
                total += amount;
            } else if (h != null) {
                total += h.optDouble("units") * f.optDouble("nav");
                JSONArray holdings = m.getJSONArray("holdings");
                for (int j = 0; j < holdings.length(); j++) if (holdings.getJSONObject(j) == h) holdings.remove(j);
            }
        }
        if (!m.has("applications")) m.put("applications", new JSONArray());
        m.getJSONArray("applications").put(obj("refNo", "I" + (buy ? "B" : "S") + System.currentTimeMillis() % 10000000000L,
                "amount", HomeApi.round(total), "applicationStatus", "Submitted", "appStatusColor", 0, "paymentStatus", buy ? "Paid" : "Pending",
                "paymentStatusColor", buy ? 1 : 0, "transactionDescription", buy ? "Buy" : order.optString("type"), "ipdName", HomeApi.company(s, order.optString("company")).optString("companyName"),
                "date", new SimpleDateFormat("dd/MM/yyyy").format(new Date()), "description", names.join(", ").replace("\"", "")));
        return (buy ? "Bought" : "Sold") + " for RM" + String.format(java.util.Locale.US, "%.2f", total) + ". You may close this page.";
    }

    /** A fund as the buy cart and checkout rows read it (volatility as the number, its level as the word). */
    static JSONObject fundRow(ApiServer s, JSONObject m, String code) throws Exception {
        JSONObject f = HomeApi.fund(s, code);
        return obj("ipdId", f.optString("ipd"), "fundInfoId", code, "fundName", f.optString("name"),
                "minInitial", f.optDouble("minInitial"), "minSubsequent", f.optDouble("minSubsequent"),
                "lipperFundVolatility", f.optString("lipperFundVolatilityLevel"), "lipperFundVolatilityLevel", f.optString("lipperFundVolatility"),
                "lipperConsistenceReturn", f.optString("lipperConsistenceReturn"), "hold", holding(m, code) != null, "watchlist", watched(m, code) != null);
    }

    /** Today at a clock time "HH:mm", in milliseconds. */
    static long today(String time) {
        return java.time.LocalDate.now().atTime(java.time.LocalTime.parse(time)).atZone(java.time.ZoneId.systemDefault()).toInstant().toEpochMilli();
    }

    static JSONObject cart(JSONObject m) throws Exception {
        if (!m.has("cart")) m.put("cart", new JSONObject());
        return m.getJSONObject("cart");
    }

    static String[] codes(String funds) {
        return funds.replaceAll("\"epfFundCode\"|\"fundCode\"|[\\[\\]{}:\"\\s]", "").split(",");
    }

    static JSONObject holding(JSONObject m, String code) {
        for (JSONObject h : each(m.optJSONArray("holdings"))) if (h.optString("fund").equals(code)) return h;
        return null;
    }

    static JSONObject watched(JSONObject m, String code) {
        for (JSONObject w : each(m.optJSONArray("watchlist"))) if (w.optString("epfFundCode").equals(code)) return w;
        return null;
    }

    static JSONObject watchItem(ApiServer s, JSONObject m, JSONObject w) throws Exception {
        JSONObject f = HomeApi.fund(s, w.optString("epfFundCode"));
        return obj("epfFundCode", f.optString("code"), "fundName", f.optString("name"), "holding", holding(m, f.optString("code")) != null,
                "notification", w.optString("notification", "N"), "latestIndicativePrice", f.optDouble("nav"),
                "latestIndicativeDate", System.currentTimeMillis(), "floor", w.optDouble("floor", 0), "ceiling", w.optDouble("ceiling", 0),
                "trackingDate", String.valueOf(w.optLong("since", System.currentTimeMillis())));
    }

    static String epfNo(JSONObject m) {
        JSONObject no = m.optJSONObject("profile") == null ? null : m.optJSONObject("profile").optJSONObject("2");
        return no == null ? "" : no.optString("vle");
    }

    static JSONObject month(ApiServer.Call c, String list, String dateField) throws Exception {
        JSONArray lis = new JSONArray();
        String[] ym = c.body.optString("yea").split("-"); // rows are dated "dd/MM/yyyy"
        for (JSONObject r : each(c.member.optJSONArray(list)))
            if (r.optString(dateField).endsWith((ym.length > 1 ? ym[1] + "/" : "/") + ym[0])) lis.put(r);
        return ok("lis", lis, "not", lis.length() == 0 ? "No transactions in this month." : "");
    }

    /** Scores the answers (the highest-scoring chosen answer per question) and keeps the risk profile. */
    static JSONObject submit(ApiServer s, JSONObject m, JSONObject b) throws Exception {
        JSONObject set = s.data.getJSONObject("assessment");
        if (b.optInt("questionSetId") != set.optInt("questionSetId"))
            return ApiServer.error("0002", "Assessment", "The questions have changed. Please answer them again.");
        int score = 0;
        for (JSONObject q : each(set.getJSONArray("questions"))) {
            int best = -1;
            for (JSONObject chosen : each(b.optJSONArray("suitabilityQuestionAnswerModel")))
                if (chosen.optInt("questionId") == q.optInt("questionId"))
                    for (JSONObject a : each(q.optJSONArray("answers")))
                        if (a.optInt("answerId") == chosen.optInt("answerId")) best = Math.max(best, a.optInt("score"));
            if (best < 0 && q.optBoolean("mandatory"))
                return ApiServer.error("0002", "Assessment", "Please answer question " + q.optInt("questionIndex") + ".");
            score += Math.max(best, 0);
        }
        JSONObject profile = null;
        for (JSONObject cat : each(set.getJSONArray("categories"))) if (score >= cat.optInt("min")) profile = cat;
        JSONObject result = new JSONObject(profile.toString());
        result.remove("min");
        result.put("score", score).put("assessmentDate", new SimpleDateFormat("dd/MM/yyyy").format(new Date()));
        m.put("assessment", result);
        return answer(result);
    }
}
