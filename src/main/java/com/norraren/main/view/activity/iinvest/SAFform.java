/*
 * Runs a suitability questionnaire screen. On creation it requests the latest question set from
 * the server, shows its questions in a single-column RecyclerView through SaQuestionAdapter, and
 * keeps the set id in questionSetID. The complete button posts SaQuestionAdapter.selectedAnswers
 * together with that id. A "0000" status stores the reply detail in AppState.assessmentStatus and
 * opens SAResult, while any other status shows the server message in a dialog. The static
 * visibleSubmitButton reads the adapter's static mandatoryQuestionIds and selectedAnswers to
 * enable the button, which is why btnComplete is static too.
 */
package com.norraren.main.view.activity.iinvest;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norraren.main.R;
import com.norraren.main.utils.common.BaseContext;

import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONObject;

import androidx.activity.result.ActivityResultLauncher;
import androidx.appcompat.app.AlertDialog;
import unnamed.ApiErrorListener;
import unnamed.ApiResponseProcessor;
import unnamed.AnalyticsHelper;
import androidx.activity.result.contract.ActivityResultContracts;
import unnamed.JsonRequestHelper;
import unnamed.KeyboardUtils;
import androidx.recyclerview.widget.DefaultItemAnimator;
import unnamed.SaQuestionAdapter;
import unnamed.ScreenIds;
import unnamed.AppState;
import unnamed.TraceHelper;

public class SAFform extends BaseContext {

    public static final String TAG = "SA FORM";

    public TextView tvTtlCart, tvCartDesc;

    /**
     * Static so the static visibleSubmitButton can reach it. onDestroy clears it only while it
     * still points at this instance's view, so a button assigned by a later instance is left
     * alone.
     */
    public static Button btnComplete;
    public RecyclerView recyclerview;
    public ProgressBar progressBar;
    public AlertDialog alert;
    public SaQuestionAdapter listAdapter;

    /**
     * Taken from the fetched set's questionSetId, which is 0 when the key is absent, and sent back
     * as a string on submit. It stays 0 if submit runs before a fetch reply has been parsed.
     */
    public int questionSetID = 0;

    /**
     * Created in onCreate with TAG and used for both the fetch and the submit. onDestroy cancels
     * its pending requests.
     */
    public JsonRequestHelper jsonHelper = null;

    // Closes this form as well once the result screen reports success
    public ActivityResultLauncher<Intent> saFormResultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
            result -> {
                String mResult = "RETAKE SA FORM RES " + result.getResultCode();
                // Any other code, such as the RESULT_CANCELED that SAResult's retake button
                // returns, leaves this form open so the questions can be answered again.
                if (result.getResultCode() == RESULT_OK) {
                    setResult(RESULT_OK);
                    onBackPressed();
                }
            });

    @Override
    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        setContentView(R.layout.inv_sa_form);

        AnalyticsHelper.logScreenView(ScreenIds.SA_FORM);

        Toolbar toolbar = findViewById(R.id.toolbar);
        TextView title = toolbar.findViewById(R.id.tb_title);
        TextView description = toolbar.findViewById(R.id.tb_description);

        setSupportActionBar(toolbar);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle("");
        }

        title.setText(R.string.invSATitle);
        description.setText(R.string.invSATitleDesc);

        progressBar = findViewById(R.id.progressBar);

        LinearLayout assessment = findViewById(R.id.assessment);

        tvTtlCart = assessment.findViewById(R.id.tv_title);
        tvTtlCart.setTextColor(getResources().getColor(R.color.Text_Black));
        tvTtlCart.setTypeface(tvTtlCart.getTypeface(), Typeface.BOLD);

        tvCartDesc = assessment.findViewById(R.id.tv_desc);

        recyclerview = findViewById(R.id.recyclerview);
        recyclerview.setNestedScrollingEnabled(false);
        recyclerview.setHasFixedSize(true);
        // A grid with a span count of 1 lays the items out as one column, and nested scrolling is
        // off so the enclosing scrollView does the scrolling.
        recyclerview.setLayoutManager(new GridLayoutManager(getApplicationContext(), 1));
        recyclerview.setItemAnimator(new DefaultItemAnimator());

        // Starts with an empty array so the list has an adapter at once; getQuestion swaps in a
        // filled one when the reply arrives.
        listAdapter = new SaQuestionAdapter(this, new JSONArray());
        recyclerview.setAdapter(listAdapter);

        // Touching the scroll area hides the soft keyboard if it is taking text. Returning false
        // lets the scroll view still handle the touch as usual.
        findViewById(R.id.scrollView).setOnTouchListener((v, event) -> {
            InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
            if (Objects.requireNonNull(imm).isAcceptingText()) {
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
            }
            return false;
        });

        btnComplete = findViewById(R.id.btnComplete);
        btnComplete.setOnClickListener(view -> {
            TraceHelper.beginViewClick(view);
            try {
                // submitQuestion itself does not check that required questions are answered; that
                // gate is the enabled state set by visibleSubmitButton.
                submitQuestion(SaQuestionAdapter.selectedAnswers);
            } finally {
                TraceHelper.endViewClick();
            }
        });

        jsonHelper = new JsonRequestHelper(TAG);

        // Must follow the creation of jsonHelper, since getQuestion posts through it.
        getQuestion();
    }

    /**
     * Posts the getLatestQuestionSet service and, on a fresh reply, reads lis[0].dtl. Its
     * questionLength fills the note text, questionSetId is stored, and section[0].questions
     * becomes the list data. Both error callbacks only hide the spinner. A reply missing any of
     * these nodes throws inside process, and the catch leaves the empty list on screen.
     */
    private void getQuestion() {
        try {
            JSONObject json = new JSONObject();

            json.put("service", "getLatestQuestionSet");

            progressBar.setVisibility(View.VISIBLE);
            jsonHelper.postRequest("/m2/s/postEmisService", json, new ApiErrorListener() {
                @Override
                public void onErrorResponse(JSONObject json) {
                    progressBar.setVisibility(View.GONE);
                }

                @Override
                public void onErrorRequest(String title, String message) {
                    progressBar.setVisibility(View.GONE);
                }

                @Override
                public void onFinishProcess(boolean result) {

                }
            }, new ApiResponseProcessor() {
                @Override
                public void process(boolean cached, JSONObject json, ApiErrorListener errorListener) {

                    try {
                        progressBar.setVisibility(View.GONE);

                        // The reply is used only when cached is false and a body is present. Any
                        // other combination just hides the spinner.
                        if (!cached && json != null) {
                            JSONObject q = Objects.requireNonNull(json.optJSONArray("lis"))
                                    .optJSONObject(0).optJSONObject("dtl");

                            // invSANoteDesc is a format string; for example, a questionLength of
                            // "10" is substituted into its placeholder, and a missing key gives an
                            // empty string.
                            String desc = String.format(getResources().getString(R.string.invSANoteDesc),
                                    Objects.requireNonNull(q).optString("questionLength"));

                            questionSetID = Objects.requireNonNull(q)
                                    .optInt("questionSetId", 0);

                            tvTtlCart.setText(R.string.invSANoteTitle);
                            tvCartDesc.setText(desc);
                            tvCartDesc.setVisibility(View.VISIBLE);

                            JSONArray question = Objects.requireNonNull(q.optJSONArray("section")).optJSONObject(0)
                                    .optJSONArray("questions");
                            // A new adapter replaces the empty one instead of updating it in
                            // place.
                            listAdapter = new SaQuestionAdapter(SAFform.this, question);
                            recyclerview.setAdapter(listAdapter);
                        }
                    } catch (Exception e) {
                    }
                }
            });
        } catch (Exception e) {
        }
    }

    /**
     * Not cancelable, so it closes only through OK. It is kept in alert so that onDestroy can
     * cancel it if the screen closes while it is still showing.
     */
    private void showDialog(String message) {
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage(message);
            builder.setCancelable(false);
            builder.setPositiveButton(R.string.btnOk, (dialog, id) -> dialog.dismiss());
            alert = builder.create();
            alert.show();
        } catch (Exception e) {
        }
    }

    /**
     * Sends submitAssessment with questionSetId as a string and the answers array under
     * suitabilityQuestionAnswerModel. The spinner stays visible until an error callback or the
     * processor hides it.
     */
    private void submitQuestion(JSONArray answers) {
        try {
            JSONObject json = new JSONObject();

            json.put("service", "submitAssessment");
            json.put("questionSetId", String.valueOf(questionSetID));
            json.put("suitabilityQuestionAnswerModel", answers);

            progressBar.setVisibility(View.VISIBLE);
            jsonHelper.postRequest("/m2/s/postEmisService", json, new ApiErrorListener() {
                @Override
                public void onErrorResponse(JSONObject json) {
                    progressBar.setVisibility(View.GONE);
                }

                @Override
                public void onErrorRequest(String title, String message) {
                    progressBar.setVisibility(View.GONE);
                }

                @Override
                public void onFinishProcess(boolean result) {

                }
            }, new ApiResponseProcessor() {
                @Override
                public void process(boolean cached, JSONObject json, ApiErrorListener errorListener) {

                    try {
                        progressBar.setVisibility(View.GONE);

                        if (!cached && json != null) {
                            String status = json.optString("sta");

                            // Only the exact status "0000" counts as success. A missing sta gives
                            // an empty string, which falls through to the dialog.
                            if (status.equals("0000")) {
                                // Must be set before SAResult is launched, because SAResult reads
                                // AppState.assessmentStatus in its onCreate to fill in the profile.
                                AppState.assessmentStatus = Objects.requireNonNull(json.optJSONArray("lis"))
                                        .optJSONObject(0).optJSONObject("dtl");

                                Intent intent = new Intent(SAFform.this, SAResult.class);
                                intent.putExtra("SA_FORM_PROFILE", false);
                                saFormResultLauncher.launch(intent);
                            } else {
                                // Shows an empty message when the reply has no msg field.
                                showDialog(json.optString("msg", ""));
                            }
                        }
                    } catch (Exception e) {
                    }
                }
            });
        } catch (Exception e) {
        }
    }

    // Enables submit only once every required question has an answer
    public static void visibleSubmitButton() {
        try {
            // Counts the mandatory ids that appear at least once among the answers' questionId
            // values, and the inner break keeps a question answered twice from counting twice.
            // Example: mandatory ids 1, 2 and 3 with answers for questions 1, 1 and 3 give a count
            // of 2 against a size of 3, so the button stays disabled. With no mandatory ids, 0
            // equals 0 and the button is enabled.
            int matchCount = 0;

            for(int i=0;i<SaQuestionAdapter.mandatoryQuestionIds.size();i++) {
                for(int j=0;j<SaQuestionAdapter.selectedAnswers.length();j++) {
                    if(SaQuestionAdapter.mandatoryQuestionIds.get(i) ==
                            SaQuestionAdapter.selectedAnswers.getJSONObject(j).optInt("questionId")) {
                        matchCount = matchCount + 1;
                        break;
                    }
                }
            }

            btnComplete.setEnabled(matchCount == SaQuestionAdapter.mandatoryQuestionIds.size());
        } catch (Exception e) {
        }
    }

    @Override
    public void onDestroy() {

        // Pending requests are cancelled before the screen's views go away.
        if(jsonHelper != null)
            jsonHelper.cancelRequests();

        if(alert != null)
            alert.cancel();

        KeyboardUtils.hideKeyboard(this, findViewById(android.R.id.content));
        // The identity check keeps a newer instance's button from being cleared by an older
        // instance being destroyed.
        if (btnComplete != null && btnComplete == findViewById(R.id.btnComplete))
            btnComplete = null;
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Hides the keyboard before leaving, so it does not stay up over the previous screen.
        KeyboardUtils.hideKeyboard(this, findViewById(android.R.id.content));
        super.onBackPressed();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returns true without adding items, so the toolbar shows no menu entries beyond the up
        // arrow.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        TraceHelper.beginClick(item);
        try {
            int id = item.getItemId();

            // The up arrow goes through onBackPressed, so it hides the keyboard in the same way as
            // the system back button.
            if (id == android.R.id.home) {
                onBackPressed();
                return true;
            }

            return super.onOptionsItemSelected(item);
        } finally {
            TraceHelper.endClick();
        }
    }
}
