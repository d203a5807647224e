/*
 * Lists the branch offices of one state, named by the stateDesc argument, and opens a map screen
 * when an office is tapped. onCreateView turns the state name into a code with getStateMapping and
 * reads that state's offices from DatabaseHandler. If there are none, it falls back to the bundled
 * raw JSON through getBranchFromLocal. getEPFOffice loads the office list from the Volley cache or
 * the network and passes it to handleResponse. handleResponse stores each office and then detaches
 * and reattaches the fragment, so onCreateView runs again and reads the stored rows. The progress
 * dialog that getEPFOffice creates is dismissed by handleResponse or by the error listener.
 */
package com.norraren.officelocator;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;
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
import com.norraren.iakaun.IAkaunActivity;
import com.norraren.main.CustomRequest;
import com.norraren.main.MainActivity;
import com.norraren.main.R;
import com.norraren.main.VolleySingleton;
import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.MapBuilder;
import com.google.analytics.tracking.android.Tracker;
import com.google.android.gms.common.GooglePlayServicesUtil;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OfficeBranchFragment extends SherlockFragment {
	private ArrayList<OfficeBranchModel> branchArr = new ArrayList<OfficeBranchModel>(); 
	DatabaseHandler db;
	private String mode;
	/**
	 * Language code taken from the hosting activity in onCreateView; only MainActivity and
	 * IAkaunActivity hosts set it.
	 */
	String lng = null;
	private String mUrl;
	private ProgressDialog pDialog;
	RequestQueue queue;
	List<EPFOfficeModel> epfOffices;
	EPFOfficeAdapter epfOfficeAdapter;
	/**
	 * Parsed from the stateId argument, which is passed as a string.
	 */
	private int positionId;
	String stateCode,stateDesc;
	/**
	 * Stamped onto every office model that handleResponse stores.
	 */
	int version;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
       View mainView = inflater.inflate(R.layout.activity_statelist, container, false);
       Bundle args = getArguments();
   	   // The arguments must carry stateId as a decimal string; for example "7" gives 7, while a
   	   // missing or non-numeric value makes parseInt throw.
   	   positionId = Integer.parseInt(args.getString("stateId"));
   	   stateDesc = args.getString("stateDesc");
   	   // The code comes from the display name, for example "Pulau Pinang" gives "07"; a name that
   	   // is not in the switch gives an empty code.
   	   stateCode = getStateMapping(stateDesc);
   	   db = new DatabaseHandler(getActivity());
   	   queue = VolleySingleton.getInstance(getActivity()).getRequestQueue();
   	   // An empty result for this code sends the screen to the bundled JSON below.
   	   epfOffices = db.getEPFOfficeByStateCode(stateCode);
   	   Activity a = getActivity();
	   if ( a instanceof MainActivity){
	       lng = ((MainActivity) getActivity()).getLang();  
	   } else if ( a instanceof IAkaunActivity){
	       lng = ((IAkaunActivity) getActivity()).getLang();  
	   }
	   ArrayList<EPFOfficeModel> branchResults = new ArrayList<EPFOfficeModel>();
   	   if (epfOffices.size() > 0) {
   	    	for (int i = 0; i < epfOffices.size(); i++) {
   			// Offices with a null or empty address are skipped, so they never reach the list.
   			if (epfOffices.get(i).getAddress() == null || epfOffices.get(i).getAddress().equals("")) {
   			} else {
   				EPFOfficeModel office = new EPFOfficeModel();
   				office.setAddress(epfOffices.get(i).getAddress());
   				// Language "1" gets the prefixed name form and any other value gets the
   				// prefix-and-suffix form; both wrap the stored branch name unchanged.
   				if(lng.equals("1")){
   					office.setBranchName("Pejabat KWSP "+epfOffices.get(i).getBranchName());
   				}else{
   					office.setBranchName("EPF "+epfOffices.get(i).getBranchName()+" Office");
   				}
   				// The fax and coordinate lines are prefixed with localized labels, for example
   				// "<coordinate label>: 3.15,101.71". The raw latitude and longitude are kept
   				// separately because the map screen parses them as numbers.
   				office.setFaxNo(getResources().getString(R.string.fax) + ": "+ epfOffices.get(i).getFaxNo());
   				office.setLatLng(getResources().getString(R.string.coordinate) + ": "+ epfOffices.get(i).getLatitude() + "," + epfOffices.get(i).getLongitude());
   				office.setLatitude(epfOffices.get(i).getLatitude());
   				office.setLongitude(epfOffices.get(i).getLongitude());
   				branchResults.add(office);
   			}
   			}
   		} else {
   			// No stored offices for this state, so rows come from the bundled file, filtered by
   			// stateDesc.
   			branchResults = this.getBranchFromLocal();
   		}
   	    epfOfficeAdapter = new EPFOfficeAdapter(this.getActivity(),branchResults);
        final ListView stateList = (ListView) mainView.findViewById(R.id.state_listview);
		stateList.setAdapter(epfOfficeAdapter);
		epfOfficeAdapter.notifyDataSetChanged(); 
		 stateList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
	            @Override
	            public void onItemClick(AdapterView<?> a, View v, int position, long id) {
	                Object o = stateList.getItemAtPosition(position);
	                EPFOfficeModel fullObject = (EPFOfficeModel)o;
	                // A tap opens the map only below API level 23 and only when at least one
	                // coordinate is non-empty; every other case shows a toast instead.
	                if(Build.VERSION.SDK_INT < Build.VERSION_CODES.M && (!fullObject.getLatitude().equals("") || !fullObject.getLongitude().equals(""))){
	                    Log.i("GooglePlayServicesUtil ",""+GooglePlayServicesUtil.isGooglePlayServicesAvailable(getActivity()));
	                    Log.i("Lat", fullObject.getLatitude());
	                    Log.i("Long", fullObject.getLongitude());
	                    // The extras lat, long and branchName are exactly the keys
	                    // OfficeBranchMapActivity reads. It parses lat and long as doubles.
	                    Intent intentMap = new Intent(getActivity(), OfficeBranchMapActivity.class);
		                intentMap.putExtra("lat",fullObject.getLatitude());
		                intentMap.putExtra("long", fullObject.getLongitude());
		                intentMap.putExtra("branchName",fullObject.getBranchName());
		                startActivity(intentMap);
	               } else {
	            	   Toast.makeText((getActivity()),getResources().getString(R.string.loginError7), Toast.LENGTH_SHORT).show();
	                }
	            }
	        });
		return mainView;
	}
	/**
	 * Reads the whole raw branches resource into a string, parses its "branches" array and keeps
	 * the entries whose "State Group" matches stateDesc. If the read fails, json stays null, the
	 * JSONObject constructor throws, and an empty list comes back. A parse error partway through
	 * returns the rows built so far.
	 */
	private ArrayList<EPFOfficeModel> getBranchFromLocal() {
		ArrayList<EPFOfficeModel> branchResults = new ArrayList<EPFOfficeModel>();
		String json = null;
		BufferedReader br = null;
		try {
		      InputStream in = getResources().openRawResource(R.raw.branches);
		      br = new BufferedReader(new InputStreamReader(in));
		      StringBuilder sb = new StringBuilder();
		      String line = null;
		      while ((line = br.readLine()) != null) {
		        // readLine strips line endings, so one is appended to keep the text intact.
		        sb.append(line + "\n");
		      }
		      json = sb.toString();
		} catch (IOException e) {
		      Log.e("Buffer Error", "Error converting result " + e.toString());
		} finally {
		      // Closing happens in finally, so the reader is released even after a read error.
		      if (br != null) {
		          try {
		              br.close();
		          } catch (IOException e) {
		              Log.e("Buffer Error", "Error closing reader " + e.toString());
		          }
		      }
		}
		try {
				JSONObject jObj = new JSONObject(json);
				JSONArray jarray = jObj.getJSONArray("branches");
				for (int i = 0; i < jarray.length(); i++) {
					OfficeBranchModel so = new OfficeBranchModel();
					EPFOfficeModel office = new EPFOfficeModel();
					JSONObject jobject = jarray.getJSONObject(i);
					// The match ignores case, so "selangor" matches "Selangor". Unlike database
					// rows, these names get no prefix and empty addresses are not filtered out.
					if (jobject.getString("State Group").equalsIgnoreCase(stateDesc)) {
						office.setBranchName(jobject.getString("Name"));
						office.setAddress(jobject.getString("Address"));
						office.setFaxNo(getResources().getString(R.string.fax) + ": "+ jobject.getString("Fax"));
						office.setLatLng(getResources().getString(R.string.coordinate) + ": "+ jobject.getString("Latitude") + "," + jobject.getString("Longitude"));
						office.setLatitude(jobject.getString("Latitude"));
						office.setLongitude(jobject.getString("Longitude"));
						branchResults.add(office);
					}
  				}
  		} catch (Exception e) {
  			Log.e("JSON Parser", "Error parsing data " + e.toString());
  		}   
		return branchResults;
	}
	@Override
	public void onStart() {
		super.onStart();
		// Records a screen view each time the fragment starts.
		Tracker easyTracker = EasyTracker.getInstance(getActivity());
		easyTracker.set("&cd", "EPF Office Branch Screen");
		easyTracker.send(MapBuilder.createAppView().build());
	}
	/**
	 * Shows a cancellable progress dialog and builds a GET request carrying appid and appagent. If
	 * the cache holds an entry for the URL, its body is parsed and handled at once on this thread,
	 * with no network call. Otherwise the request is queued and the listeners run when it
	 * completes.
	 */
	public void getEPFOffice() {
	       
		pDialog = new ProgressDialog(getActivity());
		pDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		pDialog.setMessage(getResources().getString(R.string.loading)+"...");
		pDialog.setCancelable(true);
		pDialog.show();
		    mUrl = "https://secure.officeapi.example/mobileapp/dogetofficeaddress";
			Map<String, String> params = new HashMap<String, String>();
			params.put("appid", "1");
			params.put("appagent", "android");
			CustomRequest jsObjRequest = new CustomRequest(Request.Method.GET, mUrl,params,
				        new Response.Listener<JSONObject>() {

							@Override
							public void onResponse(JSONObject response) {
								handleResponse(response);
							}

				        }, new Response.ErrorListener() {
				        @Override
				        public void onErrorResponse(VolleyError error) {
				        	 pDialog.dismiss();
				        	 String err = "";
				             // Each Volley error class maps to a code shown in parentheses, for
				             // example a TimeoutError shows "(2)". NoConnectionError is tested
				             // before NetworkError because it is a subclass of NetworkError and
				             // would otherwise get that code.
				             if(error instanceof NoConnectionError) {
				            	 err = "3";
				             } else if( error instanceof NetworkError) {
				            	 err = "1";
				             } else if( error instanceof TimeoutError) {
				            	 err = "2";
				             } else if (error instanceof ServerError) {
				            	 err = "4";
				             } else {
				            	 err = "5";
				             }
				             Toast.makeText(getActivity(), error+"("+err+")", Toast.LENGTH_LONG).show();
				        }
				    });
			// Use the cached response if there is one, otherwise fetch from the network
			if (queue.getCache().get(mUrl) != null) {
		        // The cached bytes are decoded with the platform default charset.
		        String cacheResponse = new String(queue.getCache().get(mUrl).data);
                JSONObject jsonResponse;
				try {
					jsonResponse = new JSONObject(cacheResponse);
					this.handleResponse(jsonResponse);
				} catch (JSONException e) {
					e.printStackTrace();
				}
		   	
		    } else {
		    	// The fragment is the tag, so every request it queued can be cancelled together
		    	// through the queue.
		    	jsObjRequest.setTag(this);
		    	queue.add(jsObjRequest);
		    }
		
	}
	/**
	 * Expects pDialog to have been created by getEPFOffice and dismisses it first. A missing
	 * "branches" array makes optJSONArray return null; the length call then throws, which is
	 * caught, and nothing is stored. Any exception stops the loop: offices already added stay
	 * stored, and the fragment is not refreshed.
	 */
	private void handleResponse(JSONObject jsonResponse) {
		pDialog.dismiss();
		
		try {
			   JSONArray jsonDetailsNode = jsonResponse.optJSONArray("branches");
			   int lengthJsonDetails = jsonDetailsNode.length();
               for(int  i=0;i<lengthJsonDetails;i++) {
            	   JSONObject jsonChildNode;
			       jsonChildNode = jsonDetailsNode.getJSONObject(i);
					
					EPFOfficeModel epfOfficeModel = new EPFOfficeModel();
					epfOfficeModel.setVer(version);
					// optString returns an empty string for an absent key, so every field ends up
					// as the value or "".
					epfOfficeModel.setBranchCode(jsonChildNode.optString("BranchCode") == "" ? "" : jsonChildNode.optString("BranchCode"));
					epfOfficeModel.setBranchName(jsonChildNode.optString("BranchName") == "" ? "" : jsonChildNode.optString("BranchName"));
					epfOfficeModel.setAddress(jsonChildNode.optString("Address") == "" ? "" : jsonChildNode.optString("Address"));
					epfOfficeModel.setCity(jsonChildNode.optString("City") == "" ? "" : jsonChildNode.optString("City"));
					// The server uses the key "StateGroup" without a space, while the bundled file
					// uses "State Group".
					epfOfficeModel.setState(jsonChildNode.optString("StateGroup") == "" ? "" : jsonChildNode.optString("StateGroup"));
					epfOfficeModel.setStateCode(jsonChildNode.optString("StateCode") == "" ? "" : jsonChildNode.optString("StateCode"));
					epfOfficeModel.setLatitude(jsonChildNode.optString("Latitude") == "" ? "" : jsonChildNode.optString("Latitude"));
					epfOfficeModel.setLongitude(jsonChildNode.optString("Longitude") == "" ? "" : jsonChildNode.optString("Longitude"));
					epfOfficeModel.setFaxNo(jsonChildNode.optString("Fax") == "" ? "" : jsonChildNode.optString("Fax"));
					epfOfficeModel.setEffectiveDate(jsonChildNode.optString("EffectiveDate") == "" ? "" : jsonChildNode.optString("EffectiveDate"));
					
					Log.i("BranchName ",jsonChildNode.optString("BranchName"));
					Log.i("Address ",jsonChildNode.optString("Address"));
					
					db.addEPFOffice(epfOfficeModel);
               }
        	   // The adapter holds the rows onCreateView built, so the view is built again from
        	   // the stored offices.
        	   getFragmentManager().beginTransaction().detach(this).attach(this).commit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * Matches the exact, case-sensitive name against a fixed table of two-digit codes, for example
	 * "Selangor" gives "10" and "Sabah" gives "12". Any other name returns an empty string, and a
	 * null name makes the switch throw NullPointerException.
	 */
	public String getStateMapping(String state) {
 		String stateCode = "";
 		switch (state) {
 			case "Johor":
 				stateCode = "01";
 				break;
 			case "Kedah":
 				stateCode = "02";
 				break;
 			case "Kelantan":
 				stateCode = "03";
 				break;
 			case "Melaka":
 				stateCode = "04";
 				break;
 			case "Negeri Sembilan":
 				stateCode = "05";
 				break; 
 			case "Pahang":
 				stateCode = "06";
 				break;
 			case "Pulau Pinang":
 				stateCode = "07";
 				break; 
 			case "Perak":
 				stateCode = "08";
 				break; 
 			case "Perlis":
 				stateCode = "09";
 				break;
 			case "Sabah":
 				stateCode = "12";
 				break;
 			case "Sarawak":
 				stateCode = "13";
 				break;
 			case "Selangor":
 				stateCode = "10";
 				break; 
 			case "Terengganu":
 				stateCode = "11";
 				break;
 			case "Wilayah Persekutuan":
 				stateCode = "14";
 				break;
 		}
 		return stateCode;
    }
}
