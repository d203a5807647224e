/*
 * Holds process-wide session, language and preference state in static fields, and drives logout
 * and the return to the login screen. startSession stores the token and arms a SessionTimer,
 * onUserInteraction records the foreground activity and restarts that timer, and on timeout the
 * timer's listener calls logoutOnTimeout. Each navigating logout path runs logout first and then,
 * on the UI thread of currentActivity, opens NewLogin with an action extra. setContext must run
 * before any method that reads SharedPreferences, and currentActivity must be set before dialogs
 * or navigation.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.NotificationManagerCompat;

import com.norraren.main.R;
import com.norraren.main.controller.ApplicationController;
import com.norraren.main.model.SessionStorage;
import com.norraren.main.view.activity.NewLogin;

import java.io.IOException;
import java.io.InputStream;
import java.util.Locale;

import me.leolin.shortcutbadger.ShortcutBadger;

import org.json.JSONObject;

public class AppSessionManager {

    /**
     * Application context used for every SharedPreferences lookup and badge call; it is null until
     * setContext runs.
     */
    public static Context appContext;
    /**
     * 0 selects English; any other value selects the second language, as read by getLanguageCode,
     * getLocale and getSessionStorage.
     */
    public static int language = 0;
    /**
     * Last activity passed to onUserInteraction; dialogs, store links and login navigation all run
     * on it.
     */
    public static Activity currentActivity;
    public static String TAG = "BridgeManager";
    /**
     * Set after the first qualifying call, so initNotifications does its work at most once per
     * process.
     */
    public static boolean channelsCreated = false;
    /**
     * Non-null while a session is active; logout uses it to decide between ending a session and
     * only clearing local state.
     */
    public static SessionTimer sessionTimer;

    /**
     * Posted to the UI thread because logout's no-session branch may build a dialog. If a timer is
     * still running, logout takes the session branch instead and no update dialog is shown on this
     * call.
     */
    public static void forceUpdateCheck(){
        currentActivity.runOnUiThread(()->{
            AppState.updating = true;
            logout();
        });
    }

    public static void logoutSilently(String caller, String tag){
        logout();
    }

    public static void logout(){
        // Active session: notify the server, stop and discard the timer, clear local state, then
        // flip the stored "session" flag.
        if(sessionTimer!=null) {
            new JsonRequestHelper("Logout").postRequest("/m2/s/postLogout",new JSONObject(),null,null);
            sessionTimer.stop();
            sessionTimer=null;
            AppState.clearSession();
            toggleSessionFlag();
        }else{
            // No session: only local state is cleared, and the update dialog may follow.
            AppState.clearSession();
            // A mandatory update is pending: ask the user to update from the store
            if(AppState.updating){
                try{
                    AnalyticsHelper.logSelectContent(ScreenIds.updateContentType, ScreenIds.updateItemId, ScreenIds.updateItemName);
                    AlertDialog.Builder builder = new AlertDialog.Builder(currentActivity);
                    builder.setMessage(R.string.UpdateAvailableDesc);
                    builder.setCustomTitle(TextFormatter.formatTitle(currentActivity, currentActivity.getResources().getString(R.string.UpdateAvailableTitle)));
                    // Not cancelable, so back presses and outside touches cannot dismiss it; the
                    // button is the only way forward.
                    builder.setCancelable(false);
                    // The empty listener makes the positive button exist; its click handling is
                    // replaced below once the dialog is shown.
                    builder.setPositiveButton(R.string.UpdateNow,(dialog, id)->{
                    });
                    AlertDialog alert = builder.create();
                    alert.show();
                    // getButton returns the button only after show(). Replacing its click listener
                    // bypasses the dialog's automatic dismiss, so the dialog stays up after the
                    // store opens.
                    Button btn2 = alert.getButton(DialogInterface.BUTTON_POSITIVE);
                    btn2.setOnClickListener(view -> {
                        // enter and exit bracket the click in try/finally, so exit runs even if
                        // opening the store throws.
                        ClickTracer.enter(view);
                        try {
                            openPlayStore(view);
                        } finally {
                            ClickTracer.exit();
                        }
                    });
                }catch (Exception e){
                }
            }

        }
    }

    /**
     * logout runs on the calling thread; only the navigation is posted to the UI thread.
     */
    public static void logoutOnTimeout(){
        logout();
        currentActivity.runOnUiThread(() -> {
            Intent intent = new Intent(appContext ,NewLogin.class);
            // CLEAR_TOP removes activities above an existing NewLogin; the intent_Action extra
            // carries "timeOut" for the login screen.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("intent_Action","timeOut");
            currentActivity.startActivity(intent);
        });
    }

    /**
     * Same flow as logoutOnTimeout, but with the "forcelogout" action and the given title passed
     * as intent_Title.
     */
    public static void navigateForceLogout(String title){
        logout();
        currentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(appContext, NewLogin.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("intent_Action","forcelogout");
                intent.putExtra("intent_Title",title);
                currentActivity.startActivity(intent);
            }
        });
    }

    /**
     * Same flow again, with the "logoutShowHome" action.
     */
    public static void logoutToHome(){
        logout();
        currentActivity.runOnUiThread(()->{
            Intent intent = new Intent(appContext, NewLogin.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("intent_Action","logoutShowHome");
            currentActivity.startActivity(intent);
        });
    }

    /**
     * Works only on API 24 (N) and later, and only on the first such call per process; later calls
     * do nothing.
     */
    public static void initNotifications(Context applicationContext){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            if(!channelsCreated) {
                LocaleHelper.setLocale(applicationContext);
                channelsCreated = true;
            }
        }
    }

    /**
     * Asks the given activity whether notifications are enabled for the app and stores the answer
     * as "notification" in PREF_CONFIG; apply writes asynchronously.
     */
    public static void saveNotificationPref(Activity activity){
        SharedPreferences preferences = appContext.getSharedPreferences("PREF_CONFIG", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("notification", NotificationManagerCompat.from(activity).areNotificationsEnabled());
        editor.apply();
    }

    /**
     * Reads "session" with a default of true and writes its negation, so the first call ever
     * stores false and each later call alternates.
     */
    public static void toggleSessionFlag(){
        SharedPreferences preferences = appContext.getSharedPreferences("PREF_CONFIG", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        boolean value = preferences.getBoolean("session", true);
        editor.putBoolean("session",!value);
        editor.apply();
    }

    /**
     * The count is stored as "badge" first. A count above zero is shown on the launcher icon,
     * while zero or a negative count removes the badge; any exception is swallowed.
     */
    public static void setBadgeCount(int count){
        try{
            SharedPreferences preferences = appContext.getSharedPreferences("PREF_CONFIG", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = preferences.edit();
            editor.putInt("badge", count);
            editor.apply();
            if(count>0){
                ShortcutBadger.applyCount(appContext, count);
            }else{
                ShortcutBadger.removeCount(appContext);
            }
        }catch (Exception e){
        }
    }

    /**
     * A null or empty key is ignored entirely. Otherwise the token is stored, and the timer is
     * created and started once, or restarted if it already exists.
     */
    public static void startSession(String key){
        if((key!=null)&&(!key.isEmpty())) {
            AppState.token = key;
            if (sessionTimer == null) {
                sessionTimer = new SessionTimer(new SessionTimeoutListener() {
                    @Override
                    public void onTimeout() {
                        getTag();
                        logoutOnTimeout();
                    }
                });
                sessionTimer.start();
            } else {
                sessionTimer.start();
            }
        }
    }

    /**
     * Records the activity as current on every interaction and, while a session exists, restarts
     * the timeout countdown; without a session only the activity is recorded.
     */
    public static void onUserInteraction(Activity activity){
        currentActivity = activity;
        String s = "onUserInteraction "+ currentActivity.getLocalClassName();
        if(sessionTimer!=null) {
            sessionTimer.start();
        }
    }

    public static void setContext(Context context){
       appContext = context;
    }


    // The system property norraren.host, when set, points every host at one server.
    public static String getSecureUrl(){
        String host = System.getProperty("norraren.host");
        return host != null ? host : String.format("https://%s","secure.fund.example");
    }

    /**
     * With the override set, "/payment" is appended to the host; otherwise the fixed HTTPS address
     * is used.
     */
    public static String getPaymentUrl(){
        String host = System.getProperty("norraren.host");
        return host != null ? host + "/payment" : String.format("https://%s","payment.fund.example/payment");
    }

    /**
     * Same pattern with the "/voluntary" path.
     */
    public static String getVoluntaryUrl(){
        String host = System.getProperty("norraren.host");
        return host != null ? host + "/voluntary" : String.format("https://%s","voluntary.fund.example/voluntary");
    }

    public static String getLanguageCode(){
        String code;
        // Any language value other than 0 maps to "MY".
        if(language==0){
            code =  "EN";
        }else{
            code = "MY";
        }
        return code;
    }

    public static void setLanguage(String languageCode,Activity container){
        // Exact, case-sensitive match: only "en" selects 0, while "EN" or any other code selects
        // 1, and a null code throws. The original code is then applied to the given activity.
        if(languageCode.equals("en")){
            language = 0;
        }else{
            language = 1;
        }
        LocaleHelper.setLocale(container, languageCode);
    }

    public static Locale getLocale(){
        // The language value (0 or 1 after setLanguage) is the key passed to
        // MonthFormats.locales.get.
        return MonthFormats.locales.get(language);
    }

    /**
     * Any exception while resolving the resource yields an empty string instead of propagating.
     */
    public static String getStringRes(int resId){
       try {
           return ApplicationController.getInstance().getString(resId);
       }catch (Exception e){
           return "";
       }
    }
    public static boolean isTestMode(){
        return false;
    }
    public static boolean isDevBuild(){
        return false;
    }

    /**
     * The session storage is chosen by the current language value.
     */
    public static SessionStorage getSessionStorage(){
        return AppState.getSession(language);
    }

    public static String getSessionKey(){
        return AppState.token;
    }

    public static String getTag(){
        return TAG;
    }

    public static InputStream openAssetStream(String resouce)throws  IOException{
        return ApplicationController.getInstance().getAssets().open(resouce);
    }

    /**
     * versionName must be numeric text: "1.5" gives 1.5, while a value like "1.5.2" throws
     * NumberFormatException.
     */
    public static double getVersionNumber(){
        String ver =  ApplicationController.versionName;
        return Double.parseDouble(ver);
    }

    public static boolean isUpdateAvailable(){
        boolean available=false;
        String runningVersion = ApplicationController.versionName;
        SharedPreferences sharedPref = appContext.getSharedPreferences("PREF_VERSION",Context.MODE_PRIVATE);
        // With nothing stored, the minimum defaults to the running version, so the comparison
        // gives 0 and no update is reported.
        String minimum = sharedPref.getString("vmi",runningVersion);
        // Both versions are compared as numbers. A stored "2.1" against a running "2.0" gives a
        // positive result and reports an update.
        int res = Double.compare(Double.parseDouble(minimum), Double.parseDouble(runningVersion));
        if(res>0){
            available = true;
        }
        return available;
    }

    /**
     * Stored as text via String.valueOf, so 2.0 becomes "2.0". isUpdateAvailable compares that
     * value with versionName as numbers.
     */
    public static void saveVersionRange(double minimum, double maximum){
        SharedPreferences sharedPref = appContext.getSharedPreferences("PREF_VERSION",Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putString("vmi",String.valueOf(minimum));
        editor.putString("vmx",String.valueOf(maximum));
        editor.apply();
    }

    /**
     * Tries the market: URI first. If starting it throws, for example ActivityNotFoundException
     * when no app handles that scheme, it falls back to the HTTPS store page.
     */
    public static void openPlayStore(View view){
        try{
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("market://details?id=com.norraren.main"));
            currentActivity.startActivity(intent);
        }catch (Exception e){
            currentActivity.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=com.norraren.main&hl=en")));
        }

    }

}
