/*
 * Verifies a one-time TAC (transaction authorisation code) in two server steps. On open, and each
 * time the countdown label is tapped, requestTAC asks the server to issue a code. The reply's hdr
 * gives a token (tkk), a wait in seconds (ctr) and a message, and countdown then runs a timer on
 * the label. Once six or more characters are typed, Continue calls submitTAC, which posts the code
 * with that token. Status "0000" stores three view-mode flags on AppState.profileHeader and shows
 * a dialog whose OK closes the screen with RESULT_OK.
 */
package com.norraren.main.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;

import androidx.appcompat.app.AlertDialog;

import com.norraren.main.R;
import com.norraren.main.utils.common.BaseContext;

import java.util.Locale;
import java.util.Objects;

import org.json.JSONObject;

import unnamed.AnalyticsHelper;
import unnamed.ApiErrorListener;
import unnamed.ApiResponseProcessor;
import unnamed.AppState;
import unnamed.JsonRequestHelper;
import unnamed.KeyboardUtils;
import unnamed.ScreenIds;
import unnamed.TextFormatter;
import unnamed.TraceHelper;

public class TacVerification extends BaseContext {

    public String TAG = "TACVerification";
    /**
     * Replaced by each request, so onDestroy can cancel only through the most recent helper.
     */
    public JsonRequestHelper jsonHelper = null;

    public Button btnContinue;
    public TextView textViewMessage;

    public AppCompatEditText et_tac;
    public ProgressBar progressBar;
    public CountDownTimer countDownTimer;
    public TextView tv_count;

    /**
     * Seconds of wait taken from the reply's ctr; 0 when the key is absent.
     */
    public int counter = 0;
    /**
     * tac mirrors the edit field and is what submitTAC sends. tkk stays empty until a request
     * reply supplies it, and it is posted back with the code.
     */
    public String tac = "", tkk = "";
    /**
     * Set in onTick and cleared in onFinish. It guards each cancel call, because countDownTimer is
     * null until the first countdown starts.
     */
    public boolean countdownIsRunning = false;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mobile_tac);

        AnalyticsHelper.logScreenView(ScreenIds.TAC_VERIFICATION);

        // The edit field sits inside the included layout with id tac, so it is looked up through
        // that view.
        et_tac = findViewById(R.id.tac).findViewById(R.id.et_tac);
        tv_count = findViewById(R.id.tv_count);
        btnContinue = findViewById(R.id.btnContinue);
        // Stays disabled until enableButton sees at least six characters.
        btnContinue.setEnabled(false);
        progressBar = findViewById(R.id.progressBar);
        AppCompatImageView btnCancel = findViewById(R.id.btnCancel);
        textViewMessage = findViewById(R.id.textViewMessage);

        // The countdown label also acts as the resend link. It clears the typed code and asks for
        // a new one, and stays disabled while the request is pending and while the timer ticks.
        tv_count.setOnClickListener(view -> {
            TraceHelper.onClickEnter(view);
            try {
                et_tac.setText("");
                requestTAC();
            } finally {
                TraceHelper.onClickExit();
            }
        });

        et_tac.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Reads from the view rather than the callback's text, so tac always matches what
                // submitTAC will send.
                tac = Objects.requireNonNull(et_tac.getText()).toString();
                enableButton();
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });

        btnContinue.setOnClickListener(view -> {
            TraceHelper.onClickEnter(view);
            try {
                // The keyboard is hidden before submitting so it does not cover the progress bar
                // or the dialog.
                KeyboardUtils.hideKeyboard(TacVerification.this, findViewById(android.R.id.content));
                submitTAC();
            } finally {
                TraceHelper.onClickExit();
            }
        });

        btnCancel.setOnClickListener(view -> {
            TraceHelper.onClickEnter(view);
            try {
                onBackPressed();
            } finally {
                TraceHelper.onClickExit();
            }
        });

        findViewById(R.id.mainLayout).setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                KeyboardUtils.hideKeyboard(TacVerification.this, findViewById(android.R.id.content));
            }
        });

        // The first code is requested as soon as the screen opens, without user action.
        requestTAC();
    }

    // A TAC needs at least 6 characters before it can be submitted
    private void enableButton() {
        // For example, "12345" keeps the button disabled and "123456" enables it; the field's
        // length is the only test.
        if (Objects.requireNonNull(et_tac.getText()).toString().isEmpty() || et_tac.getText().toString().length() < 6) {
            btnContinue.setEnabled(false);
        } else {
            btnContinue.setEnabled(true);
        }
    }

    /**
     * Posts an empty JSON body. Every callback hides the progress bar and re-enables the resend
     * label.
     */
    private void requestTAC() {

        try {

            progressBar.setVisibility(View.VISIBLE);
            // Disabled so a second request cannot start while one is pending.
            tv_count.setEnabled(false);
            JSONObject jsonObjectReq = new JSONObject();

            jsonHelper = new JsonRequestHelper(TAG);
            jsonHelper.postRequest("/m2/s/postTACVerifyRequest", jsonObjectReq, new ApiErrorListener() {
                @Override
                public void onFinishProcess(boolean success) {

                }

                @Override
                public void onErrorRequest(String code, String code_msg) {
                    progressBar.setVisibility(View.GONE);
                    tv_count.setEnabled(true);
                    // The code is used as the title and code_msg as the body; passing false means
                    // OK only clears the field.
                    showDialog(code_msg, code, false);
                }

                @Override
                public void onErrorResponse(JSONObject error) {
                    progressBar.setVisibility(View.GONE);
                    tv_count.setEnabled(true);
                    // A missing tte falls back to the generic error title.
                    String tte = error.optString("tte", getString(R.string.SomethingWrongTitle));
                    String msg = error.optString("msg");
                    showDialog(msg, tte, false);
                }
            }, new ApiResponseProcessor() {
                @Override
                public void process(boolean cached, JSONObject response, ApiErrorListener errorListener) {

                    try {
                        progressBar.setVisibility(View.GONE);
                        tv_count.setEnabled(true);

                        // A cached or null reply only restores the controls; no token is stored
                        // and no countdown starts.
                        if (!cached && response != null) {

                            // getJSONObject throws when hdr is missing. The catch below then
                            // swallows it, so tkk and counter keep their earlier values and no
                            // countdown runs.
                            JSONObject hdr = response.getJSONObject("hdr");
                            tkk = hdr.optString("tkk", "");
                            counter = hdr.optInt("ctr", 0);
                            String msg = hdr.optString("msg", "");
                            textViewMessage.setText(msg);

                            countdown();


                        }
                    } catch (Exception e) {
                    }
                }
            });
        } catch (Exception e) {
        }
    }

    // Counts down the seconds until a new TAC may be requested, shown as m:ss
    private void countdown() {
        try {
            // The old timer is cancelled first so that two timers never both write to tv_count
            // after a resend.
            if (countdownIsRunning) {
                countDownTimer.cancel();
            }

            // The total length is counter seconds, ticking every second; for example, ctr 90 gives
            // 90000 ms. A counter of 0 gives a timer that goes straight to onFinish.
            countDownTimer = new CountDownTimer(counter * 1000, 1000L) {
                public void onTick(long millisUntilFinished) {
                    tv_count.setTextColor(getResources().getColor(R.color.Text_Black));
                    tv_count.setEnabled(false);
                    countdownIsRunning = true;
                    // Example: 125000 ms left gives 125 % 60 = 5 seconds and 2 minutes, shown as
                    // "2:05".
                    int sec = (int) (millisUntilFinished / 1000) % 60;
                    int min = (int) (millisUntilFinished / 60000 % 60);
                    String displayCounter = min + ":" + String.format(Locale.getDefault(), "%02d", sec);
                    tv_count.setText(displayCounter);
                }

                public void onFinish() {
                    // When time runs out the label turns blue, is enabled again and shows the
                    // resend text.
                    tv_count.setTextColor(getResources().getColor(R.color.Light_Blue));
                    tv_count.setEnabled(true);
                    countdownIsRunning = false;
                    tv_count.setText(R.string.ResetPwdDidntGetTAC);
                }

            }.start();
        } catch (Exception e) {
        }
    }

    /**
     * With next true, OK closes the screen with RESULT_OK. With next false, OK only clears the
     * entered code. The dialog is not cancelable, so OK is the only way out.
     */
    private void showDialog(String msg, String header, boolean next) {
        try {
            AlertDialog.Builder builder;
            builder = new AlertDialog.Builder(this);
            builder.setCustomTitle(TextFormatter.formatTitle(this, header));
            builder.setMessage(msg);
            builder.setCancelable(false);

            if (next) {
                builder.setPositiveButton(R.string.btnOk, (dialog, which) -> {
                    dialog.dismiss();

                    Intent intent = new Intent();
                    setResult(RESULT_OK, intent);
                    finish();
                });
            } else {
                builder.setPositiveButton(R.string.btnOk, (dialog, which) -> {
                    dialog.dismiss();
                    // Clearing the field fires onTextChanged, which empties tac and disables
                    // Continue again.
                    et_tac.setText("");
                });
            }

            AlertDialog alert = builder.create();
            alert.show();
        } catch (Exception e) {
        }
    }

    /**
     * Posts the typed code with the tkk token from the last request reply. Continue is disabled
     * while the request is pending, and each callback enables it again.
     */
    private void submitTAC() {
        try {

            progressBar.setVisibility(View.VISIBLE);
            btnContinue.setEnabled(false);
            JSONObject jsonObjectReq = new JSONObject();
            jsonObjectReq.put("tac", tac);
            jsonObjectReq.put("tkk", tkk);

            jsonHelper = new JsonRequestHelper(TAG);
            jsonHelper.postRequest("/m2/s/postTACVerifyValidate", jsonObjectReq, new ApiErrorListener() {
                @Override
                public void onFinishProcess(boolean success) {

                }

                @Override
                public void onErrorRequest(String code, String code_msg) {
                    progressBar.setVisibility(View.GONE);
                    btnContinue.setEnabled(true);
                    showDialog(code_msg, code, false);
                }

                @Override
                public void onErrorResponse(JSONObject error) {
                    progressBar.setVisibility(View.GONE);
                    btnContinue.setEnabled(true);
                    String tte = error.optString("tte", getString(R.string.SomethingWrongTitle));
                    String msg = error.optString("msg");
                    showDialog(msg, tte, false);
                }
            }, new ApiResponseProcessor() {
                @Override
                public void process(boolean cached, JSONObject response, ApiErrorListener errorListener) {

                    try {
                        progressBar.setVisibility(View.GONE);
                        btnContinue.setEnabled(true);

                        if (!cached && response != null) {

                            // A missing sta reads as "" and falls into the default branch.
                            String sta = response.optString("sta");
                            switch (sta) {
                                // "0000" is the only branch that calls showDialog with next true,
                                // so it is the only one whose OK closes the screen.
                                case "0000":
                                    String msg = response.optString("not", "");
                                    String tte = response.optString("tte", "");

                                    // Each flag reads false when its key is absent. The key names
                                    // are matched exactly as written.
                                    AppState.profileHeader.memberViewmode = response.optBoolean("memberViewmode", false);
                                    AppState.profileHeader.statementViewmode = response.optBoolean("statementViewmodeAccess", false);
                                    AppState.profileHeader.nominationViewmode = response.optBoolean("nominationStatusViewmodeAccesss", false);
                                    showDialog(msg, tte, true);
                                    break;
                                // "0002" shows the reply's own title and message, and the user may
                                // retype the code.
                                case "0002":
                                    tte = response.optString("tte", "");
                                    msg = response.optString("msg", "");
                                    showDialog(msg, tte, false);
                                    break;
                                default:
                                    // Any other status also copies the three flags, but it shows
                                    // the generic title and leaves the screen open.
                                    AppState.profileHeader.memberViewmode = response.optBoolean("memberViewmode", false);
                                    AppState.profileHeader.statementViewmode = response.optBoolean("statementViewmodeAccess", false);
                                    AppState.profileHeader.nominationViewmode = response.optBoolean("nominationStatusViewmodeAccesss", false);

                                    showDialog(response.optString("msg"), getString(R.string.SomethingWrongTitle), false);
                                    break;
                            }

                        }
                    } catch (Exception e) {
                    }
                }
            });
        } catch (Exception e) {
        }
    }

    @Override
    public void onDestroy() {

        // Pending requests are cancelled so their callbacks do not touch views after the activity
        // is destroyed.
        if (jsonHelper != null) {
            jsonHelper.cancelRequests();
        }
        // The flag check keeps cancel from being called on a timer that was never created.
        if (countdownIsRunning) {
            countDownTimer.cancel();
        }

        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        TraceHelper.onOptionsItemSelectedEnter(item);
        try {
            int id = item.getItemId();

            // The toolbar up arrow behaves the same as Back.
            if (id == android.R.id.home) {
                onBackPressed();
                return true;
            }

            return super.onOptionsItemSelected(item);
        } finally {
            TraceHelper.onOptionsItemSelectedExit();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // No menu is inflated; returning true still enables the options menu, which simply has no
        // items.
        return true;
    }

    @Override
    public void onBackPressed() {

        // Back and cancel finish with RESULT_OK and an empty Intent, the same result the success
        // dialog sets.
        Intent intent = new Intent();
        setResult(RESULT_OK, intent);

        finish();

    }
}
