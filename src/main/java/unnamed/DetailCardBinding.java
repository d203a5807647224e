/*
 * Data-binding base for a card layout. The constructor accepts every view in the layout, but only
 * the CardView is kept as a field.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

import com.norraren.main.utils.common.TitilliumTextView;

public abstract class DetailCardBinding extends ViewDataBinding {

    public final CardView card;

    /**
     * The view arguments arrive in a fixed positional order, and every one except cardView is
     * dropped after the call. To expose another view, add a final field and assign its matching
     * argument here.
     */
    public DetailCardBinding(Object bindingComponent, View root, int localFieldCount, LinearLayout linearLayout, RelativeLayout relativeLayout, CardView cardView, LinearLayout linearLayout2, ImageView imageView, TextView textView, TitilliumTextView titilliumTextView, TextView textView2, TitilliumTextView titilliumTextView2, TextView textView3, TitilliumTextView titilliumTextView3, TextView textView4, TitilliumTextView titilliumTextView4, TitilliumTextView titilliumTextView5, TitilliumTextView titilliumTextView6, TitilliumTextView titilliumTextView7) {
        // The binding component, root view and count of observed local fields go to
        // ViewDataBinding, which owns the binding state.
        super(bindingComponent, root, localFieldCount);
        this.card = cardView;
    }
}
