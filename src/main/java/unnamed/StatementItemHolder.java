/*
 * Base class for the statement download header's generated binding. Its constructor takes the
 * header's views and passes only the binding component, root and local field count up to
 * ViewDataBinding.
 */
package unnamed;

import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Binding base of the statement download header.
 */
public abstract class StatementItemHolder extends ViewDataBinding {


    public StatementItemHolder(Object bindingComponent, View root, int localFieldCount,
            LinearLayout webLayout, RecyclerView statementList, TextView headerTitle,
            WebView noteWebView) {
        super(bindingComponent, root, localFieldCount);
    }
}
