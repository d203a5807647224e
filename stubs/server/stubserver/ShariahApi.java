// Stand-in for the app's server: Shariah savings application, revocation, history and their PDFs.
package stubserver;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;

import static stubserver.ApiServer.arr;
import static stubserver.ApiServer.each;
import static stubserver.ApiServer.obj;
import static stubserver.ApiServer.ok;

final class ShariahApi {
    private ShariahApi() {
    }

    static void register(ApiServer s) {
        // sst 1: never applied, 2: not in Shariah savings with history, 3: in it, 4: in it again after a revocation.
        s.route("/m2/s/postShariahStatus", c -> {
            JSONObject m = c.member;
            JSONArray lis = history(m);
            boolean in = m.optBoolean("shariah"), revokedBefore = false;
            for (JSONObject h : each(lis)) revokedBefore |= h.optString("aty").equals("Revocation");
            int sst = in ? (revokedBefore ? 4 : 3) : lis.length() == 0 ? 1 : 2;
            return ok("sst", sst, "tte", in ? "You are in Shariah savings" : "Shariah savings",
                    "des", in ? "Your savings are managed under Shariah principles." : "You may move your savings to Shariah savings.",
                    "sse", "Status", "sss", in ? "Active" : lis.length() == 0 ? "" : "Not active", "att", "Effective date",
                    "etm", m.optString("shariahDate"), "lis", lis,
                    "OperationTitle", "Applications are processed on working days.", "OperationDesc", "Monday to Friday, 8.00 am to 5.00 pm.");
        });

        for (String kind : new String[]{"Registration", "Revocation"}) {
            boolean register = kind.equals("Registration");
            s.route("/m2/s/shariah" + kind + "Profile", c -> {
                check(c.member, register);
                return profile(c.member, register);
            });

            // Optional MOBILEHP, EMAIL, rec + rac changes, checked and saved before the declaration.
            s.route("/m2/s/shariah" + kind + "ProfileValidate", c -> {
                check(c.member, register);
                JSONObject b = c.body, prf = c.member.getJSONObject("profile");
                if (b.has("EMAIL") && !b.optString("EMAIL").matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+"))
                    return obj("sta", "0002", "hdr", obj("erg", "Please enter a valid email address."));
                if (b.has("MOBILEHP") && LoginApi.digits(b.optString("MOBILEHP")).length() < 9)
                    return obj("sta", "0002", "hdr", obj("erg", "Please enter a valid mobile number."));
                if (b.has("EMAIL")) prf.getJSONObject("8").put("vle", b.optString("EMAIL"));
                if (b.has("MOBILEHP")) {
                    prf.getJSONObject("11").put("vle", b.optString("MOBILEHP"));
                    c.member.put("mobile", b.optString("MOBILEHP"));
                }
                if (b.has("rac")) AccountApi.setCode(s, prf.getJSONObject("5"), "RACE", b.optString("rac"));
                if (b.has("rec")) AccountApi.setCode(s, prf.getJSONObject("6"), "RELIGION", b.optString("rec"));
                return profile(c.member, register).put("vle", register
                        ? "I agree that my savings and future dividends follow Shariah principles."
                        : "I agree that my savings return to conventional savings.");
            });

            s.route("/m2/s/shariah" + kind + "TACRequest", c -> {
                check(c.member, register);
                String tac = String.format("%06d", s.random.nextInt(1000000)), tkk = s.newToken();
                c.member.put("tac", tac).put("tkk", tkk).put("tacUntil", System.currentTimeMillis() + 5 * 60000);
                System.out.println("TAC for " + c.member.optString("uid") + ": " + tac);
                return ok("hdr", obj("stt", kind + " confirmation", "msg", "Enter your password and the 6-digit code sent to your mobile number.",
                        "ctr", s.data.optInt("tacSeconds", 120), "tkk", tkk));
            });

            // pwd + tac + tkk: records the application and changes the member's savings type.
            s.route("/m2/s/shariah" + kind + "Confirmation", c -> {
                JSONObject m = c.member;
                check(m, register);
                if (!m.optString("pwd").equals(c.body.optString("pwd")))
                    return refusal("Incorrect password", "The password is incorrect.");
                if (System.currentTimeMillis() > m.optLong("tacUntil") || !c.body.optString("tkk").equals(m.optString("tkk"))
                        || !c.body.optString("tac").equals(m.optString("tac")))
                    return refusal("Invalid code", "The code is incorrect or has expired.");
                m.remove("tac");
                String now = new SimpleDateFormat("dd/MM/yyyy HH:mm").format(new Date());
                String ref = (register ? "SR" : "SV") + String.format("%08d", s.random.nextInt(100000000));
                m.put("shariah", register).put("shariahDate", register ? now.substring(0, 10) : "");
                for (JSONObject h : each(m.optJSONArray("shariahHistory"))) h.put("act", false);
                if (!m.has("shariahHistory")) m.put("shariahHistory", new JSONArray());
                m.getJSONArray("shariahHistory").put(obj("ati", now, "act", true, "aty", kind, "ref", ref, "sos", "Mobile app", "sss", "Successful"));
                return ok("hdr", obj("dte", now, "ref", ref, "tte", kind + " successful",
                        "msg", register ? "Your savings are now in Shariah savings." : "Your savings have returned to conventional savings.",
                        "dtt", "Submission date", "ret", "Reference number"));
            });
        }

        // typ akadDraft / enotiDraft (the declaration), or shariah with ref (a past application).
        s.route("/m2/s/postPDFToken", c -> {
            String typ = c.body.optString("typ"), ref = c.body.optString("ref");
            ArrayList<String> lines = new ArrayList<>();
            if (typ.equals("shariah")) {
                JSONObject app = null;
                for (JSONObject h : each(c.member.optJSONArray("shariahHistory"))) if (h.optString("ref").equals(ref)) app = h;
                if (app == null) return refusal("Document", "No application has this reference.");
                lines.addAll(Arrays.asList("Shariah savings " + app.optString("aty"), "Reference: " + ref, "Date: " + app.optString("ati"),
                        "Member: " + c.member.optString("name"), "Status: " + app.optString("sss")));
            } else if (typ.equals("akadDraft") || typ.equals("enotiDraft")) {
                lines.addAll(Arrays.asList(typ.equals("akadDraft") ? "Shariah savings agreement (draft)" : "Revocation notice (draft)",
                        "Member: " + c.member.optString("name"), "", "This draft shows the terms you are asked to accept."));
            } else return refusal("Document", "Unknown document type.");
            String key = s.newToken();
            s.files.put(key, AccountApi.pdf(lines));
            return ok("key", key);
        });
    }

    /** A "0002" answer carrying its text both at the top and in hdr, as the Shariah screens read it. */
    static JSONObject refusal(String tte, String msg) throws Exception {
        return obj("sta", "0002", "tte", tte, "msg", msg, "hdr", obj("tte", tte, "msg", msg));
    }

    static JSONArray history(JSONObject m) {
        return arr(m.optJSONArray("shariahHistory"));
    }

    /** Registration needs a member outside Shariah savings, revocation one inside it. */
    static void check(JSONObject m, boolean register) throws Exception {
        if (m.optBoolean("shariah") != register) return;
        throw new ApiServer.Failure(ApiServer.ERROR_HTTP, refusal("Shariah savings", register ? "You are already in Shariah savings." : "You are not in Shariah savings."));
    }

    static JSONObject profile(JSONObject m, boolean register) throws Exception {
        return ok("prf", m.getJSONObject("profile"), "hdr", obj("stt", register ? "Shariah savings application" : "Shariah savings revocation",
                "msg", "Please check your details before you continue."));
    }
}
