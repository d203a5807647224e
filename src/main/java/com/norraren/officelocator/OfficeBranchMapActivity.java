/*
 * Shows one office on a map together with the device position and offers two kinds of directions
 * to it. onCreate adds a platform MapFragment and waits for onMapReady. onMapReady reads the lat,
 * long and branchName extras, places the office marker, and picks a location provider. It then
 * places a current-location marker from the last known fix or from a requested single update. The
 * fields lat, lng and currLoc are shared by onLocationChanged, the getDirection button and
 * ParseXML. getDirection hands both ends to the Maps app, and ParseXML draws a red driving route
 * from a background thread. Location updates are removed in onDestroy.
 */
package com.norraren.officelocator;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.actionbarsherlock.view.MenuItem;
import com.norraren.main.R;
import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.MapBuilder;
import com.google.analytics.tracking.android.Tracker;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;

import java.util.ArrayList;

import org.w3c.dom.Document;

public class OfficeBranchMapActivity extends SherlockFragmentActivity implements LocationListener, OnMapReadyCallback { 
	private GoogleMap map;
    /**
     * Latest fix coordinates; they stay 0.0 until a location arrives.
     */
    double lat;
    double lng; 
    LatLng currLoc;
    Marker currLocMarker;
    LatLng epfBranchLatLong;
    protected static final String TAG_ERROR_DIALOG_FRAGMENT = "errorDialog";
    String branchName;
    double officeEpfLat,officeEpfLng;

    private LocationManager locationManager;
    private String provider;
    private int currLocIcon;
    private int epfOfficeIcon;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_branchmap);
        
                // The map fragment is the platform one: this activity's (old) support fragment manager can't hold SupportMapFragment.
                MapFragment mapFragment = MapFragment.newInstance();
                // The fragment is placed in the R.id.map container, and getMapAsync calls
                // onMapReady once the map is usable.
                getFragmentManager().beginTransaction().add(R.id.map, mapFragment).commit();
                mapFragment.getMapAsync(this);
                // The up arrow is handled as android.R.id.home in onOptionsItemSelected.
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
                map = googleMap;

            
		        currLocIcon = R.drawable.blue_point;
		        epfOfficeIcon = R.drawable.epf_logo_arrow;
		        
		        Intent intent = getIntent();
		        // parseDouble throws if an extra is missing or not numeric, for example an empty
		        // latitude string.
		        officeEpfLat = Double.parseDouble(intent.getStringExtra("lat"));
		        officeEpfLng = Double.parseDouble(intent.getStringExtra("long"));
		        epfBranchLatLong = new LatLng(officeEpfLat, officeEpfLng);
		        branchName = intent.getStringExtra("branchName");
		        map.addMarker(new MarkerOptions()
		        .position(epfBranchLatLong)
		        .title(branchName)
		        .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_map)));
		        		        
		        // Get the location manager
		        locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
		        // Define the criteria how to select the location provider -> use
		        // default
		        Criteria criteria = new Criteria();
		        // With enabledOnly false, the chosen provider may be switched off. When GPS is
		        // off, the network provider replaces whatever getBestProvider chose.
		        provider = locationManager.getBestProvider(criteria, false);
		        /* Test GPS Provider */
		        boolean isGpsEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
		        if(!isGpsEnabled) {
		        	provider = LocationManager.NETWORK_PROVIDER;
		        }

		        // The cached fix is used first. Without one, a single update is asked for, and
		        // onLocationChanged moves the marker and the routes' start when it comes.
		        Location location = locationManager.getLastKnownLocation(provider);
		        
		        // Initialize the location fields
		        Log.i("LOCATION", "Provider " + provider + " has been selected. location:" + location);
		        if (location != null) {
		            onLocationChanged(location);
		        } else {
		            Toast.makeText(getApplicationContext(), "Location not available", Toast.LENGTH_SHORT).show();
		            // A null looper delivers the update on the calling thread's looper, which here
		            // is the main thread.
		            locationManager.requestSingleUpdate(provider, this, null);
		        }
		        
		        // With no fix yet, lat and lng are still 0.0 until the requested update arrives.
		        currLoc = new LatLng(lat, lng);
		        // Showing the current location in Google Map
		        if(currLocMarker != null){
		        	currLocMarker.remove();
		        }
		        currLocMarker = map.addMarker(new MarkerOptions()
				        .position(currLoc)
				        .title("Your current location")
				        .snippet(""+currLoc));
		        // Turning on the my-location layer needs a location permission at runtime, or the
		        // map throws SecurityException.
		        map.setMyLocationEnabled(true);
		        
		        // Zoom in the Google Map - specify the zoom level
		        map.moveCamera(CameraUpdateFactory.newLatLngZoom(epfBranchLatLong, 15));
		        // Zoom in, animating the camera.
		        map.animateCamera(CameraUpdateFactory.zoomTo(13), 2000, null);
				       
		        getDirection direction = new getDirection();
		        showDirection showdirection = new showDirection();
				
				// Both buttons come from the activity layout and are wired only after the map is
				// ready.
				Button btnGetDirection = (Button) findViewById(R.id.btnGetDirection);
				Button btnShowDirection = (Button) findViewById(R.id.btnShowDirection);
				btnGetDirection.setOnClickListener(direction);
				btnShowDirection.setOnClickListener(showdirection);
			
    }
    
    @Override
	public boolean onOptionsItemSelected(MenuItem item) {
    	boolean result;
        switch (item.getItemId()) 
        {
               case android.R.id.home:
                // app icon in action bar clicked; close this screen
                    this.finish();
                    result = true;
                    break;
               default:
                    result = super.onOptionsItemSelected(item);
        } 
        
		return result;
    }
    
    @Override
    protected void onResume() {
    	super.onResume();
    }
    @Override
    protected void onPause() {
        super.onPause();
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // locationManager is still null if onMapReady never ran. Removing updates stops a pending
        // single update from calling back after destruction.
        if (locationManager != null) {
            locationManager.removeUpdates(this);
        }
    }
    @Override
    public void onLocationChanged(Location location) {
        // The fields, the routes' start and the marker, once it is on the map, follow the fix.
        lat = (location.getLatitude());
        lng = (location.getLongitude());
        currLoc = new LatLng(lat, lng);
        // The marker is null when onMapReady calls this before creating it. onMapReady then places
        // the marker at currLoc itself.
        if (currLocMarker != null) {
            currLocMarker.setPosition(currLoc);
        }
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }
    
    @Override
    public void onProviderEnabled(String provider) {
    	
        // Provider changes are only reported with a toast; the selected provider is not switched.
        Toast.makeText(this, "Enabled new provider " + provider, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onProviderDisabled(String provider) {
        Toast.makeText(this, "Disabled provider " + provider, Toast.LENGTH_SHORT).show();
    }
    
 // A fragment to display an error dialog
    public static class ErrorDialogFragment extends DialogFragment {
        static final String ARG_STATUS = "status";
 
        /** creates the fragment carrying the given status **/
        static ErrorDialogFragment newInstance(int status) {
            Bundle args = new Bundle();
            args.putInt(ARG_STATUS, status);
            ErrorDialogFragment result = new ErrorDialogFragment();
            result.setArguments(args);
            return result;
        }
 
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // The status saved by newInstance chooses which Play Services error dialog is built,
            // with request code 0.
            int status = getArguments().getInt(ARG_STATUS);
 
            return GooglePlayServicesUtil.getErrorDialog(status,
                    getActivity(), 0); // return an error dialog
        }
 
        @Override
        public void onDismiss(DialogInterface dlg) {
            // Dismissing the dialog finishes the host activity, unless the fragment is no longer
            // attached.
            if (getActivity() != null) {
                getActivity().finish();
            }
        }
    }
    
    /**
     * Returns true only when Play Services reports SUCCESS. A recoverable error shows
     * ErrorDialogFragment, which finishes the activity when dismissed. An unrecoverable one shows
     * a toast and finishes immediately. Both failure cases return false.
     */
    protected boolean readyToGo() { // checks Google Play Services availability
        int status = GooglePlayServicesUtil
                .isGooglePlayServicesAvailable(this);
 
        if (status != ConnectionResult.SUCCESS) { // Google Play Services are
                                                  // not available
            // error dialog fragment handler
            if (GooglePlayServicesUtil.isUserRecoverableError(status)) {
                DialogFragment errorFragment = ErrorDialogFragment
                        .newInstance(status);
                errorFragment.show(getSupportFragmentManager(),
                        TAG_ERROR_DIALOG_FRAGMENT);
 
            } else { // error dialog not shown, unrecoverable error => quit
                Toast.makeText(this, "No Maps, Please try again",
                        Toast.LENGTH_LONG).show();
                finish();
            }
 
            return false;
        }
 
        return true; // Google Play Services OK
    }
    
 // Builds the driving route polyline in the background
     private class ParseXML extends AsyncTask<Void, Void, Document> {
    	/**
    	 * doInBackground returns null, so the route reaches onPostExecute through the rectLine
    	 * field rather than the result parameter.
    	 */
    	Document doc;
    	PolylineOptions rectLine;
    	
    	@Override
        protected Document doInBackground(Void... params) {
    		// Route runs from currLoc, which is 0,0 while no fix has arrived.
    		LatLng fromPosition = currLoc;
    	    LatLng toPosition = epfBranchLatLong;

    	    GMapV2Direction md = new GMapV2Direction();

    	    // The directions document and its points come from GMapV2Direction on the background
    	    // thread, which keeps the network call off the main thread. The points are added to
    	    // the line in the order they are returned.
    	    doc = md.getDocument(fromPosition, toPosition, "driving");

    	    ArrayList<LatLng> directionPoint = md.getDirection(doc);
    	    // The route is drawn 3 pixels wide in red.
    	    rectLine = new PolylineOptions().width(3).color(Color.RED);

    	    for (int i = 0; i < directionPoint.size(); i++) {
    	        rectLine
    		            .add(directionPoint
    	               .get(i));
    	    }
			    	    
    		return null;

		}
    	
    	@Override
    	protected void onPostExecute(Document result) {
    		// Runs on the main thread. Nothing removes earlier routes, so each tap adds another
    		// polyline.
    		map.addPolyline(rectLine);
    	}
		
    }
    
    private class getDirection implements View.OnClickListener {

		@Override
		public void onClick(View clickedButton) {
			Toast.makeText(getApplicationContext(), getResources().getString(R.string.drivingDirection)+" "+branchName,
                    Toast.LENGTH_SHORT).show();

			// The start point is the latest fix. For example, office 3.15,101.71 with fix
			// 2.2,102.25 gives daddr=3.15,101.71&saddr=2.2,102.25, and with no fix the start is
			// 0.0,0.0.
			String url = "http://maps.google.com/maps?daddr="+officeEpfLat+","+officeEpfLng+"&saddr="+lat+","+lng; 
			Intent intent = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(url));
			// The Maps app component is named explicitly; startActivity throws
			// ActivityNotFoundException when that app is not installed.
			intent.setComponent(new ComponentName("com.google.android.apps.maps","com.google.android.maps.MapsActivity"));
			startActivity(intent);
		}
	}
    
    private class showDirection implements View.OnClickListener {

		@Override
		public void onClick(View clickedButton) {
			Toast.makeText(getApplicationContext(), getResources().getString(R.string.roadDirection)+" "+branchName,
                    Toast.LENGTH_SHORT).show();
			// An AsyncTask can execute only once, so each click builds a new task.
			ParseXML parser = new ParseXML();
	        parser.execute();
		}
	}
    
    
    @Override
    public void onStart() {
    	super.onStart();
    	// Records a screen view each time the activity starts.
    	Tracker easyTracker = EasyTracker.getInstance(this);
		easyTracker.set("&cd", "EPF Office Map Screen");
    	easyTracker.send(MapBuilder.createAppView().build());   	
    }
    
}
