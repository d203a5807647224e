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
 * tv1 to tv4 are included option layouts, each registered as a child binding. linearAmount,
 * nestedScrollView and divider are accepted but not stored.
 */
public abstract class PaymentFormBinding extends ViewDataBinding {
  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final PaymentOptionBinding tv1;

  @NonNull
  public final PaymentOptionBinding tv2;

  @NonNull
  public final PaymentOptionBinding tv3;

  @NonNull
  public final PaymentOptionBinding tv4;

  @NonNull
  public final CurrencyEditText edAmount;

  @NonNull
  public final CardView card;

  @NonNull
  public final LinearLayout LlChoose;

  @NonNull
  public final LinearLayout top;

  @NonNull
  public final SlideToActView slideText;

  @NonNull
  public final TextView txtNote;

  @NonNull
  public final WebView webview;

  @NonNull
  public final WebView webviewBank;

  @NonNull
  public final WebView webviewCard;

  @NonNull
  public final WebView webviewmaster;

  public PaymentFormBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ProgressBar progressBar, PaymentOptionBinding tv1, PaymentOptionBinding tv2,
      PaymentOptionBinding tv3, PaymentOptionBinding tv4, CurrencyEditText edAmount,
      CardView card, LinearLayout linearAmount, LinearLayout LlChoose, LinearLayout top,
      NestedScrollView nestedScrollView, SlideToActView slideText, View divider,
      TextView txtNote, WebView webview, WebView webviewBank, WebView webviewCard,
      WebView webviewmaster) {
    super(_bindingComponent, _root, _localFieldCount);
    this.progressBar = progressBar;
    this.tv1 = tv1;
    setContainedBinding(this.tv1);
    this.tv2 = tv2;
    setContainedBinding(this.tv2);
    this.tv3 = tv3;
    setContainedBinding(this.tv3);
    this.tv4 = tv4;
    setContainedBinding(this.tv4);
    this.edAmount = edAmount;
    this.card = card;
    this.LlChoose = LlChoose;
    this.top = top;
    this.slideText = slideText;
    this.txtNote = txtNote;
    this.webview = webview;
    this.webviewBank = webviewBank;
    this.webviewCard = webviewCard;
    this.webviewmaster = webviewmaster;
  }
}
