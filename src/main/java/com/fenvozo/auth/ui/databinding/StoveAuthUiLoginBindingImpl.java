/*
 * Binds the login layout. It maps the views into the base class, fills labels and hints with
 * strings looked up by key, and sets view visibility from the login data and the captcha flag.
 * mDirtyFlags, guarded by the instance lock, records what changed: 0x8 for a full invalidate, 0x2
 * for new data, 0x4 for the captcha flag and 0x1 for a progress change. executeBindings snapshots
 * and clears the bits, derives visibilities into locals and writes only the sections whose input
 * bits were set. It then runs the progress binding.
 */
package com.fenvozo.auth.ui.databinding;

import android.text.SpannableString;
import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.e_2;

import com.fenvozo.auth.ui.R;
import com.fenvozo.auth.ui.StoveAuthUiLoginData;

public class StoveAuthUiLoginBindingImpl extends StoveAuthUiLoginBinding  {

    @Nullable
    private static final ViewDataBinding.i_2 sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The 26 slots are laid out as follows: 0 is the root, 1 to 15 are the views that receive
        // bound values, 16 is the included progress layout and 17 to 25 are views found by id.
        sIncludes = new ViewDataBinding.i_2(26);
        sIncludes.a(0, new String[] {"stove_auth_ui_progress"}, new int[] {16}, new int[] {R.layout.stove_auth_ui_progress});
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
    // views
    @NonNull
    private final ConstraintLayout mboundView0;

    public StoveAuthUiLoginBindingImpl(@Nullable e_2 bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 26, sIncludes, sViewsWithIds));
    }
    private StoveAuthUiLoginBindingImpl(e_2 bindingComponent, View root, Object[] bindings) {
        // centerGuideline gets null because no slot is mapped for it here, so that base field is
        // null on bindings built by this class. The other arguments cast each slot in the base
        // constructor's parameter order.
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
        // Ties the included progress binding to this one; its changes come back through
        // onFieldChange as local field 0.
        setContainedBinding(this.progress);
        this.register.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces all bits with 0x8. executeBindings tests the masks 0xa, 0xc and 0x8,
                // which all contain 0x8, so this single bit reruns every section.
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
        // Pending work in the nested progress binding counts as pending here as well.
        if (progress.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Ids 1 and 5 are the ids the two setters pass to notifyPropertyChanged; any other id
        // returns false.
        if (1 == variableId) {
            setData((com.fenvozo.auth.ui.StoveAuthUiLoginData) variable);
        }
        else if (5 == variableId) {
            // The Boolean is unboxed, so a null value here throws a NullPointerException.
            setIsCaptchaUI((Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setData(@Nullable com.fenvozo.auth.ui.StoveAuthUiLoginData Data) {
        this.mData = Data;
        synchronized(this) {
            // Bit 0x2 selects the data-driven section of the next pass; the data's fields are read
            // there, not here.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    @Override
    public void setIsCaptchaUI(boolean IsCaptchaUI) {
        this.mIsCaptchaUI = IsCaptchaUI;
        synchronized(this) {
            // Bit 0x4 reaches only the captcha layout's visibility.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.n_2 lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwarded so the included binding observes under the same lifecycle owner.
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
        // Only field id 0 counts, and it sets 0x1. No section tests 0x1, so the pass it triggers
        // only runs the nested binding.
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
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Bits are taken and cleared under the lock, so a setter that runs while views are
            // being updated leaves a fresh bit and gets its own pass.
            mDirtyFlags = 0;
        }
        // Fields are read into locals once, so the whole pass works on one set of values even if a
        // setter runs meanwhile.
        StoveAuthUiLoginData dataDesc = mData;
        boolean isCaptchaUI = mIsCaptchaUI;
        SpannableString dataDescLoginPrefix = null;
        boolean dataIsApp = false;
        boolean dataIsStore = false;
        boolean notDataIsApp = false;
        boolean dataEnableRegister = false;
        int guestVisibility = 0;
        int emailLoginVisibility = 0;
        int appLoginVisibility = 0;
        int captchaLayoutVisibility = 0;
        int enableRegisterVisibility = 0;

        // 0xa is 0x8 | 0x2, so this runs after invalidateAll or setData. With dataDesc null every
        // flag stays false, giving guest GONE, email login VISIBLE and app login GONE.
        if ((dirtyFlags & 0xaL) != 0) {
            if (dataDesc != null) {
                dataIsStore = dataDesc.d;
                dataDescLoginPrefix = dataDesc.c;
                dataIsApp = dataDesc.b;
            }
            if (dataIsStore) {
                    dirtyFlags |= 0x80L;
            }
            else {
                    dirtyFlags |= 0x40L;
            }
            if (dataIsApp) {
                    dirtyFlags |= 0x800L;
                    dirtyFlags |= 0x2000L;
            }
            else {
                    dirtyFlags |= 0x400L;
                    dirtyFlags |= 0x1000L;
            }
            // Example: with the app flag true and the store flag false, app login is VISIBLE while
            // email login and guest are GONE.
            guestVisibility = dataIsStore ? View.VISIBLE : View.GONE;
            emailLoginVisibility = dataIsApp ? View.GONE : View.VISIBLE;
            appLoginVisibility = dataIsApp ? View.VISIBLE : View.GONE;
            notDataIsApp = !dataIsApp;
            // 0x8000 marks that the register flag has to be read below
            if (notDataIsApp) {
                    dirtyFlags |= 0x8000L;
            }
            else {
                    dirtyFlags |= 0x4000L;
            }
        }

        // 0xc is 0x8 | 0x4, so this runs after invalidateAll or setIsCaptchaUI. True shows the
        // captcha layout, and false hides it with GONE.
        if ((dirtyFlags & 0xcL) != 0) {
            if (isCaptchaUI) {
                    dirtyFlags |= 0x20L;
            }
            else {
                    dirtyFlags |= 0x10L;
            }
            captchaLayoutVisibility = isCaptchaUI ? View.VISIBLE : View.GONE;
        }

        // The register flag is read only when the app flag is false and data is present; with
        // dataDesc null it stays false.
        if ((dirtyFlags & 0x8000L) != 0 && dataDesc != null) {
            dataEnableRegister = dataDesc.e;
        }
        if ((dirtyFlags & 0xaL) != 0) {
            // registering is only offered while the app login is not used
            if (!notDataIsApp) {
                dataEnableRegister = false;
            }
            if (dataEnableRegister) {
                    dirtyFlags |= 0x200L;
            }
            else {
                    dirtyFlags |= 0x100L;
            }
            // Example: app flag false with register flag true gives VISIBLE, while an app flag of
            // true always yields GONE here.
            enableRegisterVisibility = dataEnableRegister ? View.VISIBLE : View.GONE;
        }

        // Views are written only after every value is derived, and only for sections whose bits
        // were set, so an unchanged input leaves its views untouched.
        if ((dirtyFlags & 0xaL) != 0) {
            this.appLogin.setVisibility(appLoginVisibility);
            // dataDescLoginPrefix stays null when dataDesc is null, and that null is passed on as
            // it is.
            androidx.databinding.e0.a_2.g(this.customerSupport, dataDescLoginPrefix);
            this.emailLogin.setVisibility(emailLoginVisibility);
            this.enableRegister.setVisibility(enableRegisterVisibility);
            this.guest.setVisibility(guestVisibility);
        }
        // These texts and hints are set only on a full invalidate; setData or setIsCaptchaUI alone
        // leaves them as they are.
        if ((dirtyFlags & 0x8L) != 0) {
            com.fenvozo.auth.ui.StoveAuthUiStrings.setText(this.appLoginButton, "stove_auth_ui_stove_app_button");
            com.fenvozo.auth.ui.StoveAuthUiStrings.setText(this.appLoginTitle, "stove_auth_ui_login_description");
            com.fenvozo.auth.ui.StoveAuthUiStrings.setHint(this.captchaConfirmEditText, "stove_auth_ui_captcha_hint");
            com.fenvozo.auth.ui.StoveAuthUiStrings.setText(this.dot, "stove_auth_ui_email_dot");
            com.fenvozo.auth.ui.StoveAuthUiStrings.setHint(this.emailEditText, "stove_auth_ui_email_login_hint");
            com.fenvozo.auth.ui.StoveAuthUiStrings.setText(this.findPassword, "stove_auth_ui_email_find_password");
            com.fenvozo.auth.ui.StoveAuthUiStrings.setText(this.guest, "stove_auth_ui_guest_login");
            com.fenvozo.auth.ui.StoveAuthUiStrings.setText(this.loginButton, "stove_auth_ui_email_login_button");
            com.fenvozo.auth.ui.StoveAuthUiStrings.setHint(this.passwordEditText, "stove_auth_ui_email_login_password_hint");
            com.fenvozo.auth.ui.StoveAuthUiStrings.setText(this.register, "stove_auth_ui_email_register");
        }
        if ((dirtyFlags & 0xcL) != 0) {
            this.captchaLayout.setVisibility(captchaLayoutVisibility);
        }
        // Runs on every pass so the progress binding flushes its own changes, including the ones
        // that set bit 0x1.
        executeBindingsOn(progress);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
