/*
 * Abstract CursorAdapter that inflates row views and dropdown views from stored layout ids;
 * subclasses supply bindView to fill them from the cursor.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.cursoradapter.widget.CursorAdapter;

public abstract class CursorInflaterAdapter extends CursorAdapter {
    public int dropdownLayoutResource;
    public int layoutResource;
    public LayoutInflater inflater;

    @Deprecated
    public CursorInflaterAdapter(
            Context context,
            int layoutResource,
            Cursor cursor,
            boolean autoRequery) {
        super(context, cursor, autoRequery);
        // Dropdown rows start with the row layout; dropdownLayoutResource is public and can be
        // pointed elsewhere afterwards.
        this.layoutResource = this.dropdownLayoutResource = layoutResource;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        // attachToRoot is false: the parent supplies the layout params, and the list itself adds
        // the view.
        return inflater.inflate(layoutResource, parent, false);
    }

    @Override
    public View newDropDownView(Context context, Cursor cursor, ViewGroup parent) {
        return inflater.inflate(dropdownLayoutResource, parent, false);
    }
}
