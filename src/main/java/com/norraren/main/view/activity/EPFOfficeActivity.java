/*
 * Shows the list of branch offices, narrowed by a search query and a chosen state code, with each
 * office's distance from the device. On create it seeds Realm from a cached response when it holds
 * no branches, then posts a fetch if the in-memory AppState.branches is empty; the request ends
 * through the ApiErrorListener callbacks, which rebuild the list via Branch.getBranchList and
 * filterOfficeState. Location work runs in this order: build the Play services client, location
 * request and settings request, then check settings; onResult starts updates once permission
 * exists. The client connects in onStart and disconnects in onStop, and onPause/onResume stop and
 * restart updates.
 */
package com.norraren.main.view.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norraren.main.R;
import com.norraren.main.model.Branch;
import com.norraren.main.model.BranchVersion;
import com.norraren.main.utils.common.BaseContext;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.location.LocationSettingsStatusCodes;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Objects;

import org.json.JSONObject;

import androidx.recyclerview.widget.DefaultItemAnimator;
import unnamed.JsonRequestHelper;
import unnamed.ApiErrorListener;
import unnamed.BranchListAdapter;
import unnamed.KeyboardUtils;
import androidx.core.app.ActivityCompat;
import androidx.appcompat.app.AlertDialog;
import unnamed.AnalyticsHelper;
import unnamed.ScreenIds;
import unnamed.AppState;
import unnamed.BranchSyncProcessor;
import io.realm.Realm;
import androidx.core.content.ContextCompat;
import unnamed.TextFormatter;
import unnamed.FormatUtils;
import unnamed.ClickTracer;

public class EPFOfficeActivity extends BaseContext implements ApiErrorListener, GoogleApiClient.ConnectionCallbacks,
    GoogleApiClient.OnConnectionFailedListener, LocationListener,
    ResultCallback<LocationSettingsResult> {

  public static final String TAG = "EPF Office";
  /**
   * 1000 * 30 = 30000 ms between requested updates; the fastest interval below is half that, 15000
   * ms.
   */
  public static final long UPDATE_INTERVAL_IN_MILLISECONDS = 1000 * 30;
  public static final long FASTEST_UPDATE_INTERVAL_IN_MILLISECONDS = UPDATE_INTERVAL_IN_MILLISECONDS / 2;
  public static final int REQUEST_PERMISSION_LOCATION = 10;
  /**
   * Comes back in onActivityResult from the settings resolution dialog; the filter screen uses the
   * separate code 113.
   */
  public static final int REQUEST_CHECK_SETTINGS = 1;
  /**
   * Static and shared across instances: created in onCreate, reused by onErrorResponse, and nulled
   * in onDestroy.
   */
  public static AlertDialog.Builder builder;
  public static AlertDialog alert;
  public RecyclerView epfOfficesRecyclerview;
  public BranchListAdapter epfOfficesAdapter;
  public GoogleApiClient mGoogleApiClient;
  public LocationRequest mLocationRequest;
  public LocationSettingsRequest mLocationSettingsRequest;
  public String mLastUpdateTime;
  /**
   * Set true only by the request callback in goAndDetectLocation and false by the removal callback
   * in stopLocationUpdates.
   */
  public Boolean mRequestingLocationUpdates;
  /**
   * Snapshot taken in onPause, because stopping updates clears mRequestingLocationUpdates;
   * onResume and onConnected read it to restart.
   */
  private boolean mResumeLocationUpdates = false;
  public ProgressBar progressBar;
  public JsonRequestHelper jsonHelper = new JsonRequestHelper(TAG);
  public int RQS_GooglePlayServices = 0;
  /**
   * Blocks live search while a branch fetch runs; getBranch sets it false and the end of loading
   * sets it true.
   */
  public boolean enableSearch = false;
  public SearchView searchView;

  /**
   * Called at every end of the branch request (finish, request error, dismissed error dialog):
   * hides the progress bar, re-enables search, rebuilds the full list with an empty query and
   * reapplies the state filter.
   */
  private void dismissProgressAndNotifyAdapter(boolean isHasError) {
    progressBar.setVisibility(View.GONE);
    enableSearch = true;

    Branch.getBranchList("");
    filterOfficeState();
  }

  /**
   * Fills AppState.branchesBackup with the branches whose stateCode equals
   * AppState.selectedStateCode; for example code "07" keeps only "07" branches. Any exception is
   * swallowed, and the adapter is then not notified.
   */
  private void filterOfficeState(){
    try{
      AppState.branchesBackup = new ArrayList<Branch>();

      if(!AppState.selectedStateCode.equals("00")) {
        for (Branch branch : AppState.branches) {
          if (AppState.selectedStateCode.equals(branch.realmGet$stateCode())) {
            AppState.branchesBackup.add(branch);
          }
        }
      }else if(AppState.selectedStateCode.equals("00")){
        // "00" applies no state filter; the backup becomes the same list object as
        // AppState.branches, not a copy.
        AppState.branchesBackup = AppState.branches;
      }

      epfOfficesAdapter.notifyDataSetChanged();

    }catch (Exception ex){
    }
  }

  /**
   * Does nothing until a location is known; distances are updated before filtering so the adapter
   * is notified after the new values are in place.
   */
  private void updateLocationUI() {
    try {
      if (AppState.lastLocation != null) {
        updateOfficeDistance();
        filterOfficeState();
      }
    } catch (Exception ex) {
    }
  }

  /**
   * Writes the distance in kilometres from the last location into each branch; the caller
   * guarantees lastLocation is non-null.
   */
  private void updateOfficeDistance() {
    try {
      for (Branch branch : AppState.branches) {
        branch.realmSet$distance(FormatUtils.computeDistanceKm(AppState.lastLocation.getLatitude(), AppState.lastLocation.getLongitude(),
            branch.realmGet$latitude(), branch.realmGet$longitude()));
      }
    } catch (Exception ex) {
    }
  }

  /**
   * Registers this activity for both connection callbacks and failures; the connection itself is
   * opened in onStart.
   */
  public synchronized void buildGoogleApiClient() {
    GoogleApiClient.Builder builder = new GoogleApiClient.Builder(this);
    builder.addConnectionCallbacks(this);
    builder.addOnConnectionFailedListener(this);
    builder.addApi(LocationServices.API);
    mGoogleApiClient = builder.build();
  }


  
  /**
   * Reads mLocationRequest, so createLocationRequest must run first, as it does in onCreate.
   */
  public void buildLocationSettingsRequest() {
    LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder();
    builder.addLocationRequest(mLocationRequest);
    mLocationSettingsRequest = builder.build();
  }


  
  /**
   * Asynchronous; the answer arrives in onResult(LocationSettingsResult) at the end of this class.
   */
  public void checkLocationSettings() {
    PendingResult<LocationSettingsResult> result = LocationServices.SettingsApi.checkLocationSettings(mGoogleApiClient, mLocationSettingsRequest);
    result.setResultCallback(this);
  }

  
  public void createLocationRequest() {
    mLocationRequest = new LocationRequest();
    mLocationRequest.setInterval(UPDATE_INTERVAL_IN_MILLISECONDS);
    mLocationRequest.setFastestInterval(FASTEST_UPDATE_INTERVAL_IN_MILLISECONDS);
    mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
  }

  /**
   * Posts the stored branch-data version, taken from the BranchVersion row with id "1", as "ver";
   * BranchSyncProcessor handles the response and this activity hears the outcome through
   * onFinishProcess or the error callbacks.
   */
  public void getBranch() {
    try {
      progressBar.setVisibility(View.VISIBLE);

      // try-with-resources closes this Realm instance when the block ends.
      try (Realm realm = Realm.getDefaultInstance()) {
        BranchVersion version = realm.where(BranchVersion.class).
            equalTo("id", "" + 1).findFirst();

        if (version != null) {
          enableSearch = false;
          JSONObject param = new JSONObject();
          param.put("ver", version.realmGet$version());
          BranchSyncProcessor processor = new BranchSyncProcessor();
          jsonHelper.postRequest("/m2/postBranchLocation", param, this, processor);
        }
      }
    } catch (Exception ex) {
      // Any failure while building or posting the request hides the progress bar; enableSearch
      // keeps its current value.
      progressBar.setVisibility(View.GONE);
    }
  }

  
  public void goAndDetectLocation() {
    try {
      // Needs a connected client and the fine-location permission; a SecurityException from a
      // missing permission is swallowed.
      PendingResult<Status> result = LocationServices.FusedLocationApi.requestLocationUpdates(mGoogleApiClient, mLocationRequest, this);
      result.setResultCallback(new ResultCallback<Status>() {
        @Override
        public void onResult(@NonNull Status status) {
          // Set on any returned status, successful or not.
          mRequestingLocationUpdates = true;
        }
      });
    } catch (SecurityException ex) {
    }
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    switch (requestCode) {
      case REQUEST_CHECK_SETTINGS:
        // Only an accepted settings dialog starts updates; a declined one leaves location off.
        if (resultCode == Activity.RESULT_OK) {
          startLocationUpdates();
        }
        break;

      // Result of the filter screen; the state filter is reapplied on any result code, so a state
      // chosen there takes effect.
      case 113:
        filterOfficeState();
        break;
    }
  }

  @Override
  public void onBackPressed() {
    super.onBackPressed();
  }

  @Override
  public void onConnected(Bundle connectionHint) {
    try {
      // The last known fix is fetched only when AppState holds none yet; it may still be null, and
      // updateLocationUI then does nothing.
      if (AppState.lastLocation == null) {
        AppState.lastLocation = LocationServices.FusedLocationApi.getLastLocation(mGoogleApiClient);
        mLastUpdateTime = DateFormat.getTimeInstance().format(new Date());

        updateLocationUI();
      }
      // Restarts updates that onPause stopped while they were active.
      if (mResumeLocationUpdates) {
        startLocationUpdates();
      }
    } catch (SecurityException ex) {
    }
  }

  @Override
  public void onConnectionFailed(@NonNull ConnectionResult result) {
    String val = "Connection failed: ConnectionResult.getErrorCode() = " + result.getErrorCode();
  }

  @Override
  public void onConnectionSuspended(int cause) {
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.epf_office_layout);
    AnalyticsHelper.logScreenView(ScreenIds.OFFICE_LOCATOR);

    // Must be set before onResume reads it, since unboxing a null Boolean would throw.
    mRequestingLocationUpdates = false;
    mLastUpdateTime = "";

    progressBar = findViewById(R.id.progressBar);
    progressBar.setVisibility(View.GONE);

    Toolbar toolbar = findViewById(R.id.toolbar);

    builder = new AlertDialog.Builder(this);

    TextView titleArea = toolbar.findViewById(R.id.toolbar_title);

    setSupportActionBar(toolbar);
    if (getSupportActionBar() != null) {
      this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
      this.getSupportActionBar().setTitle("");
    }
    titleArea.setText(R.string.HelpLocateOffice);

    epfOfficesRecyclerview = (RecyclerView) findViewById(R.id.rv_list);
    epfOfficesRecyclerview.setNestedScrollingEnabled(false);
    epfOfficesRecyclerview.setHasFixedSize(true);

    GridLayoutManager mLayoutManager;

    mLayoutManager = new GridLayoutManager(getApplicationContext(), 1);
    epfOfficesRecyclerview.setLayoutManager(mLayoutManager);
    epfOfficesRecyclerview.setItemAnimator(new DefaultItemAnimator());

    epfOfficesAdapter = new BranchListAdapter(this);
    epfOfficesRecyclerview.setAdapter(epfOfficesAdapter);


    // No branches stored yet: load them from the cached response
    Realm realm = Realm.getDefaultInstance();
    long branchCount = realm.where(Branch.class).count();
    realm.close();
    if (branchCount == 0) {
      // requireNonNull throws NullPointerException when no cached response exists for this path.
      BranchSyncProcessor.storeVersionAndBranches(Objects.requireNonNull(JsonRequestHelper.getCachedResponse("/m2/postBranchLocation")));
    }


    // Fetches only when the in-memory list is empty; otherwise search is usable at once.
    if (AppState.branches.size() == 0)
      getBranch();
    else
      enableSearch = true;

    // Order matters: the settings request reads the location request, and the check needs both the
    // client and the settings request.
    buildGoogleApiClient();
    createLocationRequest();
    buildLocationSettingsRequest();
    checkLocationSettings();

    // A press anywhere on the main layout hides the keyboard; returning false lets the touch carry
    // on normally.
    findViewById(R.id.mainLayout).setOnTouchListener((v, event) -> {
      if(event.getAction() == MotionEvent.ACTION_DOWN){
        KeyboardUtils.hideKeyboard(EPFOfficeActivity.this,findViewById(android.R.id.content));
      }
      return false;
    });
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    getMenuInflater().inflate(R.menu.menu_search, menu);
    final MenuItem myActionMenuItem = menu.findItem(R.id.action_search);

    searchView = (SearchView) myActionMenuItem.getActionView();
    searchView.setQueryHint(getResources().getString(R.string.BranchSearchPlaceholder));
    // Expands the field without giving it focus, so the keyboard does not open on entry.
    searchView.setIconified(false);
    searchView.clearFocus();
    searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
      @Override
      public boolean onQueryTextChange(String newText) {
        // Ignored while a fetch runs; an empty query rebuilds the full list through "".
        if(enableSearch) {
          if (searchView.getQuery().length() == 0) {
            Branch.getBranchList("");
            filterOfficeState();
          } else {
            Branch.getBranchList(newText);
            filterOfficeState();
          }
        }
        return false;
      }

      @Override
      public boolean onQueryTextSubmit(String query) {
        // Submit collapses the view and applies the query even while a fetch runs.
        myActionMenuItem.collapseActionView();
        Branch.getBranchList(query);
        filterOfficeState();
        return false;
      }
    });

    View cancel = searchView.findViewById(R.id.search_close_btn);
    // The finally block makes sure onClickEnd runs even if a view lookup or cast throws.
    cancel.setOnClickListener(v -> {
      ClickTracer.onClickStart(v);
      try {
        ((EditText) findViewById(R.id.search_src_text)).setText("");
        searchView.setQuery("", false);
        searchView.onActionViewCollapsed();
        myActionMenuItem.collapseActionView();
        KeyboardUtils.hideKeyboard(EPFOfficeActivity.this,findViewById(android.R.id.content));
      } finally {
        ClickTracer.onClickEnd();
      }
    });

    LinearLayout linear_layout = (LinearLayout) searchView.findViewById(R.id.search_edit_frame);
    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) linear_layout.getLayoutParams();
    // Both variables hold the same LayoutParams object, so this flips the sign of the frame's left
    // margin, e.g. 16 becomes -16; the object is changed in place without calling setLayoutParams.
    LinearLayout.LayoutParams layoutParams1 = (LinearLayout.LayoutParams) linear_layout.getLayoutParams();
    layoutParams1.leftMargin = 0 - layoutParams.leftMargin;

    searchView.findViewById(R.id.search_plate).setBackgroundColor(ContextCompat.getColor(EPFOfficeActivity.this,android.R.color.transparent));

    return true;
  }

  @Override
  public void onDestroy() {
    // Cancels the helper's outstanding requests before the activity goes away.
    if (jsonHelper != null) {
      jsonHelper.cancelRequests();
    }

    if (alert != null) {
      alert.cancel();
    }
    // Clears the static dialog fields so they stop pointing at this destroyed activity.
    alert = null;
    builder = null;

    super.onDestroy();
  }

  @Override
  public void onErrorRequest(String message, String title) {
    // A failed request ends loading in the same way as a finished one.
    dismissProgressAndNotifyAdapter(false);
  }

  @Override
  public void onErrorResponse(JSONObject response) {
    try {
      String message = response.optString("msg", "");
      // Shows a dialog only for a non-empty "msg"; "tte" gives the title, defaulting to
      // SomethingWrongTitle, and loading ends when OK is pressed.
      if (!message.isEmpty()) {

        builder.setMessage(message);
        String title = response.optString("tte", getResources().getString(R.string.SomethingWrongTitle));
        builder.setCustomTitle(TextFormatter.formatTitle(this, title));

        builder.setPositiveButton(R.string.btnOk, (dialog, which) -> {
          dialog.cancel();
          dismissProgressAndNotifyAdapter(false);
        });
        alert = builder.create();
        alert.show();
      }
    } catch (Exception ex) {
    }
  }

  @Override
  public void onFinishProcess(boolean isHasError) {
    try {
      dismissProgressAndNotifyAdapter(false);
    } catch (Exception ex) {
    }
  }

  @Override
  public void onLocationChanged(Location location) {
    // Stores the fix in the shared AppState, then recomputes distances and the filtered list.
    AppState.lastLocation = location;
    mLastUpdateTime = DateFormat.getTimeInstance().format(new Date());
    updateLocationUI();
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    ClickTracer.onMenuItemStart(item);
    try {
      int id = item.getItemId();
      switch (id) {

        case R.id.filter:
          // Its result returns with code 113 to onActivityResult.
          startActivityForResult(new Intent(this, OfficeFilterActivity.class), 113);
          return true;

        case android.R.id.home:
          onBackPressed();
          return true;

        default:
          // Logged only for items that this switch does not handle.
          AnalyticsHelper.logSelectContent(ScreenIds.OFFICE_LOCATOR, ScreenIds.OPTION_MENU, "");
          return super.onOptionsItemSelected(item);
      }
    } finally {
      ClickTracer.onMenuItemEnd();
    }
  }

  @Override
  public void onPause() {
    super.onPause();
    // Records whether updates were active before the removal callback clears the flag.
    if (mGoogleApiClient.isConnected()) {
      mResumeLocationUpdates = mRequestingLocationUpdates;
      stopLocationUpdates();
    }
  }

  @Override
  public void onRequestPermissionsResult(int requestCode,
      @NonNull final String[] permissions,
      @NonNull int[] grantResults) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    if (requestCode == REQUEST_PERMISSION_LOCATION) {
      // Only the first result is checked, matching the single permission that startLocationUpdates
      // requests; a denial leaves updates off.
      if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
        goAndDetectLocation();
      }
    }
  }

  @Override
  public void onResume() {
    super.onResume();
    // Restarts if updates were active or had been stopped by onPause.
    if (mGoogleApiClient.isConnected() && (mRequestingLocationUpdates || mResumeLocationUpdates)) {
      startLocationUpdates();
    }
  }

  @Override
  public void onStart() {
    super.onStart();
    GoogleApiAvailability apiAvailability = GoogleApiAvailability.getInstance();
    int resultCode = apiAvailability.isGooglePlayServicesAvailable(this);
    // Connects only when Play services is available; otherwise its error dialog is shown with
    // request code 0, and onConnected never runs.
    if (resultCode == ConnectionResult.SUCCESS) {
      mGoogleApiClient.connect();
    } else {
      apiAvailability.showErrorDialogFragment(this, resultCode, RQS_GooglePlayServices);
    }
  }

  @Override
  public void onStop() {
    super.onStop();
    // Pairs with connect in onStart.
    mGoogleApiClient.disconnect();
  }

  public void startLocationUpdates() {
    try {
      // Without the permission, the request result goes to onRequestPermissionsResult, which
      // starts updates if it is granted.
      if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
        String[] list = new String[1];
        list[0] = Manifest.permission.ACCESS_FINE_LOCATION;
        ActivityCompat.requestPermissions(this, list, REQUEST_PERMISSION_LOCATION);
      } else {
        goAndDetectLocation();
      }
    } catch (Exception ex) {
    }
  }

  
  public void stopLocationUpdates() {
    PendingResult<Status> result = LocationServices.FusedLocationApi.removeLocationUpdates(mGoogleApiClient, this);
    result.setResultCallback(new ResultCallback<Status>() {
      @Override
      public void onResult(@NonNull Status status) {
        mRequestingLocationUpdates = false;
      }
    });
  }

  @Override
  public void onResult(@NonNull LocationSettingsResult locationSettingsResult) {
    final Status status = locationSettingsResult.getStatus();
    switch (status.getStatusCode()) {
      case LocationSettingsStatusCodes.SUCCESS:
        startLocationUpdates();
        break;
      case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
        try {
          // Show the dialog by calling startResolutionForResult(), and check the result
          // in onActivityResult().
          status.startResolutionForResult(this, REQUEST_CHECK_SETTINGS);
        } catch (IntentSender.SendIntentException th) {
          // Ignore the error.
        }
        break;
    }
  }

}
