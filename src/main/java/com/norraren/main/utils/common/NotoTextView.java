/*
 * Text view that swaps any typeface it is given for a Noto Sans font loaded from the app's assets.
 * Both setTypeface overloads are overridden, and every branch in each one loads the same bold
 * asset, so the requested family or style never changes which font is shown. Each call reads the
 * asset again with Typeface.createFromAsset; no Typeface is cached.
 */
package com.norraren.main.utils.common;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A class to custom view of notosans font.
 */
public class NotoTextView extends AppCompatTextView {

    public NotoTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setTypeface(Typeface tf) {
        // The MONOSPACE and SANS_SERIF checks compare references to the platform's shared
        // constants, so only those exact instances match. Any other value, including null, takes
        // the last branch, which loads the same file.
        if (tf == Typeface.MONOSPACE) {
                Typeface selectedFont = Typeface.createFromAsset(getContext().getAssets(), "fonts/NotoSans-Bold.ttf");
                super.setTypeface(selectedFont);
            } else if (tf == Typeface.SANS_SERIF) {
                Typeface selectedFont = Typeface.createFromAsset(getContext().getAssets(), "fonts/NotoSans-Bold.ttf");
                super.setTypeface(selectedFont);
        } else {
                Typeface selectedFont = Typeface.createFromAsset(getContext().getAssets(), "fonts/NotoSans-Bold.ttf");
                super.setTypeface(selectedFont);
        }
    }

    @Override
    public void setTypeface(Typeface tf, int style) {

        // The incoming typeface is ignored and only style picks a branch, with NORMAL, BOLD,
        // ITALIC and BOLD_ITALIC being 0 to 3. All five branches pass the same asset to the
        // one-argument super call, so style 3, which matches a case here, ends with the same font
        // as a value such as 7, which falls to default.
        switch (style) {

            case Typeface.BOLD:

                Typeface selectedFont = Typeface.createFromAsset(getContext().getAssets(), "fonts/NotoSans-Bold.ttf");
                super.setTypeface(selectedFont);

                break;

            case Typeface.BOLD_ITALIC:

                Typeface selectedFontBoldItalic = Typeface.createFromAsset(getContext().getAssets(), "fonts/NotoSans-Bold.ttf");
                super.setTypeface(selectedFontBoldItalic);

                break;

            case Typeface.ITALIC:

                Typeface selectedFontItalic = Typeface.createFromAsset(getContext().getAssets(), "fonts/NotoSans-Bold.ttf");
                super.setTypeface(selectedFontItalic);

                break;
            case Typeface.NORMAL:

                Typeface selectedFontRegular = Typeface.createFromAsset(getContext().getAssets(), "fonts/NotoSans-Bold.ttf");

                super.setTypeface(selectedFontRegular);

                break;
            default:

                Typeface defaultFontRegular = Typeface.createFromAsset(getContext().getAssets(), "fonts/NotoSans-Bold.ttf");

                super.setTypeface(defaultFontRegular);

                break;
        }
    }
}
