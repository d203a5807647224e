/*
 * Shows a fixed list of state names and keeps a local database of office records in step with a
 * remote service. When the view is created, the fragment fetches the service's version number,
 * from the Volley cache if an unexpired entry exists and over the network otherwise.
 * handleEPFOfficeVersionResponse compares that number with the version stamped on the stored rows:
 * an empty table is loaded directly, and an older one is cleared and reloaded through
 * getEPFOffice. handleResponse turns each returned branch into an EPFOfficeModel and inserts it.
 * The version fields are shared state, so getEPFOffice and handleResponse depend on the version
 * check running first.
 */
package com.norraren.officelocator;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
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
import com.norraren.iakaun.DatabaseHandler;
import com.norraren.iakaun.IAkaunActivity;
import com.norraren.main.CustomRequest;
import com.norraren.main.MainActivity;
import com.norraren.main.R;
import com.norraren.main.VolleySingleton;
import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.Fields;
import com.google.analytics.tracking.android.MapBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OfficeLocatorFragment extends SherlockFragment {

    /**
     * Holds whichever endpoint was set last; both request methods overwrite it and then use it as
     * the cache key.
     */
    private String mUrl;
    ProgressBar pb;

    RequestQueue queue;
    View mainView;
    DatabaseHandler db;
    /**
     * verInDB is read from the first stored row and versionInServer is the truncated server
     * version; both are set in handleEPFOfficeVersionResponse and read later by getEPFOffice and
     * handleResponse.
     */
    int verInDB, versionInServer;
    List<EPFOfficeModel> epfOffices;
    EPFOfficeAdapter epfOfficeAdapter;
    String stateDesc;
    /**
     * Set from the version response and passed to every branch page; it stays null until a version
     * has been read.
     */
    public String version;
    private ProgressDialog pDialog;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        mainView = inflater.inflate(R.layout.activity_statelist, container,false);

        Activity activity = getActivity();
        // The title is set only when the host is one of these two activities; any other host keeps
        // its own title.
        if (activity instanceof MainActivity){
            ((MainActivity) getActivity()).setCustomActionBarTitle(getResources().getString(R.string.epfoffice));
        }else if (activity instanceof IAkaunActivity){
            ((IAkaunActivity) getActivity()).setCustomActionBarTitle(getResources().getString(R.string.epfoffice));
        }

        pb = (ProgressBar)mainView.findViewById(R.id.progressBarLoadCont);
        db = new DatabaseHandler(getActivity());

        queue = VolleySingleton.getInstance(getActivity()).getRequestQueue();

        ListView listview = (ListView) mainView.findViewById(R.id.state_listview);
        // The states shown come from this fixed array, not from the database.
        final String[] values = new String[] { "Johor", "Kedah", "Kelantan", "Melaka", "Negeri Sembilan",
                "Pahang", "Perak", "Perlis", "Pulau Pinang", "Sabah", "Sarawak", "Selangor", "Terengganu", "Wilayah Persekutuan"};

        final ArrayList<String> list = new ArrayList<String>();
        for (int i = 0; i < values.length; ++i) {
            list.add(values[i]);
        }

        final StateListArrayAdapter adapter = new StateListArrayAdapter(getActivity(), android.R.layout.simple_list_item_1, list);

        listview.setAdapter(adapter);

        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
                final String item = (String) parent.getItemAtPosition(position);

                FragmentTransaction ft;
                Bundle arguments = new Bundle();

                // The adapter's row id is passed as a string, together with the tapped name and
                // the current version.
                arguments.putString("stateId", "" + id);
                arguments.putString("stateDesc", item);
                arguments.putString("version", version);

                OfficeBranchFragment branchPage = new OfficeBranchFragment();
                branchPage.setArguments(arguments);
                // Replacing content_frame and adding to the back stack lets Back return to this
                // list.
                ft = getFragmentManager().beginTransaction();
                ft.replace(R.id.content_frame, branchPage);
                ft.addToBackStack(null);
                ft.commit();

            }

        });

        // The state list is already wired up, so it can be used whether or not the version check
        // has finished.
        getEPFOfficeVersion(); //send to method to call the web service > myepf

        return mainView;

    }

    public void getEPFOfficeVersion() {
        // Hidden again by the listeners, or by handleResponse when offices are loaded.
        pb.setVisibility(View.VISIBLE);
        mUrl = "https://secure.kwsp.gov.my/mobileapp/dogetepfofficeversion";

        Map<String, String> params = new HashMap<String, String>();
        params.put("appid", "1");
        params.put("appagent", "android");

        CustomRequest jsObjRequest = new CustomRequest(Request.Method.GET, mUrl, params, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                pb.setVisibility(View.GONE);
                handleEPFOfficeVersionResponse(response);
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // Whatever the error type, the progress bar is hidden and the latestBranchErr
                // toast is shown.
                pb.setVisibility(View.GONE);

                if(error!=null){
                    if( error instanceof NetworkError) {
                        getResources().getString(R.string.networkError1);
                    } else if ( error instanceof TimeoutError) {
                        getResources().getString(R.string.networkError2);
                    }else if (error instanceof NoConnectionError) {
                        getResources().getString(R.string.networkError3);
                    }else if (error instanceof ServerError) {
                        getResources().getString(R.string.networkError4);
                    }else{
                        getResources().getString(R.string.networkError5);
                    }
                }

                Toast.makeText(getActivity(),getResources().getString(R.string.latestBranchErr), Toast.LENGTH_LONG).show();
            }
        });

        // An unexpired cache entry for this URL is used and no request is sent; the cached path
        // runs synchronously on the calling thread.
        if(queue.getCache().get(mUrl)!=null && !queue.getCache().get(mUrl).isExpired()){
            // The cached body bytes are decoded with the platform default charset.
            String test = new String(queue.getCache().get(mUrl).data);

            try {
                Log.i("from cache", "EPFofficeVersion " + test);
                JSONObject jsonResponse = new JSONObject(test);
                //handle the response here
                handleEPFOfficeVersionResponse(jsonResponse);
                // Set after the handler runs; on the non-empty database path the handler has
                // already set it from the same response.
                version = jsonResponse.get("version").toString();
            } catch (JSONException e)
            {
                e.printStackTrace();
            }
        }else{
            // Tagging the request with the fragment lets onPause and onStop cancel it.
            jsObjRequest.setTag(this);
            queue.add(jsObjRequest);
        }
    }

    private void handleEPFOfficeVersionResponse(JSONObject response) {

        try{
            // Every row gets versionInServer in handleResponse, so the first row stands for the
            // version of the whole table.
            epfOffices = db.getAllEPFOffices();
            Log.i("NO epfOffices SIZE", String.valueOf(epfOffices.size()));

            if (epfOffices.size() > 0){ //offices are already stored in the DB

                verInDB = epfOffices.get(0).getVer();
                Log.i("verInDB",String.valueOf(verInDB));

                version = response.get("version").toString();
                // Example: "4.0" parses to 4.0 and truncates to 4, and "4.9" also gives 4, so only
                // a whole-number increase triggers a reload.
                double versionD = Double.parseDouble(version); //the server version may have a decimal part
                versionInServer = (int) versionD;
                Log.i("version in myEPF: ", version);
                Log.i("version in DB: ", String.valueOf(verInDB));

                // If the server version is equal or lower, the stored rows are kept and no address
                // request is sent.
                if(versionInServer > verInDB){
                    // Rows are deleted before the fetch so the new list is not appended to the old
                    // one.
                    db.deleteAllEpfOffice();
                    getEPFOffice();
                }

            }else{
                // versionInServer is not updated on this branch, so the rows saved afterwards
                // carry the value it already holds, which is 0 on a new fragment.
                getEPFOffice();
            }

        }catch (Exception e){
            // A parse or database error, such as a missing or non-numeric version, is logged and
            // ends the check without loading offices.
            e.printStackTrace();
        }

    }

    @Override
    public void onStart() {
        super.onStart();
        // Records a screen view with the analytics tracker each time the fragment starts.
        EasyTracker.getInstance(getActivity()).set(Fields.SCREEN_NAME,"EPF Office State Screen");
        EasyTracker.getInstance(getActivity()).send(MapBuilder.createAppView().build());
    }

    /**
     * Runs only after the version check has decided a load is needed; the cache removal below
     * reads the version fields it set.
     */
    public void getEPFOffice() {
        pb.setVisibility(View.VISIBLE);
        mUrl = "https://secure.kwsp.gov.my/mobileapp/dogetofficeaddress";

        Map<String, String> params = new HashMap<String, String>();
        params.put("appid", "1");
        params.put("appagent" , "android");

        CustomRequest jsObjRequest = new CustomRequest(Request.Method.GET, mUrl, params, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // handleResponse hides the progress bar on success.
                handleResponse(response);
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                pb.setVisibility(View.GONE);
                if(error!=null){
                    if( error instanceof NetworkError) {
                        getResources().getString(R.string.networkError1);
                    } else if ( error instanceof TimeoutError) {
                        getResources().getString(R.string.networkError2);
                    }else if (error instanceof NoConnectionError) {
                        getResources().getString(R.string.networkError3);
                    }else if (error instanceof ServerError) {
                        getResources().getString(R.string.networkError4);
                    }else{
                        getResources().getString(R.string.networkError5);
                    }
                }

                Toast.makeText(getActivity(),getResources().getString(R.string.latestBranchErr), Toast.LENGTH_LONG).show();
            }
        });

        // After a version bump the cached list is the old one, so it is dropped and the queue
        // asks the server.
        if(versionInServer > verInDB){
            queue.getCache().remove(mUrl);
        }
        // Unlike the version check, this path uses a cached entry even when it has expired.
        if(queue.getCache().get(mUrl)!=null){
            String test = new String(queue.getCache().get(mUrl).data);
            Log.i("from cache", "EPFoffice Address " + test);


            try {
                JSONObject jsonResponse = new JSONObject(test);
                //handle the response here
                handleResponse(jsonResponse);

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }else{
            jsObjRequest.setTag(this);
            queue.add(jsObjRequest);
        }
    }

    private void handleResponse(JSONObject jsonResponse) {

        pb.setVisibility(View.GONE);

        try {

            // optJSONArray returns null when the key is missing; the length call then throws and
            // the catch below skips the import.
            JSONArray jsonDetailsNode = jsonResponse.optJSONArray("branches");

            int lengthJsonDetails = jsonDetailsNode.length();
            for (int i = 0; i < lengthJsonDetails; i++) {

                JSONObject jsonChildNode = jsonDetailsNode.getJSONObject(i);

                EPFOfficeModel epfOfficeModel = new EPFOfficeModel();

                // Stamping each row lets the next version check compare against it.
                epfOfficeModel.setVer(versionInServer);
                // optString gives an empty string for a missing key, so absent fields are stored
                // as empty strings.
                epfOfficeModel.setBranchCode(jsonChildNode.optString("BranchCode") == "" ? "" : jsonChildNode.optString("BranchCode"));
                epfOfficeModel.setBranchName(jsonChildNode.optString("BranchName") == "" ? "" : jsonChildNode.optString("BranchName"));
                epfOfficeModel.setAddress(jsonChildNode.optString("Address") == "" ? "" : jsonChildNode.optString("Address"));
                epfOfficeModel.setCity(jsonChildNode.optString("City") == "" ? "" : jsonChildNode.optString("City"));
                epfOfficeModel.setState(jsonChildNode.optString("StateGroup") == "" ? "" : jsonChildNode.optString("StateGroup"));
                epfOfficeModel.setStateCode(jsonChildNode.optString("StateCode") == "" ? "" : jsonChildNode.optString("StateCode"));
                epfOfficeModel.setLatitude(jsonChildNode.optString("Latitude") == "" ? "" : jsonChildNode.optString("Latitude"));
                epfOfficeModel.setLongitude(jsonChildNode.optString("Longitude") == "" ? "" : jsonChildNode.optString("Longitude"));
                epfOfficeModel.setFaxNo(jsonChildNode.optString("Fax") == "" ? "" : jsonChildNode.optString("Fax"));
                epfOfficeModel.setEffectiveDate(jsonChildNode.optString("EffectiveDate") == "" ? "" : jsonChildNode.optString("EffectiveDate"));

                Log.i("BranchName ", jsonChildNode.optString("BranchName"));
                Log.i("Address ", jsonChildNode.optString("Address"));

                // Adding office to database
                db.addEPFOffice(epfOfficeModel);

            }

        } catch (Exception e) {
            // An exception partway through stops the loop, and rows inserted before it stay in the
            // database.
            e.printStackTrace();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Cancels every request tagged with this fragment so that its listeners are not run once
        // the fragment is paused.
        queue.cancelAll(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Cancels any request tagged with this fragment that is still pending when it stops.
        queue.cancelAll(this);
    }


}
