package unnamed;

import android.os.Handler;
import android.os.Looper;

import com.norraren.main.AppConstant;

/**
 * Idle timer of a session: tells its listener once AppConstant.DISCONNECT_TIMEOUT passes without
 * another start.
 */
public class SessionTimer {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable timeout;

    public SessionTimer(SessionTimeoutListener listener) {
        timeout = listener::onTimeout;
    }

    public void start() {
        handler.removeCallbacks(timeout);
        handler.postDelayed(timeout, AppConstant.DISCONNECT_TIMEOUT);
    }

    public void stop() {
        handler.removeCallbacks(timeout);
    }
}
