package unnamed;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.bumptech.glide.request.target.ImageViewTarget;

/**
 * A target for displaying {@link android.graphics.Bitmap}s in
 * an {@link ImageView}.
 */
public class BitmapImageViewTarget extends ImageViewTarget<Bitmap> {
    public BitmapImageViewTarget(ImageView view) {
        super(view);
    }

    /**
     * Sets the given bitmap on the view using
     * {@link ImageView#setImageBitmap(android.graphics.Bitmap)}.
     */
    @Override
    public void setResource(Bitmap resource) {
        // Shows the loaded bitmap in the view, replacing whatever drawable it showed before.
        view.setImageBitmap(resource);
    }
}
