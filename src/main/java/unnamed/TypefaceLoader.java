/*
 * Fetches typefaces through FontProviderHelper and caches successful ones in a 16-entry LRU keyed
 * by request id and style. requestFont answers cache hits at once. Otherwise it merges concurrent
 * requests for one key into a single callback list under pendingLock, runs loadFontSync on an
 * executor and hands the result to every waiting callback. requestFontSync blocks instead, either
 * on the calling thread or on the shared pool with a timeout.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Typeface;

import java.util.ArrayList;
import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

/**
 * Helper class for creating and managing Typeface instances.
 */
public class TypefaceLoader {

    public static final SimpleLruCache<String, Typeface> typefaceCache = new SimpleLruCache<>(
            16);
    public static final ExecutorService fontExecutor = ExecutorUtils.createThreadPool(
            "fonts-androidx", 10, 10 * 1000);
    public static final Object pendingLock = new Object();

    /**
     * A key present here means a fetch for it is in flight; its list holds every callback waiting
     * on that fetch. It is read and written only under pendingLock.
     */
    public static final ArrayBackedMap<String,
            ArrayList<ResultCallback2<TypefaceResult>>>
            pendingRequests =
            new ArrayBackedMap<>();


    /**
     * Example: id "x" with style 1 gives the key "x-1", so one request in two styles is cached
     * twice.
     */
    public static String createCacheKey(FontRequestInfo request, int style) {
        return request.getId() + "-" + style;
    }

    /**
     * Status 1 maps to -2, and any other nonzero status maps to -3; status 0 with no fonts gives
     * 1. Otherwise the first font with a nonzero code decides: a negative code becomes -3 and a
     * positive one passes through, so codes 0, 2, -5 give 2.
     */
    @SuppressLint("WrongConstant")
    public static int getResultCode(FontLoader.FontFamilyResult result) {
        if (result.getStatusCode() != 0) {
            if (result.getStatusCode() != 1) {
                return -3;
            } else {
                return -2;
            }
        }
        FontLoader.FontInfo[] fonts = result.getEntries();
        if (fonts == null || fonts.length == 0) {
            return 1;
        }
        for (FontLoader.FontInfo font : fonts) {
            int resultCode = font.getResultCode();
            if (resultCode != 0) {
                return resultCode < 0 ? -3
                        : resultCode;
            }
        }
        return 0;
    }

    public static TypefaceResult loadFontSync(final String cacheKey,
                                              Context context, FontRequestInfo request, int style) {
        // Check the cache again
        Typeface cached = typefaceCache.get(cacheKey);
        if (cached != null) {
            return new TypefaceResult(cached);
        }
        // Only a NameNotFoundException from the fetch becomes code -1; other exceptions propagate
        // to the caller.
        FontLoader.FontFamilyResult result;
        try {
            result = FontProviderHelper.fetchFonts(context, request, null);
        } catch (PackageManager.NameNotFoundException e) {
            return new TypefaceResult(-1);
        }
        int resultCode = getResultCode(result);
        if (resultCode != 0) {
            return new TypefaceResult(resultCode);
        }

        Typeface typeface = TypefaceCompatLoader.createTypeface(context, null,
                result.getEntries(), style);
        // Only successful typefaces enter the cache; a null from createTypeface becomes code -3,
        // and a later request fetches again.
        if (typeface != null) {
            typefaceCache.put(cacheKey, typeface);
            return new TypefaceResult(typeface);
        }
        return new TypefaceResult(-3);
    }

    /**
     * Returns the typeface only on a cache hit, after dispatching it synchronously. Otherwise it
     * returns null, and the callback fires when the fetch it started or joined completes.
     */
    public static Typeface requestFont(final Context context,
                                       final FontRequestInfo request, final int style,
                                       Executor executor, final CallbackDispatcher callback) {

        final String cacheKey = createCacheKey(request, style);
        // Check the cache first
        Typeface cached = typefaceCache.get(cacheKey);
        if (cached != null) {
            callback.dispatch(new TypefaceResult(cached));
            return cached;
        }

        ResultCallback2<TypefaceResult> newCallback =
                new ResultCallback2<TypefaceResult>() {
                    @Override
                    public void accept(TypefaceResult result) {
                        callback.dispatch(result);
                    }
                };

        // If a pending request was discovered, append the listener and return.
        // If no pending request is found, add an in-flight request and proceed

        synchronized (pendingLock) {
            ArrayList<ResultCallback2<TypefaceResult>> pendingReplies =
                    pendingRequests.get(cacheKey);
            // A fetch for this key is already in flight, so the callback joins its list and no
            // second fetch starts.
            if (pendingReplies != null) {
                pendingReplies.add(newCallback);
                return null;
            }
            ArrayList<ResultCallback2<TypefaceResult>> replies = new ArrayList<>();
            replies.add(newCallback);
            pendingRequests.put(cacheKey, replies);
        }

        final Callable<TypefaceResult> fetcher = new Callable<TypefaceResult>() {
            @Override
            public TypefaceResult call() {
                return loadFontSync(cacheKey, context, request, style);
            }
        };

        // Takes and removes the key's list under the lock, then calls each callback outside it, so
        // a callback asking for the same key starts a new fetch.
        ResultCallback2<TypefaceResult> reply =
                new ResultCallback2<TypefaceResult>() {
                    @Override
                    public void accept(TypefaceResult result) {
                        ArrayList<ResultCallback2<TypefaceResult>> replies;
                        synchronized (pendingLock) {
                            replies = pendingRequests.get(cacheKey);
                            if (replies == null) {
                                return;
                            }
                            pendingRequests.remove(cacheKey);
                        }
                        for (int i = 0; i < replies.size(); i++) {
                            replies.get(i).accept(result);
                        }
                    }
                };
        if (executor == null) {
            executor = fontExecutor;
        }
        ExecutorUtils.executeWithCallback(executor, fetcher, reply);
        return null;
    }

    /**
     * Unlike requestFont, this bypasses pendingRequests, so it can fetch in parallel with a
     * pending request for the same key.
     */
    public static Typeface requestFontSync(final Context context,
                                           final FontRequestInfo request,
                                           final CallbackDispatcher callback,
                                           final int style,
                                           final int timeoutInMillis) {
        final String cacheKey = createCacheKey(request, style);
        Typeface cached = typefaceCache.get(cacheKey);
        if (cached != null) {
            callback.dispatch(new TypefaceResult(cached));
            return cached;
        }
        // A timeout of -1 loads on the calling thread with no time limit.
        if (timeoutInMillis == -1) {
            TypefaceResult result = loadFontSync(cacheKey, context, request, style);
            callback.dispatch(result);
            return result.typeface;
        }

        final Callable<TypefaceResult> fetcher = new Callable<TypefaceResult>() {
            @Override
            public TypefaceResult call() {
                return loadFontSync(cacheKey, context, request, style);
            }
        };
        try {
            TypefaceResult typeface = ExecutorUtils.submitWithTimeout(fontExecutor,
                    fetcher, timeoutInMillis);
            callback.dispatch(typeface);
            return typeface.typeface;
        } catch (InterruptedException e) {
            // An interrupted wait is reported to the callback as code -3, and no typeface is
            // returned.
            callback.dispatch(new TypefaceResult(
                    -3));
            return null;
        }
    }

    /**
     * Within this class, a result holds either a non-null typeface with code 0 or a nonzero code
     * with a null typeface; isSuccess tests only the code.
     */
    public static final class TypefaceResult {
        public final Typeface typeface;
        public final int resultCode;
        @SuppressLint("WrongConstant")
        public boolean isSuccess() {
            return resultCode == 0;
        }

        @SuppressLint("WrongConstant")
        public TypefaceResult(Typeface typeface) {
            this.typeface = typeface;
            this.resultCode = 0;
        }

        public TypefaceResult(int statusCode) {
            this.typeface = null;
            this.resultCode = statusCode;
        }
    }
}
