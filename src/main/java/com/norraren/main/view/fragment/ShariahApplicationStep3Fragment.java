/*
 * Runs the third step of a Shariah application, in either registration or revocation mode as
 * chosen by the boolean "sr" argument. On creation it reads a "jsonobj" argument whose "hdr"
 * object supplies the note text, the title, a countdown length in seconds ("ctr") and a token
 * ("tkk"), then starts a countdown. While the countdown runs, the counter view shows the time
 * left; once it ends, that view becomes a link that asks the server for a new TAC, which replaces
 * the counter and the token and restarts the countdown. The submit button stays enabled only while
 * the TAC field, the password field and the token all pass enableButton, and it posts password,
 * TAC and token to the confirmation service. A successful submission or a confirmed cancel opens
 * ShariahApplicationAcknowledgement and finishes the host activity; the draft link opens a
 * server-generated PDF in an external viewer.
 */
package com.norraren.main.view.fragment;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.fragment.app.Fragment;

import com.badoualy.stepperindicator.StepperIndicator;
import com.norraren.main.R;
import com.norraren.main.view.activity.ShariahApplicationAcknowledgement;

import java.util.Locale;
import java.util.Objects;

import org.json.JSONObject;

import androidx.appcompat.app.AlertDialog;
import unnamed.ApiErrorListener;
import unnamed.ApiResponseProcessor;
import unnamed.AppSessionManager;
import unnamed.AppState;
import unnamed.AnalyticsHelper;
import unnamed.JsonRequestHelper;
import unnamed.KeyboardUtils;
import unnamed.ScreenIds;
import unnamed.TextFieldBinder;
import unnamed.TraceHelper;

public class ShariahApplicationStep3Fragment extends Fragment {

    public static final String TAG = "ShariahRegisterStep3";
    public boolean isRegisterSimpananShariah;
    public Button btnNext;
    public AppCompatEditText et_password, et_tac;
    public CountDownTimer countDownTimer;
    /**
     * Set true only inside onTick and false in onFinish, so it reports whether the current timer
     * has ticked and not yet finished; countdown and onDestroy use it to decide whether to cancel.
     */
    public boolean countdownIsRunning = false;
    /**
     * Countdown length in seconds, taken from "ctr" in the arguments and later from each TAC
     * response. A value of 0 makes the timer finish at once, so the resend link is active
     * immediately.
     */
    public int counter = 0;
    /**
     * Token from "tkk" that must be sent back with the confirmation; while it is empty the submit
     * button stays disabled and sendConfirmation sends nothing.
     */
    public String tkk = "";
    public ProgressBar progressBar;
    /**
     * Static, so every instance shares them; each dialog built here overwrites them, and onDestroy
     * cancels only the last dialog stored before clearing both.
     */
    public static AlertDialog alert;
    public static AlertDialog.Builder builder;
    public TextView tv_count;


    /**
     * Starts a fresh timer of counter seconds that ticks once a second. The counter view is
     * disabled while ticking so the resend link cannot fire, and it is re-enabled when the timer
     * ends.
     */
    private void countdown() {

        try {
            // Cancels the previous timer so two timers never write to the same view at once.
            if (countdownIsRunning) {
                // restart the countdown from scratch
                countDownTimer.cancel();
            }

            {
                countDownTimer = new CountDownTimer(counter * 1000, 1000) {

                    @Override
                    public void onTick(long millisUntilFinished) {
                        tv_count.setTextColor(getResources().getColor(R.color.Text_Black));
                        tv_count.setEnabled(false);
                        countdownIsRunning = true;

                        // Splits the remaining time into minutes and seconds, for example 125000
                        // ms gives 2 and 5, shown as "02:05". Minutes wrap at 60, so 3725000 ms
                        // also shows "02:05".
                        int seconds = (int) (millisUntilFinished / 1000) % 60;
                        int minutes = (int) ((millisUntilFinished / (1000 * 60)) % 60);
                        String timeString = String.format(Locale.getDefault(), "%02d", minutes) + ":" +
                                String.format(Locale.getDefault(), "%02d", seconds);
                        tv_count.setText(timeString);
                    }

                    @Override
                    public void onFinish() {
                        // Turns the counter view into the resend prompt; because it is now
                        // enabled, its click listener calls requestTac.
                        tv_count.setTextColor(getResources().getColor(R.color.Light_Blue));
                        tv_count.setEnabled(true);
                        countdownIsRunning = false;
                        tv_count.setText(R.string.ResetPwdDidntGetTAC);
                    }
                }.start();
            }
        }catch (Exception e){
        }


    }

    /**
     * The button is enabled only when the trimmed TAC has at least 6 characters, the trimmed
     * password is not empty and a token is held. For example, TAC "12345" keeps it disabled, while
     * "123456" with any password and a token enables it.
     */
    private void enableButton() {
        if (Objects.requireNonNull(et_tac.getText()).toString().trim().length() < 6 ||
                Objects.requireNonNull(et_password.getText()).toString().trim().isEmpty()) {
            btnNext.setEnabled(false);
        } else {
            if (tkk.isEmpty()) {
                btnNext.setEnabled(false);
            } else {
                btnNext.setEnabled(true);
            }
        }
    }

    /**
     * Asks the PDF token service for a draft key, using type "akadDraft" for registration and
     * "enotiDraft" for revocation. On success it opens the draft URL through an ACTION_VIEW intent
     * with a PDF MIME type.
     */
    private void getDraft(){
        try{
            progressBar.setVisibility(View.VISIBLE);

            JSONObject parameter = new JSONObject();
            if(isRegisterSimpananShariah){
                parameter.put("typ","akadDraft");
            }else
                parameter.put("typ","enotiDraft");

            JsonRequestHelper jsonRequestHelper = new JsonRequestHelper(TAG);
            jsonRequestHelper.postRequest("/m2/s/postPDFToken", parameter, new ApiErrorListener() {
                @Override
                public void onErrorRequest(String tte, String msg) {

                    progressBar.setVisibility(View.GONE);
                }

                @Override
                public void onErrorResponse(JSONObject joError) {
                    try{

                        progressBar.setVisibility(View.GONE);
                        String err = joError.optString("sta", "");
                        builder = new AlertDialog.Builder(Objects.requireNonNull(getActivity()));
                        // A "0002" status carries its message and title inside a nested "hdr"
                        // object, whereas other errors carry them at the top level.
                        if(err.equals("0002")){
                            JSONObject hdr = joError.getJSONObject("hdr");
                            showDialog(hdr.optString("msg",""), hdr.optString("tte",""));
                        }else{
                            showDialog(joError.optString("msg",""), joError.optString("tte",""));
                        }
                    }catch(Exception e ){
                    }
                }

                @Override
                public void onFinishProcess(boolean isSuccess) { /* nothing to do */ }
            }, new ApiResponseProcessor() {
                @Override
                public void process(boolean cached, JSONObject joSuccess, ApiErrorListener apiErrorListener) {
                    try {

                        progressBar.setVisibility(View.GONE);
                        String status = joSuccess.getString("sta");
                        if(status.equals("0000")){
                            // The URL is the secure base URL, followed by the getPDF path,
                            // followed by the "key" value from the response.
                            String pdfUrl = AppSessionManager.getSecureUrl().concat("/m2/getPDF?key=")+joSuccess.optString("key");
                            Intent target = new Intent();
                            target.setAction(Intent.ACTION_VIEW);
                            target.setDataAndType(Uri.parse(pdfUrl), "application/pdf");
                            target.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            // Grants read permission on the URI to whichever app handles the PDF
                            // view intent.
                            target.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

                            startActivity(target);
                        }else if(status.equals("0002")){
                            JSONObject err = joSuccess.getJSONObject("hdr");
                            showDialog(err.getString("msg"), err.getString("tte"));
                        }else{
                            showDialog(joSuccess.optString("msg",""), joSuccess.optString("tte",""));
                        }
                    } catch (Exception e) {
                    }
                }
            });
        }catch(Exception e){
        }
    }

    /**
     * Requests a new TAC with an empty body. The service path depends on the mode, and the
     * handling of "0002" errors matches the other requests.
     */
    private void requestTac(){
        try{
            progressBar.setVisibility(View.VISIBLE);

            JSONObject parameter = new JSONObject();
            String servicePath;
            if(isRegisterSimpananShariah){
                servicePath = "/m2/s/shariahRegistrationTACRequest";
            }else{
                servicePath = "/m2/s/shariahRevocationTACRequest";
            }
            JsonRequestHelper jsonRequestHelper = new JsonRequestHelper(TAG);
            jsonRequestHelper.postRequest(servicePath, parameter, new ApiErrorListener() {
                @Override
                public void onErrorRequest(String tte, String msg) {

                    progressBar.setVisibility(View.GONE);
                }

                @Override
                public void onErrorResponse(JSONObject joError) {
                    try{

                        progressBar.setVisibility(View.GONE);
                        String err = joError.optString("sta", "");
                        builder = new AlertDialog.Builder(Objects.requireNonNull(getActivity()));
                        // "MB312" is handled like "0002": its message and title are read from the
                        // nested "hdr".
                        if(err.equals("0002") || err.equals("MB312")){
                            JSONObject hdr = joError.getJSONObject("hdr");
                            showDialog(hdr.optString("msg",""), hdr.optString("tte",""));
                        }else{
                            showDialog(joError.optString("msg",""), joError.optString("tte",""));
                        }
                    }catch(Exception e ){
                    }
                }

                @Override
                public void onFinishProcess(boolean isSuccess) { /* Nothing to do */ }
            }, new ApiResponseProcessor() {
                @Override
                public void process(boolean cached, JSONObject joSuccess, ApiErrorListener apiErrorListener) {
                    try {

                        progressBar.setVisibility(View.GONE);
                        String status = joSuccess.getString("sta");
                        if(status.equals("0000")){
                            JSONObject hdr = joSuccess.getJSONObject("hdr");

                            // optInt gives 0 and optString gives "" when a key is missing, so a
                            // response without them restarts a zero-length countdown and clears
                            // the token.
                            counter = hdr.optInt("ctr");
                            tkk = hdr.optString("tkk");

                            countdown();
                            // Clearing both fields triggers their text watchers, which disables
                            // submit until the user enters the new TAC.
                            et_password.setText("");
                            et_tac.setText("");
                            
                        }else if(status.equals("0002")){
                            JSONObject err = joSuccess.getJSONObject("hdr");
                            showDialog(err.getString("msg"), err.getString("tte"));
                        }else{
                            showDialog(joSuccess.optString("msg",""), joSuccess.optString("tte",""));
                        }
                    } catch (Exception e) {
                    }
                }
            });
        }catch(Exception e){
        }
    }

    /**
     * Sends the password, TAC and token to the confirmation service for the current mode. If the
     * token is null or empty, it returns before any request is made.
     */
    private void sendConfirmation(){
        try{
            progressBar.setVisibility(View.VISIBLE);

            JSONObject parameter = new JSONObject();
            parameter.put("pwd", Objects.requireNonNull(et_password.getText()).toString());
            parameter.put("tac", Objects.requireNonNull(et_tac.getText()).toString());
            parameter.put("tkk",tkk);
            String servicePath;

            if(tkk == null || tkk.isEmpty())
                return;
            if(isRegisterSimpananShariah){
                servicePath = "/m2/s/shariahRegistrationConfirmation";
            }else{
                servicePath = "/m2/s/shariahRevocationConfirmation";
            }
            JsonRequestHelper jsonRequestHelper = new JsonRequestHelper(TAG);
            jsonRequestHelper.postRequest(servicePath, parameter, new ApiErrorListener() {
                @Override
                public void onErrorRequest(String tte, String msg) {

                    progressBar.setVisibility(View.GONE);
                    // Unlike the other requests, a transport-level failure here shows the supplied
                    // message and title to the user.
                    showDialog(msg, tte);
                }

                @Override
                public void onErrorResponse(JSONObject joError) {
                    try{

                        progressBar.setVisibility(View.GONE);
                        String err = joError.optString("sta", "");
                        builder = new AlertDialog.Builder(Objects.requireNonNull(getActivity()));
                        // Any error response clears both fields, so the user must re-enter them
                        // and submit stays disabled until they do.
                        et_password.setText("");
                        et_tac.setText("");
                        if(err.equals("0002") || err.equals("MB312")){
                            JSONObject hdr = joError.getJSONObject("hdr");
                            showDialog(hdr.optString("msg",""), hdr.optString("tte",""));
                        }else{
                            showDialog(joError.optString("msg",""), joError.optString("tte",""));
                        }
                    }catch(Exception e){
                    }
                }

                @Override
                public void onFinishProcess(boolean isSuccess) { /* Nothing to do */ }
            }, new ApiResponseProcessor() {
                @Override
                public void process(boolean cached, JSONObject joSuccess, ApiErrorListener apiErrorListener) {
                    try {

                        progressBar.setVisibility(View.GONE);
                        String status = joSuccess.getString("sta");
                        if(status.equals("0000")){

                            // On success it hides the keyboard and passes the mode, the full
                            // response and cancel=false to the acknowledgement screen. It then
                            // finishes the host activity so this step cannot be returned to.
                            KeyboardUtils.hideKeyboard(getActivity(), Objects.requireNonNull(getActivity()).findViewById(android.R.id.content));

                            Intent intentAck = new Intent(getActivity(), ShariahApplicationAcknowledgement.class);
                            intentAck.putExtra("sr", isRegisterSimpananShariah);
                            intentAck.putExtra("jsonobj", joSuccess.toString());
                            intentAck.putExtra("cancel", false);
                            startActivity(intentAck);

                            Objects.requireNonNull(getActivity()).finish();

                        }else if(status.equals("0002")){
                            JSONObject err = joSuccess.getJSONObject("hdr");

                            showDialog(err.getString("msg"), err.getString("tte"));
                            // A "0002" status in a success response also clears the inputs after
                            // showing its dialog.
                            et_password.setText("");
                            et_tac.setText("");
                        }else{
                            showDialog(joSuccess.optString("msg",""), joSuccess.optString("tte",""));
                        }
                    } catch (Exception e) {
                    }
                }
            });
        }catch(Exception e){
        }
    }

    /**
     * Returns without showing anything when the fragment is detached. It builds the dialog on the
     * UI thread because request callbacks may arrive on other threads. An empty title is left
     * unset, and the dialog can be closed only through its OK button.
     */
    private void showDialog(final String message, final String title){
        if (getActivity() == null) {
            return;
        }
        Objects.requireNonNull(getActivity()).runOnUiThread(() -> {
            try {
                builder = new AlertDialog.Builder(Objects.requireNonNull(getActivity()));
                builder.setMessage(message);
                if (!title.isEmpty()) {
                    builder.setTitle(title);
                }
                builder.setCancelable(false);
                builder.setPositiveButton(R.string.btnOk, (dialog, which) -> {
                    dialog.dismiss();
                });
                alert = builder.create();
                alert.show();
            }catch(Exception e){
            }
        });
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Order matters here: the views are looked up first, then the arguments set the mode,
        // counter and token, which the mode-based analytics, the draft label and the final
        // countdown call all read.
        View view = inflater.inflate(R.layout.shariah_reg_step3, container, false);

        //Stepper Indicator
        StepperIndicator stepperIndicator = view.findViewById(R.id.stepper_indicator);
        // pilih step mana
        stepperIndicator.setCurrentStep(2);


        btnNext = view.findViewById(R.id.btnNext);
        Button btnPrevious = view.findViewById(R.id.btnPrevious);
        btnNext.setText(R.string.shariahRegConfirm);
        btnNext.setEnabled(false);
        progressBar = view.findViewById(R.id.progressBar);
        TextView tv_viewDraft = view.findViewById(R.id.btnViewDraft);
        TextView tv_note;
        TextView tv_title;

        View tac = view.findViewById(R.id.tac);
        tv_count = tac.findViewById(R.id.tv_count);
        tv_count.setVisibility(View.VISIBLE);
        et_tac = tac.findViewById(R.id.et_tac);

        tv_note = view.findViewById(R.id.tv_note);
        tv_title = view.findViewById(R.id.tv_title);

        try {
            // If an argument is missing or the JSON does not parse, the exception is swallowed and
            // the defaults remain: registration off, counter 0 and an empty token.
            isRegisterSimpananShariah = Objects.requireNonNull(getArguments()).getBoolean("sr");
            JSONObject resp = new JSONObject((Objects.requireNonNull(getArguments().getString("jsonobj"))));
            JSONObject hdr = resp.optJSONObject("hdr");
            tv_note.setText(Objects.requireNonNull(hdr).optString("msg"));
            tv_title.setText(hdr.optString("stt"));
            counter = hdr.optInt("ctr");
            tkk = hdr.optString("tkk");
        }catch(Exception e){
        }

        View name = view.findViewById(R.id.name);
        // Entries 0 and 1 of the profile detail list fill the name and EPF number fields, so the
        // list must hold at least two entries.
        TextFieldBinder.bindField(name, AppState.profileHeader.profileDetail.get(0).getTitle(), AppState.profileHeader.profileDetail.get(0).getValue());

        View epfNumber = view.findViewById(R.id.epfNumber);
        TextFieldBinder.bindField(epfNumber, AppState.profileHeader.profileDetail.get(1).getTitle(), AppState.profileHeader.profileDetail.get(1).getValue());

        View password = view.findViewById(R.id.password);
        et_password = password.findViewById(R.id.tv_text);
        TextFieldBinder.bindTextField(password, et_password, getResources().getString(R.string.shariahRegSecondAuthPassword), true);

        if(isRegisterSimpananShariah) {
            AnalyticsHelper.logScreenView(ScreenIds.SHARIAH_REGISTRATION);
            tv_viewDraft.setText(R.string.shariahRegViewDraft);
        } else {
            AnalyticsHelper.logScreenView(ScreenIds.SHARIAH_REVOCATION);
            tv_viewDraft.setText(R.string.shariahRevocationViewDraft);
        }

        //click screen
        view.findViewById(R.id.linearLayoutMain).setOnTouchListener((view1, event) -> {
            // Hides the keyboard on touch-down anywhere in the main layout; returning false lets
            // the touch continue to child views.
            if(event.getAction() == MotionEvent.ACTION_DOWN){
                KeyboardUtils.hideKeyboard(requireActivity(), requireActivity().findViewById(android.R.id.content));
            }
            return false;
        });

        //click scroll view
        View scrollView = view.findViewById(R.id.scrollView);
        scrollView.setOnTouchListener((v, event1) -> {
            // hide the keyboard if it is showing
            final InputMethodManager inputManager = (InputMethodManager) Objects.requireNonNull(getActivity()).getSystemService(Context.INPUT_METHOD_SERVICE);
            // Hides the keyboard only while an input is accepting text; returning false keeps
            // normal scrolling.
            if(Objects.requireNonNull(inputManager).isAcceptingText()){
                inputManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
            }
            return false;
        });



        et_tac.setFocusable(true);
        // Replaces the label set earlier, so this is the text shown on the button.
        btnNext.setText(R.string.shariahSubmit);
        btnNext.setEnabled(false);
        btnNext.setOnClickListener(v -> {
            TraceHelper.onClickEnter(v);
            try {
                sendConfirmation();
            } finally {
                TraceHelper.onClickExit();
            }
        });

        btnPrevious.setText(R.string.shariahRegCancel);
        btnPrevious.setOnClickListener(v -> {
            TraceHelper.onClickEnter(v);
            try {
                // Asks for confirmation first; OK opens the acknowledgement screen with
                // cancel=true and no response JSON, then finishes the host activity, while the
                // negative button only closes the dialog.
                builder = new AlertDialog.Builder(Objects.requireNonNull(getActivity()));
                builder.setMessage(R.string.cancelMessage);
                builder.setCancelable(false);
                builder.setPositiveButton(R.string.btnOk, (dialog, which) -> {
                    dialog.dismiss();

                    KeyboardUtils.hideKeyboard(getActivity(), Objects.requireNonNull(getActivity()).findViewById(android.R.id.content));

                    Intent intentAck = new Intent(getActivity(), ShariahApplicationAcknowledgement.class);
                    intentAck.putExtra("sr", isRegisterSimpananShariah);
                    intentAck.putExtra("cancel", true);
                    startActivity(intentAck);
                    Objects.requireNonNull(getActivity()).finish();

                });
                builder.setNegativeButton(R.string.btnCancel, (dialog, which) -> {
                    dialog.dismiss();
                });
                alert = builder.create();
                alert.show();
            } finally {
                TraceHelper.onClickExit();
            }
        });

        // Responds only while the counter view is enabled, that is, after the countdown has
        // finished.
        tv_count.setOnClickListener(v -> {
            TraceHelper.onClickEnter(v);
            try {
                requestTac();
            } finally {
                TraceHelper.onClickExit();
            }
        });

        //addTextChangedListener
        et_tac.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Both fields re-evaluate the submit button on every change, because it depends on
                // both of them together.
                enableButton();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        et_password.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                enableButton();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        tv_viewDraft.setOnClickListener(v -> {
            TraceHelper.onClickEnter(v);
            try {
                getDraft();
            } finally {
                TraceHelper.onClickExit();
            }

        });


        // Starts the first countdown from the counter read out of the arguments.
        countdown();

        return view;
    }

    @Override
    public void onDestroy() {
        // Stops the timer so its callbacks no longer update views after destruction. It then
        // cancels the last dialog and clears the static references, which would otherwise outlive
        // this fragment.
        if(countdownIsRunning){
            countDownTimer.cancel();
        }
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
    public void onStart() {
        super.onStart();
    }

}
