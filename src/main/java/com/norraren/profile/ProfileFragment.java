/*
 * Shows the signed-in member's profile as a sectioned list. onCreateView reads the member id,
 * activity id and token from SessionManager and posts them through Volley. On success,
 * handleResponse turns the JSON login, profile, address and contact arrays into ProfileModel rows
 * in arrProfile and hands that list to ProfileMainAdapter. A failed request, or a connStatus of
 * "false", swaps the content frame for FragmentMaintenance, while a status of "false" shows
 * InvalidLoginDialogFragment instead. The request is tagged with the fragment, so onPause and
 * onStop cancel it before a late reply can reach the views.
 */
package com.norraren.profile;

import android.app.ProgressDialog;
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

public class ProfileFragment extends SherlockFragment{
	
	View mainView;
	TextView textmembername, textepfno, texticno, textdob, textdateregisterepf, textdateregisteriakaun, textdateactiveiakaun;
	ListView profileLv;
	String activityIdStr, memberIdStr, authToken, name, epfno, icno, datemembership, dob;
	private String dateIAkaunRegister, dateIAkaunActivate, isLogin, accountType, passportNo, effectiveDate;
	/**
	 * Rows in display order: profile title, profile rows, address title, address rows, contact
	 * title, then contact rows. ProfileMainAdapter maps fixed positions to row types, so the three
	 * titles and the single profile and address rows have to stay in these places for each row to
	 * be drawn with the right layout.
	 */
	public ArrayList<ProfileModel> arrProfile = new ArrayList<ProfileModel>();
	Date dateDob;
	private Date dateEpfMem, dateIAkaunRegist, dateIAkaunActive;
    private String finalDobDate, finalMemDate, finalIAkaunRegistDate, finalIAkaunActiveDate, formattedEffectiveDate;
    private ProgressDialog pDialog;
    RequestQueue queue;
    private String mUrl;
    ProgressBar pb;
    SessionManager session;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mainView = inflater.inflate(R.layout.fragment_profile, container, false);
		
		profileLv = (ListView) mainView.findViewById(R.id.profile_listview);
		/* Set action bar title */
		if (getActivity() instanceof MainActivity) {
			((MainActivity)getActivity()).setCustomActionBarTitle("EPF i-Akaun");
		} else if (getActivity() instanceof IAkaunActivity){
			((IAkaunActivity)getActivity()).setCustomActionBarTitle("EPF i-Akaun");
		}
		
		/* Retrieve stored session data */
		session = new SessionManager(getActivity());
		// A key missing from the session map gives null, and that null goes into the request
		// parameters below as it is.
		HashMap<String, String> user = session.getUserDetails();
		memberIdStr   = user.get("memberId");
		activityIdStr = user.get("activityId");
		authToken     = user.get("authToken");
		
		pb = (ProgressBar) mainView.findViewById(R.id.progressBarLoadCont);
		// Stays visible until handleResponse or the error listener hides it, whichever runs first.
		pb.setVisibility(View.VISIBLE);   // display ProgressBar
		session = new SessionManager(getActivity());
		mUrl = "https://api.example/mobileapp/dogetmemberprofile";
		queue = VolleySingleton.getInstance(getActivity()).getRequestQueue();
        
		/* URL Parameters */
		Map<String, String> params = new HashMap<String, String>();
		params.put("appid", "1");
		params.put("appagent", "android");
		params.put("aid", activityIdStr);
		params.put("mid", memberIdStr);
		params.put("t", authToken);
		
		// Volley delivers both listeners on the main thread, so handleResponse and the error
		// branch can touch views directly. A reply fills the list, and a failure both reports an
		// error code to the host activity and opens the maintenance page.
		CustomRequest jsObjRequest = new CustomRequest(Request.Method.POST, mUrl,
				params, new Response.Listener<JSONObject>() {

					@Override
					public void onResponse(JSONObject response) {
						handleResponse(response);
					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						pb.setVisibility(View.GONE);
						String err = null;
				        
				        // NoConnectionError is tested before NetworkError because Volley's
				        // NoConnectionError extends NetworkError; in the other order, code "3"
				        // could never be chosen.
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
				        
				        // Only MainActivity and IAkaunActivity hosts receive the error code. Under
				        // any other host, the failure only leads to the maintenance page below.
				        if (err != null) {
							// load network error alert if web service returns error code
							if (getActivity() instanceof MainActivity) {
								((MainActivity)getActivity()).networkError(err, null);
							}
							else if (getActivity() instanceof IAkaunActivity){
								((IAkaunActivity)getActivity()).networkError(err, null);
							}
						}
				        
				        // service unavailable, load service maintenance page
						FragmentMaintenance fragment = new FragmentMaintenance();
						// The maintenance page replaces whatever is in R.id.content_frame, and the
						// back-stack entry lets Back undo that swap.
						FragmentTransaction transaction = getFragmentManager()
								.beginTransaction();
						transaction.replace(R.id.content_frame, fragment,
								"maintenance");
						transaction.addToBackStack(null);
						transaction.commit();
					
					}
				});
		
		/* Use the cached response for this URL if there is one, otherwise send the request */
		// The cache is keyed by URL alone, so an entry may belong to another member. It is removed
		// before the lookup, so this member's profile is always requested.
		queue.getCache().remove(mUrl);
		if (queue.getCache().get(mUrl) != null) {
			
			String cacheResponse = new String(queue.getCache().get(mUrl).data);
			JSONObject jsonResponse;
				try {
					// A cached body takes the same path as a network reply, so handleResponse is
					// the single place rows are built.
					jsonResponse = new JSONObject(cacheResponse);
					handleResponse(jsonResponse);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				
		} else {
			// Adding request to request queue
			jsObjRequest.setTag(this);
			// Keeps this reply out of Volley's cache, so later cache lookups for the URL find
			// nothing from it.
			jsObjRequest.setShouldCache(false);
			queue.add(jsObjRequest);
		}
		
		return mainView;
	}
	
	@Override
	public void onStart() {
		super.onStart();
		Tracker easyTracker = EasyTracker.getInstance(getActivity());
		// The screen name is set on the tracker before the app-view hit is sent, so the hit is
		// recorded under that name.
		easyTracker.set("&cd", "Profile Screen");
		easyTracker.send(MapBuilder.createAppView().build());
	}
	
	@Override
	public void onPause() {
		super.onPause();
		// In Volley a cancelled request calls neither listener, so no reply or error handling runs
		// while the fragment is off screen.
		queue.cancelAll(this);
	}
	
	@Override
	public void onStop() {
		super.onStop();
		// If nothing with this tag is still queued, cancelAll has no effect, so repeating it after
		// onPause does no harm.
		queue.cancelAll(this);
	}
	
	private void handleResponse(JSONObject jsonResponse) {
		// Hidden first, so the spinner goes away on every outcome, including the maintenance,
		// invalid-login and exception paths.
		pb.setVisibility(View.GONE);   // hide ProgressBar
		try {
			// optJSONArray gives null for a missing key. A missing profile, contact or address array
			// counts as empty. A missing login array makes getJSONObject below throw
			// NullPointerException, which the JSONException handler does not catch.
			JSONArray jsonStatusNode = jsonResponse.optJSONArray("login");
			JSONArray jsonProfileNode = jsonResponse.optJSONArray("profile");
			JSONArray jsonContactNode = jsonResponse.optJSONArray("contact");
			JSONArray jsonAddressNode = jsonResponse.optJSONArray("address");
			Log.i("PROFILE", "profile list received");
			
			int lengthJsonArr = jsonProfileNode != null ? jsonProfileNode.length() : 0;
			int lengthContactJsonArr = jsonContactNode != null ? jsonContactNode.length() : 0;
			int lengthAddressJsonArr = jsonAddressNode != null ? jsonAddressNode.length() : 0;
			// An empty login array makes this throw JSONException, which jumps to the catch and
			// leaves arrProfile as it was before this call.
			JSONObject jsonChildStatusNode = jsonStatusNode.getJSONObject(0);
			isLogin = jsonChildStatusNode.optString("status");
			// optString gives "" for a missing key, so only an explicit "false" opens the
			// maintenance page; a missing connStatus falls through to the status check.
			String connError = jsonChildStatusNode.optString("connStatus");
			
			// if maintenance message arrives
			if (connError.equals("false")) {
				FragmentMaintenance fragment = new FragmentMaintenance();
				FragmentTransaction transaction = getFragmentManager()
						.beginTransaction();
				transaction.replace(R.id.content_frame, fragment,
						"maintenance");
				transaction.addToBackStack(null);
				transaction.commit();
			
			} else {
				
				// check whether session is valid
				if (isLogin.equals("false")) {
					// A status of "false" adds no rows. The adapter set at the end then shows
					// whatever arrProfile already held, behind the dialog.
					FragmentManager fm = getActivity().getSupportFragmentManager();
					/* Popup dialog telling user input is invalid */
					InvalidLoginDialogFragment alert = new InvalidLoginDialogFragment();
					alert.show(fm, "Alert_Dialog_InvalidLogin");
				
				} else {
				
					// A title-only row; the adapter reads its text through getTitleProfile when it
					// draws position 0.
					ProfileModel profileTitle = new ProfileModel();
					profileTitle.setTitleProfile(getResources().getString(R.string.profile));
					arrProfile.add(profileTitle);
					// Server dates are parsed with sdf and shown with timeFormat, dropping the
					// time. For example, "1985-03-14 10:30:00" becomes "14-03-1985".
					SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss", Locale.US);
					SimpleDateFormat timeFormat = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
					// Profile
					for (int i = 0; i < lengthJsonArr; i++) {
						
						JSONObject jsonChildNode = jsonProfileNode.getJSONObject(i);
						// optString gives "" for a missing key and the text "null" for a JSON
						// null. The date checks below treat both as "no date" and leave the
						// display value null.
						name = jsonChildNode.optString("name");
						epfno = jsonChildNode.optString("epfno");
						icno = jsonChildNode.optString("icno");
						datemembership = jsonChildNode.optString("datemembership");
						dob = jsonChildNode.optString("dob");
						dateIAkaunRegister = jsonChildNode.optString("dateIAkaunRegister");
						dateIAkaunActivate = jsonChildNode.optString("dateIAkaunMembership");
						effectiveDate = jsonChildNode.optString("effectiveDate");
						accountType = jsonChildNode.optString("accountType");
						passportNo = jsonChildNode.optString("passportno");
						
						
						// Cleared for each row, so a blank or unparsable date in this row is
						// stored as null rather than the previous row's text.
						finalDobDate = finalMemDate = finalIAkaunRegistDate = finalIAkaunActiveDate = formattedEffectiveDate = null;
					    // reformat dates for display
						if (!dob.equals("null") && !dob.equals("")) {
							try {
						        // On ParseException the matching final... field stays null for
						        // this row. That value is what goes into the model.
						        dateDob = sdf.parse(dob);
						        finalDobDate = timeFormat.format(dateDob);
							} catch (ParseException e) {
								e.printStackTrace();
							}
						    
						}
						
						if (!datemembership.equals("null") && !datemembership.equals("")) {
							try {
						        dateEpfMem = sdf.parse(datemembership);
						        finalMemDate = timeFormat.format(dateEpfMem);
							} catch (ParseException e) {
								e.printStackTrace();
							}
						    
						}
						
						if (!dateIAkaunRegister.equals("null") && !dateIAkaunRegister.equals("")) {
							try {
								dateIAkaunRegist = sdf.parse(dateIAkaunRegister);
								finalIAkaunRegistDate = timeFormat.format(dateIAkaunRegist);
							} catch (ParseException e) {
								e.printStackTrace();
							}
						    
						}
						
						if (!dateIAkaunActivate.equals("null") && !dateIAkaunActivate.equals("")) {
							try {
						        dateIAkaunActive = sdf.parse(dateIAkaunActivate);
						        finalIAkaunActiveDate = timeFormat.format(dateIAkaunActive);
							} catch (ParseException e) {
								e.printStackTrace();
							}
						    
						}
						// Effective date of account type
						if (!effectiveDate.equals("null") && !effectiveDate.equals("")) {
							try {
								Date newEffectiveDate = sdf.parse(effectiveDate);
								formattedEffectiveDate = timeFormat.format(newEffectiveDate);
							} catch (ParseException e) {
								e.printStackTrace();
							}
						    
						}
						
						// The name, numbers, account type and passport number go in as raw
						// optString text; only the five dates are reformatted.
						ProfileModel pm = new ProfileModel();
						pm.setName(name);
						pm.setEpfno(epfno);
						pm.setIcno(icno);
						pm.setDob(finalDobDate);
						pm.setDatemembership(finalMemDate);
						pm.setDateActivationIAkaun(finalIAkaunActiveDate);
						pm.setDateRegisterIAkaun(finalIAkaunRegistDate);
						pm.setAccountType(accountType);
						pm.setEffectiveDate(formattedEffectiveDate);
						pm.setPassportNo(passportNo);
						arrProfile.add(pm);
					}
					
					
					
					// Goes after the profile rows. With one profile row it lands at position 2,
					// where the adapter reads getTitleAddress.
					ProfileModel addressTitle = new ProfileModel();
					addressTitle.setTitleAddress(getResources().getString(R.string.mailAddress));
					arrProfile.add(addressTitle);
					
					// Mailing address
					for (int i = 0; i < lengthAddressJsonArr; i++) {
						
						JSONObject jsonChildNode = jsonAddressNode.getJSONObject(i);
						
					    
					    ProfileModel pm = new ProfileModel();
					    pm.setAdd1(jsonChildNode.optString("add1").toString());
						// add2 to add5 turn the text "null" into "" so the view shows a blank.
						// add1, city, postcode, state and country are passed on exactly as
						// optString returns them.
						pm.setAdd2(jsonChildNode.optString("add2").toString().equals("null")? "" : jsonChildNode.optString("add2").toString());
						pm.setAdd3(jsonChildNode.optString("add3").toString().equals("null")? "" : jsonChildNode.optString("add3").toString());
						pm.setAdd4(jsonChildNode.optString("add4").toString().equals("null")? "" : jsonChildNode.optString("add4").toString());
						pm.setAdd5(jsonChildNode.optString("add5").toString().equals("null")? "" : jsonChildNode.optString("add5").toString());
						pm.setCity(jsonChildNode.optString("city").toString());
						pm.setPostcode(jsonChildNode.optString("postcode").toString());
						pm.setState(jsonChildNode.optString("state").toString());
						pm.setCountry(jsonChildNode.optString("country").toString());
						arrProfile.add(pm);
							
					}
					
					// With one profile row and one address row, this title sits at position 4, and
					// every later position is drawn as a contact row.
					ProfileModel contactTitle = new ProfileModel();
					contactTitle.setTitleContact(getResources().getString(R.string.contactInfo));
					arrProfile.add(contactTitle);
					
					// Contact info
					for (int j = 0; j < lengthContactJsonArr; j++) {
						
						JSONObject jsonChildNode = jsonContactNode.getJSONObject(j);
						
						ProfileModel contact = new ProfileModel();
						// Each contact field turns the text "null" into ""; a missing key already
						// comes back as "" from optString.
						contact.setEmail(jsonChildNode.optString("email").toString().equals("null")? "" : jsonChildNode.optString("email").toString());
						contact.setPhoneHome(jsonChildNode.optString("homeno").toString().equals("null")? "" : jsonChildNode.optString("homeno").toString());
						contact.setPhoneMobile(jsonChildNode.optString("mobileno").toString().equals("null")? "" : jsonChildNode.optString("mobileno").toString());
						contact.setPhoneOffice1(jsonChildNode.optString("officeno1").toString().equals("null")? "" : jsonChildNode.optString("officeno1").toString());
						contact.setPhoneOffice2(jsonChildNode.optString("officeno2").toString().equals("null")? "" : jsonChildNode.optString("officeno2").toString());
						contact.setPhoneTacMobile(jsonChildNode.optString("tacmobileno").toString().equals("null")? "" : jsonChildNode.optString("tacmobileno").toString());
						contact.setPhoneFax(jsonChildNode.optString("fax").toString().equals("null")? "" : jsonChildNode.optString("fax").toString());
					    arrProfile.add(contact);
						
					}
						
				}
			}	
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		
		
		// Runs after every branch and after a caught JSONException, so the list is rebuilt from
		// whatever arrProfile holds at that point, which may be only title rows or nothing at all.
		ProfileMainAdapter profileMainAdapter = new ProfileMainAdapter(getActivity(),arrProfile);
		profileLv.setAdapter(profileMainAdapter);
	}//end function
}
