/*
 * Maps the inflated find-password views into a 13-slot array, hands them to the abstract parent,
 * and fills five texts from fixed resource names. A long of dirty flags, guarded by
 * synchronized(this), records what must be rebound: bit 0x2 stands for the texts and bit 0x1 for a
 * change in the included progress binding. executeBindings later takes and clears the flags,
 * applies the texts if needed, and always lets progress run its own bindings.
 */
package com.fenvozo.auth.ui.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fenvozo.auth.ui.BR;
import com.fenvozo.auth.ui.R;

public class StoveAuthUiEmailFindPasswordBindingImpl extends StoveAuthUiEmailFindPasswordBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slot 0, the root, contains a single include: the stove_auth_ui_progress layout, whose
        // binding is stored in slot 6.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(13);
        sIncludes.setIncludes(0, 
            new String[] {"stove_auth_ui_progress"},
            new int[] {6},
            new int[] {R.layout.stove_auth_ui_progress});
        // Views found by id take slots 7 to 12. Slots 1 to 5 hold the views with binding
        // expressions, which mapBindings finds by their binding tags.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.background, 7);
        sViewsWithIds.put(R.id.stove_logo, 8);
        sViewsWithIds.put(R.id.ic_email, 9);
        sViewsWithIds.put(R.id.email_bottom, 10);
        sViewsWithIds.put(R.id.back_button, 11);
        sViewsWithIds.put(R.id.close_button, 12);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public StoveAuthUiEmailFindPasswordBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private StoveAuthUiEmailFindPasswordBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the count of observed local fields, namely the progress binding. The Guideline
        // is passed as null because no slot holds one.
        super(bindingComponent, root, 1
            , (android.widget.Button) bindings[11]
            , (android.widget.ImageView) bindings[7]
            , (androidx.constraintlayout.widget.Guideline) null
            , (android.widget.Button) bindings[12]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.EditText) bindings[1]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (android.widget.ImageView) bindings[9]
            , (com.fenvozo.auth.ui.databinding.StoveAuthUiProgressBinding) bindings[6]
            , (android.widget.Button) bindings[2]
            , (android.widget.ImageView) bindings[8]
            );
        this.emailEditText.setTag(null);
        this.findPasswordBottomDescription.setTag(null);
        this.findPasswordDescription.setTag(null);
        this.findPasswordTitle.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setContainedBinding(this.progress);
        this.sendEmailButton.setTag(null);
        setRootTag(root);
        // Field initializers have already run at this point, so this call overwrites the all-ones
        // initial flags with 0x2 before the first rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only the text bit, replacing any pending progress bit, and marks the
                // included binding dirty as well.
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
        if (progress.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // The layout declares no variables, so nothing is stored and true is returned for every
        // id.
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
                return onChangeProgress((com.fenvozo.auth.ui.databinding.StoveAuthUiProgressBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeProgress(com.fenvozo.auth.ui.databinding.StoveAuthUiProgressBinding Progress, int fieldId) {

        // Only a change to all properties of progress sets bit 0x1; any other field id is ignored
        // and returns false.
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
            // The flags are copied and cleared under the lock, so changes that arrive during the
            // rebind are kept for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Example: right after invalidateAll the flags are 0x2, so all five texts are set. A pass
        // with only 0x1 skips the texts and just rebinds progress.
        if ((dirtyFlags & 0x2L) != 0) {
            com.fenvozo.auth.ui.ResourceBindingAdapter.setStoveHint(this.emailEditText, "stove_auth_ui_email_register_hint");
            com.fenvozo.auth.ui.ResourceBindingAdapter.setStoveText(this.findPasswordBottomDescription, "stove_auth_ui_email_find_password_bottom_description");
            com.fenvozo.auth.ui.ResourceBindingAdapter.setStoveText(this.findPasswordDescription, "stove_auth_ui_email_find_password_description");
            com.fenvozo.auth.ui.ResourceBindingAdapter.setStoveText(this.findPasswordTitle, "stove_auth_ui_email_find_password_title");
            com.fenvozo.auth.ui.ResourceBindingAdapter.setStoveText(this.sendEmailButton, "stove_auth_ui_email_email_button");
        }
        executeBindingsOn(progress);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): progress
        flag 1 (0x2L): null
    flag mapping end*/
}
