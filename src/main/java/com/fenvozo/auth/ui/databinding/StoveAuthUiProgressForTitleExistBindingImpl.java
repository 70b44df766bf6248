/*
 * Binds the title-exist progress layout, which has no binding expressions. The root goes to slot 0
 * and the ContentLoadingProgressBar with id progressBar goes to slot 1. Only a dirty flag is kept:
 * invalidateAll sets it to 0x1 and requests a rebind, executeBindings clears it without touching
 * any view, and hasPendingBindings reports whether it is nonzero.
 */
package com.fenvozo.auth.ui.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.fenvozo.auth.ui.R;

public class StoveAuthUiProgressForTitleExistBindingImpl extends StoveAuthUiProgressForTitleExistBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // This layout uses the id progressBar, not the progress_bar id used by the plain progress
        // layout.
        sViewsWithIds.put(R.id.progressBar, 1);
    }

    private final ConstraintLayout mboundView0;

    private long mDirtyFlags = -1L;

    public StoveAuthUiProgressForTitleExistBindingImpl(DataBindingComponent bindingComponent,
                                                           View root) {
        // Two slots, for the root and the progress bar; there are no includes.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private StoveAuthUiProgressForTitleExistBindingImpl(DataBindingComponent bindingComponent, View root,
            final Object[] bindings) {
        super(bindingComponent, root, 0, (ContentLoadingProgressBar) bindings[1]);

        this.mboundView0 = (ConstraintLayout) bindings[0];
        // Clears the tag the root carried for mapping; setRootTag then links the root view to this
        // binding.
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
