/*
 * Loads one sub-statement for a member and a year from a remote service and shows it as a list of
 * rows. The view is created with a spinner, and a Volley POST is sent that carries the session's
 * member, activity and token values and the fragment's seqNo and selectedYear arguments. The reply
 * is checked first for connection status, then for login status. Only then is it turned into list
 * models: a summary title, a dividend row, a sub-statement title and one row per transaction.
 * Network failures are passed to the host activity and the content frame is swapped for the
 * maintenance screen. The request is tagged with the fragment so that pausing or stopping cancels
 * it.
 */
package com.norraren.statement;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ProgressBar;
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
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SubStmtFragment extends SherlockFragment {
	private ProgressDialog Dialog;
	
	//Session declaration
	private SessionManager session;
	
	//Fragment arguments
	private String seqno;
	/**
	 * Taken from the arguments in onCreateView and reused in the analytics screen name in onStart.
	 */
	private String selectedYear;
	
	//Session values
	private String memberIdStr;
	private String activityIdStr;
	String authToken;
	
	private String mUrl;
	/**
	 * Rows are handed to the adapter in insertion order: summary title, dividend row,
	 * sub-statement title, then transaction rows. As a field, it survives when only the view is
	 * recreated.
	 */
	ArrayList<SubStatementModel> stmtModelArr = new ArrayList<SubStatementModel>();
	/**
	 * Visible from view creation until either listener runs; both listeners hide it.
	 */
	ProgressBar pb;
	
	//Create volley object
	RequestQueue queue;
	
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		final View v = inflater.inflate(R.layout.fragment_stmt_summary, container, false);
		
		Activity activity = this.getActivity();
		// Only these two host types get the title set; any other host keeps its own title.
		if(activity instanceof MainActivity){
			((MainActivity) getActivity()).setCustomActionBarTitle("EPF i-Akaun");
		} else if(activity instanceof IAkaunActivity){
			((IAkaunActivity) getActivity()).setCustomActionBarTitle("EPF i-Akaun");
		}
		
		// The list outlives the view, so without this, returning from the back stack would append
		// a second copy of every row.
		stmtModelArr.clear();
		
		pb = (ProgressBar) v.findViewById(R.id.progressBarLoadCont);
		pb.setVisibility(View.VISIBLE);
		
		//Initialize session class
		session = new SessionManager(getActivity());
		
		//Initialize HashMap and store authenticated user data details
		HashMap<String, String> user = session.getUserDetails();
		
		//Get values and assign to global string variable (user)
		memberIdStr = user.get("memberId");
		activityIdStr = user.get("activityId");
		authToken = user.get("authToken");
		
		// getArguments returns null if the fragment was created without a bundle, so callers must
		// supply seqNo and selectedYear here.
		Bundle bundle = getArguments();
        seqno = bundle.getString("seqNo");
        selectedYear = bundle.getString("selectedYear");
		
		mUrl = "https://api.member-portal.example/mobileapp/dogetsubstatement";
		
		// The session values, the two arguments and two fixed client fields form the request
		// parameters handed to CustomRequest.
		Map<String, String> params = new HashMap<String, String>();
        params.put("appid", "1");
        params.put("appagent","android");
        params.put("aid", activityIdStr);
        params.put("mid", memberIdStr);
        params.put("t", authToken);
        params.put("year", selectedYear);
        params.put("seqno", seqno);

        // Create the Volley request queue
        queue = VolleySingleton.getInstance(this.getActivity()).getRequestQueue();

        // Volley delivers both callbacks on the main thread, so they update views and fragments
        // directly.
        CustomRequest jsObjRequest = new CustomRequest(
                Request.Method.POST, mUrl, params,
                new Response.Listener<JSONObject>() {
                    // These are shared by every iteration of the details loop below; the two final
                    // strings are reset to null for each row before parsing.
                    private Date dateTrans;
					private String finalTransDate;
					private Date dateCont;
					private String finalContDate;
					private String tDate;
					private String cDate;
                    		
					@Override
                    public void onResponse(JSONObject jsonResponse) {
                        pb.setVisibility(View.GONE);
                        
                        // Every amount is formatted with this Malaysian currency formatter, so the
                        // server's plain numbers become localized money strings.
                        NumberFormat formatter = NumberFormat.getCurrencyInstance(new Locale("ms", "MY"));

                        try {
                            // The reply must contain a non-empty login array; only its first
                            // element decides which branch is taken.
                            JSONArray jsonLoginNode = jsonResponse.optJSONArray("login");  
                            JSONObject loginChildNode = jsonLoginNode.getJSONObject(0);
                            
                            // Connection status is checked before login status, so an unavailable
                            // service shows maintenance even when the credentials would also be
                            // rejected.
                            if (loginChildNode.optString("connStatus").equals("false")) {
                            	
                            	FragmentMaintenance fragment = new FragmentMaintenance();
		    			    	// The maintenance screen replaces the content frame and goes on
		    			    	// the back stack, so Back returns to the previous screen.
		    			    	FragmentTransaction ft = getFragmentManager().beginTransaction();
		    			    	ft.replace(R.id.content_frame, fragment, "maintenance");
		    			    	ft.addToBackStack(null);
		    			    	ft.commit();
                            } else {
                            
                            // A rejected login shows the invalid-login dialog instead of the list,
                            // and no rows are added.
                            if ((loginChildNode.optString("status").toString()).equals("false")){
                                
                            	FragmentManager fm = SubStmtFragment.this.getActivity().getSupportFragmentManager();
		    					InvalidLoginDialogFragment alert = new InvalidLoginDialogFragment();
		    					alert.show(fm, "Alert_Dialog_InvalidLogin");
		    					
                    		} else {
                        
	                            // store Dividend Title in stmtModelArr
	                            SubStatementModel ssmDivTitle = new SubStatementModel();
	                            // The first row is only a title, taken from a string resource
	                            // rather than from the reply.
	                            ssmDivTitle.setDividendTitle(getResources().getString(R.string.accauntSummary));
	                            stmtModelArr.add(ssmDivTitle);
	                            
	                            JSONArray jsonDividendNode = jsonResponse.optJSONArray("dividend");  
	                            // Only the first dividend entry is read; any further entries are
	                            // ignored.
	                            JSONObject jsonDivChildNode = jsonDividendNode.getJSONObject(0);  
	                                
	                            // Storing the dividend values
	                            SubStatementModel ssmDiv = new SubStatementModel();
	                            
	                            // Double.parseDouble throws NumberFormatException on an empty or
	                            // non-numeric amount, and the JSONException handler below does not
	                            // catch that.
	                            String amount = formatter.format(Double.parseDouble(jsonDivChildNode.optString("amount").toString()));
	                            ssmDiv.setDividendAmount(amount);
	                            
	                            String totalBalanceStr = formatter.format(Double.parseDouble(jsonDivChildNode.optString("totalBalance").toString()));
	                            ssmDiv.setTotalBalance(totalBalanceStr);
	                            
	                            stmtModelArr.add(ssmDiv);
	                            
	                            // Only the first sub-statement entry's title is used, and it
	                            // becomes the third row.
	                            JSONArray jsonSubStmtNode = jsonResponse.optJSONArray("substatement");  
	                            JSONObject jsonSubChildNode = jsonSubStmtNode.getJSONObject(0);  
	    
	                            SubStatementModel smTitleSum = new SubStatementModel();
	                            String title = jsonSubChildNode.optString("title").toString();
	                            smTitleSum.setSubStmtTitle(title);
	                            stmtModelArr.add(smTitleSum);
	    
	                            JSONArray jsonDetailsNode = jsonResponse.optJSONArray("details");  
	                            int lengthJsonDetails = jsonDetailsNode.length();
	                            // With no details, a toast is shown, but the adapter is still set
	                            // below, so the three header rows still appear.
	                            if (lengthJsonDetails > 0){
	                                for(int j=0;j<lengthJsonDetails;j++){
	                                    JSONObject jsonChildNode = jsonDetailsNode.getJSONObject(j);  
	    
	                                    SubStatementModel sm = new SubStatementModel();
	                                    String transDesc = jsonChildNode.optString("trxDescription").toString();
	                                    sm.setTransDesc(transDesc);
	                                    
	                                    // The single-letter month field accepts both "2013-3-05"
	                                    // and "2013-03-05"; the first parses and is reformatted to
	                                    // "05-03-2013".
	                                    final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-M-dd", Locale.US);
	                                    tDate = jsonChildNode.optString("trxDate").toString();
	                                    finalTransDate = null;
	                                    // optString turns a JSON null into the text "null", so
	                                    // that case is skipped and the date stays null; a missing
	                                    // key gives an empty string, which fails parsing and also
	                                    // leaves null.
	                                    if (!tDate.equals("null")) {
	                                        try {
	    
	                                            dateTrans = sdf.parse(tDate);
	                                            SimpleDateFormat timeFormat = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
	                                            finalTransDate = timeFormat.format(dateTrans);
	    
	    
	                                        } catch (ParseException e) {
	    
	                                            e.printStackTrace();
	                                        }
	                                    }
	                                    sm.setTransDate(finalTransDate);
	                                    
	                                    // Contribution months use the same input pattern but are
	                                    // shown as month and year, e.g. "2013-3-01" becomes
	                                    // "Mar-2013".
	                                    cDate = jsonChildNode.optString("contributionPaymentMonth").toString();
	                                    finalContDate = null;
	                                    
	                                    if (!cDate.equals("null")) {
	                                        try {
	    
	                                            dateCont = sdf.parse(cDate);
	                                            SimpleDateFormat timeFormat = new SimpleDateFormat("MMM-yyyy", Locale.US);
	                                            finalContDate = timeFormat.format(dateCont);
	    
	    
	                                        } catch (ParseException e) {
	    
	                                            e.printStackTrace();
	                                        }
	                                    }
	                                    sm.setContDueMonth(finalContDate);
	                                    
	                                    String amountS = formatter.format(Double.parseDouble(jsonChildNode.optString("amount").toString()));
	                                    sm.setAmount(amountS);
	                                    
	                                    // The running balance comes from the server for each row;
	                                    // nothing is summed on the client.
	                                    String balanceStr = formatter.format(Double.parseDouble(jsonChildNode.optString("runningBalance").toString()));
	                                    sm.setBalance(balanceStr);
	    
	                                    stmtModelArr.add(sm);
	                                }
	                            }else{
	                            	Toast.makeText(getActivity(), "No statement found", Toast.LENGTH_SHORT).show();
	                            }
	                            // The adapter is built only after every row has been added. The
	                            // view comes from the inflated layout captured as final in
	                            // onCreateView.
	                            ListView stmtLv = (ListView) v.findViewById(R.id.stmt_listview);
	                            SubStatementListAdapter subStatementListAdapter = new SubStatementListAdapter(getActivity(), stmtModelArr);
	                            stmtLv.setAdapter(subStatementListAdapter);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        // The empty-string concatenation makes a null message appear as the text
                        // "null" instead of failing.
                        Toast.makeText(getActivity(), e.getMessage() + "", Toast.LENGTH_LONG).show();
                    }

                }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {

            	String err = null;
                pb.setVisibility(View.GONE);
 
                // In Volley, NoConnectionError is a subclass of NetworkError, so it must be tested
                // first or it would get the network code. Each error type maps to its own code
                // string for the host's networkError handler.
                if(volleyError instanceof NoConnectionError) {
                	err = "3";
                } else if(volleyError instanceof NetworkError) {
                	err = "1";
                } else if(volleyError instanceof TimeoutError) {
                	err = "2";
                } else if(volleyError instanceof ServerError) {
                	err = "4";
                } else {
                	err = "5";
                }
                
                // Every branch above assigns a code, so the host is notified whenever it is one of
                // the two known activity types.
                if(err != null){
                	Activity activity = SubStmtFragment.this.getActivity();
                	if(activity instanceof MainActivity){
                		((MainActivity) SubStmtFragment.this.getActivity()).networkError(err, null);
                	} else if(activity instanceof IAkaunActivity){
                		((IAkaunActivity) SubStmtFragment.this.getActivity()).networkError(err, null);
                	}
                }
                
                // The maintenance screen is shown after every failure, whether or not the host
                // handled the code.
                FragmentMaintenance fragment = new FragmentMaintenance();
		    	FragmentTransaction ft = getFragmentManager().beginTransaction();
		    	ft.replace(R.id.content_frame, fragment, "maintenance");
		    	ft.addToBackStack(null);
		    	ft.commit();
            }
        });

        // The tag links the request to this fragment, so cancelAll(this) in onPause and onStop can
        // drop it. A cancelled request delivers no callback, so no listener runs against a
        // fragment that has left the screen.
        jsObjRequest.setTag(this);

        // Adding request to the queue
        queue.add(jsObjRequest);
		
		return v;

	}
	
	/**
	 * onCreateView has already run, so seqno and selectedYear are set when the screen name is
	 * built.
	 */
	public void onStart() {
        super.onStart();
        Tracker easyTracker = EasyTracker.getInstance(getActivity());
        // The screen name parameter is built from the arguments; for example, seqNo "2" and year
        // "2013" give "Sub Statement 2 2013 Screen".
        easyTracker.set("&cd", "Sub Statement "+seqno+" "+selectedYear+" Screen");
        easyTracker.send(MapBuilder.createAppView().build());
        
    }
	
	public void onPause(){
		super.onPause();
		// If the fragment pauses before the reply arrives, the list is never filled, and a new
		// onCreateView is needed to send the request again.
		queue.cancelAll(this);
	}  
	
	public void onStop(){
		super.onStop();
		// Cancelling here as well covers a stop that was not preceded by a cancel in onPause.
		queue.cancelAll(this);
	}  

		
}
