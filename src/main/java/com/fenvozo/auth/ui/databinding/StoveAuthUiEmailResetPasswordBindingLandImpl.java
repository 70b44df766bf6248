/*
 * Binds another variant of the email reset-password layout and matches the other reset-password
 * implementation slot for slot. mapBindings fills twelve slots that the constructor casts in
 * parent order. invalidateAll sets bit 0x2, and a change in the included progress binding sets bit
 * 0x1. executeBindings copies and clears those bits under the lock, applies six fixed string keys
 * through ResourceBindingAdapter when 0x2 is set, and then executes progress. The contained
 * progress binding is invalidated, checked and given the lifecycle owner together with this one.
 */
package com.fenvozo.auth.ui.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fenvozo.auth.ui.BR;
import com.fenvozo.auth.ui.R;

public class StoveAuthUiEmailResetPasswordBindingLandImpl extends StoveAuthUiEmailResetPasswordBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Index 0 is the root, 1 to 6 are bound views, 7 is the included layout, and 8 to 11 are
        // views found by id.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(12);
        sIncludes.setIncludes(0, 
            new String[] {"stove_auth_ui_progress_for_title_exist"},
            new int[] {7},
            new int[] {R.layout.stove_auth_ui_progress_for_title_exist});
        // The slot numbers here are the same indices the constructor casts, so both places must
        // change together.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.background, 8);
        sViewsWithIds.put(R.id.title_bottom, 9);
        sViewsWithIds.put(R.id.back_button, 10);
        sViewsWithIds.put(R.id.close_button, 11);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout boundView0;

    public StoveAuthUiEmailResetPasswordBindingLandImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks root and returns the array the private constructor reads.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private StoveAuthUiEmailResetPasswordBindingLandImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Parent parameter order differs from slot order: backButton first comes from slot 10, and
        // confirmButton from slot 4.
        super(bindingComponent, root, 1
            , (android.widget.Button) bindings[10]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.CheckBox) bindings[6]
            , (android.widget.Button) bindings[11]
            , (android.widget.Button) bindings[4]
            , (android.widget.EditText) bindings[3]
            , (android.widget.EditText) bindings[2]
            , (com.fenvozo.auth.ui.databinding.StoveAuthUiProgressForTitleExistBinding) bindings[7]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[1]
            , (android.widget.ImageView) bindings[9]
            );
        // Each view in slots 0 to 6 has its tag cleared after mapping.
        this.checkBox.setTag(null);
        this.confirmButton.setTag(null);
        this.confirmPasswordEditText.setTag(null);
        this.boundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.boundView0.setTag(null);
        this.passwordEditText.setTag(null);
        // Registers progress as the child observed at local field 0.
        setContainedBinding(this.progress);
        this.resetPasswordDescription.setTag(null);
        this.title.setTag(null);
        setRootTag(root);
        // Sets 0x2 so the first pass applies all texts and hints.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning replaces a pending 0x1, which is covered because executeBindings
                // always executes progress.
                mDirtyFlags = 0x2L;
        }
        progress.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // The child's pending state counts too, so true is returned when only progress is dirty.
        if (progress.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns true for any id without storing the value.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        progress.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Only local field 0 exists; any other id reports no change.
                return onChangeProgress((com.fenvozo.auth.ui.databinding.StoveAuthUiProgressForTitleExistBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeProgress(com.fenvozo.auth.ui.databinding.StoveAuthUiProgressForTitleExistBinding Progress, int fieldId) {
        switch (fieldId) {
            // Any field id other than the all-fields id returns false and leaves the flags alone.
            case BR._all: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Zeroing inside the lock keeps bits set during the update for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Flags of 0x1 alone skip the strings; 0x2 applies all six.
        if ((dirtyFlags & 0x2L) != 0) {
                com.fenvozo.auth.ui.ResourceBindingAdapter.setStoveText(this.checkBox, "stove_auth_ui_reset_password_all_logout");
                com.fenvozo.auth.ui.ResourceBindingAdapter.setStoveText(this.confirmButton, "stove_auth_ui_confirm");
                com.fenvozo.auth.ui.ResourceBindingAdapter.setStoveHint(this.confirmPasswordEditText, "stove_auth_ui_password_confirm_hint");
                com.fenvozo.auth.ui.ResourceBindingAdapter.setStoveHint(this.passwordEditText, "stove_auth_ui_password_hint");
                com.fenvozo.auth.ui.ResourceBindingAdapter.setStoveText(this.resetPasswordDescription, "stove_auth_ui_reset_password_description");
                com.fenvozo.auth.ui.ResourceBindingAdapter.setStoveText(this.title, "stove_auth_ui_reset_password_title");
        }
        // Executed on every pass, whatever bits were set.
        executeBindingsOn(progress);
    }
    // bit 0x1: progress binding changed, bit 0x2: full rebind requested
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
