package unnamed;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Only rv is kept, as recyclerView. linearT, progressMyOrder, scrollView1 and view are accepted but not stored.
 */
public abstract class RecyclerBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView recyclerView;

  public RecyclerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout linearT, ProgressBar progressMyOrder, RecyclerView rv,
      NestedScrollView scrollView1, View view) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = rv;
  }
}
