/*
 * Keeps the i-Akaun login in a private SharedPreferences file: a logged-in flag plus name, member
 * id, activity id and auth token. createLoginSession writes all of them in one commit, and
 * getUserDetails reads them back with null for any key not stored. logoutUser clears the file, and
 * the checkLogin it then calls starts MainActivity.
 */
package com.norraren.main;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.HashMap;

/** The i-Akaun login session, kept in SharedPreferences. */
public class SessionManager {

	private static final String PREF_NAME = "IAkaunSession";
	private static final String IS_LOGIN = "isLoggedIn";
	/**
	 * Order matters: createLoginSession writes its four arguments to these keys by index.
	 */
	private static final String[] KEYS = {"name", "memberId", "activityId", "authToken"};

	private final Context context;
	private final SharedPreferences pref;

	public SessionManager(Context context) {
		this.context = context;
		pref = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
	}

	public void createLoginSession(String name, String memberId, String activityId, String authToken) {
		pref.edit().putBoolean(IS_LOGIN, true).putString(KEYS[0], name).putString(KEYS[1], memberId)
				.putString(KEYS[2], activityId).putString(KEYS[3], authToken).commit();
	}

	public HashMap<String, String> getUserDetails() {
		HashMap<String, String> user = new HashMap<String, String>();
		for (String key : KEYS) {
			user.put(key, pref.getString(key, null));
		}
		return user;
	}

	public boolean isLoggedIn() {
		return pref.getBoolean(IS_LOGIN, false);
	}

	/** Sends the user back to the login screen when there is no session. */
	public void checkLogin() {
		if (!isLoggedIn()) {
			Intent i = new Intent(context, MainActivity.class);
			i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
			// NEW_TASK lets this start from a context that is not an activity; CLEAR_TOP removes
			// screens above an existing MainActivity.
			context.startActivity(i);
		}
	}

	/** Ends the session and returns to the login screen. */
	public void logoutUser() {
		// After the clear, isLoggedIn reads false, so the following checkLogin always starts
		// MainActivity.
		pref.edit().clear().commit();
		checkLogin();
	}
}
