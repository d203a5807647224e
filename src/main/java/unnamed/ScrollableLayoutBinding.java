/*
 * Data-binding holder for a scrollable screen built from a ButtonRowBinding, a BuyExpandBinding, a
 * ContentLayoutBinding footer and four ItemBinding blocks inside a CustomNestedScrollView. The
 * constructor hands its first three arguments to ViewDataBinding and keeps only the nested
 * bindings and the scroll view.
 */
package unnamed;

import android.view.View;
import android.widget.ProgressBar;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.norraren.main.utils.common.CustomNestedScrollView;

public abstract class ScrollableLayoutBinding extends ViewDataBinding {

    public final ButtonRowBinding checkout;
    public final ContentLayoutBinding footerBinding;
    public final BuyExpandBinding accDetails;
    public final CustomNestedScrollView scrollView;
    public final ItemBinding contentOne;
    public final ItemBinding contentTwo;
    public final ItemBinding contentThree;
    public final ItemBinding contentFour;

    /**
     * The RecyclerView, both line views, the extra layout view and the progress bar are accepted
     * but not stored, so they cannot be reached through this binding.
     */
    public ScrollableLayoutBinding(
            Object _bindingComponent,
            View _root,
            int _localFieldCount,
            RecyclerView recyclerApplication,
            ButtonRowBinding checkout,
            View lineView,
            View layout,
            BuyExpandBinding accDetails,
            ContentLayoutBinding footerBinding,
            ProgressBar progressBar,
            CustomNestedScrollView scrollView,
            ItemBinding contentOne,
            ItemBinding contentTwo,
            ItemBinding contentThree,
            ItemBinding contentFour,
            View lineView1
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        // Each nested binding is passed to setContainedBinding right after its field is set. The scroll view is a
        // plain view and is only stored.
        this.checkout = checkout;
        setContainedBinding(checkout);
        this.accDetails = accDetails;
        setContainedBinding(accDetails);
        this.footerBinding = footerBinding;
        setContainedBinding(footerBinding);
        this.scrollView = scrollView;
        this.contentOne = contentOne;
        setContainedBinding(contentOne);
        this.contentTwo = contentTwo;
        setContainedBinding(contentTwo);
        this.contentThree = contentThree;
        setContainedBinding(contentThree);
        this.contentFour = contentFour;
        setContainedBinding(contentFour);
    }
}
