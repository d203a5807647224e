package unnamed;

import android.content.Context;

import com.norraren.main.model.LoginProfile;

import io.realm.Realm;

/**
 * Saves and clears the stored login profile, the LoginProfile row whose id is "1".
 */
public class LoginProfileStore {

    // Keeps the row's other columns when it already exists.
    public static void saveUserId(String encryptedUserId) {
        try (Realm defaultRealm = Realm.getDefaultInstance()) {
            defaultRealm.executeTransaction(realm -> {
                LoginProfile profile = realm.where(LoginProfile.class).equalTo(LoginProfile.COL_ID, "1").findFirst();
                if (profile == null) {
                    profile = new LoginProfile();
                    profile.setId("1");
                }
                profile.realmSet$user_id(encryptedUserId);
                realm.copyToRealmOrUpdate(profile);
            });
        }
    }

    public static void clearSavedData() {
        LoginProfile.deleteProfile(null, null);
    }

    // Biometric login rests on the profile's secret key, device id and fingerprint status.
    public static void clearBiometricLogin(Context context) {
        LoginProfile.resetProfile(null, null);
    }
}
