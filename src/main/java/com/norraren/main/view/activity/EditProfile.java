/*
 * Lets the user edit either their contact details (email and phone numbers) or their postal
 * address, and posts the change to the server. The launching intent decides which section is
 * shown. onCreate copies the cached profile in AppState.profileHeader into the svr* fields through
 * setValueFromServer, binds those values to the input rows and seeds the edit* selections. The
 * country, state and city values are picked on GeneralListActivity and come back through
 * onActivityResult. The save button checks the visible section and calls postUpdateAddress or
 * postUpdateProfile, whose callbacks open showDialog, where pressing OK sets the activity result
 * and finishes; a successful address update also rebuilds the cached profile list through
 * updateLocalProfile.
 */
package com.norraren.main.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Patterns;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.Toolbar;

import com.norraren.main.R;
import com.norraren.main.model.ProfileDetail;
import com.norraren.main.utils.common.BaseContext;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.textfield.TextInputLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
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

public class EditProfile extends BaseContext {

    public static final String TAG = "EditProfile";
    public ProgressBar progressBar;
    /**
     * Static, so the dialog and its builder are shared across instances; onDestroy cancels the
     * dialog and clears both, and each onCreate creates a new builder that showDialog needs before
     * it can run.
     */
    public static AlertDialog alert;
    public static AlertDialog.Builder builder;
    /**
     * Row containers from the layout; each holds a tv_text edit field and a tv_hint
     * TextInputLayout, which onCreate looks up inside each row by those same ids.
     */
    public View country;
    public View addressLine1;
    public View addressLine2;
    public View addressLine3;
    public View addressLine4;
    public View addressLine5;
    public View postcode;
    public View state;
    public View city;
    public View email;
    public View homePhone;
    public View officePhone;
    public View mobilePhone;
    public AppCompatEditText tv_country;
    public AppCompatEditText tv_addressLine1;
    public AppCompatEditText tv_addressLine2;
    public AppCompatEditText tv_addressLine3;
    public AppCompatEditText tv_addressLine4;
    public AppCompatEditText tv_addressLine5;
    public AppCompatEditText tv_postcode;
    public AppCompatEditText tv_state;
    public AppCompatEditText tv_city;
    public AppCompatEditText tv_email;
    public AppCompatEditText tv_homePhone;
    public AppCompatEditText tv_officePhone;
    public AppCompatEditText tv_mobilePhone;
    public TextInputLayout til_addressLine1;
    public TextInputLayout til_addressLine2;
    public TextInputLayout til_postcode;
    public TextInputLayout til_city;
    public TextInputLayout til_state;
    public TextInputLayout til_email;
    public TextInputLayout til_MobilePhone;
    public JsonRequestHelper jsonHelper = null;
    /**
     * Values read from the cached profile by setValueFromServer before the rows are bound;
     * svrMobilePhone is also the value restored when the mobile field loses focus while empty.
     */
    public String svrAddr_1, svrAddr_2, svrAddr_3, svrAddr_4 = "", svrAddr_5 = "", svrPostcode, svrCountryName, svrStateName = "", svrCity, svrCountryCode, svrStateCode = "";
    public String svrEmail = "", svrMobilePhone = "", svrHomePhone = "", svrOfficePhone = "";
    /**
     * The current country, state and city selections, seeded from the svr* values and replaced by
     * onActivityResult; the codes, not the displayed names, go to the server and to the list
     * screen.
     */
    public String editCountryCode = "", editCountryName = "", editStateCode = "", editStateName = "", editCityName = "";
    /**
     * Sends both the address and the contact update requests, with the activity tag passed at
     * construction.
     */
    public JsonRequestHelper jsonHelperQuestion = new JsonRequestHelper(TAG);

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        AnalyticsHelper.logScreenView(ScreenIds.EDIT_PROFILE);

        setContentView(R.layout.edit_profile);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // requireNonNull makes a missing action bar fail here at startup instead of at a later
        // call.
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);

        CollapsingToolbarLayout collapsingToolbar = findViewById(R.id.collapsing_toolbar_layout);
        collapsingToolbar.setTitle(getResources().getString(R.string.profileTitle));

        // Must run before the bind calls below, because they take the svr* values as each row's
        // initial text.
        setValueFromServer();

        final Button submit = findViewById(R.id.btnSave);
        progressBar = findViewById(R.id.progressBar);

        // A new builder per onCreate replaces the static one left by any earlier instance of this
        // screen.
        builder = new AlertDialog.Builder(this);

        country = findViewById(R.id.country);
        addressLine1 = findViewById(R.id.addressLine1);
        addressLine2 = findViewById(R.id.addressLine2);
        addressLine3 = findViewById(R.id.addressLine3);
        addressLine4 = findViewById(R.id.addressLine4);
        addressLine5 = findViewById(R.id.addressLine5);
        postcode = findViewById(R.id.postcode);
        state = findViewById(R.id.state);
        city = findViewById(R.id.city);
        email = findViewById(R.id.email);
        homePhone = findViewById(R.id.homePhone);
        officePhone = findViewById(R.id.officePhone);
        mobilePhone = findViewById(R.id.mobilePhone);

        // Every row uses the same child ids, so each lookup is scoped to its own row view rather
        // than to the whole activity.
        tv_country = country.findViewById(R.id.tv_text);
        tv_addressLine1 = addressLine1.findViewById(R.id.tv_text);
        tv_addressLine2 = addressLine2.findViewById(R.id.tv_text);
        tv_addressLine3 = addressLine3.findViewById(R.id.tv_text);
        tv_addressLine4 = addressLine4.findViewById(R.id.tv_text);
        tv_addressLine5 = addressLine5.findViewById(R.id.tv_text);
        tv_postcode = postcode.findViewById(R.id.tv_text);
        tv_city = city.findViewById(R.id.tv_text);
        tv_state = state.findViewById(R.id.tv_text);
        tv_email = email.findViewById(R.id.tv_text);
        tv_homePhone = homePhone.findViewById(R.id.tv_text);
        tv_officePhone = officePhone.findViewById(R.id.tv_text);
        tv_mobilePhone = mobilePhone.findViewById(R.id.tv_text);

        til_addressLine1 = addressLine1.findViewById(R.id.tv_hint);
        til_addressLine2 = addressLine2.findViewById(R.id.tv_hint);
        til_postcode = postcode.findViewById(R.id.tv_hint);
        til_MobilePhone = mobilePhone.findViewById(R.id.tv_hint);
        til_email = email.findViewById(R.id.tv_hint);
        til_city = city.findViewById(R.id.tv_hint);
        til_state = state.findViewById(R.id.tv_hint);

        // bind and set validation
        TextFieldBinder.bindField(country, tv_country, getResources().getString(R.string.profileCountry), svrCountryName, false);
        TextFieldBinder.bindFieldWithValidation(addressLine1, tv_addressLine1, getResources().getString(R.string.profileAddress1), "general", svrAddr_1);
        TextFieldBinder.bindFieldWithValidation(addressLine1, tv_addressLine1, getResources().getString(R.string.profileAddress1), "general", svrAddr_1);
        TextFieldBinder.bindFieldWithValidation(addressLine2, tv_addressLine2, getResources().getString(R.string.profileAddress2), "general", svrAddr_2);
        TextFieldBinder.bindFieldWithValidation(addressLine3, tv_addressLine3, getResources().getString(R.string.profileAddress3), "general", svrAddr_3);
        TextFieldBinder.bindFieldWithValidation(addressLine4, tv_addressLine4, getResources().getString(R.string.profileAddress4), "general", svrAddr_4);
        TextFieldBinder.bindFieldWithValidation(addressLine5, tv_addressLine5, getResources().getString(R.string.profileAddress5), "general", svrAddr_5);
        // The fourth argument picks the validation kind ("general", "postcode", "email" or
        // "phone") applied by TextFieldBinder; country, state and city use bindField instead,
        // since the pickers below fill them.
        TextFieldBinder.bindFieldWithValidation(postcode, tv_postcode, getResources().getString(R.string.profilePostcode), "postcode", svrPostcode);
        TextFieldBinder.bindField(state, tv_state, getResources().getString(R.string.profileState), svrStateName, false);
        TextFieldBinder.bindField(city, tv_city, getResources().getString(R.string.profileCity), svrCity, false);
        TextFieldBinder.bindFieldWithValidation(email, tv_email, getResources().getString(R.string.profileEmail), "email", svrEmail);
        TextFieldBinder.bindFieldWithValidation(mobilePhone, tv_mobilePhone, getResources().getString(R.string.profileMobilePhone), "phone", svrMobilePhone);
        TextFieldBinder.bindFieldWithValidation(homePhone, tv_homePhone, getResources().getString(R.string.profileHomePhone), "phone", svrHomePhone);
        TextFieldBinder.bindFieldWithValidation(officePhone, tv_officePhone, getResources().getString(R.string.profileOfficePhone), "phone", svrOfficePhone);

        // Shows or hides postcode, state and city for the cached country name before any picker
        // result arrives.
        setView(svrCountryName);
        // Seeding the edit* values means a save without any picker change resends the cached codes
        // and names.
        editCountryCode = svrCountryCode;
        editCountryName = svrCountryName;
        editStateCode = svrStateCode;
        editStateName = svrStateName;
        editCityName = svrCity;

        // Focusing the main layout hides the soft keyboard for the content view.
        findViewById(R.id.linearLayoutMain).setOnFocusChangeListener((view, hasFocus) -> {
            if (hasFocus) KeyboardUtils.hideKeyboard(EditProfile.this, findViewById(android.R.id.content));
        });

        // Returns false so the scroll view still receives the touch and scrolls; the keyboard is
        // only dismissed when it is accepting text.
        findViewById(R.id.scrollView).setOnTouchListener((view, motionEvent) -> {
            InputMethodManager imm= (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
            if (Objects.requireNonNull(imm).isAcceptingText()) { // verify if the soft
                // keyboard is open
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
            return false;
        });

        // An intent without extras, or with isContact true, shows the contact section; any other
        // intent with extras shows the address section. The submit handler tests the same
        // condition in negated form, so the request sent matches the visible section.
        if (getIntent().getExtras() == null||getIntent().getBooleanExtra("isContact", false)) {
            findViewById(R.id.rl_contact).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.rl_address).setVisibility(View.VISIBLE);
        }

        // Opens the shared list screen with type 1 and the current country code under "coc";
        // request code 1 matches the country case in onActivityResult.
        tv_country.setOnClickListener(view -> {
            TraceHelper.beginTrace(view);
            try {
                Intent goToCountry = new Intent(EditProfile.this, GeneralListActivity.class);
                goToCountry.putExtra("type", 1);
                goToCountry.putExtra("coc", editCountryCode);
                startActivityForResult(goToCountry, 1);
                overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
            }
            finally {
                TraceHelper.endTrace();
            }
        });

        tv_addressLine1.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() <= 0) {
                    til_addressLine1.setErrorEnabled(true);
                    til_addressLine1.setError(String.format(getString(R.string.mandatoryFieldMessage), getString(R.string.profileAddress1)));
                } else {
                    til_addressLine1.setErrorEnabled(false);
                    til_addressLine1.setError(null);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        tv_addressLine2.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() <= 0) {
                    til_addressLine2.setErrorEnabled(true);
                    til_addressLine2.setError(String.format(getString(R.string.mandatoryFieldMessage), getString(R.string.profileAddress2)));
                } else {
                    til_addressLine2.setErrorEnabled(false);
                    til_addressLine2.setError(null);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Type and request code 5 select the state list; the current state code is passed under
        // "ste".
        tv_state.setOnClickListener(view -> {
            TraceHelper.beginTrace(view);
            try {
                Intent goToState = new Intent(EditProfile.this, GeneralListActivity.class);
                goToState.putExtra("type", 5);
                goToState.putExtra("ste", editStateCode);
                startActivityForResult(goToState, 5);
                overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
            }
            finally {
                TraceHelper.endTrace();
            }
        });

        // City needs a state: while the state field is empty it flags state as mandatory and shows
        // a toast instead of opening the list. Otherwise type 6 is sent with both the current city
        // name and state code.
        tv_city.setOnClickListener(view -> {
            TraceHelper.beginTrace(view);
            try {
                if (Objects.requireNonNull(tv_state.getText()).toString().isEmpty()) {
                    til_state.setError(String.format(getString(R.string.mandatoryFieldMessage), getString(R.string.profileState)));
                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.profileEmptyState), Toast.LENGTH_SHORT).show();
                } else {
                    Intent goToCity = new Intent(EditProfile.this, GeneralListActivity.class);
                    goToCity.putExtra("type", 6);
                    goToCity.putExtra("cty", editCityName);
                    goToCity.putExtra("ste", editStateCode);
                    startActivityForResult(goToCity, 6);
                    overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                }
            }
            finally {
                TraceHelper.endTrace();
            }
        });

        // Postcode needs at least five characters: "4300" shows the error, "43000" clears it. When
        // the layout has exactly two children the second is hidden before the error is set.
        tv_postcode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() < 5) {
                    til_postcode.setErrorEnabled(true);
                    if (til_postcode.getChildCount() == 2) { // hide the layout's second child
                        til_postcode.getChildAt(1).setVisibility(View.GONE);
                    }
                    til_postcode.setError(String.format(getString(R.string.mandatoryFieldMessage), getString(R.string.profilePostcode)));
                } else {
                    til_postcode.setErrorEnabled(false);
                    til_postcode.setError(null);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        tv_email.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() > 0 && Patterns.EMAIL_ADDRESS.matcher(Objects.requireNonNull(tv_email.getText()).toString()).matches()) {
                    til_email.setErrorEnabled(false);
                    til_email.setError(null);
                } else {
                    til_email.setErrorEnabled(true);
                    if (til_email.getChildCount() == 2) { // hide the layout's second child
                        til_email.getChildAt(1).setVisibility(View.GONE);
                    }
                    til_email.setError(String.format(getString(R.string.mandatoryFieldMessage), getString(R.string.profileEmail)));
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Gaining focus clears the mobile number for fresh entry; losing focus with nothing typed
        // restores svrMobilePhone, so tapping in and out leaves the number unchanged.
        tv_mobilePhone.setOnFocusChangeListener((view, hasFocus) -> {
            if (hasFocus) {
                tv_mobilePhone.setText("");
            } else {
                //onFocus lose
                if (Objects.requireNonNull(tv_mobilePhone.getText()).length() <= 0) {
                    tv_mobilePhone.setText(svrMobilePhone);
                }
            }
        });

        submit.setOnClickListener(view -> {
            TraceHelper.beginTrace(view);
            try {
                // As with section visibility, an intent without extras or with isContact set
                // takes the contact path here.
                if (getIntent().getExtras() != null && !getIntent().getBooleanExtra("isContact", false)) {
                    if (editCountryCode.equalsIgnoreCase("MAL") || editCountryCode.equalsIgnoreCase("MAS")) {

                        if (!Objects.requireNonNull(tv_addressLine1.getText()).toString().isEmpty() &&
                                !Objects.requireNonNull(tv_addressLine2.getText()).toString().isEmpty() &&
                                Objects.requireNonNull(tv_postcode.getText()).toString().length() >= 5 &&
                                !Objects.requireNonNull(tv_state.getText()).toString().isEmpty() &&
                                !Objects.requireNonNull(tv_city.getText()).toString().isEmpty()) {
                            postUpdateAddress();
                        } else {
                            setErrorMessage();
                        }
                    } else {
                        if (!Objects.requireNonNull(tv_addressLine1.getText()).toString().isEmpty()
                                && !Objects.requireNonNull(tv_addressLine2.getText()).toString().isEmpty()) {
                            postUpdateAddress();
                        } else {
                            setErrorMessage();
                        }
                    }
                } else {
                    // Contact path: postUpdateProfile runs its own empty checks on mobile and
                    // email before sending.
                    postUpdateProfile();
                }
            }
            catch (Exception e) {
                // Any exception from the checks or request setup, such as a null editCountryCode
                // reaching equalsIgnoreCase, ends here in a toast with the mandatory message for
                // country.
                Toast.makeText(getApplicationContext(), String.format(getString(R.string.mandatoryFieldMessage), getString(R.string.profileCountry)), Toast.LENGTH_SHORT).show();
            }
            finally {
                TraceHelper.endTrace();
            }
        });
    }

    /**
     * Applies picks from GeneralListActivity by request code: 1 for country, 5 for state, 6 for
     * city. Any result other than RESULT_OK leaves the current values untouched.
     */
    @Override
    public void onActivityResult(int requestcode, int resultcode, Intent data) {

        super.onActivityResult(requestcode, resultcode, data);

        switch (requestcode) {
            case 1:
                try {
                    if (resultcode == Activity.RESULT_OK) {
                        // The country result carries the code under "coc" and the name under
                        // "com"; setView then shows or hides postcode, state and city for the new
                        // name.
                        editCountryCode = data.getStringExtra("coc");
                        editCountryName = data.getStringExtra("com");
                        tv_country.setText(editCountryName);
                        setView(editCountryName);
                    }
                } catch (SecurityException e) {

                }
                break;

            case 5:
                try {
                    if (resultcode == Activity.RESULT_OK) {
                        // A new state makes the old city stale, so the city is cleared in both
                        // editCityName and the field, and setErrorMessage rechecks every address
                        // field, which flags the now-empty city.
                        editStateCode = data.getStringExtra("stc");
                        editStateName = data.getStringExtra("stn");
                        tv_state.setText(editStateName);

                        //reset city
                        editCityName = "";
                        tv_city.setText("");
                        setErrorMessage();
                    }
                } catch(SecurityException e) {

                }
                break;

            case 6:
                if (resultcode == Activity.RESULT_OK) {
                    try {
                        // The city comes back under "cty"; rechecking errors afterwards clears the
                        // city error that the state change set.
                        editCityName = data.getStringExtra("cty");
                        tv_city.setText(editCityName);
                        setErrorMessage();
                    } catch (SecurityException e) {

                    }
                }
                break;
        }
    }

    @Override
    public void onDestroy() {
        // Cancels pending requests only when a helper has been assigned to this field.
        if (jsonHelper != null) {
            jsonHelper.cancelRequests();
        }

        // Cancels any open dialog and clears both statics so they no longer refer to this
        // activity; super runs last.
        if (alert != null) {
            alert.cancel();
        }
        alert = null;
        builder = null;

        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onBackPressed() {
        // Hides the keyboard before leaving; the reverse slide is set after super so it replaces
        // the default exit animation.
        KeyboardUtils.hideKeyboard(EditProfile.this, findViewById(android.R.id.content));
        super.onBackPressed();
        overridePendingTransition(R.anim.slide_in_back, R.anim.slide_out_back);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returns true without inflating any items, so the menu is shown but adds no entries.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        TraceHelper.beginItemTrace(item);
        try {
            // Handle item selection
            if (item.getItemId() == android.R.id.home) {
                onBackPressed();
                return true;
            } else {
                return super.onOptionsItemSelected(item);
            }
        }
        finally {
            TraceHelper.endItemTrace();
        }
    }

    /**
     * Sends all five address lines and the country code. Postcode, state code and city carry
     * values only when the code is "MAL" (any case); otherwise they are sent as empty strings. The
     * progress bar shown here is hidden again by the error and response callbacks.
     */
    private void postUpdateAddress() {
        try {
            progressBar.setVisibility(View.VISIBLE);

            // create json request parameter
            JSONObject param = new JSONObject();
            param.put("ad1", Objects.requireNonNull(tv_addressLine1.getText()).toString());
            param.put("ad2", Objects.requireNonNull(tv_addressLine2.getText()).toString());
            param.put("ad3", Objects.requireNonNull(tv_addressLine3.getText()).toString());
            param.put("ad4", Objects.requireNonNull(tv_addressLine4.getText()).toString());
            param.put("ad5", Objects.requireNonNull(tv_addressLine5.getText()).toString());
            param.put("coc", editCountryCode);

            if (editCountryCode.equalsIgnoreCase("MAL")) {
                param.put("pos", Objects.requireNonNull(tv_postcode.getText()).toString());
                param.put("stc", editStateCode);
                param.put("cty", editCityName);
            } else {
                param.put("pos", "");
                param.put("stc", "");
                param.put("cty", "");
            }

            // make request
            jsonHelperQuestion.postRequest("/m2/s/postUpdateAddress", param, new ApiErrorListener() {
                @Override
                public void onErrorRequest(String ttl, String msg) {
                    progressBar.setVisibility(View.GONE);
                }

                @Override
                public void onErrorResponse(JSONObject response) {
                    try {
                        progressBar.setVisibility(View.GONE);
                        showDialog(response.getString("msg"), false);
                    } catch (Exception ex) {
                    }
                }

                @Override
                public void onFinishProcess(boolean success) {

                }
            }, new ApiResponseProcessor() {
                @Override
                public void process(boolean cached, JSONObject response, ApiErrorListener errListener) {
                    try {
                        progressBar.setVisibility(View.GONE);
                        // Status "0000" counts as success: the returned "prf" object replaces the
                        // cached profile list, then the "not" text is shown in the success dialog.
                        // Any other status shows "msg" and cancels on OK.
                        if (response.getString("sta").equals("0000")) {
                            updateLocalProfile(response.optJSONObject("prf"));

                            showDialog(response.getString("not"), true);
                        } else {
                            // display error message from response json
                            showDialog(response.getString("msg"), false);
                        }
                    } catch (Exception e) {
                    }
                }
            });

        } catch (Exception e) {
        }
    }

    /**
     * Mobile is checked before email, so with both empty only the mobile error is set. Nothing is
     * sent and the progress bar stays hidden until both have text.
     */
    private void postUpdateProfile () {
        try {
            if (Objects.requireNonNull(tv_mobilePhone.getText()).toString().isEmpty())
            {
                til_MobilePhone.setError(String.format(getString(R.string.mandatoryFieldMessage), getString(R.string.profileMobilePhone)));
                return;
            }

            if (Objects.requireNonNull(tv_email.getText()).toString().isEmpty())
            {
                til_email.setError(String.format(getString(R.string.mandatoryFieldMessage), getString(R.string.profileEmail)));
                return;
            }

            progressBar.setVisibility(View.VISIBLE);

            // Set up Json Object
            JSONObject param = new JSONObject();
            // Keys here are upper-case names, unlike the short keys of the address request; all
            // four phone and email values are sent even if unchanged.
            param.put("HOMEHP", Objects.requireNonNull(tv_homePhone.getText()).toString());
            param.put("MOBILEHP", Objects.requireNonNull(tv_mobilePhone.getText()).toString());
            param.put("OFFICEHP", Objects.requireNonNull(tv_officePhone.getText()).toString());
            param.put("EMAIL", Objects.requireNonNull(tv_email.getText()).toString());

            // make request
            jsonHelperQuestion.postRequest("/m2/s/postUpdateProfile", param, new ApiErrorListener() {
                @Override
                public void onErrorRequest(String ttl, String msg) {
                    progressBar.setVisibility(View.GONE);
                }

                @Override
                public void onErrorResponse(JSONObject response) {
                    try {
                        progressBar.setVisibility(View.GONE);
                        showDialog(response.getString("msg"), false);
                    } catch (Exception ex) {

                    }
                }

                @Override
                public void onFinishProcess(boolean success) {

                }
            }, new ApiResponseProcessor() {
                @Override
                public void process(boolean cached, JSONObject response, ApiErrorListener errListener) {
                    try {
                        progressBar.setVisibility(View.GONE);
                        // Unlike the address path, success here shows the dialog without
                        // refreshing the cached profile list.
                        if (response.getString("sta").equals("0000")) {
                            showDialog(response.getString("not"), true);
                        } else {
                            // display error message from response json
                            showDialog(response.getString("msg"), false);
                        }
                    } catch (Exception e) {
                    }
                }
            });
        }
        catch (Exception e) {
        }
    }

    /**
     * Postcode, city and state rows are visible only for the country name "MALAYSIA" (any case); a
     * null name leaves their visibility as it was.
     */
    private void setView(String country)
    {
        if (country != null) {
            if (!country.equalsIgnoreCase("MALAYSIA")) {
                postcode.setVisibility(View.GONE);
                city.setVisibility(View.GONE);
                state.setVisibility(View.GONE);
            }
            else {
                postcode.setVisibility(View.VISIBLE);
                city.setVisibility(View.VISIBLE);
                state.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Rechecks all five address requirements at once with the same rules as the "MAL"/"MAS" submit
     * check; each failing field gets the mandatory message and each passing one has its error
     * removed, whether or not its row is visible.
     */
    private void setErrorMessage()
    {
        if (Objects.requireNonNull(tv_addressLine1.getText()).toString().isEmpty()) {
            til_addressLine1.setError(String.format(getString(R.string.mandatoryFieldMessage), getString(R.string.profileAddress1)));
        } else {
            til_addressLine1.setErrorEnabled(false);
            til_addressLine1.setError(null);
        }

        if (Objects.requireNonNull(tv_addressLine2.getText()).toString().isEmpty()) {
            til_addressLine2.setError(String.format(getString(R.string.mandatoryFieldMessage), getString(R.string.profileAddress2)));
        } else {
            til_addressLine2.setErrorEnabled(false);
            til_addressLine2.setError(null);
        }

        // Same five-character minimum as the postcode watcher and the submit check.
        if (Objects.requireNonNull(tv_postcode.getText()).toString().length() < 5) {
            til_postcode.setError(String.format(getString(R.string.mandatoryFieldMessage), getString(R.string.profilePostcode)));
        } else {
            til_postcode.setErrorEnabled(false);
            til_postcode.setError(null);
        }

        if (Objects.requireNonNull(tv_state.getText()).toString().isEmpty()) {
            til_state.setError(String.format(getString(R.string.mandatoryFieldMessage), getString(R.string.profileState)));
        } else {
            til_state.setErrorEnabled(false);
            til_state.setError(null);
        }

        if (Objects.requireNonNull(tv_city.getText()).toString().isEmpty()) {
            til_city.setError(String.format(getString(R.string.mandatoryFieldMessage), getString(R.string.profileCity)));
        } else {
            til_city.setErrorEnabled(false);
            til_city.setError(null);
        }
    }

    /**
     * Reads contact values by list position in AppState.profileHeader.profileDetail: 7 email, 8
     * home, 9 office, 10 mobile, and the address object at 12. updateLocalProfile sorts that list
     * by key, so each position depends on which keys the server sent. Any exception ends the
     * reads, and fields not yet read keep their defaults.
     */
    private void setValueFromServer() {
        try {
            svrEmail = AppState.profileHeader.profileDetail.get(7).getValue();
            svrMobilePhone = AppState.profileHeader.profileDetail.get(10).getValue();
            svrHomePhone = AppState.profileHeader.profileDetail.get(8).getValue();
            svrOfficePhone = AppState.profileHeader.profileDetail.get(9).getValue();

            // The stored address object belongs to the entry with key 13, so position 12 holds it
            // when keys 1 to 13 are all present.
            JSONObject address = AppState.profileHeader.profileDetail.get(12).getAddressObj();  // address JSONObject at index 12

            // Each key of the address object names one part: "1" to "5" the address lines, "6"
            // postcode, "7" city, "8" state and "9" country; each part's text is under "vle",
            // state and country also carry "vco". Other keys are ignored.
            JSONArray names = address.names();
            for (int i = 0; i < names.length(); i++) {
                String key = names.getString(i);
                // getJSONObject throws instead of returning null when the entry is not an object,
                // which ends the whole loop through the outer catch.
                JSONObject value = address.getJSONObject(key);
                if (value != null) {
                    switch (key) {
                        case "1":
                            svrAddr_1 = value.optString("vle");
                            break;
                        case "2":
                            svrAddr_2 = value.optString("vle");
                            break;
                        case "3":
                            svrAddr_3 = value.optString("vle");
                            break;
                        case "4":
                            svrAddr_4 = value.optString("vle");
                            break;
                        case "5":
                            svrAddr_5 = value.optString("vle");
                            break;
                        case "6":
                            svrPostcode = value.optString("vle");
                            break;
                        case "7":
                            svrCity = value.optString("vle");
                            break;
                        case "8":
                            svrStateName = value.optString("vle");
                            svrStateCode = value.optString("vco");
                            break;
                        case "9":
                            svrCountryName = value.optString("vle");
                            svrCountryCode = value.optString("vco");
                            break;
                    }
                }
            }
        } catch (Exception e) {
        }
    }
    /**
     * Builds and shows the result dialog on the UI thread, since the request callbacks call it.
     * Pressing OK always finishes the activity: with isSuccess it returns RESULT_OK and an "ads"
     * extra, otherwise RESULT_CANCELED with no extras.
     */
    private void showDialog(String message, boolean isSuccess) {
        EditProfile.this.runOnUiThread(() -> {
            try {
                builder.setMessage(message);
                builder.setCancelable(false);
                builder.setPositiveButton(R.string.btnOk, (dialog, id) -> {
                    dialog.dismiss();
                    Intent resultIntent = new Intent();

                    if (isSuccess) {
                        // The "ads" text joins the non-empty address lines with newlines, adds a
                        // "postcode city" line and a state line when the code is "MAL", then the
                        // country, and upper-cases the whole. For lines "a" and "b", postcode
                        // "43000", city "c", state "d" and country "e" it is "A\nB\n43000
                        // C\nD\nE".
                        StringBuilder currentAddress = new StringBuilder();

                        for (String ad : Arrays.asList(Objects.requireNonNull(tv_addressLine1.getText()).toString(),
                                Objects.requireNonNull(tv_addressLine2.getText()).toString(), Objects.requireNonNull(tv_addressLine3.getText()).toString(), Objects.requireNonNull(tv_addressLine4.getText()).toString(), Objects.requireNonNull(tv_addressLine5.getText()).toString())) {
                            if (!ad.isEmpty()) {
                                currentAddress.append(ad).append('\n');
                            }
                        }
                        if (editCountryCode.equalsIgnoreCase("MAL")) {
                            currentAddress.append(Objects.requireNonNull(tv_postcode.getText()).toString()).append(" ").append(Objects.requireNonNull(tv_city.getText()).toString()).append('\n').append(Objects.requireNonNull(tv_state.getText()).toString()).append('\n');
                        }
                        currentAddress.append(Objects.requireNonNull(tv_country.getText()).toString());

                        resultIntent.putExtra("ads", currentAddress.toString().toUpperCase());

                        setResult(Activity.RESULT_OK, resultIntent);
                    }
                    else {
                        setResult(Activity.RESULT_CANCELED, resultIntent);
                    }

                    finish();
                });

                // Kept in the static alert so onDestroy can cancel a dialog still on screen.
                alert = builder.create();
                alert.show();
            } catch (Exception e) {
            }
        });
    }

    /**
     * Replaces the cached profile list with one ProfileDetail per key of the server object, then
     * sorts it by numeric key. The list is emptied before parsing, so an exception partway, such
     * as a non-numeric key, leaves only the entries added so far, unsorted.
     */
    private void updateLocalProfile(JSONObject serverProfileData){
        try {
            AppState.profileHeader.profileDetail = new ArrayList<>();
            JSONArray names = Objects.requireNonNull(serverProfileData).names();
            for (int i = 0; i < Objects.requireNonNull(names).length(); i++) {
                String key = names.getString(i);
                JSONObject value = serverProfileData.getJSONObject(key);
                if (value != null) {
                    ProfileDetail tmp = new ProfileDetail();
                    tmp.key = Integer.parseInt(key);
                    if (value.optString("tte") != null && value.optString("vle") != null) {
                        tmp.title = value.optString("tte");
                        tmp.value = value.optString("vle");

                    } if (value.optString("vco") != null) {
                        tmp.valueCode = value.optString("vco");
                    }

                    // Only the entry with key 13 keeps its whole JSON object as addressObj, which
                    // setValueFromServer reads back by position after sorting.
                    if (tmp.key == 13) { // key 13 holds the address JSONObject
                        tmp.addressObj = value;
                    }
                    AppState.profileHeader.profileDetail.add(tmp);
                }
            }

            // Sorting by key makes list positions follow key order whatever order names() returned
            // the keys in.
            Collections.sort(AppState.profileHeader.profileDetail, (profileDetail1, profileDetail2) -> Integer.compare(profileDetail1.getKey(), profileDetail2.getKey()));

        } catch (Exception ex) {
        }
    }

}
