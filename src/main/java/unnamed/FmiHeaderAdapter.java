/*
 * Binds one collapsible header card for each JSON object in a JSONArray. Each card shows the name,
 * total value and holdings percentage, plus a profit/loss amount coloured green when positive and
 * red otherwise. Each header has two nested one-column lists, built from the "list" arrays under
 * its "unitTrust" and "privateMandate" objects; both start hidden, and tapping the card calls
 * toggleExpanded to show or hide them together and turn the arrow. The logo comes from the
 * session's logo array, matched on fmiCode against the item's ipdCode. The expanded flag lives on
 * the recycled view holder, so every bind resets it to collapsed.
 */
package unnamed;

import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.Glide;
import androidx.recyclerview.widget.DefaultItemAnimator;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norraren.main.R;
import com.norraren.main.utils.common.TextViewIcon;
import com.norraren.main.utils.common.TitilliumTextView;

import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONObject;

public class FmiHeaderAdapter extends RecyclerView.Adapter<FmiHeaderAdapter.FmiHeaderViewHolder> {

    public final Context context;
    /**
     * Must not be null, because getItemCount calls length() on it directly.
     */
    public JSONArray fmiList;

    public static class FmiHeaderViewHolder extends RecyclerView.ViewHolder {
        /**
         * Stays in step with the visibility of both nested lists because toggleExpanded and
         * onBindViewHolder always set the flag and the visibility together.
         */
        public boolean expanded = false;
        public final ImageView logoView;
        public final TextView nameView;
        public final TitilliumTextView amountView;
        public final TextView holdingsView;
        public final TextView profitView;
        public final RecyclerView pmList;
        public final RecyclerView utList;
        public final TextViewIcon arrowView;
        public final CardView headerCard;

        public FmiHeaderViewHolder(View view) {
            super(view);
            this.nameView = (TextView) view.findViewById(R.id.tvFMIName);
            this.holdingsView = (TextView) view.findViewById(R.id.tvHoldingsPercent);
            this.profitView = (TextView) view.findViewById(R.id.tvProfitLossPercent);
            this.amountView = (TitilliumTextView) view.findViewById(R.id.tvFMIAmount);
            this.logoView = (ImageView) view.findViewById(R.id.imgFMI);
            this.arrowView = ((TextViewIcon) view.findViewById(R.id.arrow));
            this.utList = (RecyclerView) view.findViewById(R.id.utRecyclerview);
            this.headerCard = (CardView) view.findViewById(R.id.fmiHeader);
            // Nested scrolling is turned off so the inner lists scroll with the outer list rather
            // than on their own; setHasFixedSize tells RecyclerView that adapter changes won't
            // alter the list's size.
            this.utList.setNestedScrollingEnabled(false);
            this.utList.setHasFixedSize(true);
            this.pmList = (RecyclerView) view.findViewById(R.id.pmRecyclerview);
            this.pmList.setNestedScrollingEnabled(false);
            this.pmList.setHasFixedSize(true);
        }
    }

    public FmiHeaderAdapter(Context context, JSONArray fmiList) {
        this.context = context;
        this.fmiList = fmiList;
    }

    /**
     * Static and driven only by the holder's own flag, so each card expands or collapses
     * independently of the others.
     */
    public static void toggleExpanded(FmiHeaderViewHolder fmiHeaderViewHolder, View view) {
        if (fmiHeaderViewHolder.expanded) {
            fmiHeaderViewHolder.utList.setVisibility(View.GONE);
            fmiHeaderViewHolder.pmList.setVisibility(View.GONE);
            fmiHeaderViewHolder.expanded = false;
            TextFormatter.setArrowExpanded(false, fmiHeaderViewHolder.arrowView);
        } else {
            fmiHeaderViewHolder.utList.setVisibility(View.VISIBLE);
            fmiHeaderViewHolder.pmList.setVisibility(View.VISIBLE);
            fmiHeaderViewHolder.expanded = true;
            TextFormatter.setArrowExpanded(true, fmiHeaderViewHolder.arrowView);
        }
    }

    @Override
    public int getItemCount() {
        return this.fmiList.length();
    }

    @Override
    public FmiHeaderViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new FmiHeaderViewHolder(LayoutInflater.from(this.context).inflate(R.layout.inv_home_fmi_header, parent, false));
    }

    @Override
    public void onBindViewHolder(final FmiHeaderViewHolder fmiHeaderViewHolder, int position) {
        // Any exception while binding, such as a JSONException from getJSONObject or a missing
        // "list" array, is caught here; views set before the throw show the new item, and the rest
        // keep the values from the holder's previous bind.
        try {
            final JSONObject fmi = this.fmiList.getJSONObject(position);
            fmiHeaderViewHolder.nameView.setText(fmi.optString("ipdName"));
            // optDouble with a default formats a missing totalValue as 0.0.
            fmiHeaderViewHolder.amountView.setText(FormatUtils.formatRmAmount(fmi.optDouble("totalValue", 0.0d)));
            // optString returns an empty string for a missing key, so a missing percentage shows
            // as just "%".
            String percentageText = fmi.optString("percentage") + "%";
            fmiHeaderViewHolder.holdingsView.setText(percentageText);
            String profitLossText = FormatUtils.formatRmAmount(fmi.optDouble("profitLossValue", 0.0d));
            // This optDouble has no default, so a missing value gives NaN, which fails the > 0
            // test and selects red; zero also shows red.
            if (fmi.optDouble("profitLossValue") > 0.0d) {
                fmiHeaderViewHolder.profitView.setTextColor(this.context.getResources().getColor(R.color.inv_green));
            } else {
                fmiHeaderViewHolder.profitView.setTextColor(this.context.getResources().getColor(R.color.inv_red));
            }
            fmiHeaderViewHolder.profitView.setText(profitLossText);
            // The holder may be recycled from a row that was expanded, so the flag and arrow are
            // reset before the nested lists are hidden below.
            fmiHeaderViewHolder.expanded = false;
            TextFormatter.setArrowExpanded(false, fmiHeaderViewHolder.arrowView);
            // A new adapter is built on each bind; the unitTrust object must hold a "list" array,
            // or getJSONArray throws into the catch.
            if (fmi.optJSONObject("unitTrust") != null) {
                fmiHeaderViewHolder.utList.setLayoutManager(new GridLayoutManager(this.context, 1));
                fmiHeaderViewHolder.utList.setItemAnimator(new DefaultItemAnimator());
                UnitTrustAdapter2 utAdapter = new UnitTrustAdapter2(this.context, Objects.requireNonNull(fmi.optJSONObject("unitTrust")).getJSONArray("list"), this.context.getResources().getString(R.string.invHomeFMIFundInvTypeUT));
                fmiHeaderViewHolder.utList.setAdapter(utAdapter);
                fmiHeaderViewHolder.utList.setVisibility(View.GONE);
            } else {
                // Clearing the adapter stops a recycled holder from showing the previous item's
                // unit trust rows.
                fmiHeaderViewHolder.utList.setAdapter(null);
                fmiHeaderViewHolder.utList.setVisibility(View.GONE);
            }
            if (fmi.optJSONObject("privateMandate") != null) {
                fmiHeaderViewHolder.pmList.setLayoutManager(new GridLayoutManager(this.context, 1));
                fmiHeaderViewHolder.pmList.setItemAnimator(new DefaultItemAnimator());
                InvHomePmSubAdapter pmAdapter = new InvHomePmSubAdapter(this.context, Objects.requireNonNull(fmi.optJSONObject("privateMandate")).getJSONArray("list"));
                fmiHeaderViewHolder.pmList.setAdapter(pmAdapter);
                fmiHeaderViewHolder.pmList.setVisibility(View.GONE);
            } else {
                fmiHeaderViewHolder.pmList.setAdapter(null);
                fmiHeaderViewHolder.pmList.setVisibility(View.GONE);
            }
            // The arrow is hidden only when the item has neither nested object, since there is
            // nothing to expand.
            if (fmi.optJSONObject("unitTrust") == null && fmi.optJSONObject("privateMandate") == null) {
                fmiHeaderViewHolder.arrowView.setVisibility(View.GONE);
            } else {
                fmiHeaderViewHolder.arrowView.setVisibility(View.VISIBLE);
            }
            // Scans the session's logo array in order, and the first entry whose fmiCode equals
            // the item's ipdCode supplies the image.
            JSONArray fmiLogos = AppSessionManager.getSessionStorage().investmentModel.fmiLogos;
            for (int logoIndex = 0; logoIndex < fmiLogos.length(); logoIndex++) {
                JSONObject logo = fmiLogos.optJSONObject(logoIndex);
                if (logo.optString("fmiCode").equals(fmi.optString("ipdCode"))) {
                    // The "[DOMAIN]" token in the stored path is replaced with a fixed host before
                    // Glide loads it; if no entry matches, logoView keeps whatever image it had.
                    Glide.with(this.context).load(logo.optString("fmiLogoPath").replace("[DOMAIN]", "portal.example")).apply(new RequestOptions()).placeholder(R.drawable.ic_inv_placeholder).into(fmiHeaderViewHolder.logoView);
                    break;
                }
            }
            fmiHeaderViewHolder.headerCard.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The click is reported to the tracker before and after handling.
                    ClickTracker.onClickStart(view);
                    // The finally block makes onClickEnd run even if toggling throws.
                    try {
                        toggleExpanded(fmiHeaderViewHolder, view);
                    } finally {
                        ClickTracker.onClickEnd();
                    }
                }
            });
        } catch (Exception e) {
        }
    }
}
