package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.norraren.main.utils.common.TextViewIcon;

/**
 * The constructor takes closeFaded1, searchCard and linearHeader but keeps none of them; only the
 * views with fields can be reached.
 */
public abstract class MainContentBinding extends ViewDataBinding {
  @NonNull
  public final ImageView imgback;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final TextView txtNorList;

  @NonNull
  public final CardView card;

  @NonNull
  public final AppCompatEditText search;

  @NonNull
  public final RelativeLayout rl1;

  @NonNull
  public final RecyclerView listView;

  @NonNull
  public final RecyclerView listView1;

  @NonNull
  public final NestedScrollView scrollRoot;

  @NonNull
  public final ItemBinding includeFooter;

  public MainContentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextViewIcon closeFaded1, ImageView imgback, LinearLayout container, TextView txtNorList,
      CardView card, AppCompatEditText search, RelativeLayout rl1, RecyclerView listView,
      RecyclerView listView1, CardView searchCard, NestedScrollView scrollRoot,
      LinearLayout linearHeader, ItemBinding includeFooter) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imgback = imgback;
    this.container = container;
    this.txtNorList = txtNorList;
    this.card = card;
    this.search = search;
    this.rl1 = rl1;
    this.listView = listView;
    this.listView1 = listView1;
    this.scrollRoot = scrollRoot;
    this.includeFooter = includeFooter;
    // Registers includeFooter as a child binding of this one, so the footer's pending bindings are
    // carried out together with the parent's.
    setContainedBinding(this.includeFooter);
  }
}
