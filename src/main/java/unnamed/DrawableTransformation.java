/*
 * Applies a bitmap transformation to a drawable by converting the drawable to a pooled bitmap,
 * transforming that bitmap and wrapping any changed result back into a drawable resource. When
 * conversion is impossible, isRequired decides between passing the drawable through unchanged and
 * throwing. The disk cache key, equality and hash all come from the wrapped bitmap transformation
 * alone.
 */
package unnamed;

import com.bumptech.glide.Glide;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import java.security.MessageDigest;

/**
 * A transformation of
 * {@link Drawable}s that works by
 * first converting the {@link Drawable} to a {@link android.graphics.Bitmap}, then using a
 * {@link Transformation} on the
 * {@link android.graphics.Bitmap},
 * then converting the {@link android.graphics.Bitmap}
 * back to a {@link Drawable} for delivery.
 */
public class DrawableTransformation implements Transformation<Drawable> {
    public final Transformation<Bitmap> bitmapTransformation;
    public final boolean isRequired;

    public DrawableTransformation(
            Transformation<Bitmap> bitmapTransformation, boolean isRequired) {
        this.bitmapTransformation = bitmapTransformation;
        this.isRequired = isRequired;
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        // Delegating unchanged gives this transformation the same disk cache key as the bitmap
        // transformation.
        bitmapTransformation.updateDiskCacheKey(messageDigest);
    }

    @Override
    public Resource<Drawable> transform(Context context, Resource<Drawable> resource, int outWidth,
                                        int outHeight) {
        BitmapPool bitmapPool = Glide.get(context).getBitmapPool();
        Drawable drawable = resource.get();
        Resource<Bitmap> bitmapResource =
                DrawableToBitmapConverter.convert(bitmapPool, drawable, outWidth, outHeight);
        if (bitmapResource != null) {
            Resource<Bitmap> transformed =
                    bitmapTransformation.transform(context, bitmapResource, outWidth,
                            outHeight);
            // An unchanged result means only the temporary converted bitmap exists, so it is
            // recycled and the original drawable resource is returned.
            if (!transformed.equals(bitmapResource)) {
                return convertToDrawable(context, transformed);
            } else {
                transformed.recycle();
                return resource;
            }
        } else if (!isRequired) {
            // Conversion failed; an optional transformation leaves the drawable as it was.
            return resource;
        } else {
            throw new IllegalArgumentException("Unable to convert " + drawable + " to a Bitmap");
        }
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public final Resource<Drawable> convertToDrawable(Context context, Resource<Bitmap> resource) {
        return (Resource<Drawable>) (Resource) DrawableResourceFactory.obtain(context.getResources(), resource);
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof DrawableTransformation) {
            DrawableTransformation other = (DrawableTransformation) o;
            // isRequired is not compared, so two instances that differ only in that flag are equal
            // and share a hash.
            return bitmapTransformation.equals(other.bitmapTransformation);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return bitmapTransformation.hashCode();
    }

    /**
     * Casts this transformation to one over {@link BitmapDrawable}s.
     */
    @SuppressWarnings({"unchecked", "rawtypes", "cast"})
    public Transformation<BitmapDrawable> asBitmapDrawableTransformation() {
        // Unchecked cast: the returned object is this same instance, not a new transformation.
        return (Transformation) this;
    }
}
