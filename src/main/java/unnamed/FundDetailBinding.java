/*
 * Binds a fund detail screen of 48 views, none of them driven by variables. The one-argument
 * constructor has mapBindings fill a 48-slot array, with sViewsWithIds naming slots 3 to 47. The
 * array constructor passes those 45 views to FundDetailBindingBase in that class's parameter
 * order. It keeps the containers in slots 0 to 2 as its own fields, clears their tags, tags the
 * root and calls invalidateAll. After that, the dirty flags only track whether a rebind was
 * requested.
 */
package unnamed;

import androidx.databinding.DataBindingComponent;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;

public class FundDetailBinding extends FundDetailBindingBase {

   /**
    * No included layouts, so mapBindings has no nested bindings to build.
    */
   public static final ViewDataBinding.IncludedLayouts sIncludes = null;
   public static final SparseIntArray sViewsWithIds;


   static {
      // Slots 0 to 2 are absent from this map, and the array constructor reads them by index. Each
      // id must keep its slot because the constructor casts by slot number: slot 47 must be a
      // ProgressBar, and slot 5 a NestedScrollView.
      sViewsWithIds = new SparseIntArray();
      sViewsWithIds.put(com.norraren.main.R.id.toolbar, 3);
      sViewsWithIds.put(com.norraren.main.R.id.line, 4);
      sViewsWithIds.put(com.norraren.main.R.id.scrollView, 5);
      sViewsWithIds.put(com.norraren.main.R.id.tvFundStatus, 6);
      sViewsWithIds.put(com.norraren.main.R.id.tvAssetClass, 7);
      sViewsWithIds.put(com.norraren.main.R.id.tvSector, 8);
      sViewsWithIds.put(com.norraren.main.R.id.tvLaunchDate, 9);
      sViewsWithIds.put(com.norraren.main.R.id.tvLaunchPrice, 10);
      sViewsWithIds.put(com.norraren.main.R.id.tvNAV, 11);
      sViewsWithIds.put(com.norraren.main.R.id.tvFundSize, 12);
      sViewsWithIds.put(com.norraren.main.R.id.tvTotalUnit, 13);
      sViewsWithIds.put(com.norraren.main.R.id.tvPricingBasis, 14);
      sViewsWithIds.put(com.norraren.main.R.id.history, 15);
      sViewsWithIds.put(com.norraren.main.R.id.historyAsterisk, 16);
      sViewsWithIds.put(com.norraren.main.R.id.tvHistoricalIncome, 17);
      sViewsWithIds.put(com.norraren.main.R.id.tvShariahConventional, 18);
      sViewsWithIds.put(com.norraren.main.R.id.tvMinInitial, 19);
      sViewsWithIds.put(com.norraren.main.R.id.tvMinSubsequent, 20);
      sViewsWithIds.put(com.norraren.main.R.id.tvMinHolding, 21);
      sViewsWithIds.put(com.norraren.main.R.id.tvMinRedemption, 22);
      sViewsWithIds.put(com.norraren.main.R.id.tvMinSwitch, 23);
      sViewsWithIds.put(com.norraren.main.R.id.policyAsterisk, 24);
      sViewsWithIds.put(com.norraren.main.R.id.policy, 25);
      sViewsWithIds.put(com.norraren.main.R.id.llFDfactsheet, 26);
      sViewsWithIds.put(com.norraren.main.R.id.tvFDfactsheet, 27);
      sViewsWithIds.put(com.norraren.main.R.id.llFDannual, 28);
      sViewsWithIds.put(com.norraren.main.R.id.tvFDsemi, 29);
      sViewsWithIds.put(com.norraren.main.R.id.llFDsupplementalProspectus, 30);
      sViewsWithIds.put(com.norraren.main.R.id.tvFDsp, 31);
      sViewsWithIds.put(com.norraren.main.R.id.llFDprospectus, 32);
      sViewsWithIds.put(com.norraren.main.R.id.tvFDp, 33);
      sViewsWithIds.put(com.norraren.main.R.id.llFDproductHighlight, 34);
      sViewsWithIds.put(com.norraren.main.R.id.tvFDphs, 35);
      sViewsWithIds.put(com.norraren.main.R.id.tvLearnMore, 36);
      sViewsWithIds.put(com.norraren.main.R.id.tvAnnualFee, 37);
      sViewsWithIds.put(com.norraren.main.R.id.tvTrusteeFee, 38);
      sViewsWithIds.put(com.norraren.main.R.id.tvExpenseRatio, 39);
      sViewsWithIds.put(com.norraren.main.R.id.tvSwitchingFee, 40);
      sViewsWithIds.put(com.norraren.main.R.id.tvRedemptionFee, 41);
      sViewsWithIds.put(com.norraren.main.R.id.llButtons, 42);
      sViewsWithIds.put(com.norraren.main.R.id.btnAdd, 43);
      sViewsWithIds.put(com.norraren.main.R.id.btnSwitch, 44);
      sViewsWithIds.put(com.norraren.main.R.id.btnBuy, 45);
      sViewsWithIds.put(com.norraren.main.R.id.tvNote, 46);
      sViewsWithIds.put(com.norraren.main.R.id.progressBar, 47);
   }

   /**
    * Slot 0. Its tag is cleared once the constructor has read it.
    */
   public final CoordinatorLayout coordinatorLayout;
   /**
    * Starts at -1 with all bits set, so hasPendingBindings is true until the first
    * executeBindings.
    */
   public long mDirtyFlags = -1L;
   /**
    * Slot 1. The LinearLayout below is slot 2.
    */
   public final RelativeLayout relativeLayout;
   public final LinearLayout linearLayout;

   public FundDetailBinding(DataBindingComponent bindingComponent, View root) {
      // 48 is one more than the highest slot, 47, so every index the array constructor reads
      // exists.
      this(bindingComponent, root, mapBindings(bindingComponent, root, 48, sIncludes, sViewsWithIds));
   }

   @Override
   public void executeBindings() {
      synchronized(this) {
         // Only the flag is cleared. No view values are written, since no variable is bound.
         this.mDirtyFlags = 0L;
      }
   }

   @Override
   public boolean hasPendingBindings() {
      synchronized(this) {
         return this.mDirtyFlags != 0L;
      }
   }

   @Override
   public void invalidateAll() {
      synchronized(this) {
         // Any nonzero value is enough, because hasPendingBindings only compares against 0.
         this.mDirtyFlags = 1L;
      }

      this.requestRebind();
   }

   public FundDetailBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
      // Argument order is not slot order. The three buttons come first as slots 43, 45 and 44, and
      // slot 4 (line) and slot 3 (toolbar) are passed as plain Views. A view of another class at
      // any slot makes its cast throw ClassCastException.
      super(bindingComponent, root, 0, (Button)bindings[43], (Button)bindings[45], (Button)bindings[44], (TextView)bindings[15], (TextView)bindings[16], (View)bindings[4], (LinearLayout)bindings[42], (LinearLayout)bindings[28], (LinearLayout)bindings[26], (LinearLayout)bindings[34], (LinearLayout)bindings[32], (LinearLayout)bindings[30], (TextView)bindings[25], (TextView)bindings[24], (ProgressBar)bindings[47], (NestedScrollView)bindings[5], (View)bindings[3], (TextView)bindings[37], (TextView)bindings[7], (TextView)bindings[39], (TextView)bindings[27], (TextView)bindings[33], (TextView)bindings[35], (TextView)bindings[29], (TextView)bindings[31], (TextView)bindings[12], (TextView)bindings[6], (TextView)bindings[17], (TextView)bindings[9], (TextView)bindings[10], (TextView)bindings[36], (TextView)bindings[21], (TextView)bindings[19], (TextView)bindings[22], (TextView)bindings[20], (TextView)bindings[23], (TextView)bindings[11], (TextView)bindings[46], (TextView)bindings[14], (TextView)bindings[41], (TextView)bindings[8], (TextView)bindings[18], (TextView)bindings[40], (TextView)bindings[13], (TextView)bindings[38]);
      this.coordinatorLayout = (CoordinatorLayout)bindings[0];
      // The tag on each container is cleared right after its slot is read.
      this.coordinatorLayout.setTag(null);
      this.relativeLayout = (RelativeLayout)bindings[1];
      this.relativeLayout.setTag(null);
      this.linearLayout = (LinearLayout)bindings[2];
      this.linearLayout.setTag(null);
      // The root is tagged only after every cast has succeeded. invalidateAll comes last, so the
      // first pass sees every field set.
      this.setRootTag(root);
      this.invalidateAll();
   }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Accepts any variable id and value without storing them.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no observed fields, a change never triggers a rebind.
        return false;
    }
}
