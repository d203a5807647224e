/*
 * Works out an investment amount from an account balance and an age, using per-age basic saving
 * rates kept in the local database and loaded from a web service. onCreateView reads the stored
 * rates; when none exist, or the first row is more than 30 days old, it calls
 * getBasicSavingRateFromMyEPF, which uses the Volley cache entry if one exists and otherwise
 * queues a GET request. handleResponse turns each JSON key into an age and its value into a rate
 * and stores them with today's date. The button handler checks the input, looks up the rate for
 * the chosen age and shows the result in a dialog.
 */
package com.norraren.calculator;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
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
import com.norraren.iakaun.DatabaseHandler;
import com.norraren.main.CustomRequest;
import com.norraren.main.R;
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

import org.json.JSONException;
import org.json.JSONObject;

public class InvestCalcFragment extends SherlockFragment{
	
	int[] basicSavingRate;
	List<BasicSavingRate> bsrList;
	DatabaseHandler db;
	private ProgressDialog pDialog;
	RequestQueue queue;
	/**
	 * URL used both for the request and as the key for cache lookup and removal.
	 */
	private String mUrl;
	/**
	 * Set only when stored rates have expired; getBasicSavingRateFromMyEPF reads it and resets it
	 * to false.
	 */
	private boolean forceRefresh;
	
	/**
	 * Pattern for each row's created date, used both when rows are written and when their age is
	 * checked.
	 */
	SimpleDateFormat sdf = new SimpleDateFormat(
			"dd-MM-yyyy");
	
	@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
		
		// Shared request queue; requests tagged with this fragment are cancelled in onPause and
		// onStop.
		queue = VolleySingleton.getInstance(getActivity()).getRequestQueue();
		
		View v = inflater.inflate(R.layout.activity_calc_invest, container, false);
		
		db = new DatabaseHandler(getActivity());
		
		bsrList = db.getAllBasicSavingRate();
		
		// The first row's created date stands for all rows, since handleResponse gives every row
		// of a load the same date.
		if(bsrList.size()>0){
			
			String createdDateStr = bsrList.get(0).getCreatedDate();
			
			//make sure information is still valid within a month first
			Date dateCreated;
			try {
				dateCreated = sdf.parse(createdDateStr);
				Calendar expiredDate = Calendar.getInstance();
				expiredDate.setTime(dateCreated);
				// The date is parsed at midnight, so rows created on day D expire once the current
				// time passes midnight of D plus 30 days.
				expiredDate.add(Calendar.DATE, 30); //expiry 30 days
				
				Date curDate = new Date();
				Calendar currenDate = Calendar.getInstance();
				currenDate.setTime(curDate);
				
				if(currenDate.after(expiredDate)){
					// Old rows are removed before the reload so that new rows are not mixed with
					// expired ones.
					db.deleteBasicSavingRate();
					forceRefresh = true;
					getBasicSavingRateFromMyEPF();
				}
				
				// Picks up rows that handleResponse has already stored, as it does straight away
				// when the response comes from the cache.
				bsrList = db.getAllBasicSavingRate();
			
			} catch (ParseException e) {
				// An unparsable created date leaves the stored rows in use and triggers no reload.
				e.printStackTrace();
			}
			
		}else{
			
			// No rates are stored yet, so they are loaded without any expiry check.
			getBasicSavingRateFromMyEPF();
			
			bsrList = db.getAllBasicSavingRate();
			
		}
		
		final Button kiraBtn = (Button) v.findViewById(R.id.btnKira);
		final EditText acc1Amount = (EditText) v.findViewById(R.id.editAccBal);
		final Spinner ageSpinner = (Spinner) v.findViewById(R.id.spinnerAge);
		TextView labelDisclaimer = (TextView) v.findViewById(R.id.textDisclaimer);
		TextView labelNote = (TextView) v.findViewById(R.id.textNote);
		
        labelDisclaimer.setText(R.string.calcInvestDisclaimer);
        labelNote.setText(R.string.calcInvestNote);
        
        // Spinner Drop down elements
		List<String> list = new ArrayList<String>();
		// Position 0 holds the prompt text, followed by the ages 18 to 54, 37 entries in all.
		list.add(getResources().getString(R.string.age));
		for (int i=18; i<55; i++) {
			list.add(i+"");
		}
		
		Bundle bundle = this.getArguments();
		// An "acc1" argument, when given, prefills the balance field.
		if(bundle != null){
	    	String acc1 = bundle.getString("acc1");
	    	acc1Amount.setText(acc1);
		}
		
		// Creating adapter for spinner
		ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(getActivity(),
				android.R.layout.simple_spinner_item, list);
		// Drop down layout style - list view with radio button
		dataAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		// attaching data adapter to spinner
		ageSpinner.setAdapter(dataAdapter);
        
        kiraBtn.setOnClickListener(new View.OnClickListener() {

    		@Override
    		public void onClick(View view) {

    			final Locale my = new Locale("ms", "MY");
    			final NumberFormat formatter = NumberFormat.getCurrencyInstance(my);
    			
    			// Rejects an empty balance or the prompt entry still being selected, so the age
    			// parse below only ever sees a number.
    			if (isEmpty(ageSpinner.getSelectedItem().toString()) || isEmpty(acc1Amount.getText().toString()) || ageSpinner.getSelectedItem().toString().equals(getResources().getString(R.string.age))) {
    				
    				Toast.makeText(getActivity(), getResources().getString(R.string.calcInvestErr1), Toast.LENGTH_SHORT).show();

    			} else {

    				int ageVal = Integer.parseInt(ageSpinner.getSelectedItem().toString());
    				Double amtVal;
    				try {
    					// Text that is not a number shows the same message as an empty field and
    					// stops the calculation.
    					amtVal = Double.parseDouble(acc1Amount.getText().toString());
    				} catch (NumberFormatException e) {
    					Toast.makeText(getActivity(), getResources().getString(R.string.calcInvestErr1), Toast.LENGTH_SHORT).show();
    					return;
    				}

    				// A result of 0 means no stored rate exists for that age.
    				int selectedRate = getBasicSavingRate(ageVal);
    				
    				if(selectedRate==0){
    					
    					showPopUp(getResources().getString(R.string.investCalc), getResources().getString(R.string.calcInvestErr2));
    					
    				}else{
    					
    					// The amount is 30% of the balance above the age's rate: balance 50000
    					// with rate 30000 gives 0.3 * 20000 = 6000.
    					double invest = 0.3*(amtVal - selectedRate);
    					
    					String msg = getResources().getString(R.string.calcInvestErr3)+" "
    							+ ageVal
    							+" "+getResources().getString(R.string.calcInvestErr3_1)+" "+formatter.format(selectedRate);
    					
    					// A balance below the rate makes the amount negative, and the message then
    					// quotes the age and the rate instead of an amount.
    					if(invest<0){
    						showPopUp(getResources().getString(R.string.investCalc), getResources().getString(R.string.calcInvestErr2)+" "+msg);
    	    			}else{
    	    				String investStr = formatter.format(invest);
    	    				showPopUp(getResources().getString(R.string.investCalc), getResources().getString(R.string.calcInvestErr4)+" "+investStr+". ");
    	    			}
    					
    				}
    				
    			}
    		}

    	});

		return v;
		
	}
	
	/**
	 * Reads the rates from the database on every call, so rows stored after the view was built are
	 * found; returns the first row matching age, or 0 when none does.
	 */
	public int getBasicSavingRate(int age) {

		final List<BasicSavingRate> bsrList = db.getAllBasicSavingRate();
		int rate = 0;
		
		for(int i=0; i<bsrList.size(); i++){		  
			if(bsrList.get(i).getAge() == age){
				rate = bsrList.get(i).getRate();
				break;
			}
		}

		return rate;
	}
	
	/**
	 * Shows a progress dialog, then either answers from the cached response or queues a network
	 * request; handleResponse or the error listener dismisses the dialog.
	 */
	private void getBasicSavingRateFromMyEPF() {

		pDialog = new ProgressDialog(getActivity());
		pDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		pDialog.setMessage(getResources().getString(R.string.loading)+"...");
		pDialog.setCancelable(true);
		pDialog.show();
		
		mUrl = "https://secure.fundportal.example/mobileapp/dogetbasicsavingrate";
		
		Map<String, String> params = new HashMap<String, String>();
		// Fixed parameters passed to CustomRequest with every call.
		params.put("appid", "1");
		params.put("appagent", "android");
		
		CustomRequest jsObjRequest = new CustomRequest(Request.Method.GET, mUrl, params,
				new Response.Listener<JSONObject>() {

				@Override
				public void onResponse(JSONObject response) {

					handleResponse(response);

				}

				},
				new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {

						// Each error path dismisses the dialog before showing the message.
						pDialog.dismiss();
						
						String err = null;
						if( error != null ){
							// NoConnectionError is tested before NetworkError, its parent in
							// Volley, so it gets its own message.
							if ( error instanceof NoConnectionError) {
								err = getResources().getString(R.string.networkError3);
							} else if ( error instanceof NetworkError) {
								err = getResources().getString(R.string.networkError1);
							} else if ( error instanceof TimeoutError) {
								err = getResources().getString(R.string.networkError2);
							} else if ( error instanceof ServerError) {
								err = getResources().getString(R.string.networkError4);
							} else {
								err = getResources().getString(R.string.networkError5);
							}
						}

						Toast.makeText(getActivity(), ""+err, Toast.LENGTH_LONG).show();

					}
				}
						
		);

		// Expired rates must come from the server, so the cached response is dropped first.
		if(forceRefresh){
			queue.getCache().remove(mUrl);
			forceRefresh = false;
		}

		// A cached response is parsed and stored right away on this thread, with no network call.
		if(queue.getCache().get(mUrl)!=null){
	          
	          // The cached bytes are decoded with the platform default charset.
	          String cacheResponse = new String(queue.getCache().get(mUrl).data);
	          
	          try {
	              JSONObject jsonResponse = new JSONObject(cacheResponse);  
	              handleResponse(jsonResponse);

	          }	catch (JSONException e) {
	                 e.printStackTrace();
	          }
	      
	       }else{
	    	   
			  // The tag lets queue.cancelAll(this) in onPause and onStop drop the request.
			  jsObjRequest.setTag(this);	    	  	    	  
	          queue.add(jsObjRequest);
			  
	       }

	}
	
	/**
	 * Stores one rate row per JSON entry, all stamped with today's date in the sdf pattern.
	 */
	private void handleResponse(JSONObject jsonResponse){
		
    	Log.i("BASIC SAVING", jsonResponse.toString());
    	
		Date date = new Date();
		
		String currDateTime = sdf.format(date); 
		
		// Dismissed before parsing, so a parse failure still clears the dialog.
		pDialog.dismiss();

    	try {

    		// get throws if the "44" key is missing, and the cast throws if its value is not an
    		// Integer; either way the catch is reached before any row is stored.
    		int size = (Integer) jsonResponse.get("44");

		    // Row ids are the entry's index in names(), and each key must parse as an integer age.
		    for (int index = 0; index < jsonResponse.length(); index++) {

		    	  int bsr_id = index;
		  		  // A key or value that is not an integer throws; rows already added stay stored
		  		  // and the rest are skipped.
		  		  int age = Integer.parseInt(jsonResponse.names().getString(index));
		  	      int rate = (Integer) jsonResponse.get(jsonResponse.names().getString(index));
		  	      
	    		  BasicSavingRate bsr = new BasicSavingRate();
	    		  
	    		  bsr.setBsr_id(bsr_id);
	    		  bsr.setAge(age);
	    		  bsr.setRate(rate);
	    		  bsr.setCreatedDate(currDateTime);
	    		  
	    		  db.addBasicSavingRate(bsr);
    		    
		    }

    	}
    	catch (Exception e) {   			     	
    		    e.printStackTrace();
    	}
		
	}
	
	/**
	 * True for null or zero-length text; whitespace-only text counts as not empty.
	 */
	public static boolean isEmpty(String s) {
        if (s == null || s.length() <= 0)
            return true;
        else
            return false;
    }
	
	/**
	 * Shows a modal dialog that can only be closed with its OK button.
	 */
	public void showPopUp(String title, String desc){
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
				getActivity());
		
		alertDialogBuilder.setTitle(title);
		alertDialogBuilder
			.setMessage(desc)
			.setCancelable(false)
			.setPositiveButton("OK",new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog,int id) {
					dialog.cancel();
				}
			  });
			 
			 AlertDialog alertDialog = alertDialogBuilder.create();
			 alertDialog.show();
	}
	
	@Override
	 public void onStart() {
	  super.onStart();
	  
	   //Google Tracker
		  Tracker easyTracker = EasyTracker.getInstance(getActivity());
		  easyTracker.set("&cd", "Calculator Investment Screen");
		  easyTracker.send(MapBuilder.createAppView().build());  
		  
	  //end Google Tracker
	 }
	 
	 @Override
	 public void onPause() {
	  super.onPause();
	  // Cancels the pending rate request so its listeners do not run while the fragment is not in
	  // the foreground.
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
	
}
