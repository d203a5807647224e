/*
 * Abstract data-binding base for a review list item. Of the many views passed to the constructor,
 * this class keeps only one button, two images and five text views.
 */
package unnamed;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

public abstract class ReviewItemBinding extends ViewDataBinding {

    public final Button submitButton;

    public final AppCompatImageView firstImage;

    public final AppCompatImageView secondImage;

    public final TextView titleText;

    public final TextView subtitleText;

    public final TextView dateText;

    public final TextView countText;

    public final TextView statusText;

    /**
     * Arguments are positional, and the fields are filled from differently named parameters:
     * firstImage from location, secondImage from locationText, titleText from txtInfo,
     * subtitleText from txtNameReview, dateText from txtReportCount, countText from txtReviewDate,
     * and statusText from txtProductCount. Reordering parameters changes which view each field
     * refers to.
     */
    public ReviewItemBinding(Object _bindingComponent, View _root, int _localFieldCount, Button btnOpenReview, CardView cardFirst, CardView cardSecond, AppCompatImageView icon, LinearLayout linearFirstLine, AppCompatImageView location, AppCompatImageView locationText, RelativeLayout rtlCountry, LinearLayout rvnReview, RelativeLayout rvnSecondLine, RelativeLayout rvnSecondUpline, TextView txtInfo, TextView txtNameReview, TextView txtReportCount, TextView txtReviewDate, TextView txtProductCount, AppCompatImageView warningCorner) {
        super(_bindingComponent, _root, _localFieldCount);
        this.submitButton = btnOpenReview;
        this.firstImage = location;
        this.secondImage = locationText;
        this.titleText = txtInfo;
        this.subtitleText = txtNameReview;
        this.dateText = txtReportCount;
        this.countText = txtReviewDate;
        this.statusText = txtProductCount;
    }
}
