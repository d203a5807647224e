// Stand-in for the app's server: voluntary contribution (limits, FPX banks, payment, history,
// receipts) under the voluntary and payment hosts, plus a plain page standing in for the bank.
package stubserver;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

import static stubserver.ApiServer.arr;
import static stubserver.ApiServer.each;
import static stubserver.ApiServer.fail;
import static stubserver.ApiServer.obj;

final class VoluntaryApi {
    private VoluntaryApi() {
    }

    static JSONObject done(Object... kv) throws Exception {
        return obj("status", ApiServer.OK, "errorDesc", "", "data", obj(kv));
    }

    static void register(ApiServer s) {
        JSONObject rules = s.data.optJSONObject("voluntary");
        s.route("/voluntary/api/secured/checkMemberStatus", c -> {
            JSONObject m = c.member;
            double contributed = contributed(m);
            String token = s.newToken();
            m.put("voluntaryToken", token);
            JSONArray pre = new JSONArray();
            for (int i = 0; i < rules.getJSONArray("preAmounts").length(); i++) {
                double a = rules.getJSONArray("preAmounts").getDouble(i);
                pre.put(obj("amountString", String.format(Locale.US, "RM%,.0f", a), "amountDouble", a));
            }
            return done("minAllowAmt", rules.optDouble("minAllowAmt"), "maxAllowAmt", rules.optDouble("maxAllowAmt"),
                    "availableBal", rules.optDouble("maxAllowAmt") - contributed, "contributedAmt", contributed,
                    "localeData", rules.getJSONObject("localeData"), "preAmountList", pre, "voluntaryToken", token);
        });

        s.route("/payment/api/secured/getFpxBankList", c -> done("bankList", s.data.getJSONArray("banks")));

        // bankCode, toEpfNo, txnAmt, voluntaryToken: a pending payment and the page that goes to the bank.
        s.route("/payment/api/secured/createContributionPayment", c -> {
            JSONObject m = c.member, b = c.body;
            double amount = b.optDouble("txnAmt", 0);
            if (!b.optString("voluntaryToken").equals(m.optString("voluntaryToken")))
                throw fail("M1001", "Voluntary contribution", "Your session for this payment has ended. Please start again.");
            if (amount < rules.optDouble("minAllowAmt") || amount > rules.optDouble("maxAllowAmt") - contributed(m))
                throw fail("M1002", "Voluntary contribution", "The amount must be between the minimum and your remaining limit.");
            JSONObject bank = null;
            for (JSONObject k : each(s.data.getJSONArray("banks"))) if (k.optString("bankCode").equals(b.optString("bankCode")) && k.optBoolean("active")) bank = k;
            if (bank == null) throw fail("M1003", "Voluntary contribution", "This bank is not available now. Please choose another.");
            String order = "VC" + String.format("%010d", s.random.nextInt(1000000000));
            if (!m.has("payments")) m.put("payments", new JSONArray());
            m.getJSONArray("payments").put(obj("sellerRefNo", order, "txnAmt", String.format(Locale.US, "%.2f", amount),
                    "txnDate", new SimpleDateFormat("dd/MM/yyyy HH:mm:ss").format(new Date()), "txnStatusCode", "F0001",
                    "txnStatusLabel", "Pending", "bankName", bank.optString("displayBankName"), "fpxTxnId", "null", "toEpfNo", b.optString("toEpfNo")));
            m.remove("voluntaryToken");
            String html = "<html><body><h3>" + bank.optString("displayBankName") + "</h3><p>Pay RM" + String.format(Locale.US, "%.2f", amount)
                    + " to order " + order + "?</p><a href='{host}/payment/fpx?order=" + order + "&ok=1'>Pay</a> "
                    + "<a href='{host}/payment/fpx?order=" + order + "&ok=0'>Cancel</a></body></html>";
            return done("html", html, "sellerOrderNo", order);
        });

        // The bank's answer page: settles the payment and hands the result to the app's page bridge.
        s.route("/payment/fpx", c -> {
            JSONObject p = null, owner = null;
            for (JSONObject m : each(s.data.getJSONArray("members")))
                for (JSONObject q : each(m.optJSONArray("payments")))
                    if (c.query.contains("order=" + q.optString("sellerRefNo"))) {
                        p = q;
                        owner = m;
                    }
            if (p == null || !p.optString("txnStatusCode").equals("F0001")) return obj("_html", "<html><body>Unknown or settled order.</body></html>");
            boolean paid = c.query.contains("ok=1");
            p.put("txnStatusCode", paid ? "F0000" : "F0002").put("txnStatusLabel", paid ? "Successful" : "Unsuccessful")
                    .put("fpxTxnId", paid ? "FPX" + String.format("%09d", s.random.nextInt(1000000000)) : "null");
            JSONObject ack = obj("statusCode", p.optString("txnStatusCode"), "fpxTxnDate", p.optString("txnDate"), "name", owner.optString("name"),
                    "epfNo", p.optString("toEpfNo"), "fpxStatusCode", paid ? "00" : "1C",
                    "statusDescEn", paid ? "Payment successful" : "Payment cancelled", "statusDescBm", paid ? "Pembayaran berjaya" : "Pembayaran dibatalkan",
                    "txnTypeEn", "Voluntary contribution", "txnTypeBm", "Caruman sukarela", "paymentMethodEn", "FPX online banking",
                    "paymentMethodBm", "FPX perbankan dalam talian", "bankName", p.optString("bankName"), "fpxTxnId", p.optString("fpxTxnId"),
                    "sellerOrderId", p.optString("sellerRefNo"), "txnAmount", p.optString("txnAmt"));
            return obj("_html", "<html><body><p>" + ack.optString("statusDescEn") + "</p><script>window.Android.acknowledgement('"
                    + ack.toString().replace("\\", "\\\\").replace("'", "\\'") + "');</script></body></html>");
        });

        // pageNo: ten payments a page, newest first; M1008 when there are none.
        s.route("/payment/api/secured/getContributionHistory", c -> {
            JSONArray all = arr(c.member.optJSONArray("payments")), page = new JSONArray();
            if (all.length() == 0) throw fail("M1008", "Voluntary contribution", "You have not made a voluntary contribution yet.");
            int from = query(c, "pageNo", 0) * 10;
            for (int i = all.length() - 1 - from; i >= 0 && page.length() < 10; i--) page.put(all.get(i));
            return done("localeData", rules.getJSONObject("historyLocaleData"), "paymentHistoryList", page,
                    "accumulatedAmt", contributed(c.member), "totalPage", (all.length() + 9) / 10);
        });

        // sellerOrderno: the receipt PDF of a successful payment.
        s.route("/payment/api/secured/getContributionReceipt", c -> {
            for (JSONObject p : each(c.member.optJSONArray("payments"))) {
                if (!c.query.contains("sellerOrderno=" + p.optString("sellerRefNo")) || !p.optString("txnStatusCode").equals("F0000")) continue;
                String key = s.newToken();
                s.files.put(key, AccountApi.pdf(Arrays.asList("Voluntary contribution receipt", "Order: " + p.optString("sellerRefNo"),
                        "FPX transaction: " + p.optString("fpxTxnId"), "Date: " + p.optString("txnDate"), "Bank: " + p.optString("bankName"),
                        "Member no.: " + p.optString("toEpfNo"), "Amount: RM" + p.optString("txnAmt"))));
                return done("downloadUrl", "{host}/m2/getPDF?key=" + key);
            }
            throw fail("M1009", "Receipt", "No receipt is available for this order.");
        });
    }

    static int query(ApiServer.Call c, String name, int otherwise) {
        for (String part : c.query.split("&"))
            if (part.startsWith(name + "=")) return Integer.parseInt(part.substring(name.length() + 1));
        return otherwise;
    }

    /** The member's successful voluntary payments. */
    static double contributed(JSONObject m) {
        double total = 0;
        for (JSONObject p : each(m.optJSONArray("payments")))
            if (p.optString("txnStatusCode").equals("F0000")) total += p.optDouble("txnAmt");
        return total;
    }
}
