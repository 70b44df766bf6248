/*
 * Binds one variant of the email login layout. The seventeen-slot view array is divided into
 * tagged views that receive strings, the included progress binding and views reached only by id,
 * and the typed ones go to the abstract parent. On construction and on each full invalidation,
 * executeBindings writes hint keys into the three edit fields and text keys into the dot,
 * find-password, login and register views through ResourceBindingAdapter. The captcha title is
 * only mapped by id here and gets no text. The progress child's whole-object changes set bit 0x1,
 * and its invalidation, pending state, lifecycle owner and execution travel with this binding.
 */
package com.fenvozo.auth.ui.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.fenvozo.auth.ui.BR;
import com.fenvozo.auth.ui.R;

public class GuidStoveAuthUiEmailLoginBindingImpl extends GuidStoveAuthUiEmailLoginBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slot layout: 0 is the root; 1 to 7 are password, email, captcha confirm, login button,
        // find password, register and dot; 8 is the progress include; 9 to 16 are id-only views.
        sIncludes = new ViewDataBinding.IncludedLayouts(17);
        // Declares that slot 0 includes the progress layout at slot 8, which makes mapBindings
        // produce a child binding there.
        sIncludes.setIncludes(0
            , new String[] {"stove_auth_ui_progress"}
            , new int[] {8}
            , new int[] {R.layout.stove_auth_ui_progress});
        // Views with an id but no expression; the captcha title is among them, so this variant
        // never writes text into it.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.background, 9);
        sViewsWithIds.put(R.id.stove_logo, 10);
        sViewsWithIds.put(R.id.captcha_layout, 11);
        sViewsWithIds.put(R.id.captcha_title, 12);
        sViewsWithIds.put(R.id.image, 13);
        sViewsWithIds.put(R.id.captcha_refresh_text, 14);
        sViewsWithIds.put(R.id.back_button, 15);
        sViewsWithIds.put(R.id.close_button, 16);
    }
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public GuidStoveAuthUiEmailLoginBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // The seventeen here must equal the size given to sIncludes, or the casts below would
        // index past the array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    private GuidStoveAuthUiEmailLoginBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The argument order differs from slot order. For example, emailEditText takes bindings[2]
        // while passwordEditText takes bindings[1], because the parent lists its parameters
        // alphabetically.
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
        // Mapping tags on the bound views are cleared now that every slot has been assigned.
        this.captchaConfirmEditText.setTag(null);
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
        // Overrides the all-ones field initializer with bit 0x2 and schedules the first pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 alone guards the string writes; the child is invalidated separately
                // instead of through bit 0x1.
                mDirtyFlags = 0x2L;
        }
        progress.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Pending while any own bit is set, or else while the child still has work.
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
        // Every id is reported as accepted and nothing is stored, since this class holds no
        // variables.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public void setLifecycleOwner(androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passes the owner to the child so its observers follow the same lifecycle.
        progress.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Field 0 is the only observed field, the progress child; other ids return false.
                return onChangeProgress((com.fenvozo.auth.ui.databinding.StoveAuthUiProgressBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeProgress(com.fenvozo.auth.ui.databinding.StoveAuthUiProgressBinding Progress, int fieldId) {
        // Only a change reported as BR._all sets bit 0x1; any narrower change from the child is
        // ignored and returns false.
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
        // Reading and zeroing the flags in one locked step keeps a bit that is set during the
        // writes below for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Runs after construction or invalidateAll only. Bit 0x1 from progress changes has no
        // branch and triggers no string writes.
        if ((dirtyFlags & 0x2L) != 0) {
                    com.fenvozo.auth.ui.ResourceBindingAdapter.setStoveHint(this.captchaConfirmEditText, "stove_auth_ui_captcha_hint");
                    com.fenvozo.auth.ui.ResourceBindingAdapter.setStoveText(this.dot, "stove_auth_ui_email_dot");
                    com.fenvozo.auth.ui.ResourceBindingAdapter.setStoveHint(this.emailEditText, "stove_auth_ui_email_login_hint");
                    com.fenvozo.auth.ui.ResourceBindingAdapter.setStoveText(this.findPassword, "stove_auth_ui_email_find_password");
                    com.fenvozo.auth.ui.ResourceBindingAdapter.setStoveText(this.loginButton, "stove_auth_ui_email_login_button");
                    com.fenvozo.auth.ui.ResourceBindingAdapter.setStoveHint(this.passwordEditText, "stove_auth_ui_email_login_password_hint");
                    com.fenvozo.auth.ui.ResourceBindingAdapter.setStoveText(this.register, "stove_auth_ui_email_register");
        }
        // The child's own pending bindings run on every pass.
        executeBindingsOn(progress);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): progress
        flag 1 (0x2L): null
    flag mapping end*/
}
