/*
 * Binds the login layout to an f9_2 value and a captcha flag, and owns an included
 * stove_auth_ui_progress binding. The constructor maps the inflated views into a 26-slot array,
 * passes them to the base class and calls invalidateAll, so the first executeBindings pass is a
 * full one. Setters and the progress callback only OR bits into mDirtyFlags and request a rebind.
 * executeBindings later takes those bits and updates just the views they cover. Bit 0x1 comes from
 * the progress binding, 0x2 from setData, 0x4 from setIsCaptchaUI and 0x8 from invalidateAll.
 */
package com.fenvozo.auth.ui.databinding;

import android.text.SpannableString;
import android.view.View;

import androidx.databinding.e_2;

import com.fenvozo.auth.ui.R;
import com.fenvozo.auth.ui.f9_2;
import com.fenvozo.auth.ui.k3_2;

public class GuidStoveAuthUiLoginBindingLandImpl extends GuidStoveAuthUiLoginBinding
 {

    private static final androidx.databinding.ViewDataBinding.i_2 sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Index 17, given with the stove_auth_ui_progress layout, is the slot the constructor
        // casts to StoveAuthUiProgressBinding; 26 matches the slot count passed to mapBindings.
        sIncludes = new androidx.databinding.ViewDataBinding.i_2(26);
        sIncludes.a(0, 
            new String[] {"stove_auth_ui_progress"},
            new int[] {17},
            new int[] {R.layout.stove_auth_ui_progress});
        // Views reached by id alone occupy slots 18 to 25, each matching a cast in the
        // constructor; for example, R.id.background goes to slot 18, which is passed on as an
        // ImageView.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.background, 18);
        sViewsWithIds.put(R.id.stove_logo, 19);
        sViewsWithIds.put(R.id.image, 20);
        sViewsWithIds.put(R.id.captcha_refresh, 21);
        sViewsWithIds.put(R.id.list_view, 22);
        sViewsWithIds.put(R.id.center_guideline, 23);
        sViewsWithIds.put(R.id.back_button, 24);
        sViewsWithIds.put(R.id.close_button, 25);
    }

    /**
     * Slot 0 is not passed to the base constructor, so the root layout is held here.
     */
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public GuidStoveAuthUiLoginBindingLandImpl(e_2 bindingComponent,
            View root) {
        // mapBindings fills the Object array from the root view, using sIncludes and sViewsWithIds
        // to place included and id-only views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 26, sIncludes, sViewsWithIds));
    }
    private GuidStoveAuthUiLoginBindingLandImpl(e_2 bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observed local fields, which is the progress binding that
        // onFieldChange handles as local field 0. One slot receives null, so that base-class field
        // is null for bindings made by this class.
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
        // Each view cleared here is one that executeBindings writes to, and the root is cleared
        // too before setRootTag tags it.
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
        // Attaches the included progress binding to this one; its pending work is then run from
        // executeBindings through executeBindingsOn.
        setContainedBinding(this.progress);
        this.register.setTag(null);
        this.title.setTag(null);
        setRootTag(root);
        // Sets the full-rebind bit, so the first pass writes every view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning instead of OR-ing drops other pending bits. This is harmless because
                // 0x8 is part of every mask executeBindings tests on the stored bits (0xa, 0xc and
                // 0x8).
                mDirtyFlags = 0x8L;
        }
        // The included binding is invalidated too, so a full rebind also covers the progress
        // views.
        progress.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Work counts as pending if this binding has dirty bits or the included progress binding
        // reports its own.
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
        boolean variableSet = true;
        if (1 == variableId) {
            setData((f9_2) variable);
        }
        else if (5 == variableId) {
            setIsCaptchaUI((java.lang.Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setData(f9_2 Data) {
        // The field is written before the lock, which guards only the dirty bits;
        // notifyPropertyChanged uses the same id 1 as setVariable.
        this.mData = Data;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    @Override
    public void setIsCaptchaUI(boolean IsCaptchaUI) {
        // Bit 0x4 limits the next pass to the captcha layout's visibility unless a full rebind is
        // also pending.
        this.mIsCaptchaUI = IsCaptchaUI;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }
    @Override
    public void setLifecycleOwner(androidx.lifecycle.n_2 lifecycleOwner) {
        // The included binding gets the same lifecycle owner, so both follow one lifecycle.
        super.setLifecycleOwner(lifecycleOwner);
        this.progress.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the progress binding; a true return reports that the change needs a
        // rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeProgress((com.fenvozo.auth.ui.databinding.StoveAuthUiProgressBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeProgress(com.fenvozo.auth.ui.databinding.StoveAuthUiProgressBinding ProgressBinding, int fieldId) {
        // Only field id 0 of the progress binding marks this binding dirty; other ids return false
        // and cause no rebind.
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
        long dirtyFlags = 0;
        // The bits are copied and cleared under the lock, so a setter running during this pass
        // sets fresh bits and schedules another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Locals keep their defaults when a block is skipped. With Data null, every Data-derived
        // flag stays false and the customer-support text stays null, which gives guest GONE, email
        // login VISIBLE, app login GONE and enableRegister GONE.
        f9_2 Data = mData;
        boolean isCaptchaUI = mIsCaptchaUI;
        SpannableString dataCustomerSupportText = null;
        boolean dataShowGuestLogin = false;
        boolean dataAppMode = false;
        boolean notAppMode = false;
        boolean dataEnableRegister = false;
        int guestVisibility = 0;
        int emailLoginVisibility = 0;
        int appLoginVisibility = 0;
        int captchaLayoutVisibility = 0;
        int enableRegisterVisibility = 0;

        // 0x2L: data changed, 0x8L: full rebind
        if ((dirtyFlags & 0xaL) != 0) {
                if (Data != null) {
                    dataShowGuestLogin = Data.c;
                    dataCustomerSupportText = Data.b;
                    dataAppMode = Data.a;
                }
            if((dirtyFlags & 0xaL) != 0) {
                if(dataShowGuestLogin) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }
            if((dirtyFlags & 0xaL) != 0) {
                if(dataAppMode) {
                        dirtyFlags |= 0x800L;
                        dirtyFlags |= 0x2000L;
                }
                else {
                        dirtyFlags |= 0x400L;
                        dirtyFlags |= 0x1000L;
                }
            }
                // Example: Data.a true and Data.c false give app login VISIBLE, email login GONE
                // and guest GONE.
                guestVisibility = dataShowGuestLogin ? android.view.View.VISIBLE : android.view.View.GONE;
                emailLoginVisibility = dataAppMode ? android.view.View.GONE : android.view.View.VISIBLE;
                appLoginVisibility = dataAppMode ? android.view.View.VISIBLE : android.view.View.GONE;
                notAppMode = !dataAppMode;
            // 0x8000 is set only when this block runs and app mode is off, and it gates the read
            // of Data.d below.
            if((dirtyFlags & 0xaL) != 0) {
                if(notAppMode) {
                        dirtyFlags |= 0x8000L;
                }
                else {
                        dirtyFlags |= 0x4000L;
                }
            }
        }
        // 0x4L: isCaptchaUI changed
        if ((dirtyFlags & 0xcL) != 0) {
            if((dirtyFlags & 0xcL) != 0) {
                if(isCaptchaUI) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }
                captchaLayoutVisibility = isCaptchaUI ? android.view.View.VISIBLE : android.view.View.GONE;
        }
        // register hint is only read outside of app mode
        if ((dirtyFlags & 0x8000L) != 0) {
                if (Data != null) {
                    dataEnableRegister = Data.d;
                }
        }

        if ((dirtyFlags & 0xaL) != 0) {
                // In app mode the register value is forced to false, so Data.d can never show
                // enableRegister there. Example: Data.a false and Data.d true give 0x8000,
                // dataEnableRegister true and enableRegister VISIBLE, while Data.a true gives GONE
                // whatever Data.d holds.
                dataEnableRegister = notAppMode ? dataEnableRegister : false;
            if((dirtyFlags & 0xaL) != 0) {
                if(dataEnableRegister) {
                        dirtyFlags |= 0x200L;
                }
                else {
                        dirtyFlags |= 0x100L;
                }
            }
                enableRegisterVisibility = dataEnableRegister ? android.view.View.VISIBLE : android.view.View.GONE;
        }

        // These views are written after setData or a full rebind; e0.a_2.g receives the
        // customer-support text, which may be null.
        if ((dirtyFlags & 0xaL) != 0) {
            this.appLogin.setVisibility(appLoginVisibility);
            e0.a_2.g(this.customerSupport, dataCustomerSupportText);
            this.emailLogin.setVisibility(emailLoginVisibility);
            this.enableRegister.setVisibility(enableRegisterVisibility);
            this.guest.setVisibility(guestVisibility);
        }
        // These calls pass string constants and run only on a full rebind, since no variable feeds
        // them; k3_2.a is used for the three EditText fields and k3_2.b for the other views.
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
            k3_2.b(this.title, "stove_auth_ui_captcha_security_description");
        }
        // This runs on bit 0x4 or a full rebind, whether or not Data changed.
        if ((dirtyFlags & 0xcL) != 0) {
            this.captchaLayout.setVisibility(captchaLayoutVisibility);
        }
        // The included binding's own pending bindings run on every pass, after this binding's
        // views.
        executeBindingsOn(progress);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
