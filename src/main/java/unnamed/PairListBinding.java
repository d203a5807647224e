/*
 * Data-binding holder for a layout made of two included ViewDataBindingBase3 bindings, a header
 * and a footer ItemBinding, and one RecyclerView. The constructor passes component, view and
 * layout to ViewDataBinding, then stores the nested bindings and the list.
 */
package unnamed;

import android.view.View;
import android.widget.ProgressBar;

import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class PairListBinding  extends ViewDataBinding {



        public final ViewDataBindingBase3 inclLayoutMonthEOY;

        public final ViewDataBindingBase3 inclLayoutMonthBOY;

        public final ItemBinding headerBinding;

        public final ItemBinding footerBinding;

        /**
         * The only plain view kept; the surrounding scroll view is not stored.
         */
        public final RecyclerView listView;
        /**
         * Parameters map by position: leftBinding becomes inclLayoutMonthEOY, rightBinding becomes
         * inclLayoutMonthBOY, topBinding becomes headerBinding and bottomBinding becomes
         * footerBinding. The progress bar, scroll view and line are not stored.
         */
        public PairListBinding(Object component, View view, int layout,
                               ViewDataBindingBase3 leftBinding,
                               ViewDataBindingBase3 rightBinding,
                               ItemBinding topBinding,
                               ItemBinding bottomBinding,
                               ProgressBar progressBar,
                               RecyclerView list,
                               NestedScrollView scrollView,
                               View line

        ) {

            super(component, view, layout);
            // Each nested binding goes to setContainedBinding after its field is assigned. The list is a plain view
            // and is only stored.
            this.inclLayoutMonthEOY = leftBinding;
            setContainedBinding(this.inclLayoutMonthEOY);
            this.inclLayoutMonthBOY = rightBinding;
            setContainedBinding(this.inclLayoutMonthBOY);
            this.headerBinding = topBinding;
            setContainedBinding(this.headerBinding);
            this.footerBinding = bottomBinding;
            setContainedBinding(this.footerBinding);
            this.listView = list;
        }

}
