/*
 * Callbacks for a Volley request's outcome: success with its response, a retry that supplies a
 * perform Runnable, or an error.
 */
package unnamed;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;

public interface RequestListener {

    void onSuccess(Request<?> request, Response<?> response);

    void onRetry(Request<?> request, Response<?> volleyResponse, Runnable perform);

    void onError(Request<?> request, VolleyError exception);

}
