/*
 * Input filter that blocks any edit that would leave the field as something other than up to a
 * given number of digits, optionally followed by a point and a limited number of decimals.
 */
package unnamed;

import android.text.InputFilter;
import android.text.Spanned;

import java.util.regex.Pattern;

/** Accepts only numbers with at most the given digits before and after the decimal point. */
public class DecimalDigitsInputFilter implements InputFilter {
    private final Pattern pattern;

    public DecimalDigitsInputFilter(int digitsBeforePoint, int digitsAfterPoint) {
        // With (5, 2) the pattern accepts "", "123", "12.", "12.34" and ".5", and rejects "123456"
        // and "1.234".
        pattern = Pattern.compile("\\d{0," + digitsBeforePoint + "}(\\.\\d{0," + digitsAfterPoint + "})?");
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // Builds the text the field would hold after the edit by splicing the new characters in
        // between dstart and dend.
        String result = dest.subSequence(0, dstart).toString() + source.subSequence(start, end) + dest.subSequence(dend, dest.length());
        // Returning null keeps the edit; returning "" replaces it with nothing. For example,
        // typing "5" after "12.34" gives "12.345", which fails with 2 decimals, so the edit is
        // dropped.
        return pattern.matcher(result).matches() ? null : "";
    }
}
