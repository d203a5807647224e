/*
 * Loads one year's statement for the member whose session details are stored, and shows it as a
 * list of summary and transaction rows. onCreateView builds a POST with the session's ids and
 * token plus the selected year, and sends it uncached through the shared Volley queue. The success
 * listener hands the JSON to handleResponse. That method branches on the login node, then fills
 * stmtModelArr and attaches the adapter. Network failures and a false connection status both
 * replace the content frame with a maintenance fragment. Pending requests are tagged with this
 * fragment so onPause and onStop can cancel them.
 */
package com.norraren.statement;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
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
import com.norraren.iakaun.IAkaunActivity;
import com.norraren.main.AppVersion;
import com.norraren.main.CustomRequest;
import com.norraren.main.FragmentMaintenance;
import com.norraren.main.InvalidLoginDialogFragment;
import com.norraren.main.MainActivity;
import com.norraren.main.R;
import com.norraren.main.SessionManager;
import com.norraren.main.VolleySingleton;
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
 * Shows the member's statement for the year passed in the "selectedYear" argument. It drops any
 * cached response for the statement URL and posts a request that is
 * cancelled when the fragment pauses or stops.
 */
public class CurrentStmtFragment extends SherlockFragment {
	
	ListView stmtLv;
	View mainView;
	static TextView txtStmt;
	private ProgressDialog Dialog;
	/**
	 * Rows are appended in list order by handleResponse: account-summary title, balance summary,
	 * statement title, then one row per detail entry.
	 */
	ArrayList<StatementModel> stmtModelArr = new ArrayList<StatementModel>();
	SessionManager session;
	String memberIdStr, activityIdStr, authToken, selectedYear;
	private String mUrl;
	/**
	 * Used only to word the error dialog shown when the balance array is empty.
	 */
	int currYear, prevYear;
	private Date dateTrans, dateCont;
	protected String finalTransDate;
	protected String finalContDate;
	private String tDate, cDate;
	ProgressBar pb;
	RequestQueue queue;
	public List<String> runningBalance = new ArrayList<String>();
	
	@Override
	public void onCreate(Bundle savedInstanceState) {		
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {	
		// Today's date
		currYear = Calendar.getInstance().get(Calendar.YEAR);
		// With currYear Y, prevYear is Y-1, so the error text names both years.
		prevYear = currYear -1;	
		
		mainView = inflater.inflate(R.layout.fragment_stmt, container, false);
		
		stmtLv = (ListView)mainView.findViewById(R.id.stmt_listview);
		
		// Set up the ActionBar title
		final Activity activity = getActivity();
        // The fragment can live in either host activity, so each cast is guarded by its instanceof
        // check.
        if (activity instanceof MainActivity) {
        	((MainActivity)getActivity()).setCustomActionBarTitle("EPF i-Akaun");
        } else if (activity instanceof IAkaunActivity) {
        	((IAkaunActivity)getActivity()).setCustomActionBarTitle("EPF i-Akaun");
        }

        pb = (ProgressBar)mainView.findViewById(R.id.progressBarLoadCont);
	    pb.setVisibility(View.VISIBLE);
	    
	    // Get selected year
	    Bundle bundle = this.getArguments();
	    // The caller must pass a "selectedYear" argument; it goes to the server as "year" and is
	    // reused in the list title and analytics screen name.
	    selectedYear = bundle.getString("selectedYear");
	    
		session = new SessionManager(getActivity());
		session.checkLogin();
		HashMap<String, String> user = session.getUserDetails();
		memberIdStr = user.get("memberId");
		activityIdStr = user.get("activityId");
		authToken = user.get("authToken");
		
		mUrl = "https://secure.example/mobileapp/dogetstatement";
		
		// The server takes the year and the session's activity id, member id and token as form
		// fields.
		Map<String, String> params = new HashMap<String, String>();
		params.put("appid", "1");
		params.put("appagent", "android");
		params.put("aid", activityIdStr);
		params.put("mid", memberIdStr);
		params.put("t", authToken);
		params.put("year", selectedYear);
		
		// The queue is shared app-wide, which is why cancellation in onPause and onStop is scoped
		// by this fragment's tag.
		queue = VolleySingleton.getInstance(getActivity()).getRequestQueue();
		
		CustomRequest jsObjRequest = new CustomRequest(Request.Method.POST,mUrl, params, new Response.Listener<JSONObject>() {
		
		@Override
		public	void onResponse(JSONObject jsonResponse) {	
				handleResponse(jsonResponse);
			}
		}, new Response.ErrorListener() { 
		 @Override 
		 public void onErrorResponse(VolleyError error) {
			 pb.setVisibility(View.GONE);
			 String err = null;
			 
			 // NoConnectionError is a subclass of Volley's NetworkError, so it must be tested
			 // first or it would fall into the NetworkError branch; each failure type maps to a
			 // code string that the host activity's networkError receives.
			 if (error instanceof NoConnectionError) {
					err = "3";
				} else if (error instanceof TimeoutError) {
					err = "2";
				} else if (error instanceof NetworkError) {
					err = "1";
				} else if (error instanceof ServerError) {
					err = "4";
				} else {
					err = "5";
				}
			 if (err !=null) {
				 final Activity activity = getActivity();
		        if (activity instanceof MainActivity) {
		        	((MainActivity)getActivity()).networkError(err, null);
		        } else if (activity instanceof IAkaunActivity) {
		        	((IAkaunActivity)getActivity()).networkError(err, null);
		        }
			 }
			 // After the host is told of the failure, the maintenance screen replaces the content
			 // frame and is added to the back stack so Back returns here.
			 FragmentMaintenance fragment = new FragmentMaintenance();
			 	FragmentTransaction transaction = getFragmentManager().beginTransaction();
			 	transaction.replace(R.id.content_frame, fragment, "maintenance");
			 	transaction.addToBackStack(null);
			 	transaction.commit();
		 	}
		 });
		
		// The cache is looked up by URL alone, so the POST parameters play no part in the key and
		// an entry may belong to another year or member. It is removed before the lookup, so the
		// request for the selected year is always sent.
		queue.getCache().remove(mUrl);
		if (queue.getCache().get(mUrl) != null) {
			  String cacheResponse = new String(queue.getCache().get(mUrl).data);
			  
			  JSONObject jsonResponse;
			  try {
			     jsonResponse = new JSONObject(cacheResponse);
			     handleResponse(jsonResponse);
			     
			  } catch (JSONException e) {
			     e.printStackTrace();
			  }
		 } else {
				queue.getCache().remove(mUrl); 
				// The tag lets queue.cancelAll(this) drop this request without touching others on
				// the shared queue.
				jsObjRequest.setTag(this);
				// The queue keys its own cache by method and URL alone too, so the request
				// neither reads nor stores it.
				jsObjRequest.setShouldCache(false);
				queue.add(jsObjRequest);
			}
		
		return mainView;
		
	}
	
	@Override
	public void onStart() {
		super.onStart();
		
		// Get Tracker Object Here
		Tracker easyTracker = EasyTracker.getInstance(getActivity());
		
		// The screen name carries the year, so year Y is reported as "Statement Y Screen";
		// selectedYear is already set because onCreateView runs before onStart.
		easyTracker.set("&cd", "Statement " + selectedYear + " Screen");
		easyTracker.send(MapBuilder.createAppView().build());
	 }
	
	@Override
	public void onPause() {
		super.onPause();
		// Cancelling on pause means no response listener runs while the fragment is off screen;
		// onStop repeats it for the same tag.
		queue.cancelAll(this);
	}

	@Override
	public void onStop() {
		super.onStop();
		queue.cancelAll(this);
	}
	
	/**
	 * Hides the spinner, then reads the first "login" entry. connStatus "false" leads to
	 * maintenance, and status "false" shows the invalid-login dialog. Otherwise it requires a
	 * non-empty "balance" array (else an error dialog) and a statement status of "1" (else a
	 * toast). Only then does it build rows and set the list adapter. Each amount string is parsed
	 * as a double and formatted as ms-MY currency, so "1234.5" becomes a two-decimal ringgit
	 * string with grouping.
	 */
	private void handleResponse(JSONObject jsonResponse) {
		pb.setVisibility(View.GONE);
		AppVersion appVersion = new AppVersion(getActivity());
		double ver = appVersion.getAppVersion();
		
		NumberFormat formatter = NumberFormat.getCurrencyInstance(new Locale("ms", "MY"));
		
		try {
			// Parse login node
			JSONArray jsonLoginNode = jsonResponse.optJSONArray("login");
			JSONObject loginChildNode = jsonLoginNode.getJSONObject(0);
			// The connection check comes before the login check, so a response with both flags
			// false goes to maintenance, not the login dialog.
			if (loginChildNode.optString("connStatus").equals("false")) {										
				// Redirect to maintenance page
				FragmentMaintenance fragment = new FragmentMaintenance();
			 	FragmentTransaction transaction = getFragmentManager().beginTransaction();
			 	transaction.replace(R.id.content_frame, fragment, "maintenance");
			 	transaction.addToBackStack(null);
			 	transaction.commit();
		  	} else if (loginChildNode.optString("status").equals("false")) {
				
		  		// The dialog is shown through the activity's support fragment manager, not this
		  		// fragment's child manager.
		  		FragmentManager fm = getActivity().getSupportFragmentManager();
	 			InvalidLoginDialogFragment alert = new InvalidLoginDialogFragment();
	 			alert.show(fm,"Alert_Dialog_InvalidLogin");
		  		
			} else {
				
				// SimpleDateFormat for EPFI Date
				SimpleDateFormat epfiDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
		  				  				  		  		
		  		// SimpleDateFormat for Standard Date
		  		SimpleDateFormat stdFormat = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
		  		
		  		new SimpleDateFormat("yyyy-MM-dd", Locale.US);
				
				// Parse main node
				JSONArray jsonMainNode = jsonResponse.optJSONArray("statement");
				
				// First statement node
				JSONObject mainChildNode = jsonMainNode.getJSONObject(0);
				
				// Get JSON Array for balance node
				JSONArray jsonStmtBalNode = jsonResponse.optJSONArray("balance");
				// An empty balance array skips all row building and shows the error dialog at the
				// end of this method.
				int lengthJsonStmtBal = jsonStmtBalNode.length(); // length of JsonStmtBal nodes
				
				// Create first row element for list view
				StatementModel smTitleSum = new StatementModel();
				// This title row is added before the status check, but the adapter is only set
				// when the status is "1".
				smTitleSum.setTitleStmtSummary(getResources().getString(R.string.accauntSummary));
				stmtModelArr.add(smTitleSum);
				
				String miniStmt = getResources().getString(R.string.miniStmt);
							
				if (lengthJsonStmtBal > 0) {
					
					// Parse stmt balance node
					Log.i("LENGTHJSON", "length "+lengthJsonStmtBal);
					JSONObject jsonChildNode2 = jsonStmtBalNode.getJSONObject(0); // JSONObject for first node
					
					if (mainChildNode.optString("status").equals("1")) {
						
						/* Create second row element for list view */
						StatementModel smSumm = new StatementModel();
						// The summary row takes its three balances from the first balance entry
						// only.
						smSumm.setBal1(formatter.format(Double.parseDouble(jsonChildNode2.optString("accountBalance1"))));
						smSumm.setBal2(formatter.format(Double.parseDouble(jsonChildNode2.optString("accountBalance2"))));
						smSumm.setBal3(formatter.format(Double.parseDouble(jsonChildNode2.optString("accountBalance3"))));
						
						// Account details only for app version 1.5 and up
						if (ver >= 1.5) { 
							// Account type, effective date and the age55 flag are read only when
							// the installed version value is at least 1.5; at 1.4 the summary
							// keeps just the balances.
							JSONArray jsonAccountNode = jsonResponse.optJSONArray("account");
							// Get JSONArray for account nodes
							JSONObject jsonAccChildNode = jsonAccountNode.getJSONObject(0);

							// Get effective date
							String effectiveDate = jsonAccChildNode.optString("effectiveDate");
							
							String formattedEffectiveDate = "";
							// optString yields "null" for a JSON null and "" for a missing key;
							// both leave the effective date blank. A parse failure also leaves it
							// blank, since the exception is only logged.
							if (!effectiveDate.equals("null") && !effectiveDate.equals("")) {
								try {
									Date newEffectiveDate = epfiDateFormat.parse(effectiveDate); // parse from Repos DateFormat to Standard DateFormat
									formattedEffectiveDate = stdFormat.format(newEffectiveDate);
									
								} catch (ParseException e) {
									e.printStackTrace();
								}
							}
							
							smSumm.setAccountType(jsonAccChildNode.optString("accountType"));
							smSumm.setEffectiveDate(formattedEffectiveDate);
							
							// The flag is matched after trimming and upper-casing, so "y " counts.
							// The untrimmed value is stored, and the statement title switches to
							// "Akaun Emas".
							if (jsonAccChildNode.optString("age55").trim().toUpperCase().equals("Y")) {
								smSumm.setAge55(jsonAccChildNode.optString("age55"));
								miniStmt = "Akaun Emas";
							}
						}
						
						// Add second row element
						stmtModelArr.add(smSumm);

						// Create third row element for list view
						StatementModel smTitleDetails = new StatementModel();
						// Title reads as the mini-statement label, or "Akaun Emas", followed by a
						// space and the year.
						smTitleDetails.setTitleStmt(miniStmt+" "+selectedYear);
						
						// Add third row element
						stmtModelArr.add(smTitleDetails);
						
						// Get JSON Array node for details
						JSONArray jsonDetailsNode = jsonResponse.optJSONArray("details");
						int lengthJsonDetails = jsonDetailsNode.length(); // length of JsonStmtDetails nodes
						
						// The single "M" accepts one- or two-digit months. Output is "dd-MM-yyyy"
						// for transaction dates, and the US three-letter month with the year for
						// contribution months.
						SimpleDateFormat sdf = new SimpleDateFormat("yyyy-M-dd", Locale.US);
						SimpleDateFormat timeFormat = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
						SimpleDateFormat contMonthFormat = new SimpleDateFormat("MMM-yyyy", Locale.US);
						
						// Loop through all details nodes
						for (int i=0; i < lengthJsonDetails;i++) {
							
							// Initialize JSONObject for each child node
							JSONObject jsonChildNode = jsonDetailsNode.getJSONObject(i);
							
							// Create a detail row element for list view
							StatementModel smDetails = new StatementModel();
							// Reset per row so a date that is "null" or fails to parse shows as
							// null, not the previous row's value.
							finalTransDate = null;
							finalContDate = null;
							
							tDate = jsonChildNode.optString("transactionDate").toString();
							// Only the literal "null" is skipped. A missing key gives "", which
							// fails parsing and is caught, leaving the date null.
							if(!tDate.equals("null")){
								try {
									dateTrans = sdf.parse(tDate); // parse from Repos DateFormat to Standard DateFormat
									finalTransDate = timeFormat.format(dateTrans);
									
								} catch (ParseException e) {
									e.printStackTrace();
								}
							}
							
							cDate = jsonChildNode.optString("contributionMonth").toString();
							if (!cDate.equals("null")) {
								try {
									dateCont = sdf.parse(cDate); // parse from Repos DateFormat to month format
									finalContDate = contMonthFormat.format(dateCont);
									
								} catch (ParseException e) {
									e.printStackTrace();
								}
								
							}
							
							// Each detail row carries the summary's age55 value, or null when that
							// flag was not set.
							smDetails.setAge55((smSumm.getAge55() != null) ? smSumm.getAge55() : null);
							smDetails.setTransactionDescription(jsonChildNode.optString("transactionDescription").toString());
							smDetails.setTransactionDate(finalTransDate);
							smDetails.setContributionMonth(finalContDate);
							smDetails.setEmployeeCont(formatter.format(Double.parseDouble(jsonChildNode.optString("employeeCont").toString())));
							smDetails.setEmployerCont(formatter.format(Double.parseDouble(jsonChildNode.optString("employerCont").toString())));
							smDetails.setTotalContribution(formatter.format(Double.parseDouble(jsonChildNode.optString("totalContribution").toString())));
							smDetails.setTransactionAmountForAC1(formatter.format(Double.parseDouble(jsonChildNode.optString("transactionAmountForAC1").toString())));
							smDetails.setTransactionAmountForAC2(formatter.format(Double.parseDouble(jsonChildNode.optString("transactionAmountForAC2").toString())));
							smDetails.setRunningBalance(formatter.format(Double.parseDouble(jsonChildNode.optString("runningBalance").toString())));
													
							// Add element into array
							stmtModelArr.add(smDetails);
																															
						}
						
						// Assign list adapter to list view
					    StatementListAdapter statementListAdapter = new StatementListAdapter(getActivity(), stmtModelArr); // set up list adapter
					    // A new adapter is built over the whole accumulated list each time a
					    // response is handled.
					    stmtLv.setAdapter(statementListAdapter); // assign list adapter into the list view
				} else {
					// Reached when balances exist but the statement status is not "1"; no list is
					// attached in this case.
					Toast.makeText(getActivity(),
							getResources().getString(R.string.nostmt),
							Toast.LENGTH_SHORT).show();
				} 
							
				} else {
					// Reached when the balance array is empty; the message names the current and
					// previous calendar years, not the selected one.
					showStmtError(getResources().getString(R.string.stmt), getResources().getString(R.string.stmt)+" "+currYear+" "+getResources().getString(R.string.stmtErr1)+" "+prevYear+" "+getResources().getString(R.string.stmtErr1_1));
				} 
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * The dialog cannot be cancelled, so the OK button is the only way out.
	 */
	public void showStmtError(String title, String desc) {
		
		// set title dialog
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
		alertDialogBuilder.setTitle(title);
		
		// set button message
		alertDialogBuilder
			.setMessage(desc)
			.setCancelable(false)
			.setPositiveButton("OK",new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog,int which) {
					// OK opens a new IAkaunActivity through an explicit intent; this fragment's
					// activity is not finished here.
					Intent iAkaunIntent = new Intent(getActivity(), IAkaunActivity.class);
		        	getActivity().startActivity(iAkaunIntent);
				}
			  });
		
		// create alert dialog
		AlertDialog alertDialog = alertDialogBuilder.create();
		
		// show it
		alertDialog.show();
	}
	
}
