/*
 * Binds the PDF viewer layout: a static table maps the toolbar and PDF view ids to slots 2 and 3
 * of a four-entry array, and the view tree is scanned once into that array. The two id-mapped
 * views go to the base class, and the two container views are kept as fields here. With no
 * variables or observable fields, a rebind only clears the dirty flag.
 */
package unnamed;

import androidx.databinding.DataBindingComponent;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;

import com.norraren.main.R;
import com.github.barteksc.pdfviewer.PDFView;

public class PdfViewerBinding extends BasePdfViewerBinding {

    public static final ViewDataBinding.IncludedLayouts includes;
    public static final SparseIntArray viewsWithIds;

    static {
        includes = null;
        viewsWithIds = new SparseIntArray();
        // Slots 0 and 1 hold the coordinator and relative layouts, which are found by their
        // binding tags, not by this table.
        viewsWithIds.put(R.id.toolbar, 2);
        viewsWithIds.put(R.id.pdfView, 3);
    }

    public long dirtyFlags;
    // views
    public final CoordinatorLayout coordinatorLayout;
    public final RelativeLayout relativeLayout;

    public PdfViewerBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, includes, viewsWithIds));
    }

    public PdfViewerBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (PDFView) bindings[3]
                , (View) bindings[2]);
        this.dirtyFlags = -1L;
        this.coordinatorLayout = (CoordinatorLayout) bindings[0];
        // Clears the binding tag that mapBindings used to find this view.
        this.coordinatorLayout.setTag(null);
        this.relativeLayout = (RelativeLayout) bindings[1];
        this.relativeLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        synchronized (PdfViewerBinding.this) {
            dirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (PdfViewerBinding.this) {
            return dirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (PdfViewerBinding.this) {
            // 0x1 is the only flag bit used, and requestRebind then schedules executeBindings,
            // which resets it to 0.
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
