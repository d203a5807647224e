/*
 * Stores a GIF resource by writing its underlying byte buffer straight to the given file, and
 * reports SOURCE as the encode strategy. encode returns true only when the write finishes without
 * an IOException; a failed write returns false instead of throwing.
 */
package unnamed;

import android.util.Log;

import com.bumptech.glide.load.EncodeStrategy;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.ResourceEncoder;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.util.ByteBufferUtil;

import java.io.File;
import java.io.IOException;

public class GifFileEncoder implements ResourceEncoder<GifDrawable> {

    @Override
    public EncodeStrategy getEncodeStrategy(Options options) {
        return EncodeStrategy.SOURCE;
    }

    @Override
    public boolean encode(Resource<GifDrawable> resource, File file, Options options) {
        GifDrawable gifData = resource.get();
        boolean success = false;
        try {
            ByteBufferUtil.toFile(gifData.getBuffer(), file);
            success = true;
        } catch (IOException e) {
            Log.isLoggable("GifEncoder", Log.WARN);
        }
        return success;
    }
}
