/*
 * Shows one screen with two tabs, notifications and inbox, that take turns using one RecyclerView
 * and one empty-state panel. setView reads AppState to choose the tab. It attaches that tab's
 * adapter, or it shows the panel through updateView. When the inbox tab opens with no cached
 * items, getServerData posts a request. One of three callbacks then clears isInboxFetchingIsDone
 * again; while that flag is false, tab taps do nothing. Preference changes and results from the
 * detail screen refresh the list in place.
 */
package com.norraren.main.view.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norraren.main.R;
import com.norraren.main.model.Message;
import com.norraren.main.utils.common.BaseContext;
import com.norraren.main.utils.common.TextViewIcon;
import com.google.android.material.appbar.CollapsingToolbarLayout;

import java.util.List;
import java.util.Objects;

import org.json.JSONObject;

import androidx.appcompat.app.AlertDialog;
import unnamed.AnalyticsHelper;
import unnamed.AppState;
import unnamed.ClickTracer;
import androidx.core.content.ContextCompat;
import unnamed.InboxAdapter;
import unnamed.JsonRequestHelper;
import unnamed.JsonResponseHandler;
import unnamed.MessageListAdapter;
import unnamed.MoreInfoAdapter;
import androidx.core.app.NotificationManagerCompat;
import unnamed.ApiErrorListener;
import unnamed.AppInitializer;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.core.content.res.ResourcesCompat;
import unnamed.ScreenIds;
import unnamed.TextFormatter;

/**
 * Screen with two tabs, notifications and secure inbox, sharing one list and one empty-state
 * panel. AppState.showNotificationsTab selects the tab: true for notifications, false for inbox. It also
 * redraws when PREF_CONFIG values change.
 */
public class MessageActivity extends BaseContext implements ApiErrorListener, SharedPreferences.OnSharedPreferenceChangeListener {

    public TextViewIcon messageImage;
    public LinearLayout messageLayout;
    public TextView textViewMessage;
    public TextView textViewTapHere;
    /**
     * True only while the notifications tab is shown with system notifications turned off; the
     * tap-here link then opens notification settings instead of the login screen.
     */
    public boolean isGoToSettings = false;
    public RadioButton buttonNotification, buttonSecureInbox;
    public ProgressBar progressBar;
    public RecyclerView recyclerViewList;
    /**
     * Static, so it keeps counting across instances of this screen; each onActivityResult call
     * increments it once.
     */
    public static int counter = 0;
    /**
     * Both dialog fields are static and shared by every instance; onDestroy cancels the dialog and
     * nulls both so neither keeps a destroyed Activity reachable.
     */
    public static AlertDialog alert;
    public static AlertDialog.Builder builder;
    public InboxAdapter inboxAdapter;
    public MessageListAdapter notificationsAdapter;
    public static final String TAG = "Message";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.message_fragment);
        AnalyticsHelper.logScreenView(ScreenIds.SCREEN_MESSAGE);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);

        CollapsingToolbarLayout collapsingToolbarLayout = this.findViewById(R.id.collapsing_toolbar_layout);
        collapsingToolbarLayout.setTitle(getResources().getString(R.string.ViewTitleMessage));

        messageLayout = findViewById(R.id.ll_msg);
        textViewMessage = findViewById(R.id.tv_msg);
        textViewTapHere = findViewById(R.id.tv_login);
        messageImage = findViewById(R.id.img_msg);

        buttonNotification = (RadioButton) findViewById(R.id.btnLeft);
        buttonSecureInbox = (RadioButton) findViewById(R.id.btnRight);
        buttonNotification.setText(R.string.MessageNotification);
        buttonSecureInbox.setText(R.string.MessageInbox);

        progressBar = findViewById(R.id.progressBar1);
        builder = new AlertDialog.Builder(this);

        recyclerViewList = findViewById(R.id.rv_list);
        recyclerViewList.setNestedScrollingEnabled(false);
        recyclerViewList.setHasFixedSize(true);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        mLayoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerViewList.setLayoutManager(mLayoutManager);
        recyclerViewList.setItemAnimator(new DefaultItemAnimator());

        // A launch with typ 3 opens the detail screen for the given key right away under request
        // code 107, so its result comes back through the same onActivityResult branch as details
        // opened from the list.
        Intent intent = getIntent();
        int intentType = intent.getIntExtra("typ", 0);
        if (intentType == 3) {
            Intent intentNew = new Intent(getApplicationContext(), MessageDetail.class);
            intentNew.putExtra("key", intent.getIntExtra("key", 0));
            intentNew.putExtra("typ", 3);
            startActivityForResult(intentNew, 107);
        }

        // Tab taps are ignored while an inbox request is pending, so a late onFinishProcess cannot
        // attach the inbox adapter while the notifications tab is highlighted.
        buttonNotification.setOnClickListener(v -> {
            ClickTracer.startClick(v);
            try {
                if (isInboxFetchingIsDone) {
                    AppState.showNotificationsTab = true;
                    setView();
                }
            } finally {
                ClickTracer.stopClick();
            }
        });
        buttonSecureInbox.setOnClickListener(v -> {
            ClickTracer.startClick(v);
            try {
                if (isInboxFetchingIsDone) {
                    AppState.showNotificationsTab = false;
                    setView();
                }
            } finally {
                ClickTracer.stopClick();
            }
        });

        textViewTapHere.setOnClickListener(v -> {
            ClickTracer.startClick(v);
            try {
                // setMessage and setView decide this flag, so the link goes to whichever action
                // the empty-state text currently offers.
                if (isGoToSettings) {
                    AnalyticsHelper.logSelectContent(ScreenIds.SCREEN_MESSAGE, ScreenIds.CATEGORY_INBOX, ScreenIds.ACTION_SETTINGS);
                    MoreInfoAdapter.openNotificationSettings(this);
                } else {
                    AnalyticsHelper.logSelectContent(ScreenIds.SCREEN_MESSAGE, ScreenIds.CATEGORY_INBOX, ScreenIds.ACTION_LOGIN);
                    Intent intent1 = new Intent(this, NewLogin.class);
                    // onActivityResult here acts only on request code 107, so the result of this
                    // login request goes to super without local handling.
                    startActivityForResult(intent1, 4);
                }
            } finally {
                ClickTracer.stopClick();
            }
        });
        // The listener is registered before the first setView and removed in onDestroy under the
        // same file name; the two names must match or callbacks would outlive the Activity.
        SharedPreferences sharedPreferences = getSharedPreferences("PREF_CONFIG", MODE_PRIVATE);
        sharedPreferences.registerOnSharedPreferenceChangeListener(this);
        setView();

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // No menu is inflated; returning true only lets the options menu be shown.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        ClickTracer.startSelect(item);
        try {
            int id = item.getItemId();
            // The up arrow enabled in onCreate behaves the same as the back button.
            if (id == android.R.id.home) {
                onBackPressed();
                return true;
            }
            return super.onOptionsItemSelected(item);
        } finally {
            ClickTracer.stopSelect();
        }
    }

    @Override
    public void onDestroy() {
        SharedPreferences sharedPreferences = getSharedPreferences("PREF_CONFIG", MODE_PRIVATE);
        sharedPreferences.unregisterOnSharedPreferenceChangeListener(this);
        if (alert != null) {
            alert.cancel();
        }
        alert = null;
        builder = null;
        super.onDestroy();
    }

    //region for server connection
    public JsonRequestHelper jsonHelper = null;
    /**
     * True when no inbox request is in flight; it starts true so the first inbox visit may fetch.
     */
    public boolean isInboxFetchingIsDone = true;

    /**
     * Sends at most one inbox request at a time: the flag is cleared here and set back only by
     * onFinishProcess, onErrorRequest or onErrorResponse.
     */
    private void getServerData() {
        try {
            if (isInboxFetchingIsDone) {
                isInboxFetchingIsDone = false;

                AppState.visible = true;
                progressBar.setVisibility(View.VISIBLE);
                JSONObject jsonObject = new JSONObject();

                jsonObject.put("act", "air");

                // The helper is kept in a field so the retry button in onErrorRequest can resend
                // this same request.
                jsonHelper = new JsonRequestHelper(TAG);

                jsonHelper.postRequest("/m2/s/postInbox", jsonObject, this, new JsonResponseHandler());
            }
        } catch (Exception e) {
        }
    }

    /**
     * Handles a request that failed before a usable reply. The flag is reset first so tabs work
     * again while the dialog is open. The formatted custom title is used only when errType differs
     * from requestedType. Try again clears the flag and shows the spinner again, the same as a
     * fresh fetch.
     */
    @Override
    public void onErrorRequest(String errType, String requestedType) {
        try {
            progressBar.setVisibility(View.GONE);
            isInboxFetchingIsDone = true;
            builder = new AlertDialog.Builder(this);
            builder.setTitle(requestedType);
            if (!errType.equals(requestedType)) {
                builder.setCustomTitle(TextFormatter.formatTitle(this, errType));
            }
            builder.setPositiveButton(R.string.btnTryAgain, (dialog, id) -> {
                isInboxFetchingIsDone = false;
                progressBar.setVisibility(View.VISIBLE);
                jsonHelper.retryRequest();
            });
            builder.setNegativeButton(R.string.btnCancel, (dialog, id) -> dialog.cancel());
            alert = builder.create();
            alert.show();

        } catch (Exception e) {
        }
    }

    /**
     * The inner block runs on the UI thread whichever thread calls this, and the adapter is built
     * from AppState.inboxDetails, which the response handler is expected to have filled. The flag
     * is reset only after the adapter is attached, so tab taps stay blocked until the list is
     * ready.
     */
    @Override
    public void onFinishProcess(boolean hasCache) {
        try {
            AppState.ready = true;
            runOnUiThread(() -> runOnUiThread(() -> {
                progressBar.setVisibility(View.GONE);

                List item = AppState.inboxDetails;

                inboxAdapter = new InboxAdapter(item, this, this::updateView);
                recyclerViewList.setAdapter(inboxAdapter);

                // An empty reply gives size 0, which hides the list and shows the inbox
                // empty-state panel.
                updateView(item.size());

                isInboxFetchingIsDone = true;
            }));

        } catch (Exception e) {
        }
    }

    /**
     * Handles a reply that the server marked as an error; msg falls back to an empty string when
     * the key is missing. It offers only OK, with no retry.
     */
    @Override
    public void onErrorResponse(JSONObject jsonObject) {
        try {
            progressBar.setVisibility(View.GONE);
            isInboxFetchingIsDone = true;
            String msg = jsonObject.optString("msg", "");
            builder = new AlertDialog.Builder(this);
            builder.setTitle(msg);
            builder.setCustomTitle(TextFormatter.formatTitle(this, getResources().getString(R.string.SomethingWrongTitle)));
            builder.setNegativeButton(R.string.btnOk, (dialog, id) -> dialog.cancel());
            alert = builder.create();
            alert.show();

        } catch (Exception e) {
        }
    }

    //endregion

    private void setMessage() {
        // Sets only the empty-state texts and icon for the current tab; setView controls
        // visibility. Only the logged-out inbox branch sets isGoToSettings here, to false; the
        // disabled-notifications branch relies on setView to set it true.
        if (AppState.showNotificationsTab) {//notification
            if (NotificationManagerCompat.from(this).areNotificationsEnabled()) {
                textViewMessage.setText(R.string.MessageEmptyNotification);
            } else {
                textViewMessage.setText(R.string.PushNotificationDisabledMessage);
                messageImage.setText(R.string.icon_PUSH_MESSAGE);
                textViewTapHere.setText(R.string.PushNotificationTapHere);
            }
        } else if (AppState.isAuthenticated) {//inbox tab and logged in
            textViewMessage.setText(R.string.MessageEmptyInbox);
        } else {
            messageImage.setText(R.string.icon_INBOX_MESSAGE);
            textViewMessage.setText(R.string.MessageInboxBeforeLogin);
            textViewTapHere.setText(R.string.MessageTapHere);
            textViewTapHere.setVisibility(View.VISIBLE);
            isGoToSettings = false;
        }
    }

    /**
     * Redraws the whole screen for AppState.showNotificationsTab: the highlight of the two tab
     * buttons, the list adapter and the empty-state panel. Exceptions are swallowed, so a failure
     * leaves the screen partly updated.
     */
    private void setView() {
        try {
            setMessage();
            if (AppState.showNotificationsTab) {//notification
                AnalyticsHelper.logScreenView(ScreenIds.SCREEN_NOTIFICATION_TAB);
                buttonNotification.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.left_corner, null));
                buttonNotification.setTextColor(ContextCompat.getColor(this, R.color.white));
                buttonSecureInbox.setBackgroundColor(ContextCompat.getColor(this, R.color.trans));
                buttonSecureInbox.setTextColor(ContextCompat.getColor(this, R.color.new_primary_color));
                if (NotificationManagerCompat.from(this).areNotificationsEnabled()) {
                    messageImage.setVisibility(View.GONE);
                    textViewTapHere.setVisibility(View.GONE);
                    // The notifications adapter is created once and reused on later visits; the
                    // "badge" preference change swaps its data through setMessages instead.
                    if (notificationsAdapter == null) {
                        notificationsAdapter = new MessageListAdapter(Message.getMessageList(), this, this::updateView);
                    }
                    recyclerViewList.setAdapter(notificationsAdapter);
                    // The list size decides what is shown, for example 5 messages show the list
                    // and 0 shows the empty notification text.
                    updateView(Message.getMessageList().size());

                } else {
                    messageImage.setVisibility(View.VISIBLE);
                    textViewTapHere.setVisibility(View.VISIBLE);

                    isGoToSettings = true;
                    // With notifications off no adapter is attached; size 0 only shows the panel
                    // with the settings prompt.
                    updateView(0);
                }

            } else {//inbox tab
                AnalyticsHelper.logScreenView(ScreenIds.SCREEN_INBOX_TAB);
                buttonSecureInbox.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.right_corner, null));
                buttonSecureInbox.setTextColor(ContextCompat.getColor(this, R.color.white));
                buttonNotification.setBackgroundColor(ContextCompat.getColor(this, R.color.trans));
                buttonNotification.setTextColor(ContextCompat.getColor(this, R.color.new_primary_color));
                messageImage.setVisibility(View.GONE);

                // An empty inbox cache hides both the list and the panel and starts a fetch,
                // leaving onFinishProcess to choose between them. An inbox that comes back empty
                // is therefore fetched again on each return to this tab.
                if (AppState.inboxDetails.size() == 0) {
                    messageLayout.setVisibility(View.GONE);
                    recyclerViewList.setVisibility(View.GONE);
                    getServerData();
                } else {
                    // A cached inbox gets a new adapter over the shared AppState list each time,
                    // with no network call.
                    inboxAdapter = new InboxAdapter(AppState.inboxDetails, this, this::updateView);
                    recyclerViewList.setAdapter(inboxAdapter);
                    updateView(AppState.inboxDetails.size());
                }
            }
        } catch (Exception ex) {
        }
    }

    /**
     * Also serves as the size callback passed to both adapters, so removing the last row switches
     * to the empty-state panel. For example, 3 shows the list and refreshes it, while 0 hides it.
     * A positive size requires an attached adapter, or requireNonNull throws.
     */
    private void updateView(int dataSize) {
        if (dataSize > 0) {
            recyclerViewList.setVisibility(View.VISIBLE);

            messageLayout.setVisibility(View.GONE);
            Objects.requireNonNull(recyclerViewList.getAdapter()).notifyDataSetChanged();
        } else {
            recyclerViewList.setVisibility(View.GONE);
            messageLayout.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Post-increment: the first call builds the string with 0 and leaves counter at 1.
        String msg = counter++ + " requestCode:" + requestCode + ",resultCode:" + resultCode;
        // Only detail screens opened with request code 107 are handled; every extra defaults to 0
        // when it is absent.
        if (requestCode == 107) {
            if (intent != null) {
                int action = intent.getIntExtra("action", 0);
                int position = intent.getIntExtra("position", 0);
                int intentType = intent.getIntExtra("typ", 0);
                int id2 = intent.getIntExtra("id", 0);
                // typ 1 and 3 refer to the notifications list and typ 2 to the inbox. action 1
                // means the item was deleted, and any other value only redraws the row. For
                // example, typ 2, action 1 and position 4 remove inbox row 4.
                switch (intentType) {
                    case 1:
                    case 3:
                        if (notificationsAdapter != null) {
                            if (action == 1) {
                                notificationsAdapter.removeMessage(position, String.valueOf(id2));
                            } else {
                                notificationsAdapter.notifyItemChanged(position);
                            }
                        }
                        break;
                    case 2://inbox
                        if (inboxAdapter != null) {
                            if (action == 1) {
                                inboxAdapter.removeItem(position);
                            } else {
                                inboxAdapter.notifyItemChanged(position);
                            }
                        }
                        break;
                    default:
                        break;
                }

            }
        }
        super.onActivityResult(requestCode, resultCode, intent);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    /**
     * Called for every change to PREF_CONFIG, including changes made while this screen is in the
     * background.
     */
    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        switch (key) {
            // A session change always returns to the notifications tab, so the inbox tab is not
            // shown with login state that is out of date.
            case "session":
                AppState.showNotificationsTab = true;
                setView();
                break;
            case "notification":
                // When system notifications are off, all stored Message records are deleted before
                // the redraw, so the tab shows the settings prompt instead of old messages.
                if (!NotificationManagerCompat.from(this).areNotificationsEnabled()) {
                    AppInitializer.deleteAll(Message.class);
                }
                setView();
                break;
            case "badge":
                // Skipped until the notifications tab has been shown once, because no adapter
                // exists before that.
                if (notificationsAdapter != null) {
                    notificationsAdapter.setMessages(Message.getMessageList());
                    setView();
                }
                break;

            case "lan":
                // After a language change, only the labels and empty-state texts are set again;
                // setMessage leaves adapters, highlight and visibility as they are.
                buttonNotification.setText(R.string.MessageNotification);
                buttonSecureInbox.setText(R.string.MessageInbox);
                setMessage();
                break;
            default:
                break;
        }
    }
}
