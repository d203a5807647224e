/*
 * Loads the user's Shariah registration state from the server and lets them start a registration
 * or a revocation from it. Each resume hides the three layout sections and posts to the status
 * endpoint. A success response fills the notes and operating hours, and setView then uses a
 * numeric status to choose which sections and buttons show, keeping the effective date, status
 * text and history list in fields. The register and revoke paths both go through getProfile, which
 * fills the shared profile-detail list in AppState and opens ShariahApplicationActivity. All
 * alerts are built through the static builder and alert fields, which onDestroy cancels and
 * clears.
 */
package com.norraren.main.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.norraren.main.R;
import com.norraren.main.model.ProfileDetail;
import com.norraren.main.utils.common.BaseContext;
import com.norraren.main.utils.common.LazyWebViewActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONObject;

import androidx.appcompat.app.AlertDialog;
import unnamed.AnalyticsHelper;
import unnamed.ApiErrorListener;
import unnamed.ApiResponseProcessor;
import unnamed.AppState;
import unnamed.JsonRequestHelper;
import unnamed.ScreenIds;
import unnamed.TextFormatter;
import unnamed.TraceHelper;

public class ShariahMainActivity extends BaseContext {
    /**
     * Used as the tag for every JsonRequestHelper this screen creates.
     */
    public static String TAG = "ShariahRegistration";
    public Button btn_register, btn_revoke, btn_learnMore, btn_viewHistory;
    public ProgressBar progressBar;
    public TextView tv_operatingHours, tv_operatingHoursDesc, tv_effectiveDate, tv_ackNote,
            tv_effectiveDateLabel, tv_statusLabel, tv_status, tv_note1, tv_note2, tv_title;
    public LinearLayout ll_center, ll_top, ll_bottom;
    /**
     * Static, so it is shared by all instances; every dialog method overwrites both fields, and
     * onDestroy cancels whichever dialog was built last.
     */
    public static AlertDialog.Builder builder;
    public static AlertDialog alert;
    /**
     * Starts empty, so if no status reply has supplied "lis" the history button sends "[]".
     */
    public JSONArray historyArray = new JSONArray();
    /**
     * Set by setView only when the reply has "etm" or "sss", so a later reply without those keys
     * keeps the earlier values. The values are shown in status cases 2 to 5 and passed on to the
     * application screen.
     */
    public String shariahEffectiveDate = "", shariahApplicationStatus = "";
    /**
     * Set to true only by status case 4, and nothing here sets it back to false, so it stays true
     * for the life of this activity instance. When it is true, the revoke dialog offers only a
     * dismiss button.
     */
    public boolean isSecondTimeRevocation = false;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.shariah_reg_main);
        AnalyticsHelper.logScreenView(ScreenIds.SHARIAH_MAIN);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        TextView toolbartitle = toolbar.findViewById(R.id.toolbar_title);
        setSupportActionBar(toolbar);
        // requireNonNull throws if the theme gives no support action bar. The bar's own title is
        // blanked because the text is shown in the custom toolbar_title view.
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("");
        toolbartitle.setText(R.string.shariahRegNote);
        btn_register = findViewById(R.id.btn_register);
        btn_learnMore = findViewById(R.id.btn_learnMore);
        btn_viewHistory = findViewById(R.id.btn_viewHistory);
        btn_revoke = findViewById(R.id.btn_revoke);
        progressBar = findViewById(R.id.progressBar);
        tv_effectiveDate = findViewById(R.id.tv_effectiveDate);
        tv_ackNote = findViewById(R.id.tv_ackNote);
        tv_operatingHours = findViewById(R.id.tv_operatingHours);
        tv_operatingHoursDesc = findViewById(R.id.tv_operatingHoursDesc);
        tv_effectiveDateLabel = findViewById(R.id.tv_effectiveDateLabel);
        tv_statusLabel = findViewById(R.id.tv_statusLabel);
        tv_note1 = findViewById(R.id.tv_note1);
        tv_note2 = findViewById(R.id.tv_note2);
        ll_center = findViewById(R.id.ll_center);
        ll_top = findViewById(R.id.ll_top);
        ll_bottom = findViewById(R.id.ll_bottom);
        tv_status = findViewById(R.id.tv_status);
        tv_title = findViewById(R.id.tv_title);

        // true selects the registration profile endpoint in getProfile.
        btn_register.setOnClickListener(v -> {
            // Enter and exit are paired in try/finally so the exit trace runs even if the handler
            // throws; the other click handlers follow the same pattern.
            TraceHelper.onClickEnter(v);
            try {
                getProfile(true);
            } finally {
                TraceHelper.onClickExit();
            }
        });

        btn_revoke.setOnClickListener(v -> {
            TraceHelper.onClickEnter(v);
            try {
                // No request is sent here; the revocation profile request starts only from the
                // dialog's OK button, and only when isSecondTimeRevocation is false.
                showRevokeDialog(this);
            } finally {
                TraceHelper.onClickExit();
            }
        });
        btn_learnMore.setOnClickListener(v -> {
            TraceHelper.onClickEnter(v);
            try {
                Intent intent = new Intent(ShariahMainActivity.this, LazyWebViewActivity.class);
                intent.putExtra(LazyWebViewActivity.EXTRA_URL, getResources().getString(R.string.URLFAQShariah));
                intent.putExtra(LazyWebViewActivity.EXTRA_TITLE, getResources().getString(R.string.HelpFAQShariah));
                startActivity(intent);
            } finally {
                TraceHelper.onClickExit();
            }
        });
        btn_viewHistory.setOnClickListener(v -> {
            TraceHelper.onClickEnter(v);
            try {
                Intent intent = new Intent(this, ShariahHistory.class);
                // The history list goes out as a JSON string under "jsonarr" and holds whatever
                // setView last stored.
                intent.putExtra("jsonarr", historyArray.toString());
                startActivity(intent);
            } finally {
                TraceHelper.onClickExit();
            }
        });

    }

    @Override
    public void onDestroy() {
        // Cancelling first closes any open dialog. Nulling the static fields drops their reference
        // to this activity, which would otherwise outlive it.
        if (alert != null) alert.cancel();
        alert = null;
        builder = null;
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        TraceHelper.onOptionsItemSelectedEnter(item);
        try {
            // The home id comes from the up arrow enabled in onCreate and is handled as a back
            // press.
            if (item.getItemId() == android.R.id.home) {
                onBackPressed();
                return true;
            }
            return super.onOptionsItemSelected(item);
        } finally {
            TraceHelper.onOptionsItemSelectedExit();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // All sections stay hidden until a status reply arrives. setView then shows ll_bottom and,
        // depending on the status, either ll_top or ll_center.
        ll_top.setVisibility(View.GONE);
        ll_center.setVisibility(View.GONE);
        ll_bottom.setVisibility(View.GONE);
        getShariahStatus();
    }

    public void getShariahStatus() {
        try {
            progressBar.setVisibility(View.VISIBLE);
            JSONObject json = new JSONObject();
            JsonRequestHelper jsonRequest = new JsonRequestHelper(TAG);
            // The status request posts an empty JSON body.
            jsonRequest.postRequest("/m2/s/postShariahStatus", json, new ApiErrorListener() {
                @Override
                public void onFinishProcess(boolean error) {

                }

                // Transport-level failure: the three-argument showDialog is used, so pressing OK
                // also leaves this screen.
                @Override
                public void onErrorRequest(String title, String message) {
                    progressBar.setVisibility(View.GONE);
                    showDialog(message, Objects.requireNonNull(ShariahMainActivity.this), title);
                }

                @Override
                public void onErrorResponse(final JSONObject response) {
                    progressBar.setVisibility(View.GONE);
                    // Falls back to the generic error title when the reply has no "tte".
                    String title = response.optString("tte", getString(R.string.SomethingWrongTitle));

                    showDialog(response.optString("msg"), ShariahMainActivity.this, title);
                }
            }, new ApiResponseProcessor() {
                @Override
                public void process(boolean cached, JSONObject response,
                                    ApiErrorListener listener) {
                    // The progress bar is hidden even when cached is true or the response is null.
                    // In that case the sections stay hidden and no message appears.
                    progressBar.setVisibility(View.GONE);
                    try {
                        // A cached reply is ignored, so only a fresh network reply updates the
                        // screen.
                        if (!cached && response != null) {
                            // "0000" is the only status code treated as success. Any other code
                            // shows the reply's "msg", and the OK button closes the screen.
                            if (response.optString("sta").equals("0000")) {
                                tv_note1.setText(response.optString("tte"));
                                tv_note2.setText(response.optString("des"));

                                String operationTitle = response.optString("OperationTitle", "");
                                // Every line separator is removed, for example "Mon-Fri\n9am-5pm"
                                // becomes "Mon-Fri9am-5pm". replaceAll treats the separator as a
                                // regex, and both "\n" and "\r\n" match themselves literally.
                                tv_operatingHours.setText(operationTitle.replaceAll(Objects.requireNonNull(System.getProperty("line.separator")), ""));
                                tv_operatingHoursDesc.setText(response.optString("OperationDesc", ""));
                                setView(response);
                            } else {
                                showDialog(response.optString("msg"), Objects.requireNonNull(ShariahMainActivity.this), getString(R.string.SomethingWrongTitle));
                            }
                        }
                    } catch (Exception ex) {
                    }
                }
            });
        } catch (Exception ex) {
        }
    }

    /**
     * Applies the status reply to the screen. It stores the date, status text and history first,
     * then picks a layout from the "sst" code, so the fields are already set when a case reads
     * them.
     */
    private void setView(JSONObject response) {
        try {
            // optInt gives 0 when "sst" is missing or not numeric, which reaches the default
            // branch and leaves only ll_bottom showing.
            int status = response.optInt("sst");
            if (response.has("etm")) shariahEffectiveDate = response.optString("etm");
            if (response.has("sss")) shariahApplicationStatus = response.optString("sss");
            // getJSONArray throws if "lis" is not an array. The catch then skips all of the
            // remaining layout work, including showing ll_bottom.
            if (response.has("lis")) historyArray = response.getJSONArray("lis");
            // ll_bottom is shown for every status code, including unknown ones.
            ll_bottom.setVisibility(View.VISIBLE);
            switch (status) {
                // Status 1 shows only the centre section with register and learn-more; the top
                // details, revoke and history stay hidden.
                case 1:
                    btn_register.setVisibility(View.VISIBLE);
                    btn_register.setText(R.string.shariahRegBtnRegister);
                    btn_learnMore.setVisibility(View.VISIBLE);
                    btn_revoke.setVisibility(View.GONE);
                    btn_viewHistory.setVisibility(View.GONE);
                    ll_top.setVisibility(View.GONE);
                    ll_center.setVisibility(View.VISIBLE);
                    break;
                // Status 2 keeps register visible but also shows the top details section and the
                // history button, styled with the stroked outline rather than the filled style of
                // cases 3 to 5.
                case 2:

                    btn_register.setVisibility(View.VISIBLE);
                    btn_register.setText(R.string.shariahRegBtnRegister);
                    btn_learnMore.setVisibility(View.VISIBLE);
                    btn_revoke.setVisibility(View.GONE);
                    ll_top.setVisibility(View.VISIBLE);
                    ll_center.setVisibility(View.GONE);
                    btn_viewHistory.setVisibility(View.VISIBLE);
                    tv_title.setText(response.optString("tte"));
                    tv_ackNote.setText(response.optString("des"));
                    btn_viewHistory.setBackgroundResource(R.drawable.round_button_stroke);
                    btn_viewHistory.setTextColor(getResources().getColor(R.color.new_primary_color));

                    tv_statusLabel.setText(response.optString("sse"));
                    tv_status.setText(shariahApplicationStatus);
                    tv_effectiveDateLabel.setText(response.optString("att"));
                    tv_effectiveDate.setText(shariahEffectiveDate);
                    break;
                // Status 3 hides register and shows revoke and history, and fills the top section
                // from "tte", "des", "sse" and "att".
                case 3:
                    btn_register.setVisibility(View.GONE);
                    btn_learnMore.setVisibility(View.VISIBLE);
                    btn_viewHistory.setVisibility(View.VISIBLE);
                    btn_revoke.setVisibility(View.VISIBLE);
                    btn_viewHistory.setBackgroundResource(R.drawable.round_button);
                    btn_viewHistory.setTextColor(getResources().getColor(R.color.white));
                    tv_title.setText(response.optString("tte"));
                    tv_ackNote.setText(response.optString("des"));
                    tv_statusLabel.setText(response.optString("sse"));
                    tv_status.setText(shariahApplicationStatus);
                    tv_effectiveDateLabel.setText(response.optString("att"));
                    tv_effectiveDate.setText(shariahEffectiveDate);
                    ll_top.setVisibility(View.VISIBLE);
                    ll_center.setVisibility(View.GONE);
                    break;
                // Same layout as status 3, but it also sets the flag that turns the revoke dialog
                // into a message with a single OK button.
                case 4:
                    isSecondTimeRevocation = true;
                    btn_register.setVisibility(View.GONE);
                    btn_learnMore.setVisibility(View.VISIBLE);
                    btn_viewHistory.setVisibility(View.VISIBLE);
                    btn_revoke.setVisibility(View.VISIBLE);
                    btn_viewHistory.setBackgroundResource(R.drawable.round_button);
                    btn_viewHistory.setTextColor(getResources().getColor(R.color.white));
                    ll_top.setVisibility(View.VISIBLE);
                    ll_center.setVisibility(View.GONE);
                    tv_title.setText(response.optString("tte"));
                    tv_ackNote.setText(response.optString("des"));
                    tv_statusLabel.setText(response.optString("sse"));
                    tv_status.setText(shariahApplicationStatus);
                    tv_effectiveDateLabel.setText(response.optString("att"));
                    tv_effectiveDate.setText(shariahEffectiveDate);
                    break;
                // Status 5 shows the details and history but hides both register and revoke, so no
                // request can be started from this state.
                case 5:
                    btn_register.setVisibility(View.GONE);
                    btn_learnMore.setVisibility(View.VISIBLE);
                    btn_viewHistory.setVisibility(View.VISIBLE);
                    btn_revoke.setVisibility(View.GONE);
                    btn_viewHistory.setBackgroundResource(R.drawable.round_button);
                    btn_viewHistory.setTextColor(getResources().getColor(R.color.white));
                    ll_top.setVisibility(View.VISIBLE);
                    ll_center.setVisibility(View.GONE);
                    tv_title.setText(response.optString("tte"));
                    tv_ackNote.setText(response.optString("des"));
                    tv_statusLabel.setText(response.optString("sse"));
                    tv_status.setText(shariahApplicationStatus);
                    tv_effectiveDateLabel.setText(response.optString("att"));
                    tv_effectiveDate.setText(shariahEffectiveDate);
                    break;
                // An unknown code leaves the buttons and the top and centre sections as they were;
                // only ll_bottom has been made visible.
                default:
                    break;
            }
        } catch (Exception ex) {
        }
    }

    /**
     * Requests the profile for registration (true) or revocation (false). On success it rebuilds
     * the shared profile-detail list and opens the application screen with the current date and
     * status fields.
     */
    private void getProfile(boolean isRegisterSimpananShariah) {
        try {
            progressBar.setVisibility(View.VISIBLE);
            // Both buttons stay disabled while the request is pending, so a second tap cannot
            // start another request. The error callbacks and the response processor each enable
            // them again.
            btn_register.setEnabled(false);
            btn_revoke.setEnabled(false);
            JSONObject json = new JSONObject();
            String service = "/m2/s/shariahRegistrationProfile";

            // false swaps in the revocation profile endpoint; the request body is empty in both
            // cases.
            if (!isRegisterSimpananShariah)
                service = "/m2/s/shariahRevocationProfile";
            JsonRequestHelper jsonRequest = new JsonRequestHelper(TAG);
            jsonRequest.postRequest(service, json, new ApiErrorListener() {
                @Override
                public void onFinishProcess(boolean error) {

                }

                // Uses the two-argument showDialog, so after a failure here the user stays on this
                // screen.
                @Override
                public void onErrorRequest(String title, String message) {
                    progressBar.setVisibility(View.GONE);
                    btn_register.setEnabled(true);
                    btn_revoke.setEnabled(true);
                    showDialog(message, title);
                }

                @Override
                public void onErrorResponse(final JSONObject response) {
                    try {
                        progressBar.setVisibility(View.GONE);
                        btn_register.setEnabled(true);
                        btn_revoke.setEnabled(true);
                        String responseCode = response.optString("sta", "");
                        builder = new AlertDialog.Builder(Objects.requireNonNull(ShariahMainActivity.this));
                        // For "0002" and "MB312" the message and title are read from the nested
                        // "hdr" object. getJSONObject throws if "hdr" is missing, and the empty
                        // catch then shows no dialog.
                        if (responseCode.equals("0002") || responseCode.equals("MB312")) {
                            JSONObject jsonHeader = response.getJSONObject("hdr");
                            showDialog(jsonHeader.optString("msg", ""), jsonHeader.optString("tte", ""));
                        } else {
                            showDialog(response.optString("msg", ""), response.optString("tte", ""));
                        }
                    } catch (Exception er) {
                    }
                }
            }, new ApiResponseProcessor() {
                @Override
                public void process(boolean cached, JSONObject response,
                                    ApiErrorListener listener) {
                    try {
                        progressBar.setVisibility(View.GONE);
                        btn_register.setEnabled(true);
                        btn_revoke.setEnabled(true);
                        // getString throws if "sta" is absent, which sends control to the catch
                        // below: the list is cleared and a dialog is shown.
                        if (response.getString("sta").equals("0000")) {
                            // The shared list is replaced before parsing so entries from an
                            // earlier profile do not remain. If parsing throws partway through,
                            // the list is emptied again, a dialog shows and no screen is opened.
                            AppState.profileHeader.profileDetail = new ArrayList<>();

                            JSONObject jsonProfile = response.optJSONObject("prf");
                            // names() lists the keys of "prf". requireNonNull throws if "prf" is
                            // missing or has no keys, since org.json returns null names for an
                            // empty object, so that case also reaches the catch.
                            JSONArray jsonArray = Objects.requireNonNull(jsonProfile).names();
                            for (int i = 0; i < Objects.requireNonNull(jsonArray).length(); i++) {

                                String jsonString = jsonArray.getString(i);
                                JSONObject jsonObject = jsonProfile.getJSONObject(jsonString);
                                if (jsonObject != null) {
                                    ProfileDetail ret = new ProfileDetail();
                                    // Each profile key must be an integer string. A non-numeric
                                    // key throws NumberFormatException, which ends the loop and
                                    // reaches the catch.
                                    ret.key = Integer.parseInt(jsonString);
                                    // optString returns "" for a missing field, so an entry
                                    // without "tte" or "vle" gets empty strings rather than nulls.
                                    if (jsonObject.optString("tte") != null && jsonObject.optString("vle") != null) {
                                        ret.title = jsonObject.optString("tte");
                                        ret.value = jsonObject.optString("vle");
                                    }
                                    if (jsonObject.optString("vco") != null) {
                                        ret.valueCode = jsonObject.optString("vco");
                                    }
                                    // The entry keyed 13 also keeps its whole JSON object as
                                    // addressObj.
                                    if (ret.key == 13) {
                                        ret.addressObj = jsonObject;
                                    }
                                    AppState.profileHeader.profileDetail.add(ret);
                                }
                            }
                            //sorting by key
                            Collections.sort(AppState.profileHeader.profileDetail, new Comparator<ProfileDetail>() {
                                @Override
                                public int compare(ProfileDetail profileDetail, ProfileDetail ProfileDetail1) {
                                    return Integer.compare(profileDetail.getKey(), ProfileDetail1.getKey());
                                }
                            });
                            JSONObject jsonHeader = response.optJSONObject("hdr");
                            Intent intent = new Intent(ShariahMainActivity.this, ShariahApplicationActivity.class);
                            // The "sr" extra tells the next screen which flow started it: true for
                            // register, false for revoke.
                            if (isRegisterSimpananShariah) {
                                intent.putExtra("sr", true);
                            } else {
                                intent.putExtra("sr", false);
                            }
                            intent.putExtra("efd", shariahEffectiveDate);
                            intent.putExtra("sss", shariahApplicationStatus);
                            // "hdr" must exist and hold both "stt" and "msg"; if either is missing
                            // an exception is thrown, the list is cleared and no screen opens.
                            intent.putExtra("stt", Objects.requireNonNull(jsonHeader).getString("stt"));
                            intent.putExtra("msg", jsonHeader.getString("msg"));
                            startActivity(intent);
                        } else {
                            showDialog(response.optString("msg", ""), response.optString("tte", ""));
                        }
                    } catch (Exception er) {
                        AppState.profileHeader.profileDetail = new ArrayList<>();
                        showDialog(response.optString("msg", ""), response.optString("tte", ""));
                    }
                }
            });
        } catch (Exception ex) {
        }
    }

    /**
     * Builds the dialog on the UI thread, with a formatted custom title when the title is
     * non-empty. Its OK button dismisses and also calls onBackPressed, so it is used for
     * status-loading failures where the screen has nothing to show.
     */
    private void showDialog(String msg, Activity activity, String title) {
        activity.runOnUiThread(() -> {
            try {
                builder = new AlertDialog.Builder(activity);
                if (!title.isEmpty()) builder.setCustomTitle(TextFormatter.formatTitle(activity, title));
                builder.setMessage(msg);
                builder.setCancelable(false);
                builder.setPositiveButton(R.string.btnOk, (dialog, id) -> {
                    dialog.dismiss();
                    ShariahMainActivity.this.onBackPressed();
                });

                alert = builder.create();
                alert.show();
            } catch (Exception ex) {
            }
        });
    }

    /**
     * Two-argument variant used by the profile flow. OK only dismisses, so the user stays on this
     * screen, and a plain title is set only when it is non-empty.
     */
    private void showDialog(String msg, String title) {
        runOnUiThread(() -> {
            try {
                builder = new AlertDialog.Builder(this);
                builder.setMessage(msg);
                if (!title.isEmpty()) {
                    builder.setTitle(title);
                }
                builder.setCancelable(false);
                builder.setPositiveButton(R.string.btnOk, (dialog, id) -> {
                    dialog.dismiss();
                });
                alert = builder.create();
                alert.show();
            } catch (Exception er) {
            }
        });
    }

    /**
     * Before a status-4 reply, OK sends the revocation profile request and Cancel just dismisses.
     * Once isSecondTimeRevocation is set, only an OK button is offered and it only dismisses.
     */
    private void showRevokeDialog(Activity activity) {
        activity.runOnUiThread(() -> {
            try {
                builder = new AlertDialog.Builder(activity);
                builder.setMessage(R.string.shariahRevokeDialogMessage);
                builder.setCancelable(false);
                if (!isSecondTimeRevocation) {
                    builder.setPositiveButton(R.string.btnOk, (dialog, id) -> {
                        dialog.dismiss();
                        getProfile(false);
                    });
                    builder.setNegativeButton(R.string.btnCancel, (dialog, id) -> {
                        dialog.dismiss();
                    });
                } else {
                    builder.setPositiveButton(R.string.btnOk, (dialog, id) -> {
                        dialog.dismiss();
                    });
                }

                alert = builder.create();
                alert.show();
            } catch (Exception ex) {
            }
        });
    }

    /**
     * Returns true without inflating any menu, so the toolbar shows no option items beyond the up
     * arrow.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }
}
