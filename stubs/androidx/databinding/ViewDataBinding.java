// Stand-in for the data-binding runtime (androidx.databinding, not served by any registry): only the members this app calls.
package androidx.databinding;

import android.view.View;

/** Base of the binding classes: holds the root view of the bound layout. */
public abstract class ViewDataBinding {
    private final View mRoot;

    protected ViewDataBinding(Object bindingComponent, View root, int localFieldCount) {
        mRoot = root;
    }

    public View getRoot() {
        return mRoot;
    }
}
