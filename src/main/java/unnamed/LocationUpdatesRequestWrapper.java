/*
 * Wraps a RequestLocationUpdatesRequest together with a ul1 callback. Its getters read fields of
 * the wrapped request and its inner LocationRequest. The callback is stored separately, and stays
 * null until setCallback is called.
 */
package unnamed;

import com.huawei.hms.location.LocationRequest;
import com.huawei.hms.support.api.entity.location.updates.RequestLocationUpdatesRequest;

public class LocationUpdatesRequestWrapper {

    public RequestLocationUpdatesRequest request;
    public ul1 locationCallback;

    public LocationUpdatesRequestWrapper() {
        // Starts with a fresh, empty request, so the priority getters fall back to their defaults
        // until a LocationRequest is present.
        this(new RequestLocationUpdatesRequest());
    }

    public LocationUpdatesRequestWrapper(RequestLocationUpdatesRequest request) {
        this.request = request;
    }

    public String getTid() {
        return request.getTid();
    }

    public int getPriority() {
        LocationRequest locationRequest = request.getLocationRequest();
        if (locationRequest == null) {
            // -1 signals that there is no inner LocationRequest to read a priority from.
            return -1;
        }
        return locationRequest.getPriority();
    }

    /**
     * Maps the priority to a provider label. 102, 104 and 300 give "network", 100 and 400 give
     * "fused", 105 gives "passive", and 200 gives "gps". Any other priority, or a missing
     * LocationRequest, gives an empty string.
     */
    public String getPriorityName() {
        String locationProvider = "";
        LocationRequest locationRequest = request.getLocationRequest();
        if (locationRequest == null) return locationProvider;
        int priority = locationRequest.getPriority();
        switch (priority) {
            case 102:
            case 104:
            case 300:
                locationProvider = "network";
                break;
            case 100:
                locationProvider = "fused";
                break;
            case 105:
                locationProvider = "passive";
                break;
            case 200:
                locationProvider = "gps";
                break;
            case 400:
                locationProvider = "fused";
                break;
            default:
                break;
        }
        return locationProvider;
    }

    public LocationRequest getLocationRequest() {
        return request.getLocationRequest();
    }

    public String getUuid(){
        return request.getUuid();
    }

    public RequestLocationUpdatesRequest getRequest() {
        return request;
    }

    public ul1 getCallback() {
        return locationCallback;
    }

    public void setCallback(ul1 callback) {
        locationCallback = callback;
    }
}
