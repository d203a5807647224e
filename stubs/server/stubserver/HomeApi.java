// Stand-in for the app's server: home cards, statements and inbox, computed from the member's
// transactions, nominees, holdings and messages in the data file.
package stubserver;

import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

import static stubserver.ApiServer.arr;
import static stubserver.ApiServer.each;
import static stubserver.ApiServer.fail;
import static stubserver.ApiServer.obj;
import static stubserver.ApiServer.ok;

final class HomeApi {
    private HomeApi() {
    }

    static final String[] GROUPS = {"OPN", "CON", "DIV", "WDL"};
    static final String[] GROUP_TITLES = {"Opening balance", "Contributions", "Dividend", "Withdrawals"};
    // Section types as TransactionHistoryAdapter reads them: "y" rows come from postSubStatement, "p" rows are
    // sent with the section, any other type does not expand.
    static final String[] GROUP_TYPES = {"o", "y", "p", "y"};

    static void register(ApiServer s) {
        JSONObject data = s.data;
        s.route("/m2/s/postHomeDividend", c -> {
            int year = data.optInt("year") - 1;
            JSONObject rate = dividendRate(s, year);
            if (rate == null) return ok("lis", new JSONArray());
            JSONObject hdr = new JSONObject(rate.toString()).put("dva", round(sum(c.member, year, "DIV")))
                    .put("dcf", statements(s, c.member));
            return ok("lis", new JSONArray().put(obj("typ", "DVD", "hdr", hdr)));
        });

        s.route("/m2/s/postHomeAccount", c -> {
            JSONArray lis = new JSONArray().put(account(s, c.member, data.optInt("year")));
            JSONObject last = null;
            for (JSONObject o : each(c.member.optJSONArray("transactions")))
                if ("CON".equals(o.optString("typ"))) last = o;
            // "mot" is zero-based, as the app formats months (Calendar.MONTH).
            if (last != null)
                lis.put(obj("typ", "LAS", "hdr", obj("mot", last.optInt("mot") - 1, "yea", last.optInt("year"), "dte", last.optString("dte"),
                        "epe", last.optDouble("epe"), "epr", last.optDouble("epr"), "amt", round(last.optDouble("epe") + last.optDouble("epr")),
                        "DLY", c.body.optString("DLY", "Y"))));
            return ok("lis", lis);
        });

        // Holdings grouped by fund manager (ipd), as FmiHeaderAdapter and UnitTrustAdapter read them.
        s.route("/m2/s/postHomeInvestment", c -> {
            JSONArray holdings = arr(c.member.optJSONArray("holdings"));
            double value = 0, cost = 0;
            JSONObject byIpd = new JSONObject();
            for (JSONObject h : each(holdings)) {
                JSONObject fund = fund(s, h.optString("fund"));
                double v = round(h.optDouble("units") * fund.optDouble("nav")), pl = round(v - h.optDouble("cost"));
                value += v;
                cost += h.optDouble("cost");
                JSONObject ipd = byIpd.optJSONObject(fund.optString("ipd"));
                if (ipd == null) byIpd.put(fund.optString("ipd"), ipd = obj("ipdCode", fund.optString("ipd"),
                        "ipdName", company(s, fund.optString("ipd")).optString("companyName"), "totalValue", 0.0, "profitLossValue", 0.0,
                        "unitTrust", obj("list", new JSONArray())));
                ipd.put("totalValue", round(ipd.optDouble("totalValue") + v)).put("profitLossValue", round(ipd.optDouble("profitLossValue") + pl));
                ipd.getJSONObject("unitTrust").getJSONArray("list").put(obj("fundCode", fund.optString("code"), "fundName", fund.optString("name"),
                        "navPrice", fund.optDouble("nav"), "navPriceDate", fund.optString("navDate"), "investedAmount", h.optDouble("cost"),
                        "totalUnits", h.optDouble("units"), "currentValue", v, "profitLossValue", pl,
                        "profitLossRatio", round(pl / h.optDouble("cost") * 100), "fundStatus", "", "fundStatusColor", 0, "isExpanded", false));
            }
            JSONArray fmi = new JSONArray();
            for (java.util.Iterator<String> k = byIpd.keys(); k.hasNext(); ) {
                JSONObject ipd = byIpd.getJSONObject(k.next());
                fmi.put(ipd.put("percentage", String.format(Locale.US, "%.2f", ipd.optDouble("totalValue") / value * 100)));
            }
            // "As at" the newest price date of the funds (navDate is dd/MM/yyyy).
            String updated = "";
            for (JSONObject f : each(data.optJSONArray("funds")))
                if (f.optString("navDate").replaceAll("(..)/(..)/(....)", "$3$2$1").compareTo(updated.replaceAll("(..)/(..)/(....)", "$3$2$1")) > 0)
                    updated = f.optString("navDate");
            // A member without holdings gets zero totals, no companies and the note (the card then links to InvHome's own prompt).
            JSONObject hdr = obj("totalCurrentValue", round(value), "totalProfitLossValue", round(value - cost),
                    "totalProfitLossRatio", cost == 0 ? 0 : round((value - cost) / cost * 100), "updatedDate", updated,
                    "esg", "Your unit trusts are worth {0}, a " + (value < cost ? "loss" : "gain") + " of {1}.",
                    "not", holdings.length() == 0 ? "You have no unit trust investments yet." : "",
                    "releaseControl", false, "schemeCode", "");
            return ok("lis", new JSONArray().put(obj("typ", "INV", "hdr", hdr, "dtl", obj("fmi", fmi, "utmc", new JSONObject(), "amc", new JSONObject()),
                    "fmiLogos", data.optJSONArray("fmiLogos"))));
        });

        s.route("/m2/s/postHomeNomination", c -> {
            // The card carries the header only; the details screen asks postNominees for the rows.
            JSONObject n = nomination(c.member);
            n.remove("dtl");
            return ok("lis", new JSONArray().put(n.put("typ", "NOR")));
        });
        s.route("/m2/s/postNominees", c -> nomination(c.member).put("sta", ApiServer.OK));

        // The card shows the first two withdrawals ("mor" when there are more); the list shows all.
        s.route("/m2/s/postHomeWithdrawalEligibility", c -> {
            JSONObject e = eligibility(s, c.member, 2);
            return ok("lis", new JSONArray().put(e.put("typ", "ELI")));
        });
        s.route("/m2/s/postWithdrawalEligibilityList", c -> eligibility(s, c.member, 99).put("sta", ApiServer.OK));

        // The year before the current one, as the statement screens' second year.
        s.route("/m2/s/postPreviousStatement", c ->
                ok("lis", new JSONArray().put(account(s, c.member, data.optInt("year") - 1))));

        // The rows of one group (seq) of one year (yea).
        s.route("/m2/s/postSubStatement", c -> {
            int seq = c.body.optInt("seq"), year = c.body.optInt("yea");
            if (seq < 1 || seq > GROUPS.length) throw fail("0002", "Statement", "No such statement section.");
            return ok("dtl", rows(c.member, year, GROUPS[seq - 1]));
        });

        // act "air": list, "aiv": mark read, "aid": delete (key).
        s.route("/m2/s/postInbox", c -> {
            JSONArray messages = arr(c.member.optJSONArray("messages"));
            String act = c.body.optString("act");
            int key = c.body.optInt("key");
            for (int i = messages.length() - 1; i >= 0; i--) {
                if (messages.optJSONObject(i).optInt("key") != key) continue;
                if (act.equals("aiv")) messages.optJSONObject(i).put("red", true);
                if (act.equals("aid")) messages.remove(i);
            }
            if (act.equals("air")) return ok("lis", messages);
            if (act.equals("aiv") || act.equals("aid")) return ok();
            throw fail("0002", "Inbox", "Unknown inbox action.");
        });
    }

    static JSONObject nomination(JSONObject m) throws Exception {
        JSONArray nominees = arr(m.optJSONArray("nominees"));
        JSONObject hdr = nominees.length() == 0
                ? obj("sta", "ale", "msg", "You have not made a nomination.", "pie", false, "typ", "", "dte", "", "mor", false)
                : obj("sta", "nor", "msg", "Your nomination of " + nominees.length() + " nominee(s) is registered.", "pie", true, "typ", "Conventional",
                "dte", m.optString("nominationDate"), "mor", true);
        JSONArray dtl = new JSONArray();
        for (JSONObject n : each(nominees))
            dtl.put(new JSONObject(n.toString()).put("ndt", String.format(Locale.US, "%.2f%%", n.optDouble("vle"))));
        return obj("hdr", hdr, "dtl", dtl);
    }

    /** Up to max withdrawal types with the amount each allows from the current balances. */
    static JSONObject eligibility(ApiServer s, JSONObject m, int max) throws Exception {
        double[] now = balances(s, m, s.data.optInt("year") + 1);
        JSONArray all = arr(s.data.optJSONArray("eligibility")), dtl = new JSONArray();
        for (JSONObject e : each(all))
            if (dtl.length() < max)
                dtl.put(obj("tte", e.optString("tte"), "url", e.optString("url"), "amt", round(now[e.optInt("acc")] * e.optDouble("pct") / 100)));
        return obj("hdr", obj("not", "Amounts are estimates from your current balances.", "mor", all.length() > max), "dtl", dtl);
    }

    /** The member's transactions of one type in one year, as statement rows. */
    static JSONArray rows(JSONObject m, int year, String typ) throws Exception {
        JSONArray dtl = new JSONArray();
        for (JSONObject t : each(m.optJSONArray("transactions")))
            if (t.optInt("year") == year && typ.equals(t.optString("typ")))
                dtl.put(obj("tte", t.optString("tte"), "amt", amount(t), "dte", t.optString("dte"), "mot", t.optInt("mot") - 1,
                        "yea", t.optInt("year"), "epr", t.optDouble("epr", 0), "epe", t.optDouble("epe", 0)));
        return dtl;
    }

    static double round(double v) {
        return Math.round(v * 100) / 100.0;
    }

    static double amount(JSONObject t) {
        return t.has("amt") ? t.optDouble("amt") : round(t.optDouble("epr") + t.optDouble("epe"));
    }

    static double sum(JSONObject m, int year, String typ) {
        double total = 0;
        for (JSONObject t : each(m.optJSONArray("transactions"))) {
            if (t.optInt("year") == year && typ.equals(t.optString("typ"))) total += amount(t);
        }
        return round(total);
    }

    static int firstYear(ApiServer s, JSONObject m) {
        JSONObject opening = m.optJSONObject("opening");
        return opening == null ? s.data.optInt("year") : opening.optInt("year");
    }

    /** The balance of each account before the given year. */
    static double[] balances(ApiServer s, JSONObject m, int before) {
        JSONArray split = s.data.optJSONArray("accountSplit");
        double[] b = new double[split.length()];
        JSONObject opening = m.optJSONObject("opening");
        JSONArray start = opening == null ? new JSONArray() : opening.optJSONArray("accounts");
        for (int i = 0; i < b.length; i++) b[i] = start.optDouble(i, 0);
        for (JSONObject t : each(m.optJSONArray("transactions"))) {
            if (t.optInt("year") >= before) continue;
            if (t.has("acc")) b[t.optInt("acc")] += amount(t);
            else for (int i = 0; i < b.length; i++) b[i] += amount(t) * split.optDouble(i) / 100;
        }
        return b;
    }

    static JSONObject dividendRate(ApiServer s, int year) {
        for (JSONObject o : each(s.data.optJSONArray("dividends")))
            if (o.optString("yea").equals(String.valueOf(year))) return o;
        return null;
    }

    static JSONObject company(ApiServer s, String code) {
        for (JSONObject o : each(s.data.optJSONArray("companies")))
            if (o.optString("companyCode").equals(code)) return o;
        return new JSONObject();
    }

    static JSONObject fund(ApiServer s, String code) {
        for (JSONObject o : each(s.data.optJSONArray("funds")))
            if (o.optString("code").equals(code)) return o;
        return new JSONObject();
    }

    /** The yearly statements the member may download: every year from the first one. */
    static JSONArray statements(ApiServer s, JSONObject m) throws Exception {
        JSONArray dcf = new JSONArray();
        for (int y = s.data.optInt("year"); y >= firstYear(s, m); y--)
            dcf.put(obj("yea", String.valueOf(y), "typ", new JSONArray().put(obj("key", "ANNUAL", "tte", "Annual statement")), "redirectionFlag", false));
        return dcf;
    }

    /** The ACC module for one year: closing balances per account and the year's groups. */
    static JSONObject account(ApiServer s, JSONObject m, int year) throws Exception {
        double[] open = balances(s, m, year), close = balances(s, m, year + 1);
        double total = 0, opening = 0;
        for (int i = 0; i < close.length; i++) {
            total += close[i];
            opening += open[i];
        }
        JSONArray names = s.data.optJSONArray("accountNames"), act = new JSONArray();
        for (int i = 0; i < close.length; i++)
            act.put(obj("tte", names.optString(i), "amt", round(close[i]), "pct", total == 0 ? 0 : round(close[i] / total * 100), "typ", "A" + (i + 1)));
        JSONArray dtl = new JSONArray();
        JSONObject rate = dividendRate(s, year);
        for (int g = 0; g < GROUPS.length; g++)
            dtl.put(obj("seq", String.valueOf(g + 1), "typ", GROUP_TYPES[g], "tte", GROUP_TITLES[g],
                    "amt", g == 0 ? round(opening) : sum(m, year, GROUPS[g]), "rat", g == 2 && rate != null ? rate.optString("dvr") : "",
                    "dtl", "p".equals(GROUP_TYPES[g]) ? rows(m, year, GROUPS[g]) : new JSONArray()));
        JSONObject hdr = obj("dte", year + "/12/31", "amt", round(total), "yea", year, "tte", "Total savings " + year,
                "pie", true, "not", "Balances include contributions received up to the date shown.", "act", act, "dcf", statements(s, m));
        return obj("typ", "ACC", "hdr", hdr, "dtl", dtl);
    }
}
