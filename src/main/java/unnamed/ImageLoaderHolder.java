/*
 * Lazily creates one shared Volley RequestQueue and one ImageLoader on top of it, both held in
 * static fields. getImageLoader obtains the queue through getRequestQueue, so the loader is tied
 * to whichever queue existed when it was first created.
 */
package unnamed;

import android.graphics.Bitmap;

import androidx.collection.LruCache;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;

public class ImageLoaderHolder extends AppSessionManager {
	public static RequestQueue requestQueue;
	public static ImageLoader imageLoader;
	
	public static ImageLoader getImageLoader() {
		if (imageLoader == null) {
			// Create Cache for LRU by static Class
			imageLoader = new ImageLoader(getRequestQueue(), new ImageLoader.ImageCache() {
				// With LruCache's default entry size of one, this holds up to 20 bitmaps and
				// evicts the least recently used.
				public final LruCache<String, Bitmap> cache = new LruCache<>(20);

				@Override
				public Bitmap getBitmap(String key) {
					return cache.get(key);
				}
	
				@Override
				public void putBitmap(String key, Bitmap bitmap) {
					cache.put(key, bitmap);
				}
			});
		}

		return imageLoader;
	}
	
	public static RequestQueue getRequestQueue() {
		if (requestQueue == null) {
			initRequestQueue();
		}
		
		return requestQueue;
	}
	
	/**
	 * Replaces any existing queue; an ImageLoader already created keeps using the old one.
	 */
	public static void createRequestQueue() {
		requestQueue = Volley.newRequestQueue(appContext, new AppHttpStack());
	}
	
	// Both modes currently use the same queue setup.
	public static void initRequestQueue() {
		if (isTestMode()) {
			createRequestQueue();
		} else {
			createRequestQueue();
		}
	}
}
