/*
 * Hosts the i-Akaun pages in content_frame, starting with IAkaunMainFragment and swapping in
 * FragmentNoInternet after a failed request. Fragments call back into it for the language code
 * sent to the server, the action bar title, error reporting and a full restart.
 */
package com.norraren.iakaun;

import android.os.Bundle;

import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.norraren.main.FragmentNoInternet;
import com.norraren.main.MainActivity;
import com.norraren.main.R;

import unnamed.LocaleHelper;

/** i-Akaun screen of the older version, opened after login: hosts IAkaunMainFragment and the pages it opens. */
public class IAkaunActivity extends SherlockFragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.iakaun_host);
		// Only on a fresh start, because after a recreation the fragment manager restores the
		// shown page itself and a new replace would reset it to the main page.
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, new IAkaunMainFragment()).commit();
		}
	}

	/** "1" when the app is in Malay, else "0". */
	public String getLang() {
		return "ms".equals(LocaleHelper.getSavedLanguage(this, "en")) ? "1" : "0";
	}

	public void setCustomActionBarTitle(String title) {
		getSupportActionBar().setTitle(title);
	}

	public void networkError(String code, String message) {
		MainActivity.showNetworkError(this, code, message);
		getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, new FragmentNoInternet()).commit();
	}

	public void restartActivity() {
		// Finishing first and starting the same intent rebuilds the screen from scratch with its
		// original extras.
		finish();
		startActivity(getIntent());
	}
}
