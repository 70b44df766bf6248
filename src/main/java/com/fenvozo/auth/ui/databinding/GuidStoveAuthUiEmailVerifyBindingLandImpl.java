/*
 * Concrete binding with the same slot layout, dirty bits and text keys as
 * GuidStoveAuthUiEmailVerifyBindingImpl. Both classes extend the same abstract type, so callers
 * handle them alike. Construction maps the tree into 13 slots, clears the lookup tags, registers
 * the progress include as a child and sets bit 0x2. executeBindings then snapshots and clears the
 * bits under the lock, writes the five localized keys only when 0x2 was set, and always flushes
 * the include.
 */
package com.fenvozo.auth.ui.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

public class GuidStoveAuthUiEmailVerifyBindingLandImpl extends GuidStoveAuthUiEmailVerifyBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        // Thirteen slots in all. Only the root, slot 0, contains an include, and that include's
        // binding is stored at index 6.
        sIncludes = new ViewDataBinding.IncludedLayouts(13);
        sIncludes.setIncludes(0, 
            new String[] {"stove_auth_ui_progress_for_title_exist"},
            new int[] {6},
            new int[] {com.fenvozo.auth.ui.R.layout.stove_auth_ui_progress_for_title_exist});
        // Id lookups cover the six views with no binding tag and place them at indices 7 through
        // 12.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.fenvozo.auth.ui.R.id.background, 7);
        sViewsWithIds.put(com.fenvozo.auth.ui.R.id.title_bottom, 8);
        sViewsWithIds.put(com.fenvozo.auth.ui.R.id.back_button, 9);
        sViewsWithIds.put(com.fenvozo.auth.ui.R.id.close_button, 10);
        sViewsWithIds.put(com.fenvozo.auth.ui.R.id.edit_text_background, 11);
        sViewsWithIds.put(com.fenvozo.auth.ui.R.id.ic_email, 12);
    }
    // views
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public GuidStoveAuthUiEmailVerifyBindingLandImpl(DataBindingComponent bindingComponent, View root) {
        // The array built here feeds the private constructor. Reordering the static maps changes
        // which index each view occupies.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private GuidStoveAuthUiEmailVerifyBindingLandImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Index 1 is the title, 2 the edit text, 3 the send button, 4 and 5 the two descriptive
        // texts, and 6 the include. The values 7 to 12 come from the id map.
        super(bindingComponent, root, 1
            , (android.widget.Button) bindings[9]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.Button) bindings[10]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.EditText) bindings[2]
            , (android.widget.ImageView) bindings[12]
            , (com.fenvozo.auth.ui.databinding.StoveAuthUiProgressForTitleExistBinding) bindings[6]
            , (android.widget.Button) bindings[3]
            , (android.widget.TextView) bindings[1]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            );
        // Removes the binding marker left in the layout so it does not stay on the live view.
        this.emailEditText.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Links the include to this binding, so the include's rebind requests are routed here.
        setContainedBinding(this.progress);
        this.sendEmailButton.setTag(null);
        this.title.setTag(null);
        this.verifyAnother.setTag(null);
        this.verifyDescription.setTag(null);
        setRootTag(root);
        // Must follow every field assignment, because the rebind it schedules reads those fields.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites rather than ORs, so a pending 0x1 is dropped and only the text bit
                // remains.
                mDirtyFlags = 0x2L;
        }
        // The include is invalidated as well, so the next pass rebinds both.
        progress.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any bit means pending work, whether 0x2 for texts or 0x1 for a progress change.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // The include's state is read outside this object's monitor.
        if (progress.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        progress.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returning true tells the base class this change matters to this binding. Unknown local
        // ids give false.
        switch (localFieldId) {
            case 0 :
                return onChangeProgress((com.fenvozo.auth.ui.databinding.StoveAuthUiProgressForTitleExistBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeProgress(com.fenvozo.auth.ui.databinding.StoveAuthUiProgressForTitleExistBinding ProgressInclude, int fieldId) {
        // Only field id 0 of the include sets bit 0x1. Example: starting from 0x2, the flags
        // become 0x3.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // The snapshot and the reset happen atomically. A bit that another thread sets afterwards
        // is kept for a later pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Example: with flags 0x3 this block runs, because 0x3 & 0x2 is nonzero. With only 0x1 it
        // is skipped.
        if ((dirtyFlags & 0x2L) != 0) {
            com.fenvozo.auth.ui.LocalizedTextBinder.setHint(this.emailEditText, "stove_auth_ui_email_register_hint");
            com.fenvozo.auth.ui.LocalizedTextBinder.setText(this.sendEmailButton, "stove_auth_ui_email_verify_send");
            com.fenvozo.auth.ui.LocalizedTextBinder.setText(this.title, "stove_auth_ui_email_verify");
            com.fenvozo.auth.ui.LocalizedTextBinder.setText(this.verifyAnother, "stove_auth_ui_email_verify_another");
            com.fenvozo.auth.ui.LocalizedTextBinder.setText(this.verifyDescription, "stove_auth_ui_email_verify_description");
        }
        // Unconditional, so the nested binding is flushed even when this binding had nothing of
        // its own to apply.
        executeBindingsOn(progress);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): progress
        flag 1 (0x2L): null
    flag mapping end*/
}
