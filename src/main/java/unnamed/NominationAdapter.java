/*
 * Lists the nominees held in the session's nominateHeader in a RecyclerView, one row per
 * NominateDetail showing name, relationship, id and distribution text. The list and the showPie
 * flag are both read from AppSessionManager on every bind, and the row icon is tinted from a chart
 * palette by position. getItemCount absorbs missing data, and RecyclerView binds only positions
 * below that count.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.norraren.main.R;
import com.norraren.main.model.NominateDetail;

public class NominationAdapter extends RecyclerView.Adapter<NominationAdapter.NominationViewHolder> {

    public String logTag = "NominationAdapter";

    public class NominationViewHolder extends RecyclerView.ViewHolder {
        public TextView nameView;
        public TextView relationView;
        public TextView idView;
        public TextView percentView;
        public LinearLayout imgLayout;
        public View lineView;
        public ImageView colorImage;

        public NominationViewHolder(View itemView) {
            super(itemView);
            itemView.setTag(this);
            nameView = (TextView) itemView.findViewById(R.id.tv_name);
            relationView = (TextView) itemView.findViewById(R.id.tv_relation);
            idView = (TextView) itemView.findViewById(R.id.tv_ic);
            percentView = (TextView) itemView.findViewById(R.id.tv_percent);
            imgLayout = (LinearLayout) itemView.findViewById(R.id.ll_img);
            lineView = itemView.findViewById(R.id.line);
            colorImage = (ImageView) itemView.findViewById(R.id.img_clr);
        }
    }

    @Override
    public void onBindViewHolder(final NominationViewHolder holder, final int position) {
        // Read straight from session storage on each bind with no null check; the count method is
        // what keeps position in range.
        final NominateDetail nominate = AppSessionManager.getSessionStorage().nominateHeader.nominateDetail.get(position);

        String name = nominate.name;
        String relationship = nominate.relationship;
        String id = nominate.id;
        String percent = nominate.distribution;

        holder.nameView.setText(name);
        holder.nameView.setTag(position);
        holder.relationView.setText(relationship);
        holder.idView.setText(id);
        holder.percentView.setText(percent);

        // Position 0 hides its line view. Other positions show it.
        if (position == 0)
            holder.lineView.setVisibility(View.GONE);
        else
            holder.lineView.setVisibility(View.VISIBLE);

        if (AppSessionManager.getSessionStorage().nominateHeader.showPie) {
            holder.imgLayout.setVisibility(View.GONE);
            // The palette is indexed by row position, so row 2 takes the palette's entry at index
            // 2.
            holder.colorImage.setColorFilter(ChartColors.PRIMARY_PALETTE.get(position));
        } else {
            holder.imgLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public NominationViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.nomination_list_item, parent, false);
        NominationViewHolder viewHolder = new NominationViewHolder(itemView);
        return viewHolder;

    }

    @Override
    public int getItemCount() {
        // Returns 0 when the detail list is null, and also when any exception is raised, such as
        // when nominateHeader itself is null. A missing session record then shows an empty list
        // instead of a crash.
        try {
            if (AppSessionManager.getSessionStorage().nominateHeader.nominateDetail != null)
                return AppSessionManager.getSessionStorage().nominateHeader.nominateDetail.size();
            else
                return 0;
        } catch (Exception e) {
            return 0;
        }
    }
}
