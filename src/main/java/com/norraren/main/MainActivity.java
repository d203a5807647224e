package com.norraren.main;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.widget.Toast;

import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.norraren.contactus.ContactFragment;
import com.norraren.iakaun.IAkaunMainFragment;

import unnamed.LocaleHelper;

/** Main screen of the older version: hosts its pages, one at a time, in content_frame. */
public class MainActivity extends SherlockFragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.iakaun_host);
		if (savedInstanceState == null) {
			selectItem(0);
		}
	}

	/** Shows the page at the given position of the menu: 7 contact us, else i-Akaun (the start page). */
	public void selectItem(int position) {
		Fragment fragment = position == 7 ? new ContactFragment() : new IAkaunMainFragment();
		getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, fragment).commit();
	}

	/** "1" when the app is in Malay, else "0". */
	public String getLang() {
		return "ms".equals(LocaleHelper.getSavedLanguage(this, "en")) ? "1" : "0";
	}

	public void setCustomActionBarTitle(String title) {
		getSupportActionBar().setTitle(title);
	}

	/** Tells the user the request failed (code "1"-"5" or the given message) and offers a retry. */
	public void networkError(String code, String message) {
		showNetworkError(this, code, message);
		getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, new FragmentNoInternet()).commit();
	}

	/** Shared with IAkaunActivity. */
	public static void showNetworkError(Context context, String code, String message) {
		if (message == null) {
			int[] ids = {R.string.networkError1, R.string.networkError2, R.string.networkError3, R.string.networkError4, R.string.networkError5};
			int i = code != null && code.length() == 1 ? "12345".indexOf(code) : -1;
			message = context.getString(ids[i < 0 ? 4 : i]);
		}
		Toast.makeText(context, message, Toast.LENGTH_LONG).show();
	}

	public void restartActivity() {
		finish();
		startActivity(getIntent());
	}
}
