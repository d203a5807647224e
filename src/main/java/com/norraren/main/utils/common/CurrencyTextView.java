package com.norraren.main.utils.common;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.norraren.main.R;

import unnamed.FormatUtils;

public class CurrencyTextView extends TitilliumTextView {

    public CurrencyTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Shows the value as a ringgit amount, red below zero and green at zero or above. Text that is
     * not a number is shown as it is.
     */
    @Override
    public void setText(CharSequence text, TextView.BufferType type) {
        try {
            double value = Double.parseDouble(text.toString());
            setTextColor(getResources().getColor(value < 0 ? R.color.eMIS_Red : R.color.eMIS_Green));
            text = FormatUtils.formatRmAmount(value);
        } catch (Exception ignored) {
        }
        super.setText(text, type);
    }
}
