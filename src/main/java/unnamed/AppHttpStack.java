package unnamed;

import com.android.volley.toolbox.HurlStack;

/**
 * HTTP stack of the app's Volley queue (HttpURLConnection based).
 */
public class AppHttpStack extends HurlStack {
}
