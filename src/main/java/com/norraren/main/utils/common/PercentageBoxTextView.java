/*
 * Shows a raw number as a space-padded percentage badge, with white text on a red background when
 * the value is negative and green otherwise.
 */
package com.norraren.main.utils.common;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.norraren.main.R;

import unnamed.FormatUtils;

public class PercentageBoxTextView extends NotoTextView {

    public String tag = "PercentageTextView";

    public PercentageBoxTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setText(CharSequence text, TextView.BufferType type) {

        String percentageText = "";
        // Any exception is swallowed, including one from null text. If formatPercent throws, the
        // view shows empty text. If parseDouble throws, the formatted text stays, the text is
        // already white, and the background is left unchanged.
        try {

            percentageText = " " + FormatUtils.formatPercent(text.toString()) + " ";

            setTextColor(getResources().getColor(R.color.white));
            if (Double.parseDouble(text.toString()) < 0) {
                setBackgroundColor(getResources().getColor(R.color.eMIS_Red));
            } else {
                setBackgroundColor(getResources().getColor(R.color.eMIS_Green));
            }

        } catch (Exception ex) {
        }
        super.setText(percentageText, type);
    }
}
