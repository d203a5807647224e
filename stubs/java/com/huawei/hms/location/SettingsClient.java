// Stand-in for Huawei HMS Location Kit com.huawei.hms.location.SettingsClient (Huawei's SDKs are served by no public registry).
package com.huawei.hms.location;

import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.provider.Settings;

import com.huawei.hmf.tasks.Task;
import com.huawei.hmf.tasks.Tasks;
import com.huawei.hms.common.ResolvableApiException;

/** Checks the device's location settings through the platform LocationManager. */
public class SettingsClient {
    private final LocationManager manager;

    SettingsClient(Context context) {
        manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    /** Passes when a provider that the requests may use is on; else fails with status 6 (resolution required). */
    public Task<LocationSettingsResponse> checkLocationSettings(LocationSettingsRequest request) {
        for (LocationRequest r : request.requests)
            if (FusedLocationProviderClient.providers(manager, r).isEmpty())
                return Tasks.fromException(new ResolvableApiException(6, "location settings are off",
                        new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)));
        return Tasks.fromResult(new LocationSettingsResponse());
    }
}
