/*
 * Text view that draws with the shared icon typeface from ApplicationController, applied once in
 * the constructor.
 */
package com.norraren.main.utils.common;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.norraren.main.controller.ApplicationController;

public class TextViewIcon extends AppCompatTextView {

    public TextViewIcon(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Skipped in the layout editor preview, where the default typeface is kept.
        if (!isInEditMode()) {
            setTypeface(ApplicationController.iconTypeface);
        }
    }
}
