/*
 * Value types and an entry point for requesting a typeface described by a FontRequest. FontInfo
 * holds one font file's URI, TTC index, weight, italic flag and result code, and FontFamilyResult
 * groups several with a status code. FontCallback receives either the Typeface or a failure
 * reason. requestFont wraps that callback in a CallbackDispatcher bound to the given Handler, then
 * hands the work to TypefaceLoader, either synchronously or asynchronously.
 */
package unnamed;

import android.content.Context;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Handler;

public class FontLoader {

    public static class FontInfo {

        public final Uri uri;

        public final int ttcIndex;

        public final int weight;

        public final boolean italic;
        public final int resultCode;

        public int getResultCode() {
            return this.resultCode;
        }

        public int getTtcIndex() {
            return this.ttcIndex;
        }

        public Uri getUri() {
            return this.uri;
        }

        public int getWeight() {
            return this.weight;
        }

        public boolean isItalic() {
            return this.italic;
        }

        @Deprecated
        public FontInfo(Uri uri, int ttcIndex, int weight, boolean italic, int resultCode) {
            Preconditions.checkNotNull(uri);
            this.uri = uri;
            this.ttcIndex = ttcIndex;
            this.weight = weight;
            this.italic = italic;
            this.resultCode = resultCode;
        }

        /**
         * The non-deprecated way to build a FontInfo; it simply calls the constructor with the
         * same arguments.
         */
        public static FontInfo create(Uri uri, int ttcIndex, int weight, boolean italic, int resultCode) {
            return new FontInfo(uri, ttcIndex, weight, italic, resultCode);
        }
    }

    public static class FontFamilyResult {

        public final int statusCode;

        public final FontInfo[] entries;

        public FontInfo[] getEntries() {
            return this.entries;
        }

        public int getStatusCode() {
            return this.statusCode;
        }

        @Deprecated
        public FontFamilyResult(int statusCode, FontInfo[] entries) {
            this.statusCode = statusCode;
            this.entries = entries;
        }

        /**
         * The non-deprecated way to build a FontFamilyResult; the entries array is stored as
         * given.
         */
        public static FontFamilyResult create(int statusCode, FontInfo[] entries) {
            return new FontFamilyResult(statusCode, entries);
        }
    }

    public static abstract class FontCallback {
        public abstract void onFontRequestFailed(int reason);

        public abstract void onFontRetrieved(Typeface font);
    }

    public static Typeface requestFont(Context context, FontRequest request, int style, boolean isBlocking, int timeout, Handler handler, FontCallback getFont) {
        CallbackDispatcher wrapper = new CallbackDispatcher(getFont, handler);
        // When isBlocking is true, requestFontSync gets the timeout and its Typeface is returned;
        // otherwise requestFont is called with null as its fourth argument, its return value is
        // passed back, and the result reaches the caller through the wrapped callback.
        return isBlocking ? TypefaceLoader.requestFontSync(context, request, wrapper, style, timeout) : TypefaceLoader.requestFont(context, request, style, null, wrapper);
    }
}
