// Stand-in for Huawei HMS Location Kit com.huawei.hms.location.LocationCallback (Huawei's SDKs are served by no public registry).
package com.huawei.hms.location;

/** Receives locations and availability changes; both do nothing unless overridden. */
public class LocationCallback {

    public void onLocationResult(LocationResult result) {
    }

    public void onLocationAvailability(LocationAvailability availability) {
    }
}
