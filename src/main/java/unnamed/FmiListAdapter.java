/*
 * Lists the "fmi" array of the session's investment detail, one row per entry with its "ipdName"
 * and its "totalValue" formatted as RM (0 when absent). The array is read once in the constructor,
 * so later changes to the session's detail object show only in a new adapter. A row tap opens
 * EMISIPDDetails with the row's position as the "position" extra and plays the slide transition.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.norraren.main.R;
import com.norraren.main.view.activity.EMISIPDDetails;

import org.json.JSONArray;
import org.json.JSONObject;

/** The fund management institutions of the member's investment ("fmi"): name and value; a tap opens their details. */
public class FmiListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Activity activity;
    private final JSONArray fmiList;

    public FmiListAdapter(Activity activity) {
        this.activity = activity;
        fmiList = AppSessionManager.getSessionStorage().investmentModel.detailObject.optJSONArray("fmi");
    }

    @Override
    public int getItemCount() {
        // A missing "fmi" key gives a null array, which is shown as an empty list.
        return fmiList == null ? 0 : fmiList.length();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.emis_list_item, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        JSONObject fmi = fmiList.optJSONObject(position);
        ((TextView) holder.itemView.findViewById(R.id.tv_title)).setText(fmi.optString("ipdName"));
        ((TextView) holder.itemView.findViewById(R.id.tv_value)).setText(FormatUtils.formatRmAmount(fmi.optDouble("totalValue", 0)));
        holder.itemView.setOnClickListener(v -> {
            // getAdapterPosition is read when the tap happens, not when the row is bound, so the
            // index sent matches the row's place at that moment.
            activity.startActivity(new Intent(activity, EMISIPDDetails.class).putExtra("position", holder.getAdapterPosition()));
            activity.overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        });
    }
}
