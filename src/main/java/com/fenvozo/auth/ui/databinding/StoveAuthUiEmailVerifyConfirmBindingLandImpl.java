/*
 * Binds the same email verification confirm layout to StoveAuthUiEmailVerifyConfirmBinding with
 * code and slot indices identical to StoveAuthUiEmailVerifyConfirmBindingImpl. mapBindings fills
 * 14 slots, the private constructor casts them into the superclass fields, and invalidateAll marks
 * bit 1 before requesting a rebind. On executeBindings the flags are swapped to 0 under the lock.
 * If bit 1 was set, six views get texts from string keys. The included progress binding then
 * executes. Progress reports through onFieldChange as local field 0 and sets bit 0 on whole-object
 * changes.
 */
package com.fenvozo.auth.ui.databinding;

import android.view.View;

import com.fenvozo.auth.ui.BR;

public class StoveAuthUiEmailVerifyConfirmBindingLandImpl extends StoveAuthUiEmailVerifyConfirmBinding {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slot 7 of the 14 holds the included progress layout, built as a child binding by
        // mapBindings.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(14);
        sIncludes.setIncludes(0, 
            new java.lang.String[] {"stove_auth_ui_progress_for_title_exist"},
            new int[] {7},
            new int[] {com.fenvozo.auth.ui.R.layout.stove_auth_ui_progress_for_title_exist});
        // Views found by id only: slots 8 to 13, e.g. background at 8 and close_button at 11;
        // their slots must match the casts below.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.fenvozo.auth.ui.R.id.background, 8);
        sViewsWithIds.put(com.fenvozo.auth.ui.R.id.title_bottom, 9);
        sViewsWithIds.put(com.fenvozo.auth.ui.R.id.back_button, 10);
        sViewsWithIds.put(com.fenvozo.auth.ui.R.id.close_button, 11);
        sViewsWithIds.put(com.fenvozo.auth.ui.R.id.verify_email, 12);
        sViewsWithIds.put(com.fenvozo.auth.ui.R.id.line, 13);
    }
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public StoveAuthUiEmailVerifyConfirmBindingLandImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private StoveAuthUiEmailVerifyConfirmBindingLandImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 reserves local field 0 for progress; the remaining arguments follow the superclass
        // parameter order.
        super(bindingComponent, root, 1
            , (android.widget.Button) bindings[10]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.Button) bindings[11]
            , (android.widget.ImageView) bindings[13]
            , (com.fenvozo.auth.ui.databinding.StoveAuthUiProgressForTitleExistBinding) bindings[7]
            , (android.widget.TextView) bindings[6]
            , (android.widget.Button) bindings[5]
            , (android.widget.TextView) bindings[1]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // The child's rebind requests now go through this containing binding.
        setContainedBinding(this.progress);
        // Clears the tags mapBindings used to locate the six bound views; the id-only views keep
        // theirs.
        this.sendEmail.setTag(null);
        this.sendEmailButton.setTag(null);
        this.title.setTag(null);
        this.verifyDescription.setTag(null);
        this.verifySubDescription.setTag(null);
        this.verifySubExpiredDescription.setTag(null);
        setRootTag(root);
        // Called last so the first rebind finds every field assigned.
        invalidateAll();
    }

    /**
     * Sets the flags to exactly 0x2, dropping other pending bits, then invalidates the child and
     * requests a single rebind.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        // Pending child work counts even when this binding's own flags are 0.
        if (progress.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Reports true for any id and keeps nothing, because no variable is read when binding.
     */
    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public void setLifecycleOwner(androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // Forwards the owner so the child follows the same lifecycle.
        super.setLifecycleOwner(lifecycleOwner);
        progress.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The only observed field is local field 0, the progress binding.
        switch (localFieldId) {
            case 0 :
                return onChangeProgress((com.fenvozo.auth.ui.databinding.StoveAuthUiProgressForTitleExistBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeProgress(com.fenvozo.auth.ui.databinding.StoveAuthUiProgressForTitleExistBinding Progress, int fieldId) {
        // A single-field change in the child returns false; only BR._all marks bit 0.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 0 only keeps hasPendingBindings true until this pass clears it; the texts depend on bit
     * 1 alone.
     */
    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // The locked swap keeps a bit set mid-pass for the next call instead of losing it.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Example: flags 0x3 & 0x2 = 0x2, so the texts are applied; flags 0x1 & 0x2 = 0, so they
        // are skipped.
        if ((dirtyFlags & 0x2L) != 0) {
                com.fenvozo.auth.ui.ResourceBindingAdapter.setStoveText(this.sendEmail, "stove_auth_ui_email_verify_confirm_resend_message");
                com.fenvozo.auth.ui.ResourceBindingAdapter.setStoveText(this.sendEmailButton, "stove_auth_ui_email_verify_confirm_button");
                com.fenvozo.auth.ui.ResourceBindingAdapter.setStoveText(this.title, "stove_auth_ui_email_verify_confirm_title");
                com.fenvozo.auth.ui.ResourceBindingAdapter.setStoveText(this.verifyDescription, "stove_auth_ui_email_verify_confirm_sent_message");
                com.fenvozo.auth.ui.ResourceBindingAdapter.setStoveText(this.verifySubDescription, "stove_auth_ui_email_verify_confirm_description");
                com.fenvozo.auth.ui.ResourceBindingAdapter.setStoveText(this.verifySubExpiredDescription, "stove_auth_ui_email_verify_confirm_expired_description");
        }
        // The child is executed on every pass, whatever bits were set.
        executeBindingsOn(progress);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        bit 0 (0x1L)dirty flag for  progress
        bit 1 (0x2L)dirty flag for string loading
    flag mapping end*/
}
