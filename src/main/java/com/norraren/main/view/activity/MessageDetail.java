/*
 * Shows one message in a WebView and lets the user delete it, then reports what happened to the
 * screen that opened it. onCreate finds the message in two ways: from a JSON "result" query
 * parameter on the launch URI, looked up in the local Realm store, and from intent extras, where
 * "typ" picks either an inbox item carried in the extras themselves or a stored Realm message
 * looked up by "key". Stored messages are saved back as read and the badge count is refreshed;
 * inbox items are flagged read in AppState.inboxDetails and reported to the server. The fields id,
 * position, intentType and action are filled along the way and returned through finish() as the
 * activity result.
 */
package com.norraren.main.view.activity;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.norraren.main.R;
import com.norraren.main.model.Message;
import com.norraren.main.utils.common.BaseContext;

import io.realm.Realm;
import io.realm.RealmQuery;

import java.text.SimpleDateFormat;
import java.util.Objects;

import org.json.JSONObject;

import androidx.appcompat.widget.PopupMenu;
import unnamed.JsonRequestHelper;
import unnamed.NotificationHelper;
import unnamed.AppInitializer;
import unnamed.AnalyticsHelper;
import unnamed.ScreenIds;
import unnamed.AppSessionManager;
import unnamed.AppState;
import unnamed.FormatUtils;
import unnamed.TraceHelper;

public class MessageDetail extends BaseContext {


    public static final String TAG = MessageDetail.class.getSimpleName();
    /**
     * Message key as an int; it stays 0 until a launch path sets it, and showDeleteMenu offers no
     * delete while it is 0.
     */
    public int id = 0;
    /**
     * Index of the item in the caller's list; it is read from the "position" extra, used to mark
     * AppState.inboxDetails, and returned unchanged in finish().
     */
    public int position = 0;
    public int intentType = 0;//0 - not identified, 1 and 3 - stored message, 2 - inbox
    public int action = 0;//0 - no action taken, 1 - deleted



    /**
     * Posts a delete request for an inbox item with act "aid" and the key; dev builds return
     * before any request. Any exception while building or posting is swallowed, so the caller
     * never learns whether it failed.
     */
    public static void deleteInboxMessageInServer(final int id) {
        try {
            if(AppSessionManager.isDevBuild())
                return ;

            JSONObject sendMsgObj = new JSONObject();
            sendMsgObj.put("key", id);

            sendMsgObj.put("act", "aid");
            // The request helper's tag includes the id, so each delete gets its own tag.
            JsonRequestHelper jhelper = new JsonRequestHelper(MessageDetail.TAG + id);

            jhelper.postRequest("/m2/s/postInbox", sendMsgObj, null, null);
        } catch (Exception ex) {

        }
    }

    /**
     * Sets action to 1 before the branch, so the result reports a delete for any intentType, even
     * 0, where neither branch runs.
     */
    private void deleteMessage() {

        action = 1;

        if (intentType == 2){ // INBOX

            AnalyticsHelper.logSelectContent(ScreenIds.CATEGORY_MESSAGE,ScreenIds.ACTION_DELETE,ScreenIds.ACTION_DELETE_INBOX);
            deleteInboxMessageInServer(id);
        } else if (intentType == 3 || intentType == 1){ // stored message
            AnalyticsHelper.logSelectContent(ScreenIds.CATEGORY_MESSAGE,ScreenIds.ACTION_DELETE,ScreenIds.ACTION_DELETE_MESSAGE);
            // Stored messages are keyed by the string form of the id, matching the Realm queries
            // in onCreate.
            AppInitializer.deleteById(Message.class, String.valueOf(id));

        }
        // Leaves the screen; when the activity is not the task root this ends in finish(), which
        // hands action back to the caller.
        onBackPressed();
    }


    /**
     * Builds a WebView in code, adds it to the rl_webview container, and renders title, date and
     * content into the htmlText template.
     */
    @SuppressLint("SetJavaScriptEnabled")
    private void setWebview(String title , String date , String content){

        RelativeLayout httmlwebview = findViewById(R.id.rl_webview);


        WebView webView = new WebView(this);

        // Full width, but height wraps the content, so the page grows with the message length.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        webView.setLayoutParams(params);

        httmlwebview.addView(webView);


        AppSessionManager.initNotifications(this);

        webView.getSettings().setJavaScriptEnabled(true);

        WebSettings settings = webView.getSettings();
        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(false);

        settings.setLoadWithOverviewMode(true);
        settings.setUseWideViewPort(true);
        settings.setSupportZoom(false);
        // TEXT_AUTOSIZING with wide viewport and overview mode fits the page to the screen width;
        // zoom support is turned off.
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING);
        webView.setLongClickable(false);
        webView.setHapticFeedbackEnabled(false);

        webView.clearCache(true);
        webView.clearHistory();
        webView.setHorizontalScrollBarEnabled(false);
        webView.getSettings().setDomStorageEnabled(true);

        // Web links are handed to another app through ACTION_VIEW and are not loaded in this view;
        // both overloads are kept because Android calls the String one on older versions and the
        // request one from API 24 on.
        webView.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(final WebView view, String url) {

                final String TAG = "shouldOverrideUrl";

                sendLog(TAG, "override url " + url);
                if (url != null && (url.startsWith("http://") || url.startsWith("https://"))) {
                    view.getContext().startActivity(
                            new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    return true;
                } else {
                    return false;
                }
            }

            @TargetApi(Build.VERSION_CODES.N)
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                final String TAG = "shouldOverrideUrlL";
                sendLog(TAG, "override url L: " + request.getUrl().toString());
                try {

                    // This check matches "http:" and "https:" with no slashes, so it is looser
                    // than the String overload above.
                    if (request.getUrl().toString().startsWith("http:") || request.getUrl().toString().startsWith("https:")) {
                        Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(request.getUrl().toString()));
                        startActivity(i);
                        return true;
                    }
                } catch (Exception err) {
                    sendLog(TAG, "EX " + err);
                }

                // Non-web URLs, and any URL whose launch threw, fall back to the default
                // WebViewClient behaviour.
                return super.shouldOverrideUrlLoading(view, request);
            }

        });

        // htmlText has three %s slots filled in order as title, date, content, which is why its
        // CSS percent signs are written as %%.
        String principalContent = String.format(htmlText, title,


                date, content);

        byte[] data = principalContent.getBytes();

        // The HTML is sent as base64 so that characters such as # or % in the message need no URL
        // escaping for loadData.
        final String encoded = Base64.encodeToString(data, Base64.NO_PADDING);
        webView.loadData(encoded, "text/html", "base64");


    }

    /**
     * Every exit path, whether back, home or delete, ends here, so the caller always gets result
     * code 1 with typ, position, action and id.
     */
    @Override
    public void finish() {
        Intent data = new Intent();
        data.putExtra("typ", intentType);
        data.putExtra("position", position);
        data.putExtra("action",action);
        data.putExtra("id", id);
        setResult(1, data);

        super.finish();
    }

    @Override
    public void onBackPressed() {
        // When this activity is the only one in its task, as when opened straight from a
        // notification, plain back would leave the app, so NewLogin is started in a fresh task
        // instead.
        if (!isTaskRoot()) {
            super.onBackPressed();

        } else {
            Intent i = new Intent(MessageDetail.this, NewLogin.class);
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(i);
            overridePendingTransition(R.anim.slide_in_back, R.anim.slide_out_back);

        }

    }


    /**
     * Runs two independent tries: the first handles a URI-based launch and the second an
     * extras-based launch, and an exception in one does not stop the other.
     */
    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.message_detail);

        final String TAG = "MSDTL";

        final Toolbar toolbar = findViewById(R.id.toolbar);
        TextView tvTitle = toolbar.findViewById(R.id.toolbar_title);
        setSupportActionBar(toolbar);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle("");
        }
        try {
            // With no launch URI or no "result" parameter, requireNonNull throws and the catch
            // below just logs it, so extras-only launches skip this block quietly.
            String sJson = Objects.requireNonNull(Objects.requireNonNull(getIntent().getData())
                            .getQueryParameter("result"));

           JSONObject pushObj = new JSONObject(sJson);
            sendLog(TAG, "HMSPUSH " + pushObj);

            AnalyticsHelper.logScreenView(ScreenIds.SCREEN_MESSAGE_DETAIL);
            tvTitle.setText(R.string.MoreSettingNotification);
            final Realm realm = Realm.getDefaultInstance();
            // A missing MsgID gives 0, which later hides the delete menu.
            id = pushObj.optInt("MsgID", 0);
            NotificationHelper.cancelNotification(this, id);
            final RealmQuery<Message> query = realm.where(Message.class);
            query.equalTo("id", String.valueOf(id));
            Message msg = query.findFirst();
            if (msg != null) {
                sendLog(TAG, "TTL " + msg.realmGet$title());
                // The stored date goes through FormatUtils.formatDayRelative before it is shown.
                setWebview(msg.realmGet$title(), FormatUtils.formatDayRelative(msg.realmGet$date()), msg.realmGet$content());


                sendLog(TAG, "1st READ " + msg.realmGet$isRead());
                // The read event is logged only the first time a message is opened; the timestamp
                // uses "hh", a 12-hour clock with no AM/PM marker.
                if (!msg.realmGet$isRead()) {

                    java.util.Date date = java.util.Calendar.getInstance().getTime();
                    SimpleDateFormat sdf = new  SimpleDateFormat("yyyyMMdd hh:mm:ss", AppSessionManager.getLocale());
                    String formattedDate = sdf.format(date);

                    AnalyticsHelper.logSelectContent(ScreenIds.CATEGORY_MESSAGE,ScreenIds.ACTION_READ,ScreenIds.SCREEN_MESSAGE_DETAIL+"-"+formattedDate);
                }
                // A fresh Message copy is saved instead of editing msg, because changing a
                // Realm-managed object needs a write transaction; every field is copied so the
                // update keeps title, content and date.
                Message msgModel = new Message();
                msgModel.realmSet$id(String.valueOf(id));
                msgModel.realmSet$isRead(true);
                msgModel.realmSet$title(msg.realmGet$title());
                msgModel.realmSet$content(msg.realmGet$content());
                msgModel.realmSet$date(msg.realmGet$date());
                AppInitializer.saveOrUpdate(msgModel);
                // The badge is recounted after the save so it includes this message now being
                // read.
                AppSessionManager.setBadgeCount(Message.unreadMessageCount());

            }
            realm.close();
        } catch (Exception ex) {
            sendLog(TAG, "Push: " + ex);
        }



        // Launches without extras stop here, leaving intentType 0 and whatever id the URI block
        // set.
        try {
            if (getIntent().getExtras() == null)
                return;


            final Intent intent = getIntent();
            intentType = intent.getIntExtra("typ", 0);


            position = intent.getIntExtra("position", 0);
            // Inbox items (typ 2) come with their text in the extras, so nothing is read from
            // Realm for them.
            if (intentType == 2) {
                AnalyticsHelper.logScreenView(ScreenIds.SCREEN_INBOX_DETAIL);
                AnalyticsHelper.logSelectContent(ScreenIds.CATEGORY_MESSAGE,ScreenIds.ACTION_READ,ScreenIds.ACTION_OPEN_INBOX);
                setWebview(intent.getStringExtra("title"), intent.getStringExtra("date"), intent.getStringExtra("content"));


                id = intent.getIntExtra("key", 0);
                tvTitle.setText(R.string.MessageInbox);
                // Marks the shared in-memory inbox entry read, so the list shows it as read on
                // return; position must be a valid index in that list.
                AppState.inboxDetails.get(position).isRead = true;
                try {


                    // In dev builds this return ends onCreate early; no steps follow this branch,
                    // so nothing is skipped.
                    if(AppSessionManager.isDevBuild())
                        return ;

                    JSONObject sendMsgObj = new JSONObject();
                    sendMsgObj.put("key", id);
                    // Reports the view to the server on the same endpoint as delete, with act
                    // "aiv" instead of "aid".
                    sendMsgObj.put("act", "aiv");
                    JsonRequestHelper jhelper = new JsonRequestHelper(MessageDetail.TAG);
                    jhelper.postRequest("/m2/s/postInbox", sendMsgObj, null, null);
                } catch (Exception ex) {
                }
            } else if (intentType == 1 || intentType == 3) {
                AnalyticsHelper.logScreenView(ScreenIds.SCREEN_MESSAGE_DETAIL);
                tvTitle.setText(R.string.MoreSettingNotification);

                final Realm realm = Realm.getDefaultInstance();
                id = intent.getIntExtra("key", 0);
                NotificationHelper.cancelNotification(this, id);
                final RealmQuery<Message> query = realm.where(Message.class);
                query.equalTo("id", String.valueOf(id));
                final Message msg = query.findFirst();
                if (msg != null) {
                    setWebview(msg.realmGet$title() , FormatUtils.formatDayRelative(msg.realmGet$date()), msg.realmGet$content());
                    sendLog(TAG, "1st READ " + msg.realmGet$isRead());
                    if (!msg.realmGet$isRead()) {

                        java.util.Date date = java.util.Calendar.getInstance().getTime();
                        SimpleDateFormat sdf = new  SimpleDateFormat("yyyyMMdd hh:mm:ss", AppSessionManager.getLocale());
                        String formattedDate = sdf.format(date);

                        AnalyticsHelper.logSelectContent(ScreenIds.CATEGORY_MESSAGE,ScreenIds.ACTION_READ,ScreenIds.SCREEN_MESSAGE_DETAIL+"-"+formattedDate);
                    }
                    Message msgModel = new Message();
                    msgModel.realmSet$id(String.valueOf(id));
                    msgModel.realmSet$isRead(true);
                    msgModel.realmSet$title(msg.realmGet$title());
                    msgModel.realmSet$content(msg.realmGet$content());
                    msgModel.realmSet$date(msg.realmGet$date());
                    AppInitializer.saveOrUpdate(msgModel);
                    AppSessionManager.setBadgeCount(Message.unreadMessageCount());


                } else {
                    // An unknown key closes the screen at once, returning action 0 with the id
                    // that was asked for.
                    onBackPressed();
                }
                realm.close();
            }

        } catch (Exception ex) {
            sendLog(TAG, "ERR: " + ex);
            return;
        }


    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        getMenuInflater().inflate(R.menu.menu_delete, menu);
        return true;
    }

    /**
     * Both the delete icon and home are handled; TraceHelper.end runs in finally, so every begin
     * is paired with an end, including on early returns.
     */
    @Override

    public boolean onOptionsItemSelected(final MenuItem item) {
        TraceHelper.begin(item);
        try {
            final int i = item.getItemId();
            if (i == R.id.delete)
            {
                // The popup is anchored to the toolbar's delete item view.
                showDeleteMenu(findViewById(R.id.delete));
                return true;
            }
            if (i == android.R.id.home)
            {
                onBackPressed();
                return true;
            }
            return super.onOptionsItemSelected(item);
        } finally {
            TraceHelper.end();
        }
    }

    /**
     * Opens a one-item popup whose item id 1 triggers deleteMessage; it does nothing while id is
     * 0.
     */
    public void showDeleteMenu(final View view) {
        try {
            final String TAG = "MSDTL";


            if (id == 0)
                return;
            AnalyticsHelper.logSelectContent(ScreenIds.CATEGORY_MESSAGE,ScreenIds.ACTION_MENU_OPEN,ScreenIds.ACTION_MENU_DELETE);


            sendLog(TAG, view.toString());
            final PopupMenu popup = new PopupMenu(this, view);
            popup.getMenu().add(0, 1, 1, R.string.MessageDelete);

            popup.setOnMenuItemClickListener(menuItem -> {
                if (menuItem.getItemId() == 1) {

                    deleteMessage();

                }
                sendLog(TAG, "menu :" + menuItem.getItemId());
                return true;
            });
            popup.show();
            sendLog(TAG, view.toString());
        } catch (Exception ex) {
            sendLog("ERR: " + ex);
        }
    }

    /**
     * Debug logging; the one-argument overload uses the class TAG.
     */
    public void sendLog(String tag, String message) {
        Log.d(tag, message);
    }

    public void sendLog(String message) {
        sendLog(TAG, message);
    }

    //============================== Page text

    public static final String htmlText = "<html> <meta name='viewport' content='width=device-width, initial-scale=1.0'><body> <style> body { padding : 15px ; background: #fff ;  font-family: verdana, sans-serif ; word-wrap: break-word; } hr {  border : 0 none ; border-top: 1px dashed #8c8b8b; height: 1px ; width : 30%% ; align : center !important ; margin : 15px auto !important ;   } .DT {  font-family: 'HelveticaNeue-Light','Helvetica Neue Light','Helvetica Neue',Helvetica,Arial,sans-serif ; font-size: 85%% ; color: #858C93 ; text-align: left;  padding: 5px 0 ; line-height: 17px;} #TB { width: 100%%;} #TB td.title { font-family: 'HelveticaNeue-Light','Helvetica Neue Light','Helvetica Neue',Helvetica,Arial,sans-serif; font-size: 105%% ; text-align: left;  font-weight: bold; border-bottom: solid 1px lightgray; border-margin : 10px 0 } #TB td.content { padding : 25px 0px ; font-size: 90%% ; text-align: justify;  background: #fff ; border-radius: 4px; border : solid 0px lightgray; }  </style><table id='TB'><tr ><td class='title'>%s<br/><div class='DT'>%s<div></td></tr><tr><td class='content'>%s</td></tr></table></body></html>";


}
