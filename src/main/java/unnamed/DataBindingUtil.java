/*
 * Creates data-binding objects for layouts by delegating to one static mapper, which picks the
 * binding class from the layout id. inflate and setContentView first inflate the layout. They then
 * bind the returned root, or, when views were appended to a parent, collect only the newly added
 * children and bind those. Every overload without a component argument passes the static default
 * component.
 */
package unnamed;

import androidx.databinding.DataBindingComponent;
import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.ViewDataBinding;

/**
 * Creates bindings through the mapper sMapper, with sDefaultComponent as the default component.
 * sDefaultComponent is always null here.
 */
public class DataBindingUtil {

    public static BindingMapper sMapper;
    public static DataBindingComponent sDefaultComponent;

    public static <T extends ViewDataBinding> T bind(DataBindingComponent bindingComponent, View root, int layoutId) {
        return (T) sMapper.createBinding(bindingComponent, root, layoutId);
    }

    public static <T extends ViewDataBinding> T bind(DataBindingComponent bindingComponent, View[] roots, int layoutId) {
        return (T) sMapper.createBindingArray(bindingComponent, roots, layoutId);
    }

    /**
     * firstChildIndex is the child count taken before inflation, so the difference is the number
     * of views added. For example, 3 children before and 4 after binds the single new view on its
     * own. 3 before and 6 after binds children 3, 4 and 5 as an array, and no new children passes
     * an empty array to the mapper.
     */
    public static <T extends ViewDataBinding> T bindToAddedViews(DataBindingComponent bindingComponent, ViewGroup group, int firstChildIndex, int layoutId) {
        int childCount = group.getChildCount();
        int numberOfChildren = childCount - firstChildIndex;
        if (numberOfChildren == 1) {
            View childAt = group.getChildAt(childCount - 1);
            return bind(bindingComponent, childAt, layoutId);
        } else {
            View[] children = new View[numberOfChildren];

            for (int i = 0; i < numberOfChildren; ++i) {
                children[i] = group.getChildAt(i + firstChildIndex);
            }

            return bind(bindingComponent, children, layoutId);
        }
    }

    public static <T extends ViewDataBinding> T inflate(LayoutInflater inflater, int layoutId, ViewGroup parent, boolean attachToParent) {
        return inflate(inflater, layoutId, parent, attachToParent, sDefaultComponent);
    }

    public static <T extends ViewDataBinding> T inflate(LayoutInflater inflater, int layoutId, ViewGroup parent, boolean attachToParent, DataBindingComponent bindingComponent) {
        // Children are counted before inflating only when attaching, because inflate then returns
        // the parent rather than the layout root.
        boolean useChildren = parent != null && attachToParent;
        int childrenAdded = useChildren?parent.getChildCount():0;
        View root = inflater.inflate(layoutId, parent, attachToParent);
        if(useChildren) {
            return bindToAddedViews(bindingComponent, parent, childrenAdded, layoutId);
        } else {
            return bind(bindingComponent, root, layoutId);
        }
    }

    public static <T extends ViewDataBinding> T setContentView(Activity activity, int layoutId) {
        return setContentView(activity, layoutId, sDefaultComponent);
    }
    public static <T extends ViewDataBinding> T setContentView(Activity activity, int layoutId, DataBindingComponent bindingComponent) {
        activity.setContentView(layoutId);
        View decorView = activity.getWindow().getDecorView();
        // Starts at index 0 because setContentView replaced whatever the content frame held.
        ViewGroup contentView = decorView.findViewById(android.R.id.content);
        return bindToAddedViews(bindingComponent, contentView, 0, layoutId);
    }

    static {
        sMapper = new LayoutDataBinderMapper();
        sDefaultComponent = null;
    }

}
