/*
 * Stand-in for androidx.databinding.ViewDataBinding (the data-binding runtime, not served): a
 * layout's binding whose variables, once set, are applied to its views by executeBindings.
 */
package androidx.databinding;

import android.view.View;

import androidx.lifecycle.LifecycleOwner;
import androidx.viewbinding.ViewBinding;

public abstract class ViewDataBinding implements ViewBinding {
    public static class IncludedLayouts {
    }

    private final View root;
    protected LifecycleOwner lifecycleOwner;

    protected ViewDataBinding(Object bindingComponent, View root, int localFieldCount) {
        this.root = root;
    }

    @Override
    public View getRoot() {
        return root;
    }

    public void setLifecycleOwner(LifecycleOwner owner) {
        lifecycleOwner = owner;
    }

    public LifecycleOwner getLifecycleOwner() {
        return lifecycleOwner;
    }

    /** Applies the variables to the views now. */
    protected void requestRebind() {
        executeBindings();
    }

    protected abstract void executeBindings();
}
