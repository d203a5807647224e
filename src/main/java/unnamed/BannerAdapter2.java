/*
 * Shows up to five announcement banners in a RecyclerView. The constructor reads them once from
 * the JSON string stored under the "announcement" config key, and Gson parses that string into
 * BannerModel items. onCreateViewHolder inflates each item and sets its width to the device width
 * divided by 1.6. onBindViewHolder picks the image, title and link by whether the session language
 * code is "EN", and enables a banner only when both of its URLs are non-empty. A tap opens
 * LazyWebViewActivity with the chosen URL and title through startActivityForResult, so the context
 * passed in must be an Activity.
 */
package unnamed;

import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.Glide;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.graphics.drawable.Drawable;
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

public class BannerAdapter2 extends RecyclerView.Adapter<BannerAdapter2.BannerViewHolder> {

    public final Context context;
    /**
     * Starts as an empty list, so getItemCount returns 0 when no announcement is stored; the
     * constructor replaces it with the parsed list.
     */
    public ArrayList<BannerModel> bannerList = new ArrayList<>();

    public static class BannerViewHolder extends RecyclerView.ViewHolder {
        public final ImageView imageView;
        public final TextView titleView;
        public final LinearLayout itemLayout;
        /**
         * Holds the compound drawables the title had when inflated, so onBindViewHolder can
         * restore them after an earlier bind cleared them for a banner without links.
         */
        public final Drawable[] titleDrawables;

        public BannerViewHolder(View view) {
            super(view);
            view.setTag(this);
            this.imageView = (ImageView) view.findViewById(R.id.ivImage);
            this.titleView = (TextView) view.findViewById(R.id.tvTitle);
            this.titleDrawables = this.titleView.getCompoundDrawables();
            this.itemLayout = (LinearLayout) view.findViewById(R.id.ll_item);
            // The "device_width" config value must parse as a number or parseDouble throws; for
            // example 1080 gives an item width of 675.
            double parseDouble = Double.parseDouble(AppConfig.getString("device_width")) / 1.6d;
            this.itemLayout.getLayoutParams().width = (int) parseDouble;
        }
    }

    public BannerAdapter2(Context context) {
        this.context = context;
        String value = AppConfig.getString("announcement");
        // An empty stored string leaves bannerList as the empty list instead of handing it to
        // Gson.
        if (value.isEmpty()) {
            return;
        }
        // The anonymous TypeToken subclass carries the generic List<BannerModel> type to Gson,
        // which builds an ArrayList for a List type, so the cast holds.
        this.bannerList = (ArrayList) new Gson().fromJson(value, new TypeToken<List<BannerModel>>() {
        }.getType());
    }

    @Override
    public int getItemCount() {
        ArrayList<BannerModel> arrayList = this.bannerList;
        // Gson returns null for a JSON null literal, so a null list is counted as zero items.
        if (arrayList == null) {
            return 0;
        }
        // Caps the count at five: with eight parsed banners, only positions 0 to 4 are bound.
        return Math.min(arrayList.size(), 5);
    }

    private void openBanner(BannerModel bannerModel, View view) {
        Intent intent = new Intent(this.context, (Class<?>) LazyWebViewActivity.class);
        // Any language code other than "EN" selects the BM URL and title.
        if (AppSessionManager.getLanguageCode().equals("EN")) {
            intent.putExtra(LazyWebViewActivity.EXTRA_URL, bannerModel.getUrlEN());
            intent.putExtra(LazyWebViewActivity.EXTRA_TITLE, bannerModel.getTitleEN());
        } else {
            intent.putExtra(LazyWebViewActivity.EXTRA_URL, bannerModel.getUrlBM());
            intent.putExtra(LazyWebViewActivity.EXTRA_TITLE, bannerModel.getTitleBM());
        }
        ((Activity) this.context).startActivityForResult(intent, 120);
    }

    @Override
    public void onBindViewHolder(BannerViewHolder bannerViewHolder, int i) {
        final BannerModel bannerModel = this.bannerList.get(i);
        bannerViewHolder.titleView.setTag(Integer.valueOf(i));
        if (AppSessionManager.getLanguageCode().equals("EN")) {
            Glide.with(this.context).load(bannerModel.getImageEN()).apply(new RequestOptions()).placeholder(R.drawable.defaultbanner).into(bannerViewHolder.imageView);
            bannerViewHolder.titleView.setText(bannerModel.getTitleEN());
        } else {
            Glide.with(this.context).load(bannerModel.getImageBM()).apply(new RequestOptions()).placeholder(R.drawable.defaultbanner).into(bannerViewHolder.imageView);
            bannerViewHolder.titleView.setText(bannerModel.getTitleBM());
        }
        // A banner missing either its BM or its EN URL is disabled in both languages, so it shows
        // no title icons and ignores taps.
        if (bannerModel.getUrlBM().isEmpty() || bannerModel.getUrlEN().isEmpty()) {
            bannerViewHolder.titleView.setCompoundDrawables(null, null, null, null);
            bannerViewHolder.itemLayout.setEnabled(false);
        } else {
            // Restoring the saved drawables matters because holders are recycled; a holder last
            // bound to a linkless banner would otherwise keep its icons cleared.
            Drawable[] d = bannerViewHolder.titleDrawables;
            bannerViewHolder.titleView.setCompoundDrawables(d[0], d[1], d[2], d[3]);
            bannerViewHolder.itemLayout.setEnabled(true);
        }
        // The listener is replaced on every bind, so it always captures the bannerModel of the
        // position currently shown.
        bannerViewHolder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The click is reported to the tracker before and after handling.
                ClickTracker.onClickStart(view);
                // The finally block makes onClickEnd run even if openBanner throws, for example
                // when the Activity cast fails.
                try {
                    BannerAdapter2.this.openBanner(bannerModel, view);
                } finally {
                    ClickTracker.onClickEnd();
                }
            }
        });
    }

    @Override
    public BannerViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflates against the parent for layout params but does not attach, because RecyclerView
        // attaches the view itself.
        return new BannerViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.banner_item, viewGroup, false));
    }
}
