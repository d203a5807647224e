/*
 * Binds the inv_generate_chart layout, which holds two child bindings from included layouts as
 * well as nineteen view fields. The include table tells mapBindings to inflate custom_title and
 * generate_table_chart_spinner under slot 1 and put their bindings in slots 2 and 3. The
 * constructor stores those children, registers them with setContainedBinding and casts the
 * remaining slots. Each dirty-flag method acts on this binding first and then on both children, so
 * a rebind, pending check or invalidation reaches the included layouts too.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.norraren.main.R;

/**
 * Binding for the inv_generate_chart layout.
 */
public class InvGenerateChartBinding extends ViewDataBinding {

    public static final ViewDataBinding.IncludedLayouts sIncludes;
    public static final SparseIntArray sViewsWithIds;

    static {
        // Sized 23 to match the slot count given to mapBindings.
        sIncludes = new ViewDataBinding.IncludedLayouts(23);
        // Slot 1 is the parent view of both includes. custom_title's binding goes to slot 2 and
        // generate_table_chart_spinner's to slot 3, matching the casts to ItemBinding and
        // MainContentBinding below.
        sIncludes.setIncludes(1, new String[] {"custom_title", "generate_table_chart_spinner"}, new int[] {2, 3}, new int[] {R.layout.custom_title, R.layout.generate_table_chart_spinner});
        sViewsWithIds = new SparseIntArray();
        // Mapped ids start at 4 because slots 1 to 3 are taken by the include parent and the two
        // child bindings.
        sViewsWithIds.put(R.id.toolbar, 4);
        sViewsWithIds.put(R.id.btnFilter, 5);
        sViewsWithIds.put(R.id.contentLayout, 6);
        sViewsWithIds.put(R.id.noticeText, 7);
        sViewsWithIds.put(R.id.chartHeader, 8);
        sViewsWithIds.put(R.id.chartLayout, 9);
        // The chart at slot 10, like the toolbar at slot 4, is collected but kept in no field.
        sViewsWithIds.put(R.id.lineChart, 10);
        sViewsWithIds.put(R.id.chartValueLabel, 11);
        sViewsWithIds.put(R.id.chartProgress, 12);
        sViewsWithIds.put(R.id.chartLegendLayout, 13);
        sViewsWithIds.put(R.id.legendRecycler, 14);
        sViewsWithIds.put(R.id.chartFundRecycler, 15);
        sViewsWithIds.put(R.id.fundListProgress, 16);
        sViewsWithIds.put(R.id.emptyLayout, 17);
        sViewsWithIds.put(R.id.noDataLayout, 18);
        sViewsWithIds.put(R.id.buyFundsLayout, 19);
        sViewsWithIds.put(R.id.buyFundsRecycler, 20);
        sViewsWithIds.put(R.id.tableProgress, 21);
        sViewsWithIds.put(R.id.btnBuy, 22);
    }

    public final ItemBinding buyFundsHeader;
    public final MainContentBinding compareFunds;
    public final ImageView btnFilter;
    public final LinearLayout contentLayout;
    public final TextView noticeText;
    public final TextView chartHeader;
    public final LinearLayout chartLayout;
    public final TextView chartValueLabel;
    public final ProgressBar chartProgress;
    public final LinearLayout chartLegendLayout;
    public final RecyclerView legendRecycler;
    public final RecyclerView chartFundRecycler;
    public final ProgressBar fundListProgress;
    public final LinearLayout emptyLayout;
    public final LinearLayout noDataLayout;
    public final LinearLayout buyFundsLayout;
    public final RecyclerView buyFundsRecycler;
    public final ProgressBar tableProgress;
    public final Button btnBuy;
    public long mDirtyFlags = -1L;

    public InvGenerateChartBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 23, sIncludes, sViewsWithIds));
    }

    public InvGenerateChartBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two local fields are declared here, unlike the zero used by the bindings with no
        // includes.
        super(bindingComponent, root, 2);
        this.buyFundsHeader = (ItemBinding) bindings[2];
        // Links the child to this binding as its container.
        setContainedBinding(this.buyFundsHeader);
        this.compareFunds = (MainContentBinding) bindings[3];
        setContainedBinding(this.compareFunds);
        this.btnFilter = (ImageView) bindings[5];
        this.contentLayout = (LinearLayout) bindings[6];
        this.noticeText = (TextView) bindings[7];
        this.chartHeader = (TextView) bindings[8];
        this.chartLayout = (LinearLayout) bindings[9];
        this.chartValueLabel = (TextView) bindings[11];
        this.chartProgress = (ProgressBar) bindings[12];
        this.chartLegendLayout = (LinearLayout) bindings[13];
        this.legendRecycler = (RecyclerView) bindings[14];
        this.chartFundRecycler = (RecyclerView) bindings[15];
        this.fundListProgress = (ProgressBar) bindings[16];
        this.emptyLayout = (LinearLayout) bindings[17];
        this.noDataLayout = (LinearLayout) bindings[18];
        this.buyFundsLayout = (LinearLayout) bindings[19];
        this.buyFundsRecycler = (RecyclerView) bindings[20];
        this.tableProgress = (ProgressBar) bindings[21];
        this.btnBuy = (Button) bindings[22];
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0L;
        }
        // Children run after this binding's flag is cleared, so each processes its own pending
        // work in the same pass.
        executeBindingsOn(buyFundsHeader);
        executeBindingsOn(compareFunds);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0L) {
                return true;
            }
        }
        // Pending if this flag or either child has work; the check stops at the first true.
        if (buyFundsHeader.hasPendingBindings()) {
            return true;
        }
        if (compareFunds.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Uses 4 rather than the 1 set by the other bindings here; any nonzero value counts as
            // pending.
            mDirtyFlags = 4L;
        }
        // Children are invalidated before requestRebind, so their flags are set when this
        // binding's executeBindings reaches them.
        buyFundsHeader.invalidateAll();
        compareFunds.invalidateAll();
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
