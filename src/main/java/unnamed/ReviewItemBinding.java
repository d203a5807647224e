package unnamed;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

/**
 * Data-binding base for a review row.
 */
public abstract class ReviewItemBinding extends ViewDataBinding {

    public final Button btnOpenReview;

    public final AppCompatImageView location;

    public final AppCompatImageView locationText;

    public final TextView txtInfo;

    public final TextView txtNameReview;

    public final TextView txtReportCount;

    public final TextView txtReviewDate;

    public final TextView txtProductCount;

    /**
     * Keeps only the button, the two location images and five text views. The cards, layouts, icon
     * and corner image passed in are not stored, so no field reaches them.
     */
    public ReviewItemBinding(Object _bindingComponent, View _root, int _localFieldCount, Button btnOpenReview, CardView cardFirst, CardView cardSecond, AppCompatImageView icon, LinearLayout linearFirstLine, AppCompatImageView location, AppCompatImageView locationText, RelativeLayout rtlCountry, LinearLayout rvnReview, RelativeLayout rvnSecondLine, RelativeLayout rvnSecondUpline, TextView txtInfo, TextView txtNameReview, TextView txtReportCount, TextView txtReviewDate, TextView txtProductCount, AppCompatImageView warningCorner) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnOpenReview = btnOpenReview;
        this.location = location;
        this.locationText = locationText;
        this.txtInfo = txtInfo;
        this.txtNameReview = txtNameReview;
        this.txtReportCount = txtReportCount;
        this.txtReviewDate = txtReviewDate;
        this.txtProductCount = txtProductCount;
    }
}
