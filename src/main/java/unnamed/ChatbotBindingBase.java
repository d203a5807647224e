/*
 * Abstract binding base for the chatbot button. It receives all of its views, including close,
 * collapse, expand and avatar, but exposes only the root ConstraintLayout to its users.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import com.norraren.main.utils.common.VerticalTextView;

/**
 * Binding base of the chatbot button.
 */
public abstract class ChatbotBindingBase extends ViewDataBinding {

    /**
     * Only this view is reachable from the binding; the others are passed to the constructor but
     * not stored.
     */
    public final ConstraintLayout rootLayout;

    public ChatbotBindingBase(Object bindingComponent, View root, int localFieldCount,
            ImageView closeButton, ConstraintLayout rootLayout, RelativeLayout collapseLayout,
            VerticalTextView collapseText, RelativeLayout expandLayout, ImageView avatar,
            RelativeLayout avatarLayout) {
        super(bindingComponent, root, localFieldCount);
        this.rootLayout = rootLayout;
    }
}
