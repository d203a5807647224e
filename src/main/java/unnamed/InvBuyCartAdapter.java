/*
 * Shows buy-cart funds in a RecyclerView and writes each typed amount back into its model as it
 * changes. A row's holder keeps the item it shows, and binding clears that link while setting the
 * amount text. As a result the text watcher, added once per holder, writes only user edits into
 * the right item. The watchlist link records the clicked item in watchlistItem before starting the
 * screen, and reload later marks that same item and redraws all rows.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.norraren.main.R;
import com.norraren.main.model.InvBuyCartModel;
import com.norraren.main.view.activity.iinvest.InvBuy;
import com.norraren.main.view.activity.iinvest.InvFundInfo;
import com.norraren.main.view.activity.iinvest.InvWatchlist;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of the buy cart: the fund, its minimums and ratings, and the amount to invest. A typed
 * amount is kept in the item and InvBuy's total is counted again. "Add to watchlist" opens
 * InvWatchlist for the fund with request code 123; InvBuy then calls reload when a watchlist was
 * made.
 */
public class InvBuyCartAdapter extends RecyclerView.Adapter<InvBuyCartAdapter.CartViewHolder> {

    public final Activity activity;
    /**
     * Empty until setCartItems is called, so the list shows no rows before then.
     */
    public List<InvBuyCartModel> cartItems = new ArrayList<>();
    public boolean showAddWatchlist = true;
    // The item whose watchlist screen is open
    public InvBuyCartModel watchlistItem;

    public InvBuyCartAdapter(Activity activity) {
        this.activity = activity;
    }

    public void setCartItems(List<InvBuyCartModel> cartItems, boolean showAddWatchlist) {
        // Keeps the caller's list itself, so later changes to it show up on the next refresh.
        this.cartItems = cartItems;
        this.showAddWatchlist = showAddWatchlist;
        notifyDataSetChanged();
    }

    // The fund sent to InvWatchlist is now watchlisted
    public void reload() {
        if (watchlistItem != null)
            watchlistItem.setWatchlist(true);
        // Cleared so a later reload without a new click changes no item.
        watchlistItem = null;
        notifyDataSetChanged();
    }

    @Override
    public CartViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CartViewHolder(LayoutInflater.from(activity).inflate(R.layout.inv_buy_cart_item, parent, false));
    }

    @Override
    public void onBindViewHolder(CartViewHolder holder, int position) {
        InvBuyCartModel item = cartItems.get(position);

        holder.titleView.setText(item.getFundName());
        // Opens the fund's info screen by its id, with INTENT_INV_HOME set to false.
        holder.titleView.setOnClickListener(v -> activity.startActivity(new Intent(activity, InvFundInfo.class)
                .putExtra("fundCode", item.getFundId()).putExtra("INTENT_INV_HOME", false)));
        holder.initialView.setText(activity.getString(R.string.invBuyCartInitial) + ": " + FormatUtils.formatRmAmount(item.getInitialAmount()));
        holder.subsequentView.setText(activity.getString(R.string.invBuyCartSubsequent) + ": " + FormatUtils.formatRmAmount(item.getSubsequentAmount()));

        String level = item.getVolatilityLevel().toLowerCase();
        holder.volatilityView.setText(activity.getString(R.string.invBuyCartVolatility) + ": " + item.getVolatility() + " / " + FormatUtils.toTitleCase(level));
        // Colour is picked by the first match in the order high, moderate, low, so a level such as
        // "moderately high" turns red; any other level is black.
        holder.volatilityView.setTextColor(activity.getResources().getColor(level.contains("high") ? R.color.inv_red
                : level.contains("moderate") ? R.color.inv_gold : level.contains("low") ? R.color.inv_green : R.color.Text_Black));
        holder.returnView.setText(activity.getString(R.string.invBuyCartConsistent) + ": " + item.getReturnRating());

        // The item is unset while the amount is filled in, so the watcher does not count yet
        holder.item = null;
        // setText fires afterTextChanged at once. If holder.item still held the row this holder
        // showed before recycling, that old item would take this row's amount.
        holder.amountView.setText(item.getEnterAmount());
        holder.item = item;

        // Shown only when the adapter allows it and the fund is not yet on the watchlist.
        holder.watchlistView.setVisibility(showAddWatchlist && !item.isWatchlist() ? View.VISIBLE : View.GONE);
        holder.watchlistView.setOnClickListener(v -> {
            // One pending item at a time: a second click before reload replaces the first.
            watchlistItem = item;
            activity.startActivityForResult(new Intent(activity, InvWatchlist.class).putExtra("fundCode", item.getFundId()), 123);
        });
    }

    @Override
    public int getItemCount() {
        return cartItems.size();
    }

    public static class CartViewHolder extends RecyclerView.ViewHolder {
        public final TextView titleView, initialView, subsequentView, volatilityView, returnView, watchlistView;
        public final EditText amountView;
        public InvBuyCartModel item;

        public CartViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.tvFundTitle);
            initialView = itemView.findViewById(R.id.tv_initialAmount);
            subsequentView = itemView.findViewById(R.id.tv_subsequentAmount);
            volatilityView = itemView.findViewById(R.id.tv_volatality);
            returnView = itemView.findViewById(R.id.tv_returnRating);
            watchlistView = itemView.findViewById(R.id.tvAddWatchlist);
            amountView = itemView.findViewById(R.id.edAmount);
            // Added once in the constructor rather than in onBindViewHolder, so rebinding a
            // recycled holder does not stack watchers.
            amountView.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    if (item != null) {
                        item.setEnterAmount(s.toString());
                        // Stores the raw text, including an empty string, then has InvBuy recount
                        // the whole total.
                        InvBuy.countTotalInvAmount();
                    }
                }
            });
        }
    }
}
