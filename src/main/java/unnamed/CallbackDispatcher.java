/*
 * Delivers the outcome of a typeface load to a font callback. dispatch checks the result and
 * forwards either the typeface or its result code. Both paths post a Runnable to the handler, so
 * the callback runs on that handler's thread, not the caller's.
 */
package unnamed;

import android.graphics.Typeface;
import android.os.Handler;

/** Posts typeface results to the callback on the given handler. */
public class CallbackDispatcher {
  public final Handler handler;
  public final FontLoader.FontCallback callback;

  public CallbackDispatcher(FontLoader.FontCallback callback, Handler handler) {
    this.callback = callback;
    this.handler = handler;
  }

  public final void postErrorCode(final int errorCode) {
    final FontLoader.FontCallback callback = this.callback;
    handler.post(
        new Runnable() {
          @Override
          public void run() {
            callback.onFontRequestFailed(errorCode);
          }
        });
  }

  public void dispatch(TypefaceLoader.TypefaceResult typefaceResult) {
    // A failed result never reaches onFontRetrieved; only its resultCode is posted, to
    // onFontRequestFailed.
    if (typefaceResult.isSuccess()) {
      postTypeface(typefaceResult.typeface);
    } else {
      postErrorCode(typefaceResult.resultCode);
    }
  }

  public final void postTypeface(final Typeface typeface) {
    final FontLoader.FontCallback callback = this.callback;
    handler.post(
        new Runnable() {
          @Override
          public void run() {
            callback.onFontRetrieved(typeface);
          }
        });
  }
}
