/*
 * Runs a two-stage login screen: the first LoginBtn tap posts the user ID to fetch a secure image
 * and phrase, the second posts the password, and a stored profile can instead post a biometric
 * token once the system prompt succeeds. checkUserName and unmaskedUserID carry the stage between
 * the click handlers, the network callbacks and loginFail, which all move the form back and forth.
 * onResume decrypts a saved user ID and jumps to the password stage. onCreate either blocks a
 * flagged device or builds the views, push topics, an optional remote-config ad and the FAQ, feed
 * and festival content. Successful logins build a LoginWorkflow on this activity.
 */
package com.norraren.main.view.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.security.keystore.KeyProperties;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.biometric.BiometricPrompt;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.text.HtmlCompat;
import androidx.core.widget.ImageViewCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.bumptech.glide.Glide;
import com.norraren.main.R;
import com.norraren.main.controller.ApplicationController;
import com.norraren.main.model.BannerModel;
import com.norraren.main.model.FbPost;
import com.norraren.main.model.LoginProfile;
import com.norraren.main.model.MobileFaqModel;
import com.norraren.main.utils.common.LazyWebViewActivity;
import com.norraren.main.utils.common.SessionMainActivity;
import com.norraren.main.utils.common.VerticalTextView;
import com.norraren.main.utils.sec.IsolatedService;
import com.google.android.gms.security.ProviderInstaller;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.installations.FirebaseInstallations;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.scottyab.rootbeer.RootBeer;
import com.huawei.agconnect.AGConnectOptions;
import com.huawei.agconnect.AGConnectOptionsBuilder;
import com.huawei.hms.aaid.HmsInstanceId;
import com.huawei.hms.push.HmsMessaging;

import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.crypto.Cipher;
import javax.crypto.NoSuchPaddingException;

import org.json.JSONObject;

import unnamed.AnalyticsHelper;
import unnamed.ApiErrorListener;
import unnamed.ApiResponseProcessor;
import unnamed.AppConfig;
import unnamed.AppSessionManager;
import unnamed.AppState;
import unnamed.BaseListAdapter;
import androidx.core.content.ContextCompat;
import unnamed.DeviceIntegrity;
import unnamed.FaqAdapter;
import unnamed.FingerprintHelper;
import unnamed.FormatUtils;
import unnamed.HuaweiAnalyticsHelper;
import unnamed.IIsolatedService;
import unnamed.ImageLoaderHolder;
import unnamed.SpinAnimation;
import unnamed.JsonRequestHelper;
import unnamed.KeyStoreHelper;
import unnamed.KeyboardUtils;
import unnamed.LoginDialogListener;
import unnamed.LoginProfileStore;
import unnamed.NetworkImageItemBinding;
import unnamed.ProfileProcessor;
import androidx.recyclerview.widget.DefaultItemAnimator;
import unnamed.ScreenIds;
import unnamed.TextFormatter;
import unnamed.TouchTokenGenerator;
import unnamed.WebViewFragment;

/**
 * Implements LoginDialogListener so the dialog shown by HuaweiAnalyticsHelper.showLoginDialog can
 * call back into the password or biometric path; that dialog stands in for the password post and
 * the biometric prompt when GMS is unavailable, and this activity passes itself as the listener.
 */
public class NewLogin extends SessionMainActivity implements LoginDialogListener {

    public static String TAG = "NewLogin";

    /**
     * Read from the intent_Action extra in onCreate; the value UnderMaintenance sets
     * dontPromptSecureImageOrBiometricLogin. Because it is static, it keeps the last launch's
     * value across instances of this screen.
     */
    public static String intentAction;

    public TextView textViewPhrase = null;
    public LinearLayout linearLayoutLoginInput = null;
    public ImageView logo;
    public LinearLayout logoLayout;
    public Button LoginBtn = null;
    public AppCompatEditText textViewPassword = null;
    public AppCompatEditText textViewUserID = null;

    public LinearLayout ll_fbViewMore;
    public LinearLayout newsMain;

    public RecyclerView rv_tools;
    public RecyclerView rv_news;


    public BottomSheetBehavior bottomSheetBehavior;
    public boolean isKeyboardVisible = false;
    public TextView iv_settings;
    public ImageButton buttonTouchID;
    public ImageView btnClear;
    public TextView tv_help;

    public LinearLayout secretLayout;
    public NetworkImageView secretImage;
    public FrameLayout flSecretImage;

    /**
     * True while the form is in the user ID stage, so a LoginBtn tap posts the ID; false once a
     * secure image response arrives or a saved profile is loaded, so the tap posts the password.
     * Foreground ID-check errors and the MB010 branch of loginFail set it back to true.
     */
    public boolean checkUserName = true;
    public ProgressBar progressBarLogin = null;
    public ProgressBar ProgressBarImage = null;
    /**
     * The real user ID. When a saved profile is loaded the text field shows only the masked form,
     * so LoginBtn and checkPassword read this field rather than the field text. Empty means no ID
     * has been recorded yet.
     */
    public String unmaskedUserID = "";
    /**
     * Set by the UnderMaintenance launch action and by the 108 result. While true, checkUserID
     * sends no image request, and showBiometric consumes it once: the next tap resets it to false
     * and returns without prompting.
     */
    public boolean dontPromptSecureImageOrBiometricLogin = false;
    /**
     * Static copies of the last secure image URL and phrase, written by the ID-check response
     * together with the AppState and AppConfig copies.
     */
    public static String secureImageUrl = "";
    public static String userSecretPhrase = "";
    /**
     * The typ extra of the launch intent; 3 opens MessageDetail from onCreate and makes onResume
     * skip loading the saved profile.
     */
    public int intentType = 0;
    /**
     * Set when MessageDetail returns on request 107, so checkingSavedProfile neither reloads the
     * saved secure image nor refetches it on that resume.
     */
    public boolean isReturnFromMessageDetail = false;
    public TextInputLayout passwordInputLayout;
    public TextInputLayout tilUserId;
    /**
     * Track the IsolatedService binding that onStart opens and onStop closes; onServiceConnected
     * fills both, and onStop clears the flag.
     */
    public boolean bServiceBound;
    public IIsolatedService serviceBinder;
    /**
     * AES/CBC/PKCS7 cipher built by initBiometricCipher and handed to FingerprintHelper.initCipher
     * before each prompt; it stays null until a prompt has been set up.
     */
    public Cipher defaultCipher = null;
    /**
     * Single-thread executor created in onCreate; BiometricPrompt runs its callbacks on it, and
     * onDestroy shuts it down.
     */
    public Executor executor;
    public AppCompatImageView backgroundImage;

    public ConstraintLayout chatbotCL;
    public RelativeLayout chatbotCollapse;
    public VerticalTextView chatbotCollapseText;
    public RelativeLayout chatbotExpand;
    public ImageView btnCloseChatbot;
    public ImageView elyaAvatar;
    public boolean chatbotIsActive = false;

    public Animation arrowOpen, arrowClose;
    public Animation elyaOpen, elyaClose;

    /**
     * Static so every dialog path (root warning, retry prompts, loginFail, the invalidTACmessage
     * dialog) stores its dialog here; showBiometric checks it so the biometric prompt is not
     * opened over a visible dialog.
     */
    public static AlertDialog alert;

    /**
     * Holds the showAds remote-config value, read after fetchAndActivate completes in checkAds.
     */
    public boolean showAds = false;


    /**
     * Bound through the application context in onStart and unbound through the same context in
     * onStop; bServiceBound is reset in onStop even when the unbind call throws.
     */
    public final ServiceConnection mIsolatedServiceConnection = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName component, IBinder binder) {
            // Wraps the raw binder in the AIDL proxy so calls go through the IIsolatedService
            // interface.
            serviceBinder = IIsolatedService.Stub.asInterface(binder);
            bServiceBound = true;
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            bServiceBound = false;
        }
    };

    /**
     * One helper per request kind, so the user ID request can be cancelled when the password or
     * biometric step starts without touching the other requests, and so retryErrorMessage retries
     * the exact helper whose request failed.
     */
    public JsonRequestHelper jsonHelperUserID = new JsonRequestHelper(TAG);
    public JsonRequestHelper jsonHelperPassword = new JsonRequestHelper(TAG);
    public JsonRequestHelper jsonHelperTouch = new JsonRequestHelper(TAG);


    /**
     * Created only in setFirebase, so it stays null on devices without GMS and on the
     * flagged-device path; onResume registers it for registrationComplete and onPause unregisters
     * it, both inside try blocks.
     */
    public BroadcastReceiver mRegistrationBroadcastReceiver;

    /**
     * Registered as a field initializer because an activity result launcher has to be registered
     * before the activity reaches STARTED; displayAds uses it to open the ad link.
     */
    public ActivityResultLauncher<Intent> adsLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            result -> {
                String res = "RES " + result.getResultCode();

            });

    /**
     * Resumes flows after screens started from this activity return. Request 107 is used when
     * MessageDetail is opened, 109 for TermsAndConditions, 119 for ResetPasswordStep1 and 124 for
     * the chatbot web view; 119 and 124 reach the default branch and do nothing.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case 107:
                // Coming back from MessageDetail builds the views and listeners and marks the
                // return, so the next onResume does not reload the secure image. This is also
                // where a push launch first gets its form, since onCreate skips initViews on that
                // path.
                isReturnFromMessageDetail = true;

                initViews();
                initListeners();
                getScreenSize();

                break;
            case 108:
                // Blocks the secure-image request and the next biometric prompt before the
                // workflow continues.
                dontPromptSecureImageOrBiometricLogin = true;

                // A new LoginWorkflow is built on this activity and not kept; the same pattern
                // continues the flow in the cases below.
                new LoginWorkflow(this);
                break;
            case 109:
                // Cancelling terms closes the login, and accepting continues the workflow.
                if (resultCode == RESULT_CANCELED) {
                    finish();
                } else if (resultCode == RESULT_OK) {
                    LoginWorkflow loginWorkflow = new LoginWorkflow(this);
                }
                break;
            case 115:
                if (resultCode == RESULT_OK) {
                    // data is read only on RESULT_OK; a type extra of 4 recreates the screen, any
                    // other value leaves it as is.
                    int returnVal = data.getIntExtra("type", 0);
                    if (returnVal == 4) {
                        recreate();
                    }

                }

                break;

            case 116:
                // Clears the pendingTAC flag on the shared profile header before the workflow is
                // built again.
                AppState.profileHeader.pendingTAC = false;
                LoginWorkflow loginWorkflow = new LoginWorkflow(this);
                break;
            case 117:
                if (resultCode == RESULT_CANCELED) {
                    LoginWorkflow loginWorkflow2 = new LoginWorkflow(this);
                } else if (resultCode == RESULT_OK) {
                    LoginWorkflow loginWorkflow2 = new LoginWorkflow(this);
                }
                break;

            case 1008:
                AppSessionManager.toggleSessionFlag();
                finish();
                break;


            default:
                break;
        }
    }


    @Override
    public void onBackPressed() {
        // Does not call super: it hides the keyboard, logs the back event and finishes. The
        // flagged-device dialog's OK button relies on this to close the screen.
        KeyboardUtils.hideKeyboard(this, findViewById(android.R.id.content));
        AnalyticsHelper.logSelectContent(ScreenIds.NAVIGATION, ScreenIds.EVENT, ScreenIds.BACK);
        finish();
    }


    /**
     * Stores the display size in pixels as strings under device_heigh and device_width; a 1080 by
     * 2340 display stores 2340 and 1080. Any failure is ignored and leaves earlier values in
     * place.
     */
    public void getScreenSize() {
        try {
            DisplayMetrics displayMetrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            int height = displayMetrics.heightPixels;
            int width = displayMetrics.widthPixels;

            AppConfig.putString("device_heigh", String.valueOf(height));
            AppConfig.putString("device_width", String.valueOf(width));
        } catch (Exception e) {
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // FLAG_SECURE keeps the window content out of screenshots and non-secure displays; onPause
        // and onResume set it again.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);
        setContentView(R.layout.new_login);

        // A device flagged by DeviceIntegrity or RootBeer gets a non-cancelable dialog whose only
        // button closes the screen. None of the view, listener or push setup below runs on that
        // path, so the view fields stay null for this instance and checkingSavedProfile returns
        // early.
        RootBeer rootBeer = new RootBeer(getApplicationContext());
        if (DeviceIntegrity.isCompromised() || rootBeer.isRooted()) {
            AnalyticsHelper.logScreenView(ScreenIds.ROOTED_DEVICE);
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setCustomTitle(TextFormatter.formatTitle(this, getResources().getString(R.string.rootedErrorTitle)));
            builder.setMessage(HtmlCompat.fromHtml(getResources().getString(R.string.rootedErrorMessage), 0));
            builder.setPositiveButton(R.string.btnOk, (dialog, id) -> {
                dialog.dismiss();
                onBackPressed();
            });
            builder.setCancelable(false);
            alert = builder.create();
            alert.show();

        } else {
            AnalyticsHelper.logScreenView(ScreenIds.LOGIN_SCREEN);
            onUserInteraction();


            try {
                // Asks Google Play services to update the security provider; any failure,
                // including a device without Play services, is ignored.
                ProviderInstaller.installIfNeeded(this);
            } catch (Exception err) {
            }
            executor = Executors.newSingleThreadExecutor();

            Intent intent = getIntent();
            intentAction = intent.getStringExtra("intent_Action");
            if (intentAction != null) {
                if (intentAction.equals("UnderMaintenance")) {
                    dontPromptSecureImageOrBiometricLogin = true;
                }
            }

            Bundle pushBundle = getIntent().getExtras();
            // A push tap carries MsgID and Type extras. MsgID must be a decimal integer string
            // because it is parsed before handlePush runs. This branch does not call initViews;
            // when handlePush opens MessageDetail, the form is built on its 107 result.
            if (pushBundle != null && pushBundle.getString("MsgID") != null && pushBundle.getString("Type") != null) {
                handlePush(Integer.parseInt(Objects.requireNonNull(pushBundle.getString("MsgID"))), String.valueOf(pushBundle.getString("Type")));
            } else {
                // Without a push bundle, typ 3 opens MessageDetail with the key extra before the
                // form is built below.
                intentType = intent.getIntExtra("typ", 0);
                if (intentType == 3) {
                    Intent newIntent = new Intent(getApplicationContext(), MessageDetail.class);
                    newIntent.putExtra("key", intent.getIntExtra("key", 0));
                    newIntent.putExtra("typ", 3);
                    startActivityForResult(newIntent, 107);
                }

                try {
                    // Without GMS the launch URI must carry a result query parameter holding JSON;
                    // a missing URI, a missing parameter or bad JSON throws, is ignored, and skips
                    // the rest of this block.
                    if (!ApplicationController.gmsAvailable) {
                        JSONObject pushObj = new JSONObject(Objects.requireNonNull(Objects.requireNonNull(getIntent().getData()).getQueryParameter("result")));
                        if (intentType == 3) {
                            Intent newIntent = new Intent(getApplicationContext(), MessageDetail.class);
                            newIntent.putExtra("key", intent.getIntExtra("MsgID", 0));
                            newIntent.putExtra("typ", 3);
                            startActivityForResult(newIntent, 107);
                        }
                    }
                } catch (Exception ignored) {
                }

                initViews();
                initListeners();
                getScreenSize();

                // While AppState.updating is set (initViews sets it before this check when an
                // update is available), no ad or FAQ request is made. checkAds returns true when
                // it has taken over the FAQ call, which then runs from the remote-config callback
                // or when the ad dialog closes.
                if (!AppState.updating) {
                    boolean adsShowed = checkAds();
                    if (!adsShowed) {
                        getFAQ();
                    }
                }

            }
        }
    }

    /**
     * Returns true only when GMS is available and the remote-config fetch has been started; the
     * FAQ then loads from the completion listener when showAds is false, or after the ad dialog
     * closes. The 60 second minimum fetch interval lets cached values serve repeat fetches within
     * a minute. Without GMS, or if setup throws, it returns false and onCreate loads the FAQ
     * itself.
     */
    private boolean checkAds() {
        try {
            if (ApplicationController.gmsAvailable) {
                final FirebaseRemoteConfig remoteConfig = FirebaseRemoteConfig.getInstance();

                final FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder().setMinimumFetchIntervalInSeconds(60).build();

                remoteConfig.setConfigSettingsAsync(configSettings);

                // The listener is scoped to this activity and runs whether or not the fetch
                // succeeded; on failure getBoolean reads the last activated value or the default
                // of false.
                remoteConfig.fetchAndActivate().addOnCompleteListener(NewLogin.this, task -> {
                    showAds = remoteConfig.getBoolean("showAds");

                    if (showAds) {
                        // Language code EN picks the _en image and link keys; any other code picks
                        // the _bm keys.
                        if (AppSessionManager.getLanguageCode().equals("EN")) {
                            displayAds(remoteConfig.getString("ads_img_url_en"), remoteConfig.getString("ads_page_url_en"));
                        } else {
                            displayAds(remoteConfig.getString("ads_img_url_bm"), remoteConfig.getString("ads_page_url_bm"));
                        }
                    } else {
                        getFAQ();
                    }
                });
                return true;
            } else {
                return false;
            }
        } catch (Exception ex) {
            return false;
        }
    }

    /**
     * Shows a dialog with a transparent window background and the ad image loaded by Glide from
     * bnrUrl. Tapping the image opens linkUrl through adsLauncher and leaves the dialog open; the
     * close button and cancelling by back or outside tap both continue to getFAQ. Any failure
     * while building the dialog is ignored, and then getFAQ does not run from here.
     */
    private void displayAds(String bnrUrl, String linkUrl) {
        try {
            final AlertDialog.Builder builder = new AlertDialog.Builder(this);
            final View v1 = getLayoutInflater().inflate(R.layout.ads_popup, null);
            builder.setView(v1);
            AlertDialog dialog = builder.create();
            Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            ImageView closeImg = v1.findViewById(R.id.closeBtn);
            Glide.with(this).load(R.drawable.ic_btnx).placeholder(R.drawable.ic_btnx).into(closeImg);
            closeImg.setBackgroundColor(ContextCompat.getColor(this, android.R.color.transparent));

            ImageView adsImg = v1.findViewById(R.id.adsImg);
            Glide.with(this).load(bnrUrl).into(adsImg);

            adsImg.setOnClickListener(v -> {
                Intent browserIntent = new Intent();
                browserIntent.setAction(Intent.ACTION_VIEW);
                browserIntent.setData(Uri.parse(linkUrl));

                adsLauncher.launch(browserIntent);
            });

            closeImg.setOnClickListener(v -> {
                dialog.dismiss();
                getFAQ();
            });

            dialog.setOnCancelListener(dialog1 -> getFAQ());


            dialog.show();
        } catch (Exception ex) {
        }
    }


    @Override
    public void onStart() {
        super.onStart();
        try {

            // BIND_AUTO_CREATE creates the service if it is not running; the application context
            // is used here and in onStop so bind and unbind go through the same context.
            Intent intent = new Intent(this, IsolatedService.class);
            getApplicationContext().bindService(intent, mIsolatedServiceConnection, Context.BIND_AUTO_CREATE);
        } catch (Exception ex) {
        }
    }

    @Override
    public void onStop() {
        try {
            // unbindService throws IllegalArgumentException when the service was never bound
            // through this connection, for example after a failed bind; the catch absorbs it.
            getApplicationContext().unbindService(mIsolatedServiceConnection);
        } catch (Exception ex) {
        }
        bServiceBound = false;
        super.onStop();
    }

    @Override
    public void onDestroy() {
        // executor is only assigned on the non-flagged path of onCreate, and instanceof is false
        // for null, so this check also skips an unassigned field.
        if (executor instanceof ExecutorService) {
            ((ExecutorService) executor).shutdown();
        }
        super.onDestroy();
    }


    /**
     * Couples the bottom sheet to the soft keyboard: hidden while the keyboard is open, held
     * collapsed otherwise. It must run after initViews, which creates bottomSheetBehavior.
     */
    @SuppressLint("ClickableViewAccessibility")
    private void initListeners() {

        bottomSheetBehavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {

                // A move to HIDDEN while the keyboard is closed, such as a swipe, is undone by
                // collapsing again.
                if (newState == BottomSheetBehavior.STATE_HIDDEN && !isKeyboardVisible) {
                    bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);

                }
            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {

            }
        });

        KeyboardUtils.setOnKeyboardVisibilityListener(this, isOpen -> {
            // isKeyboardVisible is updated before the state change, so the callback above sees
            // true and does not undo the hide.
            isKeyboardVisible = isOpen;

            if (isOpen) {

                // The sheet has to be hideable before STATE_HIDDEN is requested, and is made
                // non-hideable again when the keyboard closes so it cannot be swiped away.
                bottomSheetBehavior.setHideable(true);
                bottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);

            } else {
                bottomSheetBehavior.setHideable(false);
                bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);

            }
        });
    }


    /**
     * Starts a SpinAnimation on ProgressBarImage built from half the secure image view's current
     * width and height, so a 200 by 120 view gives 100 and 60; before the first layout pass both
     * read 0. The image itself is fetched through the shared Volley ImageLoader.
     */
    private void loadImage(String secretImageUrl) {
        SpinAnimation wk = new SpinAnimation(ProgressBarImage, secretImage, secretImage.getWidth() / 2, secretImage.getHeight() / 2);

        ImageLoader imageLoader = ImageLoaderHolder.getImageLoader();

        // getImageListener fills secretImage with white_box while loading and the system alert
        // icon on error; setImageUrl then gives the same URL and loader to the NetworkImageView.
        imageLoader.get(secretImageUrl, ImageLoader.getImageListener(secretImage, R.drawable.white_box, android.R.drawable.ic_dialog_alert));

        secretImage.setImageUrl(secretImageUrl, imageLoader);

        ProgressBarImage.startAnimation(wk);
    }

    /**
     * Moves the form to the password stage and shows the secure image and phrase in place of the
     * logo. Nothing changes unless both the URL and the phrase are non-empty.
     */
    private void showSecretPhrase(final String imgUrl, final String phrase) {
        // Posted to the UI thread because it is called from network response callbacks as well as
        // from checkingSavedProfile and the dev-build path of checkUserID.
        runOnUiThread(() -> {
            if (!imgUrl.isEmpty() && !phrase.isEmpty()) {
                progressBarLogin.setVisibility(View.GONE);
                linearLayoutLoginInput.setVisibility(View.VISIBLE);
                textViewPhrase.setText(phrase);
                logoLayout.setVisibility(View.INVISIBLE);
                secretLayout.setVisibility(View.VISIBLE);
                LoginBtn.setText(R.string.LoginLogin);
                textViewPassword.setEnabled(true);
                textViewPassword.setVisibility(View.VISIBLE);
                textViewPassword.requestFocus();
                passwordInputLayout.setEndIconVisible(true);
                loadImage(imgUrl);
            }
        });
    }


    /**
     * Finds every view, resets the form to the user ID stage (password hidden and disabled,
     * LoginBtn disabled, secure image hidden) and wires all click and text listeners. It also
     * applies the festival theme, starts push topic setup and sets AppState.updating when an
     * update is available. It runs from onCreate and again on a 107 result, so each call rebinds
     * every listener and resets checkUserName to true.
     */
    @SuppressLint("ClickableViewAccessibility")
    private void initViews() {
        View bottomSheetView = findViewById(R.id.bottomSheetLayout);
        bottomSheetBehavior = BottomSheetBehavior.from(bottomSheetView);

        bottomSheetBehavior.setHideable(false);


        checkUserName = true;


        tv_help = findViewById(R.id.tv_help);
        iv_settings = findViewById(R.id.iv_settings);

        passwordInputLayout = findViewById(R.id.passwordInputLayout);

        tilUserId = findViewById(R.id.tilUserId);

        textViewPassword = findViewById(R.id.editTextPassword);
        textViewPassword.setEnabled(false);
        textViewPassword.setVisibility(View.GONE);
        passwordInputLayout.setEndIconVisible(false);

        LoginBtn = findViewById(R.id.buttonLogin);
        LoginBtn.setEnabled(false);


        btnClear = findViewById(R.id.btnClear);
        buttonTouchID = findViewById(R.id.buttonTouchID);

        textViewUserID = findViewById(R.id.editTextUserId);

        progressBarLogin = findViewById(R.id.ProgressBarLogin);
        ProgressBarImage = findViewById(R.id.ProgressBarImage);

        textViewPhrase = findViewById(R.id.textViewPhase);
        linearLayoutLoginInput = findViewById(R.id.linearLayoutLoginInput);
        logoLayout = findViewById(R.id.ll_logo_layout);
        logo = findViewById(R.id.logo);

        secretLayout = findViewById(R.id.ll_secret_layout);
        secretLayout.setVisibility(View.INVISIBLE);
        secretImage = findViewById(R.id.imageViewSecretImage);
        newsMain = findViewById(R.id.newsMain);

        // flSecretImage is found inside the mainLogin layout; checkUserID makes it visible before
        // each request.
        CoordinatorLayout scrollViewLogin = findViewById(R.id.mainLogin);
        flSecretImage = scrollViewLogin.findViewById(R.id.flSecretImage);

        //chatbot
        chatbotCL = findViewById(R.id.chatbotView);
        chatbotCollapse = findViewById(R.id.chatbotCollapse);
        chatbotExpand = findViewById(R.id.chatbotExpand);

        btnCloseChatbot = findViewById(R.id.btnCloseChatbot);
        elyaAvatar = findViewById(R.id.elyaAvatar);

        // elyaOpen and elyaClose animate chatbotExpand, while arrowOpen and arrowClose animate
        // chatbotCollapse in the toggle listeners below.
        elyaOpen = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.chatbot_out);
        elyaClose = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.chatbot_in);

        arrowOpen = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.col_out);
        arrowClose = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.col_in);

        chatbotCollapseText = findViewById(R.id.chatbotCollapseText);

        // The view-more button's TextView sits inside the tv_fbViewMore container, so it is found
        // through that view; its click listener opens FacebookFeedMore.
        TextView tv_btn1 = findViewById(R.id.tv_fbViewMore).findViewById(R.id.tv_textButton);
        tv_btn1.setText(R.string.emisViewMore);
        ll_fbViewMore = findViewById(R.id.ll_fbViewMore);

        //tools
        rv_tools = findViewById(R.id.rv_tools);
        rv_tools.setNestedScrollingEnabled(false);
        rv_tools.setHasFixedSize(true);
        rv_tools.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));

        //News
        rv_news = findViewById(R.id.rv_news);
        rv_news.setNestedScrollingEnabled(false);
        rv_news.setHasFixedSize(true);
        rv_news.setLayoutManager(new GridLayoutManager(getApplicationContext(), 1));
        rv_news.setItemAnimator(new DefaultItemAnimator());
        // The list is picked once by the language at build time: EN uses AppState.fbPosts, any
        // other code fbPostsBackup. getFAQ clears and refills these same two lists and calls
        // notifyDataSetChanged, so a language switch relies on the recreate done by the language
        // button.
        rv_news.setAdapter(new BaseListAdapter<FbPost, NetworkImageItemBinding>(this, AppSessionManager.getLanguageCode().equals("EN") ? AppState.fbPosts : AppState.fbPostsBackup) {
            @Override
            public int getLayoutResId() {
                return R.layout.facebook_item;
            }

            @Override
            public void onBindData(FbPost post, int position, NetworkImageItemBinding item) {
                item.subtitleView.setText(post.getTitle());
                item.amountView.setText(FormatUtils.formatIsoRelative(post.getTime()));
                item.titleView.setText(post.getPost());
                item.networkImage.setImageUrl(post.getImgLink(), ImageLoaderHolder.getImageLoader());
            }

            @Override
            public void onItemClick(FbPost post, int position) {
            }
        });

        //Reach Us
        ((RecyclerView) findViewById(R.id.rv_reachUs)).setVisibility(View.GONE);

        backgroundImage = findViewById(R.id.backgroundImage);
        // Starts from the plain background; setFestival below may replace it with the festival
        // image.
        Glide.with(this).load(R.drawable.white_bg).into(backgroundImage);

        setFestival();

        // Cancels any pending user ID request first, so a late secure-image response or its error
        // dialog cannot interrupt the biometric prompt.
        buttonTouchID.setOnClickListener(v -> {
            KeyboardUtils.hideKeyboard(this, v);
            textViewPassword.clearFocus();
            if (jsonHelperUserID != null) {
                jsonHelperUserID.cancelRequests();
            }

            showBiometric();
        });

        // Returning false lets the scroll view still handle the touch after the keyboard is
        // hidden.
        findViewById(R.id.scrollViewLogin).setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                KeyboardUtils.hideKeyboard(this, findViewById(android.R.id.content));
            }
            return false;
        });

        findViewById(R.id.LinearLayoutLogin).setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                KeyboardUtils.hideKeyboard(this, findViewById(android.R.id.content));
            }
        });

        // In the user ID stage a non-empty ID enables LoginBtn and shows the clear button; an
        // empty field disables the button and hides the clear button.
        textViewUserID.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (charSequence.length() > 0) {
                    LoginBtn.setEnabled(true);
                    btnClear.setVisibility(View.VISIBLE);
                } else {
                    LoginBtn.setEnabled(false);
                    btnClear.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });

        // In the password stage the same LoginBtn follows the password text; the ID field is
        // disabled then, so typing no longer reaches the ID watcher.
        textViewPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (charSequence.length() > 0) {
                    LoginBtn.setEnabled(true);

                } else {
                    LoginBtn.setEnabled(false);

                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        // A tap shows the progress bar, hides the form and the keyboard, then posts either the
        // user ID (checkUserName true) or the password. The form comes back through
        // showSecretPhrase, the cancel button of retryErrorMessage or loginFail.
        LoginBtn.setOnClickListener(v -> runOnUiThread(() -> {
            progressBarLogin.setVisibility(View.VISIBLE);

            linearLayoutLoginInput.setVisibility(View.INVISIBLE);

            // Hide soft keyboard
            KeyboardUtils.hideKeyboard(this, findViewById(android.R.id.content));
            if (checkUserName) {
                AnalyticsHelper.logSelectContent(ScreenIds.LOGIN_SCREEN, ScreenIds.BUTTON_CLICK, ScreenIds.CONTINUE);
                textViewUserID.setEnabled(false);
                LoginBtn.setEnabled(false);
                // A saved or already confirmed ID lives in unmaskedUserID while the field may show
                // only its masked form, so it is used before the field text.
                if (unmaskedUserID != null && !unmaskedUserID.isEmpty()) {
                    checkUserID(unmaskedUserID, false);
                } else {
                    checkUserID(Objects.requireNonNull(textViewUserID.getText()).toString().trim(), false);
                }
            } else {
                AnalyticsHelper.logSelectContent(ScreenIds.LOGIN_SCREEN, ScreenIds.BUTTON_CLICK, ScreenIds.LOGIN);
                // The secure image is swapped back for the logo while the password is checked; the
                // MB008 branch of loginFail shows it again.
                secretLayout.setVisibility(View.INVISIBLE);
                logoLayout.setVisibility(View.VISIBLE);

                // The ID check is no longer needed once the password step starts, so any request
                // still running is cancelled.
                if (jsonHelperUserID != null) {
                    jsonHelperUserID.cancelRequests();
                }
                // Without GMS the HuaweiAnalyticsHelper dialog is shown with true instead, with
                // this activity passed as its LoginDialogListener.
                if (ApplicationController.gmsAvailable) {
                    checkPassword();
                } else {
                    HuaweiAnalyticsHelper.showLoginDialog(this, this, true);
                }
            }
        }));


        // While the ID field is still editable only the text is cleared. Once it is locked,
        // because the ID was confirmed or a saved profile was loaded, biometric login is dropped,
        // the stored profile is deleted, snooze is emptied and the screen is recreated whether
        // deletion succeeds or fails; without a stored profile it just recreates.
        btnClear.setOnClickListener(v -> {
            try {
                textViewPassword.setText("");
                unmaskedUserID = "";
                if (textViewUserID.isEnabled()) {
                    textViewUserID.setText("");
                } else {
                    checkUserName = true;
                    textViewUserID.setText("");
                    textViewPassword.clearFocus();
                    if (LoginProfile.getLoginProfile() != null) {
                        LoginProfileStore.clearBiometricLogin(this);
                        LoginProfile.deleteProfile(this::recreate, error -> {
                            recreate();
                        });
                        AppConfig.putString("snooze", "");
                    } else {
                        recreate();
                    }
                }
                KeyboardUtils.hideKeyboard(this, findViewById(android.R.id.content));
            } catch (Exception ex) {
            }
        });

        // Opens ResetPasswordStep1 with request 119, which onActivityResult leaves to its default
        // branch.
        tv_help.setOnClickListener(v -> {
            Intent intent = new Intent(NewLogin.this, ResetPasswordStep1.class);

            startActivityForResult(intent, 119);
        });

        // The label shows the current language: EN for EN, BM for any other code.
        if (AppSessionManager.getLanguageCode().equals("EN")) {
            iv_settings.setText("EN");
        } else {
            iv_settings.setText("BM");
        }
        // Switches between en and ms, updates the label and logs the choice, then recreates so the
        // strings and the news list reload in the new language.
        iv_settings.setOnClickListener(v -> {

            String curLang = "CUR LANG: " + AppSessionManager.getLanguageCode();
            if (AppSessionManager.getLanguageCode().equals("EN")) {
                iv_settings.setText("BM");
                AppSessionManager.setLanguage("ms", this);
                AnalyticsHelper.logSelectContent(ScreenIds.SETTINGS, ScreenIds.LANGUAGE, "ms");
            } else {
                iv_settings.setText("EN");
                AppSessionManager.setLanguage("en", this);
                AnalyticsHelper.logSelectContent(ScreenIds.SETTINGS, ScreenIds.LANGUAGE, "en");
            }
            recreate();
        });
        //homepage
        tv_btn1.setOnClickListener(view -> {
            Intent intent = new Intent(this, FacebookFeedMore.class);
            startActivity(intent);
            NewLogin.this.overridePendingTransition(R.anim.slide_in,
                    R.anim.slide_out);
        });

        // check Google Play Service availability
        if (ApplicationController.gmsAvailable) {
            // Push setup follows the GMS check used across the screen: Firebase topics with GMS,
            // an HMS token fetch otherwise.
            setFirebase();
        } else {
            // Huawei push
            getHuaweiToken();
        }

        // Setting AppState.updating here happens before onCreate's ad and FAQ check, and getFAQ
        // also returns early while it is set, so no ad or FAQ request goes out after
        // showForceUpdate is called.
        if (AppSessionManager.isUpdateAvailable()) {
            AppState.updating = true;
            showForceUpdate();
        }

        chatbotCollapse.setOnClickListener(v -> {
            if (chatbotExpand.getVisibility() == View.GONE) {
                chatbotCollapse.startAnimation(arrowOpen);
                arrowOpen.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        chatbotExpand.setVisibility(View.VISIBLE);
                        chatbotExpand.startAnimation(elyaOpen);
                        chatbotCollapse.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });


            }
        });

        btnCloseChatbot.setOnClickListener(v -> {
            if (chatbotCollapse.getVisibility() == View.GONE) {
                chatbotExpand.startAnimation(elyaClose);
                elyaClose.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        chatbotExpand.setVisibility(View.GONE);
                        chatbotCollapse.setVisibility(View.VISIBLE);
                        chatbotCollapse.startAnimation(arrowClose);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });


            }
        });

        // Reads the chatbot JSON that getFAQ stored under chatbotPref and opens its
        // language-specific link and title in LazyWebViewActivity with request 124. When getFAQ
        // stored an empty value, the JSONObject constructor throws and the tap does nothing.
        elyaAvatar.setOnClickListener(v -> {
            try {
                Intent intent = new Intent(this, LazyWebViewActivity.class);
                JSONObject elyaJSONObject = new JSONObject(AppConfig.getString("chatbotPref"));
                if (AppSessionManager.getLanguageCode().equals("EN")) {
                    intent.putExtra(LazyWebViewActivity.EXTRA_URL, elyaJSONObject.optString("linkEn"));
                    intent.putExtra(LazyWebViewActivity.EXTRA_TITLE, elyaJSONObject.optString("collapseTextEn"));
                } else {
                    intent.putExtra(LazyWebViewActivity.EXTRA_URL, elyaJSONObject.optString("linkBm"));
                    intent.putExtra(LazyWebViewActivity.EXTRA_TITLE, elyaJSONObject.optString("collapseTextBm"));
                }


                startActivityForResult(intent, 124);

            } catch (Exception ex) {
            }
        });

        // Tapping the collapsed tab plays arrowOpen; when it ends, chatbotExpand is shown with
        // elyaOpen and the tab is hidden. The listener is set just after startAnimation, which is
        // in time because the animation only begins on the next frame.
        chatbotCollapse.setOnClickListener(v -> {
            if (chatbotExpand.getVisibility() == View.GONE) {
                chatbotCollapse.startAnimation(arrowOpen);
                arrowOpen.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        chatbotExpand.setVisibility(View.VISIBLE);
                        chatbotExpand.startAnimation(elyaOpen);
                        chatbotCollapse.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });


            }
        });

        // Reverse of the toggle above: elyaClose runs on the expanded panel, then the panel hides
        // and the tab returns with arrowClose.
        btnCloseChatbot.setOnClickListener(v -> {
            if (chatbotCollapse.getVisibility() == View.GONE) {
                chatbotExpand.startAnimation(elyaClose);
                elyaClose.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        chatbotExpand.setVisibility(View.GONE);
                        chatbotCollapse.setVisibility(View.VISIBLE);
                        chatbotCollapse.startAnimation(arrowClose);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });


            }
        });

    }

    /**
     * Posts the stored push token to /m2/s/postPushNotification after a password login.
     * doInBackground does no work, so the request is built in onPostExecute on the main thread.
     */
    public static class PushNotificationAsyncTask extends AsyncTask<Void, Integer, String> {

        private PushNotificationAsyncTask() {
        }

        @Override
        public String doInBackground(Void... voids) {
            return "";
        }

        @Override
        public void onPostExecute(String msg) {
            super.onPostExecute(msg);
            try {

                AnalyticsHelper.logSelectContent(
                        ScreenIds.LOGIN_SCREEN,
                        ScreenIds.EVENT,
                        ScreenIds.LOGIN
                );

                // Skipped in dev builds and when no token is stored under device_id. The body is
                // psh holding fcm set to the token, plus hms set to true on devices without GMS,
                // the same payload loginSuccessful sends after a biometric login.
                if (!AppSessionManager.isDevBuild()) {
                    String deviceId = AppConfig.getString("device_id");
                    if (!deviceId.isEmpty()) {

                        // register the device for push notifications
                        JSONObject paramQuery = new JSONObject();
                        JSONObject pushParam = new JSONObject();
                        pushParam.put("fcm", deviceId);
                        paramQuery.put("psh", pushParam);
                        if (!ApplicationController.gmsAvailable) {
                            paramQuery.put("hms", true);
                        }

                        JsonRequestHelper JsonReqHelper = new JsonRequestHelper("PUSH_NOTIFICATION");
                        String url = "/m2/s/postPushNotification";
                        // No error listener or response processor is passed, so the reply is not
                        // handled here.
                        JsonReqHelper.postRequest(url, paramQuery, null, null);
                    }
                }
            } catch (Exception ex) {
            }

        }
    }

    /**
     * Builds the receiver that re-runs assignTopic when a registrationComplete local broadcast
     * arrives (it is registered in onResume, which runs after this), then assigns topics once
     * right away.
     */
    private void setFirebase() {

        mRegistrationBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                try {
                    if (intent != null && "registrationComplete".equals(intent.getAction())) {

                        assignTopic();

                    }


                } catch (Exception ex) {
                }
            }
        };

        assignTopic();

    }

    /**
     * Puts the device into one of three topic groups chosen by the current second modulo 3: at
     * second 47, 47 % 3 = 2 picks group 2, and a remainder of 0 picks group 3. With GMS the group
     * is chosen once, saved under topic_group and reused on later calls, always next to
     * memberAndroid0 and after leaving the Android topic. Without GMS a new group is picked and
     * saved on every call, always next to memberHuawei0.
     */
    private void assignTopic() {
        // The ss pattern gives the seconds field as two digits, 00 to 59, so the parsed value is 0
        // to 59.
        String dateTime = new SimpleDateFormat("ss", Locale.US).format(Calendar.getInstance().getTime());
        int second = Integer.parseInt(dateTime) % 3;
        if (ApplicationController.gmsAvailable) {
            if (FirebaseInstallations.getInstance().getToken(true) != null && AppConfig.getString("topic_group").isEmpty()) {
                FirebaseMessaging.getInstance().unsubscribeFromTopic("Android");
                FirebaseMessaging.getInstance().subscribeToTopic("memberAndroid0");
                if (second == 1) {
                    FirebaseMessaging.getInstance().subscribeToTopic("memberAndroid1");
                    FirebaseMessaging.getInstance().unsubscribeFromTopic("memberAndroid2");
                    FirebaseMessaging.getInstance().unsubscribeFromTopic("memberAndroid3");
                    AppConfig.putString("topic_group", "memberAndroid1");
                } else if (second == 2) {
                    FirebaseMessaging.getInstance().unsubscribeFromTopic("memberAndroid1");
                    FirebaseMessaging.getInstance().subscribeToTopic("memberAndroid2");
                    FirebaseMessaging.getInstance().unsubscribeFromTopic("memberAndroid3");
                    AppConfig.putString("topic_group", "memberAndroid2");
                } else {
                    FirebaseMessaging.getInstance().unsubscribeFromTopic("memberAndroid1");
                    FirebaseMessaging.getInstance().unsubscribeFromTopic("memberAndroid2");
                    FirebaseMessaging.getInstance().subscribeToTopic("memberAndroid3");
                    AppConfig.putString("topic_group", "memberAndroid3");
                }
            } else if (FirebaseInstallations.getInstance().getToken(true) != null && !AppConfig.getString("topic_group").isEmpty()) {
                FirebaseMessaging.getInstance().unsubscribeFromTopic("Android");
                FirebaseMessaging.getInstance().subscribeToTopic("memberAndroid0");
                FirebaseMessaging.getInstance().subscribeToTopic(AppConfig.getString("topic_group"));
            }
        } else {
            HmsMessaging.getInstance(this).subscribe("memberHuawei0");
            if (second == 1) {
                HmsMessaging.getInstance(this).subscribe("memberHuawei1");
                HmsMessaging.getInstance(this).unsubscribe("memberHuawei2");
                HmsMessaging.getInstance(this).unsubscribe("memberHuawei3");

                AppConfig.putString("topic_group", "memberHuawei1");
            } else if (second == 2) {
                HmsMessaging.getInstance(this).subscribe("memberHuawei2");
                HmsMessaging.getInstance(this).unsubscribe("memberHuawei1");
                HmsMessaging.getInstance(this).unsubscribe("memberHuawei3");

                AppConfig.putString("topic_group", "memberHuawei2");
            } else {
                HmsMessaging.getInstance(this).subscribe("memberHuawei3");
                HmsMessaging.getInstance(this).unsubscribe("memberHuawei1");
                HmsMessaging.getInstance(this).unsubscribe("memberHuawei2");

                AppConfig.putString("topic_group", "memberHuawei3");
            }
        }
    }

    /**
     * Fetches the HMS push token on a plain background thread, with the app id read from the
     * AGConnect configuration. A non-empty token that differs from device_id is saved and triggers
     * assignTopic; an empty or unchanged token does nothing, and any failure is ignored.
     */
    private void getHuaweiToken() {
        new Thread() {
            @Override
            public void run() {
                try {
                    AGConnectOptions configurationHIAnalytics = new AGConnectOptionsBuilder().build(NewLogin.this);
                    String appId = configurationHIAnalytics.getString("client/app_id");

                    String token = HmsInstanceId.getInstance(NewLogin.this).getToken(appId, "HCM");
                    if (!TextUtils.isEmpty(token)) {
                        if (!token.equals(AppConfig.getString("device_id"))) {
                            AppConfig.putString("device_id", token);
                            assignTopic();
                        }
                    }
                } catch (Exception ex) {
                }
            }
        }.start();
    }

    /**
     * Opens MessageDetail for a positive message id whose type is NOTIFICATE, with request 107 so
     * its return builds the form; any other id or type does nothing.
     */
    private void handlePush(int parseInt, String type) {
        try {
            if (parseInt > 0) {
                if ("NOTIFICATE".equals(type)) {
                    Intent intent = new Intent(getApplicationContext(), MessageDetail.class);
                    intent.putExtra("key", parseInt);
                    intent.putExtra("typ", 3);
                    startActivityForResult(intent, 107);
                }
            }
        } catch (Exception ex) {
        }
    }

    /**
     * Records passedUserID as the real ID and asks the server for its secure image and phrase.
     * isBackground is true when checkingSavedProfile refetches for a saved profile: then request
     * failures show no retry dialog and leave checkUserName alone, and success changes neither the
     * stage flag nor the biometric button. Server error responses reach loginFail in both modes.
     */
    private void checkUserID(final String passedUserID, final boolean isBackground) {
        try {
            unmaskedUserID = passedUserID;
            flSecretImage.setVisibility(View.VISIBLE);

            try {
                Thread.sleep(300);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            // No request goes out while this flag is set, although the ID above has already been
            // recorded.
            if (dontPromptSecureImageOrBiometricLogin) {
                return;
            }

            // Dev builds skip the server and show a fixed phrase and image.
            if (AppSessionManager.isDevBuild()) {
                showSecretPhrase("URL", "Office Building");
                loadImage("https://secure.member-portal.example/m2/secured/images/AntiPhishingPicture/office_building.jpg");
            } else {
                final JSONObject paramQuery = new JSONObject();
                paramQuery.put("uid", passedUserID);
                String url = "/m2/postSecureImage";


                // The uid is posted to /m2/postSecureImage; the response carries the phrase under
                // phs and an image path under img.
                jsonHelperUserID.postRequest(url, paramQuery,

                        new ApiErrorListener() {
                            @Override
                            public void onErrorRequest(String title, String message) {
                                if (!isBackground) {
                                    checkUserName = true;
                                    retryErrorMessage(jsonHelperUserID, title, message, NewLogin.this);
                                }


                            }

                            @Override
                            public void onErrorResponse(JSONObject error) {
                                if (!isBackground) {
                                    checkUserName = true;

                                }

                                // A missing tte falls back to the SomethingWrongTitle string,
                                // while the password and touch-login paths default it to empty.
                                String msg = error.optString("msg", "");
                                String sta = error.optString("sta", "");
                                String tte =
                                        error.optString(
                                                "tte",
                                                getString(R.string.SomethingWrongTitle)
                                        );
                                loginFail(msg, NewLogin.this, sta, tte);
                            }

                            @Override
                            public void onFinishProcess(boolean initDone) {

                            }
                        },
                        new ApiResponseProcessor() {
                            @Override
                            public void process(
                                    boolean cached,
                                    JSONObject response,
                                    ApiErrorListener errorListener
                            ) {
                                if (!isBackground) {
                                    checkUserName = false;
                                    buttonTouchID.setEnabled(true);


                                }
                                userSecretPhrase = response.optString("phs");
                                // The norraren.host setting, when set, takes the place of the image host.
                                secureImageUrl = System.getProperty("norraren.host", "https://secure.member-portal.example");
                                // The img path is appended after /m2, so an img of /a/b.jpg gives
                                // the host followed by /m2/a/b.jpg.
                                secureImageUrl += "/m2" + response.optString("img");

                                // AppState.secretImageUrl holds the image URL and AppState.secretPhrase holds
                                // the phrase. The MB008 branch of loginFail reads AppState.secretPhrase
                                // as the phrase.
                                AppState.secretImageUrl = secureImageUrl;
                                AppState.secretPhrase = userSecretPhrase;
                                // keep the secure image and phrase for the next start
                                AppConfig.putString("imagePath", AppState.secretImageUrl);
                                AppConfig.putString("phrase", AppState.secretPhrase);


                                showSecretPhrase(secureImageUrl, userSecretPhrase);

                            }
                        }
                );


            }
        } catch (Exception e) {
        }
    }


    /**
     * Posts the recorded unmaskedUserID and the trimmed password, so " abc " is sent as "abc", to
     * /m2/postLogin. Network failures offer a retry of this same request, server errors go to
     * loginFail, and onFinishProcess is treated as success: the password field is cleared, the ID
     * is encrypted and saved, the push token is posted and the workflow continues.
     */
    private void checkPassword() {
        try {
            final String userID = unmaskedUserID;
            final String password = Objects.requireNonNull(textViewPassword.getText()).toString().trim();

            JSONObject paramQuery = new JSONObject();
            paramQuery.put("uid", userID);
            paramQuery.put("pwd", password);

            jsonHelperPassword.postRequest(
                    "/m2/postLogin",
                    paramQuery,
                    new ApiErrorListener() {
                        @Override
                        public void onErrorRequest(String title, String message) {
                            retryErrorMessage(jsonHelperPassword, title, message, NewLogin.this);
                        }

                        @Override
                        public void onErrorResponse(JSONObject error) {
                            String msg = error.optString("msg", "");
                            String sta = error.optString("sta", "");
                            String tte = error.optString("tte", "");
                            loginFail(msg, NewLogin.this, sta, tte);
                        }

                        @Override
                        public void onFinishProcess(boolean initDone) {
                            // Marks this login as a password login, so checkingSavedProfile offers
                            // the biometric button on the next visit.
                            AppState.lastLoginBiometric = false;
                            // Clearing the field means a return to this screen starts with an
                            // empty password.
                            textViewPassword.setText("");
                            // save profile
                            new SaveProfileAsyncTask().execute(userID);
                            new PushNotificationAsyncTask().execute();


                            // A non-empty invalidTACmessage is shown first in a non-cancelable
                            // dialog whose OK button builds the workflow, so the workflow never
                            // starts before the message is acknowledged.
                            if (!AppState.profileHeader.invalidTACmessage.isEmpty()) {
                                runOnUiThread(() -> {
                                    try {
                                        final AlertDialog.Builder builder = new AlertDialog.Builder(NewLogin.this);
                                        builder.setMessage(AppState.profileHeader.invalidTACmessage);
                                        builder.setCancelable(false);
                                        builder.setPositiveButton(R.string.btnOk, (dialog, which) -> {
                                            dialog.dismiss();
                                            LoginWorkflow loginWorkflow = new LoginWorkflow(NewLogin.this);
                                        });
                                        alert = builder.create();
                                        alert.show();
                                    } catch (Exception ignored) {

                                    }
                                });
                            } else {

                                LoginWorkflow loginWorkflow = new LoginWorkflow(NewLogin.this);
                            }
                        }
                    },
                    new ProfileProcessor());

        } catch (Exception e) {
        }
    }

    /**
     * Encrypts the user ID through KeyStoreHelper off the main thread and stores the result on the
     * main thread. An encryption failure leaves the empty string, so nothing is saved.
     */
    public static class SaveProfileAsyncTask extends AsyncTask<String, Integer, String> {

        private SaveProfileAsyncTask() {
        }

        @Override
        public String doInBackground(String... param) {
            String encryptedUserID = "";
            try {
                encryptedUserID = KeyStoreHelper.encrypt(param[0]);

            } catch (Exception ex) {
            }

            return encryptedUserID;
        }

        @Override
        public void onPostExecute(String encryptedUserID) {
            super.onPostExecute(encryptedUserID);

            try {
                if (!encryptedUserID.isEmpty()) {
                    LoginProfileStore.saveUserId(encryptedUserID);
                }


            } catch (Exception ex) {
            }
        }
    }


    /**
     * Puts a saved profile straight into the password stage: the field shows the masked ID and is
     * locked, and the secure image comes from the copies saved under imagePath and phrase or, if
     * either is empty, from a background checkUserID. It runs from onResume after unmaskedUserID
     * has been decrypted, and does nothing before initViews has set textViewUserID or when
     * unmaskedUserID is empty.
     */
    private void checkingSavedProfile() {
        if (textViewUserID != null) {
            try {
                runOnUiThread(() -> {
                    if (unmaskedUserID != null && !unmaskedUserID.isEmpty()) {
                        // setText fires the ID watcher, which enables LoginBtn and shows the clear
                        // button; the disable call after it has to stay after it so the button
                        // waits for a password.
                        textViewUserID.setText(TextFormatter.maskUserId(unmaskedUserID));
                        btnClear.setVisibility(View.VISIBLE);
                        textViewUserID.setEnabled(false);
                        LoginBtn.setEnabled(false);
                        // The biometric button shows only when the last login used a password and
                        // FingerprintHelper reports status 2; after a biometric login it is
                        // hidden.
                        if (AppState.lastLoginBiometric) {
                            buttonTouchID.setVisibility(View.GONE);
                        } else {
                            if (FingerprintHelper.isFingerprintAvailable(NewLogin.this)) {
                                if (FingerprintHelper.getFingerprintStatus() == 2) {
                                    buttonTouchID.setVisibility(View.VISIBLE);
                                }
                            }
                        }

                        checkUserName = false;
                        linearLayoutLoginInput.setVisibility(View.VISIBLE);
                        LoginBtn.setText(R.string.LoginLogin);
                        textViewPassword.setEnabled(true);
                        textViewPassword.setVisibility(View.VISIBLE);
                        textViewPassword.requestFocus();
                        passwordInputLayout.setEndIconVisible(true);
                        // After a return from MessageDetail the secure image is neither reloaded
                        // nor refetched.
                        if (!isReturnFromMessageDetail) {
                            String imagePathLocal = AppConfig.getString("imagePath");
                            String phrase = AppConfig.getString("phrase");
                            if (!imagePathLocal.isEmpty() && !phrase.isEmpty()) {
                                flSecretImage.setVisibility(View.VISIBLE);
                                showSecretPhrase(imagePathLocal, phrase);
                            } else {
                                checkUserID(unmaskedUserID, true);
                            }
                        }
                    }
                });


            } catch (Exception ex) {
            }
        }

    }


    /**
     * On Android M and later, when FingerprintHelper.isFingerprintAvailable is true, builds the
     * AES/CBC/PKCS7 cipher and creates the key named fingerprintKey, the same name
     * showFingerprintDialogNew passes to initCipher. A missing algorithm or padding is rethrown
     * unchecked instead of being ignored.
     */
    private void initBiometricCipher() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (FingerprintHelper.isFingerprintAvailable(NewLogin.this)) {
                try {
                    defaultCipher = Cipher.getInstance(
                            KeyProperties.KEY_ALGORITHM_AES + "/" +
                                    KeyProperties.BLOCK_MODE_CBC + "/" +
                                    KeyProperties.ENCRYPTION_PADDING_PKCS7);
                } catch (NoSuchAlgorithmException | NoSuchPaddingException e) {
                    throw new RuntimeException("Failed to get an hiAnalyticsInstance of Cipher", e);
                }

                FingerprintHelper.createFingerprintKey("fingerprintKey", true);
            }
        }
    }

    /**
     * Opens the biometric prompt only when no dialog is up: a showing alert or
     * SessionMainActivity.isDialogShowing returns early. The skip flag is consumed once, so after
     * a 108 result the first tap only resets it and the second tap prompts. Without GMS the
     * HuaweiAnalyticsHelper dialog is shown with false instead.
     */
    private void showBiometric() {
        if (alert != null && alert.isShowing()) {
            return;
        }

        if (SessionMainActivity.isDialogShowing) {
            return;
        }

        if (dontPromptSecureImageOrBiometricLogin) {
            dontPromptSecureImageOrBiometricLogin = false;
            return;
        }
        if (ApplicationController.gmsAvailable) {
            if (FingerprintHelper.isFingerprintAvailable(this)) {
                // 2: biometrics enrolled
                if (FingerprintHelper.getFingerprintStatus() == 2) {
                    initBiometricCipher();
                    showFingerprintDialogNew(this);

                }
            }
        } else {
            HuaweiAnalyticsHelper.showLoginDialog(this, this, false);
        }


    }

    /**
     * Prepares the cipher with the fingerprintKey key and, if that works, hides the form and shows
     * BiometricPrompt titled with the masked saved ID and a cancel button; if initCipher returns
     * false the given activity is recreated. Success reads the stored profile and posts a touch
     * login, errors including cancel bring the form back, and an unrecognised attempt leaves the
     * prompt open.
     */
    private void showFingerprintDialogNew(Activity activity) {
        String description = "";
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (FingerprintHelper.initCipher(defaultCipher, "fingerprintKey")) {
                linearLayoutLoginInput.setVisibility(View.GONE);

                BiometricPrompt biometricPrompt = new BiometricPrompt(NewLogin.this, executor, new BiometricPrompt.AuthenticationCallback() {
                    @Override
                    public void onAuthenticationError(int errorCode, CharSequence errString) {
                        super.onAuthenticationError(errorCode, errString);

                        // BiometricPrompt runs these callbacks on the executor's thread, so the
                        // view change is posted back with runOnUiThread.
                        new Thread() {
                            public void run() {
                                runOnUiThread(() -> {
                                    linearLayoutLoginInput.setVisibility(View.VISIBLE);
                                });
                            }
                        }
                                .start();

                    }

                    @Override
                    public void onAuthenticationFailed() {
                        super.onAuthenticationFailed();
                    }

                    @Override
                    public void onAuthenticationSucceeded(@NonNull BiometricPrompt.AuthenticationResult result) {
                        super.onAuthenticationSucceeded(result);
                        new Thread() {
                            public void run() {
                                runOnUiThread(() -> {
                                    try {

                                        LoginProfile loginDetail = LoginProfile.getLoginProfile();
                                        if (loginDetail != null) {
                                            // The stored secret key and user ID are decrypted with
                                            // KeyStoreHelper; the secret feeds
                                            // TouchTokenGenerator, and did is sent as stored.
                                            String lg2 = KeyStoreHelper.decrypt(loginDetail.realmGet$secret_key());
                                            checkTouchLogin(NewLogin.this, KeyStoreHelper.decrypt(loginDetail.realmGet$user_id()), loginDetail.realmGet$did(), TouchTokenGenerator.generate(lg2));
                                        }
                                    } catch (Exception ex) {
                                    }
                                });
                            }
                        }
                                .start();

                    }
                });

                // Builds the prompt title from the saved ID, decrypted and then masked; it stays
                // empty when no ID is saved or decryption gives nothing.
                String maskedUserId = "";
                String userId = LoginProfile.getLoginProfile(LoginProfile.COL_USER_ID);
                if (userId != null) {
                    maskedUserId = KeyStoreHelper.decrypt(userId);
                    if (maskedUserId != null && !maskedUserId.isEmpty()) {
                        maskedUserId = TextFormatter.maskUserId(maskedUserId);
                    }
                }
                description = String.format(getResources().getString(R.string.fingerprint_description), maskedUserId);


                BiometricPrompt.PromptInfo.Builder builder = new BiometricPrompt.PromptInfo.Builder();
                builder.setTitle(description);
                builder.setNegativeButtonText(getResources().getString(R.string.btnCancel));
                biometricPrompt.authenticate(builder.build());
            } else {
                activity.recreate();
            }
        }
    }


    /**
     * Posts uid, did and the ttk token to /m2/postTouchLogin. The Handler is created on the
     * calling thread, the main thread for both shown callers, so the post runs there after the
     * current message. A network failure offers a retry with a newly built token, a server error
     * goes to loginFail, and onFinishProcess counts as success.
     */
    public void checkTouchLogin(Activity activity, final String UserID, final String DID, final String AuthToken) {
        new Handler().post(() -> {

            try {
                progressBarLogin.setVisibility(View.VISIBLE);

                JSONObject paramQuery = new JSONObject();
                paramQuery.put("uid", UserID);
                paramQuery.put("did", DID);
                paramQuery.put("ttk", AuthToken);

                String url = "/m2/postTouchLogin";
                jsonHelperTouch.postRequest(
                        url,
                        paramQuery,
                        new ApiErrorListener() {
                            @Override
                            public void onErrorRequest(String title, String message) {
                                retryBiometricMessage(title, message, activity);
                            }

                            @Override
                            public void onErrorResponse(JSONObject error) {
                                String msg = error.optString("msg", "");
                                String sta = error.optString("sta", "");
                                String tte = error.optString("tte", "");
                                loginFail(msg, activity, sta, tte);
                            }

                            @Override
                            public void onFinishProcess(boolean isSuccess) {
                                // lastLoginBiometric records that the last login used biometrics.
                                // Password login sets it back to false.
                                AppState.lastLoginBiometric = true;
                                // A non-empty AppState.pendingTermsText sends the user to terms first. The
                                // 109 result then continues the workflow or closes the screen.
                                if (AppState.pendingTermsText != null && !AppState.pendingTermsText.isEmpty()) {
                                    Intent intent = new Intent(activity, TermsAndConditions.class);
                                    activity.startActivityForResult(intent, 109);
                                } else {
                                    loginSuccessful();
                                }
                            }
                        },
                        new ProfileProcessor());
            } catch (Exception e) {
            }


        });
    }


    /**
     * Finishes a biometric login: logs it, posts the push token like PushNotificationAsyncTask and
     * continues the workflow, showing invalidTACmessage first when it is non-empty. No profile is
     * saved here because this path starts from a stored profile.
     */
    final void loginSuccessful() {
        try {

            AnalyticsHelper.logSelectContent(ScreenIds.LOGIN_SCREEN, ScreenIds.EVENT, ScreenIds.LOGIN);


            if (!AppSessionManager.isDevBuild()) {
                if (!AppConfig.getString("device_id").isEmpty()) {
                    JSONObject paramQuery = new JSONObject();
                    JSONObject pushObj = new JSONObject();
                    pushObj.put("fcm", AppConfig.getString("device_id"));
                    paramQuery.put("psh", pushObj);
                    if (!ApplicationController.gmsAvailable) {
                        paramQuery.put("hms", true);
                    }

                    JsonRequestHelper JsonReqHelper = new JsonRequestHelper("PUSH_NOTIFICATION");
                    String url = "/m2/s/postPushNotification";
                    JsonReqHelper.postRequest(url, paramQuery, null, null);
                }

            }
            if (!AppState.profileHeader.invalidTACmessage.isEmpty()) {
                runOnUiThread(() -> {
                    try {
                        final AlertDialog.Builder builder = new AlertDialog.Builder(NewLogin.this);
                        builder.setMessage(AppState.profileHeader.invalidTACmessage);
                        builder.setCancelable(false);
                        builder.setPositiveButton(R.string.btnOk, (dialog, which) -> {
                            dialog.dismiss();
                            LoginWorkflow loginWorkflow = new LoginWorkflow(NewLogin.this);
                        });
                        alert = builder.create();
                        alert.show();
                    } catch (Exception ignored) {

                    }
                });
            } else {
                LoginWorkflow loginWorkflow = new LoginWorkflow(NewLogin.this);
            }

        } catch (Exception ignored) {

        }
    }


    /**
     * Offers a retry after a touch-login network failure, with the title shown only when it
     * differs from the message. Try Again decrypts the stored profile again, builds a fresh token
     * and posts once more; if that throws, showBiometric runs with all its checks. Cancel only
     * dismisses, since the progress bar was already hidden.
     */
    final void retryBiometricMessage(final String title, final String msg, final Activity activity) {
        try {
            progressBarLogin.setVisibility(View.GONE);
            final AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            if (!title.equals(msg)) {
                builder.setCustomTitle(TextFormatter.formatTitle(activity, title));
            }
            builder.setMessage(msg);
            builder.setPositiveButton(R.string.btnTryAgain, (dialog, which) -> {
                dialog.dismiss();
                try {

                    LoginProfile loginDetail = LoginProfile.getLoginProfile();
                    if (loginDetail != null) {

                        String lg = KeyStoreHelper.decrypt(loginDetail.realmGet$secret_key());
                        checkTouchLogin(NewLogin.this, KeyStoreHelper.decrypt(loginDetail.realmGet$user_id()), loginDetail.realmGet$did(), TouchTokenGenerator.generate(lg));
                    }
                } catch (Exception ex) {
                    showBiometric();
                }
            });
            builder.setNeutralButton(R.string.btnCancel, (dialog, which) -> {
                dialog.dismiss();
            });
            builder.setCancelable(true);
            alert = builder.create();
            alert.show();
        } catch (Exception ex) {
        }

    }

    /**
     * Offers to retry the request held by the given helper after a network failure; cancel hides
     * the progress bar and shows the form again. The dialog is built on the activity's UI thread,
     * and a null activity shows nothing.
     */
    private void retryErrorMessage(JsonRequestHelper jsonRequestHelper, final String title, final String msg, final Activity activity) {
        if (activity != null) {
            activity.runOnUiThread(() -> {
                try {
                    final AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                    if (!title.equals(msg)) {
                        builder.setCustomTitle(TextFormatter.formatTitle(activity, title));
                    }
                    builder.setMessage(msg);
                    builder.setPositiveButton(R.string.btnTryAgain, (dialog, which) -> {
                        jsonRequestHelper.retryRequest();
                        dialog.dismiss();
                    });
                    builder.setNeutralButton(R.string.btnCancel, (dialog, which) -> {
                        dialog.dismiss();
                        progressBarLogin.setVisibility(View.GONE);
                        linearLayoutLoginInput.setVisibility(View.VISIBLE);
                    });
                    builder.setCancelable(true);
                    alert = builder.create();
                    alert.show();
                } catch (Exception ex) {
                }
            });
        }
    }

    /**
     * Shows the server error in a non-cancelable dialog titled tte and, for each status code in
     * sta, resets parts of the form and sets what the buttons do. The progress bar is hidden and
     * the form shown before the switch for every code; the default branch recreates the screen
     * when its button is tapped.
     */
    final void loginFail(final String msg, final Activity activity, final String sta, final String tte) {
        try {
            activity.runOnUiThread(() -> {

                final AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setCustomTitle(TextFormatter.formatTitle(activity, tte));
                builder.setCancelable(false);
                builder.setMessage(msg);
                progressBarLogin.setVisibility(View.GONE);
                linearLayoutLoginInput.setVisibility(View.VISIBLE);



                switch (sta) {


                    // MB319 and MB320 reset the stored profile and recreate the screen whether the
                    // reset succeeds or fails.
                    case "MB319":
                    case "MB320":
                        builder.setPositiveButton(R.string.btnOk, (dialog, which) -> {
                            dialog.dismiss();
                            LoginProfile.resetProfile(activity::recreate, error -> {
                                //failed to update profile

                                activity.recreate();
                            });

                        });


                        break;
                    // 8800 deletes the stored profile, then recreates in both outcomes.
                    case "8800":
                        builder.setPositiveButton(R.string.btnOk, (dialog, which) -> {
                            dialog.dismiss();
                            LoginProfile.deleteProfile(
                                    activity::recreate,
                                    error -> {
                                        //failed to delete profile
                                        activity.recreate();
                                    }
                            );

                        });


                        break;
                    case "0079":
                        // Only in the user ID stage, 0079 clears and unlocks the ID field so
                        // another ID can be typed.
                        if (checkUserName) {
                            textViewUserID.setText("");
                            textViewUserID.setEnabled(true);
                            unmaskedUserID = "";
                            textViewUserID.setVisibility(View.VISIBLE);
                            btnClear.setVisibility(View.GONE);
                        }

                        builder.setPositiveButton(R.string.btnOk, (dialog, which) -> {
                            dialog.dismiss();
                        });
                        break;
                    case "7700":
                    case "9900":
                        builder.setPositiveButton(R.string.btnOk, (dialog, which) -> {
                            dialog.dismiss();
                        });
                        break;
                    // MB008 stays in the password stage with an empty password, shows the secure
                    // image again when a phrase is known, and offers the reset-password screen.
                    case "MB008":
                        LoginBtn.setText(R.string.LoginLogin);
                        textViewPassword.setText("");
                        textViewPassword.setEnabled(true);
                        textViewPassword.setVisibility(View.VISIBLE);
                        String phrase = AppState.secretPhrase;
                        if (phrase != null && !phrase.isEmpty()) {
                            logoLayout.setVisibility(View.INVISIBLE);
                            secretLayout.setVisibility(View.VISIBLE);
                        }
                        builder.setPositiveButton(R.string.btnOk, (dialog, which) -> {
                            dialog.dismiss();
                        });
                        builder.setNegativeButton(R.string.btnResetPwd, (dialog, which) -> {
                            dialog.dismiss();
                            Intent intent = new Intent(this, ResetPasswordStep1.class);
                            startActivity(intent);
                        });

                        break;


                    // MB010 wipes saved data and biometric login and puts the form back to the
                    // user ID stage, also offering password reset.
                    case "MB010":


                        LoginProfileStore.clearSavedData();
                        LoginProfileStore.clearBiometricLogin(activity);

                        textViewUserID.setText("");
                        textViewUserID.setEnabled(true);
                        textViewUserID.setVisibility(View.VISIBLE);
                        btnClear.setVisibility(View.GONE);
                        textViewPassword.setText("");
                        textViewPassword.setEnabled(false);
                        textViewPassword.setVisibility(View.GONE);
                        buttonTouchID.setVisibility(View.GONE);
                        LoginBtn.setVisibility(View.VISIBLE);
                        LoginBtn.setText(R.string.LoginContinue);

                        secretLayout.setVisibility(View.INVISIBLE);
                        logoLayout.setVisibility(View.VISIBLE);
                        checkUserName = true;
                        unmaskedUserID = "";
                        builder.setPositiveButton(R.string.btnOk, (dialog, which) -> {
                            dialog.dismiss();
                        });
                        builder.setNegativeButton(R.string.btnResetPwd, (dialog, which) -> {
                            dialog.dismiss();
                            Intent intent = new Intent(this, ResetPasswordStep1.class);
                            startActivity(intent);
                        });

                        break;


                    // MB012 clears the password and offers to open the first-time login page,
                    // passed through WebViewFragment.replaceDomain, in a browser.
                    case "MB012":
                        textViewPassword.setText("");

                        builder.setNegativeButton(R.string.btnCancel, (dialog, which) -> {
                            dialog.dismiss();
                        });
                        builder.setPositiveButton(R.string.btnLoginHere, (dialog, which) -> {
                            dialog.dismiss();
                            String webpageUrl = WebViewFragment.replaceDomain(activity.getResources().getString(R.string.URLFirstTimeLogin));
                            Intent browserIntent = new Intent(Intent.ACTION_VIEW);
                            browserIntent.setData(Uri.parse(webpageUrl));
                            startActivity(browserIntent);
                        });
                        break;

                    default:
                        builder.setNegativeButton(R.string.btnOk, (dialog, which) -> {
                            dialog.dismiss();
                            activity.recreate();
                        });
                        break;
                }

                alert = builder.create();
                alert.show();
            });
        } catch (Exception ex) {
        }
    }

    /**
     * FLAG_SECURE is set again so the window content stays out of the recent-apps view; the
     * receiver registered in onResume is removed here.
     */
    @Override
    public void onPause() {
        try {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                    WindowManager.LayoutParams.FLAG_SECURE);

            LocalBroadcastManager.getInstance(this).unregisterReceiver(mRegistrationBroadcastReceiver);
        } catch (Exception ex) {
        }

        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
            LocalBroadcastManager.getInstance(this).registerReceiver(mRegistrationBroadcastReceiver, new IntentFilter("registrationComplete"));
        } catch (Exception ex) {
        }

        // Every resume except after a typ 3 launch decrypts the saved user ID and, if one exists,
        // moves the form to the password stage.
        if (intentType != 3) {//skip at push
            try {
                String userId = LoginProfile.getLoginProfile(LoginProfile.COL_USER_ID);
                if (userId != null && !userId.isEmpty()) {
                    unmaskedUserID = KeyStoreHelper.decrypt(userId);
                    checkingSavedProfile();
                }
            } catch (Exception ex) {
            }
        }
    }

    /**
     * Applies the festival theme from the JSON stored under festival when it has a festivalId and
     * now falls within startDate to endDate inclusive, both in yyyy/MM/dd HH:mm. It swaps the
     * background image and recolours hints, text, links, the logo, LoginBtn, the clear and
     * biometric buttons and the password eye icon. Colours go through Color.parseColor, so one bad
     * value throws and the catch leaves the remaining styling unapplied.
     */
    private void setFestival() {
        try {
            String festivalObj = AppConfig.getString("festival");
            if (!festivalObj.isEmpty()) {
                JSONObject response = new JSONObject(festivalObj);
                if (!response.optString("festivalId").isEmpty()) {


                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm", Locale.getDefault());
                    // Formatting and then parsing the current time drops the seconds, so 10:30:45
                    // compares as 10:30 and an endDate of 10:30 still matches.
                    Date currentTime = simpleDateFormat.parse(simpleDateFormat.format(new Date()));
                    // festival dates
                    Date startDate = simpleDateFormat.parse(response.optString("startDate"));
                    Date endDate = simpleDateFormat.parse(response.optString("endDate"));

                    if (Objects.requireNonNull(currentTime).compareTo(startDate) >= 0 && Objects.requireNonNull(currentTime).compareTo(endDate) <= 0) {
                        //banner festival
                        Glide.with(this).load(response.optString("imgUrlAndroid")).into(backgroundImage);

                        tilUserId.setHintTextColor(ColorStateList.valueOf(Color.parseColor(response.optString("festTextTitle"))));
                        textViewUserID.setTextColor(Color.parseColor(response.optString("festText")));
                        tilUserId.setDefaultHintTextColor(ColorStateList.valueOf(Color.parseColor(response.optString("festTextTitle"))));

                        passwordInputLayout.setHintTextColor(ColorStateList.valueOf(Color.parseColor(response.optString("festTextTitle"))));
                        textViewPassword.setTextColor(Color.parseColor(response.optString("festText")));
                        passwordInputLayout.setDefaultHintTextColor(ColorStateList.valueOf(Color.parseColor(response.optString("festTextTitle"))));

                        iv_settings.setTextColor(Color.parseColor(response.optString("festLink")));
                        tv_help.setTextColor(Color.parseColor(response.optString("festLink")));

                        String festLogoTheme = response.optString("festLogoTheme");

                        // festLogoTheme 0 picks the default logo drawable; any other value,
                        // including a missing key read as empty, picks the white variant.
                        if(festLogoTheme.equals("0")) {
                            logo.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.new_epf_logo));
                        }else {
                            logo.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.new_epf_logo_white));
                        }
                        // The active colour is passed for both the normal and pressed states, so
                        // pressing does not change the button colour; the inactive colour shows
                        // while the button is disabled.
                        LoginBtn.setBackground(createDrawable(response.optString("festBtnBGActive"), response.optString("festBtnBGActive"), response.optString("festBtnBGInactive")));
                        LoginBtn.setTextColor(Color.parseColor(response.optString("festBtnText")));
                        ImageViewCompat.setImageTintList(btnClear, ColorStateList.valueOf(Color.parseColor(response.optString("festDeleteLogo"))));


                        buttonTouchID.setBackground(createCircleDrawable(response.optString("festBtnBGActive"), response.optString("festBtnBGActive"), response.optString("festBtnBGInactive")));

                        ImageViewCompat.setImageTintList(buttonTouchID, ColorStateList.valueOf(Color.parseColor(response.optString("festBioLogo"))));
                        ImageViewCompat.setImageTintList(btnClear, ColorStateList.valueOf(Color.parseColor(response.optString("festDeleteLogo"))));
                        passwordInputLayout.setEndIconTintList(ColorStateList.valueOf(Color.parseColor(response.optString("festEyeLogo"))));
                    }
                }
            } else {
                // With no festival stored the plain background is set; a stored festival outside
                // its dates leaves backgroundImage as it is.
                Glide.with(this).load(R.drawable.white_bg).into(backgroundImage);
                //default
            }
        } catch (Exception ex) {
        }
    }

    /**
     * StateListDrawable uses the first state set that matches, so the three entries split
     * enabled-not-pressed, enabled-pressed and disabled into separate oval backgrounds.
     */
    private StateListDrawable createCircleDrawable(String defaultColor, String pressedColor, String disabledColor) {

        // Initialize a new StateListDrawable
        StateListDrawable drawable = new StateListDrawable();

        // Define the default enabled state
        drawable.addState(
                new int[]{-android.R.attr.state_pressed, android.R.attr.state_enabled}, // State
                btnCircle(defaultColor) // Drawable
        );

        // Define the pressed state
        drawable.addState(
                new int[]{android.R.attr.state_pressed, android.R.attr.state_enabled},
                btnCircle(pressedColor)
        );

        // Define the disabled state
        drawable.addState(
                new int[]{-android.R.attr.state_enabled},
                btnCircle(disabledColor)
        );

        // Return the newly created drawable to use as button background
        return drawable;
    }


    /**
     * Same three states as createCircleDrawable, with rounded rectangles for LoginBtn.
     */
    private StateListDrawable createDrawable(String defaultColor, String pressedColor, String disabledColor) {

        // Initialize a new StateListDrawable
        StateListDrawable drawable = new StateListDrawable();

        // Define the default enabled state
        drawable.addState(
                new int[]{-android.R.attr.state_pressed, android.R.attr.state_enabled}, // State
                btnRectangular(defaultColor) // Drawable
        );

        // Define the pressed state
        drawable.addState(
                new int[]{android.R.attr.state_pressed, android.R.attr.state_enabled},
                btnRectangular(pressedColor)
        );

        // Define the disabled state
        drawable.addState(
                new int[]{-android.R.attr.state_enabled},
                btnRectangular(disabledColor)
        );

        // Return the newly created drawable to use as button background
        return drawable;
    }

    /**
     * Fills an oval with colorHex, which Color.parseColor must accept, for example #RRGGBB;
     * anything else throws back to the caller.
     */
    private Drawable btnCircle(String colorHex) {
        // Initialize a new GradientDrawable
        GradientDrawable drawable = new GradientDrawable();

        //set shape
        drawable.setShape(GradientDrawable.OVAL);


        // Round edge
        drawable.setCornerRadius(30);

        // Set background color
        drawable.setColor(Color.parseColor(colorHex));

        // Return the prepared drawable
        return drawable;
    }


    private Drawable btnRectangular(String colorHex) {
        // Initialize a new GradientDrawable
        GradientDrawable drawable = new GradientDrawable();

        //set shape
        drawable.setShape(GradientDrawable.RECTANGLE);

        // Round edge
        drawable.setCornerRadius(50);

        // Set background color
        drawable.setColor(Color.parseColor(colorHex));

        // Return the prepared drawable
        return drawable;
    }


    /**
     * Every state uses a semiRectangular drawable of the same colour, so pressing or disabling the
     * view does not change its look.
     */
    private StateListDrawable setActiveChatbotBG(String colorHex) {
        // Initialize a new StateListDrawable
        StateListDrawable drawable = new StateListDrawable();

        // Define the default enabled state
        drawable.addState(
                new int[]{-android.R.attr.state_pressed, android.R.attr.state_enabled}, // State
                semiRectangular(colorHex) // Drawable
        );

        // Define the pressed state
        drawable.addState(
                new int[]{android.R.attr.state_pressed, android.R.attr.state_enabled},
                semiRectangular(colorHex)
        );

        // Define the disabled state
        drawable.addState(
                new int[]{-android.R.attr.state_enabled},
                semiRectangular(colorHex)
        );

        // Return the newly created drawable to use as button background
        return drawable;
    }

    /**
     * Built like setActiveChatbotBG, but from semiCollapseRectangular with its smaller corner
     * radius.
     */
    private StateListDrawable setCollapseChatbotBG(String colorHex) {

        // Initialize a new StateListDrawable
        StateListDrawable drawable = new StateListDrawable();

        // Define the default enabled state
        drawable.addState(
                new int[]{-android.R.attr.state_pressed, android.R.attr.state_enabled}, // State
                semiCollapseRectangular(colorHex) // Drawable
        );

        // Define the pressed state
        drawable.addState(
                new int[]{android.R.attr.state_pressed, android.R.attr.state_enabled},
                semiCollapseRectangular(colorHex)
        );

        // Define the disabled state
        drawable.addState(
                new int[]{-android.R.attr.state_enabled},
                semiCollapseRectangular(colorHex)
        );

        // Return the newly created drawable to use as button background
        return drawable;
    }

    private Drawable semiCollapseRectangular(String colorHex) {
        // Initialize a new GradientDrawable
        GradientDrawable drawable = new GradientDrawable();

        //set shape
        drawable.setShape(GradientDrawable.RECTANGLE);

        // Round edge

        float[] outerRadi = new float[]{10f, 10f, 0f, 0f, 0f, 0f, 10f, 10f};
        // Radii come in x,y pairs for top-left, top-right, bottom-right and bottom-left, so this
        // rounds only the two left corners by 10 pixels and leaves the right edge square.
        drawable.setCornerRadii(outerRadi);

        // Set background color
        drawable.setColor(Color.parseColor(colorHex));

        // Return the prepared drawable
        return drawable;
    }

    private Drawable semiRectangular(String colorHex) {
        // Initialize a new GradientDrawable
        GradientDrawable drawable = new GradientDrawable();

        //set shape
        drawable.setShape(GradientDrawable.RECTANGLE);
        // Same corner layout as above with 100 pixel radii on the two left corners.
        float[] outerRadi = new float[]{100f, 100f, 0f, 0f, 0f, 0f, 100f, 100f};
        drawable.setCornerRadii(outerRadi);

        // Set background color
        drawable.setColor(Color.parseColor(colorHex));

        // Return the prepared drawable
        return drawable;
    }

    /**
     * Shows the tools row from the drawer list that getFAQ saved, already sorted by order, with
     * Gson reading the JSON array into MobileFaqModel objects; with nothing saved the current
     * adapter is left in place.
     */
    private void setDrawer() {
        String drawerObject = AppConfig.getString("drawer");

        if (!drawerObject.isEmpty()) {
            Gson gson = new Gson();
            ArrayList<MobileFaqModel> faqModel = gson.fromJson(drawerObject, new TypeToken<List<MobileFaqModel>>() {
            }.getType());
            FaqAdapter toolsAdapter = new FaqAdapter(NewLogin.this, faqModel);
            rv_tools.setAdapter(toolsAdapter);
        }
    }

    /**
     * Loads the drawer, news feed, chatbot, carousel, festival and tooltip content once per
     * AppState.dialogShown cycle: any response, success or error, sets that flag, so later calls
     * only show the saved drawer. Nothing runs while AppState.updating is set. setDrawer runs
     * first so the saved drawer appears before the request returns.
     */
    private void getFAQ() {
        if (AppState.updating) {
            return;
        }

        try {
            setDrawer();
            if (!AppState.dialogShown) {

                try {
                    Thread.sleep(500);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

                // The request body is an empty JSON object.
                JSONObject JSONObject = new JSONObject();
                JsonRequestHelper jsonRequestHelper = new JsonRequestHelper(TAG);

                jsonRequestHelper.postRequest("/m2/postFAQList", JSONObject, new ApiErrorListener() {
                    @Override
                    public void onErrorRequest(String title, String message) {
                        progressBarLogin.setVisibility(View.GONE);

                        AppState.dialogShown = true;
                        setDrawer();

                    }

                    @Override
                    public void onErrorResponse(JSONObject error) {
                        try {

                            progressBarLogin.setVisibility(View.GONE);

                            AppState.dialogShown = true;
                            setDrawer();
                        } catch (Exception ignored) {

                        }


                    }

                    @Override
                    public void onFinishProcess(boolean isSuccess) {

                    }
                }, new ApiResponseProcessor() {
                    @Override
                    public void process(boolean cached, JSONObject response, ApiErrorListener errorListener) {

                        try {
                            progressBarLogin.setVisibility(View.GONE);

                            // Only a sta of 0000 refreshes the content below; a missing sta makes
                            // getString throw and the whole response is skipped.
                            if (response.getString("sta").equals("0000")) {
                                AppState.dialogShown = true;


                                if (response.has("drawer")) {
                                    String dra = "DRAWER " + response.optJSONArray("drawer").toString();
                                    ArrayList<MobileFaqModel> drawers = new ArrayList<MobileFaqModel>();
                                    // Each drawer item is copied from its dotted keys such as
                                    // title.en and url.bm with version 1, then the list is sorted
                                    // by order, so orders 3, 1, 2 are saved as 1, 2, 3.
                                    for (int i = 0; i < response.optJSONArray("drawer").length(); i++) {
                                        JSONObject item = response.optJSONArray("drawer").getJSONObject(i);
                                        MobileFaqModel faqModel = new MobileFaqModel();
                                        faqModel.setOrder(item.optInt("order"));
                                        faqModel.setFaqENTitle(item.optString("title.en"));
                                        faqModel.setFaqBMTitle(item.optString("title.bm"));
                                        faqModel.setFaqENUrl(item.optString("url.en"));
                                        faqModel.setFaqBMUrl(item.optString("url.bm"));
                                        faqModel.setFaqENImage(item.optString("img.en"));
                                        faqModel.setFaqBMImage(item.optString("img.bm"));
                                        faqModel.setVersion(1);
                                        drawers.add(faqModel);
                                    }
                                    //sort
                                    Collections.sort(drawers, (o1, o2) -> Integer.compare(o1.getOrder(), o2.getOrder()));
                                    Gson gson = new Gson();
                                    String drawerString = gson.toJson(drawers);
                                    AppConfig.putString("drawer", drawerString);
                                }
                                setDrawer();

                                if (response.has("feed")) {
                                    // Both language lists are cleared and refilled item by item
                                    // from the .en and .bm keys, so position i holds the same post
                                    // in both, and the adapter built in initViews is told to
                                    // redraw.
                                    AppState.fbPosts.clear();
                                    AppState.fbPostsBackup.clear();
                                    for (int i = 0; i < response.optJSONArray("feed").length(); i++) {
                                        JSONObject item = response.optJSONArray("feed").getJSONObject(i);
                                        AppState.fbPosts.add(new FbPost().setTime(item.optString("time")).setTitle(item.optString("title.en")).setPost(item.optString("post.en")).setPostLink(item.optString("link.en")).setImgLink(item.optString("img.en")));
                                        AppState.fbPostsBackup.add(new FbPost().setTime(item.optString("time")).setTitle(item.optString("title.bm")).setPost(item.optString("post.bm")).setPostLink(item.optString("link.bm")).setImgLink(item.optString("img.bm")));
                                    }
                                    rv_news.getAdapter().notifyDataSetChanged();
                                }

                                // A response without chatbot stores an empty chatbotPref, which
                                // makes the avatar tap do nothing.
                                if (response.has("chatbot")) {
                                    AppConfig.putString("chatbotPref", Objects.requireNonNull(response.optJSONObject("chatbot")).toString());
                                } else {
                                    AppConfig.putString("chatbotPref", "");
                                }

                                // Carousel items are sorted by order and saved as JSON under
                                // announcement.
                                if (response.has("carousel")) {
                                    String ann = "ANNOUNCEMENT " + response.optJSONArray("carousel").toString();
                                    ArrayList<BannerModel> annsList = new ArrayList<BannerModel>();
                                    for (int i = 0; i < response.optJSONArray("carousel").length(); i++) {
                                        JSONObject item = response.optJSONArray("carousel").getJSONObject(i);
                                        BannerModel annModel = new BannerModel();
                                        annModel.setOrder(item.optInt("order"));
                                        annModel.setDate(item.optString("date"));
                                        annModel.setUrlBM(item.optString("url.bm"));
                                        annModel.setUrlEN(item.optString("url.en"));
                                        annModel.setTitleBM(item.optString("title.bm"));
                                        annModel.setTitleEN(item.optString("title.en"));
                                        annModel.setImageBM(item.optString("img.bm"));
                                        annModel.setImageEN(item.optString("img.en"));
                                        annsList.add(annModel);
                                    }
                                    //sort
                                    Collections.sort(annsList, (o1, o2) -> Integer.compare(o1.getOrder(), o2.getOrder()));

                                    Gson gson = new Gson();
                                    String announceList = gson.toJson(annsList);

                                    AppConfig.putString("announcement", announceList);

                                }
                                if (response.has("cmc_BM")) {
                                    AppConfig.putString("cmc_BM", response.optString("cmc_BM"));
                                }

                                if (response.has("cmc_EN")) {
                                    AppConfig.putString("cmc_EN", response.optString("cmc_EN"));
                                }

                                // setFestival runs in both cases, so a newly stored festival
                                // applies at once and one stored earlier is checked again against
                                // the current time.
                                if (response.has("festival")) {
                                    String fest = "FEST " + response.optJSONObject("festival").toString();
                                    AppConfig.putString("festival", response.optJSONObject("festival").toString());

                                    setFestival();
                                } else {
                                    setFestival();
                                }


                                // The tooltip titles and messages go into AppState as English and
                                // local variants.
                                if (response.has("vcTooltips")) {
                                    JSONObject vcTooltips = new JSONObject(Objects.requireNonNull(response.optJSONObject("vcTooltips")).toString());
                                    AppState.volContInfoLabelEn = vcTooltips.optString("titleEn");
                                    AppState.volContInfoLabelLocal = vcTooltips.optString("titleBm");
                                    AppState.volContInfoMessageEn = vcTooltips.optString("msgEn");
                                    AppState.volContInfoMessageLocal = vcTooltips.optString("msgBm");

                                }
                            }


                            // investmentfaq is saved under investmentPreF whenever sta is present,
                            // even when it is not 0000.
                            if (response.has("investmentfaq")) {
                                String ann = "INVESTMENTFAQ " + response.optJSONArray("investmentfaq").toString();
                                AppConfig.putString("investmentPreF", response.optJSONArray("investmentfaq").toString());
                            }
                        } catch (Exception ex) {
                        }
                    }
                });
            }
        } catch (Exception ex) {
        }

    }

    /**
     * Callback from the HuaweiAnalyticsHelper dialog. true posts the password; false opens the
     * biometric prompt directly, without the dialog and skip-flag checks of showBiometric.
     */
    @Override
    public void onPositiveButtonClicked(boolean isPasswordOnly) {
        if (isPasswordOnly) {
            checkPassword();
        } else {
            if (FingerprintHelper.isFingerprintAvailable(this)) {
                if (FingerprintHelper.getFingerprintStatus() == 2) {
                    initBiometricCipher();
                    showFingerprintDialogNew(this);
                }
            }
        }
    }

    /**
     * When the flag is true, the progress bar is hidden and the form shown again so the user can
     * retry.
     */
    @Override
    public void onNegativeButtonClicked(boolean cabCustomErrorLayout) {
        if (cabCustomErrorLayout) {
            progressBarLogin.setVisibility(View.GONE);
            linearLayoutLoginInput.setVisibility(View.VISIBLE);
        }

    }

}
