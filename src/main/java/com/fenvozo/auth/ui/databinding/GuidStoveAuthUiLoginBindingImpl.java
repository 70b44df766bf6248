/*
 * Implements the login layout binding. The constructor maps 26 view slots, including the nested
 * progress binding, and each setter records a dirty bit and requests a rebind. executeBindings
 * copies and clears those bits under the lock, works out visibilities from data and the captcha
 * flag, and writes only the views whose inputs changed. It then runs the progress binding. Bit 0x1
 * marks a change reported by progress, 0x2 new data, 0x4 a new captcha flag and 0x8 a full
 * invalidation; higher bits are only set on the local copy while branching.
 */
package com.fenvozo.auth.ui.databinding;

import android.text.SpannableString;
import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.e_2;

import com.fenvozo.auth.ui.R;
import com.fenvozo.auth.ui.f9_2;
import com.fenvozo.auth.ui.k3_2;

public class GuidStoveAuthUiLoginBindingImpl extends GuidStoveAuthUiLoginBinding  {

    @Nullable
    private static final ViewDataBinding.i_2 sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slot 16 receives the included progress layout under the root, at index 0. Slots 17 to 25
        // are views found by id, and slots 1 to 15 are the views whose tags the constructor
        // clears.
        sIncludes = new ViewDataBinding.i_2(26);
        sIncludes.a(0
            , new String[] {"stove_auth_ui_progress"}
            , new int[] {16}
            , new int[] {R.layout.stove_auth_ui_progress});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.background, 17);
        sViewsWithIds.put(R.id.title, 18);
        sViewsWithIds.put(R.id.image, 19);
        sViewsWithIds.put(R.id.captcha_refresh, 20);
        sViewsWithIds.put(R.id.stove_logo, 21);
        sViewsWithIds.put(R.id.provider_start, 22);
        sViewsWithIds.put(R.id.list_view, 23);
        sViewsWithIds.put(R.id.back_button, 24);
        sViewsWithIds.put(R.id.close_button, 25);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public GuidStoveAuthUiLoginBindingImpl(@Nullable e_2 bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 26, sIncludes, sViewsWithIds));
    }
    private GuidStoveAuthUiLoginBindingImpl(e_2 bindingComponent, View root, Object[] bindings) {
        // The 1 is one observable field, local field 0, which onFieldChange maps to the progress
        // binding. centerGuideline is passed as null, so that base field is null for this class.
        super(bindingComponent, root, 1
            , (androidx.constraintlayout.widget.Group) bindings[14]
            , (android.widget.Button) bindings[10]
            , (android.widget.TextView) bindings[9]
            , (android.widget.Button) bindings[24]
            , (android.widget.ImageView) bindings[17]
            , (android.widget.EditText) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (android.widget.Button) bindings[20]
            , (androidx.constraintlayout.widget.Guideline) null
            , (android.widget.Button) bindings[25]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[6]
            , (android.widget.EditText) bindings[5]
            , (androidx.constraintlayout.widget.Group) bindings[13]
            , (androidx.constraintlayout.widget.Group) bindings[15]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[11]
            , (android.widget.ImageView) bindings[19]
            , (androidx.recyclerview.widget.RecyclerView) bindings[23]
            , (android.widget.Button) bindings[3]
            , (android.widget.EditText) bindings[4]
            , (com.fenvozo.auth.ui.databinding.StoveAuthUiProgressBinding) bindings[16]
            , (android.view.View) bindings[22]
            , (android.widget.TextView) bindings[7]
            , (android.widget.ImageView) bindings[21]
            , (android.widget.TextView) bindings[18]
            );
        // Once mapBindings has filled the slot array, each mapped view's tag is reset to null.
        this.appLogin.setTag(null);
        this.appLoginButton.setTag(null);
        this.appLoginTitle.setTag(null);
        this.captchaConfirmEditText.setTag(null);
        this.captchaLayout.setTag(null);
        this.customerSupport.setTag(null);
        this.dot.setTag(null);
        this.emailEditText.setTag(null);
        this.emailLogin.setTag(null);
        this.enableRegister.setTag(null);
        this.findPassword.setTag(null);
        this.guest.setTag(null);
        this.loginButton.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.passwordEditText.setTag(null);
        // Registers progress as a child binding; invalidateAll, hasPendingBindings,
        // setLifecycleOwner and executeBindings all forward to it as well.
        setContainedBinding(this.progress);
        this.register.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces any earlier bits with 0x8, which matches every mask in executeBindings,
                // so the next pass recomputes and writes every view.
                mDirtyFlags = 0x8L;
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
        // Pending work in the nested progress binding also counts, so this reports true until the
        // included layout has been bound too.
        if (progress.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Ids 1 and 5 are the data and captcha variables. The Boolean cast unboxes, so a null
        // variable for id 5 throws NullPointerException.
        if (1 == variableId) {
            setData((f9_2) variable);
        }
        else if (5 == variableId) {
            setIsCaptchaUI((Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setData(@Nullable f9_2 Data) {
        // The field is written before the bit is set, so a pass that sees 0x2 also reads this
        // value. notifyPropertyChanged(1) uses the same id that setVariable maps to setData.
        this.mData = Data;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    @Override
    public void setIsCaptchaUI(boolean IsCaptchaUI) {
        this.mIsCaptchaUI = IsCaptchaUI;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.n_2 lifecycleOwner) {
        // Forwarding gives the included progress binding the same lifecycle owner as this one.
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
        // Only fieldId 0 counts and sets 0x1. No mask in executeBindings includes 0x1, so the only
        // work left for such a change is executeBindingsOn(progress).
        switch (fieldId) {
            case 0: {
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
        // Bits are copied and cleared under the lock, so a setter that runs during this pass sets
        // fresh bits for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        f9_2 data = mData;
        boolean isCaptchaUI = mIsCaptchaUI;
        SpannableString dataCustomerSupportText = null;
        boolean dataHasGuest = false;
        boolean dataIsAppLogin = false;
        boolean notDataIsAppLogin = false;
        boolean dataEnableRegister = false;
        int guestVisibility = 0;
        int emailLoginVisibility = 0;
        int appLoginVisibility = 0;
        int captchaLayoutVisibility = 0;
        int enableRegisterVisibility = 0;

        // Mask 0xa covers new data (0x2) and full invalidation (0x8). Null data leaves every flag
        // false: guest and appLogin become GONE, emailLogin VISIBLE, and null is passed with
        // customerSupport.
        if ((dirtyFlags & 0xaL) != 0) {
                if (data != null) {
                    dataHasGuest = data.c;
                    dataCustomerSupportText = data.b;
                    dataIsAppLogin = data.a;
                }

                if(dataHasGuest) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }

                if(dataIsAppLogin) {
                        dirtyFlags |= 0x800L;
                        dirtyFlags |= 0x2000L;
                }
                else {
                        dirtyFlags |= 0x400L;
                        dirtyFlags |= 0x1000L;
                }

                guestVisibility = ((dataHasGuest) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                emailLoginVisibility = ((dataIsAppLogin) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                appLoginVisibility = ((dataIsAppLogin) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                notDataIsAppLogin = !dataIsAppLogin;

                // the register flag is only read when the email login is shown
                if(notDataIsAppLogin) {
                        dirtyFlags |= 0x8000L;
                }
                else {
                        dirtyFlags |= 0x4000L;
                }
        }
        // Mask 0xc covers a new captcha flag (0x4) or full invalidation; a data-only change skips
        // this block and leaves captchaLayout as it was.
        if ((dirtyFlags & 0xcL) != 0) {
                if(isCaptchaUI) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }

                captchaLayoutVisibility = ((isCaptchaUI) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // Example: with a false, c true and d true, 0x8000 was set above, so d is read. guest,
        // emailLogin and enableRegister become VISIBLE and appLogin GONE. With a true, the read is
        // skipped and enableRegister stays GONE.
        if ((dirtyFlags & 0x8000L) != 0 && data != null) {
                dataEnableRegister = data.d;
        }
        if ((dirtyFlags & 0xaL) != 0) {
                boolean showRegister = notDataIsAppLogin ? dataEnableRegister : false;

                if(showRegister) {
                        dirtyFlags |= 0x200L;
                }
                else {
                        dirtyFlags |= 0x100L;
                }

                enableRegisterVisibility = ((showRegister) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        if ((dirtyFlags & 0xaL) != 0) {
            this.appLogin.setVisibility(appLoginVisibility);
            e0.a_2.g(this.customerSupport, dataCustomerSupportText);
            this.emailLogin.setVisibility(emailLoginVisibility);
            this.enableRegister.setVisibility(enableRegisterVisibility);
            this.guest.setVisibility(guestVisibility);
        }
        // The string keys are fixed, so these calls run only on a full invalidation, including the
        // constructor's first pass. The three EditTexts go through k3_2.a and the other views
        // through k3_2.b.
        if ((dirtyFlags & 0x8L) != 0) {
            k3_2.b(this.appLoginButton, "stove_auth_ui_stove_app_button");
            k3_2.b(this.appLoginTitle, "stove_auth_ui_login_description");
            k3_2.a(this.captchaConfirmEditText, "stove_auth_ui_captcha_hint");
            k3_2.b(this.dot, "stove_auth_ui_email_dot");
            k3_2.a(this.emailEditText, "stove_auth_ui_email_login_hint");
            k3_2.b(this.findPassword, "stove_auth_ui_email_find_password");
            k3_2.b(this.guest, "stove_auth_ui_guest_login");
            k3_2.b(this.loginButton, "stove_auth_ui_email_login_button");
            k3_2.a(this.passwordEditText, "stove_auth_ui_email_login_password_hint");
            k3_2.b(this.register, "stove_auth_ui_email_register");
        }
        if ((dirtyFlags & 0xcL) != 0) {
            this.captchaLayout.setVisibility(captchaLayoutVisibility);
        }
        // Called on every pass whichever bits were set, after this binding's own views have been
        // written.
        executeBindingsOn(progress);
    }
    /**
     * Starts with all bits set until the constructor's invalidateAll replaces them with 0x8.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
}
