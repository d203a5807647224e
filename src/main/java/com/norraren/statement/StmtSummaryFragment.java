/*
 * Shows a member's statement summary for one year. When the view is built, it reads the member,
 * activity and token values from the session and posts them with the chosen year to the summary
 * service through the shared Volley queue. The JSON reply goes to handleResponse, which checks the
 * login, statement, suppress, account, dividend and substatement nodes in that order. Each reply
 * ends in one of four ways: a maintenance screen, an invalid-login dialog, an error alert, or rows
 * in stmtModelArr shown through StmtSummaryAdapter. Tapping a row opens a detail fragment for the
 * year, and requests tagged with the fragment are cancelled when it pauses or stops.
 */
package com.norraren.statement;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.actionbarsherlock.app.SherlockFragment;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.norraren.iakaun.DatabaseHandler;
import com.norraren.iakaun.IAkaunActivity;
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
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StmtSummaryFragment extends SherlockFragment {
	
	/**
	 * Filled from SessionManager.getUserDetails in onCreateView and sent as the aid, mid and t
	 * request parameters.
	 */
	String memberIdStr, activityIdStr, authToken;
	/**
	 * currYear comes from the fragment arguments and prevYear is one less. selectedYear is
	 * whichever of the two is used for the request, the row titles and the arguments passed to the
	 * detail screens.
	 */
	private int currYear,prevYear,selectedYear;
	ListView stmtLv;
	DatabaseHandler db;
	SessionManager session;
	RequestQueue queue;
	ProgressBar pb;
	/**
	 * Rows in display order: dividend title at 0, dividend figures at 1, statement title at 2,
	 * then one row per substatement from 3. The click handler depends on these positions. As a
	 * field it outlives a single view, so it is cleared before each load.
	 */
	ArrayList<StatementModel> stmtModelArr = new ArrayList<StatementModel>();
	private String selectedStmt = null, mUrl;
	private String supressDesc;
	/**
	 * Holds at most five substatement sequence numbers. Index i feeds a tap on list position i +
	 * 3, so a sixth substatement still gets a row but has no entry here.
	 */
	private String[] seqNoArr = new String[5];
	/**
	 * Taken from the suppress node; when true the list is not built and the server's description
	 * is shown in an alert instead.
	 */
	private boolean supressStatus = false;
	
    @Override
    public void onCreate(Bundle savedInstanceState) 
    {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) 
    {
        View mainView = inflater.inflate(R.layout.fragment_stmt_summary, container, false);
        stmtLv = (ListView) mainView.findViewById(R.id.stmt_listview);
        db = new DatabaseHandler(getActivity());
        
        Activity activity = getActivity();
        if (activity instanceof MainActivity) {
        	((MainActivity) getActivity()).setCustomActionBarTitle("EPF i-Akaun");
        } else if (activity instanceof IAkaunActivity) {
        	((IAkaunActivity) getActivity()).setCustomActionBarTitle("EPF i-Akaun");
        }
        
        Bundle bundle = this.getArguments();
        if(bundle!=null)
        {
        	currYear = bundle.getInt("currYear");
        	prevYear = currYear - 1;
        	selectedStmt = bundle.getString("selectedStmt");
        	// Any value other than "current" selects the previous year, e.g. currYear N with
        	// "previous" requests year N - 1.
        	if(selectedStmt.equals("current"))
        		selectedYear = currYear;
        	else
        		selectedYear = prevYear;
        }
        else
        {
        	selectedYear = prevYear;
        }
        
        // Without this, returning to the fragment would rebuild the view and append a second copy
        // of every row to the list kept from before.
        stmtModelArr.clear();
    	
    	pb = (ProgressBar)mainView.findViewById(R.id.progressBarLoadCont);
		pb.setVisibility(View.VISIBLE);
    	session = new SessionManager(getActivity());
    	// The login check runs before the stored user details are read, since those details are
    	// what authenticate the request.
    	session.checkLogin();
    	HashMap<String, String> user = session.getUserDetails();
    	this.memberIdStr = user.get("memberId");
    	this.activityIdStr = user.get("activityId");
    	this.authToken = user.get("authToken");
    	
    	mUrl = "https://secure.mobile-service.example/mobileapp/dogetstmtsummary";
		queue = VolleySingleton.getInstance(getActivity()).getRequestQueue();
    	
		// All values are sent as POST form parameters; the year goes as its decimal string.
		Map<String, String> params = new HashMap<String, String>();
		params.put("appid", "1");
		params.put("appagent", "android");
		params.put("aid", activityIdStr);
		params.put("mid", memberIdStr);
		params.put("t", authToken);
		params.put("year", ""+selectedYear);
		
    	CustomRequest jsObjRequest = new CustomRequest(Request.Method.POST, mUrl, params,
		         new Response.Listener<JSONObject>() {
			 
		     @Override
		     public void onResponse(JSONObject jsonResponse) {
		    	 handleResponse(jsonResponse);
		     }
		 }, new Response.ErrorListener() {
			 
		     @Override
		     public void onErrorResponse(VolleyError error) {
		    	 pb.setVisibility(View.GONE);
		    	 
		    	 String err = null;
		  		// NoConnectionError is tested before NetworkError because in Volley
		  		// NoConnectionError extends NetworkError. Swapping the tests would report every
		  		// connection failure as "1". The code is passed unchanged to the host activity's
		  		// networkError.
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
		  		
		  		if (err != null) {
		  			Activity activity = getActivity();
					if (activity instanceof MainActivity) {
						((MainActivity) getActivity()).networkError(err, null);
					} else if (activity instanceof IAkaunActivity) {
						((IAkaunActivity) getActivity()).networkError(err, null);
					}
		  		}
		  		
		  		// After the error is reported the fragment is replaced by the maintenance screen.
		  		// It is added to the back stack, so Back returns here.
		  		FragmentMaintenance fragment = new FragmentMaintenance();
				FragmentTransaction transaction = getFragmentManager().beginTransaction();
				transaction.replace(R.id.content_frame, fragment, "maintenance");
				transaction.addToBackStack(null); 
				transaction.commit();
		     }
		 });

	     // Getting volley's cache
	     // The cache is keyed by URL alone, so an entry may belong to the other year or another
	     // member. It is removed before the lookup, so the selected year is always requested.
	     queue.getCache().remove(mUrl);
	     if (queue.getCache().get(mUrl) != null) {
	        String cacheResponse = new String(queue.getCache().get(mUrl).data);
	        try {
				JSONObject jsonResponse = new JSONObject(cacheResponse);
				handleResponse(jsonResponse);
			} catch (JSONException e) {
				e.printStackTrace();
			}
	     } else {
	        // Adding the request to the RequestQueue
	    	jsObjRequest.setTag(this);
	        jsObjRequest.setShouldCache(false);
	        queue.add(jsObjRequest);
	     }
	     
        return mainView;
    }
    
	@Override
	public void onStart() 
	{
		super.onStart();
		
		// An app-view hit for this screen is sent each time the fragment starts, including each
		// return to it.
		Tracker easyTracker = EasyTracker.getInstance(getActivity());
		easyTracker.set("&cd", "Main Statement Screen");
		easyTracker.send(MapBuilder.createAppView().build());
	}
	
	@Override
	public void onPause() {
		super.onPause();		
		// Cancelled Volley requests deliver no callback, so a reply arriving after the pause will
		// not run handleResponse or the error listener.
		queue.cancelAll(this);
	}
	
	@Override
	public void onStop() {
		super.onStop();
		queue.cancelAll(this);
	}
	
	/**
	 * Walks the reply node by node; each node's outcome decides whether the next one is read at
	 * all. Only the first element of each node array is consulted, except for substatement, which
	 * is read in full.
	 */
	private void handleResponse(JSONObject jsonResponse) {
		pb.setVisibility(View.GONE);
		Log.i("STMTSUMMARY", ""+jsonResponse);
		// Amounts are formatted by the ms-MY currency rules, so a raw value such as 1234.5 is
		// shown with that locale's currency symbol, grouping and two decimals.
		NumberFormat formatter = NumberFormat.getCurrencyInstance(new Locale("ms", "MY"));
		
		
		try {			
			// get login node
			JSONArray jsonLoginNode = jsonResponse.optJSONArray("login");
			JSONObject loginChildNode = jsonLoginNode.getJSONObject(0);
			
			// The strings are compared, so only a literal "false" leads to maintenance; a missing
			// connStatus becomes "" and falls through.
			if(loginChildNode.optString("connStatus").equals("false"))
			{
				FragmentMaintenance fragment = new FragmentMaintenance();
				FragmentTransaction transaction = getFragmentManager().beginTransaction();
				transaction.replace(R.id.content_frame, fragment, "maintenance");
				transaction.addToBackStack(null); 
				transaction.commit();
			}
			else
			{
				if(loginChildNode.optString("status").equals("false"))
				{
					// A failed login status shows the invalid-login dialog, and nothing else in
					// the reply is read.
					FragmentManager fm = getActivity().getSupportFragmentManager();
	        	    InvalidLoginDialogFragment alert = new InvalidLoginDialogFragment();
	        	    alert.show(fm, "Alert_Dialog_InvalidLogin");
				}
				else
				{
		    		// get statement node
					JSONArray jsonStmtNode = jsonResponse.optJSONArray("statement");
					JSONObject stmtChildNode = jsonStmtNode.getJSONObject(0);
					
					// A statement status of "0" stops processing. Only errcode MBM2015 raises an
					// alert, whose text names both the current and previous year. Any other
					// errcode leaves just the hidden progress bar.
					if(stmtChildNode.optString("status").equals("0"))
					{
						if(stmtChildNode.optString("errcode").equals("MBM2015")){
							showStmtError(getResources().getString(R.string.stmt), 
									getResources().getString(R.string.stmt)+" "+currYear+" "+getResources().getString(R.string.stmtErr1)+" "+prevYear+" "+getResources().getString(R.string.stmtErr1_1));
						}
					}
					else
					{
						// get supress node
						JSONArray jsonSuppressNode = jsonResponse.optJSONArray("suppress");
						JSONObject jsonChildNode = jsonSuppressNode.getJSONObject(0);
						// optBoolean returns false when status is missing, so an absent value
						// leads to the list being built.
						this.supressStatus = jsonChildNode.optBoolean("status");
						
						if(supressStatus == false)
						{
							// get account node
							JSONArray jsonStmtAccNode = jsonResponse.optJSONArray("account");
							JSONObject jsonAccChildNode = jsonStmtAccNode.getJSONObject(0);
							Log.i("AGE55", ""+jsonAccChildNode);
							
						    /*
						     * ---------------------------------------------------------------
						     * --- DIVIDEND -----------------------------------------------
						     */
	
						    // get dividend node
							JSONArray jsonStmtDivNode = jsonResponse.optJSONArray("dividend");
							jsonStmtDivNode.length();
							// Row 0 is a title-only model, and row 1 holds the dividend figures.
							StatementModel smTitleDiv = new StatementModel();
							smTitleDiv.setTitleDividend(getResources().getString(R.string.divYear)+" "+selectedYear);
							stmtModelArr.add(smTitleDiv);
							JSONObject jsonDivChildNode = jsonStmtDivNode.getJSONObject(0);
							
							StatementModel smDiv = new StatementModel();
							String miniStmt = getResources().getString(R.string.miniStmt);
							
							// The value is trimmed and upper-cased, so "y" also switches the
							// statement title to "Akaun Emas".
							if(!jsonAccChildNode.optString("age55").toString().trim().equals("")) {
								smDiv.setAge55(jsonAccChildNode.optString("age55").trim().toUpperCase());
								if (smDiv.getAge55().equals("Y")) {
									miniStmt = "Akaun Emas";
								}
							}
							
							// An empty amount leaves that model field unset. A non-empty one is
							// parsed as a double and then formatted, e.g. "100" becomes the
							// locale's currency text for 100.00.
							if(!jsonDivChildNode.optString("totalDividendPaidAC1").trim().toString().equals("") )
								smDiv.setTotaldiv1(formatter.format(Double.parseDouble(jsonDivChildNode.optString("totalDividendPaidAC1").toString()))+"");
							if(!jsonDivChildNode.optString("totalDividendPaidAC2").trim().toString().equals("") )
								smDiv.setTotaldiv2(formatter.format(Double.parseDouble(jsonDivChildNode.optString("totalDividendPaidAC2").toString()))+"");
							if(!jsonDivChildNode.optString("totalDividendPaidAC3").trim().toString().equals("") )
								smDiv.setTotaldivpaid(formatter.format(Double.parseDouble(jsonDivChildNode.optString("totalDividendPaidAC3").toString()))+"");
							
							JSONArray jsonSubAge55DivNode = jsonResponse.optJSONArray("age55Dividend");
							JSONObject jsonSubAge55DivChildNode = jsonSubAge55DivNode.getJSONObject(0);
							// The age-55 dividend and its display indicator come from a separate
							// age55Dividend node and go into the same row-1 model.
							if(!jsonSubAge55DivChildNode.optString("dividendAccount55").trim().toString().equals("") )
								smDiv.setAge55Dividend(formatter.format(Double.parseDouble(jsonSubAge55DivChildNode.optString("dividendAccount55").toString()))+"");
							if(!jsonSubAge55DivChildNode.optString("displayDivIndicator").trim().toString().equals("") )
								smDiv.setAge55DividendDisplayIndicator(jsonSubAge55DivChildNode.optString("displayDivIndicator").toString());
							
							stmtModelArr.add(smDiv);
							StatementModel smTitleStmt = new StatementModel();
							// Row 2 is the statement title, using either the miniStmt resource
							// text or "Akaun Emas" followed by the year.
							smTitleStmt.setTitleBtnStmt(miniStmt+" "+selectedYear);
							stmtModelArr.add(smTitleStmt);
							
						    /*
						     * ---------------------------------------------------------------
						     * --- SUBSTATEMENT -----------------------------------------------
						     */
							
							JSONArray jsonSubStmtNode = jsonResponse.optJSONArray("substatement");
							// Each substatement adds one row from position 3 onwards. Only the
							// first five sequence numbers are remembered, for the click handler.
							int lengthJsonSubStmt = jsonSubStmtNode.length();
							if(lengthJsonSubStmt > 0)
							{
								for(int num=0;num<lengthJsonSubStmt;num++)
								{
									StatementModel smSubStmt = new StatementModel();
									JSONObject jsonSubStmtChildNode = jsonSubStmtNode.getJSONObject(num);
									smSubStmt.setSubAccSeqNo(jsonSubStmtChildNode.optString("subAccSeqNo").trim().toString());
									smSubStmt.setSubAccSeqDesc(jsonSubStmtChildNode.optString("subAccSeqDesc").trim().toString());
									if (num < seqNoArr.length)
										seqNoArr[num] = jsonSubStmtChildNode.optString("subAccSeqNo").trim().toString();
									stmtModelArr.add(smSubStmt);
								}
							}
							
							// The adapter is attached only after every row has been added, so it
							// sees the full list at once.
							StmtSummaryAdapter stmtSummAdapter = new StmtSummaryAdapter(getActivity(), stmtModelArr);
							stmtLv.setAdapter(stmtSummAdapter);
							
							stmtLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			
									@Override
									public void onItemClick(AdapterView<?> parent, View view, int position, long id) {														
										
										CurrentStmtFragment fragStmt;
										Bundle args = new Bundle();
										// Every detail screen receives the year as a string;
										// substatement screens also receive their sequence number.
										args.putString("selectedYear", ""+selectedYear);
										FragmentTransaction transaction = getFragmentManager().beginTransaction();
										
										// Position 2 opens the statement for the year, and
										// positions 3 to 7 open substatements 1 to 5. Taps on rows
										// 0 and 1 or beyond row 7 fall through with no transaction
										// committed.
										switch (position) {
											case 2:
												fragStmt = new CurrentStmtFragment();
												fragStmt.setArguments(args);
												transaction.replace(R.id.content_frame, fragStmt);
												transaction.addToBackStack(null); 
												transaction.commit();
												break;
												
											case 3:
												SubStmtFragment fragSubStmt1 = new SubStmtFragment();
												args.putString("seqNo", seqNoArr[0]);
												fragSubStmt1.setArguments(args);
												transaction.replace(R.id.content_frame, fragSubStmt1);
												transaction.addToBackStack(null); 
												transaction.commit();
												break;
												
											case 4:
												SubStmtFragment fragSubStmt2 = new SubStmtFragment();
												args.putString("seqNo", seqNoArr[1]);
												fragSubStmt2.setArguments(args);
												transaction.replace(R.id.content_frame, fragSubStmt2);
												transaction.addToBackStack(null); 
												transaction.commit();
												break;
												
											case 5:
												SubStmtFragment fragSubStmt3 = new SubStmtFragment();
												args.putString("seqNo", seqNoArr[2]);
												fragSubStmt3.setArguments(args);
												transaction.replace(R.id.content_frame, fragSubStmt3);
												transaction.addToBackStack(null); 
												transaction.commit();
												break;
												
											case 6:
												SubStmtFragment fragSubStmt4 = new SubStmtFragment();
												args.putString("seqNo", seqNoArr[3]);
												fragSubStmt4.setArguments(args);
												transaction.replace(R.id.content_frame, fragSubStmt4);
												transaction.addToBackStack(null); 
												transaction.commit();
												break;
												
											case 7:
												SubStmtFragment fragSubStmt5 = new SubStmtFragment();
												args.putString("seqNo", seqNoArr[4]);
												fragSubStmt5.setArguments(args);
												transaction.replace(R.id.content_frame, fragSubStmt5);
												transaction.addToBackStack(null); 
												transaction.commit();
												break;
										}							
								}
							});
						}
						else
						{
							// When suppressed, the server's own description is the alert text.
							supressDesc = jsonChildNode.optString("description").toString();
							showStmtError(getResources().getString(R.string.stmt), supressDesc);
						}
						
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		} // end TRY CATCH
		
	} // end handleResponse()
	
	/**
	 * The alert cannot be cancelled, so its only exit is OK, which starts IAkaunActivity. Both the
	 * statement-error path and the suppressed path end here.
	 */
	public void showStmtError(String title, String desc) {
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
        alertDialogBuilder.setTitle(title);
        alertDialogBuilder.setMessage(desc)
				.setCancelable(false)
				.setPositiveButton("OK",new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog,int id) {
						Intent iAkaunIntent = new Intent(getActivity(), IAkaunActivity.class);
						getActivity().startActivity(iAkaunIntent);
					}
				});

		AlertDialog alertDialog = alertDialogBuilder.create();
		alertDialog.show();
	}
    
}
