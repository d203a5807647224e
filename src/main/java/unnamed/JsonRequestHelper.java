package unnamed;

import android.app.Activity;
import android.content.Intent;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.norraren.main.view.activity.NewLogin;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Scanner;

import org.json.JSONObject;

/**
 * Sends the app's JSON requests with Volley and hands each answer to the caller's processor, or its
 * error to the caller's listener. Session, version and maintenance fields of every answer are acted
 * on here. Requests carry the helper's tag, so cancelRequests cancels every pending request sent
 * under the same tag.
 */
public class JsonRequestHelper {

    private static RequestQueue queue;
    private final String tag;
    private Runnable lastRequest;

    public JsonRequestHelper(String tag) {
        this.tag = tag;
    }

    public void postRequest(String path, JSONObject body, ApiErrorListener listener, ApiResponseProcessor processor) {
        send(Request.Method.POST, AppSessionManager.getSecureUrl(), path, body, listener, processor);
    }

    /**
     * module "Payment" goes to the payment host, any other to the voluntary host; method is "GET"
     * or "POST".
     */
    public void sendRequest(String module, String method, String path, JSONObject body, ApiErrorListener listener, ApiResponseProcessor processor) {
        send(method.equals("GET") ? Request.Method.GET : Request.Method.POST,
                module.equals("Payment") ? AppSessionManager.getPaymentUrl() : AppSessionManager.getVoluntaryUrl(),
                path, body, listener, processor);
    }

    public void retryRequest() {
        if (lastRequest != null) lastRequest.run();
    }

    public void cancelRequests() {
        if (queue != null) queue.cancelAll(tag);
    }

    /**
     * The answer to a path shipped with the app in assets ("cache" + path + ".json"), or null.
     */
    public static JSONObject getCachedResponse(String path) {
        try (InputStream in = AppSessionManager.openAssetStream("cache" + path + ".json")) {
            return new JSONObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
        } catch (Exception e) {
            return null;
        }
    }

    private void send(int method, String host, String path, JSONObject body, ApiErrorListener listener, ApiResponseProcessor processor) {
        lastRequest = () -> send(method, host, path, body, listener, processor);
        // Taken now, so a request sent just before logout still carries the session it belongs to.
        final String token = AppState.token;
        JsonObjectRequest request = new JsonObjectRequest(method, host + path,
                method == Request.Method.GET ? null : body != null ? body : new JSONObject(),
                answer -> {
                    if (readSessionFields(answer) || listener == null && processor == null) return;
                    if (processor != null) processor.process(false, answer, listener);
                },
                error -> onError(path, error, listener, processor)) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<>();
                if (!token.isEmpty()) headers.put("Authorization", "Bearer " + token);
                return headers;
            }
        };
        request.setTag(tag);
        // No automatic resend: a POST may change state on the server.
        request.setRetryPolicy(new DefaultRetryPolicy(30000, 0, 1f));
        if (queue == null) queue = Volley.newRequestQueue(AppSessionManager.appContext);
        queue.add(request);
    }

    private void onError(String path, VolleyError error, ApiErrorListener listener, ApiResponseProcessor processor) {
        // Nobody waits for a fire-and-forget request, so its failure is dropped.
        if (listener == null && processor == null) return;
        NetworkResponse response = error.networkResponse;
        JSONObject answer = null;
        try {
            answer = new JSONObject(new String(response.data, "UTF-8"));
        } catch (Exception e) {
            // no answer, or not JSON
        }
        if (answer != null && readSessionFields(answer)) return;
        if (response != null && response.statusCode == 401) {
            AppSessionManager.navigateForceLogout(answer != null ? answer.optString("msg") : "");
        } else if (response != null && response.statusCode == 503) {
            showMaintenance(answer != null ? answer.optString("tte") : "", answer != null ? answer.optString("msg") : "");
        } else if (answer != null) {
            if (listener != null) listener.onErrorResponse(answer);
        } else {
            JSONObject cached = getCachedResponse(path);
            if (cached != null && processor != null) {
                processor.process(true, cached, listener);
            } else if (listener != null) {
                listener.onErrorRequest(AppSessionManager.getStringRes(ErrorMessages.requestErrorTitle),
                        AppSessionManager.getStringRes(ErrorMessages.requestErrorMessage));
            }
        }
    }

    /**
     * Starts the session an answer hands out and stores the version range it gives. Returns true
     * when the app must be updated first, the answer then being dropped.
     */
    private static boolean readSessionFields(JSONObject answer) {
        AppSessionManager.startSession(answer.optString("ses"));
        if (answer.has("vmi")) {
            AppSessionManager.saveVersionRange(answer.optDouble("vmi"), answer.optDouble("vmx"));
            if (AppSessionManager.isUpdateAvailable()) {
                AppSessionManager.forceUpdateCheck();
                return true;
            }
        }
        return false;
    }

    private static void showMaintenance(String title, String message) {
        AppSessionManager.logout();
        Activity activity = AppSessionManager.currentActivity;
        Intent intent = new Intent(activity, NewLogin.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("intent_Action", "UnderMaintenance");
        intent.putExtra("intent_Title", title);
        intent.putExtra("intent_Message", message);
        activity.startActivity(intent);
    }
}
