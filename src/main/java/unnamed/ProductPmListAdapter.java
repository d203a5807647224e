/*
 * Shows one row per provider object in a JSON array, reading the name and value from the array at
 * bind time. A tap opens the mandate screen with the provider's name and its whole object as JSON
 * text.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.norraren.main.R;
import com.norraren.main.view.activity.EMISPrivateMandate;

import org.json.JSONArray;
import org.json.JSONObject;

/** Private mandates by investment provider ("ipd" entries): name and net asset value; a tap opens the mandate. */
public class ProductPmListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Activity activity;
    private final JSONArray ipdList;

    public ProductPmListAdapter(Activity activity, JSONArray ipdList) {
        this.activity = activity;
        this.ipdList = ipdList;
    }

    @Override
    public int getItemCount() {
        // A null array gives an empty list.
        return ipdList == null ? 0 : ipdList.length();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.emis_list_item, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Each element must be an object, because optJSONObject returns null otherwise.
        JSONObject ipd = ipdList.optJSONObject(position);
        ((TextView) holder.itemView.findViewById(R.id.tv_title)).setText(ipd.optString("ipdName"));
        ((TextView) holder.itemView.findViewById(R.id.tv_value)).setText(FormatUtils.formatRmAmount(ipd.optDouble("netAssetValue", 0)));
        // The listener captures the ipd bound at this moment, and rebinding the row replaces it.
        holder.itemView.setOnClickListener(v -> {
            // The name goes under "FMINAME" and the object under "PrivateMandateJSON", the same
            // extra key ProductListAdapter uses for its private mandate screen.
            activity.startActivity(new Intent(activity, EMISPrivateMandate.class)
                    .putExtra("FMINAME", ipd.optString("ipdName")).putExtra("PrivateMandateJSON", ipd.toString()));
            activity.overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        });
    }
}
