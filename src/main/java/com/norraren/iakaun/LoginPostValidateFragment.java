/*
 * Runs the second login step. It shows the secret image and phrase passed in as arguments and
 * takes the password. On a button press it posts the encrypted password, an encrypted login token,
 * the username and device details to the server through the shared Volley queue. A successful
 * response with a usable token fills the SessionManager and replaces the local user-session row in
 * DatabaseHandler, then closes the hosting activity and opens IAkaunActivity. Failed logins show
 * dialogs that link to web pages, and network failures are turned into numeric codes for the
 * hosting activity.
 */
package com.norraren.iakaun;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.util.LruCache;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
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
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.norraren.main.CustomRequest;
import com.norraren.main.MainActivity;
import com.norraren.main.R;
import com.norraren.main.SessionManager;
import com.norraren.main.VolleySingleton;
import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.MapBuilder;
import com.google.analytics.tracking.android.Tracker;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads imgpath, secretphrase and username from its arguments in onCreateView; username is later
 * sent with the request and also forms the login token.
 */
public class LoginPostValidateFragment extends SherlockFragment {

	private EditText editpswd; 

	Button nextBtn;
	private String username;    
	private String editpswdStr;

	
	/**
	 * memberId and activityId come from the mid and aid fields of a successful response and are
	 * handed to the session as strings.
	 */
	private int memberId;
	private int activityId;   
	private String memberName; 

	String mUrl;
	private String authToken;
	

	SessionManager session;
	public static final String BASE_URL_PROD_IMG = "https://secure.kwsp.gov.my/secured"; 
	String mode;
	
	private ProgressDialog pDialog;
	/**
	 * Taken with optBoolean, so a missing or non-boolean status field counts as false.
	 */
	private boolean loginStatus;

	/**
	 * The queue is shared app-wide, so onPause and onStop cancel only requests tagged with this
	 * fragment.
	 */
	private RequestQueue queue;
	
	ImageView secretImg;
	TextView textImejRahsia;
	TextView secretPhraseTxt;	
	
	NetworkImageView imejRahsia;
	private ImageLoader mImageLoader;
		
	ProgressBar pb;
	ProgressBar contributionProgress;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View mainView = inflater.inflate(R.layout.fragment_login_validate, container, false);

		session = new SessionManager(getActivity());
		
		// Get queue 
		queue = VolleySingleton.getInstance(getActivity()).getRequestQueue();	
		
		contributionProgress = (ProgressBar) mainView.findViewById(R.id.progressBarLoadCont);
		String imgPath = null;
		String secretPhrase = null;
		
		// Get arguments passed to this fragment
		Bundle idBundle = this.getArguments();
		// Without arguments, all three values stay null and are later joined into strings as the
		// text "null".
		if (idBundle != null)
		{
			imgPath = idBundle.getString("imgpath");
			secretPhrase = idBundle.getString("secretphrase");
			username =  idBundle.getString("username");
		}
		
		// Setup Fragment UI
		// Main Texts
		textImejRahsia = (TextView) mainView.findViewById(R.id.textImejRahsia);
		
		secretPhraseTxt = (TextView) mainView.findViewById(R.id.textSecretPhrase1);
		// The phrase is appended after the localized label with a single space between them.
		secretPhraseTxt.setText(getResources().getString(R.string.secretPhraseStr)+" "+secretPhrase);	
		pb = (ProgressBar) mainView.findViewById(R.id.imgLoadPb);
		
		imejRahsia = (NetworkImageView)mainView.findViewById(R.id.secretImg);
        // imgPath is appended directly to the base URL, so it is expected to start with its own
        // leading slash.
        String image_url = BASE_URL_PROD_IMG+imgPath;
        // The in-memory cache holds at most 10 bitmaps; putBitmap hides the image progress bar
        // when a loaded bitmap is stored.
        mImageLoader = new ImageLoader(queue, new ImageLoader.ImageCache() {	            	
            private final LruCache<String, Bitmap> mCache = new LruCache<String, Bitmap>(10);
            public void putBitmap(String url, Bitmap bitmap) {
            	pb.setVisibility(View.INVISIBLE);
                mCache.put(url, bitmap);  
            }

			@Override
            public Bitmap getBitmap(String url) {  
                return mCache.get(url);  
            }  
        });
        // Setting the URL makes the view request the image through mImageLoader, which checks the
        // cache first.
        imejRahsia.setImageUrl(image_url, mImageLoader);
		
		editpswd = (EditText) mainView.findViewById(R.id.editTxtPswd);
		
		nextBtn = (Button) mainView.findViewById(R.id.btnNext2);
		nextBtn.setOnClickListener(new LoginNext());
		
		return mainView;
	}
	
	@Override
    public void onStart() {
      super.onStart();
      Tracker easyTracker = EasyTracker.getInstance(getActivity());
      easyTracker.set("&cd", "Login Validate Screen");
      easyTracker.send(MapBuilder.createAppView().build());
    }	  
	
	@Override
	public void onPause() {
		super.onPause();
		// Matches the tag set in LoginNext; a cancelled Volley request calls neither the response
		// nor the error listener.
		queue.cancelAll(this);	
	}	
	@Override
	public void onStop(){
	  super.onStop();
	  queue.cancelAll(this);	
	}

	/**
	 * Builds a new untitled dialog on each call that the back key can dismiss, and keeps it in
	 * pDialog.
	 */
	private void showProgressDialog(){
		pDialog = new ProgressDialog(getActivity());
		
		pDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		pDialog.setMessage(getResources().getString(R.string.logging)+"...");
		pDialog.setCancelable(true);
		pDialog.show();		
	}
	
	/**
	 * Only null and zero length count as empty; for example, " " returns true.
	 */
	public static boolean notEmpty(String txt){
	    //length() is 0 when the field is empty
	    return txt != null && txt.length() > 0;
	}	
	  
	/**
	 * Validates the password locally, then sends the login request and handles its result.
	 */
	private class LoginNext implements View.OnClickListener {

		@Override
		public void onClick(View clickedButton) {
			editpswdStr = editpswd.getText().toString();	

			// Form validation first before checking on the network. 
			if(!notEmpty(editpswdStr)){
				// Empty 	
				Toast.makeText(getActivity(), getResources().getString(R.string.emptyPswd)+editpswdStr, Toast.LENGTH_SHORT).show();
			}else{	 
				// Shown while the request runs; both the response and the error listener hide it
				// again.
				contributionProgress.setVisibility(View.VISIBLE);
				mUrl = "https://secure.kwsp.gov.my/mobileapp/doauthuser";
				
				
				// Type 1 selects the password key; type 2 encrypts the username plus a fixed
				// suffix with the token key.
				String encPswd = encryptPswdnToken(editpswdStr,1);
				String loginToken = encryptPswdnToken(username+"a1g8",2);
				String androidVer = Build.VERSION.RELEASE;
				
				// parameters
				Map<String, String> params = new HashMap<String, String>();
				params.put("appid", "1");			
				params.put("appagent", "android"); 
				params.put("un", username);  
				params.put("p", encPswd);  
				params.put("lt", loginToken);
				params.put("d", getDeviceName()); // Device brand model
				params.put("osver", androidVer);  
				
				Log.i("REQUEST: ", mUrl);
				
				CustomRequest jsObjRequest = new CustomRequest
						(Request.Method.POST, mUrl, params,
								new Response.Listener<JSONObject>() {
									@Override
									public void onResponse(JSONObject response) {
										contributionProgress.setVisibility(View.GONE);
										
										// The server is expected to answer with a results array
										// whose first object carries the login outcome.
										if (response != null) {
											try {
												// A missing results array or element throws
												// JSONException, which is only logged, so no dialog
												// appears.
												JSONArray valuesArray = response.getJSONArray("results");
												
												JSONObject jsonChildNode;
												jsonChildNode = valuesArray.getJSONObject(0);													
												
												loginStatus = jsonChildNode.optBoolean("status"); // status of login  
												String descStatus = jsonChildNode.optString("desc").toString();
												
												// Hides the password form before the token is
												// checked.
												if(loginStatus){
													textImejRahsia.setText("");
													editpswd.setText("");
													imejRahsia.setVisibility(View.GONE);
													secretPhraseTxt.setText("");
													secretPhraseTxt.setVisibility(View.GONE);
													editpswd.setVisibility(View.GONE);
													nextBtn.setVisibility(View.GONE);	
													// optString gives "" for a missing field and the
													// text "null" for a JSON null, so both are rejected
													// below.
													authToken = jsonChildNode.optString("tok").trim();	
													if(authToken != null && !authToken.equals("") && !authToken.equals("null")){														
														memberName = jsonChildNode.optString("membername").toString();	
														// getInt throws JSONException if mid or aid is
														// missing; the catch below only logs it.
														memberId = jsonChildNode.getInt("mid");	
														activityId = jsonChildNode.getInt("aid");
													
														String memberIdStr = ""+memberId;
														String activityIdStr = ""+activityId;															
														session.createLoginSession(memberName, memberIdStr, activityIdStr, authToken);														

														// US locale keeps the digits ASCII in the stored
														// start time.
														SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",  Locale.US);	
														Date date = new Date(); 
														DatabaseHandler db = new DatabaseHandler(getActivity());
														// Removes earlier session rows before adding the new
														// one with login flag 1.
														db.deleteAllUserSession();	  																	
														db.addUserSession(new UserSession(memberName, sdf.format(date), 1));	
														db.close();
														
														// Closes the login activity, then starts
														// IAkaunActivity in a new task, clearing any
														// activities above an existing instance of it.
														getActivity().finish();
														
														// Start home activity
														Intent objIndent = new Intent(getActivity(),IAkaunActivity.class);
														objIndent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
														objIndent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);						        
														startActivity(objIndent);	
													}else{
														// Status is true but no usable token came back: the
														// dialog offers to open the web login page in a
														// browser.
														AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());

		                                                // set title
		                                                alertDialogBuilder.setTitle("Login");
		                                                alertDialogBuilder.setMessage(getResources().getString(R.string.loginError8)).setCancelable(false).setPositiveButton(R.string.go2EPFWebsite, new DialogInterface.OnClickListener() {
														public void onClick(DialogInterface dialog, int pos){
														// open the EPF website login page
														Intent redirectIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://secure.kwsp.gov.my/secured/mobile/member/login"));
														getActivity().startActivity(redirectIntent);
												            											            		
												        	}
												        	})
												        	.setNegativeButton(getResources().getString(R.string.cancel),new DialogInterface.OnClickListener() {
												        		public void onClick(DialogInterface dialog,int id) {
												        		// if this button is clicked, just close the popup window
												        		dialog.cancel();
												        	}
			                                				});
														alertDialogBuilder.create().show();
													}
												}else if(loginStatus == false){
													// A desc of "deactivated" selects loginError4; every
													// other failure shows loginError2, and both dialogs
													// offer a password reset link.
													if(descStatus.equals("deactivated")){
														showPopUp("Login",getResources().getString(R.string.loginError4)); 
													}else{
														showPopUp("Login",getResources().getString(R.string.loginError2)); 	
													}
												}else{
													showPopUp("Login",getResources().getString(R.string.loginError3)); 													
												}
											} catch (JSONException e) {
												e.printStackTrace();
											}
										}
									}
								}, new Response.ErrorListener() {
									@Override
									public void onErrorResponse(VolleyError error) {
										contributionProgress.setVisibility(View.GONE);
										// Error codes passed to the parent activity:
										// 1: NetworkError
										// 2: TimeoutError
										// 3: NoConnectionError
										// 4: ServerError
										// 5: Other errors
										String err = null;
										if(error != null){ 
											
											// NoConnectionError extends NetworkError in Volley, so
											// it must be tested first, or it would be reported as
											// "1".
											if(error instanceof NoConnectionError){
												err = "3";
											}else if(error instanceof TimeoutError){
												err = "2";
											}else if(error instanceof NetworkError ){
												err = "1";
											}else if(error instanceof ServerError){
												err = "4";
											}else{
												err = "5";
											}	
											// The code goes only to MainActivity or IAkaunActivity
											// hosts; any other host gets no report.
											if(err != null){											
												// Get the parent activity
												Activity activity = getActivity();
												
												// Report the error to the parent activity
												if(activity instanceof MainActivity)
												{
													((MainActivity)getActivity()).networkError(err, null);
												}
												else if(activity instanceof IAkaunActivity)
												{
													((IAkaunActivity)getActivity()).networkError(err, null);
												}
											}									
										}
									}
								});
				// The tag lets onPause and onStop cancel this request with cancelAll(this).
				jsObjRequest.setTag(LoginPostValidateFragment.this);
				queue.add(jsObjRequest);
			}			
		}	
	}  
		
	/**
	 * Shows a dialog that the back key cannot close; the positive button opens the password reset
	 * page in a browser.
	 */
	public void showPopUp(String title, String desc){
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());

        // set title
        alertDialogBuilder.setTitle(title);
        alertDialogBuilder.setMessage(desc).setCancelable(false).setPositiveButton(R.string.reset, new DialogInterface.OnClickListener() {
		public void onClick(DialogInterface dialog, int pos){
		// open the password reset page
		Intent redirectIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://secure.kwsp.gov.my/secured/member/forgot"));
		getActivity().startActivity(redirectIntent);
            											            		
    	}
    	})
    	.setNegativeButton(getResources().getString(R.string.cancel),new DialogInterface.OnClickListener() {
    		public void onClick(DialogInterface dialog,int id) {
    		// if this button is clicked, just close the popup window
    		dialog.cancel();
    	}
        });

        AlertDialog alertDialog = alertDialogBuilder.create();
    	alertDialog.show();		
	}
	
	// Type 1 = password, Type 2 = token
    private String encryptPswdnToken(String strToEnc, int type) {
    	// Type 1 picks the password key and type 2 picks the token key.
    	String passkey = ""; 
    		if(type == 1) 
    	        passkey = "PLACEHOLDER_KEY1";	    
    	    else if(type == 2) 
    	        passkey = "PLACEHOLDER_KEY2";    
		// Stays null if any step below throws; the exception is only printed.
		String base64pswd = null;
		try {
			// Using secret key utility to generate key based on the passphrase in byte
			SecretKeySpec secretKey = new SecretKeySpec(passkey.getBytes("UTF-8"), "AES");
			Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
			// CBC needs an IV of one AES block, which is 16 bytes.
			cipher.init(Cipher.ENCRYPT_MODE, secretKey, new IvParameterSpec(new byte[16]));
			
			// Encrypt password and encode to base64
			base64pswd = Base64.encodeToString(cipher.doFinal(strToEnc.getBytes("UTF-8")), Base64.DEFAULT);
	        
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		} catch (NoSuchPaddingException e) {
			e.printStackTrace();
		} catch (InvalidKeyException e) {
			e.printStackTrace();
		} catch (IllegalBlockSizeException e) {
			e.printStackTrace();
		} catch (BadPaddingException e) {
			e.printStackTrace();
		} catch (InvalidAlgorithmParameterException e) {
			e.printStackTrace();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		// Base64.DEFAULT wraps lines at 76 characters and ends with a line break, so the returned
		// text includes newlines.
		return base64pswd;
	}  
	
	/**
	 * Drops the manufacturer if the model already starts with it; for example, "abc" with model
	 * "X1" gives "Abc X1", and model "abc X1" gives "Abc X1".
	 */
	public String getDeviceName() {
	  String manufacturer = Build.MANUFACTURER;
	  String model = Build.MODEL;
	  // The prefix check is case-sensitive, so "ABC" with model "abc X1" gives "ABC abc X1".
	  if (model.startsWith(manufacturer)) {
	    return capitalize(model);
	  } else {
	    return capitalize(manufacturer) + " " + model;
	  }
	}

	/**
	 * Null or empty input returns ""; only the first character changes, so "abc" becomes "Abc".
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

}
