/*
 * Shows announcement banners in a RecyclerView, parsed once at construction from the JSON string
 * stored under "announcement" in AppConfig. Each bind picks the EN or BM fields from
 * AppSessionManager's language code, loads that image with Glide, and sets the title and date.
 * Rows with both URLs present are enabled. A tap on one opens LazyWebViewActivity with the
 * matching URL and title.
 */
package unnamed;

import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.Glide;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.norraren.main.R;
import com.norraren.main.model.BannerModel;
import com.norraren.main.utils.common.LazyWebViewActivity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class BannerAdapter extends RecyclerView.Adapter<BannerAdapter.BannerViewHolder> {

    /**
     * Stays empty when no announcement is stored, which gives zero rows; getItemCount also treats
     * null as zero rows.
     */
    public ArrayList<BannerModel> banners = new ArrayList<>();

    public final Context context;

    public BannerAdapter(Context context) {
        this.context = context;

        // The stored value must be non-null, since isEmpty is called on it.
        String listString = AppConfig.getString("announcement");

        if (!listString.isEmpty()) {
            // The TypeToken subclass carries List<BannerModel>, so Gson builds BannerModel
            // elements; Gson's default List is an ArrayList, which this field's type needs.
            banners = new Gson()
                    .fromJson(listString,
                            new TypeToken<List<BannerModel>>() {
                            }.getType());
        }
    }

    /**
     * The context must be an Activity for this cast; the result comes back to that Activity's
     * onActivityResult with request code 120.
     */
    private void openBannerLink(BannerModel banner, View view) {
        Intent intent = new Intent(context, LazyWebViewActivity.class);
        // The match is exact and case-sensitive: only "EN" picks the EN fields, and every other
        // code, including "en", picks the BM fields.
        if (AppSessionManager.getLanguageCode().equals("EN")) {
            intent.putExtra(LazyWebViewActivity.EXTRA_URL, banner.getUrlEN());
            intent.putExtra(LazyWebViewActivity.EXTRA_TITLE, banner.getTitleEN());
        } else {
            intent.putExtra(LazyWebViewActivity.EXTRA_URL, banner.getUrlBM());
            intent.putExtra(LazyWebViewActivity.EXTRA_TITLE, banner.getTitleBM());
        }

        ((Activity) context).startActivityForResult(intent,
                120);
    }

    @Override
    public void onBindViewHolder(BannerViewHolder holder, int position) {
        BannerModel item = banners.get(position);

        BannerViewHolder.getTitleView(holder).setTag(position);

        if (AppSessionManager.getLanguageCode().equals("EN")) {
            // Glide shows the default banner until the image loads; the empty RequestOptions adds
            // no settings.
            Glide.with(context)
                    .load(item.getImageEN())
                    .apply(new RequestOptions())
                    .placeholder(R.drawable.defaultbanner)
                    .into(BannerViewHolder.getImageView(holder));
            BannerViewHolder.getTitleView(holder).setText(item.getTitleEN());

        } else {
            Glide.with(context)
                    .load(item.getImageBM())
                    .apply(new RequestOptions())
                    .placeholder(R.drawable.defaultbanner)
                    .into(BannerViewHolder.getImageView(holder));
            BannerViewHolder.getTitleView(holder).setText(item.getTitleBM());
        }

        BannerViewHolder.getDateView(holder).setText(item.getDate());

        // Both URLs must be non-null here. If either is empty, the title loses its drawables and
        // the disabled layout ignores taps.
        if (item.getUrlBM().isEmpty() || item.getUrlEN().isEmpty()) {
            BannerViewHolder.getTitleView(holder).setCompoundDrawables(null, null, null, null);
            BannerViewHolder.getItemLayout(holder).setEnabled(false);
        } else {
            // Puts back the drawables saved when the holder was created, since a recycled holder
            // may have had them cleared; the order is start, top, end, bottom.
            Drawable[] d = holder.titleDrawables;
            BannerViewHolder.getTitleView(holder).setCompoundDrawablesRelative(d[0], d[1], d[2], d[3]);
            BannerViewHolder.getItemLayout(holder).setEnabled(true);
        }

        // Each bind replaces the listener, so a recycled row opens only its current item.
        BannerViewHolder.getItemLayout(holder).setOnClickListener(view -> {
            // Report the click to the tracker around the handler
            ClickTracker.onClickEnter(view);
            try {
                openBannerLink(item, view);
            } finally {
                ClickTracker.onClickExit();
            }
        });

    }

    @Override
    public int getItemCount() {
        if (banners == null) {
            return 0;
        }
        return banners.size();
    }

    @Override
    public BannerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.announcement_item, parent, false);

        return new BannerViewHolder(view);
    }

    public static class BannerViewHolder extends RecyclerView.ViewHolder {

        public final TextView titleView, dateView;
        public final LinearLayout itemLayout;
        public final ImageView imageView;
        /**
         * The title's relative compound drawables as inflated; onBindViewHolder restores them
         * after the other branch has cleared them.
         */
        private final Drawable[] titleDrawables;

        public BannerViewHolder(View inflate) {
            super(inflate);
            inflate.setTag(this);
            titleView = inflate.findViewById(R.id.tvTitle);
            titleDrawables = titleView.getCompoundDrawablesRelative();
            dateView = inflate.findViewById(R.id.tvDate);
            itemLayout = inflate.findViewById(R.id.ll_item);
            imageView = inflate.findViewById(R.id.ivImage);
        }

        public static TextView getTitleView(BannerViewHolder holder) {
            return holder.titleView;
        }

        public static ImageView getImageView(BannerViewHolder holder) {
            return holder.imageView;
        }

        public static TextView getDateView(BannerViewHolder holder) {
            return holder.dateView;
        }

        public static LinearLayout getItemLayout(BannerViewHolder holder) {
            return holder.itemLayout;
        }
    }
}
