/*
 * Binds the external link screen, a LinearLayout root holding a toolbar and a WebView, by mapping
 * the views once in the constructor. No variables exist, so once the views are mapped, the only
 * state is the dirty flag that invalidateAll sets and executeBindings clears.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.rensara.android.kgbt.R;

/**
 * Binding of activity_external_link: a toolbar over the web page; it has no variables.
 */
public class ExternalLinkActivityBinding extends ViewDataBinding  {

    public final Toolbar toolbar;
    public final WebView webView;

    private static final IncludedLayouts includes = null;
    /**
     * Maps the two view ids to slots 1 and 2 of the bindings array; slot 0 is always the root, and
     * the constructor's casts depend on these numbers.
     */
    private static final SparseIntArray viewsWithIds;
    static {
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.external_link_toolbar, 1);
        viewsWithIds.put(R.id.external_link_web_view, 2);
    }

    private long dirtyFlags = -1L;
    private final LinearLayout rootLayout;

    public ExternalLinkActivityBinding(DataBindingComponent bindingComponent, View root) {
        // Three slots are needed: the root plus the two ids listed above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, includes, viewsWithIds));
    }

    private ExternalLinkActivityBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.toolbar = (Toolbar) bindings[1];
        this.webView = (WebView) bindings[2];
        // The root stays private; callers only get the toolbar and the web view.
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);

        setRootTag(root);
        // Queues an initial binding pass, so hasPendingBindings returns true until executeBindings
        // runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected void executeBindings() {
        // With no expressions in the layout, the pass only resets the flag under the lock that
        // invalidateAll also takes.
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

}
