// Stand-in for Huawei HMS Location Kit com.huawei.hms.location.LocationSettingsRequest (Huawei's SDKs are served by no public registry).
package com.huawei.hms.location;

import java.util.ArrayList;
import java.util.List;

/** The location requests whose settings are to be checked. */
public class LocationSettingsRequest {
    final List<LocationRequest> requests;

    private LocationSettingsRequest(List<LocationRequest> requests) {
        this.requests = requests;
    }

    public static class Builder {
        private final List<LocationRequest> requests = new ArrayList<>();

        public Builder addLocationRequest(LocationRequest request) {
            requests.add(request);
            return this;
        }

        public LocationSettingsRequest build() {
            return new LocationSettingsRequest(requests);
        }
    }
}
