/*
 * Abstract binding base for the receipt viewer, built from a PDFView and a toolbar.
 */
package unnamed;

import android.view.View;
import androidx.databinding.ViewDataBinding;
import com.github.barteksc.pdfviewer.PDFView;

/**
 * Binding base of the receipt viewer.
 */
public abstract class BasePdfViewerBinding extends ViewDataBinding {


    public BasePdfViewerBinding(Object bindingComponent, View root, int localFieldCount,
            PDFView pdfView, View toolbar) {
        super(bindingComponent, root, localFieldCount);
    }
}
