/*
 * Callback that receives a lifecycle event from its owner, together with a flag and a call logger.
 */
package unnamed;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public interface EventListener {
    void onEvent(LifecycleOwner source, Lifecycle.Event kind, boolean flag, MethodCallsLogger context);
}
