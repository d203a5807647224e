package unnamed;

import org.json.JSONObject;

/**
 * Reads a good answer (cached is true for the copy shipped with the app) and reports to the
 * listener, which may be null.
 */
public interface ApiResponseProcessor {

    void process(boolean cached, JSONObject answer, ApiErrorListener listener);
}
