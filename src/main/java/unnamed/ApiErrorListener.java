package unnamed;

import org.json.JSONObject;

/**
 * Receives the outcome of a JsonRequestHelper request: a failed request, an error answer of the
 * server, or the end of processing (true when the data came from the shipped cache).
 */
public interface ApiErrorListener {

    void onErrorRequest(String title, String message);

    void onErrorResponse(JSONObject answer);

    void onFinishProcess(boolean cached);
}
