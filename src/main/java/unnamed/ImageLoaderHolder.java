package unnamed;

import android.graphics.Bitmap;

public class ImageLoaderHolder extends AppSessionManager {
	public static lo requestQueue;
	public static ep imageLoader;
	
	/**
	 * Created lazily on the first call and kept in a static field, so one loader serves the whole
	 * process. Its cache holds 20 entries.
	 */
	public static ep getImageLoader() {
		if (imageLoader == null) {
			// Create Cache for LRU by static Class
			imageLoader = new ep(getRequestQueue(), new ep.f() {
				public final s5<String, Bitmap> cache = new s5<>(20);

				@Override
				public Bitmap a(String key) {
					return cache.c(key);
				}
	
				@Override
				public void b(String key, Bitmap bitmap) {
					cache.d(key, bitmap);
				}
			});
		}

		return imageLoader;
	}
	
	public static lo getRequestQueue() {
		if (requestQueue == null) {
			initRequestQueue();
		}
		
		return requestQueue;
	}
	
	public static void createRequestQueue() {
		requestQueue = mp.c(appContext, new AppHttpStack());
	}
	
	// Both modes currently use the same queue setup.
	public static void initRequestQueue() {
		// Both branches do the same thing, and each call replaces any existing queue.
		if (isTestMode()) {
			createRequestQueue();
		} else {
			createRequestQueue();
		}
	}
}
