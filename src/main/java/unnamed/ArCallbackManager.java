/*
 * Keeps one shared manager per process, created on first use by double-checked locking on a
 * private monitor. The manager reports a fixed tag. Its nested entry pairs a callback with request
 * data; two entries count as equal when their callbacks are equal, and otherwise RouterRequest
 * equality decides.
 */
package unnamed;

import com.huawei.location.base.activity.callback.ARCallback;

public class ArCallbackManager<ARCallBackInfo> extends BaseManager {
    public static final byte[] LOCK = new byte[0];
    public static volatile ArCallbackManager instance;

    public static ArCallbackManager getInstance() {
        // The check outside the lock skips locking once the instance exists. The check inside
        // stops two threads that both saw null from each creating one. Volatile makes the finished
        // instance visible to other threads.
        if (instance == null) {
            synchronized (LOCK) {
                if (instance == null) {
                    instance = new ArCallbackManager<>();
                }
            }
        }
        return instance;
    }

    @Override
    public String getTag() {
        return "ARCallbackManager";
    }

    public static class CallbackEntry extends RouterRequest {
        public ARCallback callback;

        @Override
        public boolean equals(Object callbackEntry) {
            if (callbackEntry == null) {
                return false;
            }
            // An entry's callback must be non-null here, since it is dereferenced before the other
            // entry's callback is compared.
            if ((callbackEntry instanceof CallbackEntry) && callback.equals(((CallbackEntry) callbackEntry).callback)) {
                return true;
            }
            return super.equals(callbackEntry);
        }

        public ARCallback getCallback() {
            return callback;
        }

        @Override
        public int hashCode() {
            return super.hashCode();
        }

        public void setCallback(ARCallback callback) {
            this.callback = callback;
        }
    }
}
