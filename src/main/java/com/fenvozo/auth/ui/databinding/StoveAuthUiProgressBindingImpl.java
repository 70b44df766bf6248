/*
 * Binds the progress layout, which has no expressions to apply. It maps the root into slot 0 and
 * progress_bar into slot 1, then passes the bar to its parent. invalidateAll and executeBindings
 * only set and clear a dirty flag under synchronized(this), so hasPendingBindings is true from
 * construction until the first rebind.
 */
package com.fenvozo.auth.ui.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.fenvozo.auth.ui.R;

public class StoveAuthUiProgressBindingImpl extends StoveAuthUiProgressBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.progress_bar, 1);
    }

    private final ConstraintLayout mboundView0;

    /**
     * Starts with all bits set; the constructor's invalidateAll then reduces it to 0x1.
     */
    private long mDirtyFlags = -1L;

    public StoveAuthUiProgressBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private StoveAuthUiProgressBindingImpl(DataBindingComponent bindingComponent, View root,
            final Object[] bindings) {
        // Zero observed local fields, since the layout has no variables or includes.
        super(bindingComponent, root, 0, (ProgressBar) bindings[1]);

        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);

        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variables exist, so any id is reported as accepted and nothing is kept.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
