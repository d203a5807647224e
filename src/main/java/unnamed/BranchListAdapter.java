/*
 * Adapter over the shared AppState.branchesBackup list of offices. Each row shows name, address,
 * hours, phone and remark, plus a distance when AppState.lastLocation is set. An observer re-sorts
 * that same list by stored distance whenever the data set changes, so rows bound afterwards appear
 * nearest first. Tapping a row sends a geo intent that opens the office in a map app.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.norraren.main.R;
import com.norraren.main.model.Branch;

import java.util.Collections;

/**
 * Lists AppState.branchesBackup, the offices left after the search and the state filter. The
 * distance is shown once a location is known; a tap opens the office in a map app.
 */
public class BranchListAdapter extends RecyclerView.Adapter<BranchListAdapter.ViewHolder> {

    public Activity activity;

    public BranchListAdapter(Activity activity) {
        this.activity = activity;
        // Nearest office first: each refresh of the list sorts it by the distance the screen wrote into it.
        registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                // Sorts the shared list in place, so other code reading AppState.branchesBackup
                // sees the new order too. A smaller distance comes first; for example, offices at
                // 3.2 and 0.8 end up ordered 0.8, 3.2.
                Collections.sort(AppState.branchesBackup, (a, b) -> Double.compare(a.getDistance(), b.getDistance()));
            }
        });
    }

    @Override
    public int getItemCount() {
        // Reads the shared list directly; it must not be null.
        return AppState.branchesBackup.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.office_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Branch branch = AppState.branchesBackup.get(position);
        holder.name.setText(branch.realmGet$name());
        holder.address.setText(branch.realmGet$address());
        holder.hours.setText(branch.realmGet$operationHour());
        holder.phone.setText(branch.realmGet$phone());
        holder.remark.setText(branch.realmGet$remark());
        // distanceText gives "" for an office without coordinates.
        String distance = AppState.lastLocation == null ? "" : FormatUtils.distanceText(branch.realmGet$latitude(), branch.realmGet$longitude(),
                AppState.lastLocation.getLatitude(), AppState.lastLocation.getLongitude());
        holder.distance.setText(distance);
        // Gives screen readers a spoken form of the distance. An empty distance gets an empty
        // description.
        holder.distance.setContentDescription(distance.isEmpty() ? "" : FormatUtils.formatDistanceText(distance));
        // Hides the distance view when there is no location or no coordinates, so no blank gap is
        // left.
        holder.distance.setVisibility(distance.isEmpty() ? View.GONE : View.VISIBLE);
        holder.itemView.setOnClickListener(v -> {
            // onClickStart and onClickEnd bracket the whole click; the finally block makes sure
            // onClickEnd runs even if the intent fails.
            ClickTracer.onClickStart(v);
            try {
                // Builds a geo URI with 0,0 as the centre and a query of "lat,lng(label)". The
                // name is URI-encoded so spaces or brackets in it cannot break the query.
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("geo:0,0?q=" + branch.realmGet$latitude() + ","
                        + branch.realmGet$longitude() + "(" + Uri.encode(branch.realmGet$name()) + ")")));
            } catch (Exception ex) {
                // Thrown when no installed app handles the geo intent; the user gets a short toast
                // instead of a crash.
                Toast.makeText(activity, "No app found to show this office on a map", Toast.LENGTH_SHORT).show();
            } finally {
                ClickTracer.onClickEnd();
            }
        });
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView name, distance, address, hours, phone, remark;

        public ViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.tv_name);
            distance = itemView.findViewById(R.id.tv_distance);
            address = itemView.findViewById(R.id.tv_address);
            hours = itemView.findViewById(R.id.tv_hours);
            phone = itemView.findViewById(R.id.tv_phone);
            remark = itemView.findViewById(R.id.tv_remark);
        }
    }
}
