// Stand-in for Huawei HMS Location Kit com.huawei.hms.location.LocationSettingsResponse (Huawei's SDKs are served by no public registry).
package com.huawei.hms.location;

/** The answer of a location settings check that passed. */
public class LocationSettingsResponse {
}
