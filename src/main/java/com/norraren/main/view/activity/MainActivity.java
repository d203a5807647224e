/*
 * Runs the signed-in main screen: a toolbar with a bell icon, a bottom navigation bar that swaps
 * fragments into frame_container, and a chatbot avatar that opens a web page. onCreate wires the
 * views, loads the home fragment, may open MessageActivity for a notification intent, and listens
 * for changes in the PREF_CONFIG preferences. A "lan" change rebuilds the tab labels and a "badge"
 * change redraws the bell count. Badge updates go through updateBadge and updateMessageBadge,
 * which use the badgeMenu saved by onCreateOptionsMenu. finish is overridden to go back to
 * NewLogin; the second back press, the toolbar home button and onResume without authentication all
 * use it.
 */
package com.norraren.main.view.activity;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.NotificationManagerCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.norraren.main.R;
import com.norraren.main.model.Message;
import com.norraren.main.utils.common.BaseContext;
import com.norraren.main.utils.common.LazyWebViewActivity;
import com.norraren.main.utils.common.VerticalTextView;
import com.norraren.main.view.fragment.HelpFragment;
import com.norraren.main.view.fragment.HomeFragment;
import com.norraren.main.view.fragment.MessageFragment;
import com.norraren.main.view.fragment.ProfileFragment;
import com.norraren.main.view.fragment.StatementFragment;
import com.google.android.material.bottomnavigation.BottomNavigationItemView;
import com.google.android.material.bottomnavigation.BottomNavigationMenuView;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.json.JSONObject;

import unnamed.AnalyticsHelper;
import unnamed.AppConfig;
import unnamed.AppSessionManager;
import unnamed.AppState;
import unnamed.BadgeUtils;
import unnamed.CountDrawable;
import unnamed.ScreenIds;
import unnamed.StatementMonthAdapter;
import unnamed.TraceHelper;

public class MainActivity extends BaseContext implements SharedPreferences.OnSharedPreferenceChangeListener {

    public BottomNavigationView bottomNavigation;
    /**
     * Set by the first back press and cleared by a delayed task 2000 ms later; a second press
     * while it is true logs out and leaves.
     */
    public boolean doubleBackToExitPressedOnce = false;
    public TextView toolbarTitle;
    public ConstraintLayout chatbotView;
    public RelativeLayout chatbotCollapse, chatbotExpand;
    public ImageView btnCloseChatbot, elyaAvatar;
    public VerticalTextView chatbotCollapseText;
    public static final String TAG = "MainActivity";
    /**
     * Target for forwarding results of request codes 4 and 107; while it stays null those results
     * are dropped.
     */
    public MessageFragment messageFragment = null;

    /**
     * Each tap builds a new fragment instance and sets the matching toolbar title. Returning true
     * lets the bar show the item as selected; unknown ids return false and leave the selection as
     * it was.
     */
    public BottomNavigationView.OnNavigationItemSelectedListener mOnNavigationItemSelectedListener = new BottomNavigationView.OnNavigationItemSelectedListener() {
        @Override
        public boolean onNavigationItemSelected(MenuItem item) {
            switch (item.getItemId()) {
                case R.id.navigation_home:
                    toolbarTitle.setText(R.string.ViewTitleHome);
                    HomeFragment homeFragment = new HomeFragment();
                    loadFragment(homeFragment);
                    return true;
                case R.id.navigation_statement:
                    toolbarTitle.setText(R.string.ViewTitleStatement);
                    StatementFragment statementFragment = new StatementFragment();
                    loadFragment(statementFragment);
                    return true;
                case R.id.navigation_help:
                    toolbarTitle.setText(R.string.ViewTitleHelp);
                    HelpFragment helpFragment = new HelpFragment();
                    loadFragment(helpFragment);
                    return true;
                case R.id.navigation_account:
                    toolbarTitle.setText(R.string.ViewTitleProfile);
                    ProfileFragment profileFragment = new ProfileFragment();
                    loadFragment(profileFragment);
                    return true;
            }
            return false;
        }
    };

    /**
     * Static so callers with only a Context can place the call. The analytics event is logged
     * before the call starts. A SecurityException, thrown when the app lacks call permission, is
     * caught and ignored, so nothing happens in that case.
     */
    public static void callCMC(Context context) {
        try {
            AnalyticsHelper.logSelectContent(ScreenIds.CALL_CMC, ScreenIds.CALL_CMC_EVENT,
                        ScreenIds.CALL_CMC_ACTION);
            context.startActivity(new Intent("android.intent.action.CALL", Uri.parse("tel:0312345678")));
        } catch (SecurityException e) {
        }
    }

    /**
     * Replaces whatever is in frame_container and records the change on the back stack.
     * onBackPressed never calls super, so the back key does not pop these entries.
     */
    private void loadFragment(Fragment fragment) {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.frame_container, fragment);
        fragmentTransaction.addToBackStack(null); // add to backstack
        fragmentTransaction.commit();
    }

    @Override
    public void finish() {
        // super.finish() is never called. FLAG_ACTIVITY_CLEAR_TOP closes the activities above
        // NewLogin when NewLogin is already in the task. The extra carries the
        // "backAndDontPromptLogin" action to NewLogin.
        Intent intent = new Intent(this, NewLogin.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("intent_Action", "backAndDontPromptLogin");
        startActivity(intent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Routes results by request code. Codes 4 and 107 go to messageFragment; 107 is the
        // MessageActivity started from onCreate for a notification. Codes 111 and 112 open the
        // next screen only on RESULT_OK. Code 1008 refreshes the badge and saves the notification
        // preference. Any other code, such as 124 from the chatbot, is ignored.
        switch (requestCode) {
            case 4:
                if (messageFragment != null)
                    messageFragment.onActivityResult(requestCode, resultCode, data);
                break;
            case 106:
                // No message required
                break;
            case 107:
                if (messageFragment != null)
                    messageFragment.onActivityResult(requestCode, resultCode, data);
                break;
            case 111:
                if (resultCode == RESULT_OK) {
                    Intent i = new Intent(this, NominationDetails.class);
                    startActivity(i);
                }
                break;
            case 112:
                if (resultCode == RESULT_OK) {
                    Intent i = new Intent(this, BiometricSettingActivity.class);
                    startActivity(i);
                }
                break;
            case 1008:
                updateBadge(this);
                AppSessionManager.saveNotificationPref(this);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Second press within the window: log the exit event, end the session, then leave through
        // the overridden finish.
        if (doubleBackToExitPressedOnce) {
            AnalyticsHelper.logSelectContent(ScreenIds.BACK_EXIT, ScreenIds.BACK_EXIT_EVENT,
                        ScreenIds.BACK_EXIT_ACTION);
            AppSessionManager.logout();
            finish();
            return;
        }
        // First press only arms the flag and shows the toast. For example, presses 1.5 s apart
        // exit, while presses 2.5 s apart each show the toast again.
        this.doubleBackToExitPressedOnce = true;
        runOnUiThread(() -> Toast.makeText(this, R.string.tapExit, Toast.LENGTH_SHORT).show());
        new Handler().postDelayed(() -> doubleBackToExitPressedOnce = false, 2000);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_activity_layout);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        // The listener is attached before the home fragment loads, but loadFragment is called
        // directly, so no selection event fires for the initial screen.
        bottomNavigation = (BottomNavigationView) findViewById(R.id.navigation);
        bottomNavigation.setOnNavigationItemSelectedListener(mOnNavigationItemSelectedListener);
        // Clears any navigation icon set by the layout.
        toolbar.setNavigationIcon(null);

        // Chatbot UI object
        chatbotView = (ConstraintLayout) findViewById(R.id.chatbotView);
        chatbotCollapse = (RelativeLayout) findViewById(R.id.chatbotCollapse);
        chatbotExpand = (RelativeLayout) findViewById(R.id.chatbotExpand);
        btnCloseChatbot = (ImageView) findViewById(R.id.btnCloseChatbot);
        elyaAvatar = (ImageView) findViewById(R.id.elyaAvatar);
        chatbotCollapseText = (VerticalTextView) findViewById(R.id.chatbotCollapseText);

        toolbarTitle = (TextView) toolbar.findViewById(R.id.toolbar_title);
        toolbarTitle.setText(R.string.ViewTitleHome);
        // define fragment
        HomeFragment homeFragment = new HomeFragment();
        loadFragment(homeFragment);

        Intent intent = getIntent();
        // "typ" defaults to 0, so a launch without it skips the notification path.
        int intentType = intent.getIntExtra("typ", 0);

        // Opened from a notification: show the message screen
        if (intentType == 3) {
            Intent i = new Intent(getApplicationContext(), MessageActivity.class);
            i.putExtra("key", intent.getIntExtra("key", 0));
            i.putExtra("typ", 3);
            startActivityForResult(i, 107);
        }

        ImageView imgEll = findViewById(R.id.elyaAvatar);
        // Every click ends its trace in the finally block, even when building the intent fails.
        imgEll.setOnClickListener((View view) -> {
            TraceHelper.beginClickTrace(view);
            try {
                Intent i;
                try {
                    i = new Intent(this, LazyWebViewActivity.class);
                    // Chatbot link and title for each language, stored as JSON
                    JSONObject chatbotData = new JSONObject(AppConfig.getString("chatbotPref"));
                    // Only the code "EN" picks the English link and title; any other language code
                    // uses the Bm fields. optString gives an empty string for a missing field.
                    if (AppSessionManager.getLanguageCode().equals("EN")) {
                        i.putExtra(LazyWebViewActivity.EXTRA_URL, chatbotData.optString("linkEn"));
                        i.putExtra(LazyWebViewActivity.EXTRA_TITLE, chatbotData.optString("collapseTextEn"));
                    } else {
                        i.putExtra(LazyWebViewActivity.EXTRA_URL, chatbotData.optString("linkBm"));
                        i.putExtra(LazyWebViewActivity.EXTRA_TITLE, chatbotData.optString("collapseTextBm"));
                    }
                    startActivityForResult(i, 124);
                } catch (Exception e) {
                    String errorMessage = "ELYA " + e.toString();
                    Log.e(MainActivity.TAG, errorMessage, e);
                }
            } finally {
                TraceHelper.endClickTrace();
            }
        });

        // If from PushNotification onClick, dont register onSharedPreferenceChanged
        Bundle extras = getIntent().getExtras();
        // The listener is registered unless the extras hold both MsgID and Type. If either is
        // missing, preference changes are still followed.
        if (extras == null || extras.getString("MsgID") == null || extras.getString("Type") == null) {
            SharedPreferences mPreferences = getSharedPreferences("PREF_CONFIG", MODE_PRIVATE);
            mPreferences.registerOnSharedPreferenceChangeListener(this);
        }
    }

    private void refreshLabel() {
        runOnUiThread(() -> {
            // Clearing and reinflating the menu reloads the labels from resources after a language
            // change. The fourth item (index 3) is then checked, so the menu needs at least four
            // items.
            bottomNavigation.getMenu().clear();
            bottomNavigation.inflateMenu(R.menu.menu_bottom_navigation);
            bottomNavigation.getMenu().getItem(0).setChecked(false);
            bottomNavigation.getMenu().getItem(1).setChecked(false);
            bottomNavigation.getMenu().getItem(2).setChecked(false);
            bottomNavigation.getMenu().getItem(3).setChecked(true);
        });
    }

    /**
     * Saved so that badge updates made after menu creation can reach the bell item. Until
     * onCreateOptionsMenu runs it is null.
     */
    public Menu badgeMenu;
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_home, menu);
        badgeMenu = menu;
        // A count of zero passes null, so the bell is drawn without a number. Otherwise the
        // current unread count is shown in red.
        if (Message.unreadMessageCount() == 0) {
            BadgeUtils.setupBadge(this, menu.findItem(R.id.home_menu),  
                                        getResources().getDrawable(R.drawable.ic_notification_bell_24),
                                                    BadgeUtils.BadgeColor.RED,
                                                    null);
        } else {
            BadgeUtils.setupBadge(this, 
                                        menu.findItem(R.id.home_menu), 
                                        getResources().getDrawable(R.drawable.ic_notification_bell_24),
                                        BadgeUtils.BadgeColor.RED,
                                        Message.unreadMessageCount());
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDestroy() {
        // Uses the same "PREF_CONFIG" file that onCreate may have registered on.
        SharedPreferences mPreferences = getSharedPreferences("PREF_CONFIG", MODE_PRIVATE);
        mPreferences.unregisterOnSharedPreferenceChangeListener(this);
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Tracing wraps every branch, and the finally block ends it even on the early returns.
        TraceHelper.beginMenuTrace(item);
        try {
            int id = item.getItemId();
            if (id == android.R.id.home) {
                // The toolbar home button leaves the same way as the exit path, through the
                // overridden finish.
                finish();
                return true;
            } else if (id == R.id.home_menu) {
                // Started without a request code, so closing MessageActivity does not trigger a
                // badge refresh through onActivityResult.
                Intent i = new Intent(this, MessageActivity.class);
                startActivity(i);
                return true;
            }
            boolean result = super.onOptionsItemSelected(item);
            return result;
        } finally {
            TraceHelper.endMenuTrace();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    @TargetApi(Build.VERSION_CODES.M)
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            // Code 103 retries the phone call once permission is granted.
            case 103:
                boolean isPermitted = false;
                for (int grantResult : grantResults) {
                    isPermitted = (grantResult == PackageManager.PERMISSION_GRANTED);
                }
                if (isPermitted) {
                    callCMC(this);
                }
                break;
            // Code 3 hands a grant to StatementMonthAdapter.
            case 3:
                boolean isPermitted1 = false;
                for (int grantResult : grantResults) {
                    isPermitted1 = (grantResult == PackageManager.PERMISSION_GRANTED);
                }
                if (isPermitted1) {
                    StatementMonthAdapter.handlePermissionGranted(this);
                }
                break;
            default:
                // No default action required
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Returning without an authenticated state sends the user back to NewLogin. The badge
        // update below still runs because finish here does not return early.
        if (!AppState.isAuthenticated) {
            finish();
        }
        // Badge
        updateBadge(this);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // "lan" rebuilds the navigation labels. "badge" reads the stored count, with 0 when it is
        // absent, and shows it on the bell.
        switch (key) {
            case "lan":
                refreshLabel();
                break;
            case "badge":
                updateMessageBadge(sharedPreferences.getInt(key, 0));
                break;
        }
    }

    /**
     * Called from onResume and after request code 1008. With notifications disabled, both the
     * shown count and the stored badge count are reset to 0, so a stale number never lingers.
     * Otherwise the unread message count is shown.
     */
    private void updateBadge(Context context) {
        try {
            runOnUiThread(() -> {
                if (NotificationManagerCompat.from(context).areNotificationsEnabled()) {
                    updateMessageBadge(Message.unreadMessageCount());
                } else {
                    updateMessageBadge(0);
                    AppSessionManager.setBadgeCount(0);
                }
            });
        } catch (Exception e) {
        }
    }

    /**
     * Expects the bell icon to be a LayerDrawable with an ic_group_count layer. An existing
     * CountDrawable in that layer is reused, and otherwise a new one is made. mutate() keeps the
     * change from affecting other users of the same drawable state.
     */
    public void setCount(Context context, String count) {
        LayerDrawable icon = (LayerDrawable) badgeMenu.findItem(R.id.home_menu).getIcon();
        CountDrawable badge;
        // Reuse drawable if possible
        Drawable reuse = icon.findDrawableByLayerId(R.id.ic_group_count);
        if (reuse != null && reuse instanceof CountDrawable) {
            badge = (CountDrawable) reuse;
        } else {
            badge = new CountDrawable(context);
        }

        badge.setText(count);
        icon.mutate();
        icon.setDrawableByLayerId(R.id.ic_group_count, badge);
    }

    public View notificationBadge;
    /**
     * Runs on the UI thread. It reaches into the bottom bar's internal views: child 0 is the menu
     * view and its child 1 is the second tab. It removes that tab's third child, then sets the
     * bell badge: a positive count shows the number and zero or less clears it. Any exception is
     * swallowed, including the one raised when badgeMenu is still null, so the badge stays as it
     * was.
     */
    private void updateMessageBadge(int messageCount) {
        runOnUiThread(() -> {
            try {
                if (bottomNavigation != null) {
                    BottomNavigationMenuView bottomNavigationMenuView = (BottomNavigationMenuView) bottomNavigation.getChildAt(0);
                    BottomNavigationItemView notificationItemView = (BottomNavigationItemView) bottomNavigationMenuView.getChildAt(1);

                    notificationBadge = LayoutInflater.from(this).inflate(R.layout.notification_badge, bottomNavigationMenuView, false);

                    notificationItemView.removeView(notificationItemView.getChildAt(2));

                    if (messageCount > 0) {
                        BadgeUtils.setBadge(badgeMenu.findItem(R.id.home_menu), messageCount);
                    } else {
                        BadgeUtils.setBadge(badgeMenu.findItem(R.id.home_menu), null);
                    }
                }
            } catch (Exception e) {
            }
        });
    }

}
