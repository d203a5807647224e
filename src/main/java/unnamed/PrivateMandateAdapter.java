/*
 * Fills a RecyclerView with one expandable row per mandate in a JSONArray. onCreateViewHolder
 * inflates the row layout, and MandateViewHolder looks up its views once. onBindViewHolder then
 * writes the account type, amounts and profit figures from the JSON object at that position. The
 * expanded state is stored on each JSON object under "isExpanded". Each bind restores the arrow
 * and detail section from that flag, and the click handler flips it, so rows keep their state when
 * they are recycled.
 */
package unnamed;

import android.app.Activity;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.norraren.main.R;
import com.norraren.main.utils.common.CurrencyTextView;
import com.norraren.main.utils.common.PercentageTextView;
import com.norraren.main.utils.common.TextViewIcon;
import com.norraren.main.utils.common.TitilliumTextView;

import org.json.JSONArray;
import org.json.JSONObject;

public class PrivateMandateAdapter extends RecyclerView.Adapter<PrivateMandateAdapter.MandateViewHolder> {

    public Activity activity;
    public String tag = "EmisPrivateMandateAdapter";
    /**
     * Row source: element i is the JSONObject shown at position i. The adapter also writes each
     * element's "isExpanded" flag into it.
     */
    public JSONArray mandates;

    public PrivateMandateAdapter(Activity activity, JSONArray accounts) {
        this.activity = activity;
        this.mandates = accounts;
    }

    @Override
    public MandateViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // attachToRoot is false because RecyclerView attaches item views itself.
        View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.emis_ipd_private_mandate_item,
                viewGroup, false);
        return new MandateViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MandateViewHolder holder, final int position) {

        try {
            // If the element at this position is not an object, item is null. The next call then
            // throws, the outer catch absorbs it, and none of the setters below run.
            final JSONObject item = mandates.optJSONObject(position);
            String accountType;

            // optString gives "" for a missing key, so the lowercased code falls to the default.
            // For example, "SD" becomes "sd" and selects the semi-discretionary string; "xx" gives
            // a single space.
            switch (item.optString("amcAccountType").toLowerCase()) {
                case "nd":
                    accountType = activity.getResources().getString(R.string.emisNonDiscretionary);
                    break;

                case "sd":
                    accountType = activity.getResources().getString(R.string.emisSemiDiscretionary);
                    break;

                case "fd":
                    accountType = activity.getResources().getString(R.string.emisFullDiscretionary);
                    break;

                default:
                    accountType = " ";
            }

            //account Types values
            holder.getAccountType().setText(Html.fromHtml(accountType));
            // Tags the view with its adapter position so code that holds only the view can find
            // its row.
            holder.getAccountType().setTag(position);

            if (AppConfig.getSelectedMode().equals("FMI")) {
                holder.getAssetValue().setText(FormatUtils.formatRmAmount(item.optDouble("netAssetValueAsAt")));
            } else {
                holder.getAssetValue().setText(FormatUtils.formatRmAmount(item.optDouble("netAssetValueAsAt")));
            }

            // optDouble gives NaN for a missing or non-numeric value, and that NaN is what
            // formatRmAmount receives.
            holder.getTotalWithdrawal().setText(FormatUtils.formatRmAmount(item.optDouble("totalWithdrawal")));
            holder.getInjection().setText(FormatUtils.formatRmAmount(item.optDouble("netInjection")));
            holder.getTotalInjection().setText(FormatUtils.formatRmAmount(item.optDouble("totalInjection")));
            // Shown as raw String.valueOf output: 12.5 becomes "12.5" and a missing value becomes
            // "NaN".
            holder.getProfitLossPercent().setText(String.valueOf(item.optDouble("profitLossRatio")));
            holder.getProfitLoss().setText(String.valueOf(item.optDouble("profitLossValue")));

            holder.getItemLayout().setEnabled(true);
            // The expanded flag lives on the JSON item itself. The click handler below reads and
            // writes this same object, and every bind restores the arrow and detail section from it.
            boolean expanded = item.optBoolean("isExpanded");
            TextFormatter.setArrowExpanded(expanded, holder.getArrowIcon());
            holder.getExpandLayout().setVisibility(expanded ? View.VISIBLE : View.GONE);
            // The listener captures this bind's item and holder. It reads the flag at click time
            // rather than the bound value, so repeated clicks alternate correctly.
            holder.getItemLayout().setOnClickListener(view -> {
                // Paired with onClickExit in the finally block, so the exit call runs even if the
                // toggle throws.
                ClickTracker.onClickEnter(view);
                try {
                    try {
                        // Toggles the stored flag and the views together. For example, if the flag
                        // is false, a click writes true, sets the arrow to expanded and shows the
                        // detail section.
                        if (item.optBoolean("isExpanded")) {
                            item.put("isExpanded", false);
                            TextFormatter.setArrowExpanded(false, holder.getArrowIcon());
                            holder.getExpandLayout().setVisibility(View.GONE);
                        } else {
                            item.put("isExpanded", true);
                            TextFormatter.setArrowExpanded(true, holder.getArrowIcon());
                            holder.getExpandLayout().setVisibility(View.VISIBLE);
                        }
                    } catch (Exception e) {
                    }
                } finally {
                    ClickTracker.onClickExit();
                }
            });
        } catch (Exception e) {
        }
    }

    @Override
    public int getItemCount() {
        // Row count is the number of array elements, or 0 for an empty array.
        return mandates.length() > 0 ? mandates.length() : 0;
    }

    /**
     * Inner class, so every holder keeps a reference to its adapter instance.
     */
    public class MandateViewHolder extends RecyclerView.ViewHolder {

        public TextView tvAccountType;
        public TitilliumTextView tvAssetValue;
        public TitilliumTextView tvTotalWithdrawal;
        public TitilliumTextView tvInjection;
        public TitilliumTextView tvTotalInjection;
        public PercentageTextView tvProfitLossPercent;
        public CurrencyTextView tvProfitLoss;
        public LinearLayout itemLayout;
        public LinearLayout expandLayout;
        public TextViewIcon arrowIcon;

        public MandateViewHolder(View view) {
            super(view);

            // Stores the holder on the row view so code that has only the view can retrieve it.
            view.setTag(this);
            tvAccountType = view.findViewById(R.id.tv_AccountType);
            tvAssetValue = view.findViewById(R.id.tv_AssetValue);
            tvTotalWithdrawal = view.findViewById(R.id.tv_TotalWithdrawal);
            tvInjection = view.findViewById(R.id.tv_injection);
            tvTotalInjection = view.findViewById(R.id.tv_totalInjection);
            tvProfitLossPercent = view.findViewById(R.id.tv_profitLossPercent);
            tvProfitLoss = view.findViewById(R.id.tv_profitLoss);
            // The row's clickable area; onBindViewHolder attaches the expand toggle to it.
            itemLayout = view.findViewById(R.id.ll_item);
            // The detail section that onBindViewHolder shows or hides according to "isExpanded".
            expandLayout = view.findViewById(R.id.ll_expand);
            arrowIcon = view.findViewById(R.id.img_arrow);
        }

        public TextView getAccountType() {
            return tvAccountType;
        }
        public TitilliumTextView getAssetValue() {
            return tvAssetValue;
        }
        public TitilliumTextView getTotalWithdrawal() {
            return tvTotalWithdrawal;
        }
        public TitilliumTextView getInjection() {
            return tvInjection;
        }
        public TitilliumTextView getTotalInjection() {
            return tvTotalInjection;
        }
        public PercentageTextView getProfitLossPercent() {
            return tvProfitLossPercent;
        }
        public CurrencyTextView getProfitLoss() {
            return tvProfitLoss;
        }
        public LinearLayout getItemLayout() {
            return itemLayout;
        }
        public TextViewIcon getArrowIcon() {
            return arrowIcon;
        }
        public LinearLayout getExpandLayout() {
            return expandLayout;
        }
    }
}
