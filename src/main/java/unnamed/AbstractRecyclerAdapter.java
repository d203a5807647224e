/*
 * RecyclerView adapter base for FrameViewHolder items that also keeps saved state; subclasses bind
 * holders and report whether any items exist.
 */
package unnamed;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.adapter.StatefulAdapter;

public abstract class AbstractRecyclerAdapter extends  RecyclerView.Adapter<FrameViewHolder> implements StatefulAdapter{
    public abstract void bindViewHolder(FrameViewHolder holder);
    public abstract boolean hasItems();
    public abstract class ToggleCallback {
        public abstract void onToggle(boolean checked);
    }
}
