package com.fenvozo.auth.ui.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.fenvozo.auth.ui.BR;
import com.fenvozo.auth.ui.R;

public class StoveAuthUiEmailFindPasswordBindingLandImpl extends StoveAuthUiEmailFindPasswordBinding {

    /**
     * Slot layout for mapBindings: 0 is the root, 1-5 are tagged views that get bound text, 6 is
     * the included progress layout and 7-13 are views found by id only.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(14);
        sIncludes.setIncludes(0
            , new String[] {"stove_auth_ui_progress"}
            , new int[] {6}
            , new int[] {R.layout.stove_auth_ui_progress});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.background, 7);
        sViewsWithIds.put(R.id.center_guideline, 8);
        sViewsWithIds.put(R.id.ic_email, 9);
        sViewsWithIds.put(R.id.email_bottom, 10);
        sViewsWithIds.put(R.id.stove_logo, 11);
        sViewsWithIds.put(R.id.back_button, 12);
        sViewsWithIds.put(R.id.close_button, 13);
    }
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public StoveAuthUiEmailFindPasswordBindingLandImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // The count 14 must match the IncludedLayouts size and cover every index read below. An
        // index of 14 or more would fall outside the array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private StoveAuthUiEmailFindPasswordBindingLandImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of watched local fields. The only one is the progress binding, which
        // arrives as localFieldId 0.
        super(bindingComponent, root, 1
            , (android.widget.Button) bindings[12]
            , (android.widget.ImageView) bindings[7]
            , (androidx.constraintlayout.widget.Guideline) bindings[8]
            , (android.widget.Button) bindings[13]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.EditText) bindings[1]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (android.widget.ImageView) bindings[9]
            , (com.fenvozo.auth.ui.databinding.StoveAuthUiProgressBinding) bindings[6]
            , (android.widget.Button) bindings[2]
            , (android.widget.ImageView) bindings[11]
            );
        this.emailEditText.setTag(null);
        this.findPasswordBottomDescription.setTag(null);
        this.findPasswordDescription.setTag(null);
        this.findPasswordTitle.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Registers progress as a child, so that its changes reach onFieldChange.
        setContainedBinding(this.progress);
        this.sendEmailButton.setTag(null);
        setRootTag(root);
        // Sets bit 0x2 so that the first executeBindings applies the string keys.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs. A pending 0x1 from progress is dropped, because
                // the child is invalidated directly on the next line.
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
        // Pending work in the included progress layout also counts, so a caller waiting for a
        // settled view waits for the child too.
        if (progress.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        // This layout declares no variables, yet any id is reported as set.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public void setLifecycleOwner(androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        progress.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeProgress((com.fenvozo.auth.ui.databinding.StoveAuthUiProgressBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeProgress(com.fenvozo.auth.ui.databinding.StoveAuthUiProgressBinding Progress, int fieldId) {
        // Only a whole-object change of progress raises bit 0x1. Other field ids return false and
        // cause no rebind.
        if (fieldId == BR._all) {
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
        synchronized(this) {
            // Read and clear under the lock, so that flags raised while binding runs are kept for
            // the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Only invalidateAll sets bit 0x2. A progress change (0x1) alone does not reapply these
        // keys.
        if ((dirtyFlags & 0x2L) != 0) {
                    com.fenvozo.auth.ui.ResourceBindingAdapter.setStoveHint(this.emailEditText, "stove_auth_ui_email_register_hint");
                    com.fenvozo.auth.ui.ResourceBindingAdapter.setStoveText(this.findPasswordBottomDescription, "stove_auth_ui_email_find_password_bottom_description");
                    com.fenvozo.auth.ui.ResourceBindingAdapter.setStoveText(this.findPasswordDescription, "stove_auth_ui_email_find_password_description");
                    com.fenvozo.auth.ui.ResourceBindingAdapter.setStoveText(this.findPasswordTitle, "stove_auth_ui_email_find_password_title");
                    com.fenvozo.auth.ui.ResourceBindingAdapter.setStoveText(this.sendEmailButton, "stove_auth_ui_email_email_button");
        }
        // Runs the child's pending bindings on every pass, whatever bits were set.
        executeBindingsOn(progress);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): progress
        flag 1 (0x2L): null
    flag mapping end*/
}
