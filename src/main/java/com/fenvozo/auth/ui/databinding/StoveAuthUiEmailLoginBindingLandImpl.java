/*
 * Binds the landscape-qualified variant of the email login layout to the same fields as the
 * default binding, with a different slot layout. The view tree is mapped once into 17 slots at
 * construction, the slots become the parent's fields, and the included progress binding is linked
 * in. A two-bit dirty mask under this object's lock records what must be rebound: invalidateAll
 * sets the text bit and a whole-object change from progress sets the other. executeBindings clears
 * the mask, applies texts and hints only for the text bit, and then rebinds progress
 * unconditionally.
 */
package com.fenvozo.auth.ui.databinding;

import android.view.View;

import com.fenvozo.auth.ui.BR;

public class StoveAuthUiEmailLoginBindingLandImpl extends StoveAuthUiEmailLoginBinding {

    /**
     * The single include, stove_auth_ui_progress, sits under the root in slot 0, and its binding
     * occupies slot 9.
     */
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Views found by id occupy slots 10 to 16. captcha_title has no entry here; it is mapped into
     * slot 3 with the other bound views, because this layout gives it a text.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(17);
        sIncludes.setIncludes(0, 
            new String[] {"stove_auth_ui_progress"},
            new int[] {9},
            new int[] {com.fenvozo.auth.ui.R.layout.stove_auth_ui_progress});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.fenvozo.auth.ui.R.id.background, 10);
        sViewsWithIds.put(com.fenvozo.auth.ui.R.id.stove_logo, 11);
        sViewsWithIds.put(com.fenvozo.auth.ui.R.id.captcha_layout, 12);
        sViewsWithIds.put(com.fenvozo.auth.ui.R.id.image, 13);
        sViewsWithIds.put(com.fenvozo.auth.ui.R.id.captcha_refresh_text, 14);
        sViewsWithIds.put(com.fenvozo.auth.ui.R.id.back_button, 15);
        sViewsWithIds.put(com.fenvozo.auth.ui.R.id.close_button, 16);
    }
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    // 0x1: the included progress layout changed, 0x2: texts and hints need binding
    private long mDirtyFlags = -1L;

    /**
     * mapBindings walks the view tree once. The private constructor then casts every slot to its
     * field's type, so a mismatched layout fails with a ClassCastException during construction.
     */
    public StoveAuthUiEmailLoginBindingLandImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    private StoveAuthUiEmailLoginBindingLandImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The count of 1 is the single observed local field, the progress binding, which arrives
        // in onFieldChange as id 0.
        super(bindingComponent, root, 1
            , (android.widget.Button) bindings[15]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.EditText) bindings[4]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[12]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[3]
            , (android.widget.Button) bindings[16]
            , (android.widget.TextView) bindings[6]
            , (android.widget.EditText) bindings[1]
            , (android.widget.TextView) bindings[8]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.Button) bindings[5]
            , (android.widget.EditText) bindings[2]
            , (com.fenvozo.auth.ui.databinding.StoveAuthUiProgressBinding) bindings[9]
            , (android.widget.TextView) bindings[7]
            , (android.widget.ImageView) bindings[11]
            );
        this.captchaConfirmEditText.setTag(null);
        // Unlike the default binding, captchaTitle is one of the bound views here, so its tag is
        // reset too and it receives a text in executeBindings.
        this.captchaTitle.setTag(null);
        this.dot.setTag(null);
        this.emailEditText.setTag(null);
        this.findPassword.setTag(null);
        this.loginButton.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.passwordEditText.setTag(null);
        // Makes this binding the container of progress, so the rebinds that progress requests run
        // through this binding.
        setContainedBinding(this.progress);
        this.register.setTag(null);
        setRootTag(root);
        // Leaves the mask at 0x2 and schedules the first pass; hasPendingBindings returns true
        // until that pass runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This overwrites rather than ORs, so a pending 0x1 is lost; that does no harm,
                // because every pass rebinds progress regardless of the mask.
                mDirtyFlags = 0x2L;
        }
        // Invalidating progress too makes its views rebind on the next pass.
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
        // Queried without this lock, since progress guards its own state.
        if (progress.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        // No variables are declared for this layout: the value is ignored, and true is returned
        // for every id.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public void setLifecycleOwner(androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwarded so progress observes with the same lifecycle owner as this binding.
        progress.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            // Only local field 0, the progress binding, is observed; every other id returns false.
            case 0 :
                return onChangeProgress((com.fenvozo.auth.ui.databinding.StoveAuthUiProgressBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeProgress(com.fenvozo.auth.ui.databinding.StoveAuthUiProgressBinding Progress, int fieldId) {
        // A single-property change on progress returns false without marking anything; only
        // BR._all sets 0x1.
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
        // The mask is copied and zeroed under the lock, so bits set by a change during this pass
        // survive for the next one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // For example, a mask of 0x2 applies all eight hints and texts through
        // ResourceBindingAdapter, including the captcha title. A mask of exactly 0x1 skips them
        // and only rebinds progress.
        if ((dirtyFlags & 0x2L) != 0) {

            com.fenvozo.auth.ui.ResourceBindingAdapter.setStoveHint(this.captchaConfirmEditText, "stove_auth_ui_captcha_hint");
            com.fenvozo.auth.ui.ResourceBindingAdapter.setStoveText(this.captchaTitle, "stove_auth_ui_captcha_security_description");
            com.fenvozo.auth.ui.ResourceBindingAdapter.setStoveText(this.dot, "stove_auth_ui_email_dot");
            com.fenvozo.auth.ui.ResourceBindingAdapter.setStoveHint(this.emailEditText, "stove_auth_ui_email_login_hint");
            com.fenvozo.auth.ui.ResourceBindingAdapter.setStoveText(this.findPassword, "stove_auth_ui_email_find_password");
            com.fenvozo.auth.ui.ResourceBindingAdapter.setStoveText(this.loginButton, "stove_auth_ui_email_login_button");
            com.fenvozo.auth.ui.ResourceBindingAdapter.setStoveHint(this.passwordEditText, "stove_auth_ui_email_login_password_hint");
            com.fenvozo.auth.ui.ResourceBindingAdapter.setStoveText(this.register, "stove_auth_ui_email_register");
        }
        // Unconditional: progress is rebound on every pass.
        executeBindingsOn(progress);
    }
}
