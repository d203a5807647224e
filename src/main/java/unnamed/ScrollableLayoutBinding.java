package unnamed;

import android.view.View;
import android.widget.ProgressBar;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.norraren.main.utils.common.CustomNestedScrollView;

public abstract class ScrollableLayoutBinding extends ViewDataBinding {

    public final ButtonRowBinding headerBinding;
    public final ContentLayoutBinding footerBinding;
    public final SummarySectionBinding summaryBinding;
    public final CustomNestedScrollView scrollView;
    public final ItemBinding contentOne;
    public final ItemBinding contentTwo;
    public final ItemBinding contentThree;
    public final ItemBinding contentFour;

    /**
     * Of the views passed in, only the nested bindings and the scroll view are kept. The list,
     * line views, layout and progress bar are not stored.
     */
    public ScrollableLayoutBinding(
            Object _bindingComponent,
            View _root,
            int _localFieldCount,
            RecyclerView recyclerApplication,
            ButtonRowBinding headerBinding,
            View lineView,
            View layout,
            SummarySectionBinding summaryBinding,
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
        // Each nested binding is passed to z right after its field is set. The scroll view is a
        // plain view and is only stored.
        this.headerBinding = headerBinding;
        this.z(headerBinding);
        this.summaryBinding = summaryBinding;
        this.z(summaryBinding);
        this.footerBinding = footerBinding;
        this.z(footerBinding);
        this.scrollView = scrollView;
        this.contentOne = contentOne;
        this.z(contentOne);
        this.contentTwo = contentTwo;
        this.z(contentTwo);
        this.contentThree = contentThree;
        this.z(contentThree);
        this.contentFour = contentFour;
        this.z(contentFour);
    }
}
