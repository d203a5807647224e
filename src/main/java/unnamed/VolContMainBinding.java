/*
 * Data binding for the vol_cont_main payment layout, which includes vol_cont_amount_options four
 * times inside the LinearLayout at slot 1. mapBindings fills a 20-slot array from the include
 * table and the id table. The second constructor then passes every slot, cast by position, to
 * PaymentFormBinding. Only the dirty flag is kept in this class.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.ncorti.slidetoact.SlideToActView;
import com.norraren.main.R;
import me.abhinay.input.CurrencyEditText;

/**
 * Binding for the vol_cont_main layout.
 */
public class VolContMainBinding extends PaymentFormBinding {

    public static final ViewDataBinding.IncludedLayouts sIncludes;
    public static final SparseIntArray sViewsWithIds;

    static {
        // 20 is the size of the bindings array. setIncludes(1, ...) places the four included
        // layouts inside the view at index 1 and puts them into slots 2 to 5, each as its own
        // VolContAmountOptionsBinding.
        sIncludes = new ViewDataBinding.IncludedLayouts(20);
        sIncludes.setIncludes(1, new String[] {"vol_cont_amount_options", "vol_cont_amount_options", "vol_cont_amount_options", "vol_cont_amount_options"}, new int[] {2, 3, 4, 5}, new int[] {R.layout.vol_cont_amount_options, R.layout.vol_cont_amount_options, R.layout.vol_cont_amount_options, R.layout.vol_cont_amount_options});
        sViewsWithIds = new SparseIntArray();
        // The ids take slots 6 to 19, after the includes, so no slot is used twice.
        sViewsWithIds.put(R.id.toolbar, 6);
        sViewsWithIds.put(R.id.scrollView, 7);
        sViewsWithIds.put(R.id.card, 8);
        sViewsWithIds.put(R.id.webViewOne, 9);
        sViewsWithIds.put(R.id.amountLayout, 10);
        sViewsWithIds.put(R.id.amountInput, 11);
        sViewsWithIds.put(R.id.webViewTwo, 12);
        sViewsWithIds.put(R.id.statusText, 13);
        sViewsWithIds.put(R.id.webViewThree, 14);
        sViewsWithIds.put(R.id.bottomLayout, 15);
        sViewsWithIds.put(R.id.slider, 16);
        sViewsWithIds.put(R.id.webViewFour, 17);
        sViewsWithIds.put(R.id.divider, 18);
        sViewsWithIds.put(R.id.progressBar, 19);
    }

    public long mDirtyFlags = -1L;

    public VolContMainBinding(DataBindingComponent bindingComponent, View root) {
        // This 20 must equal the size given to IncludedLayouts, or the include and id slots would
        // not fit.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
    }

    public VolContMainBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The order of the arguments must follow PaymentFormBinding's constructor parameters.
        // Slots 2 to 5 arrive as bindings, not views, because they are includes. Slot 1 is the
        // LinearLayout that holds them.
        super(bindingComponent, root, 4, (ProgressBar) bindings[19], (VolContAmountOptionsBinding) bindings[2], (VolContAmountOptionsBinding) bindings[3], (VolContAmountOptionsBinding) bindings[4], (VolContAmountOptionsBinding) bindings[5], (CurrencyEditText) bindings[11], (CardView) bindings[8], (LinearLayout) bindings[10], (LinearLayout) bindings[15], (LinearLayout) bindings[1], (NestedScrollView) bindings[7], (SlideToActView) bindings[16], (View) bindings[18], (TextView) bindings[13], (WebView) bindings[9], (WebView) bindings[12], (WebView) bindings[14], (WebView) bindings[17]);
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        // The binding is marked dirty only after the superclass has received every view.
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
            // Any nonzero value makes hasPendingBindings report true until executeBindings resets
            // it to 0.
            mDirtyFlags = 16L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false for every field id, so no field change triggers a rebind from this class.
        return false;
    }
}
