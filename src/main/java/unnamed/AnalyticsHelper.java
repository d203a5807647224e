/*
 * Sends analytics hits for screen views, non-fatal errors, content selections and request timings
 * to the Google Analytics tracker held by ApplicationController, and to Firebase or Huawei
 * analytics where the code calls them. Each public log method posts its work to a Handler on the
 * calling thread, so the hit is built later, after the caller returns. Any exception inside that
 * posted work is caught and dropped, so a logging failure never reaches the caller. The methods
 * share static state: the activity in AppSessionManager.currentActivity gives the application and
 * its tracker, and every tracker hit first stamps ApplicationController.versionName as the app
 * version.
 */
package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.TelephonyManager;

import com.norraren.main.controller.ApplicationController;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.util.Objects;

public class AnalyticsHelper {

    /**
     * Picks one backend per call. When gmsAvailable is set, it sends a Google Analytics screen
     * view and sets the Firebase current screen. Otherwise it sends to Huawei analytics if that
     * instance exists. If neither applies, nothing is sent.
     */
    public static void logScreenView(String screen) {
        // new Handler() binds to the calling thread's Looper, so callers must be on a thread that
        // has one. This call sits outside the try, so a failure here does reach the caller.
        new Handler().post(() -> {
            try {
                if (ApplicationController.gmsAvailable) {
                    // If currentActivity is null, this throws, the catch swallows it, and no hit
                    // is sent.
                    Tracker mTracker = ((ApplicationController) AppSessionManager.currentActivity.getApplication()).getTracker();
                    mTracker.setAppVersion(ApplicationController.versionName);
                    // The screen name stays set on the shared tracker, so later hits from that
                    // tracker carry it too.
                    mTracker.setScreenName(screen);
                    mTracker.send(new HitBuilders.ScreenViewBuilder().build());

                    ApplicationController.firebaseAnalytics.setCurrentScreen(AppSessionManager.currentActivity, screen, null /* class override */);

                } else if (ApplicationController.huaweiAnalytics != null) {
                    // The Huawei path reports the screen twice: once as the current activity, and
                    // once as an event named after the screen itself, with the screen and the app
                    // version in its bundle.
                    ApplicationController.huaweiAnalytics.setCurrentActivity(AppSessionManager.currentActivity, screen, "");
                    Bundle bundle = new Bundle();
                    bundle.putString("Current Screen Name", screen);
                    bundle.putString("App Version", ApplicationController.versionName);
                    ApplicationController.huaweiAnalytics.onEvent(screen, bundle);
                }
            } catch (Exception e) {
            }
        });
    }

    /**
     * Sends one non-fatal exception hit. Its description is the two arguments joined by " : ". For
     * example, "Timeout" and "no reply" give "Timeout : no reply". Nothing is sent while no
     * current activity is set.
     */
    public static void logException(String error, String message) {

        new Handler().post(() -> {
            try {
                if (AppSessionManager.currentActivity != null) {
                    Tracker mTracker = ((ApplicationController) AppSessionManager.currentActivity.getApplication()).getTracker();
                    mTracker.setAppVersion(ApplicationController.versionName);

                    String description = String.format("%s : %s", error, message);
                    HitBuilders.ExceptionBuilder builder = new HitBuilders.ExceptionBuilder();
                    builder.setDescription(description);
                    builder.setFatal(false); // Set as non-fatal
                    mTracker.send(builder.build());
                }
            } catch (Exception e) {
            }
        });
    }

    /**
     * Sends a tracker event carrying the action and label, with no category set, and then a
     * Firebase "select_content" event with the same three values. Both sends share one try, so if
     * the tracker part throws, the Firebase event is skipped as well.
     */
    public static void logSelectContent(String screen, String action, String label) {

        new Handler().post(() -> {
            try {
                Tracker mTracker = ((ApplicationController) AppSessionManager.currentActivity.getApplication()).getTracker();
                mTracker.setAppVersion(ApplicationController.versionName);

                // This screen name persists on the shared tracker for later hits, not just for
                // this event.
                mTracker.setScreenName(screen);

                HitBuilders.EventBuilder builder = new HitBuilders.EventBuilder();
                builder.setAction(action);
                builder.setLabel(label);

                mTracker.send(builder.build());

                //GMS implementation
                Bundle bundle = new Bundle();
                bundle.putString("screenName", screen);
                bundle.putString("action", action);
                bundle.putString("label", label);
                ApplicationController.firebaseAnalytics.logEvent("select_content", bundle);
            } catch (Exception e) {
            }
        });
    }

    /**
     * Sends a timing hit when the given time is positive.
     */
    public static void logTiming(String endPoint, long time, String status) {

        new Handler().post(() -> {
            // A time of zero or below is ignored before the tracker is touched. A call with time 0
            // sends nothing.
            if (time > 0) {
                try {
                    Tracker mTracker = ((ApplicationController) AppSessionManager.currentActivity.getApplication()).getTracker();
                    mTracker.setAppVersion(ApplicationController.versionName);

                    HitBuilders.TimingBuilder timingBuilder = new HitBuilders.TimingBuilder();
                    // The endpoint becomes the timing category, the elapsed time the value, and
                    // the status the variable. No timing name is set.
                    timingBuilder.setCategory(endPoint);
                    timingBuilder.setValue(time);
                    timingBuilder.setVariable(status);

                    mTracker.send(timingBuilder.build());
                } catch (Exception e) {
                }
            }
        });

    }


    /**
     * Works like logException, but appends a line describing the active network to the description
     * before sending.
     */
    public static void logErrorWithNetwork(String error, String message) {
        new Handler().post(() -> {
            try {
                if (AppSessionManager.currentActivity != null) {
                    Tracker mTracker = ((ApplicationController) AppSessionManager.currentActivity.getApplication()).getTracker();
                    mTracker.setAppVersion(ApplicationController.versionName);

                    String description = String.format("%s : %s", error, message);
                    ConnectivityManager connectivityManager =
                            (ConnectivityManager) AppSessionManager.currentActivity.getSystemService(Context.CONNECTIVITY_SERVICE);
                    NetworkInfo activeNetwork =
                            Objects.requireNonNull(connectivityManager).getActiveNetworkInfo();
                    // With no active network, or one that is not connected or connecting, the
                    // description is sent without a network line.
                    if (activeNetwork != null) {
                        if (activeNetwork.isConnectedOrConnecting()) {
                            if (activeNetwork.getType() == ConnectivityManager.TYPE_WIFI) {
                                description += "\nNetwork Type: WIFI";
                            } else {
                                TelephonyManager tm = (TelephonyManager) AppSessionManager.currentActivity.getSystemService(Context.TELEPHONY_SERVICE);
                                // A mobile connection appends the operator name and the radio
                                // type. For example, it gives "Timeout : no reply\nNetwork Type:
                                // MOBILE DATA - <operator> (LTE)".
                                description += "\nNetwork Type: MOBILE DATA - " + Objects.requireNonNull(tm).getNetworkOperatorName()
                                        + " (" + getNetworkTypeName(Objects.requireNonNull(tm).getNetworkType()) +
                                        ")";
                            }
                        }
                    }

                    HitBuilders.ExceptionBuilder builder = new HitBuilders.ExceptionBuilder();
                    builder.setDescription(description);
                    builder.setFatal(false); // Set as non-fatal
                    mTracker.send(builder.build());
                }
            } catch (Exception e) {
            }
        });
    }

    /**
     * Turns a TelephonyManager network type constant into a display name. A type not listed here
     * yields an empty string, so the caller's parentheses are left empty.
     */
    public static String getNetworkTypeName(int networkType) {
        switch (networkType) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
                return "GPRS";
            case TelephonyManager.NETWORK_TYPE_EDGE:
                return "EDGE";
            case TelephonyManager.NETWORK_TYPE_UMTS:
                return "UMTS";
            case TelephonyManager.NETWORK_TYPE_HSDPA:
                return "HSDPA";
            case TelephonyManager.NETWORK_TYPE_HSPA:
                return "HSPA";
            case TelephonyManager.NETWORK_TYPE_HSPAP:
                return "HSPA+";
            case TelephonyManager.NETWORK_TYPE_CDMA:
                return "CDMA";
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
                return "EVDO rev. 0";
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
                return "EVDO rev. A";
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
                return "EVDO rev. B";
            case TelephonyManager.NETWORK_TYPE_1xRTT:
                return "1xRTT";
            case TelephonyManager.NETWORK_TYPE_HSUPA:
                return "HSUPA";
            case TelephonyManager.NETWORK_TYPE_EHRPD:
                return "eHRPD";
            case TelephonyManager.NETWORK_TYPE_IDEN:
                return "iDen";
            case TelephonyManager.NETWORK_TYPE_LTE:
                return "LTE";
            case TelephonyManager.NETWORK_TYPE_UNKNOWN:
                return "Unknown";
            default:
                return "";
        }
    }
}
