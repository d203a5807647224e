/*
 * Data-binding base whose constructor receives the card's views but passes only the object, root
 * view and int on to ViewDataBinding, storing none of the views in fields.
 */
package unnamed;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.norraren.main.utils.common.TextViewIcon;

public abstract class FmiCardBinding2 extends ViewDataBinding {
    public FmiCardBinding2(Object obj, View view, int i, TextViewIcon textViewIcon, Button button, CardView cardView, RelativeLayout relativeLayout, ImageView imageView, LinearLayout linearLayout, RecyclerView recyclerView, TextView textView, TextView textView2) {
        super(obj, view, i);
    }
}
