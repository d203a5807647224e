// Stand-in for CurrencyEditText (me.abhinay.input) me.abhinay.input.CurrencyEditText, which no registry serves.
package me.abhinay.input;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import java.text.DecimalFormat;

/**
 * A number field that shows the currency symbol before what is typed and groups its whole part by
 * thousands ("1234.5" shows "RM 1,234.5"); without decimals only whole numbers can be typed.
 */
public class CurrencyEditText extends AppCompatEditText {
    private String currency = "";

    public CurrencyEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setDecimals(true);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String plain = clean(s.toString());
                int dot = plain.indexOf('.');
                String whole = dot < 0 ? plain : plain.substring(0, dot);
                String text = whole.isEmpty() ? "" : currency
                        + new DecimalFormat("#,##0").format(new java.math.BigInteger(whole)) + (dot < 0 ? "" : plain.substring(dot));
                if (!text.equals(s.toString())) {
                    removeTextChangedListener(this);
                    s.replace(0, s.length(), text);
                    addTextChangedListener(this);
                }
            }
        });
    }

    /** The symbol shown before the amount, e.g. "RM". */
    public void setCurrency(String symbol) {
        currency = symbol == null || symbol.isEmpty() ? "" : symbol + " ";
        setText(getText());
    }

    public void setDecimals(boolean decimals) {
        setKeyListener(DigitsKeyListener.getInstance(decimals ? "0123456789.," : "0123456789,"));
    }

    /** The whole part of the amount typed, without symbol or separators; 0 when empty. */
    public int getCleanIntValue() {
        String plain = clean(String.valueOf(getText()));
        int dot = plain.indexOf('.');
        String whole = dot < 0 ? plain : plain.substring(0, dot);
        return whole.isEmpty() ? 0 : Integer.parseInt(whole);
    }

    private static String clean(String text) {
        return text.replaceAll("[^0-9.]", "");
    }
}
