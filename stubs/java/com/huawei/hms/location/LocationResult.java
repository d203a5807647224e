// Stand-in for Huawei HMS Location Kit com.huawei.hms.location.LocationResult (Huawei's SDKs are served by no public registry).
package com.huawei.hms.location;

import android.location.Location;

import java.util.List;

public class LocationResult {
    private final List<Location> locations;

    public LocationResult(List<Location> locations) {
        this.locations = locations;
    }

    public List<Location> getLocations() {
        return locations;
    }
}
