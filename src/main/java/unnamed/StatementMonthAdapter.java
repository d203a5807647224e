/*
 * Lists the statement types of one year, one row per entry of the types array, each row showing
 * its entry's "tte" text. A tap on a row's download button passes that entry's "key", the
 * adapter's year and its activity to DownloadStatementActivity.getStatement.
 * handlePermissionGranted replays the request that DownloadStatementActivity last recorded in its
 * static fields.
 */
package unnamed;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.norraren.main.R;
import com.norraren.main.view.activity.DownloadStatementActivity;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The statements of one year ("typ" entries, each {"key", "tte"}); the download button asks for
 * that statement through DownloadStatementActivity.getStatement.
 */
public class StatementMonthAdapter extends RecyclerView.Adapter<StatementMonthAdapter.ItemHolder> {

    public JSONArray types;
    public String year;
    public Activity activity;

    public StatementMonthAdapter(JSONArray types, String year, Activity activity) {
        this.types = types;
        this.year = year;
        this.activity = activity;
    }

    /**
     * Sends the statement request chosen last again, once the permission it waited for is
     * granted.
     */
    public static void handlePermissionGranted(Activity activity) {
        // A null key means no request was recorded, so nothing is sent.
        if (DownloadStatementActivity.selectedKeyType != null) {
            DownloadStatementActivity.getStatement(DownloadStatementActivity.selectedKeyType, DownloadStatementActivity.selectedYear, activity);
        }
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.download_statement_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(ItemHolder holder, int position) {
        // Each entry is read as a JSON object. The listener is set again on every bind, so a
        // recycled row sends the key of the entry now at its position; for example, the row at
        // position 2 sends entry 2's key.
        JSONObject type = types.optJSONObject(position);
        holder.titleView.setText(type.optString("tte"));
        holder.downloadButton.setOnClickListener(v -> DownloadStatementActivity.getStatement(type.optString("key"), year, activity));
    }

    @Override
    public int getItemCount() {
        // With no array the list is simply empty instead of failing.
        return types == null ? 0 : types.length();
    }

    public static class ItemHolder extends RecyclerView.ViewHolder {
        public final TextView titleView;
        public final Button downloadButton;

        public ItemHolder(View v) {
            super(v);
            titleView = v.findViewById(R.id.tv_title);
            downloadButton = v.findViewById(R.id.btnDownload);
        }
    }
}
