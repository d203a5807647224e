package unnamed;

import android.view.View;
import androidx.core.view.WindowInsetsCompat;

/**
 * Receives a view and its insets, and returns a WindowInsetsCompat that may differ from the one
 * passed in.
 */
public interface InsetsListener {

  WindowInsetsCompat applyInsets(View view, WindowInsetsCompat insets);
}
