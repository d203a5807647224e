/*
 * Data-binding holder for a search-and-compare screen: a search input and icon, search-result and
 * selected-item lists, a count text, cards and an included title binding.
 */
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

public abstract class MainContentBinding extends ViewDataBinding {
  @NonNull
  public final ImageView searchIcon;

  @NonNull
  public final LinearLayout headerLayout;

  @NonNull
  public final TextView selectedCountText;

  @NonNull
  public final CardView card;

  @NonNull
  public final AppCompatEditText searchInput;

  @NonNull
  public final RelativeLayout compareLayout;

  @NonNull
  public final RecyclerView rvSearchFunds;

  @NonNull
  public final RecyclerView rvSelectedFunds;

  @NonNull
  public final CardView selectedLayout;

  @NonNull
  public final NestedScrollView searchResultsLayout;

  @NonNull
  public final LinearLayout expandLayout;

  @NonNull
  public final ItemBinding titleBar;

  /**
   * Arguments bind by position and their names differ from the fields, so only the body shows the
   * mapping; the TextViewIcon closeFaded1 is accepted but not stored.
   */
  public MainContentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextViewIcon closeFaded1, ImageView imgback, LinearLayout container, TextView txtNorList,
      CardView card, AppCompatEditText search, RelativeLayout rl1, RecyclerView listView,
      RecyclerView listView1, CardView searchCard, NestedScrollView scrollRoot,
      LinearLayout linearHeader, ItemBinding includeFooter) {
    super(_bindingComponent, _root, _localFieldCount);
    // imgback becomes searchIcon, container becomes headerLayout and txtNorList becomes
    // selectedCountText.
    this.searchIcon = imgback;
    this.headerLayout = container;
    this.selectedCountText = txtNorList;
    this.card = card;
    this.searchInput = search;
    this.compareLayout = rl1;
    // listView fills rvSearchFunds and listView1 fills rvSelectedFunds; swapping these two
    // same-typed arguments would compile but swap the lists.
    this.rvSearchFunds = listView;
    this.rvSelectedFunds = listView1;
    // searchCard is the CardView stored as selectedLayout, scrollRoot the NestedScrollView stored
    // as searchResultsLayout, and linearHeader becomes expandLayout.
    this.selectedLayout = searchCard;
    this.searchResultsLayout = scrollRoot;
    this.expandLayout = linearHeader;
    // includeFooter becomes titleBar and is assigned before it is registered below.
    this.titleBar = includeFooter;
    // Registers the included title as a child binding of this one, so its pending bindings are
    // carried out together with the parent's.
    setContainedBinding(this.titleBar);
  }
}
