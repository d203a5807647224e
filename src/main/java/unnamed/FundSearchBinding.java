/*
 * Data binding for a fund search screen whose root is a CardView. The screen has a header row
 * containing an included custom_title layout, and id-mapped views such as a search field, a clear
 * button and two RecyclerViews. mapBindings fills a thirteen-slot array; the included layout's
 * binding sits in slot 2 and is passed up as titleBar. With no variables, binding only clears
 * dirty flags and forwards the calls to titleBar.
 */
package unnamed;

import androidx.databinding.DataBindingComponent;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.norraren.main.R;
import com.norraren.main.utils.common.TextViewIcon;

public class FundSearchBinding extends MainContentBinding {

    public static final ViewDataBinding.IncludedLayouts includes = new ViewDataBinding.IncludedLayouts(13);
    public static final SparseIntArray viewIdMap;
    static {
        // The include is a child of the view in slot 1, uses the layout tag "custom_title", and
        // its binding is stored in slot 2.
        includes.setIncludes(
            1
            , new String[] {"custom_title"}
            , new int[] {2}
            , new int[] {R.layout.custom_title});
        viewIdMap = new SparseIntArray();
        viewIdMap.put(R.id.expandHeader, 3);
        viewIdMap.put(R.id.compare_title, 4);
        viewIdMap.put(R.id.arrow, 5);
        viewIdMap.put(R.id.search_spinner, 6);
        viewIdMap.put(R.id.searchLayout, 7);
        viewIdMap.put(R.id.et_search, 8);
        viewIdMap.put(R.id.btnSearchClear, 9);
        viewIdMap.put(R.id.searchScrollView, 10);
        viewIdMap.put(R.id.rvSearch, 11);
        viewIdMap.put(R.id.rvSelectedFund, 12);
    }

    public FundSearchBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, includes, viewIdMap));
    }
    public FundSearchBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (TextViewIcon) bindings[5]
            , (ImageView) bindings[9]
            , (LinearLayout) bindings[1]
            , (TextView) bindings[4]
            , (CardView) bindings[0]
            , (AppCompatEditText) bindings[8]
            , (RelativeLayout) bindings[3]
            , (RecyclerView) bindings[11]
            , (RecyclerView) bindings[12]
            , (CardView) bindings[7]
            , (NestedScrollView) bindings[10]
            , (LinearLayout) bindings[6]
            , (ItemBinding) bindings[2]
            );
        // Tags on the root card and the header layout are cleared once mapBindings has located
        // them.
        this.card.setTag(null);
        this.headerLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    public long dirtyFlags = -1;
    @Override
    public void executeBindings() {
        synchronized(this) {
                dirtyFlags = 0L;
        }
        // The included title binding runs its own pending bindings here, since this class has none
        // of its own.
        ViewDataBinding.executeBindingsOn(titleBar);
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included title also counts as pending for this screen.
        if (titleBar.hasPendingBindings()) {
            return true;
        }
        return false;
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Sets this binding's flag and invalidates the included title before scheduling a
            // rebind.
            dirtyFlags = 0x2L;
        }
        titleBar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
