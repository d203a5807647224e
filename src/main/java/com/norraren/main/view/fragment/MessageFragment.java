/*
 * Shows one list that switches between notifications from Message.getMessageList() and an inbox
 * fetched from the server and held in AppState.inboxDetails. The tab buttons set
 * AppState.showNotificationsTab and call setView, which restyles the buttons, sets the empty-state
 * texts via setMessage, and picks an adapter or a prompt based on notification permission or login
 * state. The inbox fetch starts in getServerData with this fragment as its ApiErrorListener;
 * onFinishProcess installs a new InboxAdapter, while the error callbacks show dialogs from the
 * shared static builder. isInboxFetchingIsDone blocks tab switches and duplicate fetches while a
 * request is in flight. Preference changes and results with request code 107 refresh or edit the
 * lists.
 */
package com.norraren.main.view.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norraren.main.R;
import com.norraren.main.model.Message;
import com.norraren.main.utils.common.TextViewIcon;
import com.norraren.main.view.activity.NewLogin;

import java.util.List;
import java.util.Objects;

import org.json.JSONObject;

import androidx.appcompat.app.AlertDialog;
import unnamed.AnalyticsHelper;
import unnamed.ApiErrorListener;
import unnamed.AppInitializer;
import unnamed.AppState;
import androidx.core.content.ContextCompat;
import unnamed.InboxAdapter;
import unnamed.JsonResponseHandler;
import unnamed.JsonRequestHelper;
import unnamed.MoreInfoAdapter;
import unnamed.MessageListAdapter;
import androidx.core.app.NotificationManagerCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.core.content.res.ResourcesCompat;
import unnamed.ScreenIds;
import unnamed.TextFormatter;
import unnamed.TraceHelper;

/**
 * Two tabs, notifications and secure inbox. AppState.showNotificationsTab selects the tab: true means
 * notifications. The fragment also reacts to changes in the "PREF_CONFIG" preferences.
 */
public class MessageFragment extends Fragment implements ApiErrorListener , SharedPreferences.OnSharedPreferenceChangeListener {

    public static final String TAG = MessageFragment.class.getSimpleName();

    public ProgressBar progressBar;

    public RecyclerView recyclerViewList;
    public RadioButton buttonNotification, buttonSecureInbox;
    public TextView textViewMessage, textViewTapHere;
    public TextViewIcon messageImage;
    public LinearLayout messageLayout;

    /**
     * Static, so every instance shares one builder and one dialog. onCreateView replaces the
     * builder, and onDestroy cancels the dialog and nulls both. Each error callback sets the title
     * and both buttons again so values left by the previous dialog don't carry over.
     */
    public static AlertDialog.Builder builder;
    public static AlertDialog alert;
    /**
     * Selects the action of the tap-here text: true opens notification settings (notification tab,
     * notifications disabled), and false opens login (inbox tab, not authenticated).
     */
    public boolean isGoToSettings = false;
    public InboxAdapter inboxAdapter;

    public MessageListAdapter notificationsAdapter;
    /**
     * True when no inbox request is in flight. getServerData and the retry button set it false;
     * onErrorRequest, onErrorResponse and the UI runnable in onFinishProcess set it back to true.
     */
    public boolean isInboxFetchingIsDone = true;
    public JsonRequestHelper jsonHelper = null;
    /**
     * Incremented on every onActivityResult call and shared by all instances.
     */
    public static int counter;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        menu.clear();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {

        View rootView = inflater.inflate(R.layout.message_fragment, container, false);

        messageLayout = rootView.findViewById(R.id.ll_msg);

        textViewMessage = rootView.findViewById(R.id.tv_msg);
        textViewTapHere = rootView.findViewById(R.id.tv_login);
        messageImage = rootView.findViewById(R.id.img_msg);

        buttonNotification = rootView.findViewById(R.id.btnLeft);
        buttonSecureInbox = rootView.findViewById(R.id.btnRight);


        buttonNotification.setText(R.string.MessageNotification);
        buttonSecureInbox.setText(R.string.MessageInbox);
        progressBar = rootView.findViewById(R.id.progressBar1);
        // requireNonNull throws if the fragment is not attached when the view is built.
        builder = new AlertDialog.Builder(Objects.requireNonNull(getActivity()));
        recyclerViewList = rootView.findViewById(R.id.rv_list);
        recyclerViewList.setNestedScrollingEnabled(false);
        recyclerViewList.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerViewList.setLayoutManager(linearLayoutManager);
        recyclerViewList.setItemAnimator(new DefaultItemAnimator());

        buttonNotification.setOnClickListener(view -> {
            TraceHelper.start(view);
            try {
                // Taps are ignored while an inbox request is in flight, so the tab can't change
                // under a pending response.
                if (isInboxFetchingIsDone) {
                    // Switching tabs only flips AppState.showNotificationsTab. setView then restyles the
                    // buttons and chooses what to show from that flag.
                    AppState.showNotificationsTab = true;
                    setView();
                }

            } finally {
                TraceHelper.stop();
            }
        });
        buttonSecureInbox.setOnClickListener(view -> {

            TraceHelper.start(view);
            try {
                if (isInboxFetchingIsDone) {
                    AppState.showNotificationsTab = false;
                    setView();
                }

            } finally {
                TraceHelper.stop();
            }
        });

        textViewTapHere.setOnClickListener(view -> {
            TraceHelper.start(view);
            try {
                // isGoToSettings was set by the last setView, so the link follows the prompt
                // currently on screen.
                if (isGoToSettings) {
                    AnalyticsHelper.logSelectContent(ScreenIds.MESSAGE_CATEGORY, ScreenIds.TAP_ACTION, ScreenIds.SETTINGS_LINK);
                    MoreInfoAdapter.openNotificationSettings(getActivity());
                } else {
                    AnalyticsHelper.logSelectContent(ScreenIds.MESSAGE_CATEGORY, ScreenIds.TAP_ACTION, ScreenIds.LOGIN_LINK);
                    Intent intent = new Intent(getActivity(), NewLogin.class);
                    // Started from the activity, so the result for request code 4 is delivered to
                    // the activity's onActivityResult rather than to this fragment's.
                    Objects.requireNonNull(getActivity()).startActivityForResult(intent, 4);
                }
            } finally {
                TraceHelper.stop();
            }
        });
        // Registered here and unregistered in onDestroy; onSharedPreferenceChanged handles the
        // keys it cares about.
        SharedPreferences pref = Objects.requireNonNull(getActivity()).getSharedPreferences("PREF_CONFIG", Context.MODE_PRIVATE);
        pref.registerOnSharedPreferenceChangeListener(this);

        setView();
        return rootView;
    }

    /**
     * Redraws the whole screen from AppState.showNotificationsTab, notification permission and
     * login state. Because the body is wrapped in one try, an exception stops the remaining steps
     * and leaves the views partly updated.
     */
    private void setView() {
        try {
            setMessage();
            if (AppState.showNotificationsTab) {

                AnalyticsHelper.logScreenView(ScreenIds.NOTIFICATIONS_TAB);

                buttonNotification.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.left_corner, null));
                buttonNotification.setTextColor(ContextCompat.getColor(Objects.requireNonNull(getActivity()), R.color.white));

                buttonSecureInbox.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.trans));
                buttonSecureInbox.setTextColor(ContextCompat.getColor(getActivity(), R.color.Light_Blue));
                if (NotificationManagerCompat.from(getActivity()).areNotificationsEnabled()) {

                    messageImage.setVisibility(View.GONE);
                    textViewTapHere.setVisibility(View.GONE);

                    // The notifications adapter is built once and reused on later visits. Its
                    // count callback is updateView, so it can switch between list and empty text.
                    if (notificationsAdapter == null) {
                        notificationsAdapter = new MessageListAdapter(Message.getMessageList(), getActivity(), this::updateView);
                    }
                    recyclerViewList.setAdapter(notificationsAdapter);
                    int message_counter = Message.getMessageList().size();
                    updateView(message_counter);
                } else {
                    // With notifications disabled, the list is hidden by updateView(0), and the
                    // prompt with the settings link is shown.
                    messageImage.setVisibility(View.VISIBLE);
                    textViewTapHere.setVisibility(View.VISIBLE);
                    isGoToSettings = true;
                    updateView(0);
                }
            } else {

                AnalyticsHelper.logScreenView(ScreenIds.INBOX_TAB);

                buttonSecureInbox.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.right_corner, null));
                buttonSecureInbox.setTextColor(ContextCompat.getColor(Objects.requireNonNull(getActivity()), R.color.white));

                buttonNotification.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.trans));
                buttonNotification.setTextColor(ContextCompat.getColor(getActivity(), R.color.Light_Blue));

                if (AppState.isAuthenticated) {

                    textViewTapHere.setVisibility(View.GONE);
                    messageImage.setVisibility(View.GONE);
                    // An empty cached inbox triggers a fetch and hides both list and message until
                    // onFinishProcess runs. Since an empty result keeps the size at 0, every visit
                    // to this tab with an empty inbox sends a new request.
                    if (AppState.inboxDetails.size() == 0) {

                        messageLayout.setVisibility(View.GONE);
                        recyclerViewList.setVisibility(View.GONE);
                        getServerData();
                    } else {

                        String debugMsg = "<<<<<<< size " + AppState.inboxDetails.size();
                        // inboxAdapter is the one built by the last onFinishProcess. If no fetch
                        // has finished yet in this instance, it is built here from the cached inbox.
                        if (inboxAdapter == null)
                            inboxAdapter = new InboxAdapter(AppState.inboxDetails, getActivity(), this::updateView);
                        recyclerViewList.setAdapter(inboxAdapter);
                        updateView(AppState.inboxDetails.size());
                    }

                } else {

                    // When not logged in, the login prompt is shown and the tap-here text is set
                    // to open login.
                    messageLayout.setVisibility(View.VISIBLE);
                    messageImage.setVisibility(View.VISIBLE);
                    isGoToSettings = false;
                    textViewTapHere.setVisibility(View.VISIBLE);
                    updateView(0);
                }
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Sets texts only; setView decides visibility. The icon and tap-here texts are set only in the
     * two prompt cases, which are the only cases where setView makes them visible.
     */
    private void setMessage() {
        if (AppState.showNotificationsTab) {
            NotificationManagerCompat prefs = NotificationManagerCompat.from(Objects.requireNonNull(getActivity()));

            if (prefs.areNotificationsEnabled()) {

                textViewMessage.setText(R.string.MessageEmptyNotification);
            } else {

                textViewMessage.setText(R.string.PushNotificationDisabledMessage);
                messageImage.setText(R.string.icon_PUSH_MESSAGE);
                textViewTapHere.setText(R.string.PushNotificationTapHere);
            }
        } else {

            if (AppState.isAuthenticated) {

                textViewMessage.setText(R.string.MessageEmptyInbox);
            } else {

                messageImage.setText(R.string.icon_INBOX_MESSAGE);
                textViewMessage.setText(R.string.MessageInboxBeforeLogin);
                textViewTapHere.setText(R.string.MessageTapHere);
            }
        }
    }

    /**
     * The flag check means a second call while a request is pending does nothing. A new
     * JsonRequestHelper is made for each fetch, so retryRequest in onErrorRequest resends the
     * latest one.
     */
    private void getServerData() {

        try {
            if (isInboxFetchingIsDone) {
                isInboxFetchingIsDone = false;
                AppState.visible = true;
                progressBar.setVisibility(View.VISIBLE);

                JSONObject jsonObject = new JSONObject();
                jsonObject.put("act", "air");

                jsonHelper = new JsonRequestHelper("MessageFragment");
                jsonHelper.postRequest("/m2/s/postInbox", jsonObject, this, new JsonResponseHandler());
            }
        } catch (Exception e) {
        }
    }

    /**
     * Shows the list when counter > 0 and refreshes the current adapter; otherwise it shows the
     * message layout. requireNonNull throws if no adapter has been set yet. Adapters also receive
     * this method as a callback and report counts of their own.
     */
    private void updateView(int counter) {

        if (counter > 0) {
            recyclerViewList.setVisibility(View.VISIBLE);
            messageLayout.setVisibility(View.GONE);
            Objects.requireNonNull(recyclerViewList.getAdapter()).notifyDataSetChanged();
        } else {
            recyclerViewList.setVisibility(View.GONE);
            messageLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // Unregisters the listener added in onCreateView and releases the static dialog state so
        // it doesn't outlive this instance.
        Objects.requireNonNull(getActivity()).getSharedPreferences("PREF_CONFIG", Context.MODE_PRIVATE).unregisterOnSharedPreferenceChangeListener(this);
        if (alert != null) alert.cancel();
        alert = null;
        builder = null;
        super.onDestroy();
    }

    @Override
    public void onErrorRequest(String title, String message) {

        try {
            // The progress bar is hidden and the flag reset first, so the tabs work again even if
            // building the dialog fails.
            progressBar.setVisibility(View.GONE);
            isInboxFetchingIsDone = true;
            builder.setMessage(message);

            // The title is skipped when it equals the message, so the same text is not shown
            // twice. Because the builder is static and reused, an earlier custom title is cleared
            // in that case.
            if (!title.equals(message))
                builder.setCustomTitle(TextFormatter.formatTitle(getActivity(), title));
            else
                builder.setCustomTitle(null);

            // "Try again" resends the last request through jsonHelper.retryRequest(). The flag and
            // progress bar are set again, so the tabs are blocked while the retried request is in flight.
            builder.setPositiveButton(R.string.btnTryAgain, (dialog, which) -> {
                isInboxFetchingIsDone = false;
                progressBar.setVisibility(View.VISIBLE);
                jsonHelper.retryRequest();
            });

            builder.setNegativeButton(R.string.btnCancel, (dialog, which) -> dialog.cancel());

            alert = builder.create();
            alert.show();

        } catch (Exception e) {
        }
    }

    @Override
    public void onErrorResponse(JSONObject json) {

        try {
            progressBar.setVisibility(View.GONE);
            isInboxFetchingIsDone = true;
            // optString returns an empty string, not null, when "msg" is absent, so the dialog is
            // shown then with an empty message.
            String errorMessage = json.optString("msg");
            if (errorMessage != null) {
                builder.setMessage(errorMessage);
                builder.setCustomTitle(TextFormatter.formatTitle(getActivity(), Objects.requireNonNull(getActivity()).getResources().getString(R.string.SomethingWrongTitle)));
                // Clears the "Try again" button that onErrorRequest may have left on the shared
                // builder.
                builder.setPositiveButton(null, null);
                builder.setNegativeButton(R.string.btnOk, (dialog, which) -> dialog.cancel());
                alert = builder.create();
                alert.show();
            }

        } catch (Exception e) {
        }
    }

    @Override
    public void onFinishProcess(final boolean cancelByProcess) {

        try {
            // The outer runOnUiThread posts or runs the block on the UI thread. The inner call
            // then runs its block at once, because by then it is already on that thread.
            AppState.ready = true;
            Objects.requireNonNull(getActivity()).runOnUiThread(() -> Objects.requireNonNull(getActivity()).runOnUiThread(() -> {

                progressBar.setVisibility(View.GONE);

                List message = AppState.inboxDetails;
                // A new adapter replaces any earlier one, so later onActivityResult edits go to
                // the list now shown.
                inboxAdapter = new InboxAdapter(message, getActivity(), this::updateView);
                recyclerViewList.setAdapter(inboxAdapter);

                int message_counter = message.size();
                updateView(message_counter);

                // Reset last, after the list is in place, so the tabs stay blocked until the
                // result is visible.
                isInboxFetchingIsDone = true;
            }));
        } catch (Exception e) {
        }
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);

    }

    /**
     * Handles request code 107 from detail screens. typ 2 refers to the inbox and typ 1 or 3 to
     * notifications; action 1 removes the item at position, and any other action refreshes it. For
     * example, typ=2, action=1, position=3 calls inboxAdapter.removeItem(3). Missing extras
     * default to 0, which matches no typ branch.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        String debugMsg = (counter++) + " requestCode:" + requestCode + ",resultCode:" + resultCode;

        if (requestCode == 107) {
            if (data != null) {
              int action = data.getIntExtra("action", 0);
                int position = data.getIntExtra("position", 0);
                int typ = data.getIntExtra("typ", 0);
                int id = data.getIntExtra("id", 0);
                if (typ == 2) {

                    debugMsg = "INTENT_FROM_INBOX - position:" + position + ",action:" + action;
                    if (inboxAdapter != null) {
                        if (action == 1) {

                            inboxAdapter.removeItem(position);
                        } else {
                            inboxAdapter.notifyItemChanged(position);
                        }
                    }
                    // The inbox branch calls super and returns, so super runs exactly once on
                    // every path.
                    super.onActivityResult(requestCode, resultCode, data);
                    return;
                }
                if (typ == 1 || typ == 3) {

                    if (notificationsAdapter != null) {
                        if (action == 1) {
                            notificationsAdapter.removeMessage(position, String.valueOf(id));
                        } else {
                            notificationsAdapter.notifyItemChanged(position);
                        }
                    }
                }
            }
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    // OnSharedPreferenceChangeListener
    @Override
    public void onSharedPreferenceChanged(SharedPreferences pref, String key) {

        // "badge" reloads notifications only once their adapter exists. "session" forces the
        // notification tab. "notification" deletes all stored Message records when notifications
        // are disabled, then redraws. "lan" resets the tab labels and texts, since string
        // resources are resolved when set. Other keys are ignored.
        switch (key) {
            case "badge":

                if (notificationsAdapter != null) {
                    notificationsAdapter.setMessages(Message.getMessageList());
                    setView();
                }
                break;
            case "session":
                AppState.showNotificationsTab = true;
                setView();
                break;
            case "notification":

                NotificationManagerCompat prefs = NotificationManagerCompat.from(Objects.requireNonNull(getActivity()));
                if (!prefs.areNotificationsEnabled())
                    AppInitializer.deleteAll(Message.class);

                setView();
                break;
            case "lan":

                buttonNotification.setText(R.string.MessageNotification);
                buttonSecureInbox.setText(R.string.MessageInbox);

                setMessage();
                break;
        }
    }
}
