// Stand-in for CurrencyEditText (me.abhinay.input) me.abhinay.input.CurrencyEditText, which no registry serves.
package me.abhinay.input;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import java.text.DecimalFormat;

/** A number field that groups the whole part of what is typed by thousands ("1234.5" shows "1,234.5"). */
public class CurrencyEditText extends AppCompatEditText {

    public CurrencyEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setKeyListener(DigitsKeyListener.getInstance("0123456789.,"));
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String plain = s.toString().replace(",", "");
                int dot = plain.indexOf('.');
                String whole = dot < 0 ? plain : plain.substring(0, dot);
                if (whole.isEmpty() || !whole.matches("\\d+")) return;
                String text = new DecimalFormat("#,##0").format(new java.math.BigInteger(whole)) + (dot < 0 ? "" : plain.substring(dot));
                if (!text.equals(s.toString())) {
                    removeTextChangedListener(this);
                    s.replace(0, s.length(), text);
                    addTextChangedListener(this);
                }
            }
        });
    }
}
