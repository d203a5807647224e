/*
 * Data binding for a screen with a drawer, app bar, toolbar, content frame, bottom navigation and
 * an included "elya_fab" layout. Each typed view is handed to DrawerBinding. The static tables
 * tell mapBindings which of eight slots each view fills, and the include lands in slot 2 as its
 * own binding. No variables are bound, so the dirty flags only track rebind requests.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.drawerlayout.widget.DrawerLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.norraren.main.R;

/**
 * Binding for the new_activity_layout layout.
 */
public class NewActivityLayoutBinding extends DrawerBinding {

    public static final ViewDataBinding.IncludedLayouts sIncludes;
    public static final SparseIntArray sViewsWithIds;

    static {
        // Eight slots: 0 is the root, 1 holds the view containing the include, 2 holds the
        // included binding, and 3 to 7 hold the views with ids.
        sIncludes = new ViewDataBinding.IncludedLayouts(8);
        // The include inside the view at slot 1 is inflated with its own layout and stored at slot
        // 2, which the constructor casts to ChatbotBindingBase.
        sIncludes.setIncludes(1, new String[] {"elya_fab"}, new int[] {2}, new int[] {R.layout.elya_fab});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.appbar, 3);
        sViewsWithIds.put(R.id.toolbar, 4);
        sViewsWithIds.put(R.id.toolbar_title, 5);
        sViewsWithIds.put(R.id.frame_container, 6);
        sViewsWithIds.put(R.id.navigation, 7);
    }

    public long mDirtyFlags = -1L;

    public NewActivityLayoutBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    public NewActivityLayoutBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 0, the root, must be a DrawerLayout or the cast throws ClassCastException. Slot 1
        // is passed on to no one.
        super(bindingComponent, root, 1, (AppBarLayout) bindings[3], (ChatbotBindingBase) bindings[2], (DrawerLayout) bindings[0], (FrameLayout) bindings[6], (BottomNavigationView) bindings[7], (Toolbar) bindings[4], (TextView) bindings[5]);
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Sets the value 2, and hasPendingBindings reports true until executeBindings clears
            // it.
            mDirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Accepts any variable id while storing nothing.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Reported field changes never cause a rebind.
        return false;
    }
}
