/*
 * Finds an image's type or orientation by offering the same data to each header parser in list
 * order and taking the first answer that is not unknown. Each entry point wraps its source (a
 * rewindable file descriptor, an input stream or a ByteBuffer) in an OrientationParser or
 * TypeParser adapter that restores the read position after every attempt. applyOrientationParsers
 * or applyTypeParsers then runs the loop over the parsers.
 */
package unnamed;

import com.bumptech.glide.load.ImageHeaderParser;
import com.bumptech.glide.load.data.ParcelFileDescriptorRewinder;
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;
import com.bumptech.glide.load.resource.bitmap.RecyclableBufferedInputStream;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.List;

/** Collection of utility methods for determining image type and orientation based on a list of {@link ImageHeaderParser}s. */
public final class ImageTypeParsers {

    /**
     * Each parser gets a new buffered stream over the descriptor, so what one parser reads cannot
     * leave the next one mid-file.
     */
    public static int getOrientationFromFd(
            List<ImageHeaderParser> imageHeaderParsers,
            ParcelFileDescriptorRewinder rewinder,
            ArrayPool byteArrayPool)
            throws IOException {
        return applyOrientationParsers(
                imageHeaderParsers,
                new OrientationParser() {
                    @Override
                    public int parse(ImageHeaderParser parser) throws IOException {
                        RecyclableBufferedInputStream is = null;
                        try {
                            is = new RecyclableBufferedInputStream(new FileInputStream(rewinder.rewindAndGet().getFileDescriptor()), byteArrayPool);
                            return parser.getOrientation(is, byteArrayPool);
                        } finally {
                            // Errors from close are ignored, so the caller sees the parser's
                            // result or exception.
                            if (is != null) {
                                try {
                                    is.close();
                                } catch (IOException e) {
                                    // Do nothing.
                                }
                            }
                            // Rewinds again after the attempt, so the next parser, or the caller
                            // once the loop ends, finds the descriptor at its start.
                            rewinder.rewindAndGet();
                        }
                    }
                });
    }

    public static int getOrientationFromStream(
            List<ImageHeaderParser> imageHeaderParsers, InputStream is, ArrayPool byteArrayPool)
            throws IOException {
        // A null stream counts as unknown rather than an error.
        if (is == null) {
            return ImageHeaderParser.UNKNOWN_ORIENTATION;
        }

        // Parsers are retried on one stream, which needs mark and reset; a stream without them is
        // wrapped in a pooled buffered stream that provides them.
        if (!is.markSupported()) {
            is = new RecyclableBufferedInputStream(is, byteArrayPool);
        }

        final InputStream markable = is;

        // Mark limit is 5 * 1024 * 1024 = 5,242,880 bytes. Under the InputStream contract, a
        // parser that reads past it may invalidate the mark, and the reset below can then fail.
        markable.mark(5 * 1024 * 1024);

        return applyOrientationParsers(
                imageHeaderParsers,
                new OrientationParser() {
                    @Override
                    public int parse(ImageHeaderParser parser) throws IOException {
                        try {
                            return parser.getOrientation(markable, byteArrayPool);
                        } finally {
                            // Resetting in finally returns to the mark even when a parser throws,
                            // so every parser starts from the same byte.
                            markable.reset();
                        }
                    }
                });
    }

    public static int applyOrientationParsers(
            List<ImageHeaderParser> imageHeaderParsers, OrientationParser parserFn) throws IOException {
        // The size is read once, and an empty list returns unknown without calling parserFn. A
        // parser's exception propagates and ends the search. Example: if the first parser returns
        // UNKNOWN_ORIENTATION and the second returns 6, the result is 6 and the third is never
        // called.
        for (int i = 0, size = imageHeaderParsers.size(); i < size; i++) {
            ImageHeaderParser parser = imageHeaderParsers.get(i);
            int orientation = parserFn.parse(parser);
            if (orientation != ImageHeaderParser.UNKNOWN_ORIENTATION) {
                return orientation;
            }
        }
        return ImageHeaderParser.UNKNOWN_ORIENTATION;
    }

    /**
     * Uses the same fresh-stream-and-rewind scheme as getOrientationFromFd, but asks each parser
     * for its type.
     */
    public static ImageHeaderParser.ImageType getTypeFromFd(
            List<ImageHeaderParser> imageHeaderParsers, ParcelFileDescriptorRewinder rewinder, ArrayPool byteArrayPool)
            throws IOException {
        return applyTypeParsers(
                imageHeaderParsers,
                new TypeParser() {
                    @Override
                    public ImageHeaderParser.ImageType parse(ImageHeaderParser parser) throws IOException {
                        RecyclableBufferedInputStream is = null;
                        try {
                            is = new RecyclableBufferedInputStream(new FileInputStream(rewinder.rewindAndGet().getFileDescriptor()), byteArrayPool);
                            return parser.getType(is);
                        } finally {
                            if (is != null) {
                                try {
                                    is.close();
                                } catch (IOException e) {
                                    // Do nothing.
                                }
                            }
                            rewinder.rewindAndGet();
                        }
                    }
                });
    }

    public static ImageHeaderParser.ImageType getTypeFromStream(
            List<ImageHeaderParser> imageHeaderParsers, InputStream is, ArrayPool byteArrayPool)
            throws IOException {
        // Null handling, mark wrapping and the 5,242,880-byte mark limit match
        // getOrientationFromStream.
        if (is == null) {
            return ImageHeaderParser.ImageType.UNKNOWN;
        }

        if (!is.markSupported()) {
            is = new RecyclableBufferedInputStream(is, byteArrayPool);
        }

        final InputStream markable = is;

        markable.mark(5 * 1024 * 1024);

        return applyTypeParsers(
                imageHeaderParsers,
                new TypeParser() {
                    @Override
                    public ImageHeaderParser.ImageType parse(ImageHeaderParser parser) throws IOException {
                        try {
                            return parser.getType(markable);
                        } finally {
                            markable.reset();
                        }
                    }
                });
    }

    /**
     * Every parser receives the same buffer object, with its position restored after each attempt.
     */
    public static ImageHeaderParser.ImageType getTypeFromBuffer(
            List<ImageHeaderParser> imageHeaderParsers, final ByteBuffer buffer)
            throws IOException {
        // A null buffer yields UNKNOWN without consulting any parser.
        if (buffer == null) {
            return ImageHeaderParser.ImageType.UNKNOWN;
        }

        return applyTypeParsers(
                imageHeaderParsers,
                new TypeParser() {
                    @Override
                    public ImageHeaderParser.ImageType parse(ImageHeaderParser parser) throws IOException {
                        // Saved before getType so the finally block can restore it even when the
                        // parser throws.
                        final int position = buffer.position();
                        try {
                            return parser.getType(buffer);
                        } finally {
                            buffer.position(position);
                        }
                    }
                });
    }

    /**
     * The first type other than UNKNOWN wins and later parsers are not called; an empty list
     * returns UNKNOWN.
     */
    public static ImageHeaderParser.ImageType applyTypeParsers(
            List<ImageHeaderParser> imageHeaderParsers, TypeParser parserFn) throws IOException {
        for (int i = 0, size = imageHeaderParsers.size(); i < size; i++) {
            ImageHeaderParser parser = imageHeaderParsers.get(i);
            ImageHeaderParser.ImageType type = parserFn.parse(parser);
            if (type != ImageHeaderParser.ImageType.UNKNOWN) {
                return type;
            }
        }
        return ImageHeaderParser.ImageType.UNKNOWN;
    }

    /**
     * Runs one parser against a particular data source; UNKNOWN_ORIENTATION means that parser had
     * no answer.
     */
    public interface OrientationParser {
        int parse(ImageHeaderParser parser) throws IOException;
    }

    /**
     * Serves the same adapter role for image type, with UNKNOWN meaning no answer.
     */
    public interface TypeParser {
        ImageHeaderParser.ImageType parse(ImageHeaderParser parser) throws IOException;
    }
}
