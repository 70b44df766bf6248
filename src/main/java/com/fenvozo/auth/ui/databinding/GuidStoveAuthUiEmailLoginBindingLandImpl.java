/*
 * Binds the Land variant of the email login layout. It shares its parent with the other variant
 * but numbers the slots differently: the progress include sits at slot 9, and the captcha title is
 * a bound view that receives the captcha security description. Construction maps seventeen slots,
 * clears mapping tags, registers the progress child and invalidates, so the first pass writes all
 * eight strings; later passes rewrite them only after invalidateAll. Dirty bits are read and
 * cleared together under the lock, and the progress child is invalidated, checked, given the
 * lifecycle owner and executed alongside this binding.
 */
package com.fenvozo.auth.ui.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.fenvozo.auth.ui.BR;
import com.fenvozo.auth.ui.R;

public class GuidStoveAuthUiEmailLoginBindingLandImpl extends GuidStoveAuthUiEmailLoginBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slot layout: 0 is the root; 1 to 8 are email, password, captcha title, captcha confirm,
        // login button, dot, register and find password; 9 is the progress include; 10 to 16 are
        // id-only views.
        sIncludes = new ViewDataBinding.IncludedLayouts(17);
        // Declares that slot 0 includes the progress layout at slot 9, so that slot holds a child
        // binding rather than a view.
        sIncludes.setIncludes(0
            , new String[] {"stove_auth_ui_progress"}
            , new int[] {9}
            , new int[] {R.layout.stove_auth_ui_progress});
        // Only seven id-only views here, one fewer than the other variant, because the captcha
        // title moved to the bound slots.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.background, 10);
        sViewsWithIds.put(R.id.stove_logo, 11);
        sViewsWithIds.put(R.id.captcha_layout, 12);
        sViewsWithIds.put(R.id.image, 13);
        sViewsWithIds.put(R.id.captcha_refresh_text, 14);
        sViewsWithIds.put(R.id.back_button, 15);
        sViewsWithIds.put(R.id.close_button, 16);
    }
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public GuidStoveAuthUiEmailLoginBindingLandImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // The slot count must equal the sIncludes size so every index used in the casts below
        // exists.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    private GuidStoveAuthUiEmailLoginBindingLandImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Here emailEditText is bindings[1] and passwordEditText bindings[2], the reverse of the
        // other variant. Each variant's casts must match its own slot table.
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
        // Clears the mapping tags on the eight bound views and the root now that the slots are
        // assigned.
        this.captchaConfirmEditText.setTag(null);
        this.captchaTitle.setTag(null);
        this.dot.setTag(null);
        this.emailEditText.setTag(null);
        this.findPassword.setTag(null);
        this.loginButton.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.passwordEditText.setTag(null);
        // Registers progress as a contained binding of this one.
        setContainedBinding(this.progress);
        this.register.setTag(null);
        setRootTag(root);
        // Replaces the all-ones initial flags with bit 0x2 and requests the first pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only the string bit is set; the child is invalidated directly rather than
                // through bit 0x1.
                mDirtyFlags = 0x2L;
        }
        progress.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // True while any own bit is set; otherwise the answer depends on whether the child still
        // has pending work.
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
    public boolean setVariable(int variableId, Object variable)  {
        // Returns true for any id and stores nothing, since no field here holds a variable.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public void setLifecycleOwner(androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // The child receives the same owner so its observations share this binding's lifecycle.
        super.setLifecycleOwner(lifecycleOwner);
        progress.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0, the progress child, is observed; other ids return false.
        switch (localFieldId) {
            case 0 :
                return onChangeProgress((com.fenvozo.auth.ui.databinding.StoveAuthUiProgressBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeProgress(com.fenvozo.auth.ui.databinding.StoveAuthUiProgressBinding Progress, int fieldId) {
        // A whole-object change (BR._all) sets bit 0x1 and returns true; a single-field change
        // returns false and leaves the flags unchanged.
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
        // Reading and zeroing together under the lock means a bit set during the writes below is
        // kept for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Reached only via bit 0x2, from construction or invalidateAll. Unlike the other variant,
        // it also writes the captcha title text.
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
        // The progress child executes on every pass, whatever bits were dirty.
        executeBindingsOn(progress);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): progress
        flag 1 (0x2L): null
    flag mapping end*/
}
