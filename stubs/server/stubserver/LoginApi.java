// Stand-in for the app's server: launch and login paths (FAQ list, secure image, password and
// biometric login, enrolment, one-time code, terms, push registration, logout, passwords).
package stubserver;

import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.PublicKey;
import java.security.interfaces.ECPublicKey;
import java.security.spec.X509EncodedKeySpec;
import java.util.Base64;

import javax.crypto.KeyAgreement;
import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONArray;
import org.json.JSONObject;

import static stubserver.ApiServer.fail;
import static stubserver.ApiServer.obj;
import static stubserver.ApiServer.ok;

final class LoginApi {
    private LoginApi() {
    }

    static void register(ApiServer s) {
        JSONObject data = s.data;
        s.route("/m2/postFAQList", c -> {
            JSONObject faq = new JSONObject(data.getJSONObject("faq").toString());
            return faq.put("sta", ApiServer.OK);
        });

        s.route("/m2/postSecureImage", c -> {
            JSONObject m = s.member(c.body.optString("uid"));
            if (m == null) throw notFound();
            if (!m.optBoolean("active")) throw notActive();
            return ok("img", "/images/secure/" + m.optString("image") + ".png", "phs", m.optString("phrase"));
        });

        s.route("/m2/postLogin", c -> {
            JSONObject m = s.member(c.body.optString("uid"));
            if (m == null) throw notFound();
            if (!m.optBoolean("active")) throw notActive();
            checkPassword(s, m, c.body.optString("pwd"), "MB008");
            return loggedIn(s, c, m);
        });

        s.route("/m2/postTouchLogin", c -> {
            JSONObject m = s.member(c.body.optString("uid"));
            if (m == null) throw notFound();
            JSONObject devices = m.optJSONObject("devices");
            String secret = devices == null ? null : devices.optString(c.body.optString("did"), null);
            if (secret == null)
                throw fail("8800", "Biometric login", "This device is no longer registered for biometric login. Please log in with your password.");
            if (m.optInt("tries") >= data.optInt("maxTries", 3)) throw locked();
            long window = System.currentTimeMillis() / 30000;
            String ttk = c.body.optString("ttk");
            if (!ttk.equals(touchToken(secret, window)) && !ttk.equals(touchToken(secret, window - 1)))
                throw fail("MB010", "Biometric login", "Biometric login could not be verified. Please log in with your user ID and password.");
            return loggedIn(s, c, m);
        });

        // Biometric enrolment: agrees a secret with the app's key (EC Diffie-Hellman) and keeps it
        // under a new device id.
        s.route("/m2/s/postEnrollTouch", c -> {
            byte[] encoded = Base64.getMimeDecoder().decode(c.body.optString("tpk"));
            PublicKey appKey = KeyFactory.getInstance("EC").generatePublic(new X509EncodedKeySpec(encoded));
            KeyPairGenerator gen = KeyPairGenerator.getInstance("EC");
            gen.initialize(((ECPublicKey) appKey).getParams());
            KeyPair own = gen.generateKeyPair();
            KeyAgreement agreement = KeyAgreement.getInstance("ECDH");
            agreement.init(own.getPrivate());
            agreement.doPhase(appKey, true);
            String secret = Base64.getEncoder().encodeToString(agreement.generateSecret());
            String did = "D" + s.newToken().substring(0, 12);
            JSONObject devices = c.member.optJSONObject("devices");
            if (devices == null) c.member.put("devices", devices = new JSONObject());
            devices.put(did, secret);
            return ok("tpk", Base64.getEncoder().encodeToString(own.getPublic().getEncoded()), "did", did,
                    "tte", "Biometric login is on");
        });

        s.route("/m2/s/postTACVerifyRequest", c -> {
            String tac = String.format("%06d", s.random.nextInt(1000000));
            String tkk = s.newToken();
            long seconds = data.optInt("tacSeconds", 120);
            c.member.put("tac", tac).put("tkk", tkk).put("tacUntil", System.currentTimeMillis() + 5 * 60000);
            System.out.println("TAC for " + c.member.optString("uid") + ": " + tac);
            String mobile = c.member.optString("mobile");
            return ok("hdr", obj("tkk", tkk, "ctr", seconds, "dte", "", "tst", "",
                    "msg", "A 6-digit code was sent to your mobile number ending " + mobile.substring(Math.max(0, mobile.length() - 4)) + "."));
        });

        s.route("/m2/s/postTACVerifyValidate", c -> {
            JSONObject m = c.member;
            boolean live = System.currentTimeMillis() < m.optLong("tacUntil");
            if (!live || !c.body.optString("tkk").equals(m.optString("tkk")) || !c.body.optString("tac").equals(m.optString("tac")))
                return obj("sta", "0002", "tte", "Invalid code", "msg", live ? "The code is incorrect. Please try again." : "The code has expired. Please request a new one.");
            m.remove("tac");
            m.put("tacPending", false);
            return ok("tte", "Verified", "not", "Your mobile number has been verified.",
                    "memberViewmode", m.optBoolean("viewMode"), "statementViewmodeAccess", !m.optBoolean("viewMode"),
                    "nominationStatusViewmodeAccesss", !m.optBoolean("viewMode"));
        });

        s.route("/m2/s/postTermAndCondition", c -> {
            c.member.put("termsPending", false);
            return ok();
        });

        s.route("/m2/s/postPushNotification", c -> {
            JSONObject psh = c.body.optJSONObject("psh");
            c.member.put("pushId", psh == null ? "" : psh.optString("fcm")).put("hms", c.body.optBoolean("hms"));
            return ok();
        });

        s.route("/m2/s/postAuthPassword", c -> {
            checkPassword(s, c.member, c.body.optString("pwd"), "MB015");
            return profile(s, c.member);
        });

        s.route("/m2/s/postChangePassword", c -> {
            checkPassword(s, c.member, c.body.optString("pwd"), "MB015");
            String weak = weak(c.body.optString("npw"));
            if (weak != null) throw fail("0002", "Password not changed", weak);
            c.member.put("pwd", c.body.optString("npw"));
            return ok("hdr", obj("tte", "Password changed", "msg", "Your password has been changed. Use it the next time you log in."));
        });

        // Forgot password: 1 checks the id and mobile number (or, with only uid, sends a new code),
        // 2 checks the code, 3 sets the new password.
        s.route("/m2/postForgotPassStep1", c -> {
            JSONObject m = s.member(c.body.optString("uid"));
            boolean resend = !c.body.has("TAC_MOBILE_NUMBER") && m != null && m.has("resetTok");
            if (m == null || !m.optBoolean("active") || !resend
                    && !digits(m.optString("mobile")).equals(digits(c.body.optString("TAC_MOBILE_NUMBER"))))
                return obj("sta", "0002", "msg", "The member ID and mobile number do not match our records.", "hdr", obj("tte", "Unable to verify"));
            String tac = String.format("%06d", s.random.nextInt(1000000)), tok = s.newToken();
            m.put("resetTac", tac).put("resetTok", tok).put("tacUntil", System.currentTimeMillis() + 5 * 60000);
            System.out.println("TAC for " + m.optString("uid") + ": " + tac);
            return ok("hdr", obj("tok", tok, "dte", "", "ctr", data.optInt("tacSeconds", 120), "tst", "1",
                    "msg", "Enter the 6-digit code sent to your mobile number."));
        });

        s.route("/m2/postForgotPassStep2", c -> {
            JSONObject m = s.member(c.body.optString("uid"));
            if (m == null || !c.body.optString("tok").equals(m.optString("resetTok", null)))
                throw fail("9900", "Reset password", "Your request has expired. Please start again.");
            if (System.currentTimeMillis() > m.optLong("tacUntil") || !c.body.optString("tac").equals(m.optString("resetTac")))
                return obj("sta", "0002", "hdr", obj("tte", "Invalid code", "msg", "The code is incorrect or has expired."));
            String tok = s.newToken();
            m.remove("resetTac");
            m.put("resetTok", tok);
            return ok("hdr", obj("uid", m.optString("uid"), "tok", tok, "msg", "Choose a new password of 8 to 20 letters and digits."));
        });

        s.route("/m2/postForgotPassStep3", c -> {
            JSONObject m = s.member(c.body.optString("uid"));
            if (m == null || m.has("resetTac") || !c.body.optString("tok").equals(m.optString("resetTok", null)))
                return obj("sta", "9900", "hdr", obj("msg", "Your request has expired. Please start again."));
            String weak = weak(c.body.optString("pwd"));
            if (weak != null) return obj("sta", "0002", "hdr", obj("tte", "Password not accepted", "msg", weak, "tok", m.optString("resetTok")));
            m.remove("resetTok");
            m.put("pwd", c.body.optString("pwd")).put("tries", 0);
            return ok("hdr", obj("tte", "Password reset", "msg", "Your password has been reset. You can now log in with it."));
        });

        s.route("/m2/s/postLogout", c -> {
            s.sessions.remove(c.token);
            return ok();
        });
    }

    /** The touch token for a secret and a 30-second window: Base64 of HMAC-SHA256(secret, window). */
    static String touchToken(String secret, long window) throws Exception {
        Mac mac = Mac.getInstance("HmacSHA256");
        mac.init(new SecretKeySpec(secret.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
        return Base64.getEncoder().encodeToString(mac.doFinal(String.valueOf(window).getBytes(StandardCharsets.UTF_8)));
    }

    /** Checks a member's password; a wrong one answers wrongCode, too many wrong ones MB010. */
    static void checkPassword(ApiServer s, JSONObject m, String pwd, String wrongCode) throws Exception {
        int max = s.data.optInt("maxTries", 3);
        if (m.optInt("tries") >= max) throw locked();
        if (m.optString("pwd").equals(pwd)) {
            m.put("tries", 0);
            return;
        }
        m.put("tries", m.optInt("tries") + 1);
        if (m.optInt("tries") >= max) throw locked();
        throw fail(wrongCode, "Incorrect password", "The password is incorrect. You have "
                + (max - m.optInt("tries")) + " more attempt(s) before your access is blocked.");
    }

    /** Why a new password is refused, or null: 8 to 20 characters with letters and digits. */
    static String weak(String pwd) {
        if (pwd.length() < 8 || pwd.length() > 20 || !pwd.matches(".*[A-Za-z].*") || !pwd.matches(".*[0-9].*"))
            return "The password must have 8 to 20 characters with both letters and digits.";
        return null;
    }

    static String digits(String text) {
        return text.replaceAll("[^0-9]", "");
    }

    static ApiServer.Failure notFound() {
        return fail("0079", "User ID not found", "The user ID is not registered. Please check it and try again.");
    }

    static ApiServer.Failure notActive() {
        return fail("MB012", "First-time login", "Your user ID has not been activated. Please complete the first-time login.");
    }

    static ApiServer.Failure locked() {
        return fail("MB010", "Access blocked", "Your access is blocked after too many wrong attempts. Please reset your password.");
    }

    /** Opens the session and answers with the profile that ProfileProcessor reads. */
    static JSONObject loggedIn(ApiServer s, ApiServer.Call c, JSONObject m) throws Exception {
        c.token = s.openSession(m);
        JSONObject answer = profile(s, m);
        m.put("lastLogin", new java.text.SimpleDateFormat("yyyy/MM/dd HH:mm").format(new java.util.Date()));
        return answer;
    }

    static JSONObject profile(ApiServer s, JSONObject m) throws Exception {
        int year = s.data.optInt("year");
        String[] last = m.optString("lastLogin", " ").split(" ");
        JSONObject hdr = obj("gre", "Welcome", "grb", "Selamat datang", "nam", m.optString("name"),
                "esy", HomeApi.firstYear(s, m), "syr", year, "lld", last[0], "llt", last.length > 1 ? last[1] : "",
                "shariahBanner", m.optBoolean("shariahBanner", !m.optBoolean("shariah")), "apt", m.optBoolean("tacPending"),
                "ant", m.optBoolean("viewMode") ? "Your account is in view mode: statements and nominees are not shown." : "",
                "gender", m.optString("gender"), "memberViewmode", m.optBoolean("viewMode"),
                "statementViewmodeAccess", !m.optBoolean("viewMode"), "nominationStatusViewmodeAccesss", !m.optBoolean("viewMode"),
                "shariahFlag", m.optBoolean("shariah"), "shariahEffectiveDate", m.optString("shariahDate"));
        JSONObject answer = ok("cfg", obj("syr", year),
                "lis", new JSONArray().put(obj("typ", "PRO", "hdr", hdr, "prf", m.optJSONObject("profile"))));
        if (m.optBoolean("termsPending")) answer.put("atc", obj("vle", s.data.optString("terms")));
        return answer;
    }
}
