/*
 * Shows the first step of a Shariah registration or revocation form, chosen by the "sr" argument,
 * and prefills it from the shared list in AppState.profileHeader.profileDetail. onCreateView binds
 * the views and copies that list into svr* fields and their editable twins, the edit* fields.
 * Mobile and email are typed, while race, religion and address come back from picker screens
 * through onActivityResult. Typed edits and picker results end in fieldValidation, which enables
 * Next only when every required field is filled and the email matches. Next calls validateProfile,
 * which posts the changed values, rebuilds the shared list from a "0000" reply and asks
 * ShariahApplicationActivity to switch to view 1.
 */
package com.norraren.main.view.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.fragment.app.Fragment;

import com.norraren.main.R;
import com.norraren.main.model.ProfileDetail;
import com.norraren.main.view.activity.EditProfile;
import com.norraren.main.view.activity.GeneralListActivity;
import com.norraren.main.view.activity.ShariahApplicationActivity;
import com.google.android.material.textfield.TextInputLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.AnalyticsHelper;
import unnamed.ApiErrorListener;
import unnamed.ApiResponseProcessor;
import unnamed.AppState;
import unnamed.JsonRequestHelper;
import unnamed.KeyboardUtils;
import unnamed.ScreenIds;
import unnamed.TextFieldBinder;
import unnamed.TraceHelper;
import androidx.appcompat.app.AlertDialog;

public class ShariahApplicationStep1Fragment extends Fragment {
	public static final String TAG = "ShariahRegisterStep1";

	/**
	 * Read from the "sr" argument in onCreateView. True selects the registration endpoints and
	 * screen id; false selects the revocation ones, which also show the status and effective-date
	 * rows.
	 */
	public boolean isRegisterSimpananShariah;

	public Button btnNext;
	public ProgressBar progressBar;

	/**
	 * Created with TAG; getProfile and validateProfile both post through this one helper.
	 */
	public JsonRequestHelper jsonHelper = new JsonRequestHelper(TAG);

	public View address;
	public View mobile;
	public View email;
	public View religion;
	public View race;

	public View name;
	public View epfNumber;

	public View tacMobile;

	public View status;
	public View effectiveDate;

	/**
	 * Values as last read from the shared profile list by setValueFromServer. They are the
	 * baseline that checkChanges and validateProfile compare the edit* values against.
	 */
	public String svrEmail = "";
	public String svrMobilePhone = "";
	public String svrName = "";
	public String svrTacMobile = "";
	public String svrEpfNumber = "";
	public String svrStatus = "";
	public String svrRace = "";
	public String svrRaceCode = "";
	public String svrReligion = "";
	public String svrReligionCode = "";
	public String svrAddress = "";

	/**
	 * svrEffective and svrStatus are filled only in revocation mode, from the "efd" and "sss"
	 * arguments; in registration mode they keep their initial values.
	 */
	public String svrEffective = "";

	/**
	 * The user's current choices, seeded from the svr* values in setValueFromServer and then
	 * updated by the mobile and email watchers and by the race and religion pickers. Address has
	 * no edit* copy, so an address change alone never counts as a change.
	 */
	public String editReligionCode = "";
	public String editRaceCode = "";
	public String editEmail = "";
	public String editMobilePhone = "";

	public TextView textviewNote;
	public TextView textviewNote2;

	public AppCompatEditText tv_mobile;
	public AppCompatEditText tv_email;
	public AppCompatEditText tv_race;
	public AppCompatEditText tv_religion;
	public AppCompatEditText tv_address;

	public AppCompatEditText tv_name;
	public AppCompatEditText tv_epfNumber;
	public AppCompatEditText tv_tacMobile;

	public TextInputLayout til_mobile;
	public TextInputLayout til_email;

	public TextInputLayout til_address;

	public LinearLayout linearLayoutMain;

	/**
	 * Static, so every instance of this fragment shares them: the latest dialog and its builder,
	 * kept so onDestroy can cancel a dialog still on screen.
	 */
	public static AlertDialog alert;
	public static AlertDialog.Builder builder;

	/**
	 * True when mobile, email, race code or religion code differs from its server value. For
	 * example, editing only the email makes it true, and typing the old email back makes it false
	 * again.
	 */
	private boolean checkChanges() {
		boolean isChange = false;

		isChange = !editMobilePhone.equals(svrMobilePhone) ||
				!editEmail.equals(svrEmail) ||
				!editRaceCode.equals(svrRaceCode) ||
				!editReligionCode.equals(svrReligionCode);
		return isChange;
	}

	private void fieldValidation() {
		boolean enable = true;
		if (Objects.requireNonNull(tv_address.getText()).toString().isEmpty()) {
			enable = false;
		}

		if (Objects.requireNonNull(tv_mobile.getText()).toString().isEmpty()) {
			enable = false;
		}

		if (Objects.requireNonNull(tv_email.getText()).toString().isEmpty()) {
			enable = false;
		} else if (!Patterns.EMAIL_ADDRESS.matcher(tv_email.getText().toString()).matches()) {
			enable = false;
		}

		if (Objects.requireNonNull(tv_race.getText()).toString().isEmpty()) {
			enable = false;
		}

		if (Objects.requireNonNull(tv_religion.getText()).toString().isEmpty()) {
			enable = false;
		}

		if (enable) {
			btnNext.setEnabled(true);
		} else {
			btnNext.setEnabled(false);
		}
	}

	/**
	 * Fragments need a public no-argument constructor so the system can recreate them; all inputs
	 * arrive through getArguments instead.
	 */
	public ShariahApplicationStep1Fragment() {

	}

	/**
	 * Loads the profile for the current mode with an empty request body. The progress bar is shown
	 * and Next disabled while waiting; the reply and error callbacks hide the bar again.
	 */
	private void getProfile() {
		try {
			progressBar.setVisibility(View.VISIBLE);
			btnNext.setEnabled(false);
			JSONObject json = new JSONObject();

			String url = (isRegisterSimpananShariah) ? "/m2/s/shariahRegistrationProfile" : "/m2/s/shariahRevocationProfile";

			// Both error callbacks re-run fieldValidation, so Next returns to whatever state the
			// current fields allow.
			jsonHelper.postRequest(url, json, new ApiErrorListener() {
				@Override
				public void onErrorResponse(JSONObject data) {
					try {
						progressBar.setVisibility(View.GONE);
						fieldValidation();
						String sta = data.optString("sta", "");
						builder = new AlertDialog.Builder(Objects.requireNonNull(getActivity()));
						// For sta "0002" or "MB312" the text sits in the nested hdr object; any
						// other code carries msg and tte at the top level. The builder assigned
						// just above is replaced inside showDialog.
						if (sta.equals("0002") || sta.equals("MB312")) {
							JSONObject hdr = data.getJSONObject("hdr");
							showDialog(hdr.optString("msg", ""), hdr.optString("tte", ""));
						} else {
							showDialog(data.optString("msg", ""), data.optString("tte", ""));
						}
					} catch (Exception e) {

					}
				}

				@Override
				public void onErrorRequest(String ttl, String msg) {
					progressBar.setVisibility(View.GONE);
					// showDialog takes the message first, so msg and ttl are passed in that order.
					fieldValidation();
					showDialog(msg, ttl);
				}

				@Override
				public void onFinishProcess(boolean success) {
				}
			}, new ApiResponseProcessor() {
				@Override
				public void process(boolean cached, JSONObject data, ApiErrorListener errorListener) {
					try {
						progressBar.setVisibility(View.GONE);

						String replyCode = data.getString("sta");

						// Only reply code "0000" is parsed into the profile; any other code is
						// shown as a dialog built from the top-level msg and tte.
						if (replyCode.equals("0000")) {
							linearLayoutMain.setVisibility(View.VISIBLE);
							JSONObject profileObject = null;

							// The shared list is replaced rather than appended to, so
							// setValueFromServer and later screens see only this reply's entries.
							AppState.profileHeader.profileDetail = new ArrayList<>();

							profileObject = data.optJSONObject("prf");
							// Each name in prf is a numeric string whose object supplies tte, vle
							// and vco for title, value and valueCode. A non-numeric name makes
							// Integer.parseInt throw, which lands in the catch that empties the
							// list.
							JSONArray names = Objects.requireNonNull(profileObject).names();

							for (int x = 0; x < Objects.requireNonNull(names).length(); x++) {
								String key = names.getString(x);
								JSONObject jsonObject = profileObject.getJSONObject(key);
								if (jsonObject != null) {
									ProfileDetail profileDetail = new ProfileDetail();

									profileDetail.key = Integer.parseInt(key);
									// optString returns a default string for a missing name rather
									// than null.
									if (jsonObject.optString("tte") != null && jsonObject.optString("vle") != null) {
										profileDetail.title = jsonObject.optString("tte");
										profileDetail.value = jsonObject.optString("vle");
									}
									if (jsonObject.optString("vco") != null)
										profileDetail.valueCode = jsonObject.optString("vco");

									// The entry with key 13 also keeps its whole JSON object in
									// addressObj.
									if (profileDetail.getKey() == 13) {
										profileDetail.addressObj = jsonObject;
									}

									AppState.profileHeader.profileDetail.add(profileDetail);
								}
							}

							// JSONObject.names() gives no guaranteed order, so the entries are
							// sorted by numeric key. setValueFromServer reads them by position and
							// depends on this order; for example, keys "10", "2" and "1" end up as
							// 1, 2 and 10 at positions 0, 1 and 2.
							Collections.sort(AppState.profileHeader.profileDetail, new Comparator<ProfileDetail>() {
								@Override
								public int compare(ProfileDetail o1, ProfileDetail o2) {
									return Integer.compare(o1.getKey(), o2.getKey());
								}
							});

							// The header's stt and msg replace the note texts that onCreateView
							// took from the arguments.
							JSONObject hdr = data.optJSONObject("hdr");
							textviewNote.setText(Objects.requireNonNull(hdr).getString("stt"));
							textviewNote2.setText(hdr.getString("msg"));

							setValueFromServer();
						} else {
							showDialog(data.optString("msg", ""), data.optString("tte", ""));
						}
					} catch (Exception ex) {
						// A parse failure leaves an empty shared list. A later setValueFromServer
						// call then throws on its first get, before assigning anything.
						AppState.profileHeader.profileDetail = new ArrayList<>();
						fieldValidation();
						showDialog(data.optString("msg", ""), data.optString("tte", ""));
					}
				}
			});
		} catch (Exception ex) {
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	/**
	 * Copies entries by list position, not by key. The positions assume the sorted list holds a
	 * fixed set of keys: with keys 1 to 14 present, position 4 is key 5 and position 10 is key 11.
	 * A list of fewer than 12 entries throws at get(10) or get(11), and the catch ends the method,
	 * leaving later fields and the button state as they were.
	 */
	private void setValueFromServer() {
		try {
			svrName = AppState.profileHeader.profileDetail.get(0).getValue();
			svrEpfNumber = AppState.profileHeader.profileDetail.get(1).getValue();
			svrRace = AppState.profileHeader.profileDetail.get(4).getValue();
			svrRaceCode = AppState.profileHeader.profileDetail.get(4).getValueCode();
			svrReligion = AppState.profileHeader.profileDetail.get(5).getValue();
			svrReligionCode = AppState.profileHeader.profileDetail.get(5).getValueCode();
			svrAddress = AppState.profileHeader.profileDetail.get(6).getValue();
			svrMobilePhone = AppState.profileHeader.profileDetail.get(10).getValue();
			svrTacMobile = AppState.profileHeader.profileDetail.get(11).getValue();
			svrEmail = AppState.profileHeader.profileDetail.get(7).getValue();

			ArrayList<ProfileDetail> profileDetail = AppState.profileHeader.profileDetail;

			// The status row first gets the "sss" argument under the Shariah-status label;
			// requireNonNull throws when the fragment has no arguments.
			String sss = Objects.requireNonNull(getArguments()).getString("sss");
			TextFieldBinder.bindField(status, getResources().getString(R.string.shariahRegShariahStatus), sss);

			TextFieldBinder.bindField(name, profileDetail.get(0).getTitle(), svrName);
			TextFieldBinder.bindField(epfNumber, profileDetail.get(1).getTitle(), svrEpfNumber);
			TextFieldBinder.bindField(tacMobile, profileDetail.get(11).getTitle(), svrTacMobile);
			TextFieldBinder.bindField(status, getResources().getString(R.string.shariahRegStatus), svrStatus);
			TextFieldBinder.bindField(effectiveDate, getResources().getString(R.string.shariahRegEffectiveDate), svrEffective);
			TextFieldBinder.bindEditField(address, tv_address, profileDetail.get(6).getTitle(), svrAddress);

			tv_name.setText(svrName);
			tv_epfNumber.setText(svrEpfNumber);
			tv_address.setText(svrAddress);
			tv_mobile.setText(svrMobilePhone);
			tv_email.setText(svrEmail);
			tv_religion.setText(svrReligion);
			tv_tacMobile.setText(svrTacMobile);

			// These seeds come after the setText calls, so they override anything attached
			// watchers wrote, and checkChanges stays false until the user edits something.
			editRaceCode = svrRaceCode;
			editReligionCode = svrReligionCode;
			editEmail = svrEmail;
			editMobilePhone = svrMobilePhone;

			// An empty race or religion gets the empty-field binding, which receives the edit text
			// and a true flag; a non-empty one gets a display-only binding.
			if (svrRace.isEmpty()) {
				TextFieldBinder.bindEmptyField(race, tv_race, profileDetail.get(4).getTitle(), svrRace, true);
			} else {
				TextFieldBinder.bindField(race, profileDetail.get(4).getTitle(), svrRace);
			}

			if (svrReligion.isEmpty()) {
				TextFieldBinder.bindEmptyField(religion, tv_religion, profileDetail.get(5).getTitle(), svrReligion, true);
			} else {
				TextFieldBinder.bindField(religion, profileDetail.get(5).getTitle(), svrReligion);

			}
			// Re-evaluates Next now that the fields hold the loaded text.
			fieldValidation();
		} catch (Exception ex) {
		}
	}

	/**
	 * Posts to the UI thread so any callback can call it, and returns early when the fragment is
	 * detached. An empty title leaves the dialog untitled. The dialog can't be cancelled by touch
	 * or back, so only OK closes it, and it is kept in the static alert for onDestroy.
	 */
	private void showDialog(String message, String title) {
		if (getActivity() == null)
			return;
		Objects.requireNonNull(getActivity()).runOnUiThread(() -> {
			try {
				builder = new AlertDialog.Builder(Objects.requireNonNull(getActivity()));
				builder.setMessage(message);

				if (!title.isEmpty())
					builder.setTitle(title);

				builder.setCancelable(false);
				builder.setPositiveButton(R.string.btnOk, (dialog, which) -> dialog.dismiss());

				alert = builder.create();

				alert.show();
			} catch (Exception e) {

			}
		});
	}

	/**
	 * Posts the profile-validate request for the current mode. With updateRequest false the body
	 * stays empty; with true only the values that differ from the server are added.
	 */
	private void validateProfile(boolean updateRequest) {
		try {
			String logMessage = "validateProfile upd:" + updateRequest;
			progressBar.setVisibility(View.VISIBLE);
			btnNext.setEnabled(false);
			JSONObject json = new JSONObject();

			String url = (isRegisterSimpananShariah) ? "/m2/s/shariahRegistrationProfileValidate" : "/m2/s/shariahRevocationProfileValidate";
			if (updateRequest) {
				if (!svrMobilePhone.equals(editMobilePhone)) {
					json.put("MOBILEHP", editMobilePhone);
				}

				if (!svrEmail.equals(editEmail)) {
					json.put("EMAIL", editEmail);
				}

				// Race and religion codes are sent as a pair: changing only the religion still
				// sends both rec and rac.
				if (!svrReligionCode.equals(editReligionCode) || !svrRaceCode.equals(editRaceCode)) {
					json.put("rec", editReligionCode);
					json.put("rac", editRaceCode);
				}
			}

			jsonHelper.postRequest(url, json, new ApiErrorListener() {
				@Override
				public void onErrorResponse(JSONObject data) {
					try {
						progressBar.setVisibility(View.GONE);
						fieldValidation();
						String sta = data.optString("sta", "");
						builder = new AlertDialog.Builder(Objects.requireNonNull(getActivity()));
						if (sta.equals("0002") || sta.equals("MB312")) {
							JSONObject hdr = data.getJSONObject("hdr");
							showDialog(hdr.optString("msg", ""), hdr.optString("tte", ""));
						} else {
							showDialog(data.optString("msg", ""), data.optString("tte", ""));
						}
					} catch (Exception e) {

					}
				}

				@Override
				public void onErrorRequest(String ttl, String msg) {

					progressBar.setVisibility(View.GONE);
					fieldValidation();
					showDialog(msg, ttl);
				}

				@Override
				public void onFinishProcess(boolean success) {
				}
			}, new ApiResponseProcessor() {
				@Override
				public void process(boolean cached, JSONObject data, ApiErrorListener errorListener) {
					try {
						progressBar.setVisibility(View.GONE);
						// Runs before parsing, so every reply re-enables Next when the fields
						// allow, including the reply that moves on to the next step.
						fieldValidation();

						String replyCode = data.getString("sta");
						JSONObject hdr;
						if (replyCode.equals("0000")) {
							AppState.profileHeader.profileDetail = new ArrayList<>();

							JSONObject profileObject;

							profileObject = data.optJSONObject("prf");
							JSONArray names = Objects.requireNonNull(profileObject).names();

							for (int x = 0; x < Objects.requireNonNull(names).length(); x++) {
								String key = names.getString(x);
								JSONObject jsonObject = profileObject.getJSONObject(key);

								if (jsonObject != null) {
									ProfileDetail profileDetail = new ProfileDetail();
									profileDetail.key = Integer.parseInt(key);
									if (jsonObject.optString("tte") != null && jsonObject.optString("vle") != null) {
										profileDetail.title = jsonObject.optString("tte");
										profileDetail.value = jsonObject.optString("vle");
									}
									if (jsonObject.optString("vco") != null)
										profileDetail.valueCode = jsonObject.optString("vco");

									if (profileDetail.getKey() == 13) {
										profileDetail.addressObj = jsonObject;
									}
									AppState.profileHeader.profileDetail.add(profileDetail);
								}
							}

							// After sorting, the whole reply is handed to
							// ShariahApplicationActivity along with view index 1; the cast throws
							// if the fragment is hosted by a different activity.
							Collections.sort(AppState.profileHeader.profileDetail, (o1, o2) -> Integer.compare(o1.getKey(), o2.getKey()));
							((ShariahApplicationActivity) Objects.requireNonNull(getActivity())).setFragmentView(1, data.toString());
						} else if (replyCode.equals("0002")) { // handle response error
							// For "0002" the message is taken from hdr.erg and the dialog is shown
							// without a title.
							hdr = data.getJSONObject("hdr");
							String msg = hdr.optString("erg", "");
							showDialog(msg, "");
						} else {
							showDialog(data.optString("msg", ""), data.optString("tte", ""));
						}
					} catch (Exception ex) {
						// Any parse failure, such as a non-numeric key, empties the shared list
						// before the reply's top-level message is shown.
						AppState.profileHeader.profileDetail = new ArrayList<>();
						showDialog(data.optString("msg", ""), data.optString("tte", ""));
					}
				}
			});
		} catch (Exception ex) {
		}
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Each compound row holds a tv_text edit text and a tv_hint TextInputLayout, which are
		// looked up inside that row.
		View contentView = inflater.inflate(R.layout.shariah_reg_step1, container, false);

		btnNext = contentView.findViewById(R.id.btnNext);
		btnNext.setText(R.string.shariahRegNext);

		progressBar = contentView.findViewById(R.id.progressBar);

		textviewNote = contentView.findViewById(R.id.textviewNote);
		textviewNote2 = contentView.findViewById(R.id.textviewNote2);

		address = contentView.findViewById(R.id.address);
		tv_address = address.findViewById(R.id.tv_text);
		til_address = address.findViewById(R.id.tv_hint);

		linearLayoutMain = contentView.findViewById(R.id.linearLayoutMain);

		// Arguments must be present: "sr" picks the mode and "stt"/"msg" seed the notes, while
		// revocation also reads "efd" and "sss".
		isRegisterSimpananShariah = Objects.requireNonNull(getArguments()).getBoolean("sr");

		mobile = contentView.findViewById(R.id.mobile);
		tv_mobile = mobile.findViewById(R.id.tv_text);
		tv_mobile.setEnabled(true);

		name = contentView.findViewById(R.id.name);
		tv_name = name.findViewById(R.id.tv_text);

		epfNumber = contentView.findViewById(R.id.epfNumber);
		tv_epfNumber = epfNumber.findViewById(R.id.tv_text);

		tacMobile = contentView.findViewById(R.id.tacMobile);
		tv_tacMobile = tacMobile.findViewById(R.id.tv_text);

		status = contentView.findViewById(R.id.status);
		effectiveDate = contentView.findViewById(R.id.effectiveDate);

		race = contentView.findViewById(R.id.race);
		tv_race = race.findViewById(R.id.tv_text);

		religion = contentView.findViewById(R.id.religion);
		tv_religion = religion.findViewById(R.id.tv_text);

		// The mobile field accepts digits only; the email field uses the email-address keyboard
		// variation.
		tv_mobile.setInputType(InputType.TYPE_CLASS_NUMBER);
		til_mobile = mobile.findViewById(R.id.tv_hint);
		til_mobile.setHint(getResources().getString(R.string.shariahRegContactMobile));

		email = contentView.findViewById(R.id.email);
		tv_email = email.findViewById(R.id.tv_text);
		tv_email.setEnabled(true);
		tv_email.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
		til_email = email.findViewById(R.id.tv_hint);
		til_email.setHint(getResources().getString(R.string.shariahRegContactEmail));

		if (isRegisterSimpananShariah) {
			AnalyticsHelper.logScreenView(ScreenIds.SHARIAH_REGISTRATION_STEP1);

			effectiveDate.setVisibility(View.GONE);
			status.setVisibility(View.GONE);
		} else {
			AnalyticsHelper.logScreenView(ScreenIds.SHARIAH_REVOCATION_STEP1);

			svrEffective = getArguments().getString("efd");
			svrStatus = getArguments().getString("sss");

			effectiveDate.setVisibility(View.VISIBLE);
			status.setVisibility(View.VISIBLE);
		}

		textviewNote.setText(getArguments().getString("stt"));
		textviewNote2.setText(getArguments().getString("msg"));

		// Fills the form from whatever list AppState currently holds. The listeners are attached
		// further down, so these setText calls fire no watcher.
		setValueFromServer();

		// Moving focus to the main layout hides the keyboard.
		linearLayoutMain.setOnFocusChangeListener((v, hasFocus) -> {
			if (hasFocus) {
				KeyboardUtils.hideKeyboard(getActivity(), Objects.requireNonNull(getActivity()).findViewById(android.R.id.content));
			}
		});

		// Touching the scroll view hides the keyboard when it is up; returning false lets the
		// scroll view still handle the touch.
		contentView.findViewById(R.id.scrollView).setOnTouchListener((v, event) -> {
			InputMethodManager imm = (InputMethodManager) Objects.requireNonNull(getActivity()).getSystemService(Context.INPUT_METHOD_SERVICE);
			if (Objects.requireNonNull(imm).isAcceptingText()) {
				imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
			}
			return false;
		});

		// Opens the list picker with type 2 and the current race code. Request code 2 is matched
		// in onActivityResult, which reads back "rac" and "rcn".
		tv_race.setOnClickListener(view -> {
			TraceHelper.trackClick(view);
			try {
				Intent myIntent = new Intent(getActivity(), GeneralListActivity.class);
				myIntent.putExtra("type", 2);
				myIntent.putExtra("rac", editRaceCode);
				startActivityForResult(myIntent, 2);
				Objects.requireNonNull(getActivity()).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
			} finally {
				TraceHelper.trackClickEnd();
			}
		});

		// Same flow as race, with type 3 and the religion code; the result comes back as "rec" and
		// "rln" under request code 3.
		tv_religion.setOnClickListener(view -> {
			TraceHelper.trackClick(view);
			try {
				Intent myIntent = new Intent(getActivity(), GeneralListActivity.class);
				myIntent.putExtra("type", 3);
				myIntent.putExtra("rec", editReligionCode);
				startActivityForResult(myIntent, 3);
				Objects.requireNonNull(getActivity()).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
			} finally {
				TraceHelper.trackClickEnd();
			}
		});

		// Address is edited on EditProfile with isContact false; its result, under request code 7,
		// replaces only the text.
		tv_address.setOnClickListener(view -> {
			TraceHelper.trackClick(view);
			try {
				Intent myIntent = new Intent(getActivity(), EditProfile.class);
				myIntent.putExtra("isContact", false);
				startActivityForResult(myIntent, 7);
				Objects.requireNonNull(getActivity()).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
			} finally {
				TraceHelper.trackClickEnd();
			}
		});

		// checkChanges decides whether validateProfile sends the edited values or an empty body.
		btnNext.setOnClickListener(view -> {
			TraceHelper.trackClick(view);
			try {
				if (checkChanges()) {
					validateProfile(true);
				} else {
					validateProfile(false);
				}
			} finally {
				TraceHelper.trackClickEnd();
			}
		});

		// Focusing the mobile field clears it for fresh entry, and leaving it empty restores the
		// server number. Clearing fires the watcher, so editMobilePhone becomes empty and Next
		// stays disabled until digits are typed or focus leaves.
		tv_mobile.setOnFocusChangeListener((v, hasFocus) -> {
			if (hasFocus) {
				tv_mobile.setText("");
			} else {
				if (Objects.requireNonNull(tv_mobile.getText()).length() <= 0) {
					tv_mobile.setText(svrMobilePhone);
				}
			}
		});

		// An empty mobile puts the layout in error state with a single-space message, hiding its
		// second child when it has exactly two. onTextChanged validates the view text before
		// afterTextChanged records editMobilePhone.
		tv_mobile.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				if (s.length() <= 0) {
					til_mobile.setErrorEnabled(true);
					if (til_mobile.getChildCount() == 2)
						til_mobile.getChildAt(1).setVisibility(View.GONE);
					til_mobile.setError(" ");
				} else {
					til_mobile.setErrorEnabled(false);
					til_mobile.setError(null);
				}
				fieldValidation();
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				editMobilePhone = s.toString();
			}
		});

		tv_email.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

				// Applies the same empty-or-pattern test as fieldValidation, so the error state
				// and the button agree.
				if (s.length() <= 0 || !Patterns.EMAIL_ADDRESS.matcher(Objects.requireNonNull(tv_email.getText()).toString()).matches()) {
					til_email.setErrorEnabled(true);
					if (til_email.getChildCount() == 2)
						til_email.getChildAt(1).setVisibility(View.GONE);
					til_email.setError(" ");
				} else {
					til_email.setErrorEnabled(false);
					til_email.setError(null);
				}

				fieldValidation();
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// editEmail follows every keystroke, so checkChanges compares against the live
				// text.
				editEmail = s.toString();
			}
		});

		// The race, religion and address watchers only toggle the error state and don't call
		// fieldValidation; picker results revalidate in onActivityResult instead.
		tv_race.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				TextInputLayout til = race.findViewById(R.id.tv_hint);
				if (s.length() <= 0) {
					til.setErrorEnabled(true);
					if (til.getChildCount() == 2)
						til.getChildAt(1).setVisibility(View.GONE);
					til.setError(" ");
				} else {
					til.setErrorEnabled(false);
					til.setError(null);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});

		tv_religion.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				TextInputLayout til = religion.findViewById(R.id.tv_hint);
				if (s.length() <= 0) {
					til.setErrorEnabled(true);
					if (til.getChildCount() == 2)
						til.getChildAt(1).setVisibility(View.GONE);
					til.setError(" ");
				} else {
					til.setErrorEnabled(false);
					til.setError(null);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});

		tv_address.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

				if (s.length() <= 0) {
					til_address.setErrorEnabled(true);
					if (til_address.getChildCount() == 2) {
						til_address.getChildAt(1).setVisibility(View.GONE);
					}
					til_address.setError(" ");
				} else {
					til_address.setErrorEnabled(false);
					til_address.setError(null);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});

		return contentView;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request codes 2, 3 and 7 match the race, religion and address launches. Only
		// SecurityException is caught around each case.
		switch (requestCode) {
			case 2: {
				try {
					// A cancelled pick leaves the stored code and text unchanged but still
					// revalidates.
					if (resultCode == Activity.RESULT_OK) {
						editRaceCode = data.getStringExtra("rac");
						tv_race.setText(data.getStringExtra("rcn"));
					}
					fieldValidation();
				} catch (SecurityException ex) {

				}
				break;
			}
			case 3: {
				try {
					if (resultCode == Activity.RESULT_OK) {
						editReligionCode = data.getStringExtra("rec");
						tv_religion.setText(data.getStringExtra("rln"));
					}
					fieldValidation();
				} catch (SecurityException ex) {

				}
				break;
			}
			case 7: {
				try {
					if (resultCode == Activity.RESULT_OK) {
						// Only the text changes and no edit* field is updated, so checkChanges is
						// unaffected by a new address.
						tv_address.setText(data.getStringExtra("ads"));
					}
					fieldValidation();
				} catch (SecurityException ex) {

				}
				break;
			}
		}
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onDestroy() {
		// Cancels the shared static dialog and clears both static references, so neither outlives
		// this fragment.
		if (alert != null)
			alert.cancel();
		alert = null;
		builder = null;
		super.onDestroy();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
}
