/*
 * Text view that maps typeface requests onto three Titillium weights loaded from assets: Semibold,
 * Regular and Light. The one-argument overload chooses by which shared platform family it
 * receives, while the two-argument overload ignores the typeface and chooses by style alone. Each
 * call loads the file again, with no caching.
 */
package com.norraren.main.utils.common;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class TitilliumTextView extends AppCompatTextView {

    public TitilliumTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setTypeface(Typeface tf) {
        // Reference checks against shared constants: MONOSPACE gives Semibold, SANS_SERIF gives
        // Regular, and anything else, including null or SERIF, falls to Light.
        if (tf == Typeface.MONOSPACE) {
                Typeface selectedFont = Typeface.createFromAsset(getContext().getAssets(), "fonts/Titillium-Semibold.otf");
                super.setTypeface(selectedFont);
        } else if (tf == Typeface.SANS_SERIF) {
                Typeface selectedFont = Typeface.createFromAsset(getContext().getAssets(), "fonts/Titillium-Regular.otf");
                super.setTypeface(selectedFont);

        } else {
                Typeface selectedFont = Typeface.createFromAsset(getContext().getAssets(), "fonts/Titillium-Light.otf");
                super.setTypeface(selectedFont);
        }
    }

    @Override
    public void setTypeface(Typeface tf, int style) {

        // Style 1 (BOLD) gives Semibold and style 2 (ITALIC) gives Light. Style 0 (NORMAL), style
        // 3 (BOLD_ITALIC) and any other value give Regular.
        switch (style) {

            case Typeface.BOLD:

                    Typeface selectedFont = Typeface.createFromAsset(getContext().getAssets(), "fonts/Titillium-Semibold.otf");
                    super.setTypeface(selectedFont);
                break;

            case Typeface.ITALIC:
                Typeface selectedFontItalic = Typeface.createFromAsset(getContext().getAssets(), "fonts/Titillium-Light.otf");
                super.setTypeface(selectedFontItalic);
                break;
            default:
                    Typeface defaultFontRegular = Typeface.createFromAsset(getContext().getAssets(), "fonts/Titillium-Regular.otf");
                    super.setTypeface(defaultFontRegular);
                break;
        }
    }
}
