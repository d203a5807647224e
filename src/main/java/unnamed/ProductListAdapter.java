/*
 * Shows at most two rows, one for each product kind present in a product JSON object. The
 * constructor records which of "utmc" and "amc" hold objects, in that fixed order, and each row
 * finds its kind by position. From the kind, binding picks the title, the value key and the screen
 * opened on tap, and it passes the kind's object as JSON text.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.norraren.main.R;
import com.norraren.main.view.activity.EMISProductPM;
import com.norraren.main.view.activity.EMISUnitTrust;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/** The member's investment by product: unit trusts ("utmc") and private mandates ("amc"); a tap opens the product. */
public class ProductListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Activity activity;
    private final List<String> keys = new ArrayList<>();
    private final JSONObject product;

    public ProductListAdapter(Activity activity, JSONObject product) {
        this.activity = activity;
        this.product = product;
        // A key whose value is missing or not an object is skipped. For example, a product with
        // only "amc" gives one row at position 0.
        for (String key : new String[]{"utmc", "amc"}) {
            if (product.optJSONObject(key) != null) {
                keys.add(key);
            }
        }
    }

    @Override
    public int getItemCount() {
        // Fixed at construction, so later changes to product add or remove no rows.
        return keys.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The anonymous subclass is needed because RecyclerView.ViewHolder is abstract. Views are
        // looked up on each bind rather than held.
        return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.emis_list_item, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Any key other than "utmc" is treated as a private mandate.
        boolean unitTrust = keys.get(position).equals("utmc");
        // Unit trusts show "currentValue" and private mandates show "totalNetAssetValue", each 0
        // when missing or not a number.
        JSONObject item = product.optJSONObject(keys.get(position));
        ((TextView) holder.itemView.findViewById(R.id.tv_title)).setText(unitTrust ? R.string.emisUnitTrusts : R.string.emisPrivateMandate);
        ((TextView) holder.itemView.findViewById(R.id.tv_value)).setText(FormatUtils.formatRmAmount(item.optDouble(unitTrust ? "currentValue" : "totalNetAssetValue", 0)));
        holder.itemView.setOnClickListener(v -> {
            // The object travels as a string extra, so the target screen has to parse it again.
            // The extra key depends on the kind.
            Intent intent = unitTrust ? new Intent(activity, EMISUnitTrust.class).putExtra("UnitTrustJSON", item.toString())
                    : new Intent(activity, EMISProductPM.class).putExtra("PrivateMandateJSON", item.toString());
            activity.startActivity(intent);
            // Called right after startActivity so the slide animations replace the default
            // transition.
            activity.overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        });
    }
}
