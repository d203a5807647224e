/*
 * Builds Typeface objects for API 29 and later with the platform Font and FontFamily builders.
 * Both family methods create one Font per entry, skip any entry that throws IOException, and chain
 * the rest into one FontFamily. They then take weight and slant from the requested style bits and
 * build through CustomFallbackBuilder. A single resource font file becomes a one-font family with
 * its own style, and the two older-path methods throw.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.graphics.fonts.Font;
import android.graphics.fonts.FontFamily;
import android.graphics.fonts.FontStyle;
import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;

import java.io.IOException;
import java.io.InputStream;

public class TypefaceCompatApi29Impl extends TypefaceCompatBaseImpl {

    @Override
    public Typeface createFromFontFamilyFiles(Context context, FontResourcesParser.FontFamilyFilesEntry fontFamily, Resources resources, int style) {
        try {
            FontResourcesParser.FontFileEntry[] fontFiles = fontFamily.getEntries();

            // Stays null until the first font loads. That font seeds the builder and later fonts
            // are added to it, so an empty list, or one where every font fails, returns null.
            FontFamily.Builder family = null;
            for (FontResourcesParser.FontFileEntry fontFile : fontFiles) {
                try {
                    final Font font = new Font.Builder(resources, fontFile.getResourceId())
                            .setWeight(fontFile.getWeight())
                            .setSlant(fontFile.isItalic() ? FontStyle.FONT_SLANT_ITALIC
                                    : FontStyle.FONT_SLANT_UPRIGHT)
                            .setTtcIndex(fontFile.getTtcIndex())
                            .setFontVariationSettings(fontFile.getVariationSettings())
                            .build();

                    if (family == null) {
                        family = new FontFamily.Builder(font);
                    } else {
                        family.addFont(font);
                    }
                } catch (IOException e) {
                }
            }

            if (family == null) {
                return null;
            }

            final FontStyle normal = new FontStyle(
                    FontStyle.FONT_WEIGHT_NORMAL, FontStyle.FONT_SLANT_UPRIGHT);
            // The bold and italic bits of style map to the bold weight and the italic slant;
            // without them, the normal weight and upright slant are used. For example, style 3
            // (BOLD|ITALIC) gives FONT_WEIGHT_BOLD with FONT_SLANT_ITALIC.
            final int weight = (style & Typeface.BOLD) != 0
                    ? FontStyle.FONT_WEIGHT_BOLD : normal.getWeight();
            final int slant = ((style & Typeface.ITALIC) != 0)
                    ? FontStyle.FONT_SLANT_ITALIC : normal.getSlant();

            // Requests that weight and slant from the built family. Any exception anywhere in the
            // method returns null instead.
            return new Typeface.CustomFallbackBuilder(family.build())
                    .setStyle(new FontStyle(weight, slant))
                    .build();
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public Typeface createFromFontInfo(Context context, CancellationSignal cancellationSignal, FontProvider.FontInfo[] fonts, int style) {
        // Each font is opened read-only through the content resolver with the caller's
        // cancellation signal. Try-with-resources closes the descriptor at the end of each
        // iteration.
        final ContentResolver resolver = context.getContentResolver();

        try {
            FontFamily.Builder family = null;
            for (FontProvider.FontInfo font : fonts) {
                try (ParcelFileDescriptor file =
                             resolver.openFileDescriptor(font.getUri(), "r", cancellationSignal)) {
                    // A null descriptor skips only this font, and the rest of the family is still
                    // built.
                    if (file == null) {
                        continue;
                    }
                    // Unlike the resource path, no font variation settings are applied here.
                    final Font f = new Font.Builder(file)
                            .setWeight(font.getWeight())
                            .setSlant(font.isItalic() ? FontStyle.FONT_SLANT_ITALIC
                                    : FontStyle.FONT_SLANT_UPRIGHT)
                            .setTtcIndex(font.getTtcIndex())
                            .build();
                    if (family == null) {
                        family = new FontFamily.Builder(f);
                    } else {
                        family.addFont(f);
                    }
                } catch (IOException e) {
                }
            }
            if (family == null) {
                return null;
            }

            final FontStyle normal = new FontStyle(
                    FontStyle.FONT_WEIGHT_NORMAL, FontStyle.FONT_SLANT_UPRIGHT);
            final int weight = (style & Typeface.BOLD) != 0
                    ? FontStyle.FONT_WEIGHT_BOLD : normal.getWeight();
            final int slant = ((style & Typeface.ITALIC) != 0)
                    ? FontStyle.FONT_SLANT_ITALIC : normal.getSlant();

            return new Typeface.CustomFallbackBuilder(family.build())
                    .setStyle(new FontStyle(weight, slant))
                    .build();
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * This should not be called API 29 or later.
     */
    @Override
    public FontProvider.FontInfo findBestInfo(FontProvider.FontInfo[] fonts, int style) {
        // Style matching is handled by the family methods above, so this method throws
        // unconditionally.
        throw new RuntimeException("Do not use this function in API 29 or later.");
    }

    /**
     * This should not be called API 29 or later.
     */
    @Override
    public Typeface createFromInputStream(Context context, InputStream is) {
        throw new RuntimeException("Do not use this function in API 29 or later.");
    }

    @Override
    public Typeface createFromResourcesFontFile(Context context, Resources resource, int resourceId, String path, int style) {
        try {
            // Builds the font from the resource id alone: path and style are ignored, and the
            // typeface takes the font's own style. Any failure returns null.
            final Font font = new Font.Builder(resource, resourceId).build();
            final FontFamily family = new FontFamily.Builder(font).build();
            return new Typeface.CustomFallbackBuilder(family)
                    .setStyle(font.getStyle())
                    .build();
        } catch (Exception e) {
            return null;
        }
    }
}
