/*
 * Drives a password sign-in screen for a user whose profile is already stored. onResume shows the
 * masked user ID, then either reuses the secret image and phrase cached in AppState or fetches
 * them through checkUserID, which caches them and calls showSecretPhrase. The login button sends
 * the typed password through checkPassword; a finished request either opens the terms screen or
 * reaches loginSuccessful, which finishes with RESULT_OK when notifications are enabled and
 * otherwise asks for notification permission. Error responses go to loginFail, whose dialog
 * depends on the status code, and failed requests go to retryErrorMessage, which can resend the
 * same request. All these paths toggle the same shared views: the login spinner, the input block,
 * and the logo and secret layouts.
 */
package com.norraren.main.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.app.NotificationManagerCompat;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.norraren.main.R;
import com.norraren.main.model.LoginProfile;
import com.norraren.main.utils.common.BaseContext;
import com.google.android.material.textfield.TextInputLayout;

import java.util.Objects;

import org.json.JSONObject;

import unnamed.AnalyticsHelper;
import unnamed.ApiErrorListener;
import unnamed.ApiResponseProcessor;
import unnamed.AppSessionManager;
import unnamed.AppState;
import unnamed.CacheCleaner;
import unnamed.ImageLoaderHolder;
import unnamed.JsonRequestHelper;
import unnamed.KeyStoreHelper;
import unnamed.KeyboardUtils;
import unnamed.ProfileProcessor;
import unnamed.ScreenIds;
import unnamed.SpinAnimation;
import unnamed.TextFormatter;
import unnamed.TraceHelper;

@SuppressWarnings({"SpellCheckingInspection", "deprecation"})
public class PasswordAuthenticationActivity extends BaseContext {
	// Used as the tag for every JsonRequestHelper built here, both the field below and the
	// per-call helper in checkUserID.
	public static final String TAG = "PasswordAuthentication";
	// Holds the latest dialog from askNotificationPermission or retryErrorMessage so onDestroy can
	// cancel it; the dialogs built in loginFail are not kept here.
	public AlertDialog alert;

	public ProgressBar progressBarLogin = null;
	public ProgressBar ProgressBarImage = null;

	public TextView textViewPhrase = null;
	public LinearLayout linearLayoutLoginInput = null;

	public AppCompatEditText textViewPassword = null;
	public AppCompatEditText textViewUserID = null;

	public FrameLayout frameSpace = null;
	public LinearLayout linearLayoutLogin, logoLayout, secretLayout;

	public NetworkImageView secretImage;

	// Kept as a field so onDestroy can cancel the password request and retryErrorMessage can
	// resend it.
	public JsonRequestHelper jsonHelperPassword = new JsonRequestHelper(TAG);
	public Button LoginBtn = null;
	public TextInputLayout passwordInputLayout;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.password_authentication);

		AnalyticsHelper.logScreenView(ScreenIds.PASSWORD_AUTH_SCREEN);

		passwordInputLayout = findViewById(R.id.passwordInputLayout);
		textViewPassword = findViewById(R.id.editTextPassword);
		LoginBtn = findViewById(R.id.buttonLogin);
		// Starts disabled; the text watchers below enable it once a field has text.
		LoginBtn.setEnabled(false);
		textViewUserID = findViewById(R.id.editTextUserId);

		progressBarLogin = findViewById(R.id.ProgressBarLogin);
		ProgressBarImage = findViewById(R.id.ProgressBarImage);
		textViewPhrase = findViewById(R.id.textViewPhase);
		linearLayoutLoginInput = findViewById(R.id.linearLayoutLoginInput);

		logoLayout = findViewById(R.id.ll_logo_layout);
		secretLayout = findViewById(R.id.ll_secret_layout);
		// Kept hidden until showSecretPhrase has both an image URL and a phrase, or an error or
		// cancel path reveals it.
		secretLayout.setVisibility(View.INVISIBLE);

		frameSpace = findViewById(R.id.frame_space);

		secretImage = findViewById(R.id.imageViewSecretImage);

		linearLayoutLogin = findViewById(R.id.LinearLayoutLogin);
		// When the outer login container takes focus, the keyboard is hidden.
		linearLayoutLogin.setOnFocusChangeListener((v, hasFocus) -> {
			String focusLog = "linearLayoutLogin hasFocus:" + hasFocus + " , textViewUserID: " + textViewUserID.isFocused();

			if (hasFocus) {
				KeyboardUtils.hideKeyboard(this, findViewById(android.R.id.content));
			}
		});

		// Hides the keyboard on each touch-down; returning false leaves the event to the scroll
		// view, so scrolling still works.
		findViewById(R.id.scrollViewLogin).setOnTouchListener((v, event) -> {
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				KeyboardUtils.hideKeyboard(this, findViewById(android.R.id.content));
			}
			return false;
		});

		// Removes the spacer while the soft keyboard is open so the inputs have room, and restores
		// it when the keyboard closes.
		KeyboardUtils.setOnKeyboardVisibilityListener(PasswordAuthenticationActivity.this, isOpen -> {
			if (isOpen) frameSpace.setVisibility(View.GONE);
			else frameSpace.setVisibility(View.VISIBLE);
		});

		// Each watcher sets the button from its own field alone, so the last edited field decides:
		// typing a password enables login, and emptying either field disables it. The text colour
		// is white in both branches.
		textViewUserID.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {}

			@Override
			public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
				if (charSequence.length() > 0) {
					LoginBtn.setEnabled(true);
					LoginBtn.setTextColor(Color.WHITE);
				} else {
					LoginBtn.setEnabled(false);
					LoginBtn.setTextColor(Color.WHITE);

				}
			}

			@Override
			public void afterTextChanged(Editable editable) {}
		});

		textViewPassword.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// This also runs when the error and finish callbacks clear the field with
				// setText(""), so every clear turns login off again.
				if (s.length() > 0) {
					LoginBtn.setEnabled(true);
					LoginBtn.setTextColor(Color.WHITE);
				} else {
					LoginBtn.setEnabled(false);
					LoginBtn.setTextColor(Color.WHITE);
				}
			}

			@Override
			public void afterTextChanged(Editable editable) {}
		});

		// Swaps the inputs for the login spinner and brings back the logo before sending; the
		// error and retry-cancel paths show the inputs and the secret layout again.
		LoginBtn.setOnClickListener(view -> {
			TraceHelper.onClickEnter(view);
			try {
				progressBarLogin.setVisibility(View.VISIBLE);
				linearLayoutLoginInput.setVisibility(View.INVISIBLE);
				KeyboardUtils.hideKeyboard(PasswordAuthenticationActivity.this, findViewById(android.R.id.content));
				AnalyticsHelper.logSelectContent(ScreenIds.CONTENT_TYPE_BUTTON, ScreenIds.CONTENT_ID_LOGIN, ScreenIds.CONTENT_LABEL);

				secretLayout.setVisibility(View.INVISIBLE);
				logoLayout.setVisibility(View.VISIBLE);

				checkPassword();
			} finally {
				TraceHelper.onClickExit();
			}
		});

		View btnCancel = findViewById(R.id.btnCancel);
		// Routed through onBackPressed so the keyboard is hidden before the screen closes.
		btnCancel.setOnClickListener(view -> {
			TraceHelper.onClickEnter(view);
			try {
				onBackPressed();
			} finally {
				TraceHelper.onClickExit();
			}
		});
	}

	@Override
	public void onResume() {
		super.onResume();

		LoginProfile loginProfile = LoginProfile.getLoginProfile();
		// With no stored profile, no ID is filled in and no secret request is made.
		if (loginProfile != null) {
			String userId = KeyStoreHelper.decrypt(loginProfile.realmGet$user_id());
			// The field gets only the masked form, while checkUserID is sent the plain decrypted
			// ID.
			textViewUserID.setText(TextFormatter.maskUserId(userId));

			textViewUserID.setEnabled(false);
			// Needed after setText above, because that call fires the user ID watcher, which
			// enables the button for the non-empty masked text; login stays off until a password
			// is typed.
			LoginBtn.setEnabled(false);

			// AppState.secretImageUrl holds the secret image URL and AppState.secretPhrase the phrase, as
			// stored by checkUserID. The server is asked only when both are empty. If just one is
			// empty, showSecretPhrase is called and shows nothing.
			String imgUrl = AppState.secretImageUrl;
			String phrase = AppState.secretPhrase;

			if (imgUrl.isEmpty() && phrase.isEmpty()) checkUserID(userId);
			else showSecretPhrase(imgUrl, phrase);
		}
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onDestroy() {
		// Cancels the pending password request and any kept dialog before teardown, so neither
		// outlives the screen.
		if (jsonHelperPassword != null) jsonHelperPassword.cancelRequests();
		if (alert != null) alert.cancel();

		super.onDestroy();
	}

	@Override
	public void onBackPressed() {
		KeyboardUtils.hideKeyboard(this, findViewById(android.R.id.content));
		super.onBackPressed();
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	// Posts the plain user ID as "uid". A new helper is built for each call and captured by the
	// retry callback, so Try again resends this same request.
	private void checkUserID(String id) {
		try {
			JsonRequestHelper jsonHelperUserID = new JsonRequestHelper(TAG);
			JSONObject body = new JSONObject();

			body.put("uid", id);

			jsonHelperUserID.postRequest("/m2/postSecureImage", body, new ApiErrorListener() {
				@Override
				public void onErrorResponse(JSONObject error) {
					loginFail(error.optString("msg", ""), PasswordAuthenticationActivity.this, error.optString("sta", ""), error.optString("tte", ""));
				}

				@Override
				public void onErrorRequest(String tte, String imgUrlUrl) {
					retryErrorMessage(jsonHelperUserID, tte, imgUrlUrl, PasswordAuthenticationActivity.this);
				}

				@Override
				public void onFinishProcess(boolean showResponse) {}
			}, new ApiResponseProcessor() {
				@Override
				public void process(boolean cached, JSONObject response, ApiErrorListener callback) {
					// Both values are cached in AppState, so a later onResume or recreate shows
					// them without asking the server again.
					String phrase = response.optString("phs");
					// The "img" path is appended after "/m2" on the image host (the norraren.host
					// setting when set), so "/a.png" becomes ".../m2/a.png". A missing "img" still
					// yields a non-empty URL, but an empty "phs" keeps showSecretPhrase from showing
					// anything.
					String imgUrl = AppState.secretImageUrl = System.getProperty("norraren.host", "https://secure.portal.example") + "/m2" + response.optString("img");
					AppState.secretPhrase = phrase;
					showSecretPhrase(imgUrl, phrase);
				}
			});
		} catch (Exception e) {
		}
	}

	// Sends the trimmed password as "pwd" and hands the response to ProfileProcessor. Each of the
	// three listener callbacks clears the password field.
	private void checkPassword() {
		try {
			// A null Editable throws here, and the catch below drops the request without sending
			// it.
			String password = Objects.requireNonNull(textViewPassword.getText()).toString().trim();
			JSONObject body = new JSONObject();
			body.put("pwd", password);

			jsonHelperPassword.postRequest("/m2/s/postAuthPassword", body, new ApiErrorListener() {
				@Override
				public void onErrorResponse(JSONObject error) {
					textViewPassword.setText("");
					String msg = error.optString("msg", "");
					String sta = error.optString("sta", "");
					String tte = error.optString("tte", "");

					loginFail(msg, PasswordAuthenticationActivity.this, sta, tte);
				}

				@Override
				public void onErrorRequest(String tte, String msg) {
					textViewPassword.setText("");
					retryErrorMessage(jsonHelperPassword, tte, msg, PasswordAuthenticationActivity.this);
				}

				@Override
				public void onFinishProcess(boolean showResponse) {
					// A finished request clears the password field. A non-empty AppState.pendingTermsText
					// sends the user to TermsAndConditions (request 109) instead of finishing
					// here.
					AppState.lastLoginBiometric = false;
					textViewPassword.setText("");

					String pendingTerms = AppState.pendingTermsText;
					if (pendingTerms != null && !pendingTerms.isEmpty()) {
						Intent intent = new Intent(PasswordAuthenticationActivity.this, TermsAndConditions.class);
						startActivityForResult(intent, 109);
					} else loginSuccessful(PasswordAuthenticationActivity.this);
				}
			}, new ProfileProcessor());
		} catch (Exception e) {
		}
	}

	// Shown after login when notifications are off. Go to settings opens the settings screen with
	// request code 1008 and does not finish this screen; Cancel finishes the login the same way
	// loginSuccessful does, by toggling the session flag, setting RESULT_OK and finishing.
	private void askNotificationPermission(Activity context) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setCustomTitle(TextFormatter.formatTitle(this, getResources().getString(R.string.notificationPermissionTitle)));
		builder.setMessage(R.string.notificationPermissionMessage);
		builder.setPositiveButton(R.string.PushNotificationGoToSetting, (dialog, which) -> {
			// From LOLLIPOP on, the notification-settings action is sent with both the raw
			// package/uid extras and EXTRA_APP_PACKAGE; older releases get the app details page
			// through a "package:" URI instead.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
				Intent intent = new Intent();
				intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
				intent.putExtra("app_package", context.getPackageName());
				intent.putExtra("app_uid", context.getApplicationInfo().uid);
				intent.putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName());
				context.startActivityForResult(intent, 1008);
			} else {
				Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
				intent.setData(Uri.parse("package:" + context.getPackageName()));
				context.startActivityForResult(intent, 1008);
			}
		});
		builder.setNegativeButton(R.string.btnCancel, (dialog, which) -> {
			dialog.cancel();
			AppSessionManager.toggleSessionFlag();
			context.setResult(Activity.RESULT_OK, new Intent());
			context.finish();
		});
		alert = builder.create();
		alert.show();
	}

	// Finishes with RESULT_OK only when notifications are enabled; otherwise the permission dialog
	// decides how the screen ends.
	private void loginSuccessful(Activity context) {
		try {
			AnalyticsHelper.logSelectContent(ScreenIds.CONTENT_TYPE_BUTTON, ScreenIds.CONTENT_ID_LOGIN_SUCCESS, ScreenIds.CONTENT_LABEL);
			boolean isNotificationEnable = NotificationManagerCompat.from(context).areNotificationsEnabled();
			if (isNotificationEnable) {
				AppSessionManager.toggleSessionFlag();
				setResult(RESULT_OK, new Intent());
				finish();
			} else askNotificationPermission(context);
		} catch (Exception ignored) {
		}
	}

	// Builds the dialog inside runOnUiThread, so this can be called from any thread. The dialog
	// cannot be cancelled, so one of its buttons must be pressed.
	private void loginFail(String msg, Activity context, String sta, String ttl) {
		try {
			context.runOnUiThread(() -> {
				progressBarLogin.setVisibility(View.GONE);
				AlertDialog.Builder builder = new AlertDialog.Builder(context);
				builder.setCustomTitle(TextFormatter.formatTitle(context, ttl));
				builder.setCancelable(false);
				builder.setMessage(msg);

				progressBarLogin.setVisibility(View.GONE);
				linearLayoutLoginInput.setVisibility(View.VISIBLE);

				// MB012 and MB015 reveal the secret layout and offer either the first-login URL or
				// the reset-password screen. MB010 and 8800 delete the stored profile and log out,
				// and MB010 also clears the cache first. Any other code recreates the activity.
				switch (sta) {
					case "MB012":
						logoLayout.setVisibility(View.INVISIBLE);
						secretLayout.setVisibility(View.VISIBLE);

						builder.setPositiveButton(R.string.btnCancel, (dialog, which) -> dialog.dismiss());
						builder.setNegativeButton(R.string.btnLoginHere, (dialog, which) -> {
							dialog.dismiss();
							Intent intent = new Intent(Intent.ACTION_VIEW);
							intent.setData(Uri.parse(context.getResources().getString(R.string.URLFirstTimeLogin)));
							startActivity(intent);
						});
						break;
					case "MB010":
						builder.setNegativeButton(R.string.btnOk, (dialog, which) -> {
							dialog.dismiss();
							CacheCleaner.clear();

							// Logout to home happens whether the profile delete succeeds or fails.
							LoginProfile.deleteProfile(() -> AppSessionManager.logoutToHome(), error -> {
								AppSessionManager.logoutToHome();
							});
						});
						break;
					case "MB015":
						logoLayout.setVisibility(View.INVISIBLE);
						secretLayout.setVisibility(View.VISIBLE);
						builder.setPositiveButton(R.string.btnOk, (dialog, which) -> dialog.dismiss());
						builder.setNegativeButton(R.string.btnResetPwd, (dialog, which) -> {
							dialog.dismiss();
							startActivity(new Intent(this, ResetPasswordStep1.class));
						});
						break;
					case "8800":
						builder.setNegativeButton(R.string.btnOk, (dialog, which) -> {
							dialog.dismiss();
							LoginProfile.deleteProfile(() -> AppSessionManager.logoutToHome(), error -> {
								AppSessionManager.logoutToHome();
							});
						});
						break;
					default:
						builder.setNegativeButton(R.string.btnOk, (dialog, which) -> {
							dialog.dismiss();
							// Recreating reruns onCreate and onResume, which reuse the cached
							// image and phrase from AppState.
							context.recreate();
						});
						break;
				}
				builder.create().show();
			});
		} catch (Exception e) {
		}
	}

	// Try again resends through the given helper and leaves the spinner showing; Cancel brings
	// back the inputs and the secret layout. Backing out of the dialog runs neither button.
	private void retryErrorMessage(final JsonRequestHelper jsonHelper, String title, String msg, final Activity context) {
		try {
			AlertDialog.Builder builder = new AlertDialog.Builder(context);
			// Repeated text is shown only once: with title "Timeout" and message "Timeout" the
			// dialog has only a message, while with "Error" and "Timeout" it has both.
			if (!title.equals(msg)) builder.setCustomTitle(TextFormatter.formatTitle(context, title));

			builder.setMessage(msg);

			builder.setPositiveButton(R.string.btnTryAgain, (dialogInterface, i) -> {
				jsonHelper.retryRequest();
				dialogInterface.dismiss();
			});
			builder.setNeutralButton(R.string.btnCancel, (dialogInterface, i) -> {
				dialogInterface.dismiss();
				progressBarLogin.setVisibility(View.GONE);
				linearLayoutLoginInput.setVisibility(View.VISIBLE);

				logoLayout.setVisibility(View.INVISIBLE);
				secretLayout.setVisibility(View.VISIBLE);
			});

			builder.setCancelable(true);
			alert = builder.create();
			alert.show();
		} catch (Exception e) {
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}

	private void loadImage(String imgUrl) {
		ImageView imageView = secretImage;
		// SpinAnimation is given half the view's current size, for example 100 and 100 for a
		// 200x200 view, or 0 and 0 if the view has not been laid out yet.
		SpinAnimation spinAnimation = new SpinAnimation(ProgressBarImage, imageView, imageView.getWidth() / 2, imageView.getHeight() / 2);

		ImageLoader loader = ImageLoaderHolder.getImageLoader();
		// The listener shows white_box while the image loads and the system alert icon if the load
		// fails.
		loader.get(imgUrl, ImageLoader.getImageListener(imageView, R.drawable.white_box, android.R.drawable.ic_dialog_alert));

		secretImage.setImageUrl(imgUrl, loader);
		ProgressBarImage.startAnimation(spinAnimation);
	}

	// Posts to a Handler on the calling thread's looper, so the views change on a later pass of
	// that loop rather than inline. The screen changes only when both the URL and the phrase are
	// non-empty.
	public void showSecretPhrase(final String imgUrl, final String phrase) {
		Handler handler = new Handler();
		handler.post(() -> {
			if (imgUrl.length() > 0 && phrase.length() > 0) {
				progressBarLogin.setVisibility(View.GONE);
				textViewPhrase.setText(phrase);
				linearLayoutLoginInput.setVisibility(View.VISIBLE);

				logoLayout.setVisibility(View.INVISIBLE);
				secretLayout.setVisibility(View.VISIBLE);

				loadImage(imgUrl);
			}
		});
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Wraps the default handling in trace enter/exit calls; the finally block makes the exit
		// call run even if the default handling throws.
		TraceHelper.onOptionsItemSelectedEnter(item);
		try {
			return super.onOptionsItemSelected(item);
		} finally {
			TraceHelper.onOptionsItemSelectedExit();
		}
	}
}
