/*
 * Lists offices from the local store and narrows them by search text and by a state filter,
 * showing the result in a one-column list. When the store holds no branches, onCreate seeds it
 * from a cached response. It starts a version-based sync when AppState.branches is empty, and
 * requests location updates at the end of onCreate and again after a permission grant or a
 * settings fix. Sync results come back through the ApiErrorListener methods, which each reach
 * dismissProgressAndNotifyAdapter, either directly or from the error dialog's button. Every
 * location fix, query change, sync end or return from the filter screen recomputes
 * AppState.branchesBackup through filterOfficeState, and the static dialog fields are cleared in
 * onDestroy.
 */
package com.norraren.main.view.activity;

import android.Manifest;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norraren.main.R;
import com.norraren.main.model.Branch;
import com.norraren.main.model.BranchVersion;
import com.norraren.main.utils.common.BaseContext;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.common.ResolvableApiException;
import com.huawei.hms.location.FusedLocationProviderClient;
import com.huawei.hms.location.LocationAvailability;
import com.huawei.hms.location.LocationCallback;
import com.huawei.hms.location.LocationRequest;
import com.huawei.hms.location.LocationResult;
import com.huawei.hms.location.LocationServices;
import com.huawei.hms.location.LocationSettingsRequest;
import com.huawei.hms.location.LocationSettingsResponse;
import com.huawei.hms.location.SettingsClient;

import io.realm.Realm;
import io.realm.RealmQuery;

import java.util.ArrayList;
import java.util.List;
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
import unnamed.TextFormatter;
import unnamed.ScreenIds;
import unnamed.AppState;
import unnamed.BranchSyncProcessor;
import com.huawei.hmf.tasks.Task;
import com.huawei.hmf.tasks.OnSuccessListener;
import androidx.core.content.ContextCompat;
import unnamed.FormatUtils;
import unnamed.TraceHelper;

/**
 * Office list screen. It keeps AppState.branchesBackup in step with the search text, the chosen
 * state filter and the device location, and gets branch sync results back through
 * ApiErrorListener.
 */
public class EpfOfficeHMS extends BaseContext implements ApiErrorListener {

    public static final String TAG = "EPF Office - HMS";
    public static AlertDialog alert;
    public static AlertDialog.Builder builder;
    public FusedLocationProviderClient fusedLocationProviderClient;
    public LocationCallback mLocationCallback;
    /**
     * Request code for the settings-resolution screen started on status 6; its result comes back
     * to onActivityResult. The value equals permission request code 1, but permission results
     * arrive through onRequestPermissionsResult instead, so the two never meet.
     */
    public static final int REQUEST_CHECK_SETTINGS = 1;
    /**
     * Set false by getBranch while a sync is pending, so onQueryTextChange ignores typing. Set
     * true in onCreate when branches are already loaded, and in dismissProgressAndNotifyAdapter.
     */
    public boolean enableSearch = false;
    public BranchListAdapter epfOfficesAdapter;
    public RecyclerView epfOfficesRecyclerview;
    public ProgressBar progressBar;
    public SearchView searchView;
    /**
     * Tagged with TAG; its requests are cancelled in onDestroy.
     */
    public JsonRequestHelper jsonHelper = new JsonRequestHelper(TAG);
    /**
     * Built in onCreate for high-accuracy fixes every 10000 ms (10 s). The same request object is
     * used both for the settings check and for the updates.
     */
    public LocationRequest mLocationRequest;
    public SettingsClient settingsClient;

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        final MenuInflater menuInflater = getMenuInflater();
        menuInflater.inflate(R.menu.menu_search, menu);
        final MenuItem myActionMenuItem = menu.findItem(R.id.action_search);

        searchView = (SearchView) myActionMenuItem.getActionView();
        searchView.setQueryHint(getResources().getString(R.string.BranchSearchPlaceholder));
        // Expanding the field at once and then clearing focus shows the search box open without it
        // holding focus on entry.
        searchView.setIconified(false);
        searchView.clearFocus();

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Submitting collapses the action view, then reloads with the full query and
                // refilters by state.
                myActionMenuItem.collapseActionView();
                Branch.getBranchList(query);
                filterOfficeState();
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Live changes do nothing while enableSearch is false, that is, during a sync
                // started by getBranch.
                if (enableSearch) {
                    // An empty query reloads with an empty string, the same value
                    // dismissProgressAndNotifyAdapter uses.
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
        });

        // The close button empties both the edit text and the query, collapses the view and hides
        // the keyboard. Because SearchView reports setQuery("") as a text change,
        // onQueryTextChange then reloads with an empty query when search is enabled.
        View closeButton = searchView.findViewById(R.id.search_close_btn);
        closeButton.setOnClickListener(v -> {
            TraceHelper.enterClick(v);
            try {
                EditText txtSearch = ((EditText) findViewById(R.id.search_src_text));
                txtSearch.setText("");
                searchView.setQuery("", false);
                searchView.onActionViewCollapsed();
                myActionMenuItem.collapseActionView();
                KeyboardUtils.hideKeyboard(EpfOfficeHMS.this, findViewById(android.R.id.content));
            } finally {
                TraceHelper.exitClick();
            }
        });

        LinearLayout searchEditText = (LinearLayout) searchView.findViewById(R.id.search_edit_frame);
        LinearLayout.LayoutParams p = (LinearLayout.LayoutParams) searchEditText.getLayoutParams();
        int raw_margin = 0;
        // The left margin becomes 0 minus its current value, so a margin of 16 px turns into -16
        // px and pulls the edit frame left by that amount.
        p.leftMargin = raw_margin - p.leftMargin;

        // The plate background is made transparent so it draws no colour of its own.
        searchView.findViewById(R.id.search_plate).setBackgroundColor(ContextCompat.getColor(this, android.R.color.transparent));

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        TraceHelper.enterMenu(item);
        try {
            switch (item.getItemId()) {
                case android.R.id.home:
                    onBackPressed();
                    return true;
                // The filter screen is started with request code 113, and on return
                // onActivityResult reapplies filterOfficeState.
                case R.id.filter:
                    Intent intent = new Intent(this, OfficeFilterActivity.class);
                    startActivityForResult(intent, 113);
                    return true;
                default:
                    // Items other than home and filter are logged to analytics before falling
                    // through to the default handling.
                    AnalyticsHelper.logSelectContent(ScreenIds.EPF_OFFICE_SCREEN, ScreenIds.OPTION_SELECTED, "");
                    return super.onOptionsItemSelected(item);
            }
        } finally {
            TraceHelper.exitMenu();
        }
    }

    @Override
    public void onBackPressed() {
       super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.epf_office_layout);

        AnalyticsHelper.logScreenView(ScreenIds.EPF_OFFICE_SCREEN);

        // Both clients are created before any permission check; location is first requested only
        // at the end of onCreate.
        fusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(this);

        settingsClient = LocationServices.getSettingsClient(this);

        mLocationRequest = new LocationRequest();
        mLocationRequest.setInterval(10000);
        mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);

        // The callback is created once, and removeLocationUpdatesWithCallback must pass this same
        // instance to stop it.
        if (null == mLocationCallback) {
            mLocationCallback = new LocationCallback() {
                @Override
                public void onLocationResult(LocationResult locationResult) {
                    if (locationResult != null) {
                        List<Location> locations = locationResult.getLocations();
                        if (!locations.isEmpty()) {
                            // Each location in a batch overwrites AppState.lastLocation and
                            // triggers a full distance pass and a refilter. With three fixes the
                            // list is recomputed three times, and the last fix wins.
                            for (Location location : locations) {
                                AppState.lastLocation = location;
                                updateOfficeDistance();
                                filterOfficeState();
                            }
                        }
                    }
                }
                @Override
                public void onLocationAvailability(LocationAvailability locationAvailability) {
                }
            };
        }

        // Up to Android 9 only fine and coarse location are asked for, with request code 1; later
        // versions add background location, with code 2. The request is made only when none of the
        // listed permissions is granted, so holding coarse alone skips it.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, 1);
            }
        } else {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_BACKGROUND_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_BACKGROUND_LOCATION}, 2);
            }
        }



        progressBar = findViewById(R.id.progressBar);
        progressBar.setVisibility(View.GONE);

        final Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        builder = new AlertDialog.Builder(this);
        TextView toolbar_title = (TextView) toolbar.findViewById(R.id.toolbar_title);

        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle("");
        }

        toolbar_title.setText(R.string.HelpLocateOffice);

        epfOfficesRecyclerview = findViewById(R.id.rv_list);
        epfOfficesRecyclerview.setNestedScrollingEnabled(false);
        epfOfficesRecyclerview.setHasFixedSize(true);
        epfOfficesRecyclerview.setLayoutManager(new GridLayoutManager(getApplicationContext(), 1));
        epfOfficesRecyclerview.setItemAnimator(new DefaultItemAnimator());

        epfOfficesAdapter = new BranchListAdapter(this);
        epfOfficesRecyclerview.setAdapter(epfOfficesAdapter);

        // A Realm instance is opened only to count rows, and is closed before the seed call.
        Realm realm = Realm.getDefaultInstance();
        long branchCount = realm.where(Branch.class).count();
        realm.close();
        // Objects.requireNonNull throws if the cached response for the path is null, which ends
        // onCreate early.
        if (branchCount == 0) {
            // Seed the branch table when it is empty
            BranchSyncProcessor.storeVersionAndBranches(Objects.requireNonNull(JsonRequestHelper.getCachedResponse("/m2/postBranchLocation")));
        }

        // With no branches in memory, a sync is started and search waits for it; otherwise search
        // is enabled at once.
        if (AppState.branches.size() == 0) {
            getBranch();
        } else {
            enableSearch = true;
        }


        // A touch down anywhere on the main layout hides the keyboard. Returning false leaves the
        // touch to the other handlers.
        findViewById(R.id.mainLayout).setOnTouchListener((view, motionEvent) -> {
            if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                KeyboardUtils.hideKeyboard(EpfOfficeHMS.this, findViewById(android.R.id.content));
            }
            return false;
        });

        // Runs on every creation, whether or not the permission request above has been answered; a
        // later grant calls it again.
        requestLocationUpdatesWithCallback();
    }

    @Override
    public void onDestroy() {
        // Location updates are removed first so the callback stops refreshing the list; then
        // pending requests and the static alert are released. The builder is nulled because it was
        // created with this activity as its context.
        removeLocationUpdatesWithCallback();
        if (jsonHelper != null) {
            jsonHelper.cancelRequests();
        }
        if (alert != null) {
            alert.cancel();
            alert = null;
        }
        builder = null;
        super.onDestroy();
    }

    /**
     * A selectedStateCode of "00" means all states, and filteredBranches then becomes the same list
     * object as branches, not a copy. Any other code builds a new list of branches whose stateCode
     * matches exactly.
     */
    private void filterOfficeState() {
        try {
            // A fresh list is made on each call, so entries from an earlier filter never carry
            // over.
            AppState.branchesBackup = new ArrayList<>();
            // If selectedStateCode is "10", a branch with stateCode "10" is kept and one with "01"
            // or a null stateCode is dropped, since equals returns false for null.
            if (!AppState.selectedStateCode.equals("00")) {
                for (Branch o : AppState.branches) {
                    if (AppState.selectedStateCode.equals(o.realmGet$stateCode())) AppState.branchesBackup.add(o);
                }
            } else if (AppState.selectedStateCode.equals("00")) {
                AppState.branchesBackup = AppState.branches;
            }
            // The adapter is refreshed only after branchesBackup is replaced; any exception skips
            // this refresh.
            epfOfficesAdapter.notifyDataSetChanged();
        } catch (Exception e) {
        }
    }

    public void getBranch() {
        // Try-with-resources closes the Realm even when put or the request throws. The progress
        // bar is shown first so that the catch can hide it again.
        try (Realm realm = Realm.getDefaultInstance()) {
            progressBar.setVisibility(View.VISIBLE);

            // The version row with id "1" holds the stored branch version, which is sent as "ver".
            RealmQuery < BranchVersion > query = realm.where(BranchVersion.class);
            query.equalTo("id", "1");
            BranchVersion branchVersion = query.findFirst();

            if (branchVersion != null) {
                // Search stays off until a listener method calls dismissProgressAndNotifyAdapter.
                enableSearch = false;

                JSONObject payload = new JSONObject();
                payload.put("ver", branchVersion.realmGet$version());

                // This activity is passed as the listener, and a new BranchSyncProcessor handles
                // the response.
                jsonHelper.postRequest("/m2/postBranchLocation", payload, this, new BranchSyncProcessor());
            }
        } catch (Exception ex) {
            progressBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void onFinishProcess(boolean r) {
        try {
            // The flag r is not read, so success and failure alike end loading and reload the full
            // list.
            dismissProgressAndNotifyAdapter();
        } catch (Exception ex) {
        }
    }

    @Override
    public void onErrorResponse(JSONObject r) {
        try {
            String msg = r.optString("msg", "");
            // With an empty or absent "msg", no dialog is shown and loading ends at once.
            if (!msg.isEmpty()) {
                // The static builder is reused: its message, title and button are overwritten on
                // each call before a new alert is created and stored in the static alert field.
                builder.setMessage(msg);
                // "tte" supplies the title; when it is absent, the SomethingWrongTitle string is
                // used.
                String title = r.optString("tte", getResources().getString(R.string.SomethingWrongTitle));
                builder.setCustomTitle(TextFormatter.formatTitle(this, title));
                // Loading ends only when the user presses OK.
                builder.setNeutralButton(R.string.btnOk, (dialogInterface, i) -> {
                    dialogInterface.cancel();
                    dismissProgressAndNotifyAdapter();
                });
                alert = builder.create();
                alert.show();
            } else {
                dismissProgressAndNotifyAdapter();
            }
        } catch (Exception ex) {
        }
    }

    @Override
    public void onErrorRequest(String method, String msgCode) {
        // method and msgCode are not read; any request error simply ends loading.
        dismissProgressAndNotifyAdapter();
    }

    /**
     * Ends a sync for every listener path. It hides the progress bar, re-enables search, reloads
     * with an empty query whatever text is left in the search box, and then refilters by state.
     */
    private void dismissProgressAndNotifyAdapter() {
        progressBar.setVisibility(View.GONE);

        enableSearch = true;
        Branch.getBranchList("");
        filterOfficeState();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // For 113, resultCode is not checked, so the filter is re-applied even when the filter
        // screen is cancelled.
        switch (requestCode) {
            case REQUEST_CHECK_SETTINGS:
                // Only a confirmed settings change retries; a cancelled dialog leaves updates off.
                if (resultCode == RESULT_OK) {
                    requestLocationUpdatesWithCallback();
                }
                break;
            case 113:
                filterOfficeState();
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first grant result is checked, which is fine location in both request arrays,
        // so a grant of coarse alone does not retry here.
        if ((requestCode == 1 || requestCode == 2) && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            requestLocationUpdatesWithCallback();
        }
    }

    private void requestLocationUpdatesWithCallback() {
        try {
            // This local builder shadows the static dialog builder field.
            LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder();
            builder.addLocationRequest(mLocationRequest);
            LocationSettingsRequest locationSettingsRequest = builder.build();
            // check devices settings before request location updates.
            Task task = settingsClient.checkLocationSettings(locationSettingsRequest);
            // Updates are requested only after the settings check succeeds. They are delivered on
            // the main looper, so the callback can touch the views and adapter directly.
            task.addOnSuccessListener((OnSuccessListener<LocationSettingsResponse>) locationSettingsResponse -> {
                //request location updates
                Task task1 = fusedLocationProviderClient.requestLocationUpdates(mLocationRequest,
                        mLocationCallback, Looper.getMainLooper());
                task1.addOnSuccessListener((OnSuccessListener<Void>) o -> {});
                task1.addOnFailureListener(e -> {
                });
            });
            // The failure is cast to ApiException. Status 6 starts the resolution dialog, whose
            // result returns under REQUEST_CHECK_SETTINGS; every other status is ignored.
            task.addOnFailureListener(e -> {
                ApiException apiException = (ApiException) e;
                switch (apiException.getStatusCode()) {
                    // resolution required
                    case 6:
                        // When the startResolutionForResult be called，onActivityResult will be called.
                        try {
                            ResolvableApiException resolvable = (ResolvableApiException) e;
                            resolvable.startResolutionForResult(EpfOfficeHMS.this, REQUEST_CHECK_SETTINGS);
                        } catch (IntentSender.SendIntentException sie) {
                        }
                        break;
                    default:
                }
            });
        } catch (Exception e) {
        }
    }

    private void removeLocationUpdatesWithCallback() {
        try {
            // Must receive the same callback instance that was registered in
            // requestLocationUpdatesWithCallback; the outcome is ignored.
            Task task = fusedLocationProviderClient.removeLocationUpdates(mLocationCallback);
            task.addOnSuccessListener((OnSuccessListener<Void>) o -> {});
            task.addOnFailureListener(e -> {
            });
        } catch (Exception ex) {
        }
    }

    private void updateOfficeDistance() {
        try {
            // Every branch in AppState.branches gets its distance in km from lastLocation. One
            // exception stops the loop and leaves the later branches with their old distance.
            for (Branch o : AppState.branches) {
                o.realmSet$distance(FormatUtils.computeDistanceKm(
                        AppState.lastLocation.getLatitude(),
                        AppState.lastLocation.getLongitude(),
                        o.realmGet$latitude(),
                        o.realmGet$longitude()
                ));
            }
        } catch(Exception e){
        }
    }
}
