/*
 * Data-binding holder for a panel layout combining an InvAddWatchlistBinding header, three
 * ItemBinding panels, a CustomNestedScrollView and a RecyclerView. The constructor keeps those and
 * passes component, root and dimNo to ViewDataBinding.
 */
package unnamed;

import android.view.View;
import android.widget.ProgressBar;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.norraren.main.utils.common.CustomNestedScrollView;

public abstract class PanelBinding extends ViewDataBinding {

    public final InvAddWatchlistBinding headerPanel;
    public final ItemBinding leftPanel;

    public final ItemBinding rightPanel;

    public final ItemBinding footerPanel;

    public final CustomNestedScrollView scrollView;

    public final RecyclerView recyclerList;

    /**
     * The footerPanel field is filled from the last parameter, footerItem. The View parameter also
     * named footerPanel, the progress bar and the bottom divider are not kept.
     */
    public PanelBinding(
            Object component,
            View root,
            int dimNo,
            InvAddWatchlistBinding headerPanel,
            ItemBinding leftPanel,
            RecyclerView listContainer,
            View footerPanel,
            ItemBinding rightPanel,
            ProgressBar vmProgress,
            CustomNestedScrollView scrollView,
            View bottomDivider,
            ItemBinding footerItem

    ) {
        super(component, root, dimNo);
        // Nested bindings go to setContainedBinding after assignment. The list and scroll view are only stored.
        this.headerPanel = headerPanel;
        setContainedBinding(headerPanel);
        this.leftPanel = leftPanel;
        setContainedBinding(leftPanel);
        this.recyclerList = listContainer;
        this.rightPanel = rightPanel;
        setContainedBinding(rightPanel);
        this.scrollView = scrollView;
        this.footerPanel = footerItem;
        setContainedBinding(footerItem);

    }
}
