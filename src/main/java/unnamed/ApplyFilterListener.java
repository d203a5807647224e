/*
 * Click listener that holds the fund selector activity, its three filter text views and its two
 * range sliders. On each click it passes them, with the clicked view, to the static
 * InvFundSelector.onResetFiltersClick.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import com.google.android.material.slider.RangeSlider;
import com.norraren.main.view.activity.iinvest.InvFundSelector;

/**
 * Click listener of the fund selector's reset button: hands the filter views to
 * InvFundSelector.onResetFiltersClick.
 */
public class ApplyFilterListener implements View.OnClickListener {
    /**
     * The views are captured at construction, so if the activity replaces any of them, the
     * listener must be rebuilt or it will reset the old instances.
     */
    private final InvFundSelector activity;
    private final TextView fmi, fundCat, geoSec;
    private final RangeSlider volatility, rating;

    public ApplyFilterListener(InvFundSelector activity, TextView fmi, TextView fundCat, TextView geoSec,
            RangeSlider volatility, RangeSlider rating) {
        this.activity = activity;
        this.fmi = fmi;
        this.fundCat = fundCat;
        this.geoSec = geoSec;
        this.volatility = volatility;
        this.rating = rating;
    }

    @Override
    public void onClick(View v) {
        InvFundSelector.onResetFiltersClick(activity, fmi, fundCat, geoSec, volatility, rating, v);
    }
}
