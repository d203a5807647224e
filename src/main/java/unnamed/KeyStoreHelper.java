/*
 * Both methods use RSA with PKCS#1 padding: encrypt sends UTF-8 bytes through the public key and
 * returns Base64 text, and decrypt Base64-decodes such text and opens it with the private key.
 * getKeyEntry loads the key store entry once into a static cache that both methods read.
 * Decrypting before any key exists finds no entry and returns null, and every exception in either
 * method is caught and also yields null.
 */
package unnamed;

import android.security.KeyPairGeneratorSpec;
import android.util.Base64;

import com.norraren.main.controller.ApplicationController;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.UnrecoverableEntryException;
import java.security.cert.CertificateException;
import java.security.interfaces.RSAPublicKey;
import java.util.Calendar;

import javax.crypto.Cipher;
import javax.crypto.CipherOutputStream;
import javax.security.auth.x500.X500Principal;

/**
 * Encrypts and decrypts strings with an RSA key pair stored under the alias "com.norraren.main" in the
 * Android key store. Only encrypt creates the pair, on first use.
 */
public class KeyStoreHelper {
    /**
     * Stays null until an entry is found under the alias; once set it is reused for the life of
     * the process and never reloaded.
     */
    public static KeyStore.Entry cachedEntry;

    public static String decrypt(String input) {
        String restored = null;
        try {
            KeyStore.Entry entry = getKeyEntry();
            if (entry instanceof KeyStore.PrivateKeyEntry) {
                PrivateKey privateKey = ((KeyStore.PrivateKeyEntry) entry).getPrivateKey();
                Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
                cipher.init(Cipher.DECRYPT_MODE, privateKey);
                // A null input throws inside the try, so the method returns null; decoding with
                // DEFAULT accepts encrypt's line-wrapped output.
                byte[] cipherBytes = Base64.decode(input.getBytes(StandardCharsets.UTF_8), Base64.DEFAULT);
                byte[] decryptedBytes = cipher.doFinal(cipherBytes);
                // The plaintext is rebuilt with the platform default charset.
                restored = new String(decryptedBytes);
            }
        } catch (Exception ex) {
        }
        return restored;
    }

    public static String encrypt(String toEncrypt) {
        String encryptedBase64 = null;
        try {
            KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
            // An Android key store must be loaded, with a null parameter, before its aliases are
            // queried.
            keyStore.load(null);

            RSAPublicKey publicKey = null;
            if (!keyStore.containsAlias("com.norraren.main")) {
                // Create new key if needed
                Calendar start = Calendar.getInstance();
                Calendar end = Calendar.getInstance();
                // The new pair's self-signed certificate is valid from now until thirty years
                // later.
                end.add(Calendar.YEAR, 30);
                KeyPairGeneratorSpec spec = new KeyPairGeneratorSpec.Builder(ApplicationController.getInstance())
                        .setAlias("com.norraren.main")
                        .setSubject(new X500Principal("CN=MemberPortal, O=ExampleFund"))
                        .setSerialNumber(BigInteger.ONE)
                        .setStartDate(start.getTime())
                        .setEndDate(end.getTime())
                        .build();

                KeyPairGeneratorSpec keySpec = spec;
                KeyPairGenerator keyPairGen = KeyPairGenerator.getInstance("RSA", "AndroidKeyStore");
                keyPairGen.initialize(keySpec);
                KeyPair kp = keyPairGen.generateKeyPair();
                // The generator stores the pair under the alias itself, so later calls reach the
                // else branch.
                publicKey = (RSAPublicKey) kp.getPublic();
            } else {
                // Use cached entry
                KeyStore.Entry entry = getKeyEntry();
                if (entry instanceof KeyStore.PrivateKeyEntry) {
                    KeyStore.PrivateKeyEntry privEntry = (KeyStore.PrivateKeyEntry) entry;
                    publicKey = (RSAPublicKey) privEntry.getCertificate().getPublicKey();
                }
            }

            // publicKey is still null when no private key entry was found, and the method then
            // returns null.
            if (publicKey != null) {
                Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
                cipher.init(Cipher.ENCRYPT_MODE, publicKey);

                ByteArrayOutputStream bao = new ByteArrayOutputStream();
                CipherOutputStream cipherOut = new CipherOutputStream(bao, cipher);
                cipherOut.write(toEncrypt.getBytes(StandardCharsets.UTF_8));
                // Closing the stream finishes the cipher and writes the last block into the
                // buffer, so the bytes are read only after close.
                cipherOut.close();

                byte[] cipherBytes = bao.toByteArray();
                encryptedBase64 = Base64.encodeToString(cipherBytes, Base64.DEFAULT);
            }
        } catch (Exception e) {
        }
        return encryptedBase64;
    }

    public static KeyStore.Entry getKeyEntry() throws KeyStoreException, UnrecoverableEntryException, NoSuchAlgorithmException, IOException, CertificateException {
        if (cachedEntry == null) {
            KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
            keyStore.load(null);
            // With the alias absent getEntry returns null, so the cache stays empty and the next
            // call queries the key store again.
            cachedEntry = keyStore.getEntry("com.norraren.main", null);
        }
        return cachedEntry;
    }
}
