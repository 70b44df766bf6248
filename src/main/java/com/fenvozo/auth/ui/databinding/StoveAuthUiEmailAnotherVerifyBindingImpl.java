/*
 * Concrete binding that fills the alternate email verification layout with fixed, resource-keyed
 * strings and keeps its included progress binding in step. The constructor maps thirteen views
 * into slots, clears their lookup tags, registers the progress child and calls invalidateAll,
 * which sets bit 0x2 and queues a pass. executeBindings snapshots and clears mDirtyFlags under the
 * lock, writes the hint and four texts only when 0x2 is set, and then rebinds the child. Because
 * nothing else sets 0x2, the texts are written only after construction or an explicit
 * invalidateAll.
 */
package com.fenvozo.auth.ui.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.fenvozo.auth.ui.BR;
import com.fenvozo.auth.ui.R;

public class StoveAuthUiEmailAnotherVerifyBindingImpl extends StoveAuthUiEmailAnotherVerifyBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(13);
        // The progress include sits directly under the root (slot 0), and its binding takes slot
        // 6.
        sIncludes.setIncludes(0, new String[] {"stove_auth_ui_progress_for_title_exist"}, new int[] {6}, new int[] {R.layout.stove_auth_ui_progress_for_title_exist});
        // Views with ids but no expression take slots 7 to 12. Slots 1 to 5 hold the views that
        // have expressions.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.background, 7);
        sViewsWithIds.put(R.id.title_bottom, 8);
        sViewsWithIds.put(R.id.back_button, 9);
        sViewsWithIds.put(R.id.close_button, 10);
        sViewsWithIds.put(R.id.edit_text_background, 11);
        sViewsWithIds.put(R.id.ic_email, 12);
    }
    // views
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public StoveAuthUiEmailAnotherVerifyBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private StoveAuthUiEmailAnotherVerifyBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count of 1 covers the progress child, which arrives as localFieldId 0.
        // Each index must match the static slot map.
        super(bindingComponent, root, 1
            , (android.widget.Button) bindings[9]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.Button) bindings[10]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.EditText) bindings[4]
            , (android.widget.ImageView) bindings[12]
            , (com.fenvozo.auth.ui.databinding.StoveAuthUiProgressForTitleExistBinding) bindings[6]
            , (android.widget.Button) bindings[5]
            , (android.widget.TextView) bindings[1]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            );
        // Clears the tags that mapBindings used to locate each view that has an expression.
        this.emailEditText.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setContainedBinding(this.progress);
        this.sendEmailButton.setTag(null);
        this.title.setTag(null);
        this.verifyDescription.setTag(null);
        this.verifySubDescription.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces all bits with 0x2, the only bit executeBindings tests, so the fixed
                // texts are reapplied on the next pass.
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
        // The child can be dirty while this binding is not, so both are checked.
        if (progress.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        // Returns true for every variableId and stores nothing; no branch checks the id.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The child uses the same lifecycle owner as this binding.
        progress.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeProgress((com.fenvozo.auth.ui.databinding.StoveAuthUiProgressForTitleExistBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeProgress(StoveAuthUiProgressForTitleExistBinding Progress, int fieldId) {
        switch (fieldId) {
            // A child change sets 0x1, which executeBindings never tests, but the child is rebound
            // there anyway.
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
        // The snapshot and clear happen under the lock, so bits set during a pass survive for the
        // next one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x2L) != 0) {

                // The keys are resource names passed as strings rather than R ids, and they are
                // the same on every pass.
                com.fenvozo.auth.ui.ResourceBindingAdapter.setStoveHint(this.emailEditText, "stove_auth_ui_email_register_hint");
                com.fenvozo.auth.ui.ResourceBindingAdapter.setStoveText(this.sendEmailButton, "stove_auth_ui_email_verify_send");
                com.fenvozo.auth.ui.ResourceBindingAdapter.setStoveText(this.title, "stove_auth_ui_email_verify_another_title");
                com.fenvozo.auth.ui.ResourceBindingAdapter.setStoveText(this.verifyDescription, "stove_auth_ui_email_verify_another_description");
                com.fenvozo.auth.ui.ResourceBindingAdapter.setStoveText(this.verifySubDescription, "stove_auth_ui_email_verify_another_caution_description");
        }
        // Runs on every pass, whatever the flags.
        executeBindingsOn(progress);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
