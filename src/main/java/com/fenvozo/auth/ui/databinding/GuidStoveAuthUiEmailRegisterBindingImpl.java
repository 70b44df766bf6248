/*
 * Binds the email-register layout. It holds an included progress layout, plus three edit texts, a
 * confirm button and a title whose hints and texts come from fixed resource keys through
 * ResourceBindingAdapter. The constructor sorts the inflated views into an 11-slot array, hands
 * them to the base class and calls invalidateAll, which marks the texts dirty and schedules a
 * rebind. executeBindings takes and clears the dirty flags under the lock. It writes the texts
 * only when bit 0x2 is set, and then always runs the included progress binding, which is observed
 * as local field 0.
 */
package com.fenvozo.auth.ui.databinding;

import android.view.View;

import com.fenvozo.auth.ui.BR;

/**
 * Binds guid_stove_auth_ui_email_register. Hints and texts come from fixed resource keys and are set on
 * a full invalidation.
 */
public class GuidStoveAuthUiEmailRegisterBindingImpl extends GuidStoveAuthUiEmailRegisterBinding {

    /**
     * Slot 0 is the root, slots 1-5 the views with bound texts, slot 6 the include and slots 7-10
     * the views that only have ids.
     */
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(11);
        // The progress layout is included directly in the root view (index 0), and its binding is
        // stored in slot 6.
        sIncludes.setIncludes(0, 
            new String[] {"stove_auth_ui_progress"},
            new int[] {6},
            new int[] {com.fenvozo.auth.ui.R.layout.stove_auth_ui_progress});
        // Views with ids but no expressions still get slots, so the base class can hold the
        // background, logo, back and close views.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.fenvozo.auth.ui.R.id.background, 7);
        sViewsWithIds.put(com.fenvozo.auth.ui.R.id.stove_logo, 8);
        sViewsWithIds.put(com.fenvozo.auth.ui.R.id.back_button, 9);
        sViewsWithIds.put(com.fenvozo.auth.ui.R.id.close_button, 10);
    }
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    // 0x1: the included progress layout changed, 0x2: texts and hints need binding
    private long mDirtyFlags = -1L;

    public GuidStoveAuthUiEmailRegisterBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // mapBindings walks the inflated tree and fills the 11-slot array from binding tags and
        // from the ids above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private GuidStoveAuthUiEmailRegisterBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the count of observed local fields: only the included progress binding, as id
        // 0.
        super(bindingComponent, root, 1
            , (android.widget.Button) bindings[9]
            , (android.widget.ImageView) bindings[7]
            , null
            , (android.widget.Button) bindings[10]
            , (android.widget.EditText) bindings[1]
            , (android.widget.EditText) bindings[3]
            , (android.widget.EditText) bindings[2]
            , (com.fenvozo.auth.ui.databinding.StoveAuthUiProgressBinding) bindings[6]
            , (android.widget.Button) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.ImageView) bindings[8]
            );
        // Clears the binding tags that mapBindings used to find these views.
        this.emailEditText.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.passwordConfirmEditText.setTag(null);
        this.passwordEditText.setTag(null);
        // Links the included binding to this one, so its changes arrive in onFieldChange.
        setContainedBinding(this.progress);
        this.registerConfirm.setTag(null);
        this.registerTitle.setTag(null);
        setRootTag(root);
        // Replaces the initial -1 with 0x2, so the first executeBindings writes every hint and
        // text.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, which drops a pending 0x1; the included binding still
                // runs on every pass.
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
        // A pass is still due while the included progress binding has its own work pending.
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
    public void setLifecycleOwner(androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwards the owner, so the included binding observes the same lifecycle.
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
        // Only a whole-binding change of the include marks bit 0x1; any other field id is ignored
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
        // Taking and clearing the flags under the lock keeps any bits set during the pass for the
        // next one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // After invalidateAll the flags are 0x2, so the five resource strings are applied. After
        // only a progress change the flags are 0x1, so the texts are skipped.
        if ((dirtyFlags & 0x2L) != 0) {

            com.fenvozo.auth.ui.ResourceBindingAdapter.setStoveHint(this.emailEditText, "guid_stove_auth_ui_email_register_hint");
            com.fenvozo.auth.ui.ResourceBindingAdapter.setStoveHint(this.passwordConfirmEditText, "stove_auth_ui_password_confirm_hint");
            com.fenvozo.auth.ui.ResourceBindingAdapter.setStoveHint(this.passwordEditText, "stove_auth_ui_password_hint");
            com.fenvozo.auth.ui.ResourceBindingAdapter.setStoveText(this.registerConfirm, "stove_auth_ui_confirm");
            com.fenvozo.auth.ui.ResourceBindingAdapter.setStoveText(this.registerTitle, "guid_stove_auth_ui_email_register_title");
        }
        // Runs on every pass, whatever the flags are.
        executeBindingsOn(progress);
    }
}
