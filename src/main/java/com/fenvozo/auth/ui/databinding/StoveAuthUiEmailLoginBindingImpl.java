/*
 * Binds the email login layout. At construction it maps the view tree into a 17-slot array, hands
 * the slots to the parent's fields and links in the included progress binding. Rebinding is
 * tracked by a two-bit dirty mask guarded by this object's lock. invalidateAll sets the text bit,
 * a whole-object change reported by progress sets the other bit, and executeBindings consumes
 * both. It applies the fixed texts and hints only when the text bit was set, then always rebinds
 * the included progress layout.
 */
package com.fenvozo.auth.ui.databinding;

import android.view.View;

import com.fenvozo.auth.ui.BR;

public class StoveAuthUiEmailLoginBindingImpl extends StoveAuthUiEmailLoginBinding {

    /**
     * Slot 0, the root, contains one include, stove_auth_ui_progress, and its binding lands in
     * slot 8 of the mapped array.
     */
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Views found by id go to slots 9 to 16; slots 1 to 7 hold the views that have no entry here.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(17);
        sIncludes.setIncludes(0, 
            new String[] {"stove_auth_ui_progress"},
            new int[] {8},
            new int[] {com.fenvozo.auth.ui.R.layout.stove_auth_ui_progress});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.fenvozo.auth.ui.R.id.background, 9);
        sViewsWithIds.put(com.fenvozo.auth.ui.R.id.stove_logo, 10);
        sViewsWithIds.put(com.fenvozo.auth.ui.R.id.captcha_layout, 11);
        sViewsWithIds.put(com.fenvozo.auth.ui.R.id.captcha_title, 12);
        sViewsWithIds.put(com.fenvozo.auth.ui.R.id.image, 13);
        sViewsWithIds.put(com.fenvozo.auth.ui.R.id.captcha_refresh_text, 14);
        sViewsWithIds.put(com.fenvozo.auth.ui.R.id.back_button, 15);
        sViewsWithIds.put(com.fenvozo.auth.ui.R.id.close_button, 16);
    }
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    // 0x1: the included progress layout changed, 0x2: texts and hints need binding
    private long mDirtyFlags = -1L;

    /**
     * Maps the view tree once through mapBindings. The private constructor then casts each slot to
     * the type its field expects, so a layout whose views don't match those types fails here with
     * a ClassCastException.
     */
    public StoveAuthUiEmailLoginBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    private StoveAuthUiEmailLoginBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The count of 1 is the single observed local field, the progress binding, which reaches
        // onFieldChange as field id 0.
        super(bindingComponent, root, 1
            , (android.widget.Button) bindings[15]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.EditText) bindings[3]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[11]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[12]
            , (android.widget.Button) bindings[16]
            , (android.widget.TextView) bindings[7]
            , (android.widget.EditText) bindings[2]
            , (android.widget.TextView) bindings[5]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.Button) bindings[4]
            , (android.widget.EditText) bindings[1]
            , (com.fenvozo.auth.ui.databinding.StoveAuthUiProgressBinding) bindings[8]
            , (android.widget.TextView) bindings[6]
            , (android.widget.ImageView) bindings[10]
            );
        // Tags are reset on the views at slots 0 to 7 once mapping has located them; views found
        // through sViewsWithIds keep their tags.
        this.captchaConfirmEditText.setTag(null);
        this.dot.setTag(null);
        this.emailEditText.setTag(null);
        this.findPassword.setTag(null);
        this.loginButton.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.passwordEditText.setTag(null);
        // Makes this binding the container of progress, so the rebinds that progress requests go
        // through this one.
        setContainedBinding(this.progress);
        this.register.setTag(null);
        setRootTag(root);
        // Sets the starting dirty state and schedules the first binding pass; until that pass
        // runs, hasPendingBindings returns true.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This is an assignment, not an OR, so a pending 0x1 is dropped; executeBindings
                // rebinds progress on every pass anyway, so that change is still applied.
                mDirtyFlags = 0x2L;
        }
        // Progress is invalidated as well, so its own views are rebound on the next pass.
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
        // Checked outside the lock, because the included binding keeps its own pending state.
        if (progress.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        // The layout declares no variables: nothing is stored, and every id returns true.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public void setLifecycleOwner(androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwarded so the included progress binding observes with the same lifecycle owner as
        // this one.
        progress.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            // Only local field 0, the progress binding, is handled; any other id returns false.
            case 0 :
                return onChangeProgress((com.fenvozo.auth.ui.databinding.StoveAuthUiProgressBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeProgress(com.fenvozo.auth.ui.databinding.StoveAuthUiProgressBinding Progress, int fieldId) {
        // Only a whole-object change (BR._all) sets 0x1; a change to a single property of progress
        // returns false and leaves the mask alone.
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
        // Reading and clearing under the lock means a change that arrives while binding runs sets
        // fresh bits for the next pass instead of being wiped.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // For example, after invalidateAll the mask is 0x2, so all seven hints and texts are
        // passed by their string names to ResourceBindingAdapter. With only 0x1 set, this block is
        // skipped and only progress rebinds.
        if ((dirtyFlags & 0x2L) != 0) {

            com.fenvozo.auth.ui.ResourceBindingAdapter.setStoveHint(this.captchaConfirmEditText, "stove_auth_ui_captcha_hint");
            com.fenvozo.auth.ui.ResourceBindingAdapter.setStoveText(this.dot, "stove_auth_ui_email_dot");
            com.fenvozo.auth.ui.ResourceBindingAdapter.setStoveHint(this.emailEditText, "stove_auth_ui_email_login_hint");
            com.fenvozo.auth.ui.ResourceBindingAdapter.setStoveText(this.findPassword, "stove_auth_ui_email_find_password");
            com.fenvozo.auth.ui.ResourceBindingAdapter.setStoveText(this.loginButton, "stove_auth_ui_email_login_button");
            com.fenvozo.auth.ui.ResourceBindingAdapter.setStoveHint(this.passwordEditText, "stove_auth_ui_email_login_password_hint");
            com.fenvozo.auth.ui.ResourceBindingAdapter.setStoveText(this.register, "stove_auth_ui_email_register");
        }
        // Runs on every pass, whichever bits were set.
        executeBindingsOn(progress);
    }
}
