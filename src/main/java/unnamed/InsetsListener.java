package unnamed;

import android.view.View;

/**
 * Receives a view and its insets, and returns a WindowInsetsInfo that may differ from the one
 * passed in.
 */
public interface InsetsListener {

  WindowInsetsInfo applyInsets(View view, WindowInsetsInfo insets);
}
