package unnamed;

import android.view.View;
import android.widget.ProgressBar;

import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class PairListBinding  extends ViewDataBinding {



        public final SideSectionBinding leftBinding;

        public final SideSectionBinding rightBinding;

        public final ItemBinding topBinding;

        public final ItemBinding bottomBinding;

        public final RecyclerView listView;
        /**
         * Keeps the four nested bindings and the list. The progress bar, scroll view and line are
         * not stored.
         */
        public PairListBinding(Object component, View view, int layout,
                               SideSectionBinding leftBinding,
                               SideSectionBinding rightBinding,
                               ItemBinding topBinding,
                               ItemBinding bottomBinding,
                               ProgressBar progressBar,
                               RecyclerView list,
                               NestedScrollView scrollView,
                               View line

        ) {

            super(component, view, layout);
            // Each nested binding goes to z after its field is assigned. The list is a plain view
            // and is only stored.
            this.leftBinding = leftBinding;
            this.z(this.leftBinding);
            this.rightBinding = rightBinding;
            this.z(this.rightBinding);
            this.topBinding = topBinding;
            this.z(this.topBinding);
            this.bottomBinding = bottomBinding;
            this.z(this.bottomBinding);
            this.listView = list;
        }

}
