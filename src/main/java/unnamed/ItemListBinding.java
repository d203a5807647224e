/*
 * Abstract data-binding base for a list row with an icon, a title and a right-side area. Of the
 * five views passed to the constructor, this class keeps only rootLayout.
 */
package unnamed;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;

public abstract class ItemListBinding extends ViewDataBinding {

    public final LinearLayout rootLayout;

    public ItemListBinding(Object _bindingComponent, View _root, int _localFieldCount, AppCompatImageView icon, TextView title, View rightSide, LinearLayout rootLayout, LinearLayout rightIcon) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rootLayout = rootLayout;
    }
}
