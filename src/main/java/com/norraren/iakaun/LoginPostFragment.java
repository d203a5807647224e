/*
 * Runs the first step of a sign-in flow: the user types an id, and a tap posts it with device and
 * app details through the shared Volley queue. The JSON reply decides the next step. When it
 * carries both an image path and a secret phrase, the screen is replaced by
 * LoginPostValidateFragment with those values as arguments; otherwise an alert chosen by the
 * reply's status offers a way out. The request is tagged with the fragment, and onPause and onStop
 * cancel everything under that tag. A banner tap switches navigation items when MainActivity is
 * the host.
 */
package com.norraren.iakaun;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.actionbarsherlock.app.SherlockFragment;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.norraren.main.ConnectionDetector;
import com.norraren.main.CustomRequest;
import com.norraren.main.MainActivity;
import com.norraren.main.R;
import com.norraren.main.SessionManager;
import com.norraren.main.VolleySingleton;
import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.MapBuilder;
import com.google.analytics.tracking.android.Tracker;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LoginPostFragment extends SherlockFragment {

    /**
     * These fields outlive a single tap, so each lookup clears the response values before it
     * parses the reply.
     */
    TextView txtError, textRes;
    ProgressBar pb;
    RequestQueue queue;
    /**
     * userId, imgPath and secretPhrase become the next fragment's arguments, while loginStatus
     * only selects which alert is shown.
     */
    String appid, appagent, unameStr, mUrl, imgPath, userId, secretPhrase, loginStatus;
    EditText editUsername;
    String pswd;
    private ProgressDialog pDialog;
    //Session Manager Class
    SessionManager session;
    public static final int DIALOG_FRAGMENT = 1;
    ConnectionDetector cd;
    /**
     * Filled from the package's versionName in onCreateView and sent as appVersion. It stays null
     * if that lookup throws.
     */
    String ver;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View mainView = inflater.inflate(R.layout.fragment_login, container, false);

        Activity a = getActivity();
        // Only these two host types get the title set; under any other host the action bar title
        // is left unchanged.
        if (a instanceof MainActivity){
            ((MainActivity) getActivity()).setCustomActionBarTitle("EPF i-Akaun");
        }else if (a instanceof IAkaunActivity){
            ((IAkaunActivity) getActivity()).setCustomActionBarTitle("EPF i-Akaun");
        }


        //Init volley
        queue = VolleySingleton.getInstance(getActivity()).getRequestQueue();

        pb = (ProgressBar) mainView.findViewById(R.id.progressBarLoadCont);

        // Session Manager
        session = new SessionManager(getActivity());
        // Connection detector
        cd = new ConnectionDetector(getActivity());

        Boolean isInternetPresent = false;
        isInternetPresent = cd.isConnectingToInternet();
        // The id field and Next button are wired only when a connection is found at creation time.
        // Otherwise the button has no listener, so LoginNext, which reads editUsername, never runs
        // while that field is unset.
        if (isInternetPresent) {
            editUsername = (EditText) mainView.findViewById(R.id.editUserId);
            Button nextBtn = (Button) mainView.findViewById(R.id.btnNext);
            nextBtn.setOnClickListener(new LoginNext());
        } else {
            // Without a connection the screen still appears, and this toast is the only
            // explanation for Next doing nothing, because the check is not repeated within this
            // class.
            Toast.makeText(getActivity(), getResources().getString(R.string.connError), Toast.LENGTH_LONG).show();
        }

        txtError = (TextView) mainView.findViewById(R.id.txtError);

        ImageView cmcBanner = (ImageView) mainView.findViewById(R.id.cmcbanner);
        cmcBanner.setOnClickListener(new ContactUsPage());

        //Get App Version
        try {
            // On NameNotFoundException only the stack trace is printed and ver keeps null.
            ver = getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return mainView;
    }

    @Override
    public void onStart() {
        super.onStart();

        // Each start records one screen view: the screen name is set on the tracker first, so the
        // app-view hit sent next carries "Login Screen".
        Tracker easyTracker = EasyTracker.getInstance(getActivity());
        easyTracker.set("&cd", "Login Screen");
        easyTracker.send(MapBuilder.createAppView().build());
    }

    @Override
    public void onPause() {
        super.onPause();
        // Cancels any lookup tagged with this fragment, so a reply that arrives after the screen
        // leaves the foreground is not delivered to listeners that touch views and getActivity().
        queue.cancelAll(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        queue.cancelAll(this);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Check EditText's empty status
     */
    public static boolean notEmpty(String string) {
        // True only for a non-null string of length one or more. The caller trims first, so a
        // username made only of spaces counts as empty.
        return string != null && string.length() > 0;
    }

    /**
     * When the model already begins with the manufacturer (a case-sensitive test), only the model
     * is used: "Maker" with "Maker T2" gives "Maker T2". Otherwise the two are joined, so "maker"
     * with "Maker T2" gives "Maker Maker T2".
     */
    public String getDeviceName() {
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        if (model.startsWith(manufacturer)) {
            return capitalize(model);
        } else {
            return capitalize(manufacturer) + " " + model;
        }
    }

    /**
     * Upper-cases only the first character and leaves the rest as given, so "maker" becomes
     * "Maker" and "mAKER" becomes "MAKER". Null or empty input yields "" instead of throwing.
     */
    private String capitalize(String s) {
        if (s == null || s.length() == 0) {
            return "";
        }
        char first = s.charAt(0);
        if (Character.isUpperCase(first)) {
            return s;
        } else {
            return Character.toUpperCase(first) + s.substring(1);
        }
    }

    /**
     * Handles a Next tap: checks the id locally, then sends one POST whose reply goes to either
     * the success or the error listener below.
     */
    private class LoginNext implements View.OnClickListener {
        public void onClick(View clickedButton) {

            txtError.setVisibility(View.GONE);

            unameStr = editUsername.getText().toString().trim();

            if (notEmpty(unameStr)) {
                //Send HTTP POST Request
                pb.setVisibility(View.VISIBLE);

                mUrl = "https://secure.member-portal.example/mobileapp/dofinduser";
                final String androidVer = Build.VERSION.RELEASE;

                // The form body carries two fixed app values plus the trimmed id, the device
                // label, the OS release and the app version. appVersion may be null if the version
                // lookup failed.
                Map<String, String> params = new HashMap<String, String>();
                params.put("appid", "1");
                params.put("appagent", "android");
                params.put("un", unameStr);
                params.put("d", getDeviceName());
                params.put("osver", androidVer);
                params.put("appVersion", ver);

                Log.i("PARAM", getDeviceName() + " " + androidVer + " " + ver);

                CustomRequest jsObjRequest = new CustomRequest(Request.Method.POST, mUrl, params,
                        new Response.Listener<JSONObject>() {
                            @Override
                            public void onResponse(JSONObject jsonResponse) {

                                // The progress bar is hidden first, so it goes away whatever the
                                // reply holds, including a null body or one that fails to parse.
                                pb.setVisibility(View.GONE);

                                try {
                                    if (jsonResponse != null) {
                                        JSONArray jsonMainNode = jsonResponse
                                                .optJSONArray("results");

                                        // A reply without "results" counts as one with none.
                                        int lengthJsonArr = jsonMainNode != null ? jsonMainNode.length() : 0;

                                        userId = "";
                                        imgPath = "";
                                        secretPhrase = "";
                                        loginStatus = "";
                                        // Each entry overwrites the same fields, so with several
                                        // results only the last one counts. With none, the values
                                        // stay empty.
                                        for (int i = 0; i < lengthJsonArr; i++) {
                                            JSONObject jsonChildNode;
                                            // getJSONObject throws when an entry is not an object.
                                            // The catch below only prints the trace, so neither a
                                            // dialog nor navigation follows.
                                            jsonChildNode = jsonMainNode.getJSONObject(i);
                                            userId = jsonChildNode.optString("username").toString();
                                            imgPath = jsonChildNode.optString("imgpath").toString();
                                            secretPhrase = jsonChildNode.optString("secretphrase").toString();
                                            loginStatus = jsonChildNode.optString("status").toString();
                                        }
                                        Log.d("access ", "imgPath: " + imgPath);
                                        // Both the image path and the secret phrase are needed to
                                        // go on. If either is empty or the literal text "null", an
                                        // alert is shown instead.
                                        if (secretPhrase.equals("null") || imgPath.equals("null") || secretPhrase.equals("") || imgPath.equals("")) {
                                            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
                                            alertDialogBuilder.setTitle("Login");
                                            // Status "99" gets the maintenance text with only OK.
                                            // "88" and "77" each get an external-link button plus
                                            // Cancel. Any other value, including the empty status
                                            // left when results were missing, falls to the general
                                            // message.
                                            if (loginStatus.equals("99")) {
                                                alertDialogBuilder.setMessage(getResources().getString(R.string.maintenance))
                                                        .setCancelable(false)
                                                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                                            @Override
                                                            public void onClick(DialogInterface dialog, int which) {
                                                                dialog.cancel();
                                                            }
                                                        });
                                            } else if (loginStatus.equals("88")) { //login error
                                                alertDialogBuilder.setMessage(getResources().getString(R.string.loginError1))
                                                        .setCancelable(false)
                                                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                                            @Override
                                                            public void onClick(DialogInterface dialog, int which) {
                                                                Intent redirectIntent = new Intent(Intent.ACTION_VIEW,
                                                                        Uri.parse("https://secure.member-portal.example/secured/mobile/member/login"));
                                                                getActivity().startActivity(redirectIntent);
                                                            }
                                                        }).setNegativeButton(getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
                                                            @Override
                                                            public void onClick(DialogInterface dialog, int which) {
                                                                dialog.cancel();
                                                            }
                                                        });
                                            }else if (loginStatus.equals("77")) {
                                                alertDialogBuilder.setMessage(getResources().getString(R.string.loginError6))
                                                        .setCancelable(false)
                                                        .setPositiveButton(getResources().getString(R.string.update), new DialogInterface.OnClickListener() {
                                                            @Override
                                                            public void onClick(DialogInterface dialog, int which) {
                                                                Intent redirectIntent = new Intent(Intent.ACTION_VIEW,
                                                                        Uri.parse("http://play.google.com/store/apps/details?id=com.norraren.main"));
                                                                getActivity().startActivity(redirectIntent);
                                                            }
                                                        }).setNegativeButton(getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
                                                            @Override
                                                            public void onClick(DialogInterface dialog, int which) {
                                                                dialog.cancel();
                                                            }
                                                        });
                                            } else {
                                                alertDialogBuilder.setMessage(getResources().getString(R.string.loginError7))
                                                        .setCancelable(false)
                                                        .setPositiveButton(R.string.go2EPFWebsite, new DialogInterface.OnClickListener() {
                                                            @Override
                                                            public void onClick(DialogInterface dialog, int which) {
                                                                Intent redirectIntent = new Intent(Intent.ACTION_VIEW,
                                                                        Uri.parse("https://secure.member-portal.example/secured/member/login"));
                                                                getActivity().startActivity(redirectIntent);
                                                            }
                                                        }).setNegativeButton(getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
                                                            @Override
                                                            public void onClick(DialogInterface dialog, int which) {
                                                                dialog.cancel();
                                                            }
                                                        });
                                            }
                                            // Every branch sets setCancelable(false), so the alert
                                            // closes only through its buttons. The OK and Cancel
                                            // handlers call cancel(), and the link buttons start
                                            // an ACTION_VIEW intent as the dialog closes.
                                            AlertDialog alertDialog = alertDialogBuilder.create();
                                            alertDialog.show();
                                        } else {
                                            // go to LoginPostValidateFragment
                                            Bundle arguments = new Bundle();
                                            // The next fragment receives only these three keys;
                                            // loginStatus is not passed on.
                                            arguments.putString("username", userId);
                                            arguments.putString("imgpath", imgPath);
                                            arguments.putString("secretphrase", secretPhrase);
                                            LoginPostValidateFragment loginValidateFrag = new LoginPostValidateFragment();
                                            loginValidateFrag.setArguments(arguments);
                                            FragmentTransaction transaction = getFragmentManager().beginTransaction();
                                            // Because this replaces content_frame and is added to
                                            // the back stack, Back returns to this id screen
                                            // instead of leaving the activity.
                                            transaction.replace(R.id.content_frame, loginValidateFrag);
                                            transaction.addToBackStack(null);
                                            transaction.commit();
                                        }
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        },
                        new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {

                                // Headers and status code are logged only when the server actually
                                // answered; connection failures and timeouts usually carry no
                                // networkResponse.
                                if (error.networkResponse != null) {
                                    Log.e("ERROR", "headers: " + error.networkResponse.headers);
                                    Log.e("ERROR", "statusCode: " + error.networkResponse.statusCode);
                                }

                                pb.setVisibility(View.GONE);
                                if (error != null) {
                                    String err = "";
                                    // The order of the checks matters. In Volley,
                                    // NoConnectionError is a subclass of NetworkError, so it must
                                    // be tested first or it would get the generic network text.
                                    // Any other VolleyError, such as a parse or authentication
                                    // failure, falls to the last branch.
                                    if (error instanceof NoConnectionError) {
                                        //conn
                                        err = getResources().getString(R.string.networkError3);
                                    } else if (error instanceof NetworkError) {
                                        //network
                                        err = getResources().getString(R.string.networkError1);
                                    } else if (error instanceof TimeoutError) {
                                        //timeout
                                        err = getResources().getString(R.string.networkError2);
                                    } else if (error instanceof ServerError) {
                                        //server
                                        err = getResources().getString(R.string.networkError4);
                                    } else {
                                        //unrecognised err
                                        err = getResources().getString(R.string.networkError5);
                                    }
                                    // The message stays visible until the next Next tap hides it.
                                    txtError.setVisibility(View.VISIBLE);
                                    txtError.setText(err);
                                }

                            }
                        }
                );
                // Tag with the fragment so onPause/onStop can cancel it
                jsObjRequest.setTag(LoginPostFragment.this);
                // Add the request to request queue
                queue.add(jsObjRequest);
            } else {
                // An empty or all-space id sends nothing: only the toast appears, and the progress
                // bar is never shown.
                Toast.makeText(getActivity(), getResources().getString(R.string.emptyId) + unameStr, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * The tap switches to navigation item 7 only under MainActivity; under any other host it just
     * recolours the banner.
     */
    private class ContactUsPage implements View.OnClickListener {
        public void onClick(View clickedButton) {

            Activity a = getActivity();
            if (a instanceof MainActivity){
                ((MainActivity) getActivity()).selectItem(7);
            }

            // The background is set to cyan on every tap, and nothing in this class restores it.
            clickedButton.setBackgroundColor(Color.CYAN);
        }
    }
}
