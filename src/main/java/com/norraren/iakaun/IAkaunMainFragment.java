/*
 * Shows a logged-in member's account balances and latest contribution, taken from a local database
 * when a saved row exists and otherwise requested from the server. onCreateView checks the session
 * and binds the views. It then passes stored rows to displayContSummary, or calls
 * getContTransaction, whose success callback runs processJsonResponse. That method formats amounts
 * and dates into fields, saves one LatestContModel to the database and calls displayContSummary.
 * Request errors and a maintenance flag both replace the screen with a maintenance fragment, while
 * a false login status opens an invalid-login dialog. Requests are tagged with the fragment and
 * cancelled in onPause and onStop.
 */
package com.norraren.iakaun;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockFragment;
import com.android.volley.Cache;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.norraren.main.AppVersion;
import com.norraren.main.CustomRequest;
import com.norraren.main.FragmentMaintenance;
import com.norraren.main.InvalidLoginDialogFragment;
import com.norraren.main.MainActivity;
import com.norraren.main.R;
import com.norraren.main.SessionManager;
import com.norraren.main.VolleySingleton;
import com.norraren.profile.ProfileFragment;
import com.norraren.statement.StmtSummaryFragment;
import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.MapBuilder;
import com.google.analytics.tracking.android.Tracker;

import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fields carry parsed response values from one step of processJsonResponse to the next, and they
 * keep their values between calls on the same instance.
 */
public class IAkaunMainFragment extends SherlockFragment {

    private Double ver;
    DatabaseHandler db;
    RequestQueue queue;
    String mUrl;
    SessionManager session;
    /**
     * Session values sent as request parameters; memberIdStr must hold an integer because
     * processJsonResponse parses it into the saved model.
     */
    String memberIdStr, activityIdStr;
    private String authToken;
    /**
     * These stay empty when the server sends the text "null" or a date that does not parse, so the
     * saved model and the display then show a blank date.
     */
    String finalTransDate = "";
    String finalContMonthTransDate = "";
    String transDate, contMonth, transAmount, transRefNo;
    String accountBalance1, accountBalance2, totalAccountBalance;
    String accountType = "";
    String age55 = "";
    String effectiveDate = "";
    String grandTotal = "", grandTotalAsAt = "";
    /**
     * Filled from the first four subAcc entries. An empty label tells displayContSummary to hide
     * that row, and a slot with no entry keeps its current value.
     */
    String subAcc1 = "", subAcc2 = "", subAcc3 = "", subAcc4 = "";
    /**
     * Amounts hold the formatted currency string, or the raw text "null" when the server sent a
     * JSON null.
     */
    String subAcc1Amt = "", subAcc2Amt = "", subAcc3Amt = "", subAcc4Amt = "", accEmas = "";
    /**
     * Raw status strings from the login node. Only the exact value "false" triggers the
     * maintenance or invalid-login path, so an absent key, read as an empty string, counts as
     * success.
     */
    String connError = "", isLogin = "";
    View mainView;
    TextView txtAcc1, txtAcc2, txtTotalAmountAsAt, txtTransDate, txtContMonth, txtLatestTransAmount, txtNoRecord, txtAccSummary, txtLatestCont, noLatestTransTxt;
    TextView subAccLabel1, subAccLabel2, subAccLabel3, subAccLabel4, subAccAmt1, subAccAmt2, subAccAmt3, subAccAmt4, accEmasAmt, totalAmountAsAtLabel;
    TableRow contTableRowSubAcc1, contTableRowSubAcc2, contTableRowSubAcc3, contTableRowSubAcc4, contTableRowAccEmas, contTableRowAcc1, contTableRowAcc2, contTableRowTotalAsAt;
    TableLayout contTableAccSummary, latestTransTable;
    ProgressBar pb;
    TextView welcometxt;
    /**
     * Set once in onCreateView from the device clock; currYear is sent to the server and passed to
     * both statement screens.
     */
    int currYear, prevYear;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mainView = inflater.inflate(R.layout.activity_iakaun_main, container, false);
        AppVersion appVersion = new AppVersion(getActivity());
        ver = appVersion.getAppVersion();

        db = new DatabaseHandler(getActivity());
        // Shared Volley queue; requests added here are tagged with this fragment so onPause and
        // onStop can cancel them.
        queue = VolleySingleton.getInstance(getActivity()).getRequestQueue();

        Activity a = getActivity();
        // Both host activities offer a title setter but share no type for it, so each one is cast
        // separately; any other host leaves the title unchanged.
        if (a instanceof MainActivity) {
            ((MainActivity) getActivity()).setCustomActionBarTitle("EPF i-Akaun");
        } else if (a instanceof IAkaunActivity) {
            ((IAkaunActivity) getActivity()).setCustomActionBarTitle("EPF i-Akaun");
        }
        // Session class instance
        session = new SessionManager(getActivity());

        //store user's data on page load
        HashMap<String, String> user = session.getUserDetails();

        // get name
        String name = user.get("name");
        // get memberId
        memberIdStr = user.get("memberId");
        // get activityId
        activityIdStr = user.get("activityId");
        //get authToken
        authToken = user.get("authToken");

        welcometxt = (TextView) mainView.findViewById(R.id.textheadiakaun);
        Calendar c = Calendar.getInstance();
        currYear = c.get(Calendar.YEAR);
        prevYear = currYear - 1;
        // Both an activity id and a logged-in session are required; otherwise the else branch
        // swaps in the login fragment and none of the views below are bound.
        if (activityIdStr != null && session.isLoggedIn()) {
            welcometxt.setText(getResources().getString(R.string.welcomeuser) + " " + name);
            pb = (ProgressBar) mainView.findViewById(R.id.progressBarLoadCont);
            txtAccSummary = (TextView) mainView.findViewById(R.id.accSummaryTxt);
            txtLatestCont = (TextView) mainView.findViewById(R.id.latestContTxt);
            txtNoRecord = (TextView) mainView.findViewById(R.id.contNoRecord);
            noLatestTransTxt = (TextView) mainView.findViewById(R.id.noLatestTransTxt);
            contTableAccSummary = (TableLayout) mainView.findViewById(R.id.contTableAccSummary);
            latestTransTable = (TableLayout) mainView.findViewById(R.id.latestTransTable);

            subAccLabel1 = (TextView) mainView.findViewById(R.id.subAccLabel1);
            subAccLabel2 = (TextView) mainView.findViewById(R.id.subAccLabel2);
            subAccLabel3 = (TextView) mainView.findViewById(R.id.subAccLabel3);
            subAccLabel4 = (TextView) mainView.findViewById(R.id.subAccLabel4);
            totalAmountAsAtLabel = (TextView) mainView.findViewById(R.id.totalAmountAsAtLabel);
            subAccAmt1 = (TextView) mainView.findViewById(R.id.subAccAmt1);
            subAccAmt2 = (TextView) mainView.findViewById(R.id.subAccAmt2);
            subAccAmt3 = (TextView) mainView.findViewById(R.id.subAccAmt3);
            subAccAmt4 = (TextView) mainView.findViewById(R.id.subAccAmt4);
            accEmasAmt = (TextView) mainView.findViewById(R.id.accEmasAmt);
            contTableRowSubAcc1 = (TableRow) mainView.findViewById(R.id.contTableRowSubAcc1);
            contTableRowSubAcc2 = (TableRow) mainView.findViewById(R.id.contTableRowSubAcc2);
            contTableRowSubAcc3 = (TableRow) mainView.findViewById(R.id.contTableRowSubAcc3);
            contTableRowSubAcc4 = (TableRow) mainView.findViewById(R.id.contTableRowSubAcc4);
            contTableRowAccEmas = (TableRow) mainView.findViewById(R.id.contTableRowAccEmas);

            contTableRowAcc1 = (TableRow) mainView.findViewById(R.id.contTableRowAcc1);
            contTableRowAcc2 = (TableRow) mainView.findViewById(R.id.contTableRowAcc2);
            contTableRowTotalAsAt = (TableRow) mainView.findViewById(R.id.contTableRowTotalAsAt);

            txtAcc1 = (TextView) mainView.findViewById(R.id.acc1);
            txtAcc2 = (TextView) mainView.findViewById(R.id.acc2);
            txtTotalAmountAsAt = (TextView) mainView.findViewById(R.id.totalAmountAsAt);
            txtTransDate = (TextView) mainView.findViewById(R.id.transDate);
            txtContMonth = (TextView) mainView.findViewById(R.id.contMonth);
            txtLatestTransAmount = (TextView) mainView.findViewById(R.id.amount);

            // A saved row means an earlier fetch succeeded, so the summary is drawn from the
            // database with no network call, and the progress bar is hidden because nothing is
            // loading.
            List<LatestContModel> storedCont = db.getAllCont();
            if (storedCont.size() > 0) {
                pb.setVisibility(View.INVISIBLE);
                // && binds tighter than ||, so this is true when any one of month, date or amount
                // is neither empty nor the text "null". For example, month "" and date "null" with
                // a formatted amount still give true and show the latest-contribution table.
                if (!storedCont.get(0).getContMonth().equals("null") && !"".equals(storedCont.get(0).getContMonth()) || !storedCont.get(0).getDateTrans().equals("null") && !"".equals(storedCont.get(0).getDateTrans()) || !storedCont.get(0).getAmt().equals("null") && !"".equals(storedCont.get(0).getAmt())) {
                    displayContSummary(storedCont, true);
                } else {
                    displayContSummary(storedCont, false);
                }
            } else {
                // With no saved data the server is asked; the progress bar stays visible until
                // processJsonResponse hides it.
                getContTransaction(null);
            }
            Button btnProfile = (Button) mainView.findViewById(R.id.btnprofile);
            Button btnStmtCurr = (Button) mainView.findViewById(R.id.btnStatementCurr);
            Button btnStmtPrev = (Button) mainView.findViewById(R.id.btnStatementPrev);
            // Button labels follow the device year, so they change on their own when the calendar
            // year turns.
            btnStmtCurr.setText(getResources().getString(R.string.stmt) + " " + currYear);
            btnStmtPrev.setText(getResources().getString(R.string.stmt) + " " + prevYear);

            // Profile button click event
            btnProfile.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ProfileFragment profileMainFragment = new ProfileFragment();
                    FragmentTransaction ft = getFragmentManager().beginTransaction();
                    ft.replace(R.id.content_frame, profileMainFragment, "profile");
                    // Added to the back stack so Back returns to this summary.
                    ft.addToBackStack(null);
                    ft.commit();
                }
            });

            // Statement Current Year button click event
            btnStmtCurr.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Bundle args = new Bundle();
                    // The two statement buttons differ only in selectedStmt and the fragment tag;
                    // both pass currYear.
                    args.putString("selectedStmt", "current");
                    args.putInt("currYear", currYear);
                    StmtSummaryFragment fragNewSub = new StmtSummaryFragment();
                    fragNewSub.setArguments(args);
                    FragmentTransaction transaction = getFragmentManager().beginTransaction();
                    transaction.replace(R.id.content_frame, fragNewSub, "currentStmt");
                    transaction.addToBackStack(null);
                    transaction.commit();
                }
            });

            // Statement Previous Year button click event
            btnStmtPrev.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Bundle args = new Bundle();
                    args.putString("selectedStmt", "previous");
                    args.putInt("currYear", currYear);
                    StmtSummaryFragment fragNewSub = new StmtSummaryFragment();
                    fragNewSub.setArguments(args);
                    FragmentTransaction transaction = getFragmentManager().beginTransaction();
                    transaction.replace(R.id.content_frame, fragNewSub, "prevStmt");
                    transaction.addToBackStack(null);
                    transaction.commit();
                }
            });
        } else {
            LoginPostFragment fragLogin = new LoginPostFragment();
            FragmentTransaction transaction = getFragmentManager().beginTransaction();
            transaction.replace(R.id.content_frame, fragLogin);
            // Committed without addToBackStack, so Back does not bring this fragment back after
            // the login screen appears.
            transaction.commit();
        }
        // The inflated view is returned in both branches; in the logged-out branch only welcometxt
        // among the view fields is bound.
        return mainView;
    }

    /**
     * Posts the member and activity ids, the session token and the current year to the
     * contribution endpoint; the View parameter is not read, so callers pass null. A success goes
     * to processJsonResponse. Any error reports a numeric code to the host activity and then opens
     * the maintenance screen.
     */
    public void getContTransaction(View v) {
        mUrl = "https://member-portal.example/mobileapp/dogetmembercontribution";

        Map<String, String> params = new HashMap<String, String>();
        // Fixed app id and agent values identify the caller; the other values come from the
        // session and the clock.
        params.put("appid", "1");
        params.put("appagent", "android");
        params.put("aid", activityIdStr);
        params.put("mid", memberIdStr);
        params.put("t", authToken);
        params.put("y", String.valueOf(currYear));

        // Formulate the request and handle the response.
        CustomRequest jsObjRequest = new CustomRequest(Request.Method.POST,
                mUrl, params, new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject response) {
                processJsonResponse(response);
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                if (error != null) {
                    String err;
                    // In Volley NoConnectionError is a subclass of NetworkError, so it must be
                    // tested first or it would be reported as code 1. Codes: 3 no connection, 1
                    // other network error, 2 timeout, 4 server error, 5 anything else.
                    if (error instanceof NoConnectionError) {
                        err = "3";
                    } else if (error instanceof NetworkError) {
                        err = "1";
                    } else if (error instanceof TimeoutError) {
                        err = "2";
                    } else if (error instanceof ServerError) {
                        err = "4";
                    } else {
                        err = "5";
                    }

                    Log.i("err", "error :: " + error);

                    if (!err.equals("")) {
                        Activity a = getActivity();
                        if (a instanceof MainActivity) {
                            ((MainActivity) getActivity()).networkError(err, null);
                        } else if (a instanceof IAkaunActivity) {
                            ((IAkaunActivity) getActivity()).networkError(err, null);
                        }
                    }
                    // The maintenance screen opens after every error, whatever its code, and goes
                    // on the back stack.
                    FragmentMaintenance fragment = new FragmentMaintenance();
                    FragmentTransaction ft = getFragmentManager().beginTransaction();
                    ft.replace(R.id.content_frame, fragment, "maintenance");
                    ft.addToBackStack(null);
                    ft.commit();
                }
            }
        });

        // Use the cached response when available instead of hitting the network
        // The cache is keyed by URL alone, so an entry may belong to another member. It is removed
        // before the lookup, so this member's contributions are always requested.
        queue.getCache().remove(mUrl);
        if (queue.getCache().get(mUrl) != null) {
            Cache.Entry entry = queue.getCache().get(mUrl);
            String cacheResponse = null;
            try {
                cacheResponse = new String(entry.data);
                JSONObject jsonResponse = new JSONObject(cacheResponse);
                processJsonResponse(jsonResponse);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            // Set the tag on the request.
            jsObjRequest.setTag(this);
            // Keeping this response out of the URL-keyed cache stops one member's data from being
            // stored under a key that another member's request would also use.
            jsObjRequest.setShouldCache(false);
            // Add the request to the RequestQueue.
            queue.add(jsObjRequest);
        }
    }

    /**
     * Expects login, transaction and subAcc arrays and reads the first element of each array,
     * apart from subAcc, where it reads up to four. The account array is optional. Only
     * JSONException is caught around the whole body, so a parse error stops the method before
     * anything is saved or shown.
     */
    private void processJsonResponse(JSONObject response) {
        Log.d("RESPONSE", response.toString());
        // Server dates are parsed with yyyy-M-dd, which accepts a one-digit month. Transaction
        // dates are printed as dd-MM-yyyy, and contribution months as a three-letter month and the
        // year. Locale.US keeps the month names in English whatever the device language.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-M-dd", Locale.US);
        SimpleDateFormat transDateFormat = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
        SimpleDateFormat transConDateFormat = new SimpleDateFormat("MMM-yyyy", Locale.US);
        // Currency format of the ms-MY locale, applied to every balance and amount that is
        // present.
        NumberFormat formatter = NumberFormat.getCurrencyInstance(new Locale("ms", "MY"));

        LatestContModel latestContModel = new LatestContModel();
        List<LatestContModel> contList = new ArrayList<LatestContModel>();

        try {
            // Hidden before any branch, so the spinner stops whether the outcome is maintenance,
            // invalid login or data.
            pb.setVisibility(View.INVISIBLE);

            // Login status and maintenance indicator
            JSONArray jsonLoginNode = response.optJSONArray("login");
            JSONObject jsonChildLoginNode = jsonLoginNode.getJSONObject(0);
            // optString returns an empty string for an absent key and the text "null" for a JSON
            // null, which is why later checks compare against both.
            isLogin = jsonChildLoginNode.optString("status");
            connError = jsonChildLoginNode.optString("connStatus");
            //check if system maintenance
            if (connError.equals("false")) {
                FragmentMaintenance fragment = new FragmentMaintenance();
                FragmentTransaction ft = getFragmentManager().beginTransaction();
                ft.replace(R.id.content_frame, fragment, "maintenance");
                ft.addToBackStack(null);
                ft.commit();
            } else if (isLogin.equals("false")) {
                FragmentManager fm = getActivity().getSupportFragmentManager();
                InvalidLoginDialogFragment alert = new InvalidLoginDialogFragment();
                alert.show(fm, "Alert_Dialog_InvalidLogin");
            } else {
                // Main node - Transaction
                JSONArray jsonMainNode = response.optJSONArray("transaction");
                // Only the first transaction entry is read; later entries are ignored.
                JSONObject jsonChildNode = jsonMainNode.getJSONObject(0);
                transDate = jsonChildNode.optString("transdate");
                contMonth = jsonChildNode.optString("contmonth");
                transAmount = jsonChildNode.optString("transamount");
                transRefNo = jsonChildNode.optString("transrefno");
                accountBalance1 = jsonChildNode.optString("accountBalance1");
                accountBalance2 = jsonChildNode.optString("accountBalance2");
                accEmas = jsonChildNode.optString("accountBalance3").toString();
                totalAccountBalance = jsonChildNode.optString("totalAccountBalance");
                grandTotal = jsonChildNode.optString("grandTotal");
                grandTotalAsAt = jsonChildNode.optString("grandTotalAsAt");

                // Child node - Sub Account
                JSONArray jsonSubAccountNode = response.optJSONArray("subAcc");
                // Indexes above 3 match no branch, so sub-accounts after the fourth are dropped.
                if (jsonSubAccountNode.length() > 0) {
                    for (int j = 0; j < jsonSubAccountNode.length(); j++) {
                        JSONObject jsonSubAccountChildNode = jsonSubAccountNode.getJSONObject(j);
                        if (j == 0) {
                            subAcc1 = jsonSubAccountChildNode.optString("subAccDesc");
                            subAcc1Amt = jsonSubAccountChildNode.optString("subAccBal");
                            // optString does not return null here, so the working test is against
                            // the text "null", which is left unformatted.
                            if (subAcc1Amt != null) {
                                if (!subAcc1Amt.equals("null")) {
                                    subAcc1Amt = formatter.format(Double.parseDouble(subAcc1Amt));
                                }
                            }
                        } else if (j == 1) {
                            subAcc2 = jsonSubAccountChildNode.optString("subAccDesc");
                            subAcc2Amt = jsonSubAccountChildNode.optString("subAccBal");
                            if (subAcc2Amt != null) {
                                if (!subAcc2Amt.equals("null")) {
                                    subAcc2Amt = formatter.format(Double.parseDouble(subAcc2Amt));
                                }
                            }
                        } else if (j == 2) {
                            subAcc3 = jsonSubAccountChildNode.optString("subAccDesc");
                            subAcc3Amt = jsonSubAccountChildNode.optString("subAccBal");
                            if (subAcc3Amt != null) {
                                if (!subAcc3Amt.equals("null")) {
                                    subAcc3Amt = formatter.format(Double.parseDouble(subAcc3Amt));
                                }
                            }
                        } else if (j == 3) {
                            subAcc4 = jsonSubAccountChildNode.optString("subAccDesc");
                            subAcc4Amt = jsonSubAccountChildNode.optString("subAccBal");
                            if (subAcc4Amt != null) {
                                if (!subAcc4Amt.equals("null")) {
                                    subAcc4Amt = formatter.format(Double.parseDouble(subAcc4Amt));
                                }
                            }
                        }
                    }
                }

                // A missing amount keeps the raw text "null" so displayContSummary can tell that
                // no latest contribution exists.
                if (transAmount != null) {
                    if (!transAmount.equals("null") && !transAmount.equals("")) {
                        transAmount = formatter.format(Double.parseDouble(transAmount));
                    }
                }

                // Present balances get the locale's currency format, so "1500" becomes a currency
                // string for 1,500.00. An empty or "null" balance becomes the plain text "0.00"
                // with no currency symbol.
                if (!accountBalance1.equals("") && !accountBalance1.equals("null")) {
                    accountBalance1 = formatter.format(Double.parseDouble(accountBalance1));
                } else {
                    accountBalance1 = "0.00";
                }

                if (!accountBalance2.equals("") && !accountBalance2.equals("null")) {
                    accountBalance2 = formatter.format(Double.parseDouble(accountBalance2));
                } else {
                    accountBalance2 = "0.00";
                }

                if (!totalAccountBalance.equals("") && !totalAccountBalance.equals("null")) {
                    totalAccountBalance = formatter.format(Double.parseDouble(totalAccountBalance));
                } else {
                    totalAccountBalance = "0.00";
                }

                if (!grandTotal.equals("") && !grandTotal.equals("null")) {
                    grandTotal = formatter.format(Double.parseDouble(grandTotal));
                } else {
                    grandTotal = "0.00";
                }

                if (!accEmas.equals("") && !accEmas.equals("null")) {
                    accEmas = formatter.format(Double.parseDouble(accEmas));
                } else {
                    accEmas = "0.00";
                }

                // Main node - Account
                try {
                    JSONArray jsonAccountNode = response.optJSONArray("account");
                    JSONObject jsonAccountChildNode = jsonAccountNode.getJSONObject(0);
                    accountType = jsonAccountChildNode.optString("accountType");
                    effectiveDate = jsonAccountChildNode.optString("effectiveDate");
                    age55 = jsonAccountChildNode.optString("age55");
                } catch (Exception e) {
                    Log.d("EPF-i", String.valueOf(e.getLocalizedMessage()));
                }

                // A "null" date skips parsing and leaves finalTransDate at its earlier value; a
                // parse failure does the same after printing the stack trace.
                if (!transDate.equals("null")) {
                    try {
                        Date dateTrans = sdf.parse(transDate);
                        finalTransDate = transDateFormat.format(dateTrans);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }

                if (!contMonth.equals("null")) {
                    try {
                        Date dateContMonthTrans = sdf.parse(contMonth);
                        finalContMonthTransDate = transConDateFormat.format(dateContMonthTrans);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }

                // The model stores display-ready formatted strings, so the saved-data path in
                // onCreateView can show them without formatting them again.
                latestContModel.setAcc1(accountBalance1);
                latestContModel.setAcc2(accountBalance2);
                latestContModel.setTotalAmt(totalAccountBalance);
                latestContModel.setContMonth(finalContMonthTransDate);
                latestContModel.setDateTrans(finalTransDate);
                latestContModel.setAmt(transAmount);
                // Integer.parseInt throws NumberFormatException for a non-numeric member id, and
                // that exception is not caught in this method.
                latestContModel.setMemberId(Integer.parseInt(memberIdStr));
                latestContModel.setAccountType(accountType);
                latestContModel.setEffectiveDate(effectiveDate);
                latestContModel.setAge55(age55);
                latestContModel.setSubAcc1(subAcc1);
                latestContModel.setSubAcc2(subAcc2);
                latestContModel.setSubAcc3(subAcc3);
                latestContModel.setSubAcc4(subAcc4);
                latestContModel.setSubAcc1Amt(subAcc1Amt);
                latestContModel.setSubAcc2Amt(subAcc2Amt);
                latestContModel.setSubAcc3Amt(subAcc3Amt);
                latestContModel.setSubAcc4Amt(subAcc4Amt);
                latestContModel.setGrandTotal(grandTotal);
                latestContModel.setGrandTotalAsAt(grandTotalAsAt);
                latestContModel.setAccEmas(accEmas);
                Log.i("GETAGE55", "" + latestContModel.getAge55());

                // Saved before display so the next onCreateView finds a stored row and skips the
                // network request.
                db.addlatestCont(latestContModel);
                contList.add(latestContModel);

                Bundle args = new Bundle();
                args.putString("acc1", accountBalance1);
                args.putString("acc2", accountBalance2);

                // The latest-contribution table is shown only when transRefNo is not the text
                // "null"; both "null" branches pass false whatever totalAccountBalance holds. An
                // absent transrefno key yields "" and counts as present.
                if (transRefNo.equals("null") && totalAccountBalance.equals("null")) {
                    displayContSummary(contList, false);
                } else if (transRefNo.equals("null") && !totalAccountBalance.equals("null")) {
                    displayContSummary(contList, false);
                } else {
                    displayContSummary(contList, true);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Renders the first model in the list, so callers must pass a non-empty list because every
     * branch reads index 0. Every section is hidden first and then switched on as needed, so rows
     * from an earlier call do not stay visible.
     */
    public void displayContSummary(List<LatestContModel> storedCont, boolean isLatestContExist) {
        /* Contribution Summary (Text View) */
        txtAccSummary.setVisibility(View.GONE);
        /* Latest Contribution (Text View) */
        txtLatestCont.setVisibility(View.GONE);

        /* Latest Contribution (Table Layout) */
        latestTransTable.setVisibility(View.GONE);
        noLatestTransTxt.setVisibility(View.GONE);

        /* No Record (Text View) */
        txtNoRecord.setVisibility(View.GONE);

        /* Contribution Summary (Table Layout) */
        contTableRowSubAcc1.setVisibility(View.GONE);
        contTableRowSubAcc2.setVisibility(View.GONE);
        contTableRowSubAcc3.setVisibility(View.GONE);
        contTableRowSubAcc4.setVisibility(View.GONE);
        contTableRowAcc1.setVisibility(View.GONE);
        contTableRowAcc2.setVisibility(View.GONE);
        contTableRowAccEmas.setVisibility(View.GONE);
        // The grand-total row is the only row made visible without a condition.
        contTableRowTotalAsAt.setVisibility(View.VISIBLE);

        /* Populate data for sub account */
        if (!storedCont.get(0).getSubAcc1().equals("")) {
            contTableRowSubAcc1.setVisibility(View.VISIBLE);
            subAccLabel1.setText(storedCont.get(0).getSubAcc1());
            subAccAmt1.setText(storedCont.get(0).getSubAcc1Amt());
        }

        if (!storedCont.get(0).getSubAcc2().equals("")) {
            contTableRowSubAcc2.setVisibility(View.VISIBLE);
            subAccLabel2.setText(storedCont.get(0).getSubAcc2());
            subAccAmt2.setText(storedCont.get(0).getSubAcc2Amt());
        }

        if (!storedCont.get(0).getSubAcc3().equals("")) {
            contTableRowSubAcc3.setVisibility(View.VISIBLE);
            subAccLabel3.setText(storedCont.get(0).getSubAcc3());
            subAccAmt3.setText(storedCont.get(0).getSubAcc3Amt());
        }

        if (!storedCont.get(0).getSubAcc4().equals("")) {
            contTableRowSubAcc4.setVisibility(View.VISIBLE);
            subAccLabel4.setText(storedCont.get(0).getSubAcc4());
            subAccAmt4.setText(storedCont.get(0).getSubAcc4Amt());
        }

        txtTotalAmountAsAt.setText(storedCont.get(0).getGrandTotal());
        // The label joins a localized prefix with the as-at text exactly as the server sent it.
        totalAmountAsAtLabel.setText(getResources().getString(R.string.grandTotal) + " " + storedCont.get(0).getGrandTotalAsAt());

        // Age55 "Y" swaps the two account rows for the single accEmas row; any other value,
        // including null, shows acc1 and acc2. The summary heading appears in both cases.
        if (storedCont.get(0).getAge55() != null && storedCont.get(0).getAge55().equals("Y")) {
            txtAccSummary.setVisibility(View.VISIBLE);
            contTableRowAccEmas.setVisibility(View.VISIBLE);
            accEmasAmt.setText(storedCont.get(0).getAccEmas());
        } else {
            txtAccSummary.setVisibility(View.VISIBLE);
            contTableRowAcc1.setVisibility(View.VISIBLE);
            contTableRowAcc2.setVisibility(View.VISIBLE);
            txtAcc1.setText(storedCont.get(0).getAcc1());
            txtAcc2.setText(storedCont.get(0).getAcc2());
        }

        // Order matters. With no latest contribution, an amount of "null" gives the error message,
        // while any other amount gives the softer no-transaction text. Only a true flag fills the
        // table with date, month and amount.
        if (!isLatestContExist && storedCont.get(0).getAmt().equals("null")) { // No record of Latest Contribution
            txtLatestCont.setVisibility(View.VISIBLE);
            txtNoRecord.setVisibility(View.VISIBLE);
            txtNoRecord.setText(getResources().getString(R.string.latestContErr));
        } else if (!isLatestContExist && storedCont.size() > 0) {
            txtLatestCont.setVisibility(View.VISIBLE);
            noLatestTransTxt.setVisibility(View.VISIBLE);
            noLatestTransTxt.setText(getResources().getString(R.string.noLatestTran));
        } else if (isLatestContExist && storedCont.size() > 0) { // Contribution Summary exists
            txtLatestCont.setVisibility(View.VISIBLE);
            latestTransTable.setVisibility(View.VISIBLE);
            txtTransDate.setText(storedCont.get(0).getDateTrans());
            txtContMonth.setText(storedCont.get(0).getContMonth());
            txtLatestTransAmount.setText(storedCont.get(0).getAmt());
        } else {
            txtNoRecord.setVisibility(View.VISIBLE);
            txtNoRecord.setText(getResources().getString(R.string.latestContErr));
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Reports a screen view to Google Analytics under a fixed screen name each time the
        // fragment starts.
        Tracker easyTracker = EasyTracker.getInstance(getActivity());
        easyTracker.set("&cd", "i-Akaun Home Screen (Fragment)");// Name of screen
        easyTracker.send(MapBuilder.createAppView().build());
    }

    @Override
    public void onPause() {
        super.onPause();
        // Cancels in-flight requests tagged with this fragment so their callbacks do not run while
        // it is paused.
        queue.cancelAll(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Closes the handler that onCreateView opened and cancels tagged requests again, since
        // requests may have been added after onPause.
        db.close();
        queue.cancelAll(this);
    }
}
