/*
 * Orders WifiInfo entries newest first by time, then by higher rssi, with nulls sorted last.
 */
package unnamed;

import com.huawei.location.nlp.network.request.wifi.WifiInfo;

import java.util.Comparator;

public class WifiInfoComparator implements Comparator {

    public WifiInfoComparator(ConfigProvider config) {
    }

    @Override
    public int compare(Object l, Object r) {
        WifiInfo lhs = (WifiInfo) l;
        WifiInfo rhs = (WifiInfo) r;
        if (lhs == null && rhs == null) {
            return 0;
        } else if (lhs == null) {
            return 1;
        } else if (rhs == null ? true : rhs.getTime() < lhs.getTime() ? true : rhs.getTime() == lhs.getTime() && rhs.getRssi() < lhs.getRssi()) {
            return -1;
        } else {
            if (rhs.getTime() == lhs.getTime() && rhs.getRssi() == lhs.getRssi()) {
                return 0;
            } else {
                return 1;
            }
        }
    }

}
