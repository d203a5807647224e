/*
 * Shows a raw number as a percentage in parentheses, colored red when negative and green
 * otherwise, using the Titillium font handling of its parent.
 */
package com.norraren.main.utils.common;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.norraren.main.R;

import unnamed.FormatUtils;

public class PercentageTextView extends TitilliumTextView {
    public String tag = "PercentageTextView";

    public PercentageTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setText(CharSequence text, TextView.BufferType type) {
        String percentageText = "";
        // Any exception is swallowed, so unparseable or null text ends as an empty string. Zero
        // counts as non-negative and turns green.
        try {

            percentageText = "(" + FormatUtils.formatPercent(text.toString()) + ")";

            if (Double.parseDouble(text.toString()) < 0) {
                setTextColor(getResources().getColor(R.color.eMIS_Red));
            } else {
                setTextColor(getResources().getColor(R.color.eMIS_Green));
            }

        } catch (Exception ex) {
        }
        super.setText(percentageText, type);
    }
}
