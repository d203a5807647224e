package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public class SingleTextBinding extends BaseSingleTextBinding {

    public static final ViewDataBinding.d sIncludes = null;
    /**
     * No child view is mapped; only the root text view is used, in slot 0, hence a count of 1.
     */
    public static final SparseIntArray sViewsWithIds = null;

    /**
     * -1 sets every bit, so a new binding starts dirty until g() clears it.
     */
    public long dirtyFlags = -1L;

    public SingleTextBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.u(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }

    public SingleTextBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (TextView) bindings[0]
        );
        this.textView.setTag(null);

        A(root);
        // Called last, so the binding is marked dirty only after the view is assigned.
        r();
    }


    @Override
    public void r() {
        synchronized (this) {
            dirtyFlags = 1L;
        }
        y();
    }

    @Override
    public boolean q() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void g() {
        synchronized (this) {
            dirtyFlags = 0L;
        }
    }


}
