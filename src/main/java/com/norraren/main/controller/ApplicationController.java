/*
 * Runs as the app-wide Application: it applies the saved language as the base context is attached,
 * then in onCreate publishes itself, starts tracing, and sets up Google, Firebase and Huawei
 * analytics plus an icon font. Shared results sit in public static fields, so readers see their
 * defaults until attachBaseContext and onCreate have run.
 */
package com.norraren.main.controller;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Typeface;

import androidx.multidex.MultiDex;
import androidx.multidex.MultiDexApplication;

import com.norraren.main.R;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.huawei.hms.analytics.HiAnalytics;
import com.huawei.hms.analytics.HiAnalyticsInstance;
import com.huawei.hms.analytics.HiAnalyticsTools;

import unnamed.AppInitializer;
import unnamed.AppConfig;
import unnamed.AppSessionManager;
import unnamed.HuaweiAnalyticsHelper;
import unnamed.LocaleHelper;
import unnamed.TraceHelper;

public class ApplicationController extends MultiDexApplication {

    public static final String TAG = ApplicationController.class.getSimpleName();
    /**
     * Assigned in onCreate; getInstance returns null before that.
     */
    public static ApplicationController instance;
    public static String versionName = "0";
    public static Typeface iconTypeface = null;
    public static GoogleAnalytics googleAnalytics;
    public static Tracker tracker;
    public static HiAnalyticsInstance huaweiAnalytics;
    public static FirebaseAnalytics firebaseAnalytics;
    /**
     * True only when the Play services check in initAnalytics returns SUCCESS.
     */
    public static boolean gmsAvailable = false;

    public static synchronized ApplicationController getInstance() {
        return instance;
    }
    /**
     * Any other check result turns on Huawei analytics with auto collection; if anything in the
     * block throws, gmsAvailable keeps its previous value.
     */
    public final void initAnalytics(){
        try {
            GoogleApiAvailability googleAPI = GoogleApiAvailability.getInstance();
            int result = googleAPI.isGooglePlayServicesAvailable(this);
            if (result != ConnectionResult.SUCCESS) {
                HiAnalyticsTools.enableLog();
                huaweiAnalytics = HiAnalytics.getInstance(this);
                huaweiAnalytics.setAnalyticsEnabled(true);

                huaweiAnalytics.setAutoCollectionEnabled(true);
                HuaweiAnalyticsHelper.initialize(this);
                gmsAvailable = false;
            } else {
                gmsAvailable = true;
            }
        }catch (Exception ex){

        }
    }

    @Override
    public void attachBaseContext(Context base) {
        // A saved "en", which is also the default when nothing is saved, sets language 0; any
        // other code sets 1. The locale is applied to base before super.attachBaseContext so the
        // attached context carries it.
        String language = LocaleHelper.getSavedLanguage(base,"en");
        if (language.equals("en"))
        {
            AppSessionManager.language = 0;
        }
        else
        {
            AppSessionManager.language = 1;
        }
        LocaleHelper.setLocale(base,language);
        super.attachBaseContext(base);

        MultiDex.install(this);
        AppConfig config = new AppConfig(this);
        loadVersionName();

        AppSessionManager.setContext(this);
    }

    /**
     * Builds the tracker from R.xml.global_tracker on the first call and reuses it afterwards;
     * relies on googleAnalytics having been set in onCreate.
     */
    public synchronized Tracker getTracker() {
        if (tracker == null) {
            tracker = googleAnalytics.newTracker(R.xml.global_tracker);
        }
        return tracker;
    }

    public final void loadVersionName() {
        try {
            // On NameNotFoundException, versionName keeps its start value "0".
            versionName = this.getPackageManager().getPackageInfo(this.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
        }
    }

    @Override
    public void onCreate() {
        TraceHelper.start(this);
        super.onCreate();

        instance = this;
        AppInitializer.setup(this);
        try {
            googleAnalytics = GoogleAnalytics.getInstance(this);
        } catch (Exception e) {
        }
        iconTypeface = Typeface.createFromAsset(getAssets(), "fonts/iconFont.ttf");
        firebaseAnalytics = FirebaseAnalytics.getInstance(this);
        // Runs last, so gmsAvailable reflects the device only once onCreate has finished.
        initAnalytics();
    }
}
