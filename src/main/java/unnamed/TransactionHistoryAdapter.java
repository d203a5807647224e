/*
 * RecyclerView adapter for an account's transaction history. Position 0 is a summary header and
 * every later position p shows transactions.get(p - 1). Rows of type y, g, p or x can be tapped:
 * toggleExpand flips the header's expand flag, turns the arrow and calls updateDetails.
 * updateDetails fills the row's nested details list from transDetail. For a y row with no details
 * yet, it instead posts a sub-statement request carrying the row's seq and the adapter's year.
 * Expanded state lives on the TransHeader objects, so recycled holders are restored from it on
 * every bind. Error dialogs are stored in TransactionHistory's static builder and alert fields.
 */
package unnamed;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.core.content.ContextCompat;
import android.app.Activity;
import androidx.appcompat.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norraren.main.R;
import com.norraren.main.model.AccountHeader;
import com.norraren.main.model.TransHeader;
import com.norraren.main.utils.common.TextViewIcon;
import com.norraren.main.view.activity.TransactionHistory;

import java.util.List;

import org.json.JSONObject;

public class TransactionHistoryAdapter extends RecyclerView.Adapter<TransactionHistoryAdapter.BaseHolder> {

    /**
     * Row i of the list is element i - 1, because row 0 is the header; a null list makes the
     * adapter empty, header included.
     */
    public List<TransHeader> transactions;
    public Activity activity;
    /**
     * Sent as "yea" with every sub-statement request.
     */
    public int year;
    public AccountHeader accountHeader;

    public TransactionHistoryAdapter(List<TransHeader> dataObject, Activity activity, AccountHeader accountHeader, int year) {
        this.accountHeader = accountHeader;
        this.transactions = dataObject;
        this.activity = activity;
        this.year = year;
    }

    /**
     * Static accessors used by the inner holder classes.
     */
    public static Activity getActivity(TransactionHistoryAdapter adapter) {
        return adapter.activity;
    }

    public static List getTransactions(TransactionHistoryAdapter adapter) {
        return adapter.transactions;
    }

    /**
     * Logs an expand or collapse event with the row's type before flipping the flag, then updates
     * the arrow and shows or clears the nested details through updateDetails.
     */
    private void toggleExpand(final TransHeader header, final ParentHolder parentHolder, View v) {

        if (!header.expand) {
            AnalyticsHelper.logSelectContent(ScreenIds.sectionScreen, ScreenIds.expandEvent, header.type);
            header.expand = true;
        } else {
            AnalyticsHelper.logSelectContent(ScreenIds.sectionScreen, ScreenIds.collapseEvent, header.type);
            header.expand = false;
        }

        TextFormatter.setArrowExpanded(header.expand, ParentHolder.getArrowIcon(parentHolder));

        updateDetails(parentHolder, header.expand);
    }


    /**
     * A visible progress bar marks a request in flight, so a second expand of the same row during
     * loading sends nothing; any exception while building or posting the request is swallowed.
     */
    public final void loadSubStatement(final ParentHolder parentHolder, final int position, final TransHeader header) {
        try {

            if (parentHolder.progressBar.getVisibility() != View.VISIBLE) {

                parentHolder.progressBar.setVisibility(View.VISIBLE);
                parentHolder.divider.setVisibility(View.VISIBLE);

                JSONObject obj = new JSONObject();

                obj.put("seq", header.seq);
                obj.put("yea", year);
                // Kept in a final local so the Try Again button can call retryRequest on this same
                // helper.
                final JsonRequestHelper requestHelper = new JsonRequestHelper("TransactionHeaderAdp" + header.seq);

                ApiErrorListener errorListener = new ApiErrorListener() {
                    @Override
                    public void onErrorResponse(JSONObject jsonObject) {
                        String logMessage = "onErrorResponse:jsonObject" + jsonObject.toString();

                        // Skips all UI work once the activity is finishing, since a dialog cannot
                        // be shown on it.
                        if (!activity.isFinishing()) {
                            parentHolder.progressBar.setVisibility(View.GONE);
                            parentHolder.divider.setVisibility(View.GONE);
                            // optString falls back to an empty string, so a missing "msg" still
                            // opens the dialog with empty text.
                            String message = jsonObject.optString("msg", "");
                            if (message != null) {
                                TransactionHistory.builder = new AlertDialog.Builder(activity);
                                TransactionHistory.builder.setMessage(message);
                                TransactionHistory.builder.setCustomTitle(TextFormatter.formatTitle(activity, activity.getResources().getString(R.string.SomethingWrongTitle)));
                                // OK re-reads the header by position and re-applies the arrow from
                                // its current expand flag before closing.
                                TransactionHistory.builder.setNeutralButton(R.string.btnOk, (dialog, which) -> {
                                    TransHeader transactionHeader = transactions.get(position - 1);
                                    TextFormatter.setArrowExpanded(transactionHeader.expand, ParentHolder.getArrowIcon(parentHolder));
                                    dialog.cancel();
                                });
                                TransactionHistory.alert = TransactionHistory.builder.create();
                                TransactionHistory.alert.show();
                            }

                        }
                    }

                    @Override
                    public void onErrorRequest(String title, String message) {
                        if (activity.isFinishing()) {
                            return;
                        }
                        parentHolder.progressBar.setVisibility(View.GONE);
                        parentHolder.divider.setVisibility(View.GONE);

                        TransactionHistory.builder = new AlertDialog.Builder(activity);
                        TransactionHistory.builder.setMessage(message);
                        // The custom title is set only when it differs from the message, so the
                        // same text is not shown twice.
                        if (!title.equals(message)) {
                            TransactionHistory.builder.setCustomTitle(TextFormatter.formatTitle(activity, title));
                        }
                        // Try Again calls retryRequest on the same helper; Cancel only closes the
                        // dialog.
                        TransactionHistory.builder.setPositiveButton(R.string.btnTryAgain, (dialog, which) -> {
                            requestHelper.retryRequest();
                        });
                        TransactionHistory.builder.setNeutralButton(R.string.btnCancel, (dialog, which) -> {
                            dialog.cancel();
                        });

                        TransactionHistory.alert = TransactionHistory.builder.create();
                        TransactionHistory.alert.show();
                    }

                    @Override
                    public void onFinishProcess(boolean isEmpty) {
                        try {

                            // Re-reads the row's header at position - 1 and, while it is still
                            // expanded, shows its transDetail with third argument 2, the same as
                            // loadDetails does for "y".
                            final TransHeader trHeader = transactions.get(position - 1);
                            parentHolder.progressBar.setVisibility(View.GONE);
                            parentHolder.divider.setVisibility(View.GONE);
                            if (trHeader.expand) {
                                parentHolder.getDetailsList(parentHolder).setAdapter(new TransactionDetailsAdapter(trHeader.transDetail, activity, 2));
                            }
                        } catch (Exception e) {
                        }
                    }
                };

                // The response handler is built around this header, while onFinishProcess reads
                // the list entry at position - 1.
                TransactionDetailsHandler resListener = new TransactionDetailsHandler(header);

                requestHelper.postRequest("/m2/s/postSubStatement", obj, errorListener, resListener);
            }
        } catch (Exception e) {
        }
    }

    @Override
    public int getItemCount() {

        // Adds one row for the header, e.g. 3 transactions give 4 items.
        if (transactions != null) {
            return transactions.size() + 1;
        }
        return 0;
    }

    /**
     * A true flag applies a 180-to-180 rotation about the icon's centre with
     * fill-after, holding the arrow turned over, with no visible motion. A false flag clears any
     * animation the icon already has.
     */
    public final void rotateIcon(boolean flag, TextViewIcon img) {
        RotateAnimation animation;
        if (flag) {
            animation = new RotateAnimation(180, 180, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            animation.setFillAfter(true);
            img.startAnimation(animation);
        } else {
            img.clearAnimation();
        }
    }

    @Override
    public void onBindViewHolder(BaseHolder baseHolder, int position) {

        // Uses the holder's adapter position rather than the position parameter; e.g. adapter
        // position 3 binds transactions.get(2).
        int adapterPosition = baseHolder.getAdapterPosition();
        switch (adapterPosition) {

            case 0:
                HeaderHolder holder = (HeaderHolder) baseHolder;
                HeaderHolder.getTotalView(holder).setText(FormatUtils.formatRmAmount(accountHeader.total));
                // Shows the HomeBalanceAs string, a space, then the account date.
                String date = activity.getResources().getString(R.string.HomeBalanceAs) + " " + accountHeader.date;
                HeaderHolder.getDateView(holder).setText(date);
                HeaderHolder.getBalanceView(holder).setText(accountHeader.title);
                break;

            default:
                final TransHeader header = transactions.get(adapterPosition - 1);

                final ParentHolder parentHolder = (ParentHolder) baseHolder;
                ParentHolder.getNameView(parentHolder).setText(header.title);
                ParentHolder.getNameView(parentHolder).setTag(adapterPosition);

                // Negative amounts take the negative colour; zero and above take the positive one.
                if (header.amount < 0) {
                    ParentHolder.getAmountView(parentHolder).setTextColor(ContextCompat.getColor(activity, R.color.Transaction_value_negative_Color));
                } else {
                    ParentHolder.getAmountView(parentHolder).setTextColor(ContextCompat.getColor(activity, R.color.Transaction_value_positive_Color));
                }

                ParentHolder.getAmountView(parentHolder).setText(FormatUtils.formatRmAmount(header.amount));

                // Only these four types get an arrow and a clickable row; other types hide the
                // arrow, clear any rotation left from a recycled row, and disable the layout.
                switch (header.type) {
                    case "y":
                    case "g":
                    case "p":
                    case "x":
                        ParentHolder.getArrowIcon(parentHolder).setVisibility(View.VISIBLE);
                        ParentHolder.getParentLayout(parentHolder).setEnabled(true);
                        break;
                    default:
                        ParentHolder.getArrowIcon(parentHolder).clearAnimation();
                        ParentHolder.getArrowIcon(parentHolder).setVisibility(View.GONE);
                        ParentHolder.getParentLayout(parentHolder).setEnabled(false);
                        break;
                }

                // Restores arrow and nested list from header.expand, because a recycled holder may
                // still show the state of the row it held before.
                rotateIcon(header.expand, ParentHolder.getArrowIcon(parentHolder));

                updateDetails(parentHolder, header.expand);
                // The listener captures this bind's header; finally makes sure onClickExit runs
                // even when toggleExpand throws.
                ParentHolder.getParentLayout(parentHolder).setOnClickListener(v -> {
                    ClickTracker.onClickEnter(v);
                    try {
                        toggleExpand(header, parentHolder, v);
                    } finally {
                        ClickTracker.onClickExit();
                    }
                });

                break;
        }
    }

    @Override
    public BaseHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v;

        // viewType comes from getItemViewType: 0 inflates the header layout, any other value a
        // transaction row.
        switch (viewType) {
            case 0:

                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.transaction_history_header,
                        parent, false);
                return new HeaderHolder(v);
            default:
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.trans_parent_row,
                        parent, false);
                return new ParentHolder(v);
        }
    }

    /**
     * Position 0 is the header and is skipped; p and x rows show transDetail with third argument
     * 2, g rows with 1, y rows use stored details or fetch them, and any other type gets an empty
     * adapter.
     */
    public final void loadDetails(final ParentHolder parentHolder) {
        int position = parentHolder.getAdapterPosition();

        if (position != 0) {
            final TransHeader header = transactions.get(position - 1);

            switch (header.type) {
                case "p":
                case "x":
                    parentHolder.getDetailsList(parentHolder).setAdapter(new TransactionDetailsAdapter(header.transDetail, activity, 2));
                    break;
                case "y":
                    // A y row fetches lazily: once transDetail has entries, later expands reuse
                    // them without a request.
                    if (header.transDetail.size() > 0) {
                        parentHolder.getDetailsList(parentHolder).setAdapter(new TransactionDetailsAdapter(header.transDetail, activity, 2));
                    } else {
                        loadSubStatement(parentHolder, position, header);
                    }
                    break;
                case "g":
                    parentHolder.getDetailsList(parentHolder).setAdapter(new TransactionDetailsAdapter(header.transDetail, activity, 1));
                    break;

                default:
                    parentHolder.getDetailsList(parentHolder).setAdapter(new EmptyAdapter());
                    break;
            }

        }
    }

    /**
     * A collapsed row gets an EmptyAdapter so its nested list shows nothing; an expanded row goes
     * through loadDetails.
     */
    public final void updateDetails(ParentHolder parentHolder, boolean expanded) {

        if (!expanded) {
            parentHolder.getDetailsList(parentHolder).setAdapter(new EmptyAdapter());
        } else {
            loadDetails(parentHolder);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Only position 0 is the header type; every other position is a transaction row.
        if (position == 0)
            return 0;
        return 1;
    }

    /**
     * Holder for one transaction row: name, amount, arrow, clickable layout, nested details list,
     * and the progress bar and divider shown while a sub-statement loads.
     */
    public class ParentHolder extends BaseHolder {

        public TextView nameView;
        public TextView amountView;
        public final TextViewIcon arrowIcon;
        public LinearLayout parentLayout;
        public RecyclerView detailsList;
        public ProgressBar progressBar;
        public View divider;

        public ParentHolder(View v) {
            super(v);
            // Stores the holder as its item view's tag.
            v.setTag(this);
            nameView = v.findViewById(R.id.tv_Name);
            amountView = v.findViewById(R.id.tv_pAmount);

            arrowIcon = v.findViewById(R.id.img_arrow);
            parentLayout = v.findViewById(R.id.ll_parent);
            progressBar = v.findViewById(R.id.progressBar1);
            divider = v.findViewById(R.id.line);

            detailsList = v.findViewById(R.id.rv_details);
            // The nested list does not scroll on its own, and its height may change as detail rows
            // arrive; it lays out as a single-column grid.
            detailsList.setNestedScrollingEnabled(false);
            detailsList.setHasFixedSize(false);
            GridLayoutManager glm = new GridLayoutManager(TransactionHistoryAdapter.getActivity(TransactionHistoryAdapter.this).getApplicationContext(), 1);
            detailsList.setLayoutManager(glm);
            detailsList.setItemAnimator(new DefaultItemAnimator());
        }

        public static TextView getNameView(ParentHolder holder) {
            return holder.nameView;
        }

        public static TextView getAmountView(ParentHolder holder) {
            return holder.amountView;
        }

        public static TextViewIcon getArrowIcon(ParentHolder holder) {
            return holder.arrowIcon;
        }

        public static LinearLayout getParentLayout(ParentHolder holder) {
            return holder.parentLayout;
        }

        public static RecyclerView getDetailsList(ParentHolder holder) {
            return holder.detailsList;
        }
    }

    /**
     * Holder for the summary row at position 0: balance title, total and as-of date.
     */
    public class HeaderHolder extends BaseHolder {

        public TextView totalView;
        public TextView dateView;
        public TextView balanceView;

        public HeaderHolder(View v) {
            super(v);
            balanceView = (TextView) v.findViewById(R.id.tv_balance);
            totalView = (TextView) v.findViewById(R.id.tv_ttl_balance);
            dateView = (TextView) v.findViewById(R.id.tv_date);

        }

        public static TextView getTotalView(HeaderHolder holder) {
            return holder.totalView;
        }

        public static TextView getDateView(HeaderHolder holder) {
            return holder.dateView;
        }

        public static TextView getBalanceView(HeaderHolder holder) {
            return holder.balanceView;
        }
    }

    public class BaseHolder extends RecyclerView.ViewHolder {
        public BaseHolder(View itemView) {
            super(itemView);
        }

    }
}
