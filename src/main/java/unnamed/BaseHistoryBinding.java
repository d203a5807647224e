/*
 * Abstract binding base for the contribution history screen. It exposes the progress bar, the
 * content card, the history layout, the error and title texts, and three WebViews. The concrete
 * binding passes all of these to the constructor.
 */
package unnamed;

import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Binding base of the contribution history screen.
 */
public abstract class BaseHistoryBinding extends ViewDataBinding {

    public final ProgressBar progressBar;
    /**
     * This is the CardView that wraps the screen's content.
     */
    public final CardView contentLayout;
    public final LinearLayout historyLayout;
    public final TextView errorText;
    public final TextView titleText;
    public final WebView accumulatedWebView;
    public final WebView messageWebView;
    public final WebView listTitleWebView;

    /**
     * The list, scroll view and toolbar are accepted here, but only the views assigned below are
     * kept as fields.
     */
    public BaseHistoryBinding(Object bindingComponent, View root, int localFieldCount,
            ProgressBar progressBar, CardView contentLayout, LinearLayout historyLayout,
            RecyclerView historyList, NestedScrollView scrollView, View toolbar, TextView errorText,
            TextView titleText, WebView accumulatedWebView, WebView messageWebView,
            WebView listTitleWebView) {
        super(bindingComponent, root, localFieldCount);
        this.progressBar = progressBar;
        this.contentLayout = contentLayout;
        this.historyLayout = historyLayout;
        this.errorText = errorText;
        this.titleText = titleText;
        this.accumulatedWebView = accumulatedWebView;
        this.messageWebView = messageWebView;
        this.listTitleWebView = listTitleWebView;
    }
}
