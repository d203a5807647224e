/*
 * Picks a LocationCipher implementation from cipherType and forwards encrypt and decrypt to it. A
 * new cipher is created on every call. For an unrecognised type, the error is logged and the input
 * string is returned unchanged.
 */
package unnamed;

import android.os.Build;

import com.huawei.location.lite.common.security.OpensslSm4Security;

public class LocationCipherProvider implements LocationCipher {
    public final int cipherType;

    public LocationCipherProvider(int cipherType) {
        this.cipherType = cipherType;
    }

    @Override
    public String encrypt(String sourceString, String cipherKey) {
        LocationCipher locationCipher = createCipher();
        if (locationCipher == null) {
            LocationLog.error("LocationSecurityManager", "locationCipher is null");
            return sourceString;
        }
        return locationCipher.encrypt(sourceString, cipherKey);
    }

    @Override
    public String decrypt(String sourceString, String decipherKey) {
        LocationCipher locationCipher = createCipher();
        if (locationCipher == null) {
            LocationLog.error("LocationSecurityManager", "locationCipher is null");
            return sourceString;
        }
        return locationCipher.decrypt(sourceString, decipherKey);
    }

    /**
     * Type 1 gives the legacy cipher and 2 the OpenSSL SM4 one. Type 3 gives the keystore cipher
     * on API 23 and later, otherwise the software one. Type 4 gives the software cipher, and any
     * other value gives null.
     */
    public final LocationCipher createCipher() {
        switch (cipherType) {
            case 1:
                return new LegacyLocationCipher();
            case 2:
                return new OpensslSm4Security();
            case 3:
                return (Build.VERSION.SDK_INT >= 23) ? new KeystoreLocationCipher() : new SoftwareLocationCipher();
            case 4:
                return new SoftwareLocationCipher();
            default:
                return null;
        }
    }
}
