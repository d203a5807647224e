/*
 * RecyclerView view holder whose item view is the FrameLayout passed to the constructor;
 * subclasses expose that container through getContainer.
 */
package unnamed;

import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

public abstract class FrameViewHolder extends RecyclerView.ViewHolder {

    public abstract FrameLayout getContainer();

    protected FrameViewHolder(FrameLayout container) {
        super(container);
    }
}
