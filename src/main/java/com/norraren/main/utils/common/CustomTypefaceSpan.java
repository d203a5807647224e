/*
 * Text span that swaps in a fixed typeface for both measuring and drawing, so the measured widths
 * match what is drawn. When the old typeface was bold or italic and the new one lacks that style,
 * the paint fakes it.
 */
package com.norraren.main.utils.common;

import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.TypefaceSpan;

/** Draws the spanned text in the given typeface, keeping the bold or italic the text asks for. */
public class CustomTypefaceSpan extends TypefaceSpan {
    private final Typeface typeface;

    public CustomTypefaceSpan(String family, Typeface typeface) {
        super(family);
        this.typeface = typeface;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        apply(ds, typeface);
    }

    @Override
    public void updateMeasureState(TextPaint paint) {
        apply(paint, typeface);
    }

    private static void apply(Paint paint, Typeface typeface) {
        Typeface old = paint.getTypeface();
        // The styles the old typeface had but the new one lacks. For example, old BOLD_ITALIC (3)
        // and new ITALIC (2) give 3 & ~2 = 1, so only fake bold is added.
        int fake = (old == null ? 0 : old.getStyle()) & ~typeface.getStyle();
        if ((fake & Typeface.BOLD) != 0) {
            paint.setFakeBoldText(true);
        }
        if ((fake & Typeface.ITALIC) != 0) {
            // A negative skew slants the glyphs to imitate italic.
            paint.setTextSkewX(-0.25f);
        }
        paint.setTypeface(typeface);
    }
}
