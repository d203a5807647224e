/*
 * Abstract data-binding base for a text field layout. The subclass constructor passes in the views
 * it found, and this class keeps three of them as public final fields: the root RelativeLayout,
 * the TextInputLayout and its edit text.
 */
package unnamed;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.databinding.ViewDataBinding;
import com.google.android.material.textfield.TextInputLayout;
import com.norraren.main.utils.common.TextViewIcon;

/**
 * Binding base of a profile text field with its input layout.
 */
public abstract class TextInputBindingBase extends ViewDataBinding {

    public final RelativeLayout rootLayout;
    public final TextInputLayout inputLayout;
    public final AppCompatEditText inputText;

    public TextInputBindingBase(Object bindingComponent, View root, int localFieldCount,
            RelativeLayout rootLayout, TextViewIcon textIcon, TextView countText,
            TextInputLayout inputLayout, AppCompatEditText inputText) {
        // The call to super must come before the fields are assigned. localFieldCount is passed on
        // to ViewDataBinding, which sizes its observed-field tracking by it.
        super(bindingComponent, root, localFieldCount);
        this.rootLayout = rootLayout;
        this.inputLayout = inputLayout;
        this.inputText = inputText;
    }
}
