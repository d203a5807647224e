/*
 * Lazily creates one shared instance around SharedPrefUtil and uses it to copy a stored
 * network-access flag into a NetworkAccessConfig that the caller passes in.
 */
package unnamed;

import com.huawei.agconnect.datastore.annotation.DefaultCrypto;
import com.huawei.agconnect.datastore.core.SharedPrefUtil;

public class AccessConfigManager {

    public SharedPrefUtil sharedPrefUtil;
    public static AccessConfigManager instance;

    public AccessConfigManager() {
        sharedPrefUtil = SharedPrefUtil.getInstance();
    }

    /**
     * The method is synchronized so that concurrent first calls through it do not each build an
     * instance.
     */
    public static synchronized AccessConfigManager getInstance() {
        if (instance == null) {
            instance = new AccessConfigManager();
        }
        return instance;
    }

    /**
     * Replaces enableAccessNetwork with the stored preference, passing the config's current value
     * as the fallback; a null config is ignored.
     */
    public void loadAccessConfig(NetworkAccessConfig networkAccessConfig) {
        if (networkAccessConfig != null) {
            networkAccessConfig.enableAccessNetwork = (Boolean) sharedPrefUtil.get("AGConnectAccessNetwork",
                    "enableAccessNetwork", Boolean.class, networkAccessConfig.enableAccessNetwork, DefaultCrypto.class);
        }
    }
}
