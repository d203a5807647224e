package unnamed;

import android.text.InputType;
import android.view.View;
import android.widget.EditText;

import com.google.android.material.textfield.TextInputLayout;
import com.norraren.main.R;

/**
 * Fills a form row: a TextInputLayout (R.id.tv_hint, or the row itself) that carries the title as
 * its hint, around an EditText (R.id.tv_text) that carries the value.
 */
public class TextFieldBinder {

    private static TextInputLayout layout(View row) {
        return row instanceof TextInputLayout ? (TextInputLayout) row : row.findViewById(R.id.tv_hint);
    }

    private static void fill(View row, EditText text, String title, String value, boolean editable) {
        layout(row).setHint(title);
        if (value != null) {
            text.setText(value);
        }
        text.setFocusable(editable);
        text.setFocusableInTouchMode(editable);
        text.setCursorVisible(editable);
    }

    /** A typed field: only the hint is set. */
    public static void bind(View row, EditText text, String hint) {
        layout(row).setHint(hint);
    }

    /** A typed field whose row shows an error line only when errorEnabled. */
    public static void bind(View row, EditText text, String hint, boolean errorEnabled) {
        TextInputLayout layout = layout(row);
        layout.setHint(hint);
        layout.setErrorEnabled(errorEnabled);
    }

    public static void bindTextField(View row, EditText text, String hint, boolean editable) {
        fill(row, text, hint, null, editable);
    }

    /** A read-only row showing title and value. */
    public static void bindField(View row, String title, String value) {
        fill(row, layout(row).getEditText(), title, value, false);
    }

    /** A row with a value; when not editable the value is chosen by tapping the field. */
    public static void bindField(View row, EditText text, String title, String value, boolean editable) {
        fill(row, text, title, value, editable);
    }

    /** A typed row whose keyboard and accepted characters follow type: email, phone, postcode or general. */
    public static void bindFieldWithValidation(View row, EditText text, String title, String type, String value) {
        fill(row, text, title, value, true);
        switch (type) {
            case "email":
                text.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
                break;
            case "phone":
                text.setInputType(InputType.TYPE_CLASS_PHONE);
                break;
            case "postcode":
                text.setInputType(InputType.TYPE_CLASS_NUMBER);
                break;
            default:
                text.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS);
        }
    }

    /** A row whose value is changed on another screen, opened by tapping the field. */
    public static void bindEditField(View row, EditText text, String title, String value) {
        fill(row, text, title, value, false);
        text.setClickable(true);
    }

    /** A row with no stored value yet; when selectable, tapping the field lets the member choose one. */
    public static void bindEmptyField(View row, EditText text, String title, String value, boolean selectable) {
        fill(row, text, title, value, false);
        text.setClickable(selectable);
    }
}
