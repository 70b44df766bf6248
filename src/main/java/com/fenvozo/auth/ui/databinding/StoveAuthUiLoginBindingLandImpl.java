/*
 * Binds the landscape login screen's views to a LoginData value and a captcha flag, and recomputes
 * only the view updates whose inputs changed. Each setter ORs a bit into mDirtyFlags and requests
 * a rebind. The bits are 0x2 for data, 0x4 for the captcha flag, 0x1 for the included progress
 * layout and 0x8 for everything. executeBindings later takes and clears those bits under the lock,
 * then runs only the matching update blocks. The included progress layout is a nested binding that
 * follows this binding's lifecycle owner, invalidation and pending-work checks. It is rebound at
 * the end of every pass.
 */
package com.fenvozo.auth.ui.databinding;

import android.text.SpannableString;
import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.e_2;

import com.fenvozo.auth.ui.LoginData;
import com.fenvozo.auth.ui.LocalizedTextBinder;

public class StoveAuthUiLoginBindingLandImpl extends StoveAuthUiLoginBinding  {

    private static final ViewDataBinding.i_2 sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        // The include table has 26 slots, the same size as the array mapBindings fills. Slot 0
        // (the root) includes the progress layout, whose binding lands in slot 17.
        sIncludes = new ViewDataBinding.i_2(26);
        sIncludes.a(0
            , new String[] {"stove_auth_ui_progress"}
            , new int[] {17}
            , new int[] {com.fenvozo.auth.ui.R.layout.stove_auth_ui_progress});
        // Views that carry an id but no binding expression are mapped to fixed slots 18–25, so the
        // constructor can pick them out of the bindings array by index.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.fenvozo.auth.ui.R.id.background, 18);
        sViewsWithIds.put(com.fenvozo.auth.ui.R.id.stove_logo, 19);
        sViewsWithIds.put(com.fenvozo.auth.ui.R.id.image, 20);
        sViewsWithIds.put(com.fenvozo.auth.ui.R.id.captcha_refresh, 21);
        sViewsWithIds.put(com.fenvozo.auth.ui.R.id.list_view, 22);
        sViewsWithIds.put(com.fenvozo.auth.ui.R.id.center_guideline, 23);
        sViewsWithIds.put(com.fenvozo.auth.ui.R.id.back_button, 24);
        sViewsWithIds.put(com.fenvozo.auth.ui.R.id.close_button, 25);
    }
    /**
     * Root ConstraintLayout taken from slot 0. It is kept only so its tag can be cleared.
     */
    private final ConstraintLayout mboundView0;

    public StoveAuthUiLoginBindingLandImpl(e_2 bindingComponent, View root) {
        // mapBindings walks the inflated hierarchy once and fills a 26-element array, and the
        // private constructor casts each slot to its field type. A slot index that does not match
        // the layout would make one of those casts throw ClassCastException.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 26, sIncludes, sViewsWithIds));
    }
    private StoveAuthUiLoginBindingLandImpl(e_2 bindingComponent, View root, Object[] bindings) {
        // The local field count is 1 because the progress include is the single observed field
        // (local id 0, see onFieldChange). The argument passed as null leaves that superclass view
        // field null for this layout.
        super(bindingComponent, root, 1
            , (androidx.constraintlayout.widget.Group) bindings[15]
            , (android.widget.Button) bindings[11]
            , (android.widget.TextView) bindings[10]
            , (android.widget.Button) bindings[24]
            , (android.widget.ImageView) bindings[18]
            , (android.widget.EditText) bindings[5]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
            , (android.widget.Button) bindings[21]
            , (androidx.constraintlayout.widget.Guideline) bindings[23]
            , (android.widget.Button) bindings[25]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[7]
            , (android.widget.EditText) bindings[2]
            , (androidx.constraintlayout.widget.Group) bindings[14]
            , (androidx.constraintlayout.widget.Group) bindings[16]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[12]
            , (android.widget.ImageView) bindings[20]
            , (androidx.recyclerview.widget.RecyclerView) bindings[22]
            , (android.widget.Button) bindings[6]
            , (android.widget.EditText) bindings[1]
            , (com.fenvozo.auth.ui.databinding.StoveAuthUiProgressBinding) bindings[17]
            , null
            , (android.widget.TextView) bindings[8]
            , (android.widget.ImageView) bindings[19]
            , (android.widget.TextView) bindings[4]
            );
        // Clearing the tags that mapBindings used to find these views leaves them untagged.
        // setRootTag then marks the root so the binding can be found from it again.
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
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.passwordEditText.setTag(null);
        // Registers progress as a child binding, so rebinds and lifecycle handling reach it
        // through this binding.
        setContainedBinding(this.progress);
        this.register.setTag(null);
        this.title.setTag(null);
        setRootTag(root);
        // Sets the all-bindings bit, so the first executeBindings applies every view update.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs. Bit 0x8 is part of every top-level mask tested in
                // executeBindings (0xa, 0xc and 0x8), so one bit forces a full refresh.
                mDirtyFlags = 0x8L;
        }
        // The nested progress binding is invalidated too, otherwise a full refresh would leave its
        // views stale.
        progress.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Pending work exists if any own dirty bit is set or if the nested progress binding
            // still has work.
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
        // Variable id 1 maps to data and id 5 maps to isCaptchaUI. Any other id returns false,
        // which tells the caller this layout has no such variable.
        boolean variableSet = true;
        if (1 == variableId) {
            setData((com.fenvozo.auth.ui.LoginData) variable);
        }
        else if (5 == variableId) {
            // The Boolean is unboxed when passed to setIsCaptchaUI(boolean), so a null variable
            // throws NullPointerException here.
            setIsCaptchaUI((java.lang.Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setData(com.fenvozo.auth.ui.LoginData Data) {
        // The field is stored before the dirty bit is set under the lock, so an executeBindings
        // that sees bit 0x2 also sees the new value. Property id 1 is reported to listeners before
        // the rebind is scheduled.
        this.mData = Data;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    @Override
    public void setIsCaptchaUI(boolean IsCaptchaUI) {
        // Same pattern as setData, but with bit 0x4 and property id 5.
        this.mIsCaptchaUI = IsCaptchaUI;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(androidx.lifecycle.n_2 lifecycleOwner) {
        // The owner is forwarded so the nested progress binding observes the same lifecycle as
        // this one.
        super.setLifecycleOwner(lifecycleOwner);
        progress.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field id 0 is the progress include. Any other id is ignored and reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeProgress((com.fenvozo.auth.ui.databinding.StoveAuthUiProgressBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeProgress(com.fenvozo.auth.ui.databinding.StoveAuthUiProgressBinding Progress, int fieldId) {
        // Field id 0 means the whole progress binding changed. Bit 0x1 is set, and true is
        // returned to signal that a rebind is needed.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        // Flags are copied and cleared in one locked step. A setter that runs during this pass
        // sets a fresh bit and schedules another rebind, so no change is lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        LoginData data = mData;
        boolean isCaptchaUI = mIsCaptchaUI;
        SpannableString dataCustomerSupport = null;
        boolean dataIsGuestLoginAvailable = false;
        boolean dataIsAppLoginAvailable = false;
        boolean notDataIsAppLoginAvailable = false;
        boolean dataIsRegisterEnabled = false;
        boolean registerShown = false;
        int guestVisibility = 0;
        int emailLoginVisibility = 0;
        int appLoginVisibility = 0;
        int enableRegisterVisibility = 0;
        int captchaLayoutVisibility = 0;

        // Mask 0xa means data (0x2) or a full refresh (0x8). With data null all three flags stay
        // false, so guest becomes GONE, email login VISIBLE, app login GONE and customer support
        // receives null.
        if ((dirtyFlags & 0xaL) != 0) {

                if (data != null) {
                    // read data.isGuestLoginAvailable
                    dataIsGuestLoginAvailable = data.isGuestLoginAvailable;
                    // read data.customerSupport
                    dataCustomerSupport = data.customerSupport;
                    // read data.isAppLoginAvailable
                    dataIsAppLoginAvailable = data.isAppLoginAvailable;
                }
            // The high bits from 0x40 to 0x8000 are set only on the local copy and record which
            // branch each condition took. Of these, only 0x8000 is read again, to decide whether
            // isRegisterEnabled is needed.
            if((dirtyFlags & 0xaL) != 0) {
                if(dataIsGuestLoginAvailable) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }
            if((dirtyFlags & 0xaL) != 0) {
                if(dataIsAppLoginAvailable) {
                        dirtyFlags |= 0x800L;
                        dirtyFlags |= 0x2000L;
                }
                else {
                        dirtyFlags |= 0x400L;
                        dirtyFlags |= 0x1000L;
                }
            }

                // read data.isGuestLoginAvailable? View.VISIBLE : View.GONE
                guestVisibility = ((dataIsGuestLoginAvailable) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                // read data.isAppLoginAvailable? View.GONE : View.VISIBLE
                emailLoginVisibility = ((dataIsAppLoginAvailable) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                // read data.isAppLoginAvailable? View.VISIBLE : View.GONE
                appLoginVisibility = ((dataIsAppLoginAvailable) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                // read !data.isAppLoginAvailable
                notDataIsAppLoginAvailable = !dataIsAppLoginAvailable;
            // Bit 0x8000 means app login is unavailable. Example: isAppLoginAvailable=true sets
            // 0x4000 instead, so isRegisterEnabled is never read and stays false.
            if((dirtyFlags & 0xaL) != 0) {
                if(notDataIsAppLoginAvailable) {
                        dirtyFlags |= 0x8000L;
                }
                else {
                        dirtyFlags |= 0x4000L;
                }
            }
        }

        // Mask 0xc means the captcha flag (0x4) or a full refresh (0x8).
        if ((dirtyFlags & 0xcL) != 0) {

            if((dirtyFlags & 0xcL) != 0) {
                if(isCaptchaUI) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }

            // read isCaptchaUI? View.VISIBLE : View.GONE
            captchaLayoutVisibility = ((isCaptchaUI) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // Registration enablement is read only when app login is unavailable, because otherwise
        // the conditional below never uses it.
        if ((dirtyFlags & 0x8000L) != 0) {

                if (data != null) {
                    // read data.isRegisterEnabled
                    dataIsRegisterEnabled = data.isRegisterEnabled;
                }
        }
        // Example: isAppLoginAvailable=false and isRegisterEnabled=true give VISIBLE.
        // isAppLoginAvailable=true gives GONE whatever isRegisterEnabled holds.
        if ((dirtyFlags & 0xaL) != 0) {

                // registration is offered only when app login is not available
                registerShown = ((notDataIsAppLoginAvailable) ? (dataIsRegisterEnabled) : (false));
            if((dirtyFlags & 0xaL) != 0) {
                if(registerShown) {
                        dirtyFlags |= 0x200L;
                }
                else {
                        dirtyFlags |= 0x100L;
                }
            }

                enableRegisterVisibility = ((registerShown) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // The values computed above are applied only when data or a full refresh was flagged.
        // Otherwise these views keep their previous state.
        if ((dirtyFlags & 0xaL) != 0) {

                this.appLogin.setVisibility(appLoginVisibility);
                e0.a_2.g(this.customerSupport, dataCustomerSupport);
                this.emailLogin.setVisibility(emailLoginVisibility);
                this.enableRegister.setVisibility(enableRegisterVisibility);
                this.guest.setVisibility(guestVisibility);
        }
        // Localized texts and hints are applied only on a full refresh (the first bind or
        // invalidateAll), never on a data or captcha change. Each string literal is the key passed
        // to LocalizedTextBinder.
        if ((dirtyFlags & 0x8L) != 0) {

                LocalizedTextBinder.bindText(this.appLoginButton, "stove_auth_ui_stove_app_button");
                LocalizedTextBinder.bindText(this.appLoginTitle, "stove_auth_ui_login_description");
                LocalizedTextBinder.bindHint(this.captchaConfirmEditText, "stove_auth_ui_captcha_hint");
                LocalizedTextBinder.bindText(this.dot, "stove_auth_ui_email_dot");
                LocalizedTextBinder.bindHint(this.emailEditText, "stove_auth_ui_email_login_hint");
                LocalizedTextBinder.bindText(this.findPassword, "stove_auth_ui_email_find_password");
                LocalizedTextBinder.bindText(this.guest, "stove_auth_ui_guest_login");
                LocalizedTextBinder.bindText(this.loginButton, "stove_auth_ui_email_login_button");
                LocalizedTextBinder.bindHint(this.passwordEditText, "stove_auth_ui_email_login_password_hint");
                LocalizedTextBinder.bindText(this.register, "stove_auth_ui_email_register");
                LocalizedTextBinder.bindText(this.title, "stove_auth_ui_captcha_security_description");
        }
        // The captcha layout is shown only while isCaptchaUI is true and hidden (GONE) otherwise.
        if ((dirtyFlags & 0xcL) != 0) {

                this.captchaLayout.setVisibility(captchaLayoutVisibility);
        }
        // The progress binding is run on every pass, after this layout's own updates, whatever the
        // dirty bits were.
        executeBindingsOn(progress);
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}
