/*
 * Abstract data-binding holder that keeps a container layout, an image, a scroll view and a web
 * view from its constructor arguments.
 */
package unnamed;

import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;

public abstract class WebViewBinding extends ViewDataBinding {
	@NonNull
	public final LinearLayout container;
	@NonNull
	public final ImageView image;
	@NonNull
	public final NestedScrollView scrollView;
	@NonNull
	public final WebView webView;

	public WebViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
			LinearLayout container, Button retryButton, Button cancelButton,
			CardView retryView, TextView caption, TextView title,
			ImageView sadFace, ProgressBar loading, NestedScrollView scrollView,
			View container2, TextView olderMessage, WebView
						  webView) {
		super(_bindingComponent, _root, _localFieldCount);
		this.container = container;
		// The image field is filled from the sadFace argument. The buttons, retry card, text
		// views, progress bar and second container are accepted but not stored.
		this.image = sadFace;
		this.scrollView = scrollView;
		this.webView = webView;
	}
}
