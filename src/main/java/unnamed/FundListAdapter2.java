/*
 * Binds each entry of fundList to a check box and records ticks in two arrays the caller reads
 * back: marks on the entries of the passed selectedFunds, and new entries in allFunds. An entry's
 * company code is its first key, so every lookup, label and stored copy depends on that key order.
 * The constructor resets earlier marks on the selectedFunds array it is given, so that array is
 * changed in place.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.recyclerview.widget.RecyclerView;

import com.norraren.main.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Check box list of fund management institutions, each entry a single-key object (company code to
 * name). Ticking a fund not yet selected adds a copy of it, with a second key "removed" false, to
 * allFunds; unticking one of selectedFunds sets that entry's "removed" to true (ticking it again
 * sets false).
 */
public class FundListAdapter2 extends RecyclerView.Adapter<FundListAdapter2.Holder> {
    public final Context context;
    public final JSONArray fundList;
    public JSONArray allFunds = new JSONArray();
    public JSONArray selectedFunds;

    public FundListAdapter2(Context context, JSONArray fundList, JSONArray selectedFunds) {
        this.context = context;
        this.fundList = fundList;
        this.selectedFunds = selectedFunds;
        // A sheet closed without selecting leaves its marks behind: start unmarked.
        for (int i = 0; i < selectedFunds.length(); i++) {
            JSONObject entry = selectedFunds.optJSONObject(i);
            if (entry != null && entry.has("removed")) {
                try {
                    entry.put("removed", false);
                } catch (JSONException ignored) {
                }
            }
        }
    }

    /**
     * An empty object has no key, and next() then throws NoSuchElementException; indexOf checks
     * length before calling this. The copies made in the listener put the code before "removed",
     * so the code stays their first key.
     */
    private static String codeOf(JSONObject entry) {
        return entry.keys().next();
    }

    /**
     * A linear search by code that skips null and empty entries and returns -1 when no entry
     * matches.
     */
    private static int indexOf(JSONArray list, String code) {
        for (int i = 0; i < list.length(); i++) {
            JSONObject entry = list.optJSONObject(i);
            if (entry != null && entry.length() > 0 && codeOf(entry).equals(code)) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.inv_fund_tools_checkbox, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        JSONObject fund = fundList.optJSONObject(position);
        String code = codeOf(fund);
        int selected = indexOf(selectedFunds, code);
        // The listener is removed before setChecked, so restoring a recycled box's state does not
        // fire the previous row's listener and change the arrays.
        holder.checkBox.setOnCheckedChangeListener(null);
        holder.checkBox.setText(fund.optString(code));
        // A fund in selectedFunds shows ticked unless it is marked removed; any other fund shows
        // ticked when a copy of it is already in allFunds.
        holder.checkBox.setChecked(selected >= 0 ? !selectedFunds.optJSONObject(selected).optBoolean("removed")
                : indexOf(allFunds, code) >= 0);
        holder.checkBox.setOnCheckedChangeListener((button, isChecked) -> {
            try {
                // The index is looked up again at click time rather than taken from the bind, so
                // it matches the arrays as they are at that moment.
                int index = indexOf(selectedFunds, code);
                if (index >= 0) {
                    selectedFunds.getJSONObject(index).put("removed", !isChecked);
                } else if (isChecked) {
                    allFunds.put(new JSONObject().put(code, fund.optString(code)).put("removed", false));
                } else {
                    // Unticking a fund that is not in selectedFunds removes its copy from
                    // allFunds, where the earlier tick put it.
                    allFunds.remove(indexOf(allFunds, code));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        });
    }

    @Override
    public int getItemCount() {
        return fundList == null ? 0 : fundList.length();
    }

    public static class Holder extends RecyclerView.ViewHolder {
        public final CheckBox checkBox;

        public Holder(View view) {
            super(view);
            checkBox = view.findViewById(R.id.checkbox);
        }
    }
}
