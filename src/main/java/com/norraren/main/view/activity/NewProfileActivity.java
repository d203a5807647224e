/*
 * Shows the profile rows held in AppState.profileHeader.profileDetail as a list of text fields and
 * lets the user change race, religion, email and three phone numbers, then post them to
 * /m2/s/postUpdateProfile. setRecyclerview builds a fresh adapter over that shared list on every
 * call. Its row binder copies stored values into the edit* fields and installs click, focus and
 * text listeners that keep those fields in step with what the user types or picks. Race and
 * religion are chosen in GeneralListActivity and come back through onActivityResult, which stores
 * the code and rebinds with the picked label. Both parsers sort the shared list by key, and
 * positional lookups such as get(4) and get(8) rely on that order.
 */
package com.norraren.main.view.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ProgressBar;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.norraren.main.R;
import com.norraren.main.model.ProfileDetail;
import com.norraren.main.utils.common.BaseContext;
import com.google.android.material.appbar.CollapsingToolbarLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONObject;

import androidx.appcompat.app.AlertDialog;
import unnamed.ApiErrorListener;
import unnamed.ApiResponseProcessor;
import unnamed.AppState;
import unnamed.BaseListAdapter;
import unnamed.DataBindingUtil;
import unnamed.JsonRequestHelper;
import unnamed.ProfileBinding;
import unnamed.ScreenIds;
import unnamed.TextFieldBinder;
import unnamed.TextInputBindingBase;
import unnamed.TraceHelper;
import unnamed.AnalyticsHelper;

public class NewProfileActivity extends BaseContext {

    public static final String TAG = "NewProfileActivity";
    public ProgressBar progressBar;
    /**
     * Helper tagged with TAG; reloadProfile posts through this instance, while postUpdateProfile
     * creates its own helper for each call.
     */
    public JsonRequestHelper jsonHelper = new JsonRequestHelper(TAG);
    /**
     * Static fields, so one builder and one open dialog are shared by every instance of this
     * screen. showDialog replaces both, the info button replaces alert, and onDestroy cancels and
     * clears them.
     */
    public static AlertDialog.Builder builder;
    public static AlertDialog alert;
    public ProfileBinding mDataBinding;

    //update
    public String editEmail = "";
    /**
     * Pending values sent by postUpdateProfile. Each starts empty, is seeded from the stored
     * profile when its row is bound, and then follows every text change, so a row that was never
     * bound sends an empty string.
     */
    public String editHomePhone = "";
    public String editOfficePhone = "";
    public String editMobilePhone = "";
    /**
     * Race and religion codes. They are seeded from the stored code when that row already has a
     * value; otherwise only onActivityResult sets them, after a pick.
     */
    public String editRaceCode = "";
    public String editReligionCode = "";

    @Override
    public void finish() {
        super.finish();
    }

    /**
     * Request codes match those used when rows start other screens: 7 and 8 only rebind, while 2
     * and 3 carry a picked code and label. Any result other than RESULT_OK leaves the list and
     * pending values as they were.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {

            case 7:
            case 8:
                try {
                    if (resultCode == Activity.RESULT_OK) {
                        setRecyclerview("", "");
                    }
                } catch (SecurityException ignored) {
                }
                break;

            case 2:
                try {
                    if (resultCode == Activity.RESULT_OK) {
                        // rac is the code to send and rcn is the label to show. The label is
                        // passed to setRecyclerview so the empty race row displays it; a later
                        // rebind with empty labels shows the stored value again, but editRaceCode
                        // keeps the pick.
                        editRaceCode = data.getStringExtra("rac");

                        setRecyclerview(data.getStringExtra("rcn"), "");
                    }
                } catch (SecurityException ignored) {
                }
                break;

            case 3:
                try {
                    if (resultCode == Activity.RESULT_OK) {
                        // Same flow for religion, with rec as the code and rln as the label passed
                        // as the second argument.
                        editReligionCode = data.getStringExtra("rec");
                        setRecyclerview("", data.getStringExtra("rln"));
                    }
                } catch (SecurityException ignored) {
                }
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AnalyticsHelper.logScreenView(ScreenIds.PROFILE);

        // The binding gives typed access to recyclerView, infoButton and updateButton, which are
        // used below.
        mDataBinding = (ProfileBinding) DataBindingUtil.setContentView(this, R.layout.new_profile);
        // Created here so the static builder is non-null from start-up; showDialog replaces it
        // with a new one for each message.
        builder = new AlertDialog.Builder(this);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);

        CollapsingToolbarLayout collapsingToolbarLayout = (CollapsingToolbarLayout) findViewById(R.id.collapsing_toolbar_layout);
        collapsingToolbarLayout.setTitle(getResources().getString(R.string.ViewTitleProfile));

        progressBar = (ProgressBar) findViewById(R.id.progressBar);

        // Touching the list hides the soft keyboard if it is open. Returning false lets the touch
        // carry on to scrolling and to the row views.
        mDataBinding.recyclerView.findViewById(R.id.recylerview).setOnTouchListener((v, event) -> {
            //hide the keyboard when user click around
            InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

            if (Objects.requireNonNull(inputManager).isAcceptingText()) {
                inputManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
            }
            return false;
        });

        mDataBinding.infoButton.setOnClickListener(view -> {
            TraceHelper.enterOnClick(view);
            try {
                runOnUiThread(() -> {
                    try {
                        AlertDialog.Builder builder = new AlertDialog.Builder(NewProfileActivity.this);
                        builder.setMessage(R.string.profileInfo);
                        builder.setTitle(R.string.profileInfoTitle);
                        // Not cancelable, so back and outside taps do nothing and only OK closes
                        // the dialog.
                        builder.setCancelable(false);

                        builder.setPositiveButton(R.string.btnOk, (dialog, which) -> dialog.dismiss());

                        // Stored in the static alert so onDestroy can cancel it if the screen
                        // closes while it is showing.
                        alert = builder.create();
                        alert.show();

                    } catch (Exception ignored) {


                    }
                });
            } finally {
                // Enter and exit trace calls are paired through finally, so each click closes its
                // trace even if the handler throws.
                TraceHelper.exitOnClick();
            }
        });

        mDataBinding.updateButton.setOnClickListener(view -> {
            TraceHelper.enterOnClick(view);
            try {
                postUpdateProfile();
            } finally {
                TraceHelper.exitOnClick();
            }
        });

        // First bind with no pending labels, showing whatever profileDetail holds when the screen
        // opens.
        setRecyclerview("", "");
    }

    /**
     * Sends email and all three phones on every update, and race and religion only when either
     * differs from the stored code. The spinner stays visible until a callback or the outer catch
     * hides it.
     */
    private void postUpdateProfile() {
        try {
            progressBar.setVisibility(View.VISIBLE);
            JSONObject body = new JSONObject();
            body.put("EMAIL", editEmail);
            body.put("HOMEHP", editHomePhone);
            body.put("OFFICEHP", editOfficePhone);
            body.put("MOBILEHP", editMobilePhone);

            // Indices 4 and 5 of the key-sorted list hold keys 5 and 6 when keys start at 1 with
            // no gaps. Example: stored codes A and B with pending A and C send both rac A and rec
            // C; if both pending codes match, neither key is sent.
            if (!AppState.profileHeader.profileDetail.get(4).getValueCode().equals(editRaceCode)
                    || !AppState.profileHeader.profileDetail.get(5).getValueCode().equals(editReligionCode)) {
                body.put("rac", editRaceCode);
                body.put("rec", editReligionCode);
            }

            new JsonRequestHelper(NewProfileActivity.TAG).postRequest("/m2/s/postUpdateProfile", body, new ApiErrorListener() {

                        @Override
                        public void onErrorRequest(String ttl, String msg) {

                            progressBar.setVisibility(View.GONE);
                        }

                        @Override
                        public void onErrorResponse(JSONObject errRes) {
                            // The server msg is shown in a dialog. If msg is missing, getString
                            // throws into the empty catch, but the spinner is already hidden.
                            try {

                                progressBar.setVisibility(View.GONE);
                                showDialog(errRes.getString("msg"));
                            } catch (Exception ignored) {

                            }
                        }

                        @Override
                        public void onFinishProcess(boolean done) {
                        }
                    },
                    new ApiResponseProcessor() {

                        @Override
                        public void process(boolean cached, JSONObject response, ApiErrorListener errorListener) {

                            try {
                                progressBar.setVisibility(View.GONE);
                                // Status 0000 is success: the returned prf object replaces the
                                // shared list and the not text is shown. Any other status shows
                                // erg. A missing sta, not or erg throws into the empty catch after
                                // the spinner is hidden.
                                if (response.getString("sta").equals("0000")) {
                                    updateLocalProfile(response.optJSONObject("prf"));
                                    setRecyclerview("", "");

                                    showDialog(response.getString("not"));
                                } else {
                                    showDialog(response.getString("erg"));
                                }
                            } catch (Exception ignored) {

                            }
                        }
                    });

        } catch (Exception e) {
            // Reached when building the body or comparing codes throws; the spinner is hidden and
            // nothing is sent.
            progressBar.setVisibility(View.GONE);
        }
    }

    /**
     * Fetches the whole profile from /m2/s/postProfile with an empty body, rebuilds the shared
     * list from the response and rebinds.
     */
    private void reloadProfile() {
        try {
            progressBar.setVisibility(View.VISIBLE);
            JSONObject body = new JSONObject();

            jsonHelper.postRequest("/m2/s/postProfile", body, new ApiErrorListener() {

                        @Override
                        public void onErrorRequest(String ttl, String msg) {
                            progressBar.setVisibility(View.GONE);
                        }

                        @Override
                        public void onErrorResponse(JSONObject errRes) {
                            try {

                                progressBar.setVisibility(View.GONE);
                            } catch (Exception ignored) {

                            }
                        }

                        @Override
                        public void onFinishProcess(boolean done) {
                        }
                    },
                    new ApiResponseProcessor() {

                        @Override
                        public void process(boolean cached, JSONObject response, ApiErrorListener errorListener) {

                            try {
                                progressBar.setVisibility(View.GONE);

                                // The list is replaced before parsing. An exception part way
                                // through leaves only the rows parsed so far, unsorted, and skips
                                // the rebind.
                                AppState.profileHeader.profileDetail = new ArrayList<>();
                                // Expected shape: lis is an array of objects, each holding prf,
                                // whose member names are numeric keys and whose values carry tte
                                // as title, vle as value and vco as code. A missing lis leaves the
                                // list empty, and the rebind then shows no rows.
                                JSONArray data = response.optJSONArray("lis");
                                if (data != null) {
                                    for (int i = 0; i < data.length(); i++) {
                                        JSONObject jsonObj2 = data.optJSONObject(i);

                                        JSONObject jsResult = jsonObj2.optJSONObject("prf");
                                        // requireNonNull turns a missing prf, or one with no
                                        // members (names() then returns null), into an exception.
                                        JSONArray jsName = Objects.requireNonNull(jsResult).names();

                                        for (int j = 0; j < Objects.requireNonNull(jsName).length(); j++) {
                                            String name = jsName.getString(j);

                                            JSONObject valueObj = jsResult.getJSONObject(name);

                                            if (valueObj != null) {
                                                ProfileDetail ma = new ProfileDetail();

                                                // Member names must parse as integers; a name such
                                                // as abc throws NumberFormatException.
                                                ma.key = Integer.parseInt(name);
                                                // optString returns an empty string for a missing
                                                // name, so absent fields become empty strings rather
                                                // than null.
                                                if (valueObj.optString("tte") != null && valueObj.optString("vle") != null) {
                                                    ma.title = valueObj.optString("tte");
                                                    ma.value = valueObj.optString("vle");
                                                }
                                                if (valueObj.optString("vco") != null) {
                                                    ma.valueCode = valueObj.optString("vco");
                                                }

                                                if (ma.key == 13) {
                                                    ma.addressObj = valueObj;
                                                }

                                                AppState.profileHeader.profileDetail.add(ma);
                                            }
                                        }
                                    }
                                    // Sorting by numeric key sets the order the adapter shows and
                                    // the positional lookups rely on. Example: names 10, 2 and 13
                                    // give rows 2, 10 and 13.
                                    Collections.sort(AppState.profileHeader.profileDetail, (detail1, detail2) -> Integer.compare(detail1.getKey(), detail2.getKey()));
                                }
                                setRecyclerview("", "");

                            } catch (Exception ignored) {

                            }
                        }
                    });

        } catch (Exception e) {
        }
    }

    /**
     * Replaces the layout manager and adapter on every call, so each rebind starts from the
     * current shared list with a fresh watcher map. raceUpdate and religionUpdate are labels shown
     * only in empty race or religion rows; empty strings show the stored values.
     */
    private void setRecyclerview(String raceUpdate, String religionUpdate) {

        mDataBinding.recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mDataBinding.recyclerView.setAdapter(new BaseListAdapter<ProfileDetail, TextInputBindingBase>(this, AppState.profileHeader.profileDetail) {
            // Maps each input view to the text watcher it carries. A recycled view drops its old
            // watcher before rebinding; without this, typing in a reused row would also write the
            // pending field of the row it showed before.
            private final Map<View, TextWatcher> watchers = new HashMap<>();
            @Override
            public int getLayoutResId() {
                return R.layout.textview_edit;
            }

            @Override
            public int getItemCount() {
                if (AppState.profileHeader.profileDetail != null) {
                    if (AppState.profileHeader.memberViewmode) {

                        mDataBinding.updateButton.setVisibility(View.GONE);

                    } else {
                        mDataBinding.updateButton.setVisibility(View.VISIBLE);
                    }
                    return Math.min(AppState.profileHeader.profileDetail.size(), 12);
                }
                mDataBinding.updateButton.setVisibility(View.GONE);
                return 0;
            }

            @Override
            public void onItemClick(ProfileDetail model, int internalIndex) {

            }

            @Override
            public void onBindData(ProfileDetail model, int position, TextInputBindingBase dataBinding) {
                TextWatcher oldWatcher = watchers.remove(dataBinding.inputText);
                if (oldWatcher != null) {
                    dataBinding.inputText.removeTextChangedListener(oldWatcher);
                }
                // Click and focus handlers are cleared too, so a recycled view does not keep the
                // picker or focus behaviour of its previous row.
                dataBinding.inputText.setOnClickListener(null);
                dataBinding.inputText.setOnFocusChangeListener(null);

                if (AppState.profileHeader.memberViewmode) {
                    TextFieldBinder.bindField(dataBinding.inputLayout, model.getTitle(), model.getValue());
                } else {
                    if ((model.getKey() >= 5) && (model.getKey() != 12)) {

                        if (model.getKey() == 5) { //race

                            // An empty race can be picked, and the field shows the label from the
                            // last pick if there is one. A race already on file is shown
                            // read-only, and its code is copied into editRaceCode so
                            // postUpdateProfile sees no change.
                            if (model.getValue().isEmpty()) {  //empty
                                if (raceUpdate.isEmpty()) {
                                    TextFieldBinder.bindField(dataBinding.inputLayout, dataBinding.inputText, model.getTitle(), model.getValue(), false);
                                } else {
                                    TextFieldBinder.bindField(dataBinding.inputLayout, dataBinding.inputText, model.getTitle(), raceUpdate, false);
                                }
                                dataBinding.inputText.setOnClickListener(v -> {
                                    TraceHelper.enterOnClick(v);
                                    try {
                                        Intent k = new Intent(NewProfileActivity.this, GeneralListActivity.class);
                                        k.putExtra("type", 2);
                                        k.putExtra("rac", model.getValueCode());
                                        // Request code 2 routes the result to the race case of
                                        // onActivityResult; the row's current code goes along as
                                        // rac.
                                        startActivityForResult(k, 2);
                                        overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                                    } finally {
                                        TraceHelper.exitOnClick();
                                    }
                                });
                            } else {
                                editRaceCode = model.getValueCode(); //edit
                                TextFieldBinder.bindField(dataBinding.inputLayout, model.getTitle(), model.getValue());
                            }
                        } else if (model.getKey() == 6) { //religion

                            // Religion mirrors race, using type and request code 3 and the rec
                            // extra.
                            if (model.getValue().isEmpty()) {  //empty
                                if (religionUpdate.isEmpty()) {
                                    TextFieldBinder.bindField(dataBinding.inputLayout, dataBinding.inputText, model.getTitle(), model.getValue(), false);
                                } else {
                                    TextFieldBinder.bindField(dataBinding.inputLayout, dataBinding.inputText, model.getTitle(), religionUpdate, false);
                                }
                                dataBinding.inputText.setOnClickListener(v -> {
                                    TraceHelper.enterOnClick(v);
                                    try {
                                        Intent k = new Intent(NewProfileActivity.this, GeneralListActivity.class);
                                        k.putExtra("type", 3);
                                        k.putExtra("rec", model.getValueCode());
                                        startActivityForResult(k, 3);
                                        overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                                    } finally {
                                        TraceHelper.exitOnClick();
                                    }
                                });
                            } else {
                                editReligionCode = model.getValueCode();
                                TextFieldBinder.bindField(dataBinding.inputLayout, model.getTitle(), model.getValue());
                            }
                        } else if (model.getKey() == 7) {

                            // Key 7 is edited in EditProfile rather than in place. A RESULT_OK
                            // under request 7 rebinds from the shared list.
                            TextFieldBinder.bindEditField(dataBinding.inputLayout, dataBinding.inputText, model.getTitle(), model.getValue());

                            dataBinding.inputText.setOnClickListener(v -> {
                                TraceHelper.enterOnClick(v);
                                try {
                                    Intent i = new Intent(NewProfileActivity.this, EditProfile.class);
                                    i.putExtra("isContact", false);
                                    startActivityForResult(i, 7);

                                    overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                                } finally {
                                    TraceHelper.exitOnClick();
                                }
                            });

                        } else if (model.getKey() == 8) { //email

                            TextFieldBinder.bindFieldWithValidation(dataBinding.inputLayout, dataBinding.inputText, model.getTitle(), "email", model.getValue());
                            // Seeded directly because the watcher is attached only after binding
                            // and so reports later edits only.
                            editEmail = model.getValue();

                            TextWatcher watcher = new TextWatcher() {
                                @Override
                                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                                }

                                @Override
                                public void onTextChanged(CharSequence s, int start, int before, int count) {
                                    editEmail = Objects.requireNonNull(dataBinding.inputText.getText()).toString();
                                }

                                @Override
                                public void afterTextChanged(Editable s) {
                                }
                            };
                            dataBinding.inputText.addTextChangedListener(watcher);
                            watchers.put(dataBinding.inputText, watcher);

                        } else if (model.getKey() == 9 || model.getKey() == 10 || model.getKey() == 11) { //phone

                            TextFieldBinder.bindFieldWithValidation(dataBinding.inputLayout, dataBinding.inputText, model.getTitle(), "phone", model.getValue());

                            // Seeds the pending number for this row's key (9 home, 10 office, 11
                            // mobile) from the stored value.
                            if (model.getKey() == 9) editHomePhone = model.getValue();
                            else if (model.getKey() == 10)  editOfficePhone = model.getValue();
                            else if (model.getKey() == 11) editMobilePhone = model.getValue();

                            // clear the field on focus, restore the stored number if it is left empty
                            dataBinding.inputText.setOnFocusChangeListener((v, hasFocus) -> {
                                // Clearing on focus fires the watcher below, so the pending number
                                // is empty while the field is blank. Leaving a blank field
                                // restores the value from index 8, 9 or 10, which hold keys 9 to
                                // 11 when keys start at 1 with no gaps, and that setText fires the
                                // watcher again. Example: home phone 123; on focus editHomePhone
                                // becomes empty, and leaving the field blank puts 123 back in
                                // both.
                                if (hasFocus) {
                                    dataBinding.inputText.setText("");
                                } else {
                                    if (Objects.requireNonNull(dataBinding.inputText.getText()).length() <= 0) {
                                        if (model.getKey() == 9)
                                            dataBinding.inputText.setText(AppState.profileHeader.profileDetail.get(8).getValue());
                                        else if (model.getKey() == 10)
                                            dataBinding.inputText.setText(AppState.profileHeader.profileDetail.get(9).getValue());
                                        else if (model.getKey() == 11)
                                            dataBinding.inputText.setText(AppState.profileHeader.profileDetail.get(10).getValue());
                                    }
                                }
                            });

                            TextWatcher watcher = new TextWatcher() {
                                @Override
                                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                                }

                                @Override
                                public void onTextChanged(CharSequence s, int start, int before, int count) {
                                    if (model.getKey() == 9)
                                        editHomePhone = Objects.requireNonNull(dataBinding.inputText.getText()).toString();
                                    else if (model.getKey() == 10)
                                        editOfficePhone = Objects.requireNonNull(dataBinding.inputText.getText()).toString();
                                    else if (model.getKey() == 11)
                                        editMobilePhone = Objects.requireNonNull(dataBinding.inputText.getText()).toString();
                                }

                                @Override
                                public void afterTextChanged(Editable s) {
                                }
                            };
                            dataBinding.inputText.addTextChangedListener(watcher);
                            watchers.put(dataBinding.inputText, watcher);
                        }
                    } else {
                        TextFieldBinder.bindField(dataBinding.inputLayout, model.getTitle(), model.getValue());
                    }
                }
            }
        });
    }

    /**
     * Runs on the UI thread so request callbacks can call it. Each call replaces the static
     * builder and alert, so onDestroy cancels only the most recent dialog.
     */
    private void showDialog(String msg) {
        runOnUiThread(() -> {
            try {
                builder = new AlertDialog.Builder(NewProfileActivity.this);

                builder.setMessage(msg);
                builder.setCancelable(false);

                builder.setPositiveButton(R.string.btnOk, (dialog, which) -> dialog.dismiss());

                alert = builder.create();
                alert.show();

            } catch (Exception ignored) {
            }
        });
    }


    /**
     * Uses the same per-entry parsing as reloadProfile, but on the single prf object of an update
     * response. A null response makes requireNonNull throw into the empty catch after the list was
     * reset, which leaves the shared list empty and skips the rebind.
     */
    private void updateLocalProfile(JSONObject response) {
        try {
            AppState.profileHeader.profileDetail = new ArrayList<>();

            JSONObject jsResult = Objects.requireNonNull(response);
            JSONArray jsName = Objects.requireNonNull(jsResult).names();

            for (int j = 0; j < Objects.requireNonNull(jsName).length(); j++) {
                String name = jsName.getString(j);

                JSONObject valueObj = jsResult.getJSONObject(name);

                if (valueObj != null) {
                    ProfileDetail ma = new ProfileDetail();

                    ma.key = Integer.parseInt(name);
                    if (valueObj.optString("tte") != null && valueObj.optString("vle") != null) {
                        ma.title = valueObj.optString("tte");
                        ma.value = valueObj.optString("vle");
                    }
                    if (valueObj.optString("vco") != null) {
                        ma.valueCode = valueObj.optString("vco");
                    }

                    if (ma.key == 13) {
                        ma.addressObj = valueObj;
                    }

                    AppState.profileHeader.profileDetail.add(ma);
                }
                // Sorting inside the loop keeps the list in key order after every entry, so it
                // stays ordered even if a later entry throws.
                Collections.sort(AppState.profileHeader.profileDetail, (detail1, detail2) -> Integer.compare(detail1.getKey(), detail2.getKey()));
            }
            setRecyclerview("", "");

        } catch (Exception ignored) {
        }
    }

    @Override
    public void onDestroy() {
        // Cancels whichever dialog the static field last held before the static references are
        // cleared.
        if (alert != null) {
            alert.cancel();
        }
        alert = null;
        builder = null;
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Trace enter and exit are paired through finally on both return paths.
        TraceHelper.enterOnOptionsItemSelected(item);
        try {
            int id = item.getItemId();
            //noinspection SimplifiableIfStatement
            if (id == android.R.id.home) {
                // The Up arrow acts like back.
                onBackPressed();
                return true;
            }
            return super.onOptionsItemSelected(item);
        }finally{
            TraceHelper.exitOnOptionsItemSelected();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returns true without adding any items.
        return true;
    }

}
