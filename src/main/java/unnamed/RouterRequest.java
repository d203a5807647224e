/*
 * Mutable holder pairing an IRouterCallback with a PendingIntent. Both fields start null and can
 * be set through the setters or directly, since they are public.
 */
package unnamed;

import android.app.PendingIntent;

import com.huawei.location.router.interfaces.IRouterCallback;

public class RouterRequest {
    public IRouterCallback routerCallback;

    public PendingIntent pendingIntent;

    public IRouterCallback getRouterCallback() {
        return routerCallback;
    }

    public PendingIntent getPendingIntent() {
        return pendingIntent;
    }

    public void setPendingIntent(PendingIntent pendingIntent) {
        this.pendingIntent = pendingIntent;
    }

    public void setRouterCallback(IRouterCallback routerCallback) {
        this.routerCallback = routerCallback;
    }
}
