/*
 * Renders the stored assessment detail: categoryDesc as plain text, lipperRiskClassification
 * through a formatted HTML string, and category mapped to a label and a language-specific image.
 * The SA_FORM_PROFILE extra picks the mode: true shows the disclaimer card and hides the
 * container, while false hides the disclaimer and shows the save button. Retake sets result to
 * RESULT_CANCELED, and save or the up arrow set it to RESULT_OK. All three then leave through
 * onBackPressed, which hands result to setResult.
 */
package com.norraren.main.view.activity.iinvest;

import android.app.Activity;
import android.os.Bundle;
import android.text.Html;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;

import com.norraren.main.R;
import com.norraren.main.utils.common.BaseContext;

import java.util.Objects;

import androidx.appcompat.app.AlertDialog;
import unnamed.AppSessionManager;
import unnamed.AnalyticsHelper;
import unnamed.AppState;
import unnamed.DataBindingUtil;
import unnamed.JsonRequestHelper;
import unnamed.KeyboardUtils;
import androidx.core.content.res.ResourcesCompat;
import unnamed.ScreenIds;
import unnamed.TraceHelper;
import unnamed.WebViewBinding;

/**
 * Shows the risk profile that SAFform stored in AppState.assessmentStatus. It reports back to the caller
 * whether the user kept the result or chose to retake.
 */
public class SAResult extends BaseContext {

    public static final String TAG = "SAResult";

    public LinearLayout bottomButton;
    public Button btnRetake;
    public TextView profileDesc, tvSACategory;
    public CardView cvCheckout;
    public ProgressBar progressBar;
    public AlertDialog alert;

    public JsonRequestHelper jsonHelper = null;

    public boolean invHeaderExpand = false;

    /**
     * Binding for inv_sa_result, set in onCreate and set back to null in onDestroy.
     */
    public static WebViewBinding mDataBinding;

    // Returned to the caller on back navigation
    public int result = RESULT_OK;
    /**
     * Read from the SA_FORM_PROFILE extra. SAFform launches with false, so the save-button mode is
     * the one shown after a new assessment.
     */
    public boolean isFromProfile = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mDataBinding = DataBindingUtil.setContentView(this, R.layout.inv_sa_result);
        AnalyticsHelper.logScreenView(ScreenIds.SA_RESULT);

        if(getIntent().getExtras() != null) {
            // getBooleanExtra returns the false default when the extras lack this key.
            isFromProfile = getIntent().getBooleanExtra("SA_FORM_PROFILE", false);
        }

        Toolbar toolbar = findViewById(R.id.toolbar);
        TextView title = toolbar.findViewById(R.id.tb_title);
        TextView description = toolbar.findViewById(R.id.tb_description);

        profileDesc = findViewById(R.id.profileDesc);
        tvSACategory = findViewById(R.id.tvSACategory);

        setSupportActionBar(toolbar);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle("");
        }

        title.setText(R.string.invSAResTitle);
        description.setText(R.string.invSATitleDesc);

        progressBar = findViewById(R.id.progressBar);
        btnRetake = findViewById(R.id.btnRetake);
        bottomButton = findViewById(R.id.bottomButton);

        // Hides cvCheckout while the keyboard is visible and shows it again when the keyboard is
        // hidden. Both branches do nothing while the card is null.
        KeyboardUtils.setOnKeyboardVisibilityListener(this, isVisible -> {
            if (cvCheckout != null && isVisible) {
                cvCheckout.setVisibility(View.GONE);
            } else if (cvCheckout != null) {
                cvCheckout.setVisibility(View.VISIBLE);
            }
        });

        CardView cvDisclaimer = findViewById(R.id.cvDisclaimer);
        // The transparent background lets the card show through behind the disclaimer text, which
        // is loaded as UTF-8 HTML with no base URL.
        mDataBinding.webView.setBackgroundColor(0x00000000);
        mDataBinding.webView.loadDataWithBaseURL(null, getResources().getString(R.string.invSADisclaimer),
                "text/html", "utf-8", null);

        if(isFromProfile) {
            cvDisclaimer.setVisibility(View.VISIBLE);
            mDataBinding.container.setVisibility(View.GONE);
        } else {
            // In this mode the save button is made visible, and the scroll view gets 100 pixels of
            // bottom padding.
            mDataBinding.scrollView.setPadding(0, 0, 0, 100);
            cvDisclaimer.setVisibility(View.GONE);
            findViewById(R.id.btnSave).setVisibility(View.VISIBLE);
        }

        findViewById(R.id.scrollView).setOnTouchListener((v, event) -> {
            InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
            if (Objects.requireNonNull(imm).isAcceptingText()) {
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
            }
            return false;
        });

        btnRetake.setOnClickListener(view -> {
            TraceHelper.beginViewClick(view);
            try {
                // RESULT_CANCELED tells SAFform to stay open so the assessment can be retaken.
                result = RESULT_CANCELED;
                onBackPressed();
            } finally {
                TraceHelper.endViewClick();
            }
        });

        findViewById(R.id.btnSave).setOnClickListener(v -> {
            TraceHelper.beginViewClick(v);
            try {
                // RESULT_OK makes SAFform finish with RESULT_OK as well.
                result = RESULT_OK;
                onBackPressed();
            } finally {
                TraceHelper.endViewClick();
            }
        });

        // When nothing was stored, the description, lipper text, label and image keep their layout
        // defaults.
        if (AppState.assessmentStatus != null) {
            profileDesc.setText(AppState.assessmentStatus.optString("categoryDesc", ""));

            // The classification is substituted into the invSAResLipper format string, and the
            // result is then parsed as HTML, so the resource may carry markup.
            String lipperRisk = String.format(getResources().getString(R.string.invSAResLipper),
                                AppState.assessmentStatus.optString("lipperRiskClassification", ""));

            ((TextView)findViewById(R.id.lipper)).setText(Html.fromHtml(lipperRisk));

            // Each category matches either of two spellings, ignoring case, and a value matching
            // none leaves the label and image unset. The image also depends on the language code:
            // "EN" picks the first drawable and any other code picks the alternate one.
            if (AppState.assessmentStatus.optString("category", "")
                    .equalsIgnoreCase("BALANCED") || (AppState.assessmentStatus.optString("category", "")
                    .equalsIgnoreCase("SEIMBANG"))) {
                if (AppSessionManager.getLanguageCode().equals("EN"))
                    mDataBinding.image.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.profilebalanced, null));
                else
                    mDataBinding.image.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.profileseimbang, null));

                tvSACategory.setText(R.string.invSABalanced);
            } else if (AppState.assessmentStatus.optString("category", "")
                    .equalsIgnoreCase("CONSERVATIVE") || (AppState.assessmentStatus.optString("category", "")
                    .equalsIgnoreCase("KONSERVATIF"))){
                if (AppSessionManager.getLanguageCode().equals("EN"))
                    mDataBinding.image.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.profileconservative, null));
                else
                    mDataBinding.image.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.profilekonservatif, null));

                tvSACategory.setText(R.string.invSAConservative);
            } else if (AppState.assessmentStatus.optString("category", "")
                    .equalsIgnoreCase("AGGRESSIVE") || (AppState.assessmentStatus.optString("category", "")
                    .equalsIgnoreCase("AGRESIF"))) {
                if (AppSessionManager.getLanguageCode().equals("EN"))
                    mDataBinding.image.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.profileagressive, null));
                else
                    mDataBinding.image.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.profileagresif, null));

                tvSACategory.setText(R.string.invSAAggressive);
            }
        }
    }

    @Override
    public void onDestroy() {

        if (jsonHelper != null)
            jsonHelper.cancelRequests();

        if(alert != null)
            alert.cancel();

        KeyboardUtils.hideKeyboard(this, findViewById(android.R.id.content));
        mDataBinding = null;
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        KeyboardUtils.hideKeyboard(this, findViewById(android.R.id.content));
        // Set before super.onBackPressed so the caller's result callback receives it. Because the
        // field defaults to RESULT_OK, the system back button also reports OK.
        setResult(result);
        super.onBackPressed();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        TraceHelper.beginClick(item);
        try {
            int id = item.getItemId();

            if (id == android.R.id.home) {
                // The up arrow counts as keeping the result, the same as save.
                result = RESULT_OK;
                onBackPressed();
                return true;
            }

            return super.onOptionsItemSelected(item);
        } finally {
            TraceHelper.endClick();
        }
    }
}
