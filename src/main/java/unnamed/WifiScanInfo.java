/*
 * Gson-serialisable record of one Wi-Fi scan result. populate copies the BSSID, SSID, signal level
 * and frequency from an Android ScanResult, then derives the connection flag, the type code and
 * the scan time. The SerializedName annotations set the JSON keys; type has none, so Gson writes
 * it under its field name.
 */
package unnamed;

import android.net.wifi.ScanResult;
import android.os.Build;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

public class WifiScanInfo {
    /**
     * wifi ssid
     */
    @SerializedName("SSID")
    public String ssid;

    /**
     * wifi bssid
     */
    @SerializedName("BSSID")
    public String bssid;

    /**
     * wifi signal strength
     */
    @SerializedName("RSSI")
    public int rssi;

    /**
     * wifi frequency
     */
    @SerializedName("Frequency")
    public int frequency;

    /**
     * 0 non-connected;1 connected
     */
    @SerializedName("IsConnect")
    public int isConnect;

    /**
     * wifi type
     * 0 encrypt  1 non-encrypt 2 rtt
     */
    public int type;

    /**
     * collect time
     */
    @SerializedName("SCANTIME")
    public long scanTime;

    public void populate(ScanResult result, String connectedBssid) {
        bssid = result.BSSID;
        ssid = result.SSID;
        rssi = result.level;
        frequency = result.frequency;

        // Gives 1 only when connectedBssid is non-empty and exactly equals this result's BSSID; a
        // null or empty connectedBssid gives 0.
        isConnect = TextUtils.isEmpty(connectedBssid) ? 0 : connectedBssid.equals(bssid) ? 1 : 0;
        // The API level check guards is80211mcResponder, which exists from Android M onward. An
        // 802.11mc responder gets type 2 even if it is also secured.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && result.is80211mcResponder()) {
            type = 2;
        } else if (result.capabilities.contains("PSK") || result.capabilities.contains("WEP")) {
            type = 0;
        } else {
            type = 1;
        }
        // ScanResult.timestamp is in microseconds since boot, so this stores milliseconds since
        // boot; for example, 5,000,000 becomes 5,000.
        scanTime = result.timestamp / 1000;
    }

    public long getScanTime() {
        return scanTime;
    }

    @Override
    public String toString() {
        // Prints every field except bssid, under the label LocWifiInfo.
        return "LocWifiInfo{"
                + "ssid='"
                + ssid
                + '\''
                + ", rssi="
                + rssi
                + ", frequency="
                + frequency
                + ", isConnect="
                + isConnect
                + ", type="
                + type
                + ", scanTime="
                + scanTime
                + '}';
    }
}
