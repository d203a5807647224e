package unnamed;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Touch-login token: HMAC-SHA256 over the current 30-second time step written in decimal, keyed
 * with the secret shared at biometric enrolment, Base64 without wrapping.
 */
public class TouchTokenGenerator {
    public static String generate(String secret) throws GeneralSecurityException {
        Mac mac = Mac.getInstance("HmacSHA256");
        mac.init(new SecretKeySpec(secret.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
        byte[] step = String.valueOf(System.currentTimeMillis() / 30000L).getBytes(StandardCharsets.UTF_8);
        return Base64.encodeToString(mac.doFinal(step), Base64.NO_WRAP);
    }
}
