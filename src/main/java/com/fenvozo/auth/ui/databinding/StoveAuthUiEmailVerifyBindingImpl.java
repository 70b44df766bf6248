/*
 * Connects the views of the email verification layout to the fields of
 * StoveAuthUiEmailVerifyBinding and fills in their texts from string keys. The constructor maps
 * the inflated view tree into an array and hands the views to the superclass. It then clears their
 * binding tags and calls invalidateAll, which marks string loading dirty and schedules a rebind.
 * executeBindings later takes and clears the dirty bits under the lock, applies five string keys
 * when bit 1 is set, and always runs the included progress binding. That child binding shares the
 * rebind cycle: its changes set bit 0, and invalidation and the lifecycle owner are passed down to
 * it.
 */
package com.fenvozo.auth.ui.databinding;

import android.view.View;

import com.fenvozo.auth.ui.BR;

public class StoveAuthUiEmailVerifyBindingImpl extends StoveAuthUiEmailVerifyBinding {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The size 13 matches the array built by mapBindings: slot 0 is the root, 1 to 5 are
        // tagged views, 6 is the included progress layout and 7 to 12 are views found by id.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(13);
        sIncludes.setIncludes(0, 
            new java.lang.String[] {"stove_auth_ui_progress_for_title_exist"},
            new int[] {6},
            new int[] {com.fenvozo.auth.ui.R.layout.stove_auth_ui_progress_for_title_exist});
        // Each id gets a fixed slot, e.g. back_button goes to slot 9, which the private
        // constructor casts to Button; slot numbers here and the casts below must change together.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.fenvozo.auth.ui.R.id.background, 7);
        sViewsWithIds.put(com.fenvozo.auth.ui.R.id.title_bottom, 8);
        sViewsWithIds.put(com.fenvozo.auth.ui.R.id.back_button, 9);
        sViewsWithIds.put(com.fenvozo.auth.ui.R.id.close_button, 10);
        sViewsWithIds.put(com.fenvozo.auth.ui.R.id.edit_text_background, 11);
        sViewsWithIds.put(com.fenvozo.auth.ui.R.id.ic_email, 12);
    }
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public StoveAuthUiEmailVerifyBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    /**
     * A cast that no longer matches its slot, after a layout or index change, fails with
     * ClassCastException or puts a view in the wrong field.
     */
    private StoveAuthUiEmailVerifyBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the local field count, which reserves local field id 0 for the progress binding
        // handled in onFieldChange.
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
        // Clears the tags that mapBindings used to find the bound views.
        this.emailEditText.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Links the included binding to this one so that its rebind requests go through this
        // binding.
        setContainedBinding(this.progress);
        this.sendEmailButton.setTag(null);
        this.title.setTag(null);
        this.verifyAnother.setTag(null);
        this.verifyDescription.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Sets only bit 1 and replaces any pending bits, then invalidates the progress child and
     * schedules one rebind for both.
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
        // The binding counts as pending while the child still has work, even when this binding's
        // own flags are 0.
        if (progress.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * executeBindings reads no variable, so nothing is stored and every id reports true.
     */
    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public void setLifecycleOwner(androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        progress.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * Only local field 0, the progress binding, is handled; any other id returns false and sets no
     * bit.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeProgress((com.fenvozo.auth.ui.databinding.StoveAuthUiProgressForTitleExistBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeProgress(com.fenvozo.auth.ui.databinding.StoveAuthUiProgressForTitleExistBinding Progress, int fieldId) {
        // Only a change to the whole child (BR._all) sets bit 0; a single-field change returns
        // false.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    /**
     * Example: after construction the flags are 0x2, so the texts are set and the flags drop to 0;
     * a later progress change leaves 0x1, which skips the text block but still runs the child.
     */
    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Reading and clearing in one locked step lets bits set by another thread during binding
        // wait for the next pass rather than being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x2L) != 0) {
                com.fenvozo.auth.ui.ResourceBindingAdapter.setStoveHint(this.emailEditText, "stove_auth_ui_email_register_hint");
                com.fenvozo.auth.ui.ResourceBindingAdapter.setStoveText(this.sendEmailButton, "stove_auth_ui_email_verify_send");
                com.fenvozo.auth.ui.ResourceBindingAdapter.setStoveText(this.title, "stove_auth_ui_email_verify");
                com.fenvozo.auth.ui.ResourceBindingAdapter.setStoveText(this.verifyAnother, "stove_auth_ui_email_verify_another");
                com.fenvozo.auth.ui.ResourceBindingAdapter.setStoveText(this.verifyDescription, "stove_auth_ui_email_verify_description");
        }
        // Runs on every pass, whatever bits were set.
        executeBindingsOn(progress);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        bit 0 (0x1L)dirty flag for  progress
        bit 1 (0x2L)dirty flag for string loading
    flag mapping end*/
}
