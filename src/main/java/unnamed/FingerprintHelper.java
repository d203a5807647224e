/*
 * Static helpers for fingerprint unlock. They check whether fingerprint use is possible, create an
 * AES key in the Android keystore that needs user authentication, set up a cipher with that key,
 * and read a saved fingerprint status from the login profile. initCipher loads the key by name, so
 * it depends on createFingerprintKey having made a key under the same name. Each method stands
 * alone and shares no state.
 */
package unnamed;

import androidx.core.content.ContextCompat;
import android.Manifest;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;

import com.norraren.main.model.LoginProfile;

import java.io.IOException;
import java.security.InvalidAlgorithmParameterException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.cert.CertificateException;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;

public class FingerprintHelper {
	/**
	 * Returns true only on API 23 or later when fingerprint hardware is present, USE_FINGERPRINT
	 * is granted, at least one fingerprint is enrolled, and the keyguard is secure. A null
	 * KeyguardManager skips the keyguard check. Any exception counts as unavailable.
	 */
	public static boolean isFingerprintAvailable(Context context){
		try {
			// FingerprintManager and its checks need API 23 (M), so older devices return false
			// before any system service is looked up.
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
				return false;
			}
			else {
				KeyguardManager keyguardManager = (KeyguardManager)context.getSystemService(Context.KEYGUARD_SERVICE);
				FingerprintManager fingerprintManager = (FingerprintManager)context.getSystemService(Context.FINGERPRINT_SERVICE);

				if (fingerprintManager != null) {
					if (!fingerprintManager.isHardwareDetected())
						return false;
					else if (ContextCompat.checkSelfPermission(context, Manifest.permission.USE_FINGERPRINT) != PackageManager.PERMISSION_GRANTED)
						return false;
					else if (!fingerprintManager.hasEnrolledFingerprints())
						return false;
					else if ((keyguardManager != null) && (!keyguardManager.isKeyguardSecure())) {
						return false;
					}
					else {
						return true;
					}
				} else {
					return false;
				}
			}
		} catch (Exception e){
			return false;
		}
	}

	/**
	 * Generates an AES/CBC/PKCS7 key named keyName for encryption and decryption that can be used
	 * only after user authentication. On API 24 and later, hasFingerprint decides whether
	 * enrolling a new biometric invalidates the key.
	 */
	public static void createFingerprintKey(String keyName, boolean hasFingerprint) {
		try {
			final KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");

			// A KeyStore must be loaded before use, and AndroidKeyStore is loaded with a null
			// parameter.
			keyStore.load(null);
			final KeyGenerator keyGen = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, "AndroidKeyStore");


			final KeyGenParameterSpec.Builder builder = new KeyGenParameterSpec.Builder(keyName, KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT).setBlockModes(KeyProperties.BLOCK_MODE_CBC).setUserAuthenticationRequired(true)
																																																.setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_PKCS7);

			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
				builder.setInvalidatedByBiometricEnrollment(hasFingerprint);
			}
			keyGen.init(builder.build());
			keyGen.generateKey();
		}
		catch (NoSuchAlgorithmException | InvalidAlgorithmParameterException | CertificateException | IOException | NoSuchProviderException e) {
			// Checked setup failures are wrapped in RuntimeException, so callers are not forced to
			// catch them.
			throw new RuntimeException(e);
		} catch (KeyStoreException e) {
			e.printStackTrace();
			throw new RuntimeException("");
		}
	}

	/**
	 * Initialize the {@link Cipher} instance with the created key in the {@link #createFingerprintKey(String, boolean)} method.
	 *
	 * @return {@code true} if initialization is successful, {@code false} otherwise.
	 */

	public static boolean initCipher(Cipher cipher, String keyName) {
		try {
			KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
			keyStore.load(null);

			// A null password is passed for the entry. Any failure to load the key or to set up
			// the cipher lands in the catch and gives false.
			SecretKey key = (SecretKey)keyStore.getKey(keyName, null);
			cipher.init(Cipher.ENCRYPT_MODE, key);
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	/**
	 * Parses the stored fingerprint column as an int and returns 0 when it is empty. For example,
	 * a stored "1" gives 1, while non-numeric text makes parseInt throw NumberFormatException.
	 */
	public static int getFingerprintStatus(){
		int status = 0;

		if (!LoginProfile.getLoginProfile(LoginProfile.COL_FINGERPRINT).isEmpty()){
			status = Integer.parseInt(LoginProfile.getLoginProfile(LoginProfile.COL_FINGERPRINT));
		}

		return status;
	}
}
