package unnamed;

import android.view.View;
import android.widget.ProgressBar;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.norraren.main.utils.common.CustomNestedScrollView;

public abstract class PanelBinding extends ViewDataBinding {

    public final PanelHeaderBinding headerPanel;
    public final ItemBinding leftPanel;

    public final ItemBinding rightPanel;

    public final ItemBinding footerPanel;

    public final CustomNestedScrollView scrollView;

    public final RecyclerView recyclerList;

    /**
     * The footerPanel field takes the footerItem argument. The View parameter named footerPanel,
     * the progress bar and the bottom divider are not kept.
     */
    public PanelBinding(
            Object component,
            View root,
            int dimNo,
            PanelHeaderBinding headerPanel,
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
        // Nested bindings go to z after assignment. The list and scroll view are only stored.
        this.headerPanel = headerPanel;
        this.z(headerPanel);
        this.leftPanel = leftPanel;
        this.z(leftPanel);
        this.recyclerList = listContainer;
        this.rightPanel = rightPanel;
        this.z(rightPanel);
        this.scrollView = scrollView;
        this.footerPanel = footerItem;
        z(footerItem);

    }
}
