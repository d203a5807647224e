/*
 * Data binding for a chatbot layout that has no bound variables or observed fields. The short
 * constructor maps the root's views into seven slots and passes them to the base class. The long
 * constructor then tags the root and calls invalidateAll, which sets the dirty flag and requests a
 * rebind. executeBindings only clears that flag again.
 */
package unnamed;

import androidx.databinding.DataBindingComponent;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.norraren.main.R;

public class ElyaChatbotBinding  extends ChatbotBindingBase {

    public static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps each view id to its slot in the bindings array; slot 0 is the root layout, so the ids
     * take slots 1 to 6.
     */
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.chatbotCollapse, 1);
        sViewsWithIds.put(R.id.chatbotCollapseText, 2);
        sViewsWithIds.put(R.id.chatbotExpand, 3);
        sViewsWithIds.put(R.id.btnCloseChatbot, 4);
        sViewsWithIds.put(R.id.rlElya, 5);
        sViewsWithIds.put(R.id.elyaAvatar, 6);
    }

    public ElyaChatbotBinding(DataBindingComponent bindingComponent, View root) {
        // 7 is the slot count: the root plus the six views listed in sViewsWithIds.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    public ElyaChatbotBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (android.widget.ImageView) bindings[4]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
                , (android.widget.RelativeLayout) bindings[1]
                , (com.norraren.main.utils.common.VerticalTextView) bindings[2]
                , (android.widget.RelativeLayout) bindings[3]
                , (android.widget.ImageView) bindings[6]
                , (android.widget.RelativeLayout) bindings[5]
        );
        // Clears the binding tag that mapBindings read from the root layout, before setRootTag
        // marks the root as owned by this binding.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    /**
     * Starts at -1 only until the constructor's invalidateAll sets it to 1; executeBindings resets
     * it to 0.
     */
    public long mDirtyFlags = -1;
    @Override
    public void executeBindings() {
        // Reads and writes of the flag lock on this, because invalidation and execution can be
        // called at different times.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 1;
        }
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
