package androidx.databinding;

import android.view.View;

/**
 * Per-app mapper the runtime's DataBindingUtil loads (other builds generate it). Every layout goes to
 * the app's own mapper.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        return unnamed.DataBindingUtil.sMapper.createBinding(bindingComponent, view, layoutId);
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        return unnamed.DataBindingUtil.sMapper.createBindingArray(bindingComponent, views, layoutId);
    }

    @Override
    public int getLayoutId(String tag) {
        // A root tag reads "layout/NAME_0".
        if (tag == null || !tag.startsWith("layout/") || !tag.endsWith("_0")) {
            return 0;
        }
        try {
            return com.norraren.main.R.layout.class.getField(tag.substring(7, tag.length() - 2)).getInt(null);
        } catch (ReflectiveOperationException e) {
            return 0;
        }
    }

    @Override
    public String convertBrIdToString(int id) {
        return null;
    }
}
