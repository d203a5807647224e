// Stand-in for Android's "AndroidKeyStore" security provider (the device key store), which
// Robolectric lacks: KeyStore "AndroidKeyStore", KeyPairGenerator "RSA" (KeyPairGeneratorSpec) and
// KeyGenerator "AES" (KeyGenParameterSpec), keys kept in memory by alias. For the tests and the
// start command only; install() registers it.
package stubserver;

import java.io.InputStream;
import java.io.OutputStream;
import java.security.Key;
import java.security.KeyPair;
import java.security.KeyPairGeneratorSpi;
import java.security.KeyStore;
import java.security.KeyStoreSpi;
import java.security.PrivateKey;
import java.security.Provider;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.Security;
import java.security.cert.Certificate;
import java.security.spec.AlgorithmParameterSpec;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.KeyGeneratorSpi;
import javax.crypto.SecretKey;

public class AndroidKeyStoreStub extends Provider {
    /**
     * Entries sit in these static maps, shared by every Store in the JVM and lost when it exits,
     * whereas Android keeps them on the device.
     */
    static final Map<String, Key> keys = new HashMap<>();
    static final Map<String, Certificate> certs = new HashMap<>();

    public AndroidKeyStoreStub() {
        super("AndroidKeyStore", "1.0", "In-memory stand-in for the Android key store");
        put("KeyStore.AndroidKeyStore", Store.class.getName());
        put("KeyPairGenerator.RSA", RsaGenerator.class.getName());
        put("KeyGenerator.AES", AesGenerator.class.getName());
    }

    /** Registers this provider (replacing one loaded by another class loader). */
    public static void install() {
        if (!(Security.getProvider("AndroidKeyStore") instanceof AndroidKeyStoreStub)) {
            Security.removeProvider("AndroidKeyStore");
            Security.addProvider(new AndroidKeyStoreStub());
        }
    }

    /** The spec's alias and key size (KeyPairGeneratorSpec and KeyGenParameterSpec both have them). */
    static Object spec(AlgorithmParameterSpec spec, String getter) {
        try {
            return spec.getClass().getMethod(getter).invoke(spec);
        } catch (Exception e) {
            throw new IllegalArgumentException(e);
        }
    }

    /** A certificate that only carries the public key of a stored pair. */
    static class PlainCertificate extends Certificate {
        final PublicKey key;

        PlainCertificate(PublicKey key) {
            super("X.509");
            this.key = key;
        }

        @Override public byte[] getEncoded() { return key.getEncoded(); }
        /**
         * Any key passes unchecked, while a real X.509 certificate throws on a signature that does
         * not match.
         */
        @Override public void verify(PublicKey key) { }
        @Override public void verify(PublicKey key, String sigProvider) { }
        @Override public String toString() { return "certificate of " + key; }
        @Override public PublicKey getPublicKey() { return key; }
    }

    public static class Store extends KeyStoreSpi {
        @Override public Key engineGetKey(String alias, char[] password) { return keys.get(alias); }
        @Override public Certificate[] engineGetCertificateChain(String alias) {
            return certs.containsKey(alias) ? new Certificate[]{certs.get(alias)} : null;
        }
        @Override public Certificate engineGetCertificate(String alias) { return certs.get(alias); }
        /**
         * No date is kept, where Android's store returns when the entry was made.
         */
        @Override public Date engineGetCreationDate(String alias) { return null; }
        @Override public void engineSetKeyEntry(String alias, Key key, char[] password, Certificate[] chain) {
            keys.put(alias, key);
            if (chain != null && chain.length > 0) certs.put(alias, chain[0]);
        }
        @Override public void engineSetKeyEntry(String alias, byte[] key, Certificate[] chain) {
            throw new UnsupportedOperationException();
        }
        @Override public void engineSetCertificateEntry(String alias, Certificate cert) { certs.put(alias, cert); }
        @Override public void engineDeleteEntry(String alias) {
            keys.remove(alias);
            certs.remove(alias);
        }
        @Override public Enumeration<String> engineAliases() { return Collections.enumeration(keys.keySet()); }
        @Override public boolean engineContainsAlias(String alias) { return keys.containsKey(alias); }
        @Override public int engineSize() { return keys.size(); }
        @Override public boolean engineIsKeyEntry(String alias) { return keys.containsKey(alias); }
        @Override public boolean engineIsCertificateEntry(String alias) { return false; }
        @Override public String engineGetCertificateAlias(Certificate cert) { return null; }
        /**
         * Streams are ignored here; Android's store refuses a non-null load stream and does not
         * support store.
         */
        @Override public void engineStore(OutputStream stream, char[] password) { }
        @Override public void engineLoad(InputStream stream, char[] password) { }

        @Override
        public KeyStore.Entry engineGetEntry(String alias, KeyStore.ProtectionParameter protection) {
            Key key = keys.get(alias);
            if (key instanceof PrivateKey) {
                return new KeyStore.PrivateKeyEntry((PrivateKey) key, engineGetCertificateChain(alias));
            }
            return key instanceof SecretKey ? new KeyStore.SecretKeyEntry((SecretKey) key) : null;
        }
    }

    public static class RsaGenerator extends KeyPairGeneratorSpi {
        String alias;
        int size = 2048;

        @Override public void initialize(int keysize, SecureRandom random) { size = keysize; }

        @Override
        public void initialize(AlgorithmParameterSpec params, SecureRandom random) {
            alias = (String) spec(params, "getKeystoreAlias");
            int keySize = (Integer) spec(params, "getKeySize");
            if (keySize > 0) size = keySize;
        }

        @Override
        public KeyPair generateKeyPair() {
            try {
                // The pair is an ordinary JDK software key, so the private key's encoding can be
                // read, unlike Android's, whose private keys give none.
                java.security.KeyPairGenerator generator = java.security.KeyPairGenerator.getInstance("RSA", "SunRsaSign");
                generator.initialize(size);
                KeyPair pair = generator.generateKeyPair();
                keys.put(alias, pair.getPrivate());
                certs.put(alias, new PlainCertificate(pair.getPublic()));
                return pair;
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
    }

    public static class AesGenerator extends KeyGeneratorSpi {
        String alias;
        int size = 256;

        @Override protected void engineInit(SecureRandom random) { }
        @Override protected void engineInit(int keysize, SecureRandom random) { size = keysize; }

        @Override
        protected void engineInit(AlgorithmParameterSpec params, SecureRandom random) {
            // Only alias and size are read; the spec's purposes, block modes and authentication
            // rules go unenforced, unlike on Android.
            alias = (String) spec(params, "getKeystoreAlias");
            int keySize = (Integer) spec(params, "getKeySize");
            if (keySize > 0) size = keySize;
        }

        @Override
        protected SecretKey engineGenerateKey() {
            try {
                javax.crypto.KeyGenerator generator = javax.crypto.KeyGenerator.getInstance("AES", "SunJCE");
                generator.init(size);
                SecretKey key = generator.generateKey();
                keys.put(alias, key);
                return key;
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
