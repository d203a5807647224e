// Stand-in for the app's server: profile view and edit, code lists, and statement PDFs.
package stubserver;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

import static stubserver.ApiServer.each;
import static stubserver.ApiServer.obj;
import static stubserver.ApiServer.ok;

final class AccountApi {
    private AccountApi() {
    }

    static void register(ApiServer s) {
        JSONObject data = s.data;
        s.route("/m2/s/postProfile", c -> LoginApi.profile(s, c.member));

        // Contact details (profile keys 8 to 11, 12 = the mobile for TACs) and, when sent, race and religion (keys 5, 6).
        s.route("/m2/s/postUpdateProfile", c -> {
            JSONObject b = c.body, prf = c.member.getJSONObject("profile");
            String wrong = !b.optString("EMAIL").matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+") ? "Please enter a valid email address."
                    : LoginApi.digits(b.optString("MOBILEHP")).length() < 9 ? "Please enter a valid mobile number." : null;
            if (wrong != null) return obj("sta", "0002", "msg", wrong, "erg", wrong);
            String[][] fields = {{"8", "EMAIL"}, {"9", "HOMEHP"}, {"10", "OFFICEHP"}, {"11", "MOBILEHP"}};
            for (String[] f : fields) prf.getJSONObject(f[0]).put("vle", b.optString(f[1]));
            c.member.put("mobile", b.optString("MOBILEHP"));
            prf.getJSONObject("12").put("vle", b.optString("MOBILEHP"));
            if (b.has("rac")) setCode(s, prf.getJSONObject("5"), "RACE", b.optString("rac"));
            if (b.has("rec")) setCode(s, prf.getJSONObject("6"), "RELIGION", b.optString("rec"));
            return ok("not", "Your profile has been updated.", "prf", prf);
        });

        s.route("/m2/s/postUpdateAddress", c -> {
            JSONObject b = c.body, prf = c.member.getJSONObject("profile");
            boolean local = b.optString("coc").equalsIgnoreCase("MAL");
            String wrong = b.optString("ad1").trim().isEmpty() ? "Please enter the first address line."
                    : local && !b.optString("pos").matches("[0-9]{5}") ? "Please enter a 5-digit postcode."
                    : local && name(s, "STATE", b.optString("stc")) == null ? "Please choose a state." : null;
            if (wrong != null) return obj("sta", "0002", "msg", wrong);
            JSONObject addr = prf.getJSONObject("13");
            StringBuilder text = new StringBuilder();
            for (int i = 1; i <= 5; i++) {
                addr.put(String.valueOf(i), obj("vle", b.optString("ad" + i)));
                if (!b.optString("ad" + i).isEmpty()) text.append(text.length() > 0 ? ", " : "").append(b.optString("ad" + i));
            }
            addr.put("6", obj("vle", b.optString("pos"))).put("7", obj("vle", b.optString("cty")));
            addr.put("8", obj("vle", local ? name(s, "STATE", b.optString("stc")) : "", "vco", b.optString("stc")));
            String country = name(s, "COUNTRY", b.optString("coc"));
            addr.put("9", obj("vle", country == null ? b.optString("coc") : country, "vco", b.optString("coc")));
            addr.put("vle", text + (local ? ", " + b.optString("pos") + " " + b.optString("cty") : ""));
            prf.getJSONObject("7").put("vle", addr.getString("vle"));
            return ok("not", "Your address has been updated.", "prf", prf);
        });

        // typ COUNTRY, STATE, RACE, RELIGION: [{key, gvu}]; CITY (key = state code): [names].
        s.route("/m2/s/postDecodeList", c -> {
            JSONObject decode = data.getJSONObject("decode");
            String typ = c.body.optString("typ");
            JSONArray lis = typ.equals("CITY") ? decode.getJSONObject("CITY").optJSONArray(c.body.optString("key")) : decode.optJSONArray(typ);
            return ok("lis", lis == null ? new JSONArray() : lis);
        });

        // A one-time key for the statement PDF of one year, fetched by GET /m2/getStatementPDF?key=.
        s.route("/m2/s/postStatementToken", c -> {
            int year = c.body.optInt("yea");
            if (year < HomeApi.firstYear(s, c.member) || year > data.optInt("year"))
                throw ApiServer.fail("0002", "Statement", "No statement is available for " + year + ".");
            String key = s.newToken();
            s.files.put(key, pdf(statement(s, c.member, year, c.body.optString("key"))));
            return ok("key", key);
        });
    }

    static void registerHelp(ApiServer s) {
        JSONObject data = s.data;
        // The offices when the app's stored version ("ver") is older than the data's.
        s.route("/m2/postBranchLocation", c -> {
            String ver = data.optString("branchVersion");
            boolean newer = c.body.optString("ver", "0").isEmpty() || Long.parseLong(ver) > Long.parseLong(c.body.optString("ver", "0"));
            return ok("ver", ver, "lis", newer ? data.getJSONArray("offices") : new JSONArray());
        });

        // Questions with the member's last stars and comments; the rating is kept per member.
        s.route("/m2/postMobileRatingQuestions", c -> {
            JSONObject given = data.optJSONObject("ratings") == null ? null : data.getJSONObject("ratings").optJSONObject(c.body.optString("uid"));
            JSONArray lis = new JSONArray();
            for (JSONObject q : each(data.optJSONArray("ratingQuestions"))) {
                JSONObject last = given == null ? null : given.optJSONObject(q.optString("rqi"));
                lis.put(obj("rqi", q.optInt("rqi"), "rqs", q.optString("rqs"), "rst", last == null ? 0 : last.optInt("rst"),
                        "rcm", last == null ? "" : last.optString("rcm")));
            }
            return ok("hdr", obj("lis", lis));
        });

        s.route("/m2/postMobileRating", c -> {
            if (data.optJSONObject("ratings") == null) data.put("ratings", new JSONObject());
            JSONObject given = new JSONObject();
            for (JSONObject r : each(c.body.optJSONArray("rls"))) {
                if (r.optInt("rst") < 1 || r.optInt("rst") > 5) throw ApiServer.fail("0002", "Rating", "Please give each question 1 to 5 stars.");
                given.put(r.optString("rqi"), r);
            }
            data.getJSONObject("ratings").put(c.body.optString("uid"), given);
            return ok("hdr", obj("msg", "Thank you for rating the app."));
        });
    }

    static String name(ApiServer s, String typ, String key) throws Exception {
        for (JSONObject o : each(s.data.getJSONObject("decode").optJSONArray(typ)))
            if (o.optString("key").equals(key)) return o.optString("gvu");
        return null;
    }

    static void setCode(ApiServer s, JSONObject field, String typ, String key) throws Exception {
        String name = name(s, typ, key);
        if (name != null) field.put("vle", name).put("vco", key);
    }

    /** The lines of one year's statement, from the same figures as the home card. */
    static List<String> statement(ApiServer s, JSONObject m, int year, String type) throws Exception {
        JSONObject acc = HomeApi.account(s, m, year), hdr = acc.getJSONObject("hdr");
        List<String> lines = new ArrayList<>();
        lines.add("Member statement " + year + " (" + type + ")");
        lines.add(m.optString("name") + "   Member no. " + m.getJSONObject("profile").getJSONObject("2").optString("vle"));
        lines.add("");
        for (JSONObject a : each(hdr.getJSONArray("act")))
            lines.add(String.format(Locale.US, "%-30s RM %,12.2f", a.optString("tte"), a.optDouble("amt")));
        lines.add(String.format(Locale.US, "%-30s RM %,12.2f", "Total", hdr.optDouble("amt")));
        lines.add("");
        for (JSONObject g : each(acc.getJSONArray("dtl"))) {
            lines.add(String.format(Locale.US, "%-30s RM %,12.2f", g.optString("tte"), g.optDouble("amt")));
            for (JSONObject t : each(HomeApi.rows(m, year, HomeApi.GROUPS[g.optInt("seq") - 1])))
                lines.add(String.format(Locale.US, "   %-10s %-30s RM %,12.2f", t.optString("dte"), t.optString("tte"), t.optDouble("amt")));
        }
        return lines;
    }

    /** A one-page PDF showing the lines in Helvetica. */
    static byte[] pdf(List<String> lines) {
        StringBuilder text = new StringBuilder("BT /F1 10 Tf 50 800 Td 14 TL\n");
        for (String l : lines)
            text.append('(').append(l.replace("\\", "\\\\").replace("(", "\\(").replace(")", "\\)")).append(") '\n");
        text.append("ET");
        String[] objs = {"<< /Type /Catalog /Pages 2 0 R >>", "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Resources << /Font << /F1 4 0 R >> >> /Contents 5 0 R >>",
                "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>",
                "<< /Length " + text.length() + " >>\nstream\n" + text + "\nendstream"};
        StringBuilder out = new StringBuilder("%PDF-1.4\n");
        int[] offsets = new int[objs.length];
        for (int i = 0; i < objs.length; i++) {
            offsets[i] = out.length();
            out.append(i + 1).append(" 0 obj\n").append(objs[i]).append("\nendobj\n");
        }
        int xref = out.length();
        out.append("xref\n0 ").append(objs.length + 1).append("\n0000000000 65535 f \n");
        for (int o : offsets) out.append(String.format(Locale.US, "%010d 00000 n \n", o));
        out.append("trailer\n<< /Size ").append(objs.length + 1).append(" /Root 1 0 R >>\nstartxref\n").append(xref).append("\n%%EOF\n");
        return out.toString().getBytes(StandardCharsets.ISO_8859_1);
    }
}
