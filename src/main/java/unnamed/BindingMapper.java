/*
 * Base for mappers that build a view binding for a layout id, either from one root view or from an
 * array of views.
 */
package unnamed;

import androidx.databinding.DataBindingComponent;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import java.util.Collections;
import java.util.List;

public abstract class BindingMapper {
    public abstract ViewDataBinding createBinding(DataBindingComponent bindingComponent, View view, int layoutId);

    public abstract ViewDataBinding createBindingArray(DataBindingComponent bindingComponent, View[] views, int layoutId);

    /**
     * The default has no child mappers. A subclass overrides this to hand back nested mappers.
     */
    public List<BindingMapper> getChildMappers() {
        return Collections.emptyList();
    }
}
