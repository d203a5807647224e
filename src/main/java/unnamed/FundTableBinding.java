/*
 * Binds a fund table screen layout to typed view references for data binding. The static block
 * builds the tables that tell mapBindings where each of 73 slots comes from: four included layouts
 * nested in slot 2, plus views found by resource id. The constructors pass the filled array to the
 * parent, which holds most views as fields. A dirty-flag field records pending work: invalidateAll
 * sets it and cascades to the four included bindings, executeBindings clears it and flushes them,
 * and hasPendingBindings reports true if this binding or any included one is dirty.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.norraren.main.R;

public class FundTableBinding extends DashboardBinding {

    public static final ViewDataBinding.IncludedLayouts sIncludes;
    public static final SparseIntArray sViewsWithIds;

    // Included layouts and views with ids, mapped to their index in the bindings array
    static {
        // 73 is the size of the bindings array, so every slot index used below, 0 through 72, must
        // stay under it.
        sIncludes = new ViewDataBinding.IncludedLayouts(73);
        String[] includeLayoutNames = new String[]{"custom_title", "inv_dialog_spinner", "generate_table_chart_spinner", "custom_title"};
        // Declares that the view in slot 2 contains the includes. Names, slots and layouts pair up
        // by position, so custom_title lands in slots 4 and 7, and the other two layouts land in 5
        // and 6. The three arrays must keep the same length and order.
        sIncludes.setIncludes(2, includeLayoutNames, new int[]{4, 5, 6, 7}, new int[]{R.layout.custom_title, R.layout.inv_dialog_spinner, R.layout.generate_table_chart_spinner, R.layout.custom_title});
        // Maps resource ids to slots. Slots 0, 1 and 2 are absent here because mapBindings finds
        // those views through their layout tags rather than by id.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 3);
        sViewsWithIds.put(R.id.scrollView, 8);
        sViewsWithIds.put(R.id.filter, 9);
        sViewsWithIds.put(R.id.cvTable, 10);
        sViewsWithIds.put(R.id.table_header, 11);
        sViewsWithIds.put(R.id.llFundName, 12);
        sViewsWithIds.put(R.id.tvFundName, 13);
        sViewsWithIds.put(R.id.ivFundName, 14);
        sViewsWithIds.put(R.id.llYear, 15);
        sViewsWithIds.put(R.id.tvYear, 16);
        sViewsWithIds.put(R.id.ivYear, 17);
        sViewsWithIds.put(R.id.llVolatility, 18);
        sViewsWithIds.put(R.id.tvVolatility, 19);
        sViewsWithIds.put(R.id.ivVolatility, 20);
        sViewsWithIds.put(R.id.llRating, 21);
        sViewsWithIds.put(R.id.tvRating, 22);
        sViewsWithIds.put(R.id.ivRating, 23);
        sViewsWithIds.put(R.id.table_header_search_filtered, 24);
        sViewsWithIds.put(R.id.llFundNameSearchFiltered, 25);
        sViewsWithIds.put(R.id.tvFundNameSearchFiltered, 26);
        sViewsWithIds.put(R.id.ivFundNameSearchFiltered, 27);
        sViewsWithIds.put(R.id.llYearSearchFiltered, 28);
        sViewsWithIds.put(R.id.tvYearSearchFiltered, 29);
        sViewsWithIds.put(R.id.ivYearSearchFiltered, 30);
        sViewsWithIds.put(R.id.llVolatilitySearchFiltered, 31);
        sViewsWithIds.put(R.id.tvVolatilitySearchFiltered, 32);
        sViewsWithIds.put(R.id.ivVolatilitySearchFiltered, 33);
        sViewsWithIds.put(R.id.llRatingSearchFiltered, 34);
        sViewsWithIds.put(R.id.tvRatingSearchFiltered, 35);
        sViewsWithIds.put(R.id.ivRatingSearchFiltered, 36);
        sViewsWithIds.put(R.id.table_header_search_filtering, 37);
        sViewsWithIds.put(R.id.llFundNameSearchFiltering, 38);
        sViewsWithIds.put(R.id.tvFundNameSearchFiltering, 39);
        sViewsWithIds.put(R.id.ivFundNameSearchFiltering, 40);
        sViewsWithIds.put(R.id.llYearSearchFiltering, 41);
        sViewsWithIds.put(R.id.tvYearSearchFiltering, 42);
        sViewsWithIds.put(R.id.ivYearSearchFiltering, 43);
        sViewsWithIds.put(R.id.llVolatilityRatingSearchFiltering, 44);
        sViewsWithIds.put(R.id.tvVolatilityRatingSearchFiltering, 45);
        sViewsWithIds.put(R.id.ivVolatilityRatingSearchFiltering, 46);
        sViewsWithIds.put(R.id.table_header_filtering, 47);
        sViewsWithIds.put(R.id.llFundNameFiltering, 48);
        sViewsWithIds.put(R.id.tvFundNameFiltering, 49);
        sViewsWithIds.put(R.id.ivFundNameFiltering, 50);
        sViewsWithIds.put(R.id.llYearFiltering, 51);
        sViewsWithIds.put(R.id.tvYearFiltering, 52);
        sViewsWithIds.put(R.id.ivYearFiltering, 53);
        sViewsWithIds.put(R.id.llVolatilityRatingFiltering, 54);
        sViewsWithIds.put(R.id.tvVolatilityRatingFiltering, 55);
        sViewsWithIds.put(R.id.ivVolatilityRatingFiltering, 56);
        sViewsWithIds.put(R.id.tableContentScrollView, 57);
        sViewsWithIds.put(R.id.table_content, 58);
        sViewsWithIds.put(R.id.rvTableCell, 59);
        sViewsWithIds.put(R.id.tableContentScrollViewFiltered, 60);
        sViewsWithIds.put(R.id.table_content_filtered, 61);
        sViewsWithIds.put(R.id.rvTableCellFiltered, 62);
        sViewsWithIds.put(R.id.table_content_no_data, 63);
        sViewsWithIds.put(R.id.tvNoData, 64);
        sViewsWithIds.put(R.id.tableProgressBar, 65);
        sViewsWithIds.put(R.id.select_funds_btn, 66);
        sViewsWithIds.put(R.id.btnSelect, 67);
        sViewsWithIds.put(R.id.chart_buy_btn, 68);
        sViewsWithIds.put(R.id.btnViewChart, 69);
        sViewsWithIds.put(R.id.btnBuy, 70);
        sViewsWithIds.put(R.id.tvNoRecord, 71);
        sViewsWithIds.put(R.id.progressBar, 72);
    }

    public final CoordinatorLayout coordinatorLayout;
    /**
     * Pending-change bits for this binding only, always read and written under this object's lock;
     * 0 means there is nothing to bind.
     */
    public long mDirtyFlags;
    public final RelativeLayout relativeLayout;

    /**
     * Inflation path: mapBindings walks root once and returns the 73-slot array that the other
     * constructor consumes.
     */
    public FundTableBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 73, sIncludes, sViewsWithIds));
    }

    public FundTableBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 4 is the local field count reserved for observables. Every slot index here must match
        // sIncludes and sViewsWithIds. For example, bindings[6] is the
        // generate_table_chart_spinner include cast to MainContentBinding, while bindings[4] and
        // bindings[7] both carry custom_title as ItemBinding.
        super(bindingComponent, root, 4, (Button) bindings[70], (Button) bindings[67], (Button) bindings[69], (LinearLayout) bindings[68], (MainContentBinding) bindings[6], (CardView) bindings[10], (ImageView) bindings[9], (InvDialogSpinnerBinding) bindings[5], (ItemBinding) bindings[4], (ImageView) bindings[14], (ImageView) bindings[50], (ImageView) bindings[27], (ImageView) bindings[40], (ImageView) bindings[23], (ImageView) bindings[36], (ImageView) bindings[20], (ImageView) bindings[56], (ImageView) bindings[46], (ImageView) bindings[33], (ImageView) bindings[17], (ImageView) bindings[53], (ImageView) bindings[30], (ImageView) bindings[43], (LinearLayout) bindings[12], (LinearLayout) bindings[48], (LinearLayout) bindings[25], (LinearLayout) bindings[38], (LinearLayout) bindings[21], (LinearLayout) bindings[34], (LinearLayout) bindings[2], (LinearLayout) bindings[18], (LinearLayout) bindings[54], (LinearLayout) bindings[44], (LinearLayout) bindings[31], (LinearLayout) bindings[15], (LinearLayout) bindings[51], (LinearLayout) bindings[28], (LinearLayout) bindings[41], (ItemBinding) bindings[7], (ProgressBar) bindings[72], (RecyclerView) bindings[59], (RecyclerView) bindings[62], (NestedScrollView) bindings[8], (LinearLayout) bindings[66], (TableLayout) bindings[58], (TableLayout) bindings[61], (TableLayout) bindings[63], (ScrollView) bindings[57], (ScrollView) bindings[60], (TableLayout) bindings[11], (TableLayout) bindings[47], (TableLayout) bindings[24], (TableLayout) bindings[37], (ProgressBar) bindings[65], (View) bindings[3], (TextView) bindings[13], (TextView) bindings[49], (TextView) bindings[26], (TextView) bindings[39], (TextView) bindings[64], (TextView) bindings[71], (TextView) bindings[22], (TextView) bindings[35], (TextView) bindings[19], (TextView) bindings[55], (TextView) bindings[45], (TextView) bindings[32], (TextView) bindings[16], (TextView) bindings[52], (TextView) bindings[29], (TextView) bindings[42]);
        // Starts with all bits set; invalidateAll at the end of this constructor replaces the
        // value.
        this.mDirtyFlags = -1L;
        // Resets the tags that identified these id-less views during mapping, once the views are
        // held as fields.
        this.rowFour.setTag(null);
        this.coordinatorLayout = (CoordinatorLayout) bindings[0];
        this.coordinatorLayout.setTag(null);
        this.relativeLayout = (RelativeLayout) bindings[1];
        this.relativeLayout.setTag(null);
        // Registers this binding on root so it can be retrieved from the view later.
        this.setRootTag(root);
        // Schedules the first full bind, which also covers the four included layouts.
        this.invalidateAll();
    }

    @Override
    public void executeBindings() {
        // Flags are cleared before the work, so a change arriving during the pass marks the
        // binding dirty again instead of being lost.
        synchronized (this) {
            this.mDirtyFlags = 0L;
        }

        // Nothing is bound directly on this layout's own views; the whole pass consists of
        // flushing the four included bindings.
        ViewDataBinding.executeBindingsOn(this.includedFooter);
        ViewDataBinding.executeBindingsOn(this.includedList);
        ViewDataBinding.executeBindingsOn(this.includedContent);
        ViewDataBinding.executeBindingsOn(this.summaryIncluded);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Own flags are checked first under the lock. Included bindings are then asked in
            // turn, stopping at the first one that reports pending work.
            if (this.mDirtyFlags != 0L) {
                return true;
            }
        }

        if (this.includedFooter.hasPendingBindings()) {
            return true;
        } else if (this.includedList.hasPendingBindings()) {
            return true;
        } else if (this.includedContent.hasPendingBindings()) {
            return true;
        } else {
            return this.summaryIncluded.hasPendingBindings();
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // A nonzero value makes hasPendingBindings report true until executeBindings zeroes
            // it.
            this.mDirtyFlags = 16L;
        }

        // Each include is invalidated here as well, because executeBindings only flushes them and
        // never marks them dirty.
        this.includedFooter.invalidateAll();
        this.includedList.invalidateAll();
        this.includedContent.invalidateAll();
        this.summaryIncluded.invalidateAll();
        // requestRebind schedules executeBindings for later rather than running it immediately.
        this.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns true for any variableId and stores nothing, so callers see every variable as
        // accepted.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so a change notification never triggers a rebind.
        return false;
    }
}
