/*
 * Builds the home screen's card list from the session's securedModules list of module codes, which
 * is the only source for item count, view type and binding. getItemViewType maps each code to a
 * layout, onCreateViewHolder inflates that layout into one of the inner holders, and
 * onBindViewHolder switches on the same code again to fill the card from session models and
 * AppState. Each card's overflow menu can hide its card through addSnoozeItem. That method records
 * the choice, removes the code from securedModules and notifies the removal. The account card also
 * reads and writes a font size kept in AppConfig, which the bottom-sheet picker shares.
 */
package unnamed;

import androidx.core.content.ContextCompat;
import androidx.appcompat.app.AlertDialog;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norraren.main.R;
import com.norraren.main.model.Account;
import com.norraren.main.model.AccountHeader;
import com.norraren.main.model.DividendModel;
import com.norraren.main.model.InvestmentModel;
import com.norraren.main.model.LastContriHeader;
import com.norraren.main.model.NominateHeader;
import com.norraren.main.utils.LazyPieChart;
import com.norraren.main.utils.common.CustomTypefaceSpan;
import com.norraren.main.utils.common.LazyWebViewActivity;
import com.norraren.main.utils.common.NotoTextView;
import com.norraren.main.utils.common.TextViewIcon;
import com.norraren.main.utils.common.TitilliumTextView;
import com.norraren.main.view.activity.Announcement;
import com.norraren.main.view.activity.DividendDetails;
import com.norraren.main.view.activity.DownloadStatementActivity;
import com.norraren.main.view.activity.HomeSettingActivity;
import com.norraren.main.view.activity.NominationDetails;
import com.norraren.main.view.activity.PasswordAuthenticationActivity;
import com.norraren.main.view.activity.TransactionHistory;
import com.norraren.main.view.activity.WithdrawalEligibilityActivity;
import com.norraren.main.view.activity.iinvest.InvHome;
import com.norraren.main.view.activity.voluntarycontribution.VolCont;
import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.ArrayList;
import java.util.Objects;

/**
 * The adapter is also the pie chart's selection listener, because the account card binding
 * registers this instance on its chart.
 */
public class HomeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements OnChartValueSelectedListener {
    /**
     * These are module codes as they appear in securedModules. getItemViewType and
     * onBindViewHolder both switch on these strings, so a new card type needs a case in each, plus
     * a layout in onCreateViewHolder.
     */
    private static final String DIVIDEND = "DVD";
    private static final String INVESTMENT = "INV";
    private static final String ACCOUNT = "ACC";
    private static final String LAS = "LAS";
    /**
     * A suspended contribution shares the LAS layout and holder. It binds without the employer and
     * employee breakdown, and it is recorded as LAS when hidden.
     */
    private static final String LAS_SUSPENDED = "LSS";
    private static final String NOMINATION = "NOR";
    private static final String EXPRESS_INQUIRY = "ELI";
    private static final String END_OF_FILE = "EOF";

    /**
     * These are the layout keys returned by getItemViewType. VIEW_TYPE_ITEM and VIEW_TYPE_EOF have
     * no case in onCreateViewHolder, so both fall to its default and get the loading layout and a
     * LoadingViewHolder.
     */
    private static final int VIEW_TYPE_ACCOUNT = 1;
    private static final int VIEW_TYPE_LAS = 2;
    private static final int VIEW_TYPE_NOMINATION = 3;
    private static final int VIEW_TYPE_ELI = 4;
    private static final int VIEW_TYPE_ITEM = 5;
    private static final int VIEW_TYPE_EOF = 6;
    private static final int VIEW_TYPE_DIVIDEND = 7;
    private static final int VIEW_TYPE_INVESTMENT = 8;

    public String TAG = "HomeAdapter";
    /**
     * context is used only for resource lookups in the contribution info dialog. activity starts
     * screens, builds dialogs, supplies resources and is handed to the nested adapters that the
     * holders create.
     */
    public final Context context;
    public Activity activity;

    /**
     * Only the two references are kept. The card data is read from AppSessionManager's session
     * storage on every count, type and bind call, so a change there appears once the adapter is
     * notified.
     */
    public HomeAdapter(Context context, Activity activity, RecyclerView recyclerView) {
        this.context = context;
        this.activity = activity;
    }

    @Override
    public int getItemCount() {
        // The count comes straight from the shared list. Any code removed from securedModules
        // therefore has to be followed by a notify call, as addSnoozeItem does, so that the
        // RecyclerView and the list agree on positions.
        return AppSessionManager.getSessionStorage().securedModules.size();
    }

    @Override
    public int getItemViewType(int position) {
        String type = AppSessionManager.getSessionStorage().securedModules.get(position);

        // LAS and LSS both give VIEW_TYPE_LAS, so one holder class serves either. Any code not
        // listed here falls to VIEW_TYPE_ITEM and is shown as a loading spinner.
        switch (type) {
            case DIVIDEND:
                return VIEW_TYPE_DIVIDEND;
            case INVESTMENT:
                return VIEW_TYPE_INVESTMENT;
            case ACCOUNT:
                return VIEW_TYPE_ACCOUNT;
            case LAS:
                return VIEW_TYPE_LAS;
            case LAS_SUSPENDED:
                return VIEW_TYPE_LAS;
            case NOMINATION:
                return VIEW_TYPE_NOMINATION;
            case EXPRESS_INQUIRY:
                return VIEW_TYPE_ELI;
            case END_OF_FILE:
                return VIEW_TYPE_EOF;
            default:
                return VIEW_TYPE_ITEM;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each view type inflates its own layout with attachToRoot false, as RecyclerView
        // requires. The holder constructors then look up their child views once, so binding only
        // sets text, visibility and listeners.
        switch (viewType) {
            case VIEW_TYPE_INVESTMENT:
                View viewInvestment = LayoutInflater.from(parent.getContext()).inflate(R.layout.emis_home, parent, false);
                return new InvestmentViewHolder(viewInvestment);
            case VIEW_TYPE_ACCOUNT:
                View viewAccount = LayoutInflater.from(parent.getContext()).inflate(R.layout.account_summary, parent, false);
                return new AccountViewHolder(viewAccount);
            case VIEW_TYPE_LAS:
                View viewLas = LayoutInflater.from(parent.getContext()).inflate(R.layout.last_contribution, parent, false);
                return new LastContributionViewHolder(viewLas);
            case VIEW_TYPE_NOMINATION:
                View viewNomination = LayoutInflater.from(parent.getContext()).inflate(R.layout.nomination, parent, false);
                return new NominationViewHolder(viewNomination);
            case VIEW_TYPE_ELI:
                View viewEli = LayoutInflater.from(parent.getContext()).inflate(R.layout.withdrawal, parent, false);
                return new WithdrawalViewHolder(viewEli);
            case VIEW_TYPE_DIVIDEND:
                View viewDividend = LayoutInflater.from(parent.getContext()).inflate(R.layout.new_dividend, parent, false);
                return new DividendViewHolder(viewDividend);
            // VIEW_TYPE_ITEM and VIEW_TYPE_EOF both reach this default. onBindViewHolder tells
            // them apart by code: it spins the progress bar for the first and hides everything for
            // the second.
            default:
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_loading, parent, false);
                return new LoadingViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Binding switches on the module code rather than the view type, because LAS and LSS share
        // a holder yet bind differently. Each case casts the holder, and the cast holds only while
        // getItemViewType and this switch map codes to the same holder class.
        String type = AppSessionManager.getSessionStorage().securedModules.get(position);

        switch (type) {
            case INVESTMENT:
                try {

                    // The model is read fresh on every bind. The click listeners created below
                    // capture this instance and check its status when clicked, not when bound.
                    InvestmentModel mInvestmentModel = AppSessionManager.getSessionStorage().investmentModel;
                    InvestmentViewHolder investmentHolder = (InvestmentViewHolder) holder;

                    investmentHolder.getTitle().setText(R.string.emisHomeTitle);

                    // Non-empty notes replace the ESG summary. The ratio is hidden and the notes
                    // are shown as plain text, with the view-more label on the link.
                    if (mInvestmentModel.notes != null && !mInvestmentModel.notes.isEmpty()) {
                        investmentHolder.getTotalProfitLossRatio().setVisibility(View.GONE);
                        investmentHolder.getMessage().setText(mInvestmentModel.notes);
                        investmentHolder.getMessage().setVisibility(View.VISIBLE);

                        investmentHolder.getDetails().setText(R.string.emisViewMore);

                        // Status is compared with the literal "0000". Any other value hides the
                        // link, and the click handler repeats the same check at click time before
                        // opening the investment home.
                        if (mInvestmentModel.status.equals("0000")) {
                            investmentHolder.getDetails().setVisibility(View.VISIBLE);
                        } else {
                            investmentHolder.getDetails().setVisibility(View.GONE);
                        }

                        investmentHolder.getDetails().setOnClickListener(new DialogClickListener() {
                            @Override
                            public void onViewClick(View v) {
                                // Only this notes path logs the LEARN_MORE analytics event before
                                // opening the investment screen. The ESG path below opens the same
                                // screen without logging.
                                AnalyticsHelper.logSelectContent(ScreenIds.HOME_CATEGORY, ScreenIds.HOME_SCREEN, ScreenIds.LEARN_MORE);
                                if (mInvestmentModel.status.equals("0000")) {
                                    Intent intent = new Intent(activity, InvHome.class);
                                    activity.startActivity(intent);
                                }
                            }
                        });
                    } else {
                        // Without notes, the card shows the formatted ESG sentence, the ratio and
                        // a view-details link. Here the link is always visible whatever the
                        // status, but its click still opens the screen only when status is "0000".
                        investmentHolder.getMessage().setVisibility(View.VISIBLE);
                        String esgMessage = "ESG " + mInvestmentModel.esg;
                        // In the template, {0} takes the total current value and {1} the total
                        // profit or loss, both in bold. Replacing "RM " with "RM&#160;" puts a
                        // non-breaking space after the currency, so the amount never wraps onto a
                        // separate line. For example, "RM 10.00" becomes "RM&#160;10.00".
                        String esg = mInvestmentModel.esg.replace("{0}", "<b>" + FormatUtils.formatRmAmount(mInvestmentModel.totalCurrentValue) + "</b>")
                                .replace("{1}", "<b>" + FormatUtils.formatRmAmount(mInvestmentModel.totalProfitLossValue) + "</b>")
                                .replace("RM ", "RM&#160;");
                        investmentHolder.getMessage().setText(Html.fromHtml(esg));
                        investmentHolder.getTotalProfitLossRatio().setVisibility(View.VISIBLE);
                        investmentHolder.getDetails().setVisibility(View.VISIBLE);
                        investmentHolder.getDetails().setText(R.string.emisViewDetails);
                        // The ratio is shown as String.valueOf the raw field. No currency or
                        // percent formatting is applied here.
                        investmentHolder.getTotalProfitLossRatio().setText(String.valueOf(mInvestmentModel.totalProfitLossRatio));
                        investmentHolder.getDetails().setOnClickListener(new DialogClickListener() {
                            @Override
                            public void onViewClick(View v) {
                                if (mInvestmentModel.status.equals("0000")) {
                                    Intent intent = new Intent(activity, InvHome.class);
                                    activity.startActivity(intent);
                                }
                            }
                        });
                    }

                    // The listener is rebuilt on every bind. Each anonymous listener carries its
                    // own handleMenuSelection, so the menu items of each card are defined next to
                    // that card's binding.
                    investmentHolder.getMoreIcon().setOnClickListener(new DialogClickListener() {
                        @Override
                        public void onViewClick(View v) {
                            String[] items = {activity.getString(R.string.emisMenuTips), activity.getString(R.string.emisHidePopupMenu)};
                            SpinnerPopup popup = new SpinnerPopup(activity, v, items);
                            // TraceHelper's enter and exit calls bracket the handler in
                            // try/finally, so the exit is recorded even when the handler throws.
                            // The same pattern wraps every menu and click handler in this adapter.
                            popup.getPopupWindow().setOnItemClickListener((parent, view, position, id) -> {
                                TraceHelper.onItemClickEnter(view, position);

                                try {
                                    handleMenuSelection(popup, parent, view, position, id);
                                } finally {
                                    TraceHelper.onItemClickExit();
                                }
                            });
                            popup.show();
                        }

                        void handleMenuSelection(SpinnerPopup popup, AdapterView<?> parent, View view, int position, long id) {
                            // Item 0 opens the investment FAQ in the in-app web view, after
                            // filling the [DOMAIN] placeholder in the URL resource. Item 1 hides
                            // the card under code INV with pos "3". Any other index only dismisses
                            // the popup.
                            switch (position) {
                                case 0:
                                    Intent intent = new Intent(activity, LazyWebViewActivity.class);
                                    intent.putExtra(LazyWebViewActivity.EXTRA_URL, activity.getResources().getString(R.string.URLiInvestFAQ).replace("[DOMAIN]", "invest.example"));
                                    intent.putExtra(LazyWebViewActivity.EXTRA_TITLE, activity.getResources().getString(R.string.emisMenuTips));
                                    activity.startActivity(intent);
                                    break;
                                case 1:
                                    addSnoozeItem(view, INVESTMENT, "3", position);
                                    break;
                            }
                            popup.dismiss();
                        }
                    });
                } catch (Exception e) {
                }
                break;
            case ACCOUNT:
                try {
                    // AppState.statementYear must be a valid index into accountHeaderList. An
                    // out-of-range index throws, and the catch leaves the card unbound.
                    AccountHeader mAccountHeader = AppSessionManager.getSessionStorage().accountHeaderList.get(AppState.statementYear);
                    String accountMessage = "ACC: " + activity.getResources().getString(R.string.HomeTitleAccountSummary);

                    AccountViewHolder accountHolder = (AccountViewHolder) holder;

                    // The per-account list shows only when the header has at least one account.
                    // The header's pie flag is handed to AccountSummaryAdapter together with the
                    // list.
                    if (mAccountHeader.account != null && mAccountHeader.account.size() > 0) {
                        accountHolder.getAccountRecycler().setVisibility(View.VISIBLE);
                        accountHolder.getAccountRecycler().setAdapter(new AccountSummaryAdapter(mAccountHeader.account, mAccountHeader.pie, activity));
                    } else {
                        accountHolder.getAccountRecycler().setVisibility(View.GONE);
                    }
                    accountHolder.getTitle().setText(R.string.HomeTitleAccountSummary);
                    // A non-zero total shows the header title, or the default total-balance label
                    // when the title is empty, above the amount formatted by formatRmAmount. A
                    // zero total keeps both balance views visible with whatever text they already
                    // hold, and hides only the transaction-history link.
                    if (mAccountHeader.total != 0) {
                        if (!mAccountHeader.title.isEmpty()) {
                            accountHolder.getTotalBalance().setText(mAccountHeader.title);
                        } else {
                            accountHolder.getTotalBalance().setText(R.string.HomeTotalBalance);
                        }
                        accountHolder.getTotalBalanceTitle().setText(FormatUtils.formatRmAmount(mAccountHeader.total));
                        accountHolder.getTransHistory().setText(R.string.HomeTransactionHistory);

                        accountHolder.getTotalBalance().setVisibility(View.VISIBLE);
                        accountHolder.getTotalBalanceTitle().setVisibility(View.VISIBLE);
                        accountHolder.getTransHistory().setVisibility(View.VISIBLE);
                    } else {
                        accountHolder.getTotalBalance().setVisibility(View.VISIBLE);
                        accountHolder.getTotalBalanceTitle().setVisibility(View.VISIBLE);
                        accountHolder.getTransHistory().setVisibility(View.GONE);
                    }

                    // The add-contribution row is always shown. Its info dialog uses the default
                    // label and a loading message while all four AppState strings are empty. Once
                    // any of them is non-empty, language code "EN" picks the English pair and any
                    // other code picks the local pair.
                    accountHolder.getAddContributionLayout().setVisibility(View.VISIBLE);
                    if (AppState.volContInfoLabelEn.equals("") && AppState.volContInfoMessageEn.equals("") && AppState.volContInfoLabelLocal.equals("") && AppState.volContInfoMessageLocal.equals("")) {
                        DialogHelper.bindContributionInfoDialog(accountHolder.getInfo(), activity, context.getResources().getString(R.string.VoluntaryContributionInfoLabel), context.getResources().getString(R.string.VoluntaryContributionInfoLoading));
                    } else {
                        if (AppSessionManager.getLanguageCode().equals("EN")) {
                            DialogHelper.bindContributionInfoDialog(accountHolder.getInfo(), activity, AppState.volContInfoLabelEn, AppState.volContInfoMessageEn);
                        } else {
                            DialogHelper.bindContributionInfoDialog(accountHolder.getInfo(), activity, AppState.volContInfoLabelLocal, AppState.volContInfoMessageLocal);
                        }
                    }

                    accountHolder.getTransHistory().setOnClickListener(new DialogClickListener() {
                        @Override
                        public void onViewClick(View v) {
                            AnalyticsHelper.logSelectContent(ScreenIds.HOME_CATEGORY, ScreenIds.HOME_SCREEN, ScreenIds.TRANSACTION_HISTORY);
                            Intent intent = new Intent(activity, TransactionHistory.class);
                            activity.startActivity(intent);
                        }
                    });

                    // The extra isTranxStatus is put as the string "false", not a boolean, so the
                    // receiving screen has to read it with getStringExtra.
                    accountHolder.getAddVolButton().setOnClickListener(new DialogClickListener() {
                        @Override
                        public void onViewClick(View v) {
                            AnalyticsHelper.logSelectContent(ScreenIds.HOME_CATEGORY, ScreenIds.HOME_SCREEN, ScreenIds.ADD_VOLUNTARY_CONTRIBUTION);
                            Intent intent = new Intent(activity, VolCont.class);
                            intent.putExtra("isTranxStatus", "false");
                            activity.startActivity(intent);
                        }
                    });

                    // With pie set, the chart replaces the plain balance-date line. The chart then
                    // carries the date in its centre text built by buildBalanceSpan.
                    if (mAccountHeader.pie) {
                        accountHolder.getPieChart().setVisibility(View.VISIBLE);
                        accountHolder.getBalanceAsAt().setVisibility(View.GONE);

                        accountHolder.getPieChart().setExtraOffsets(0.f, 5.f, 0.f, 5.f);
                        ViewGroup.LayoutParams params = accountHolder.getPieChart().getLayoutParams();
                        // The height is 70% of the device_width config value, parsed as an
                        // integer. For example, a stored "1000" gives (int)(1000 * 0.7) = 700 px.
                        // A missing or non-numeric value throws here and ends this card's binding.
                        params.height = (int) (Integer.parseInt(AppConfig.getString("device_width")) * 0.7);
                        accountHolder.getPieChart().setCenterText(buildBalanceSpan(mAccountHeader.date));
                        accountHolder.getPieChart().setOnChartValueSelectedListener(this);
                        // Only accounts with a value above zero become slices. Values 5000, 0 and
                        // 1200 give two entries, 5000 and 1200, in list order. Zero or negative
                        // accounts still appear in the AccountSummaryAdapter rows.
                        ArrayList<Account> tempList = new ArrayList<>();
                        for (int i = 0; i < mAccountHeader.account.size(); i++) {
                            if (mAccountHeader.account.get(i).value > 0) {
                                tempList.add(mAccountHeader.account.get(i));
                            }
                        }

                        accountHolder.getPieChart().setEntries(toPieEntries(tempList), true);
                        // Passing null clears any highlighted slice, so a rebound chart starts
                        // with nothing selected.
                        accountHolder.getPieChart().highlightValues(null);
                        // The Y animation plays only while pendingRefresh is false, and then sets
                        // the flag. Scrolling the card back into view does not replay it; it plays
                        // again only after the flag is reset to false.
                        if (!AppState.pendingRefresh) {
                            accountHolder.getPieChart().animateY(1400, Easing.EasingOption.EaseInOutQuad);
                            AppState.pendingRefresh = true;
                        }
                    } else {
                        accountHolder.getPieChart().setVisibility(View.GONE);
                        accountHolder.getBalanceAsAt().setVisibility(View.VISIBLE);
                        // Without a pie, the date is shown as text: the HomeBalanceAs string, one
                        // space, then the date.
                        String balanceAsAt = activity.getString(R.string.HomeBalanceAs) + " " + mAccountHeader.date;
                        accountHolder.getBalanceAsAt().setText(balanceAsAt);
                    }
                    // This step runs after the pie choice, so it sets the final visibility. An
                    // empty date hides the balance-date view. A null or non-empty date shows it,
                    // even in the pie branch that had just hidden it.
                    if (mAccountHeader.date != null && mAccountHeader.date.isEmpty()) {
                        accountHolder.getBalanceAsAt().setVisibility(View.GONE);
                    } else {
                        accountHolder.getBalanceAsAt().setVisibility(View.VISIBLE);
                    }

                    // The account note appears only when it is non-null and non-empty; otherwise
                    // its view is removed from the layout.
                    String note = mAccountHeader.accountNote;
                    if (note != null && !note.isEmpty()) {
                        accountHolder.getNote().setText(note);
                        accountHolder.getNote().setVisibility(View.VISIBLE);
                    } else {
                        accountHolder.getNote().setVisibility(View.GONE);
                    }

                    // A stored fontSize, saved by setAccountFontSize as a float string, is
                    // reapplied on every bind. An empty value becomes "0.0", which
                    // setAccountFontSize treats as the medium default without saving it. A stored
                    // string that is not a float makes parseFloat throw, and the card stops
                    // binding here.
                    String fontSize;
                    if (!AppConfig.getString("fontSize").isEmpty()) {
                        fontSize = AppConfig.getString("fontSize");
                    } else {
                        fontSize = "0.0";
                    }

                    setAccountFontSize(accountHolder.getTotalBalanceTitle(), Float.parseFloat(fontSize));
                    accountHolder.getMoreIcon().setOnClickListener(new DialogClickListener() {
                        @Override
                        public void onViewClick(View v) {
                            // Item 0 opens the statement download screen. Item 1 dismisses the
                            // popup before showing the font-size sheet for this card's balance
                            // amount. The popup is also dismissed after the switch in every case.
                            String[] items = {activity.getString(R.string.moreDownloadStatement), activity.getString(R.string.moreChangeFontSize)};
                            SpinnerPopup popup = new SpinnerPopup(activity, v, items);
                            popup.getPopupWindow().setOnItemClickListener((parent, view, position, id) -> {
                                TraceHelper.onItemClickEnter(view, position);

                                try {
                                    handleMenuSelection(popup, accountHolder, parent, view, position, id);
                                } finally {
                                    TraceHelper.onItemClickExit();
                                }
                            });
                            popup.show();
                        }

                        void handleMenuSelection(SpinnerPopup popup, AccountViewHolder holder, AdapterView<?> parent, View view, int position, long id) {
                            switch (position) {
                                case 0:
                                    Intent intent = new Intent(activity, DownloadStatementActivity.class);
                                    activity.startActivity(intent);
                                    break;
                                case 1:
                                    popup.dismiss();
                                    showFontSizeDialog(holder.getTotalBalanceTitle());
                                    break;
                            }
                            popup.dismiss();
                        }
                    });

                    // The see-more link opens the announcement screen through openAnnouncement,
                    // inside the same TraceHelper bracket as the menus.
                    accountHolder.getSeeMore().setOnClickListener(view -> {
                        TraceHelper.onClickEnter(view);

                        try {
                            openAnnouncement(view);
                        } finally {
                            TraceHelper.onClickExit();
                        }
                    });

                } catch (Exception e) {

                }
                break;
            case LAS:
            case LAS_SUSPENDED:
                try {
                    // LAS and LSS read the same lastContriHeader from session storage. type,
                    // captured from this bind, decides which parts show and which code the hide
                    // action records.
                    LastContriHeader mLastContriHeader = AppSessionManager.getSessionStorage().lastContriHeader;

                    LastContributionViewHolder contributionHolder = (LastContributionViewHolder) holder;

                    // The label is the month name from formatMonthName, a hyphen, then the year.
                    // This label and transDate fill the two placeholders of the
                    // HomeContributionFor string in that order, and the result is parsed as HTML.
                    String lastContribution = FormatUtils.formatMonthName(mLastContriHeader.contriMonth) + "-" + mLastContriHeader.contriYear;
                    String contribution = String.format(activity.getResources().getString(R.string.HomeContributionFor), lastContribution, mLastContriHeader.transDate);
                    contributionHolder.getContribution().setText(Html.fromHtml(contribution));
                    contributionHolder.getTitle().setText(R.string.HomeTitleLastContribution);
                    contributionHolder.getContributionTotalTitle().setText(R.string.HomeTotalContribute);
                    contributionHolder.getEmployerText().setText(R.string.HomeEmployer);
                    contributionHolder.getEmployeeText().setText(R.string.HomeEmployee);
                    contributionHolder.getLearnMore().setText(R.string.HomeLearnMore);
                    // LAS shows the employer and employee amounts. LSS hides that layout but still
                    // sets the total just below.
                    if (type.equals(LAS)) {
                        contributionHolder.getContributionLayout().setVisibility(View.VISIBLE);
                        contributionHolder.getEmployerCont().setText(FormatUtils.formatRmAmount(mLastContriHeader.employer));
                        contributionHolder.getEmployeeCont().setText(FormatUtils.formatRmAmount(mLastContriHeader.employee));
                    } else {
                        contributionHolder.getContributionLayout().setVisibility(View.GONE);
                    }
                    contributionHolder.getTotalCont().setText(FormatUtils.formatRmAmount(mLastContriHeader.total));

                    // The menu's single item hides the card. type is passed as bound, LAS or LSS,
                    // with pos "4", and addSnoozeItem records either one as LAS.
                    contributionHolder.getMoreIcon().setOnClickListener(new DialogClickListener() {
                        @Override
                        public void onViewClick(View v) {
                            String[] items = {activity.getString(R.string.moreSnooze)};
                            SpinnerPopup popup = new SpinnerPopup(activity, v, items);
                            popup.getPopupWindow().setOnItemClickListener((parent, view, position, id) -> {
                                TraceHelper.onItemClickEnter(view, position);

                                try {
                                    handleMenuSelection(popup, parent, view, position, id);
                                } finally {
                                    TraceHelper.onItemClickExit();
                                }
                            });
                            popup.show();
                        }

                        void handleMenuSelection(SpinnerPopup popup, AdapterView<?> parent, View view, int position, long id) {
                            switch (position) {
                                case 0:
                                    addSnoozeItem(view, type, "4", position);
                                    break;
                            }
                            popup.dismiss();
                        }
                    });
                } catch (Exception e) {
                }
                break;
            case NOMINATION:
                try {
                    // The nomination header is shared session state. Its status chooses the card's
                    // look, and its more flag chooses where the link leads when clicked.
                    NominateHeader mNominateHeader = AppSessionManager.getSessionStorage().nominateHeader;

                    NominationViewHolder nominationHolder = (NominationViewHolder) holder;

                    nominationHolder.getTitle().setText(R.string.ViewTitleNomination);
                    nominationHolder.getMessage().setText(mNominateHeader.message);

                    // Statuses "nor", "ale" and "pro" each set the icon, the message colour, the
                    // link label and the menu visibility. Only "nor" keeps the overflow menu. Any
                    // other status sets none of these, leaving the views as the holder last had
                    // them.
                    switch (mNominateHeader.status) {
                        case "nor":
                            nominationHolder.getImage().setImageResource(R.drawable.ic_nomination_done);
                            nominationHolder.getMessage().setTextColor(ContextCompat.getColor(activity, R.color.Text_Black));
                            nominationHolder.getViewNomination().setText(R.string.HomeViewDetails);
                            nominationHolder.getMoreIcon().setVisibility(View.VISIBLE);
                            break;
                        case "ale":
                            nominationHolder.getImage().setImageResource(R.drawable.ic_nomination_alert);
                            nominationHolder.getMessage().setTextColor(ContextCompat.getColor(activity, R.color.Text_Black));
                            nominationHolder.getViewNomination().setText(R.string.HomeLearnMore);
                            nominationHolder.getMoreIcon().setVisibility(View.GONE);
                            break;
                        case "pro":
                            nominationHolder.getImage().setImageResource(R.drawable.ic_nomination_process);
                            nominationHolder.getMessage().setTextColor(ContextCompat.getColor(activity, R.color.Text_Black));
                            nominationHolder.getViewNomination().setText(R.string.HomeLearnMore);
                            nominationHolder.getMoreIcon().setVisibility(View.GONE);
                            break;
                    }

                    nominationHolder.getViewNomination().setOnClickListener(new DialogClickListener() {
                        @Override
                        public void onViewClick(View v) {
                            // There are three outcomes. Without more, the nomination info page
                            // opens. With more but view mode off, a non-cancelable dialog shows
                            // invalidTACmessage with a link to the view-mode info page. With view
                            // mode on, the details screen opens.
                            if (mNominateHeader.more) {
                                if (!AppState.profileHeader.nominationViewmode) {
                                    // The click already runs on the main thread, and there
                                    // runOnUiThread executes the block at once rather than
                                    // queueing it.
                                    activity.runOnUiThread(() -> {
                                        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                                        builder.setCancelable(false);
                                        // This runs at click time, after the binding's try block
                                        // has ended, so an exception thrown in this handler is not
                                        // caught by that block.
                                        builder.setCustomTitle(TextFormatter.formatTitle(activity, Objects.requireNonNull(activity).getResources().getString(R.string.viewmodeDialogTitle)));
                                        builder.setMessage(AppState.profileHeader.invalidTACmessage);
                                        builder.setPositiveButton(R.string.viewmodeMoreInfo, (dialog, which) -> {
                                            dialog.cancel();
                                            Intent intent = new Intent(activity, LazyWebViewActivity.class);
                                            intent.putExtra(LazyWebViewActivity.EXTRA_URL, activity.getResources().getString(R.string.URLViewModeInfo));
                                            intent.putExtra(LazyWebViewActivity.EXTRA_TITLE, activity.getResources().getString(R.string.viewmodeLinkTitle));
                                            activity.startActivity(intent);
                                        });
                                        builder.setNegativeButton(R.string.viewmodeCancel, (dialog, which) -> dialog.cancel());
                                        builder.create().show();
                                    });
                                } else {
                                    // With lastLoginBiometric set, the password screen is started for
                                    // result with request code 111, so the activity's result
                                    // handling must expect that code. Otherwise the details screen
                                    // opens directly.
                                    if (AppState.lastLoginBiometric) {
                                        Intent intent = new Intent(activity, PasswordAuthenticationActivity.class);
                                        activity.startActivityForResult(intent, 111);
                                    } else {
                                        AnalyticsHelper.logSelectContent(ScreenIds.HOME_CATEGORY, ScreenIds.HOME_SCREEN, ScreenIds.NOMINATION_DETAILS);
                                        Intent intent = new Intent(activity, NominationDetails.class);
                                        activity.startActivity(intent);
                                    }
                                }
                            } else {
                                AnalyticsHelper.logSelectContent(ScreenIds.HOME_CATEGORY, ScreenIds.HOME_SCREEN, ScreenIds.NOMINATION_INFO);
                                Intent intent = new Intent(activity, LazyWebViewActivity.class);
                                intent.putExtra(LazyWebViewActivity.EXTRA_URL, activity.getResources().getString(R.string.URLNomination));
                                intent.putExtra(LazyWebViewActivity.EXTRA_TITLE, activity.getResources().getString(R.string.ViewTitleNomination));
                                activity.startActivity(intent);
                            }
                        }
                    });
                    // The menu's single item hides the nomination card under code NOR with pos
                    // "5".
                    nominationHolder.getMoreIcon().setOnClickListener(new DialogClickListener() {
                        @Override
                        public void onViewClick(View v) {
                            String[] items = {activity.getString(R.string.moreSnooze)};
                            SpinnerPopup popup = new SpinnerPopup(activity, v, items);
                            popup.getPopupWindow().setOnItemClickListener((parent, view, position, id) -> {
                                TraceHelper.onItemClickEnter(view, position);

                                try {
                                    handleMenuSelection(popup, parent, view, position, id);
                                } finally {
                                    TraceHelper.onItemClickExit();
                                }
                            });
                            popup.show();
                        }

                        void handleMenuSelection(SpinnerPopup popup, AdapterView<?> parent, View view, int position, long id) {
                            switch (position) {
                                case 0:
                                    addSnoozeItem(view, NOMINATION, "5", position);
                                    break;
                            }
                            popup.dismiss();
                        }
                    });
                } catch (Exception e) {
                }
                break;
            case EXPRESS_INQUIRY:
                WithdrawalViewHolder withdrawalHolder = (WithdrawalViewHolder) holder;

                withdrawalHolder.getTitle().setText(R.string.HomeTitleWithdrawal);
                withdrawalHolder.getTypeTitle().setText(R.string.withdrawalType);
                withdrawalHolder.getEstimateAmountTitle().setText(R.string.estimateAmount);
                // The header's more flag switches between a view-all link to the eligibility
                // screen and the header's note, which is shown in place of the link.
                if (AppSessionManager.getSessionStorage().eligibleHeader.more) {
                    withdrawalHolder.getViewAll().setVisibility(View.VISIBLE);
                    withdrawalHolder.getViewAll().setText(R.string.HomeViewAll);
                    withdrawalHolder.getMessage().setVisibility(View.GONE);
                } else {
                    withdrawalHolder.getViewAll().setVisibility(View.GONE);
                    withdrawalHolder.getMessage().setVisibility(View.VISIBLE);
                    withdrawalHolder.getMessage().setText(AppSessionManager.getSessionStorage().eligibleHeader.note);
                }

                withdrawalHolder.getViewAll().setOnClickListener(view -> {
                    TraceHelper.onClickEnter(view);

                    try {
                        openWithdrawal(view);
                    } finally {
                        TraceHelper.onClickExit();
                    }
                });

                // This refreshes the holder's own WithdrawalAdapter, created once per holder, so
                // its rows rebind each time this card binds.
                try {
                    withdrawalHolder.getAdapter().notifyDataSetChanged();
                } catch (Exception e) {
                }
                // The menu's single item hides the withdrawal card under code ELI with pos "6".
                withdrawalHolder.getMoreIcon().setOnClickListener(new DialogClickListener() {
                    @Override
                    public void onViewClick(View v) {
                        String[] items = {activity.getString(R.string.moreSnooze)};
                        SpinnerPopup popup = new SpinnerPopup(activity, v, items);
                        popup.getPopupWindow().setOnItemClickListener((parent, view, position, id) -> {
                            TraceHelper.onItemClickEnter(view, position);

                            try {
                                handleMenuSelection(popup, parent, view, position, id);
                            } finally {
                                TraceHelper.onItemClickExit();
                            }
                        });
                        popup.show();
                    }

                    void handleMenuSelection(SpinnerPopup popup, AdapterView<?> parent, View view, int position, long id) {
                        switch (position) {
                            case 0:
                                addSnoozeItem(view, EXPRESS_INQUIRY, "6", position);
                                break;
                        }
                        popup.dismiss();
                    }
                });
                break;
            case END_OF_FILE:
                // The end marker reuses the loading layout with the spinner and both line views
                // hidden.
                LoadingViewHolder endHolder = (LoadingViewHolder) holder;
                endHolder.progressBar.setVisibility(View.GONE);
                endHolder.firstLine.setVisibility(View.GONE);
                endHolder.lastLine.setVisibility(View.GONE);
                break;
            case DIVIDEND:
                try {
                    DividendModel mDividendModel = AppSessionManager.getSessionStorage().dividend;
                    DividendViewHolder dividendHolder = (DividendViewHolder) holder;

                    // A null or empty rate hides the whole card and returns from onBindViewHolder.
                    // Because holders are reused, the VISIBLE call below restores the card when a
                    // later bind has a rate.
                    if (mDividendModel.divRate == null || mDividendModel.divRate.isEmpty()) {
                        dividendHolder.getCardView().setVisibility(View.GONE);
                        return;
                    }
                    dividendHolder.getDivTitle().setText(R.string.HomeTitleDividend);
                    dividendHolder.getDivViewDetails().setText(R.string.HomeDividendViewDetails);
                    dividendHolder.getCardView().setVisibility(View.VISIBLE);
                    dividendHolder.getDivRate().setText(mDividendModel.divRate);
                    // The divSG template takes the dividend year for {0} and the formatted amount
                    // for {1}, each in bold. It then gets the same non-breaking space after "RM"
                    // as the ESG text, before HTML parsing.
                    String dividendMessage = mDividendModel.divSG.replace("{0}", "<b>" + mDividendModel.divYear + "</b>").replace("{1}", "<b>" + FormatUtils.formatRmAmount(mDividendModel.divAmount) + "</b>").replace("RM ", "RM&#160;");
                    dividendHolder.getDivMessage().setText(Html.fromHtml(dividendMessage));

                    dividendHolder.getDivViewDetails().setOnClickListener(new DialogClickListener() {
                        @Override
                        public void onViewClick(View v) {
                            AnalyticsHelper.logSelectContent(ScreenIds.HOME_CATEGORY, ScreenIds.HOME_SCREEN, ScreenIds.TRANSACTION_HISTORY);
                            Intent intent = new Intent(activity, DividendDetails.class);
                            activity.startActivity(intent);
                        }
                    });

                    // The menu's single item opens the statement download screen after logging an
                    // analytics event.
                    dividendHolder.getMoreIcon().setOnClickListener(new DialogClickListener() {
                        @Override
                        public void onViewClick(View v) {
                            String[] items = {activity.getString(R.string.moreDownloadStatement)};
                            SpinnerPopup popup = new SpinnerPopup(activity, v, items);
                            popup.getPopupWindow().setOnItemClickListener((parent, view, position, id) -> {
                                TraceHelper.onItemClickEnter(view, position);

                                try {
                                    handleMenuSelection(popup, parent, view, position, id);
                                } finally {
                                    TraceHelper.onItemClickExit();
                                }
                            });
                            popup.show();
                        }

                        void handleMenuSelection(SpinnerPopup popup, AdapterView<?> parent, View view, int position, long id) {
                            switch (position) {
                                case 0:
                                    AnalyticsHelper.logSelectContent(ScreenIds.HOME_CATEGORY, ScreenIds.HOME_SCREEN, ScreenIds.TRANSACTION_HISTORY);
                                    Intent intent = new Intent(activity, DownloadStatementActivity.class);
                                    activity.startActivity(intent);
                                    break;
                            }
                            popup.dismiss();
                        }
                    });

                } catch (Exception e) {
                }
                break;
            default: // loading
                // A code with no case of its own was mapped to VIEW_TYPE_ITEM, so its holder is a
                // LoadingViewHolder and shows an indeterminate spinner.
                LoadingViewHolder loadingViewHolder = (LoadingViewHolder) holder;
                loadingViewHolder.progressBar.setIndeterminate(true);
                loadingViewHolder.progressBar.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Wired to the account card's see-more link; opens the announcement screen from the adapter's
     * activity.
     */
    private void openAnnouncement(View view) {
        Intent intent = new Intent(activity, Announcement.class);
        activity.startActivity(intent);
    }

    /**
     * Wired to the withdrawal card's view-all link. It logs the eligibility selection before
     * opening that screen.
     */
    private void openWithdrawal(View view) {
        AnalyticsHelper.logSelectContent(ScreenIds.HOME_CATEGORY, ScreenIds.HOME_SCREEN, ScreenIds.WITHDRAWAL_ELIGIBILITY);
        Intent intent = new Intent(activity, WithdrawalEligibilityActivity.class);
        activity.startActivity(intent);
    }

    /**
     * Builds the pie's centre text. The HomeBalanceAs label plus a newline is drawn at 1.1x size,
     * and the date after it at 1.3x in the semibold Titillium asset font. If the label with its
     * newline is 14 characters, the spans run from 0 to 14 and from 14 to the end. Any exception,
     * such as a missing font asset, is caught and null is returned. A null date is appended as the
     * text "null".
     */
    public final SpannableString buildBalanceSpan(String data) {
        SpannableString ss = null;
        try {
            String start = activity.getString(R.string.HomeBalanceAs) + "\n";
            String text = start + data;
            Typeface typeface = Typeface.createFromAsset(activity.getAssets(), "fonts/Titillium-Semibold.otf");

            ss = new SpannableString(text);
            ss.setSpan(new RelativeSizeSpan(1.1f), 0, start.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ss.setSpan(new RelativeSizeSpan(1.3f), start.length(), text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ss.setSpan(new CustomTypefaceSpan("", typeface), start.length(), text.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        } catch (Exception e) {
        }
        return ss;
    }

    /**
     * Creates one unlabelled PieEntry per account, its value narrowed to float, in input order.
     * Callers pass the positive-only list, so the slices match the non-zero accounts. An empty
     * list yields an empty entry list.
     */
    public final ArrayList<PieEntry> toPieEntries(ArrayList<Account> incomeArray) {
        ArrayList<PieEntry> result = new ArrayList<>();
        for (int i = 0, count = incomeArray.size(); i < count; i++) {
            result.add(new PieEntry((float) incomeArray.get(i).value));
        }
        return result;
    }

    /**
     * Opens a titled page in LazyWebViewActivity. The last-contribution learn-more menu uses it
     * for its three pages.
     */
    public final void openWebPage(String title, String url) {
        Intent intent = new Intent(activity, LazyWebViewActivity.class);
        intent.putExtra(LazyWebViewActivity.EXTRA_URL, url);
        intent.putExtra(LazyWebViewActivity.EXTRA_TITLE, title);
        activity.startActivity(intent);
    }

    /**
     * Hides one card in three steps. It records the code and pos through HomeSettingActivity, then
     * removes the code from securedModules and notifies the removal, then shows the hidden-card
     * message. Any exception on the way skips the remaining steps.
     */
    public final void addSnoozeItem(View view, String type, String pos, int position
    ) {
        try {

            // The hidden-cards list knows the contribution card, suspended or not, by LAS.
            HomeSettingActivity.addSnoozeItem(type.equals(LAS_SUSPENDED) ? LAS : type, pos);
            // position is the popup menu index, so the card's own adapter position is looked up
            int index = AppSessionManager.getSessionStorage().securedModules.indexOf(type);
            // indexOf has to run before remove, since removal shifts the list. remove(Object)
            // drops only the first matching code, so a duplicate code would stay as a second card.
            AppSessionManager.getSessionStorage().securedModules.remove(type);
            // A code that is not in the list gives -1. Nothing is notified then, but the message
            // dialog still shows.
            if (index >= 0) {
                notifyItemRemoved(index);
            }
            showHideMessageDialog();
        } catch (Exception e) {
        }
    }

    /**
     * Confirms that a card was hidden with a non-cancelable dialog. Its OK button only closes the
     * dialog.
     */
    public final void showHideMessageDialog() {
        try {
            activity.runOnUiThread(() -> {
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setCancelable(false);
                builder.setMessage(activity.getResources().getString(R.string.hideMessage));
                builder.setPositiveButton(R.string.btnOk, (dialog, which) -> {
                    dialog.cancel();
                });
                builder.create().show();
            });
        } catch (Exception e) {
        }
    }

    /**
     * Offers three sizes for the account balance amount. The sheet marks the current choice with
     * its check image, and each button applies its size to content and closes the sheet.
     */
    public final void showFontSizeDialog(TitilliumTextView content) {
        View view = activity.getLayoutInflater().inflate(R.layout.bottom_sheet, null);
        BottomSheetDialog dialog = new BottomSheetDialog(activity);
        dialog.setContentView(view);
        TextView btnSmall = (TextView) dialog.findViewById(R.id.btnSmall);
        TextView btnMedium = (TextView) dialog.findViewById(R.id.btnMedium);
        TextView btnLarge = (TextView) dialog.findViewById(R.id.btnLarge);
        ImageView imgSmall = (ImageView) dialog.findViewById(R.id.imgSmall);
        ImageView imgMedium = (ImageView) dialog.findViewById(R.id.imgMedium);
        ImageView imgLarge = (ImageView) dialog.findViewById(R.id.imgLarge);

        // With no stored size, medium is marked, matching the medium default that
        // setAccountFontSize applies for zero.
        if (AppConfig.getString("fontSize").isEmpty()) {
            Objects.requireNonNull(imgMedium).setVisibility(View.VISIBLE);
        } else {
            // Stored sizes are compared as strings with String.valueOf of each dimension. This
            // works because setAccountFontSize saved them the same way: a 48.0 px dimension is
            // stored and compared as "48.0". Small maps to textSize_xxlarge, medium to xxxlarge
            // and large to xxxxlarge. A value matching none leaves the images as the layout set
            // them.
            if (AppConfig.getString("fontSize").equals(String.valueOf(activity.getResources().getDimension(R.dimen.textSize_xxlarge)))) {
                Objects.requireNonNull(imgSmall).setVisibility(View.VISIBLE);
                Objects.requireNonNull(imgMedium).setVisibility(View.GONE);
                Objects.requireNonNull(imgLarge).setVisibility(View.GONE);
            } else if (AppConfig.getString("fontSize").equals(String.valueOf(activity.getResources().getDimension(R.dimen.textSize_xxxlarge)))) {
                Objects.requireNonNull(imgSmall).setVisibility(View.GONE);
                Objects.requireNonNull(imgMedium).setVisibility(View.VISIBLE);
                Objects.requireNonNull(imgLarge).setVisibility(View.GONE);
            } else if (AppConfig.getString("fontSize").equals(String.valueOf(activity.getResources().getDimension(R.dimen.textSize_xxxxlarge)))) {
                Objects.requireNonNull(imgSmall).setVisibility(View.GONE);
                Objects.requireNonNull(imgMedium).setVisibility(View.GONE);
                Objects.requireNonNull(imgLarge).setVisibility(View.VISIBLE);
            }
        }

        // requireNonNull throws NullPointerException here if the bottom_sheet layout lacks one of
        // the button ids.
        Objects.requireNonNull(btnSmall).setOnClickListener((v) -> {
            TraceHelper.onClickEnter(v);

            try {
                setFontSizeSmall(content, dialog);
            } finally {
                TraceHelper.onClickExit();
            }
        });
        Objects.requireNonNull(btnMedium).setOnClickListener((v) -> {
            TraceHelper.onClickEnter(v);

            try {
                setFontSizeMedium(content, dialog);
            } finally {
                TraceHelper.onClickExit();
            }
        });
        Objects.requireNonNull(btnLarge).setOnClickListener((v) -> {
            TraceHelper.onClickEnter(v);

            try {
                setFontSizeLarge(content, dialog);
            } finally {
                TraceHelper.onClickExit();
            }
        });
        dialog.show();
    }

    /**
     * Zero means no choice was made: the medium xxxlarge dimension is applied but not saved. Any
     * other size, in pixels, is applied and saved as fontSize, so every later account bind
     * reapplies it.
     */
    public final void setAccountFontSize(TitilliumTextView tv, float size) {

        if (size == 0) {
            tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, activity.getResources().getDimension(R.dimen.textSize_xxxlarge));
        } else {
            tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
            AppConfig.putString("fontSize", String.valueOf(size));
        }
    }

    /**
     * Each size button applies its dimension to the given view at once and closes the sheet. Other
     * account holders pick up the saved size on their next bind.
     */
    private void setFontSizeSmall(TitilliumTextView content, BottomSheetDialog dialog) {
        setAccountFontSize(content, activity.getResources().getDimension(R.dimen.textSize_xxlarge));
        dialog.dismiss();
    }

    private void setFontSizeMedium(TitilliumTextView content, BottomSheetDialog dialog) {
        setAccountFontSize(content, activity.getResources().getDimension(R.dimen.textSize_xxxlarge));
        dialog.dismiss();
    }

    private void setFontSizeLarge(TitilliumTextView content, BottomSheetDialog dialog) {
        setAccountFontSize(content, activity.getResources().getDimension(R.dimen.textSize_xxxxlarge));
        dialog.dismiss();
    }

    /**
     * The chart calls this when a slice is tapped. A null entry returns at once.
     */
    @Override
    public void onValueSelected(Entry e, Highlight h) {
        if (e == null)
            return;
        String message = "Value: " + e.getY() + ", index: " + h.getX()
                + ", DataSet index: " + h.getDataSetIndex();
    }

    /**
     * The chart calls this when a tap clears the selection; the card itself is left as it is.
     */
    @Override
    public void onNothingSelected() {
    }

    /**
     * The holders are inner, non-static classes, so their constructors and listeners can use the
     * adapter's activity and methods such as openWebPage.
     */
    public class BaseViewHolder extends RecyclerView.ViewHolder {

        public BaseViewHolder(View itemView) {
            super(itemView);
        }
    }

    public class LoadingViewHolder extends BaseViewHolder {


        /**
         * These fields are public and binding sets them directly: the spinner is shown for loading
         * rows, and all three views are hidden for the end marker.
         */
        public ProgressBar progressBar;
        public FrameLayout firstLine, lastLine;


        public LoadingViewHolder(View view) {
            super(view);

            progressBar = (ProgressBar) view.findViewById(R.id.progressBar1);
            firstLine = (FrameLayout) view.findViewById(R.id.firstLine);
            lastLine = (FrameLayout) view.findViewById(R.id.lastLine);
        }
    }

    /**
     * Holds the account summary card. Its nested lists are configured once at creation, and their
     * data is attached at bind time.
     */
    public class AccountViewHolder extends BaseViewHolder {

        private final TextView titleView;
        private final TextView totalBalanceView;
        private final TitilliumTextView totalBalanceTitleView;
        private final TextView transHistoryView;
        private final RelativeLayout addContributionLayout;
        private final TextView infoView;
        private final Button addVolButton;
        private final LazyPieChart pieChart;
        private final TextView balanceAsAtView;
        private final RecyclerView accountRecycler;
        private final TextView seeMoreView;
        private final TextView noteView;
        private final TextViewIcon moreIcon;
        private final RecyclerView bannerRecycler;

        public AccountViewHolder(View view) {
            super(view);

            // The nested account list scrolls with the outer home list and uses a one-column grid.
            // Its adapter is set at bind time, not here.
            accountRecycler = (RecyclerView) view.findViewById(R.id.rv_accSummary);
            accountRecycler.setNestedScrollingEnabled(false);
            accountRecycler.setHasFixedSize(true);
            accountRecycler.setLayoutManager(new GridLayoutManager(activity.getApplicationContext(), 1));
            accountRecycler.setItemAnimator(new DefaultItemAnimator());

            totalBalanceTitleView = (TitilliumTextView) view.findViewById(R.id.tv_ttl_balance);
            totalBalanceView = (TextView) view.findViewById(R.id.tv_accountSummaryTotalBalance);
            transHistoryView = (TextView) view.findViewById(R.id.tv_transHistory);
            pieChart = (LazyPieChart) view.findViewById(R.id.chart1);
            balanceAsAtView = (TextView) view.findViewById(R.id.tv_balanceAsAt);
            titleView = (TextView) view.findViewById(R.id.tv_title);
            noteView = (TextView) view.findViewById(R.id.tv_note);
            moreIcon = (TextViewIcon) view.findViewById(R.id.tv_more);
            infoView = (TextView) view.findViewById(R.id.tv_info);
            addVolButton = (Button) view.findViewById(R.id.btn_addVolContribution);
            addContributionLayout = (RelativeLayout) view.findViewById(R.id.rl_addContribution);

            // The banner strip gets its horizontal layout and BannerAdapter2 once, at creation,
            // and no bind step in this adapter touches it again.
            bannerRecycler = (RecyclerView) view.findViewById(R.id.rv_banner);
            bannerRecycler.setNestedScrollingEnabled(false);
            bannerRecycler.setHasFixedSize(true);
            bannerRecycler.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
            bannerRecycler.setAdapter(new BannerAdapter2(activity));
            bannerRecycler.setVisibility(View.VISIBLE);

            // The announcement block's visibility is fixed when the holder is created, from
            // whether the announcement config value is empty. A later change to that value affects
            // only holders created after it.
            LinearLayoutCompat ll = (LinearLayoutCompat) view.findViewById(R.id.announcement);
            if (AppConfig.getString("announcement").isEmpty()) {
                ll.setVisibility(View.GONE);
            } else {
                ll.setVisibility(View.VISIBLE);
            }

            seeMoreView = (TextView) view.findViewById(R.id.tvseemore);
        }

        public RecyclerView getAccountRecycler() {
            return accountRecycler;
        }

        public TextView getTitle() {
            return titleView;
        }

        public TextView getTotalBalance() {
            return totalBalanceView;
        }

        public TitilliumTextView getTotalBalanceTitle() {
            return totalBalanceTitleView;
        }

        public TextView getTransHistory() {
            return transHistoryView;
        }

        public RelativeLayout getAddContributionLayout() {
            return addContributionLayout;
        }

        public TextView getInfo() {
            return infoView;
        }

        public Button getAddVolButton() {
            return addVolButton;
        }

        public LazyPieChart getPieChart() {
            return pieChart;
        }

        public TextView getBalanceAsAt() {
            return balanceAsAtView;
        }

        public TextView getNote() {
            return noteView;
        }

        public TextViewIcon getMoreIcon() {
            return moreIcon;
        }

        public TextView getSeeMore() {
            return seeMoreView;
        }

    }

    /**
     * Holds the last-contribution card, used for both LAS and LSS codes.
     */
    public class LastContributionViewHolder extends BaseViewHolder {

        private final TextView contributionView;
        private final TextView titleView;
        private final TextView totalTitleView;
        private final TextView employerTextView;
        private final TextView employeeTextView;
        private final LinearLayout contributionLayout;
        private final TextView employerContView;
        private final TextView employeeContView;
        private final TextView totalContView;
        private final TextView learnMoreView;
        private final TextViewIcon moreIcon;


        public LastContributionViewHolder(View view) {
            super(view);

            contributionView = (TextView) view.findViewById(R.id.tv_contribution);
            employerContView = (TextView) view.findViewById(R.id.tv_employerCont);
            employeeContView = (TextView) view.findViewById(R.id.tv_employeeCont);
            totalContView = (TextView) view.findViewById(R.id.tv_ttlCont);
            learnMoreView = (TextView) view.findViewById(R.id.tv_learnMore);
            contributionLayout = (LinearLayout) view.findViewById(R.id.ll_has_contr);
            titleView = (TextView) view.findViewById(R.id.tv_title);
            totalTitleView = (TextView) view.findViewById(R.id.tv_contributionTotalTitle);
            employerTextView = (TextView) view.findViewById(R.id.tv_employerText);
            employeeTextView = (TextView) view.findViewById(R.id.tv_employeeText);
            moreIcon = (TextViewIcon) view.findViewById(R.id.tv_more);


            // The learn-more menu needs no bound data, so its listener is set once here. Items 0
            // to 2 open the complaint, contribution-rate and self-contribution pages, each after
            // its own analytics event.
            learnMoreView.setOnClickListener(new DialogClickListener() {
                @Override
                public void onViewClick(View v) {
                    AnalyticsHelper.logSelectContent(ScreenIds.HOME_CATEGORY, ScreenIds.HOME_SCREEN, ScreenIds.LEARN_MORE);
                    String[] items = {
                            activity.getString(R.string.HomeLastComplain),
                            activity.getString(R.string.HomeLastRate),
                            activity.getString(R.string.HomeLastSelf),
                    };
                    SpinnerPopup popup = new SpinnerPopup(activity, v, items);
                    popup.getPopupWindow().setOnItemClickListener((parent, view, position, id) -> {
                        TraceHelper.onItemClickEnter(view, position);

                        try {
                            handleMenuSelection(popup, parent, view, position, id);
                        } finally {
                            TraceHelper.onItemClickExit();
                        }
                    });
                    popup.show();
                }

                void handleMenuSelection(SpinnerPopup popup, AdapterView<?> parent, View view, int
                        position, long id) {
                    switch (position) {
                        case 0:
                            AnalyticsHelper.logSelectContent(ScreenIds.HOME_CATEGORY, ScreenIds.HOME_SCREEN, ScreenIds.COMPLAIN_CONTRIBUTION);
                            openWebPage(activity.getResources().getString(R.string.HomeLastComplain), activity.getResources().getString(R.string.URLComplainContribution));
                            break;
                        case 1:
                            AnalyticsHelper.logSelectContent(ScreenIds.HOME_CATEGORY, ScreenIds.HOME_SCREEN, ScreenIds.CONTRIBUTION_RATE);
                            openWebPage(activity.getResources().getString(R.string.HomeLastRate), activity.getResources().getString(R.string.URLContributionRate));
                            break;
                        case 2:
                            AnalyticsHelper.logSelectContent(ScreenIds.HOME_CATEGORY, ScreenIds.HOME_SCREEN, ScreenIds.SELF_CONTRIBUTION);
                            openWebPage(activity.getResources().getString(R.string.HomeLastSelf), activity.getResources().getString(R.string.URLSelfContribution));
                            break;
                    }
                    popup.dismiss();
                }
            });
        }

        public LinearLayout getContributionLayout() {
            return contributionLayout;
        }

        public TextView getContribution() {
            return contributionView;
        }

        public TextView getTitle() {
            return titleView;
        }

        public TextView getContributionTotalTitle() {
            return totalTitleView;
        }

        public TextView getEmployeeText() {
            return employeeTextView;
        }

        public TextView getEmployerText() {
            return employerTextView;
        }

        public TextView getLearnMore() {
            return learnMoreView;
        }

        public TextView getEmployerCont() {
            return employerContView;
        }

        public TextView getEmployeeCont() {
            return employeeContView;
        }

        public TextView getTotalCont() {
            return totalContView;
        }

        public TextViewIcon getMoreIcon() {
            return moreIcon;
        }
    }

    /**
     * Holds the investment card. Binding chooses between the notes and ESG layouts by toggling the
     * ratio and message views.
     */
    public class InvestmentViewHolder extends BaseViewHolder {

        private final TextView titleView;
        private final NotoTextView ratioView;
        private final TextView messageView;
        private final TextView detailsView;
        private final TextViewIcon moreIcon;

        public InvestmentViewHolder(View view) {
            super(view);

            titleView = (TextView) view.findViewById(R.id.tv_title);
            messageView = (TextView) view.findViewById(R.id.tv_message);
            ratioView = (NotoTextView) view.findViewById(R.id.tv_totalProfitLossRatio);
            detailsView = (TextView) view.findViewById(R.id.tv_details);
            moreIcon = (TextViewIcon) view.findViewById(R.id.tv_more);
        }

        public TextView getTitle() {
            return titleView;
        }

        public NotoTextView getTotalProfitLossRatio() {
            return ratioView;
        }

        public TextView getMessage() {
            return messageView;
        }

        public TextView getDetails() {
            return detailsView;
        }

        public TextViewIcon getMoreIcon() {
            return moreIcon;
        }
    }

    /**
     * Holds the nomination card. Binding sets the image, message colour, link label and menu
     * visibility from the header status.
     */
    public class NominationViewHolder extends BaseViewHolder {

        private final TextView titleView;
        private final TextView messageView;
        private final ImageView imageView;
        private final TextView viewNominationView;
        private final TextViewIcon moreIcon;

        public NominationViewHolder(View view) {
            super(view);

            imageView = (ImageView) view.findViewById(R.id.img_nomi);
            messageView = (TextView) view.findViewById(R.id.tv_nomiMsg);
            viewNominationView = (TextView) view.findViewById(R.id.tv_viewNomination);
            titleView = (TextView) view.findViewById(R.id.tv_title);
            moreIcon = (TextViewIcon) view.findViewById(R.id.tv_more);
        }

        public TextView getTitle() {
            return titleView;
        }

        public TextView getMessage() {
            return messageView;
        }

        public ImageView getImage() {
            return imageView;
        }

        public TextView getViewNomination() {
            return viewNominationView;
        }

        public TextViewIcon getMoreIcon() {
            return moreIcon;
        }
    }

    /**
     * Holds the withdrawal card, with its own nested list of eligible withdrawal rows.
     */
    public class WithdrawalViewHolder extends BaseViewHolder {

        private final TextView titleView;
        private final TextView typeTitleView;
        private final TextView estimateAmountTitleView;
        private final TextView messageView;
        private final TextView viewAllView;
        /**
         * Field initializers run after super(view) and before the constructor body. This adapter,
         * built on the outer activity, therefore exists when the body attaches it to the list.
         */
        private final WithdrawalAdapter adapter = new WithdrawalAdapter(activity);
        private final RecyclerView recyclerView;
        private final TextViewIcon moreIcon;

        public WithdrawalViewHolder(View view) {
            super(view);

            messageView = (TextView) view.findViewById(R.id.tv_message);
            viewAllView = (TextView) view.findViewById(R.id.tv_viewAll);
            titleView = (TextView) view.findViewById(R.id.tv_title);
            typeTitleView = (TextView) view.findViewById(R.id.tv_typeTitle);
            estimateAmountTitleView = (TextView) view.findViewById(R.id.tv_estimateAmountTitle);

            recyclerView = (RecyclerView) view.findViewById(R.id.rv_withdrawal);
            recyclerView.setNestedScrollingEnabled(false);
            recyclerView.setHasFixedSize(true);
            recyclerView.setLayoutManager(new GridLayoutManager(activity.getApplicationContext(), 1));
            recyclerView.setItemAnimator(new DefaultItemAnimator());
            recyclerView.setAdapter(adapter);
            moreIcon = (TextViewIcon) view.findViewById(R.id.tv_more);
        }

        public TextView getTitle() {
            return titleView;
        }

        public TextView getTypeTitle() {
            return typeTitleView;
        }

        public TextView getEstimateAmountTitle() {
            return estimateAmountTitleView;
        }

        public TextView getViewAll() {
            return viewAllView;
        }

        public TextView getMessage() {
            return messageView;
        }

        public WithdrawalAdapter getAdapter() {
            return adapter;
        }

        public TextViewIcon getMoreIcon() {
            return moreIcon;
        }
    }

    /**
     * Holds the dividend card. cardView is the whole card, which binding hides when no dividend
     * rate exists.
     */
    public class DividendViewHolder extends BaseViewHolder {

        private final TextView divTitleView;
        private final NotoTextView divRateView;
        private final TextView viewDetailsView;
        private final TextView messageView;
        private final CardView cardView;
        private final TextViewIcon moreIcon;

        public DividendViewHolder(View view) {
            super(view);

            divTitleView = (TextView) view.findViewById(R.id.tv_divTitle);
            divRateView = (NotoTextView) view.findViewById(R.id.tv_divRate);
            viewDetailsView = (TextView) view.findViewById(R.id.tv_divViewDetails);
            messageView = (TextView) view.findViewById(R.id.tv_divMessage);
            cardView = (CardView) view.findViewById(R.id.cv_dividend);
            moreIcon = (TextViewIcon) view.findViewById(R.id.tv_more);
        }

        public NotoTextView getDivRate() {
            return divRateView;
        }

        public TextView getDivMessage() {
            return messageView;
        }

        public TextViewIcon getMoreIcon() {
            return moreIcon;
        }

        public TextView getDivTitle() {
            return divTitleView;
        }

        public TextView getDivViewDetails() {
            return viewDetailsView;
        }

        public CardView getCardView() {
            return cardView;
        }
    }
}
