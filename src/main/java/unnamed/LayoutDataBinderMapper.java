/*
 * Turns a layout resource id and an inflated root view into the matching ViewDataBinding instance.
 * A static table, filled once when the class loads, converts the resource id into a small index.
 * createBinding then uses that index to pick one of two switch methods, each covering a block of
 * fifty indices. Inside the chosen switch, the root view's tag must equal one exact expected
 * string before that case's binding class is constructed; otherwise an IllegalArgumentException is
 * thrown. Ids missing from the table produce null rather than an error, and the array variant
 * returns null on every path.
 */
package unnamed;

import androidx.databinding.DataBindingComponent;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.norraren.main.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Its only state of its own is the static index table filled in the static initializer below. The
 * field is public and a SparseIntArray can be modified, so any later put on it changes what
 * createBinding resolves for every instance.
 */
public class LayoutDataBinderMapper extends BindingMapper {
    // Maps each layout resource id to its 1-based index in the binding tables below.
    public static final SparseIntArray layoutIdToIndex;

    static {
        // A capacity of 83 matches the 83 entries put below, so the backing arrays need not grow
        // while the table is filled. A second put with the same resource id would overwrite the
        // first index. Two ids given the same index would both reach one case, where only one of
        // their tags can pass.
        layoutIdToIndex = new SparseIntArray(83);
        // Numbering starts at 1 because SparseIntArray.get returns 0 for a missing key, and
        // createBinding treats 0 as not found. An entry put at index 0 would be indistinguishable
        // from an unknown layout and would always yield null.
        layoutIdToIndex.put(R.layout.announcement_item, 1);
        layoutIdToIndex.put(R.layout.asterisk_text, 2);
        // The binding class a layout gets is fixed only by its case in the switch methods, not by
        // the layout name. For example, banner at index 3 is constructed as InvHomeTitleBinding.
        layoutIdToIndex.put(R.layout.banner, 3);
        layoutIdToIndex.put(R.layout.banner_item, 4);
        layoutIdToIndex.put(R.layout.chatbot, 5);
        layoutIdToIndex.put(R.layout.checkbox, 6);
        layoutIdToIndex.put(R.layout.custom_title, 7);
        layoutIdToIndex.put(R.layout.download_statement_header, 8);
        layoutIdToIndex.put(R.layout.download_statement_layout, 9);
        layoutIdToIndex.put(R.layout.elya_fab, 10);
        layoutIdToIndex.put(R.layout.facebook_item, 11);
        layoutIdToIndex.put(R.layout.general_icon_layout, 12);
        layoutIdToIndex.put(R.layout.general_list, 13);
        layoutIdToIndex.put(R.layout.general_list_item, 14);
        layoutIdToIndex.put(R.layout.generate_table_chart_spinner, 15);
        layoutIdToIndex.put(R.layout.help_layout, 16);
        layoutIdToIndex.put(R.layout.inv_add_watchlist, 17);
        layoutIdToIndex.put(R.layout.inv_application_status, 18);
        layoutIdToIndex.put(R.layout.inv_application_status_item, 19);
        layoutIdToIndex.put(R.layout.inv_buy, 20);
        layoutIdToIndex.put(R.layout.inv_buy_expand, 21);
        layoutIdToIndex.put(R.layout.inv_buy_watchlist, 22);
        layoutIdToIndex.put(R.layout.inv_chart_centre, 23);
        layoutIdToIndex.put(R.layout.inv_chart_centre_buy_funds, 24);
        layoutIdToIndex.put(R.layout.inv_chart_line, 25);
        layoutIdToIndex.put(R.layout.inv_chart_round, 26);
        layoutIdToIndex.put(R.layout.inv_checkout, 27);
        layoutIdToIndex.put(R.layout.inv_checkout_btn, 28);
        layoutIdToIndex.put(R.layout.inv_checkout_buy_header, 29);
        layoutIdToIndex.put(R.layout.inv_checkout_item, 30);
        layoutIdToIndex.put(R.layout.inv_dialog_spinner, 31);
        layoutIdToIndex.put(R.layout.inv_fmi_iuta_details, 32);
        layoutIdToIndex.put(R.layout.inv_fmi_iuta_list, 33);
        layoutIdToIndex.put(R.layout.inv_fmi_iuta_list_item, 34);
        layoutIdToIndex.put(R.layout.inv_fund_info, 35);
        layoutIdToIndex.put(R.layout.inv_fund_info_bottomsheet, 36);
        layoutIdToIndex.put(R.layout.inv_fund_selector, 37);
        layoutIdToIndex.put(R.layout.inv_fund_tools_checkbox, 38);
        layoutIdToIndex.put(R.layout.inv_fund_tools_round, 39);
        layoutIdToIndex.put(R.layout.inv_generate_chart, 40);
        layoutIdToIndex.put(R.layout.inv_generate_table, 41);
        layoutIdToIndex.put(R.layout.inv_home, 42);
        layoutIdToIndex.put(R.layout.inv_home_fmi_header, 43);
        layoutIdToIndex.put(R.layout.inv_home_fmi_sub, 44);
        layoutIdToIndex.put(R.layout.inv_home_pm_sub, 45);
        layoutIdToIndex.put(R.layout.inv_info, 46);
        layoutIdToIndex.put(R.layout.inv_info_learnmore_card, 47);
        layoutIdToIndex.put(R.layout.inv_note, 48);
        layoutIdToIndex.put(R.layout.inv_redeem, 49);
        // Index 50 is the last one that the group arithmetic sends to createFirstGroupBinding.
        // Moving an entry across this boundary means its case must also move to the other switch
        // method, or the lookup ends in null.
        layoutIdToIndex.put(R.layout.inv_sa_result, 50);
        // inv_search opens the second block, and it and every later entry are resolved by
        // createSecondGroupBinding, whose case labels continue this numbering.
        layoutIdToIndex.put(R.layout.inv_search, 51);
        layoutIdToIndex.put(R.layout.inv_search_list_item, 52);
        layoutIdToIndex.put(R.layout.inv_table_cell, 53);
        layoutIdToIndex.put(R.layout.inv_table_cell_filtered, 54);
        layoutIdToIndex.put(R.layout.inv_txn_history_reinstatement, 55);
        layoutIdToIndex.put(R.layout.inv_txn_reinstatement, 56);
        layoutIdToIndex.put(R.layout.inv_txn_transfer, 57);
        layoutIdToIndex.put(R.layout.inv_txn_transfer_item, 58);
        layoutIdToIndex.put(R.layout.inv_watchlist, 59);
        layoutIdToIndex.put(R.layout.list_item_with_image, 60);
        layoutIdToIndex.put(R.layout.more_drawer_item, 61);
        layoutIdToIndex.put(R.layout.more_list_item, 62);
        layoutIdToIndex.put(R.layout.new_activity_layout, 63);
        layoutIdToIndex.put(R.layout.new_profile, 64);
        layoutIdToIndex.put(R.layout.profile_layout, 65);
        layoutIdToIndex.put(R.layout.reach_us_item, 66);
        layoutIdToIndex.put(R.layout.shariah_history, 67);
        layoutIdToIndex.put(R.layout.shariah_history_item, 68);
        layoutIdToIndex.put(R.layout.slider_label, 69);
        layoutIdToIndex.put(R.layout.snooze_item, 70);
        layoutIdToIndex.put(R.layout.statement_layout, 71);
        layoutIdToIndex.put(R.layout.statutory_card, 72);
        layoutIdToIndex.put(R.layout.statutory_item, 73);
        layoutIdToIndex.put(R.layout.textview_edit, 74);
        layoutIdToIndex.put(R.layout.vol_cont_amount_options, 75);
        layoutIdToIndex.put(R.layout.vol_cont_bank_list, 76);
        layoutIdToIndex.put(R.layout.vol_cont_banks, 77);
        layoutIdToIndex.put(R.layout.vol_cont_history, 78);
        layoutIdToIndex.put(R.layout.vol_cont_history_card, 79);
        layoutIdToIndex.put(R.layout.vol_cont_main, 80);
        layoutIdToIndex.put(R.layout.vol_cont_receipt, 81);
        // The entries follow alphabetical order of layout name, but nothing in the code depends on
        // that order; only the pairing of each index with its case label matters. Inserting a
        // layout in the middle would mean renumbering every later entry and its case. Appending it
        // as 84 needs just one put here and one matching case in createSecondGroupBinding.
        layoutIdToIndex.put(R.layout.vol_cont_search_list, 82);
        // The highest index must stay at or below 100. Above that, the group arithmetic in
        // createBinding yields a group number with no branch, and the lookup returns null without
        // any error.
        layoutIdToIndex.put(R.layout.vol_cont_tranx_status, 83);
    }

    /**
     * Returns a new one-element list on each call, holding a freshly built DataBinderMapperImpl.
     * The initial capacity of 1 matches the single add, and no list or mapper instance is shared
     * between calls.
     */
    @Override
    public List<BindingMapper> getChildMappers() {
        ArrayList<BindingMapper> result = new ArrayList<BindingMapper>(1);
        result.add(new DataBinderMapperImpl());
        return result;
    }

    /**
     * Resolves layoutId through the table, rejects an untagged root view, and hands the index to
     * the group method chosen by the arithmetic below. Returns null when layoutId is unlisted or
     * when no group branch exists. Throws RuntimeException for an untagged view of a listed
     * layout. The group methods throw IllegalArgumentException when the tag is present but wrong.
     */
    @Override
    public ViewDataBinding createBinding(DataBindingComponent bindingComponent, View view,
        int layoutId) {
        // For an id that was never put in the table, SparseIntArray.get yields its default 0, so
        // the call skips everything below and returns null.
        int localizedLayoutId = layoutIdToIndex.get(layoutId);
        if(localizedLayoutId > 0) {
            // The tag is read only after the id is known to be listed, so an untagged view of an
            // unlisted layout still gets null instead of an exception.
            final Object tag = view.getTag();
            if(tag == null) {
                // A missing tag is reported as a plain RuntimeException. This keeps it distinct
                // from the IllegalArgumentException the group methods throw for a tag that exists
                // but does not match.
                throw new RuntimeException("view must have a tag");
            }

            // Bindings are split into groups of 50 indices each.
            int viewIndex = (localizedLayoutId - 1) / 50;
            // Worked cases: index 1 gives (1 - 1) / 50 = 0, index 50 gives 49 / 50 = 0, index 51
            // gives 50 / 50 = 1, and index 83 gives 82 / 50 = 1. Integer division truncates, so
            // fifty consecutive indices share one group number.
            switch(viewIndex) {
                case 0: {
                    // The full index is passed on, not an offset within its group. That is why the
                    // second group's case labels run from 51 upward instead of restarting at 1.
                    return createFirstGroupBinding(bindingComponent, view, localizedLayoutId, tag);
                }
                case 1: {
                    // Group 1 spans indices 51 to 100, but the table's highest entry is 83, so
                    // only part of that range has cases.
                    return createSecondGroupBinding(bindingComponent, view, localizedLayoutId, tag);
                }
            }
        }
        // Besides unlisted ids, this is where a group number with no case ends up. The switch has
        // no default branch, so control falls out of it to this line.
        return null;
    }

    /**
     * Accepts several root views for one layout but returns null on every path. For a listed
     * layout it still applies the tag rule, and only to views[0]. It throws RuntimeException if
     * that view has no tag and never reads the other elements of the array.
     */
    @Override
    public ViewDataBinding createBindingArray(DataBindingComponent bindingComponent, View[] views,
        int layoutId) {
        // This guard runs before views[0] is read. A null or empty array therefore returns null
        // instead of throwing NullPointerException or ArrayIndexOutOfBoundsException.
        if (views == null || views.length == 0) {
            return null;
        }
        // Same lookup as in createBinding: an unlisted id yields 0, skips the tag check entirely
        // and reaches the final return null.
        int localizedLayoutId = layoutIdToIndex.get(layoutId);
        if(localizedLayoutId > 0) {
            final Object tag = views[0].getTag();
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        return null;
    }

    /**
     * Handles indices 1 to 50. Every case follows one pattern: compare the expected string with
     * the tag, construct the listed binding from bindingComponent and the view on a match, and
     * otherwise throw IllegalArgumentException naming the layout and the received tag. The method
     * is public, so a direct caller may pass any index; indices outside 1 to 50 return null. A
     * null tag passed directly fails every comparison and throws with the text null.
     */
    public final ViewDataBinding createFirstGroupBinding(DataBindingComponent bindingComponent,
        View view, int localizedLayoutId, Object tag) {
        // There is no default branch, so an index with no case leaves the switch and reaches the
        // return null at the end of the method.
        switch (localizedLayoutId) {
            case  1: {
                // The expected tag is the string layout/ plus the layout name plus _0, compared as
                // a whole. Because equals is called on the literal, a tag that is not a String
                // never matches, and neither does a String that differs in any character.
                if ("layout/announcement_item_0".equals(tag)) {
                    return new AnnouncementItemBinding(bindingComponent, view);
                }
                // Throwing here instead of returning null keeps a listed layout with a wrong tag
                // from looking like an unknown layout to createBinding's caller. The concatenation
                // converts any tag object through its toString, so the message shows whatever tag
                // was actually received.
                throw new IllegalArgumentException("The tag for announcement_item is invalid. Received: " + tag);
            }
            case  2: {
                if ("layout/asterisk_text_0".equals(tag)) {
                    // asterisk_text is built as PersonalInfoBinding. Code that casts the returned
                    // ViewDataBinding must use the class named in this case, not one guessed from
                    // the layout name.
                    return new PersonalInfoBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for asterisk_text is invalid. Received: " + tag);
            }
            case  3: {
                if ("layout/banner_0".equals(tag)) {
                    return new InvHomeTitleBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for banner is invalid. Received: " + tag);
            }
            case  4: {
                if ("layout/banner_item_0".equals(tag)) {
                    return new BannerItemBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for banner_item is invalid. Received: " + tag);
            }
            case  5: {
                if ("layout/chatbot_0".equals(tag)) {
                    return new ChatbotBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for chatbot is invalid. Received: " + tag);
            }
            case  6: {
                if ("layout/checkbox_0".equals(tag)) {
                    return new ItemTitleBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for checkbox is invalid. Received: " + tag);
            }
            case  7: {
                if ("layout/custom_title_0".equals(tag)) {
                    return new ActionCardBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for custom_title is invalid. Received: " + tag);
            }
            case  8: {
                if ("layout/download_statement_header_0".equals(tag)) {
                    return new WebRedirectBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for download_statement_header is invalid. Received: " + tag);
            }
            case  9: {
                if ("layout/download_statement_layout_0".equals(tag)) {
                    return new DownloadCardBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for download_statement_layout is invalid. Received: " + tag);
            }
            case  10: {
                if ("layout/elya_fab_0".equals(tag)) {
                    return new ElyaChatbotBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for elya_fab is invalid. Received: " + tag);
            }
            case  11: {
                if ("layout/facebook_item_0".equals(tag)) {
                    return new WithdrawalItemBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for facebook_item is invalid. Received: " + tag);
            }
            case  12: {
                if ("layout/general_icon_layout_0".equals(tag)) {
                    return new GeneralIconLayoutBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for general_icon_layout is invalid. Received: " + tag);
            }
            case  13: {
                if ("layout/general_list_0".equals(tag)) {
                    return new MainActivityBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for general_list is invalid. Received: " + tag);
            }
            case  14: {
                if ("layout/general_list_item_0".equals(tag)) {
                    return new GeneralListItemBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for general_list_item is invalid. Received: " + tag);
            }
            case  15: {
                if ("layout/generate_table_chart_spinner_0".equals(tag)) {
                    return new FundSearchBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for generate_table_chart_spinner is invalid. Received: " + tag);
            }
            case  16: {
                if ("layout/help_layout_0".equals(tag)) {
                    return new ReachFollowBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for help_layout is invalid. Received: " + tag);
            }
            case  17: {
                if ("layout/inv_add_watchlist_0".equals(tag)) {
                    return new InvAddWatchlistBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for inv_add_watchlist is invalid. Received: " + tag);
            }
            case  18: {
                if ("layout/inv_application_status_0".equals(tag)) {
                    return new InvApplicationStatusBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for inv_application_status is invalid. Received: " + tag);
            }
            case  19: {
                if ("layout/inv_application_status_item_0".equals(tag)) {
                    return new FundItemBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for inv_application_status_item is invalid. Received: " + tag);
            }
            case  20: {
                if ("layout/inv_buy_0".equals(tag)) {
                    return new FundBuyBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for inv_buy is invalid. Received: " + tag);
            }
            case  21: {
                if ("layout/inv_buy_expand_0".equals(tag)) {
                    return new ExpandableItemBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for inv_buy_expand is invalid. Received: " + tag);
            }
            case  22: {
                if ("layout/inv_buy_watchlist_0".equals(tag)) {
                    return new WatchlistItemBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for inv_buy_watchlist is invalid. Received: " + tag);
            }
            case  23: {
                if ("layout/inv_chart_centre_0".equals(tag)) {
                    return new FundFilterBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for inv_chart_centre is invalid. Received: " + tag);
            }
            case  24: {
                if ("layout/inv_chart_centre_buy_funds_0".equals(tag)) {
                    // Index 19 builds FundItemBinding and index 24 builds FundItemBinding2. These
                    // are two separate classes, so each case must keep its own constructor when
                    // either layout changes.
                    return new FundItemBinding2(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for inv_chart_centre_buy_funds is invalid. Received: " + tag);
            }
            case  25: {
                if ("layout/inv_chart_line_0".equals(tag)) {
                    return new ChartLineItemBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for inv_chart_line is invalid. Received: " + tag);
            }
            case  26: {
                if ("layout/inv_chart_round_0".equals(tag)) {
                    return new FundBulletItemBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for inv_chart_round is invalid. Received: " + tag);
            }
            case  27: {
                if ("layout/inv_checkout_0".equals(tag)) {
                    return new InvCheckoutBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for inv_checkout is invalid. Received: " + tag);
            }
            case  28: {
                if ("layout/inv_checkout_btn_0".equals(tag)) {
                    return new CheckoutBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for inv_checkout_btn is invalid. Received: " + tag);
            }
            case  29: {
                if ("layout/inv_checkout_buy_header_0".equals(tag)) {
                    return new CheckoutSummaryBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for inv_checkout_buy_header is invalid. Received: " + tag);
            }
            case  30: {
                if ("layout/inv_checkout_item_0".equals(tag)) {
                    return new InvCheckoutItemBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for inv_checkout_item is invalid. Received: " + tag);
            }
            case  31: {
                if ("layout/inv_dialog_spinner_0".equals(tag)) {
                    return new InvDialogSpinnerBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for inv_dialog_spinner is invalid. Received: " + tag);
            }
            case  32: {
                if ("layout/inv_fmi_iuta_details_0".equals(tag)) {
                    return new InvFmiIutaDetailsBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for inv_fmi_iuta_details is invalid. Received: " + tag);
            }
            case  33: {
                if ("layout/inv_fmi_iuta_list_0".equals(tag)) {
                    return new RecyclerLayoutBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for inv_fmi_iuta_list is invalid. Received: " + tag);
            }
            case  34: {
                if ("layout/inv_fmi_iuta_list_item_0".equals(tag)) {
                    return new FmiHeaderBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for inv_fmi_iuta_list_item is invalid. Received: " + tag);
            }
            case  35: {
                if ("layout/inv_fund_info_0".equals(tag)) {
                    return new FundDetailBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for inv_fund_info is invalid. Received: " + tag);
            }
            case  36: {
                if ("layout/inv_fund_info_bottomsheet_0".equals(tag)) {
                    return new InvFundInfoBottomsheetBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for inv_fund_info_bottomsheet is invalid. Received: " + tag);
            }
            case  37: {
                if ("layout/inv_fund_selector_0".equals(tag)) {
                    return new InvestmentFormBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for inv_fund_selector is invalid. Received: " + tag);
            }
            case  38: {
                if ("layout/inv_fund_tools_checkbox_0".equals(tag)) {
                    return new InvFundToolsCheckboxBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for inv_fund_tools_checkbox is invalid. Received: " + tag);
            }
            case  39: {
                if ("layout/inv_fund_tools_round_0".equals(tag)) {
                    return new FundRemoveBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for inv_fund_tools_round is invalid. Received: " + tag);
            }
            case  40: {
                if ("layout/inv_generate_chart_0".equals(tag)) {
                    return new InvGenerateChartBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for inv_generate_chart is invalid. Received: " + tag);
            }
            case  41: {
                if ("layout/inv_generate_table_0".equals(tag)) {
                    return new FundTableBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for inv_generate_table is invalid. Received: " + tag);
            }
            case  42: {
                if ("layout/inv_home_0".equals(tag)) {
                    return new InvHomeBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for inv_home is invalid. Received: " + tag);
            }
            case  43: {
                if ("layout/inv_home_fmi_header_0".equals(tag)) {
                    return new InvHomeFmiHeaderBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for inv_home_fmi_header is invalid. Received: " + tag);
            }
            case  44: {
                if ("layout/inv_home_fmi_sub_0".equals(tag)) {
                    return new InvHomeFmiSubBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for inv_home_fmi_sub is invalid. Received: " + tag);
            }
            case  45: {
                if ("layout/inv_home_pm_sub_0".equals(tag)) {
                    return new InvHomePmSubBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for inv_home_pm_sub is invalid. Received: " + tag);
            }
            case  46: {
                if ("layout/inv_info_0".equals(tag)) {
                    return new LearnMoreBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for inv_info is invalid. Received: " + tag);
            }
            case  47: {
                if ("layout/inv_info_learnmore_card_0".equals(tag)) {
                    return new FmiCardBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for inv_info_learnmore_card is invalid. Received: " + tag);
            }
            case  48: {
                if ("layout/inv_note_0".equals(tag)) {
                    return new NoteBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for inv_note is invalid. Received: " + tag);
            }
            case  49: {
                if ("layout/inv_redeem_0".equals(tag)) {
                    return new InvRedeemBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for inv_redeem is invalid. Received: " + tag);
            }
            // Index 50 is the last one this method handles. This agrees with the arithmetic in
            // createBinding, where (50 - 1) / 50 = 0.
            case  50: {
                if ("layout/inv_sa_result_0".equals(tag)) {
                    // The constructor runs only after the tag check passes, so every binding built
                    // in this method comes from a view whose tag names this exact layout.
                    return new DisclaimerBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for inv_sa_result is invalid. Received: " + tag);
            }
        }
        // Only reached for an index with no case here, meaning anything outside 1 to 50.
        // createBinding never routes such an index to this method, but a direct caller can.
        return null;
    }

    /**
     * Builds the binding for indices 51 to 83, with the same tag rule as createFirstGroupBinding:
     * an exact string match, or an IllegalArgumentException. Indices below 51 or above 83 return
     * null here. That is also what createBinding returns if a layout with an index from 84 to 100
     * is added to the table without a case.
     */
    public final ViewDataBinding createSecondGroupBinding(DataBindingComponent bindingComponent,
        View view, int localizedLayoutId, Object tag) {
        switch (localizedLayoutId) {
            // Index 51 is the first one routed here, since (51 - 1) / 50 = 1 in createBinding.
            case  51: {
                if ("layout/inv_search_0".equals(tag)) {
                    return new InvSearchBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for inv_search is invalid. Received: " + tag);
            }
            case  52: {
                if ("layout/inv_search_list_item_0".equals(tag)) {
                    // The index must match the table exactly. If inv_search were put at 52 instead
                    // of 51, a view tagged layout/inv_search_0 would reach this case, which
                    // expects layout/inv_search_list_item_0, and it would throw
                    // IllegalArgumentException instead of building InvSearchBinding.
                    return new SingleTextBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for inv_search_list_item is invalid. Received: " + tag);
            }
            case  53: {
                if ("layout/inv_table_cell_0".equals(tag)) {
                    return new CheckCellBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for inv_table_cell is invalid. Received: " + tag);
            }
            case  54: {
                if ("layout/inv_table_cell_filtered_0".equals(tag)) {
                    return new InvTableCellFilteredBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for inv_table_cell_filtered is invalid. Received: " + tag);
            }
            case  55: {
                if ("layout/inv_txn_history_reinstatement_0".equals(tag)) {
                    return new ReinstatementItemBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for inv_txn_history_reinstatement is invalid. Received: " + tag);
            }
            case  56: {
                if ("layout/inv_txn_reinstatement_0".equals(tag)) {
                    return new InvTxnReinstatementBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for inv_txn_reinstatement is invalid. Received: " + tag);
            }
            case  57: {
                if ("layout/inv_txn_transfer_0".equals(tag)) {
                    return new InvTxnTransferBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for inv_txn_transfer is invalid. Received: " + tag);
            }
            case  58: {
                if ("layout/inv_txn_transfer_item_0".equals(tag)) {
                    return new InvTxnTransferItemBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for inv_txn_transfer_item is invalid. Received: " + tag);
            }
            case  59: {
                if ("layout/inv_watchlist_0".equals(tag)) {
                    return new InvWatchlistBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for inv_watchlist is invalid. Received: " + tag);
            }
            case  60: {
                if ("layout/list_item_with_image_0".equals(tag)) {
                    return new TimelineStepBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for list_item_with_image is invalid. Received: " + tag);
            }
            case  61: {
                if ("layout/more_drawer_item_0".equals(tag)) {
                    return new IconTextBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for more_drawer_item is invalid. Received: " + tag);
            }
            case  62: {
                if ("layout/more_list_item_0".equals(tag)) {
                    return new MoreListItemBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for more_list_item is invalid. Received: " + tag);
            }
            case  63: {
                if ("layout/new_activity_layout_0".equals(tag)) {
                    return new NewActivityLayoutBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for new_activity_layout is invalid. Received: " + tag);
            }
            case  64: {
                if ("layout/new_profile_0".equals(tag)) {
                    // new_profile builds ProfileBinding, while profile_layout at index 65 builds
                    // InvestmentListBinding. When tracing which binding a layout produces, follow
                    // the table index to its case rather than matching class names to layout
                    // names.
                    return new ProfileBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for new_profile is invalid. Received: " + tag);
            }
            case  65: {
                if ("layout/profile_layout_0".equals(tag)) {
                    return new InvestmentListBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for profile_layout is invalid. Received: " + tag);
            }
            case  66: {
                if ("layout/reach_us_item_0".equals(tag)) {
                    return new IconItemBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for reach_us_item is invalid. Received: " + tag);
            }
            case  67: {
                if ("layout/shariah_history_0".equals(tag)) {
                    return new ShariahHistoryBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for shariah_history is invalid. Received: " + tag);
            }
            case  68: {
                if ("layout/shariah_history_item_0".equals(tag)) {
                    return new ApplicationStatusBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for shariah_history_item is invalid. Received: " + tag);
            }
            case  69: {
                if ("layout/slider_label_0".equals(tag)) {
                    return new SliderLabelBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for slider_label is invalid. Received: " + tag);
            }
            case  70: {
                if ("layout/snooze_item_0".equals(tag)) {
                    return new SnoozeItemBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for snooze_item is invalid. Received: " + tag);
            }
            case  71: {
                if ("layout/statement_layout_0".equals(tag)) {
                    return new StatementLayoutBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for statement_layout is invalid. Received: " + tag);
            }
            case  72: {
                if ("layout/statutory_card_0".equals(tag)) {
                    return new StatutoryCardBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for statutory_card is invalid. Received: " + tag);
            }
            case  73: {
                if ("layout/statutory_item_0".equals(tag)) {
                    return new NameDescriptionBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for statutory_item is invalid. Received: " + tag);
            }
            case  74: {
                if ("layout/textview_edit_0".equals(tag)) {
                    return new TextInputBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for textview_edit is invalid. Received: " + tag);
            }
            case  75: {
                if ("layout/vol_cont_amount_options_0".equals(tag)) {
                    return new VolContAmountOptionsBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for vol_cont_amount_options is invalid. Received: " + tag);
            }
            case  76: {
                if ("layout/vol_cont_bank_list_0".equals(tag)) {
                    return new BankItemBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for vol_cont_bank_list is invalid. Received: " + tag);
            }
            case  77: {
                if ("layout/vol_cont_banks_0".equals(tag)) {
                    return new VolContBanksBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for vol_cont_banks is invalid. Received: " + tag);
            }
            case  78: {
                if ("layout/vol_cont_history_0".equals(tag)) {
                    return new HistoryBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for vol_cont_history is invalid. Received: " + tag);
            }
            case  79: {
                if ("layout/vol_cont_history_card_0".equals(tag)) {
                    return new HistoryItemBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for vol_cont_history_card is invalid. Received: " + tag);
            }
            case  80: {
                if ("layout/vol_cont_main_0".equals(tag)) {
                    return new VolContMainBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for vol_cont_main is invalid. Received: " + tag);
            }
            case  81: {
                if ("layout/vol_cont_receipt_0".equals(tag)) {
                    return new PdfViewerBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for vol_cont_receipt is invalid. Received: " + tag);
            }
            case  82: {
                if ("layout/vol_cont_search_list_0".equals(tag)) {
                    return new BankSearchItemBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for vol_cont_search_list is invalid. Received: " + tag);
            }
            case  83: {
                // Index 83 is the highest in the table. A layout appended as 84 needs its case
                // added after this one, and (84 - 1) / 50 = 1 keeps it in this method.
                if ("layout/vol_cont_tranx_status_0".equals(tag)) {
                    return new VolContTranxStatusBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for vol_cont_tranx_status is invalid. Received: " + tag);
            }
        }
        // createBinding returns this result to its caller unchanged, without checking it, so the
        // null travels straight out.
        return null;
    }
}
