/*
 * Data-binding holder for a payment form: an amount input, four included amount-option bindings, a
 * slide-to-act control, a status note, four WebViews and a progress bar. The constructor keeps the
 * given views, renaming several of them on the way.
 */
package unnamed;

import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;

import com.ncorti.slidetoact.SlideToActView;

import me.abhinay.input.CurrencyEditText;

/**
 * tabOne to tabFour are included option layouts, each registered as a child binding. linearAmount,
 * top, nestedScrollView and divider are accepted but not stored.
 */
public abstract class PaymentFormBinding extends ViewDataBinding {
  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final VolContAmountOptionsBinding tabOne;

  @NonNull
  public final VolContAmountOptionsBinding tabTwo;

  @NonNull
  public final VolContAmountOptionsBinding tabThree;

  @NonNull
  public final VolContAmountOptionsBinding tabFour;

  @NonNull
  public final CurrencyEditText amountInput;

  @NonNull
  public final CardView card;

  @NonNull
  public final LinearLayout bottomLayout;

  @NonNull
  public final SlideToActView slider;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final WebView webViewOne;

  @NonNull
  public final WebView webViewTwo;

  @NonNull
  public final WebView webViewThree;

  @NonNull
  public final WebView webViewFour;

  /**
   * Arguments are positional; four VolContAmountOptionsBinding and four WebView arguments share
   * types, so a wrong order compiles but binds the wrong one.
   */
  public PaymentFormBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ProgressBar progressBar, VolContAmountOptionsBinding tabOne, VolContAmountOptionsBinding tabTwo,
      VolContAmountOptionsBinding tabThree, VolContAmountOptionsBinding tabFour, CurrencyEditText edAmount,
      CardView card, LinearLayout linearAmount, LinearLayout LlChoose, LinearLayout top,
      NestedScrollView nestedScrollView, SlideToActView slideText, View divider,
      TextView txtNote, WebView webview, WebView webviewBank, WebView webviewCard,
      WebView webviewmaster) {
    super(_bindingComponent, _root, _localFieldCount);
    this.progressBar = progressBar;
    this.tabOne = tabOne;
    // Each tab is registered right after its field is set, so setContainedBinding gets the stored
    // child.
    setContainedBinding(this.tabOne);
    this.tabTwo = tabTwo;
    setContainedBinding(this.tabTwo);
    this.tabThree = tabThree;
    setContainedBinding(this.tabThree);
    this.tabFour = tabFour;
    setContainedBinding(this.tabFour);
    // edAmount becomes amountInput, LlChoose becomes bottomLayout, slideText becomes slider and
    // txtNote becomes statusText.
    this.amountInput = edAmount;
    this.card = card;
    this.bottomLayout = LlChoose;
    this.slider = slideText;
    this.statusText = txtNote;
    // webview, webviewBank, webviewCard and webviewmaster fill webViewOne to webViewFour in that
    // order.
    this.webViewOne = webview;
    this.webViewTwo = webviewBank;
    this.webViewThree = webviewCard;
    this.webViewFour = webviewmaster;
  }
}
