/*
 * Adapter that shows one row per entry in the static RatingActivity.mobileRatingList. Each row
 * shows the question, the comment and the star rating, and the first row hides its divider. Star
 * changes are written straight back into the model object. Because each position gets its own view
 * type, RecyclerView recycles a holder only for rows at the same position.
 */
package unnamed;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.recyclerview.widget.RecyclerView;

import com.norraren.main.R;
import com.norraren.main.model.MobileRatingModel;
import com.norraren.main.view.activity.RatingActivity;

public class RatingAdapter extends RecyclerView.Adapter<RatingAdapter.BaseRatingViewHolder> {
    public Activity activity;

    public RatingAdapter(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onBindViewHolder(BaseRatingViewHolder holder, int position) {

            RatingViewHolder vh = (RatingViewHolder) holder;
            // Reads the same static list that getItemCount reports on, indexed by the bound
            // position.
            MobileRatingModel mobileRatingModel = RatingActivity.mobileRatingList.get(position);
            final int pos = holder.getAdapterPosition();

            vh.titleView.setText(mobileRatingModel.getQuestion());
            vh.titleView.setTag(pos);
            vh.commentEdit.setText(mobileRatingModel.getComment());
            vh.ratingBar.setRating(mobileRatingModel.getStar());

            if (position == 0) {
                vh.divider.setVisibility(View.GONE);
            } else {
                vh.divider.setVisibility(View.VISIBLE);
            }

            // The listener is replaced on every bind and captures this row's model, so a rating
            // change updates the item being shown.
            vh.ratingBar.setOnRatingBarChangeListener((ratingBar, v, b) -> mobileRatingModel.setStar(v));
    }

    @Override
    public int getItemCount() {
        // Any exception while reading the list, such as the list not being set yet, is reported as
        // zero items.
        try {
            return RatingActivity.mobileRatingList.size();
        } catch (Exception e) {
            return 0;
        }
    }

    @Override
    public int getItemViewType(int position) {
            // Makes the view type unique per position, which keeps RecyclerView from sharing
            // holders between different rows.
            return position;
    }

    /**
     * An inner class, not static, so its constructor can read the adapter's activity to load the
     * comment hint string.
     */
    public class RatingViewHolder extends BaseRatingViewHolder {
        public TextView titleView;
        public RatingBar ratingBar;
        public AppCompatEditText commentEdit;
        public TextView countView;
        public View divider;

        public RatingViewHolder(View itemView) {
            super(itemView);
            itemView.setTag(this);
            titleView = (TextView) itemView.findViewById(R.id.tv_title);
            ratingBar = (RatingBar) itemView.findViewById(R.id.rating);
            // The comment sub-layout holds the edit text and the count view. The count is made
            // visible before the sub-layout is handed to TextFieldBinder.bind.
            View view = itemView.findViewById(R.id.comment);
            commentEdit = (AppCompatEditText) view.findViewById(R.id.tv_text);
            countView = (TextView) view.findViewById(R.id.tv_count);
            countView.setVisibility(View.VISIBLE);
            divider = itemView.findViewById(R.id.line);

            TextFieldBinder.bind(view, commentEdit, activity.getResources().getString(R.string.ratingCommentHint));
        }
    }


    @Override
    public BaseRatingViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row uses the same layout, so viewType is ignored. The view is inflated without
        // attaching it, because RecyclerView attaches it itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.rating_item, parent, false);
        return new RatingViewHolder(view);
    }

    public static class BaseRatingViewHolder extends RecyclerView.ViewHolder {

        public BaseRatingViewHolder(View itemView) {
            super(itemView);
        }

    }

}
