// Stand-in for Huawei HMS Location Kit com.huawei.hms.location.LocationAvailability (Huawei's SDKs are served by no public registry).
package com.huawei.hms.location;

public class LocationAvailability {
    private final boolean available;

    public LocationAvailability(boolean available) {
        this.available = available;
    }

    public boolean isLocationAvailable() {
        return available;
    }
}
