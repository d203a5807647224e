/*
 * Holds typed references to the views of the fund information screen, so code can fill and wire
 * them without looking views up by id. A subclass built from the inflated layout passes every view
 * into the one constructor. That constructor hands the binding arguments to ViewDataBinding and
 * keeps a final field for some of the views. The views that are only laid out are taken as
 * parameters but stored nowhere, so they can be reached only through the root view. These are the
 * section labels, asterisks, divider, progress bar, toolbar and document link texts.
 */
package unnamed;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;

/**
 * Binding base of the fund information screen.
 */
public abstract class FundDetailBindingBase extends ViewDataBinding {

    public final Button btnWatchlist;
    public final Button btnBuy;
    public final Button btnRedeem;
    /**
     * The container of the investment actions is kept as its own field, so the whole group can be
     * shown or hidden with one call.
     */
    public final LinearLayout layoutInvestActions;
    /**
     * The document entries are LinearLayouts rather than buttons, so a click listener goes on the
     * whole row, icon and text together; their inner texts are among the views that are not kept.
     */
    public final LinearLayout btnAnnualReport;
    public final LinearLayout btnFactSheet;
    public final LinearLayout btnProductHighlightSheet;
    public final LinearLayout btnProspectus;
    public final LinearLayout btnSupplementalProspectus;
    /**
     * The scrolling body that holds the fund details.
     */
    public final NestedScrollView layoutFundInfo;
    public final TextView tvAnnualManagementFee;
    public final TextView tvFundType;
    public final TextView tvAnnualExpenseRatio;
    public final TextView tvFundSize;
    public final TextView tvEpfFundStatus;
    public final TextView tvIncomeDistribution;
    public final TextView tvLaunchDate;
    public final TextView tvLaunchPrice;
    /**
     * btnLearnMore is a TextView, not a Button, so code that casts it to Button fails.
     */
    public final TextView btnLearnMore;
    public final TextView tvMinHolding;
    public final TextView tvMinInitialInvest;
    public final TextView tvMinRedemption;
    public final TextView tvMinSubsequentInvest;
    public final TextView tvMinSwitch;
    public final TextView tvLatestNav;
    public final TextView tvStatusMessage;
    public final TextView tvPricingBasis;
    public final TextView tvRedemptionCost;
    public final TextView tvGeoSector;
    public final TextView tvShariahCompliant;
    public final TextView tvSwitchingCost;
    public final TextView tvTotalUnits;
    public final TextView tvTrusteeFee;

    /**
     * Parameter order must match the subclass call exactly. Most parameters share the TextView
     * type, so a swap still compiles but puts values into the wrong views.
     */
    public FundDetailBindingBase(Object bindingComponent, View root, int localFieldCount,
            Button btnWatchlist, Button btnBuy, Button btnRedeem, TextView historyLabel,
            TextView historyAsterisk, View line, LinearLayout layoutInvestActions,
            LinearLayout btnAnnualReport, LinearLayout btnFactSheet,
            LinearLayout btnProductHighlightSheet, LinearLayout btnProspectus,
            LinearLayout btnSupplementalProspectus, TextView policyLabel, TextView policyAsterisk,
            ProgressBar progressBar, NestedScrollView layoutFundInfo, View toolbar,
            TextView tvAnnualManagementFee, TextView tvFundType, TextView tvAnnualExpenseRatio,
            TextView factSheetText, TextView prospectusText, TextView highlightSheetText,
            TextView annualReportText, TextView supplementalText, TextView tvFundSize,
            TextView tvEpfFundStatus, TextView tvIncomeDistribution, TextView tvLaunchDate,
            TextView tvLaunchPrice, TextView btnLearnMore, TextView tvMinHolding,
            TextView tvMinInitialInvest, TextView tvMinRedemption, TextView tvMinSubsequentInvest,
            TextView tvMinSwitch, TextView tvLatestNav, TextView tvStatusMessage,
            TextView tvPricingBasis, TextView tvRedemptionCost, TextView tvGeoSector,
            TextView tvShariahCompliant, TextView tvSwitchingCost, TextView tvTotalUnits,
            TextView tvTrusteeFee) {
        // ViewDataBinding gets the binding component, the root view and the number of observed
        // local fields before any view field is assigned.
        super(bindingComponent, root, localFieldCount);
        this.btnWatchlist = btnWatchlist;
        this.btnBuy = btnBuy;
        this.btnRedeem = btnRedeem;
        this.layoutInvestActions = layoutInvestActions;
        this.btnAnnualReport = btnAnnualReport;
        this.btnFactSheet = btnFactSheet;
        this.btnProductHighlightSheet = btnProductHighlightSheet;
        this.btnProspectus = btnProspectus;
        this.btnSupplementalProspectus = btnSupplementalProspectus;
        this.layoutFundInfo = layoutFundInfo;
        this.tvAnnualManagementFee = tvAnnualManagementFee;
        this.tvFundType = tvFundType;
        this.tvAnnualExpenseRatio = tvAnnualExpenseRatio;
        this.tvFundSize = tvFundSize;
        this.tvEpfFundStatus = tvEpfFundStatus;
        this.tvIncomeDistribution = tvIncomeDistribution;
        this.tvLaunchDate = tvLaunchDate;
        this.tvLaunchPrice = tvLaunchPrice;
        this.btnLearnMore = btnLearnMore;
        this.tvMinHolding = tvMinHolding;
        this.tvMinInitialInvest = tvMinInitialInvest;
        this.tvMinRedemption = tvMinRedemption;
        this.tvMinSubsequentInvest = tvMinSubsequentInvest;
        this.tvMinSwitch = tvMinSwitch;
        this.tvLatestNav = tvLatestNav;
        this.tvStatusMessage = tvStatusMessage;
        this.tvPricingBasis = tvPricingBasis;
        this.tvRedemptionCost = tvRedemptionCost;
        this.tvGeoSector = tvGeoSector;
        this.tvShariahCompliant = tvShariahCompliant;
        this.tvSwitchingCost = tvSwitchingCost;
        this.tvTotalUnits = tvTotalUnits;
        this.tvTrusteeFee = tvTrusteeFee;
    }
}
