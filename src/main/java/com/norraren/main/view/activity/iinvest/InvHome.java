/*
 * Runs the investment home screen: on every resume it sends the service names in servicesList one
 * at a time to a single endpoint, and setData stores each answer in AppState or in cartCount
 * before callAPI sends the next name. When the last answer arrives the chain unlocks the tiles
 * through isAllowToClick, draws the holdings from the session investment model, and then shows the
 * suitability notice or the cart reminder. chainId makes answers from a chain started by an
 * earlier resume drop out, so only the newest chain moves on. After any return from the buy or
 * redeem screens, isCallingHomeInvestment makes the chain end with a postHomeInvestment request
 * instead. In that case onFinishProcess unlocks the tiles and draws the holdings, and neither
 * dialog is shown.
 */
package com.norraren.main.view.activity.iinvest;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.ListPopupWindow;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norraren.main.R;
import com.norraren.main.model.InvestmentModel;
import com.norraren.main.utils.common.BaseContext;
import com.norraren.main.utils.common.LazyWebViewActivity;
import com.norraren.main.utils.common.TitilliumTextView;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import androidx.recyclerview.widget.DefaultItemAnimator;
import unnamed.JsonRequestHelper;
import unnamed.ApiErrorListener;
import unnamed.KeyboardUtils;
import unnamed.WebViewFragment;
import androidx.core.content.res.ResourcesCompat;
import unnamed.DataBindingUtil;
import unnamed.ApiResponseProcessor;
import androidx.appcompat.app.AlertDialog;
import unnamed.AnalyticsHelper;
import unnamed.TextFormatter;
import unnamed.ScreenIds;
import unnamed.AppConfig;
import unnamed.AppSessionManager;
import unnamed.AppState;
import androidx.activity.result.ActivityResultLauncher;
import unnamed.FmiHeaderAdapter;
import unnamed.HomeModuleProcessor;
import androidx.activity.result.contract.ActivityResultContracts;
import unnamed.FormatUtils;
import unnamed.TraceHelper;
import unnamed.InvHomeBinding;

/**
 * Implements ApiErrorListener so that the activity itself can receive the error and finish
 * callbacks of the postHomeInvestment request sent by callExistingAPI.
 */
public class InvHome extends BaseContext implements ApiErrorListener {
    public static final String TAG = "InvHome";
    public FloatingActionButton fab_main;
    /**
     * Loaded once in onCreate and reused on every fab toggle: open and close for fab_expand, the
     * clockwise and anticlockwise rotations for fab_main.
     */
    public Animation fab_close, fab_open, fab_clock, fab_anticlock;
    public CardView fab_expand;
    /**
     * True while fab_expand is visible; only the fab_main click listener flips it, so each tap
     * alternates between the open and close animations.
     */
    public Boolean isOpen = false;
    /**
     * Built by FABPopupWindow, anchored below the view passed to it; modal, full width, with the
     * window dimmed while it is up.
     */
    public ListPopupWindow listPopupWindow;

    public InvHomeBinding mDataBinding;
    public TextView tvActionSA;

    public RecyclerView recyclerview;
    public FmiHeaderAdapter listAdapter;

    public TitilliumTextView ttlCurrentValue, profitLossAmount, profitLossPercentage;
    public AppCompatImageView indicator;

    public ProgressBar progressBar;

    /**
     * Width in pixels of each of the four menu tiles, derived in onCreate from the configured
     * device width. Being static, the last computed value is shared by all instances.
     */
    public static double screenWidth;

    /**
     * Created in onCreate with TAG and used for every request this screen sends; onDestroy cancels
     * its pending requests.
     */
    public JsonRequestHelper jsonHelper = null;
    /**
     * Holds the last dialog built by showDialog, so onDestroy can cancel it if it is still
     * showing.
     */
    public AlertDialog alert;

    /**
     * Order matters. checkAssessmentStatus runs first so AppState.assessmentStatus is set before the
     * end-of-chain checks read it, and getBuyCartCount runs last so cartCount is current when the
     * chain finishes. Each name must also have a matching case in setData, or its response is
     * silently ignored.
     */
    public final String[] servicesList = new String[]{
            "checkAssessmentStatus",
            "getCompaniesWithAvailableFund",
            "getAllAvailableFunds",
            "getActiveDisplayIuta",
            "getActiveDisplayIpd",
            "getBuyCartCount"
    };
    /**
     * Index into servicesList of the service now in flight. onResume sets it to 0 and it goes up
     * by one for each accepted response; reaching servicesList.length ends the chain.
     */
    public int callServicesPosition = 0;
    /**
     * Generation counter for the request chain. onResume increments it and callAPI captures the
     * current value per request. Example: chain 1 is waiting on its second service when the screen
     * resumes again; chainId becomes 2, and when the old response arrives with chain 1, the check
     * in process drops it.
     */
    private int chainId = 0;
    public boolean stopCallApi = false;
    /**
     * Gates every tile, the buy button, the SA links and the help menu. onResume sets it false,
     * and it becomes true only at the end of a successful chain or in onFinishProcess, so an error
     * anywhere in the chain leaves these controls inert.
     */
    public boolean isAllowToClick = false;
    /**
     * Number reported by getBuyCartCount, 0 when the field is absent; a value above 0 is what
     * triggers showCartCountDialog.
     */
    public int cartCount = 0;
    /**
     * Set the first time showCartCountDialog runs and never cleared in this class, so the cart
     * reminder appears at most once for each activity instance even though the chain re-runs on
     * every resume.
     */
    public boolean isCartCountShown = false;

    /**
     * Set by the buy and redeem result callbacks and read at the end of the chain. Activity result
     * callbacks are delivered before onResume, so the chain that onResume restarts already sees
     * the flag.
     */
    public boolean isCallingHomeInvestment = false;

    /**
     * Any result code from the buy screen sets the flag, including a cancel, so returning from it
     * always ends the next chain with a home investment refresh.
     */
    public ActivityResultLauncher<Intent> buyLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
        String resultLog = "BUY RES " + result.getResultCode();
        isCallingHomeInvestment = true;
    });

    /**
     * Same contract as buyLauncher: every result from the redeem screen marks the next chain to
     * finish with callExistingAPI.
     */
    public ActivityResultLauncher<Intent> redeemLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
        String resultLog = "REDEEM RES " + result.getResultCode();
        isCallingHomeInvestment = true;
    });

    /**
     * Only RESULT_OK redraws the SA section from AppState.assessmentStatus. The chain that
     * onResume restarts also reloads that status and redraws the section in setData.
     */
    public ActivityResultLauncher<Intent> saRetakeLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
        String resultLog = "RETAKE RES " + result.getResultCode();
        if (result.getResultCode() == RESULT_OK) {
            setSAsection();
        }
    });

    /**
     * OK redraws the SA section, and a cancel from the profile screen opens the SA form in retake
     * mode through saRetakeLauncher; any other result code does nothing here.
     */
    public ActivityResultLauncher<Intent> saFormResultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
        String resultLog = "SA PROFILE RES " + result.getResultCode();
        if (result.getResultCode() == RESULT_OK) {
            setSAsection();
        } else if (result.getResultCode() == RESULT_CANCELED) {
            Intent intent = new Intent(this, SAFform.class);
            intent.putExtra("SA_FORM_RETAKE", true);
            saRetakeLauncher.launch(intent);
        }
    });


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mDataBinding = (InvHomeBinding) DataBindingUtil.setContentView(this, R.layout.inv_home);

        AnalyticsHelper.logScreenView(ScreenIds.INV_HOME);

        Toolbar toolbar = findViewById(R.id.toolbar);
        TextView tbTitle = toolbar.findViewById(R.id.tb_title);
        TextView tbDesc = toolbar.findViewById(R.id.tb_description);
        tbDesc.setVisibility(View.GONE);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle("");
        }
        tbTitle.setText(R.string.invHomeTitle);

        // Four tiles share the row, less a margin that is larger for wide screens. Example: 720
        // gives 720 / 4 - 25 = 155, and 1080 gives 1080 / 4 - 42 = 228. A non-numeric value makes
        // parseDouble throw and aborts onCreate.
        screenWidth = Double.valueOf(Double.parseDouble(AppConfig.getString("device_width")));
        if (screenWidth < 800) {
            screenWidth = (screenWidth / 4) - 25;
        } else {
            screenWidth = (screenWidth / 4) - 42;
        }

        LinearLayout titleMenu = findViewById(R.id.titleMenu);
        TextView tvTitleMenu = titleMenu.findViewById(R.id.tv_title);
        tvTitleMenu.setText(R.string.invHomeMenuTitle);

        progressBar = findViewById(R.id.progressBar);

        fab_main = findViewById(R.id.fab);
        // The floating button starts hidden; its toggle listener is still attached below.
        fab_main.setVisibility(View.GONE);
        fab_close = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fab_close);
        fab_open = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fab_open);
        fab_clock = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fab_rotate_clock);
        fab_anticlock = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fab_rotate_anticlock);

        fab_expand = findViewById(R.id.fab_expand);

        // Each tile reuses one layout, so its inner ll_item, icon_text and icon are found under
        // its own FrameLayout. The width is written into the existing LayoutParams before the
        // first layout pass, so no setLayoutParams call is needed.
        FrameLayout btn1 = findViewById(R.id.btn1);
        LinearLayout ll_item1 = btn1.findViewById(R.id.ll_item);
        ViewGroup.LayoutParams para1 = ll_item1.getLayoutParams();
        para1.width = (int) screenWidth;
        TextView tv1 = btn1.findViewById(R.id.icon_text);
        androidx.cardview.widget.CardView cv1 = btn1.findViewById(R.id.cv_inv_home);
        tv1.setText(R.string.invHomeMenuBtn1Title);
        AppCompatImageView icon1 = btn1.findViewById(R.id.icon);
        icon1.setImageResource(R.drawable.ic_inv_transaction);

        FrameLayout btn2 = findViewById(R.id.btn2);
        LinearLayout ll_item2 = btn2.findViewById(R.id.ll_item);
        ViewGroup.LayoutParams para2 = ll_item2.getLayoutParams();
        para2.width = (int) screenWidth;
        TextView tv2 = btn2.findViewById(R.id.icon_text);
        tv2.setText(R.string.invHomeMenuBtn2Title);
        AppCompatImageView icon2 = btn2.findViewById(R.id.icon);
        icon2.setImageResource(R.drawable.ic_application_status);

        FrameLayout btn3 = findViewById(R.id.btn3);
        LinearLayout ll_item3 = btn3.findViewById(R.id.ll_item);
        ViewGroup.LayoutParams para3 = ll_item3.getLayoutParams();
        para3.width = (int) screenWidth;
        TextView tv3 = btn3.findViewById(R.id.icon_text);
        tv3.setText(R.string.invHomeMenuBtn3Title);
        AppCompatImageView icon3 = btn3.findViewById(R.id.icon);
        icon3.setImageResource(R.drawable.ic_inv_watchlist);

        FrameLayout btn4 = findViewById(R.id.btn4);
        LinearLayout ll_item4 = btn4.findViewById(R.id.ll_item);
        ViewGroup.LayoutParams para4 = ll_item4.getLayoutParams();
        para4.width = (int) screenWidth;
        TextView tv4 = btn4.findViewById(R.id.icon_text);
        tv4.setText(R.string.invHomeMenuBtn4Title);
        AppCompatImageView icon4 = btn4.findViewById(R.id.icon);
        icon4.setImageResource(R.drawable.ic_inv_information);

        FrameLayout currentValue = findViewById(R.id.currentValue);
        ttlCurrentValue = currentValue.findViewById(R.id.ttlCurrentValue);
        // Zero placeholders stay in place until setHoldings finds a session investment model.
        ttlCurrentValue.setText(FormatUtils.formatRmAmount(0.00));

        profitLossAmount = currentValue.findViewById(R.id.profitLossAmount);
        profitLossAmount.setText(FormatUtils.formatRmAmount(0.00));

        profitLossPercentage = currentValue.findViewById(R.id.profitLossPercentage);
        indicator = currentValue.findViewById(R.id.indicator);

        LinearLayout titleSuitable = findViewById(R.id.titleSuitable);
        TextView tvTitleSuitable = titleSuitable.findViewById(R.id.tv_title);
        tvTitleSuitable.setText(R.string.invHomeSuitableTitle);
        tvActionSA = titleSuitable.findViewById(R.id.tv_action);
        tvActionSA.setText(R.string.invHomeSuitableAction);
        // Stays hidden until setSAsection sees a non-empty assessment category.
        tvActionSA.setVisibility(View.GONE);

        LinearLayout titleHolding = findViewById(R.id.titleHolding);
        TextView tvTitleHolding = titleHolding.findViewById(R.id.tv_title);
        tvTitleHolding.setText(R.string.invHomeHoldingTitle);

        recyclerview = findViewById(R.id.recyclerview);
        recyclerview.setNestedScrollingEnabled(false);
        recyclerview.setHasFixedSize(true);
        // A grid with a span count of 1 lays the holdings out as a single column.
        recyclerview.setLayoutManager(new GridLayoutManager(getApplicationContext(), 1));
        recyclerview.setItemAnimator(new DefaultItemAnimator());

        // Starts with an empty adapter so the list has one before any data arrives; setHoldings
        // swaps in a new adapter when there are holdings.
        JSONArray jsonList = new JSONArray();
        listAdapter = new FmiHeaderAdapter(InvHome.this, jsonList);
        recyclerview.setAdapter(listAdapter);


        // For either of these two scheme codes the value card, the holdings title and the list are
        // hidden and the notes text from the session investment model is shown instead.
        // setHoldings still fills the hidden views later.
        if (AppState.schemeCode != null &&
                (AppState.schemeCode.equalsIgnoreCase("AGE55EMIS") ||
                        AppState.schemeCode.equalsIgnoreCase("AGE60EMIS"))) {
            currentValue.setVisibility(View.GONE);
            titleHolding.setVisibility(View.GONE);
            recyclerview.setVisibility(View.GONE);

            String notes = AppSessionManager.getSessionStorage().investmentModel.notes;
            mDataBinding.notesText.setText(notes);
        }

        jsonHelper = new JsonRequestHelper(TAG);

        // Every handler in this screen wraps its work in TraceHelper.beginClick and endClick with
        // a finally block, so the end call runs even when the work throws. While the chain is
        // still loading a tap does nothing.
        cv1.setOnClickListener(view -> {
            TraceHelper.beginClick(view);
            try {
                if (isAllowToClick) {
                    bottomBuyRedeem();
                }
            } finally {
                TraceHelper.endClick();
            }
        });

        // The same cv_inv_home id is read as a CardView for the first tile and as a FrameLayout
        // here; CardView extends FrameLayout, so both work.
        FrameLayout btn2Layout = btn2.findViewById(R.id.cv_inv_home);
        btn2Layout.setOnClickListener(view -> {
            TraceHelper.beginClick(view);
            try {
                if (isAllowToClick) {
                    bottomApplicationStatus();
                }
            } finally {
                TraceHelper.endClick();
            }
        });

        FrameLayout btn3Layout = btn3.findViewById(R.id.cv_inv_home);
        btn3Layout.setOnClickListener(view -> {
            TraceHelper.beginClick(view);
            try {
                if (isAllowToClick) {
                    startActivity(new Intent(this, InvWatchlist.class));
                }
            } finally {
                TraceHelper.endClick();
            }
        });

        FrameLayout btn4Layout = btn4.findViewById(R.id.cv_inv_home);
        btn4Layout.setOnClickListener(view -> {
            TraceHelper.beginClick(view);
            try {
                if (isAllowToClick) {
                    startActivity(new Intent(this, InvInfo.class));
                }
            } finally {
                TraceHelper.endClick();
            }
        });

        // Goes through buyLauncher rather than startActivity so that returning from the buy screen
        // triggers the home investment refresh.
        mDataBinding.buyButton.setOnClickListener(view -> {
            TraceHelper.beginClick(view);
            try {
                if (isAllowToClick) {
                    Intent intent = new Intent(this, InvBuy.class);
                    buyLauncher.launch(intent);
                }
            } finally {
                TraceHelper.endClick();
            }
        });

        // A stored non-empty category means the user already has an assessment, so the link opens
        // the SA form in retake mode. A null status or an empty category falls back to the notice
        // dialog that offers the form.
        tvActionSA.setOnClickListener(view -> {
            TraceHelper.beginClick(view);
            try {
                if (isAllowToClick) {
                    JSONObject configJsonObj = AppState.assessmentStatus;
                    if (configJsonObj != null) {
                        String category = configJsonObj.optString("category", "");
                        if (!category.isEmpty()) {

                            Intent intent = new Intent(this, SAFform.class);
                            intent.putExtra("SA_FORM_RETAKE", true);
                            saRetakeLauncher.launch(intent);

                        } else {
                            showSAdialog();
                        }
                    } else {
                        showSAdialog();
                    }
                }
            } finally {
                TraceHelper.endClick();
            }
        });

        // Same category test as the SA link, but with a category present it opens the result
        // screen; saFormResultLauncher then opens the retake form if that screen is cancelled.
        View btnProfile = findViewById(R.id.cvProfile);
        btnProfile.setOnClickListener(view -> {
            TraceHelper.beginClick(view);
            try {
                if (isAllowToClick) {
                    JSONObject configJsonObj = AppState.assessmentStatus;
                    if (configJsonObj != null) {
                        String category = configJsonObj.optString("category", "");
                        if (!category.isEmpty()) {

                            Intent intent = new Intent(this, SAResult.class);
                            intent.putExtra("SA_FORM_PROFILE", true);
                            saFormResultLauncher.launch(intent);

                        } else {
                            showSAdialog();
                        }
                    } else {
                        showSAdialog();
                    }
                }
            } finally {
                TraceHelper.endClick();
            }
        });

        // Visibility is changed before the animation starts, so the close animation runs on a view
        // that is already gone and the open animation on one that is already visible.
        fab_main.setOnClickListener(view -> {
            TraceHelper.beginClick(view);
            try {
                if (isOpen) {
                    fab_expand.setVisibility(View.GONE);
                    fab_expand.startAnimation(fab_close);
                    fab_main.startAnimation(fab_anticlock);
                    isOpen = false;
                } else {
                    fab_expand.setVisibility(View.VISIBLE);
                    fab_expand.startAnimation(fab_open);
                    fab_main.startAnimation(fab_clock);
                    isOpen = true;
                }
            } finally {
                TraceHelper.endClick();
            }
        });

        // Tapping anywhere on the scroll view hides the soft keyboard if it is up. Returning false
        // leaves the event unconsumed, so scrolling and child clicks still work.
        View mainLayout = findViewById(R.id.scrollView);
        mainLayout.setOnTouchListener((view, event) -> {
            InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
            if (Objects.requireNonNull(inputMethodManager).isAcceptingText()) {
                inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
            return false;
        });

    }

    /**
     * Dims the activity window to alpha 0.6 with FLAG_DIM_BEHIND, then configures a modal list
     * popup with two labels below the anchor; its dismiss listener sets the alpha back to 1.
     */
    private void FABPopupWindow(Activity act, View anchor) {
        WindowManager.LayoutParams wlp = act.getWindow().getAttributes();
        wlp.alpha = 0.6f; // lower than one makes it more transparent
        act.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        act.getWindow().setAttributes(wlp);

        String[] listItem = {
                act.getString(R.string.invHomeFABcmcLabel),
                act.getString(R.string.invHomeFABfaqLabel)
        };
        ArrayAdapter<String> listAdapter =
                new ArrayAdapter<>(act, R.layout.inv_fab_expand, listItem);

        listPopupWindow = new ListPopupWindow(act);
        listPopupWindow.setAdapter(listAdapter);
        listPopupWindow.setAnchorView(anchor);
        listPopupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        listPopupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        listPopupWindow.setAnimationStyle(R.style.myPopupAnimation);

        int[] location = new int[2];
        anchor.getLocationOnScreen(location);
        listPopupWindow.setVerticalOffset(10);
        // Moves the popup left by the anchor's x on screen so that, at full width, it starts at
        // the screen's left edge. Example: an anchor at x = 300 gives an offset of -300.
        listPopupWindow.setHorizontalOffset(-location[0]);        //value is in pixels
        listPopupWindow.setModal(true);

        listPopupWindow.setOnDismissListener(() -> {
            WindowManager.LayoutParams wlp1 = act.getWindow().getAttributes();
            wlp1.alpha = 1f;
            act.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            act.getWindow().setAttributes(wlp1);
        });

    }

    /**
     * Reuses the buy/redeem bottom sheet layout and only relabels its two buttons: the first opens
     * application status, the second transaction history. Each closes the sheet after starting its
     * screen.
     */
    private void bottomApplicationStatus() {
        View view = getLayoutInflater().inflate(R.layout.inv_transaction_bottomsheet, null);
        BottomSheetDialog dialog = new BottomSheetDialog(this);
        dialog.setContentView(view);

        TextView txnBtn1 = dialog.findViewById(R.id.btnBuy);
        TextView txnBtn2 = dialog.findViewById(R.id.btnRedeem);
        txnBtn1.setText(R.string.invHomeBottomAppStatus);
        txnBtn2.setText(R.string.invHomeBottomTxnHistory);

        Objects.requireNonNull(txnBtn1).setOnClickListener(view1 -> {
            TraceHelper.beginClick(view1);
            try {
                startActivity(new Intent(this, InvApplicationStatus.class));
                dialog.dismiss();
            } finally {
                TraceHelper.endClick();
            }
        });

        Objects.requireNonNull(txnBtn2).setOnClickListener(view1 -> {
            TraceHelper.beginClick(view1);
            try {
                startActivity(new Intent(this, InvTxnHistory.class));
                dialog.dismiss();
            } finally {
                TraceHelper.endClick();
            }
        });
        dialog.show();
    }

    /**
     * Keeps the layout's own labels. Both buttons close the sheet first, then launch through the
     * result launchers, so a return from either screen triggers the home investment refresh.
     */
    private void bottomBuyRedeem() {
        View view = getLayoutInflater().inflate(R.layout.inv_transaction_bottomsheet, null);
        BottomSheetDialog dialog = new BottomSheetDialog(this);
        dialog.setContentView(view);

        TextView txnBtn1 = dialog.findViewById(R.id.btnBuy);
        TextView txnBtn2 = dialog.findViewById(R.id.btnRedeem);

        Objects.requireNonNull(txnBtn1).setOnClickListener(view1 -> {
            TraceHelper.beginClick(view1);
            try {
                dialog.dismiss();
                String transFlagLog = "isInvTrans " + TextFormatter.getInvTransFlag();
                Intent intent = new Intent(this, InvBuy.class);
                buyLauncher.launch(intent);
            } finally {
                TraceHelper.endClick();
            }
        });

        Objects.requireNonNull(txnBtn2).setOnClickListener(view1 -> {
            TraceHelper.beginClick(view1);
            try {
                dialog.dismiss();
                Intent intent = new Intent(this, InvRedeem.class);
                redeemLauncher.launch(intent);
            } finally {
                TraceHelper.endClick();
            }
        });
        dialog.show();
    }

    /**
     * Sends one step of the chain: the service name at position is posted to the shared EMIS
     * endpoint. On an accepted response, process stores it, advances callServicesPosition and
     * calls back into this method, so requests run strictly one after another, never in parallel.
     */
    private void callAPI(int position) {
        try {
            // Captured per request so that process can tell whether onResume has started a newer
            // chain since this request was sent.
            final int chain = chainId;
            JSONObject object = new JSONObject();
            // position must be within servicesList; onResume passes 0 and process calls again only
            // while the index is below the length.
            object.put("service", servicesList[position]);
            progressBar.setVisibility(View.VISIBLE);
            jsonHelper.postRequest("/m2/s/postEmisService", object,
                    new ApiErrorListener() {
                        @Override
                        public void onErrorRequest(String ttl, String msg) {
                            // A request failure only hides the progress bar; the chain stops at
                            // this service and the controls stay locked until the next resume.
                            progressBar.setVisibility(View.GONE);
                        }

                        @Override
                        public void onErrorResponse(JSONObject errorObj) {
                            progressBar.setVisibility(View.GONE);
                            // A server error reply shows its message in a non-cancelable dialog
                            // whose OK button leaves the screen through onBackPressed. An empty
                            // string is shown when the reply has no msg field.
                            showDialog(errorObj.optString("msg", ""), true);
                        }

                        @Override
                        public void onFinishProcess(boolean idleTimeout) {

                        }
                    }, new ApiResponseProcessor() {
                        @Override
                        public void process(boolean cached, JSONObject responseObj, ApiErrorListener
                                apiListenerObj) {
                            try {

                                // Only a response with cached false and a non-null body
                                // moves the chain on. For any other response nothing is stored,
                                // the index stays put and the progress bar stays visible.
                                if (!cached && responseObj != null && chain == chainId) {
                                    setData(servicesList[position], responseObj);
                                    callServicesPosition = callServicesPosition + 1;
                                    String positionLog = "callServicesPosition: " + callServicesPosition + " - servicesList.length: " + servicesList.length;
                                    if (callServicesPosition < servicesList.length) {
                                        callAPI(callServicesPosition);
                                    } else {

                                        // This branch returns early, so the progress bar stays up
                                        // and the controls stay locked until onFinishProcess
                                        // handles the postHomeInvestment reply. It also skips the
                                        // SA and cart dialogs.
                                        if(isCallingHomeInvestment){
                                            callExistingAPI();
                                            // Cleared right after the call, so a later resume with
                                            // no buy or redeem in between takes the normal path
                                            // below.
                                            isCallingHomeInvestment = false;
                                            return;
                                        }

                                        // Normal end of the chain: hides the progress bar, unlocks
                                        // the controls, and draws holdings from the session model.
                                        progressBar.setVisibility(View.GONE);
                                        isAllowToClick = true;
                                        setHoldings();
                                        if (isAllowToClick) {
                                            // Chooses what to prompt. With a category and items in
                                            // the cart the cart reminder shows; with no category
                                            // the SA notice shows, and its Complete button then
                                            // shows the cart reminder. Example: category
                                            // "Balanced" with cartCount 2 shows only the cart
                                            // dialog; an empty category with cartCount 2 shows the
                                            // notice first.
                                            JSONObject configJsonObj = AppState.assessmentStatus;
                                            if (configJsonObj != null) {
                                                String category = configJsonObj.optString("category", "");
                                                if (!category.isEmpty()) {
                                                    if (cartCount > 0) {
                                                        showCartCountDialog();
                                                    }
                                                } else {
                                                    showSAdialog();
                                                }
                                            } else {
                                                showSAdialog();
                                            }
                                        }
                                    }
                                }
                            } catch (Exception ex) {
                                // Any exception while storing a response, such as a missing lis
                                // array tripping requireNonNull in setData, hides the progress bar
                                // and ends the chain with the controls still locked.
                                progressBar.setVisibility(View.GONE);
                            }
                        }
                    });
        } catch (Exception e) {
        }
    }

    /**
     * Posts the configured INV flag to the home investment endpoint, with this activity as the
     * listener and HomeModuleProcessor handling the reply. A JSON or send exception is swallowed,
     * which leaves the progress bar visible.
     */
    private void callExistingAPI() {
        try {
            JSONObject object = new JSONObject();
            object.put("INV", AppConfig.getInvFlag());
            progressBar.setVisibility(View.VISIBLE);
            jsonHelper.postRequest("/m2/s/postHomeInvestment", object, this, new HomeModuleProcessor());
        } catch (Exception e) {
        }
    }

    /**
     * Failures of the postHomeInvestment request only hide the progress bar; isAllowToClick stays
     * false, so the tiles remain inert.
     */
    @Override
    public void onErrorRequest(String ttl, String msg) {
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onErrorResponse(JSONObject errorObj) {
        progressBar.setVisibility(View.GONE);
    }

    /**
     * Completion of the postHomeInvestment request: unlocks the controls and redraws holdings from
     * the session investment model. This path never shows the SA or cart dialogs.
     */
    @Override
    public void onFinishProcess(boolean idleTimeout) {
        progressBar.setVisibility(View.GONE);
        isAllowToClick = true;
        setHoldings();
    }

    /**
     * Each service's reply is read from lis[0], in the shape {"lis":[{"hdr":{...},"dtl":...}]}.
     * requireNonNull throws when lis is missing, and so do the null dereferences when its first
     * entry is missing; that exception lands in the catch in process and stops the chain.
     */
    private void setData(String service, JSONObject responseObj) {
        switch (service) {
            case "checkAssessmentStatus":
                String statusLog = "SA STATUS " + responseObj.toString();
                // Stores lis[0].dtl as the assessment status that the click handlers and the end
                // of the chain read, then redraws the SA section at once.
                AppState.assessmentStatus = Objects.requireNonNull(responseObj.optJSONArray("lis")).optJSONObject(0).optJSONObject("dtl");
                setSAsection();
                break;
            case "getCompaniesWithAvailableFund":
                String ipdListLog = "IPD List " + responseObj.toString();
                JSONArray ipdListArr = responseObj.optJSONArray("lis");
                JSONObject ipdObj = Objects.requireNonNull(ipdListArr).optJSONObject(0);
                // trxFlag false stores the header notice in trxNotice instead of the details.
                // getAllAvailableFunds also writes trxNotice, so when both flags are false its
                // notice is the one left.
                AppState.companiesTrxAllowed = ipdListArr.optJSONObject(0).optBoolean("trxFlag", false);
                if (!AppState.companiesTrxAllowed)
                    AppState.trxNotice = Objects.requireNonNull(ipdListArr.optJSONObject(0).optJSONObject("hdr")).optString("not", "");
                else
                    AppState.ipdDetails = ipdObj.optJSONObject("dtl");
                break;
            case "getAllAvailableFunds":
                String fundsLog = "AVAILABLE FUNDS " + responseObj.toString();
                JSONArray availableFundsArr = responseObj.optJSONArray("lis");
                JSONObject availableFundsObj = Objects.requireNonNull(availableFundsArr).optJSONObject(0);
                // Same pattern as the companies entry: trxFlag true keeps the details in
                // availableFunds, and false keeps the header notice in the shared trxNotice.
                AppState.fundsTrxAllowed = availableFundsArr.optJSONObject(0).optBoolean("trxFlag", false);
                if (!AppState.fundsTrxAllowed)
                    AppState.trxNotice = Objects.requireNonNull(availableFundsArr.optJSONObject(0).optJSONObject("hdr")).optString("not", "");
                else
                    AppState.availableFunds = availableFundsObj.optJSONObject("dtl");
                break;
            case "getActiveDisplayIuta":
                String iutaLog = "ACTIVE IUTA " + responseObj.toString();
                // Stores the dtl array of the first entry; a first entry without dtl leaves
                // activeIutaList null, with no exception.
                AppState.activeIutaList = Objects.requireNonNull(responseObj.optJSONArray("lis")).optJSONObject(0).optJSONArray("dtl");
                break;
            case "getActiveDisplayIpd":
                String activeIpdLog = "ACTIVE IPD " + responseObj.toString();
                AppState.activeIpdList = Objects.requireNonNull(responseObj.optJSONArray("lis")).optJSONObject(0).optJSONArray("dtl");
                break;
            case "getBuyCartCount":
                JSONObject dtlObj = Objects.requireNonNull(responseObj.optJSONArray("lis")).optJSONObject(0).optJSONObject("dtl");
                // Example: {"lis":[{"dtl":{"result":3}}]} sets cartCount to 3. A missing result
                // field gives 0, which suppresses the cart reminder; a missing dtl throws from
                // requireNonNull.
                cartCount = Objects.requireNonNull(dtlObj).optInt("result", 0);
                break;
            default:
                break;
        }
    }

    /**
     * isOK true shows the buy-fund layout and false hides it. setHoldings passes false only when
     * it has installed a non-empty fmi list.
     */
    private void setBuyFund(boolean isOK) {
        // if blank show buyButton
        if (isOK) {
            mDataBinding.buyFundLayout.setVisibility(View.VISIBLE);
        } else {
            mDataBinding.buyFundLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Draws the value card and the holdings from the session investment model. When the model is
     * null nothing changes, and the zero placeholders from onCreate remain.
     */
    private void setHoldings() {
        InvestmentModel investmentModel = AppSessionManager.getSessionStorage().investmentModel;

        if (investmentModel != null) {
            ttlCurrentValue.setText(FormatUtils.formatRmAmount(investmentModel.totalCurrentValue));
            profitLossAmount.setText(FormatUtils.formatRmAmount(investmentModel.totalProfitLossValue));

            // The ratio is shown as given with "%" appended. Zero counts as a gain: 0 and 2.5 show
            // green with the up arrow, and -1.5 shows "-1.5%" in red with the down arrow.
            String strRatio = investmentModel.totalProfitLossRatio + "%";
            if (Double.parseDouble(String.valueOf(investmentModel.totalProfitLossRatio)) >= 0.00) {
                profitLossPercentage.setTextColor(getResources().getColor(R.color.inv_green));
                indicator.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_inv_up, null));
            } else {
                profitLossPercentage.setTextColor(getResources().getColor(R.color.inv_red));
                indicator.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_inv_down, null));
            }
            profitLossPercentage.setText(strRatio);


            // set holding list adapter ONLY if details NOT blank
            try {
                // A fresh adapter is built over the fmi array each time rather than updating the
                // existing one. A null detail object or an empty fmi array leaves the placeholder
                // list in place and shows the buy-fund layout.
                if (investmentModel.detailObject != null) {
                    if (Objects.requireNonNull(investmentModel.detailObject.optJSONArray("fmi")).length() > 0) {
                        listAdapter = new FmiHeaderAdapter(this, investmentModel.detailObject.getJSONArray("fmi"));
                        recyclerview.setAdapter(listAdapter);

                        // Hide buyButton
                        setBuyFund(false);
                    } else {
                        setBuyFund(true);
                    }
                } else {
                    setBuyFund(true);
                }
            } catch (JSONException ex) {
            }
        }
    }

    /**
     * The dialog cannot be dismissed by back or by an outside tap, so the OK button is the only
     * way out; with isFinish true it also leaves the screen. Build or show exceptions are
     * swallowed, so no dialog appears in that case.
     */
    private void showDialog(String msg, final boolean isFinish) {
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(InvHome.this);
            builder.setMessage(msg);
            builder.setCancelable(false);
            builder.setPositiveButton(R.string.btnOk, (dialog, which) -> {
                dialog.dismiss();
                if (isFinish) {
                    onBackPressed();
                }
            });

            alert = builder.create();
            alert.show();
        } catch (Exception ignored) {
        }
    }

    /**
     * Redraws the SA section from AppState.assessmentStatus. The category is matched by a
     * lower-cased substring against two spellings each, with balanced checked first, then
     * aggressive, then conservative. A non-empty category that matches none of them shows the
     * container with the button's previous text and tint.
     */
    private void setSAsection() {
        String sectionLog = "setSAsection " + AppState.assessmentStatus;
        JSONObject configJsonObj = AppState.assessmentStatus;
        if (configJsonObj != null) {
            String category = configJsonObj.optString("category", "");
            if (!category.isEmpty()) {
                mDataBinding.saSection.saContainer.setVisibility(View.VISIBLE);
                if (category.toLowerCase().contains("balanced") || category.toLowerCase().contains("seimbang")) {
                    ColorStateList csl = ColorStateList.valueOf(getResources().getColor(R.color.inv_gold));
                    mDataBinding.saButton.setBackgroundTintList(csl);
                    mDataBinding.saButton.setText(R.string.invSABalanced);
                } else if (category.toLowerCase().contains("aggressive") || category.toLowerCase().contains("agresif")) {
                    ColorStateList csl = ColorStateList.valueOf(getResources().getColor(R.color.inv_red));
                    mDataBinding.saButton.setBackgroundTintList(csl);
                    mDataBinding.saButton.setText(R.string.invSAAggressive);
                } else if (category.toLowerCase().contains("conservative") || category.toLowerCase().contains("konservatif")) {
                    ColorStateList csl = ColorStateList.valueOf(getResources().getColor(R.color.inv_green));
                    mDataBinding.saButton.setBackgroundTintList(csl);
                    mDataBinding.saButton.setText(R.string.invSAConservative);
                }
                tvActionSA.setVisibility(View.VISIBLE);
            } else {
                // An empty category and a missing status get the same treatment: blue take-SA
                // button, hidden container and hidden retake link.
                mDataBinding.saButton.setText(getString(R.string.invSATakeSA));
                ColorStateList csl = ColorStateList.valueOf(getResources().getColor(R.color.inv_blue));
                mDataBinding.saButton.setBackgroundTintList(csl);
                mDataBinding.saSection.saContainer.setVisibility(View.GONE);
                tvActionSA.setVisibility(View.GONE);
            }
        } else {
            mDataBinding.saButton.setText(getString(R.string.invSATakeSA));
            ColorStateList csl = ColorStateList.valueOf(getResources().getColor(R.color.inv_blue));
            mDataBinding.saButton.setBackgroundTintList(csl);
            mDataBinding.saSection.saContainer.setVisibility(View.GONE);
            tvActionSA.setVisibility(View.GONE);
        }
    }

    /**
     * Built with the builder's default cancelable setting, so back or an outside tap also closes
     * it, but without the cart reminder. Only the Complete button chains to showCartCountDialog,
     * and Proceed opens the SA form in retake mode.
     */
    private void showSAdialog() {

        AlertDialog.Builder builder = new AlertDialog.Builder(InvHome.this);
        View dialogView = getLayoutInflater().inflate(R.layout.inv_custom_dialog, null);
        builder.setView(dialogView);

        TextView title = dialogView.findViewById(R.id.title);
        TextView message = dialogView.findViewById(R.id.message);

        Button cancelBtn = dialogView.findViewById(R.id.btnNegative);
        Button confirmBtn = dialogView.findViewById(R.id.btnPositive);

        dialogView.findViewById(R.id.message2).setVisibility(View.GONE);

        title.setText(R.string.invHomeSANoticeTitle);
        message.setText(R.string.invHomeSANoticeMsg);
        cancelBtn.setText(R.string.invHomeSANoticeBtnComplete);
        confirmBtn.setText(R.string.invHomeSANoticeBtnProceed);

        AlertDialog dialog = builder.create();
        cancelBtn.setOnClickListener(v -> {
            TraceHelper.beginClick(v);
            try {
                dialog.dismiss();
                if (cartCount > 0) {
                    showCartCountDialog();
                }
            } finally {
                TraceHelper.endClick();
            }
        });
        confirmBtn.setOnClickListener(v -> {
            TraceHelper.beginClick(v);
            try {
                dialog.dismiss();
                Intent intent = new Intent(this, SAFform.class);
                intent.putExtra("SA_FORM_RETAKE", true);
                saRetakeLauncher.launch(intent);
            } finally {
                TraceHelper.endClick();
            }
        });
        dialog.show();

    }

    /**
     * Shows the reminder at most once for each activity instance. The count is formatted into a
     * string resource and rendered with Html.fromHtml, so the resource can carry markup; Yes opens
     * the buy screen through buyLauncher.
     */
    private void showCartCountDialog() {
        if (isCartCountShown) {
            return;
        }
        isCartCountShown = true;
        AlertDialog.Builder builder = new AlertDialog.Builder(InvHome.this);
        View dialogView = getLayoutInflater().inflate(R.layout.inv_custom_dialog, null);
        builder.setView(dialogView);

        TextView title = dialogView.findViewById(R.id.title);
        TextView message = dialogView.findViewById(R.id.message);

        Button cancelBtn = dialogView.findViewById(R.id.btnNegative);
        Button confirmBtn = dialogView.findViewById(R.id.btnPositive);

        dialogView.findViewById(R.id.message2).setVisibility(View.GONE);

        // Example: with cartCount 2 the resource's format placeholder receives the string "2".
        String messageStr = String.format(getResources().getString(R.string.invHomeCartCountMessage), String.valueOf(cartCount));

        title.setText(R.string.invHomeSANoticeTitle);
        message.setText(Html.fromHtml(messageStr));
        cancelBtn.setText(R.string.no);
        confirmBtn.setText(R.string.yes);

        AlertDialog dialog = builder.create();
        cancelBtn.setOnClickListener(v -> {
            TraceHelper.beginClick(v);
            try {
                dialog.dismiss();
            } finally {
                TraceHelper.endClick();
            }
        });
        confirmBtn.setOnClickListener(v -> {
            TraceHelper.beginClick(v);
            try {
                dialog.dismiss();
                Intent intent = new Intent(this, InvBuy.class);
                buyLauncher.launch(intent);
            } finally {
                TraceHelper.endClick();
            }
        });
        dialog.show();
    }

    /**
     * Non-cancelable notice with a single OK button showing the caller's message; the second
     * message line and the negative button are hidden.
     */
    private void showInsufficientAmtDialog(String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(InvHome.this);
        View dialogView = LayoutInflater.from(InvHome.this).inflate(R.layout.inv_custom_dialog, null);
        builder.setView(dialogView);
        builder.setCancelable(false);

        TextView title = dialogView.findViewById(R.id.title);
        TextView msg = dialogView.findViewById(R.id.message);
        TextView msg2 = dialogView.findViewById(R.id.message2);

        Button cancelBtn = dialogView.findViewById(R.id.btnNegative);
        Button confirmBtn = dialogView.findViewById(R.id.btnPositive);
        msg2.setVisibility(View.GONE);
        cancelBtn.setVisibility(View.GONE);

        title.setText(R.string.invBuyExceedEliAmtTitle);
        msg.setText(message);
        confirmBtn.setText(R.string.btnOk);

        AlertDialog dialog = builder.create();
        confirmBtn.setOnClickListener(v -> {
            TraceHelper.beginClick(v);
            try {
                dialog.dismiss();
            } finally {
                TraceHelper.endClick();
            }
        });
        dialog.show();
    }

    @Override
    public void onResume() {
        super.onResume();
        chainId++;
        callServicesPosition = 0;
        isAllowToClick = false;
        callAPI(0);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_inv_home, menu);
        return true;
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        TraceHelper.beginMenuItem(item);
        try {
            switch (item.getItemId()) {
                case android.R.id.home: {
                    onBackPressed();
                    return true;
                }
                case R.id.invHelp: {
                    if (isAllowToClick) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(this);
                        View dialogView = getLayoutInflater().inflate(R.layout.inv_fab_expand, null);
                        builder.setView(dialogView);

                        AlertDialog dialog = builder.create();
                        Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

                        dialogView.findViewById(R.id.btnGuide).setOnClickListener(view -> {
                            TraceHelper.beginClick(view);
                            try {
                                dialog.dismiss();
                                String url = WebViewFragment.replaceDomain(getResources().getString(R.string.URLInvGuide));

                                Intent intent = new Intent();
                                intent.setAction(android.content.Intent.ACTION_VIEW);
                                intent.setDataAndType(Uri.parse(url), "text/html");
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                startActivity(intent);
                            } finally {
                                TraceHelper.endClick();
                            }
                        });

                        dialogView.findViewById(R.id.btnFaq).setOnClickListener(view -> {
                            TraceHelper.beginClick(view);
                            try {
                                dialog.dismiss();
                                String url = getResources().getString(R.string.URLiInvestFAQ).replace("[DOMAIN]", "funds.portal.example");

                                Intent intent = new Intent(this, LazyWebViewActivity.class);
                                intent.putExtra(LazyWebViewActivity.EXTRA_URL, url);
                                intent.putExtra(LazyWebViewActivity.EXTRA_TITLE, getResources().getString(R.string.emisMenuTips));
                                startActivity(intent);
                            } finally {
                                TraceHelper.endClick();
                            }
                        });
                        dialog.show();
                    }
                    return true;
                }
                default:
                    return super.onOptionsItemSelected(item);
            }
        } finally {
            TraceHelper.endMenuItem();
        }
    }

    @Override
    public void onDestroy() {
        if (jsonHelper != null) {
            jsonHelper.cancelRequests();
        }
        if (alert != null) {
            alert.cancel();
        }
        KeyboardUtils.hideKeyboard(this, findViewById(android.R.id.content));
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        KeyboardUtils.hideKeyboard(this, findViewById(android.R.id.content));
        super.onBackPressed();
    }
}
