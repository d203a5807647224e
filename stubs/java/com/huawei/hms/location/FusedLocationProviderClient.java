// Stand-in for Huawei HMS Location Kit com.huawei.hms.location.FusedLocationProviderClient (Huawei's SDKs are served by no public registry).
package com.huawei.hms.location;

import android.content.Context;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import com.huawei.hmf.tasks.Task;
import com.huawei.hmf.tasks.Tasks;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Delivers locations from the platform LocationManager's enabled providers. */
public class FusedLocationProviderClient {
    private final LocationManager manager;
    private final Map<LocationCallback, LocationListener> listeners = new HashMap<>();

    FusedLocationProviderClient(Context context) {
        manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    /** The enabled providers a request may use: GPS only for high accuracy, never the passive one. */
    static List<String> providers(LocationManager manager, LocationRequest request) {
        List<String> providers = manager.getProviders(true);
        providers.remove(LocationManager.PASSIVE_PROVIDER);
        if (request.getPriority() != LocationRequest.PRIORITY_HIGH_ACCURACY) providers.remove(LocationManager.GPS_PROVIDER);
        return providers;
    }

    /** Each fix reaches the callback on the given looper; a missing permission fails the task. */
    public Task<Void> requestLocationUpdates(LocationRequest request, LocationCallback callback, Looper looper) {
        removeLocationUpdates(callback);
        LocationListener listener = location -> callback.onLocationResult(new LocationResult(Collections.singletonList(location)));
        List<String> providers = providers(manager, request);
        try {
            for (String provider : providers)
                manager.requestLocationUpdates(provider, request.getInterval(), 0f, listener, looper);
        } catch (SecurityException e) {
            manager.removeUpdates(listener);
            return Tasks.fromException(e);
        }
        listeners.put(callback, listener);
        new Handler(looper).post(() -> callback.onLocationAvailability(new LocationAvailability(!providers.isEmpty())));
        return Tasks.fromResult(null);
    }

    public Task<Void> removeLocationUpdates(LocationCallback callback) {
        LocationListener listener = listeners.remove(callback);
        if (listener != null) manager.removeUpdates(listener);
        return Tasks.fromResult(null);
    }
}
