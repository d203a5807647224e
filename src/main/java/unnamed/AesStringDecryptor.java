/*
 * Turns Base64 ciphertext strings into UTF-8 text using a key derived once in the constructor from
 * four Base64 inputs, with 5000 passed to the derivation. Without a key, values pass through
 * unchanged. Any Base64, decryption or encoding failure returns the caller's fallback instead.
 */
package unnamed;

import java.io.UnsupportedEncodingException;
import java.security.GeneralSecurityException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;

import javax.crypto.SecretKey;

public class AesStringDecryptor implements StringConverter {

	public SecretKey key;

	public AesStringDecryptor(String base64Salt, String base64Iv, String base64Alias, String secAlias) throws InvalidKeySpecException, NoSuchAlgorithmException, IllegalArgumentException {
		// If any of the four inputs is null, the key stays null and convert returns every value as
		// it was given.
		if(base64Salt != null && base64Iv != null && base64Alias != null && secAlias != null) {
			this.key = CryptoUtil.deriveKey(Base64Codec.decode(base64Salt), Base64Codec.decode(base64Iv), Base64Codec.decode(base64Alias), Base64Codec.decode(secAlias), 5000);
		}
	}

	@Override
	public String convert(String value, String fallback) {
		if(this.key == null) return value;
		try{
			return new String(CryptoUtil.decrypt(this.key, Base64Codec.decode(value)), "UTF-8");
		}catch (UnsupportedEncodingException | GeneralSecurityException | IllegalArgumentException e){
			return fallback;
		}
	}
}
