// Stand-in for the data-binding runtime (not served): a binding holds its root view and variables.
package androidx.databinding;

import android.view.View;

import androidx.lifecycle.LifecycleOwner;

public abstract class ViewDataBinding {
    private final View mRoot;
    protected LifecycleOwner mLifecycleOwner;

    protected ViewDataBinding(View root) {
        mRoot = root;
    }

    public View getRoot() {
        return mRoot;
    }

    /** Returns false when the layout has no variable with this id. */
    public abstract boolean setVariable(int variableId, Object value);

    public void setLifecycleOwner(LifecycleOwner owner) {
        mLifecycleOwner = owner;
    }

    public void unbind() {
        mLifecycleOwner = null;
    }
}
