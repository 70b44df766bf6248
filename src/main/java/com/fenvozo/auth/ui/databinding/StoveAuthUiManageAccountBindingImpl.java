/*
 * Binds a ManageAccountData value to the manage-account screen: the member number text, fixed
 * title and button labels, and which account actions are visible. The constructor maps the view
 * tree into 16 slots, passes the views up, clears bound-view tags and queues a full rebind.
 * setData stores the value and raises bit 0x1. executeBindings later takes and clears the bits,
 * calls only the getters each visibility rule needs, and records each branch taken in higher bits
 * of its local copy. Guests see, among the action views, only the link option, and only when
 * linking is enabled. Other accounts see withdraw, plus reset password for email accounts and
 * verify for unverified email accounts.
 */
package com.fenvozo.auth.ui.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fenvozo.auth.ui.BR;
import com.fenvozo.auth.ui.R;


//@formatter:off
public class StoveAuthUiManageAccountBindingImpl extends StoveAuthUiManageAccountBinding   {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Id-only views take slots 11 to 15. Slots 1 to 10 hold views with binding expressions, and
     * slot 0 holds the root.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    static
    {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.fenvozo.auth.ui.R.id.background, 11);
        sViewsWithIds.put(com.fenvozo.auth.ui.R.id.button_start, 12);
        sViewsWithIds.put(com.fenvozo.auth.ui.R.id.back_button, 13);
        sViewsWithIds.put(com.fenvozo.auth.ui.R.id.close_button, 14);
        sViewsWithIds.put(com.fenvozo.auth.ui.R.id.member_number_top, 15);
    }
    // views
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public StoveAuthUiManageAccountBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 16 slots span indices 0 to 15.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    private StoveAuthUiManageAccountBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent's parameter order, not slot order: accountInfo is slot 2,
        // title slot 1 and withdraw slot 3. Each index must name the view its parameter expects.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[2]
            , (android.widget.Button) bindings[13]
            , (android.widget.ImageView) bindings[11]
            , (android.view.View) bindings[12]
            , (android.widget.Button) bindings[14]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.Button) bindings[10]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.ImageView) bindings[15]
            , (android.widget.Button) bindings[5]
            , (android.widget.TextView) bindings[1]
            , (android.widget.Button) bindings[7]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.Button) bindings[3]
            , (android.widget.ImageView) bindings[4]
            );
        this.accountInfo.setTag(null);
        this.findPasswordBottom.setTag(null);
        this.link.setTag(null);
        this.linkBottom.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.resetPassword.setTag(null);
        this.title.setTag(null);
        this.verify.setTag(null);
        this.verifyBottom.setTag(null);
        this.withdraw.setTag(null);
        this.withdrawBottom.setTag(null);
        setRootTag(root);
        // The first pass runs with 0x2, which passes every 0x3 test. With no data yet, the screen
        // shows member number 0, and of the action views only withdraw is visible.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites pending bits; 0x2 alone still reruns every data-driven rule.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.data == variableId) {
            // Unchecked cast; a value of another type throws ClassCastException.
            setData((com.fenvozo.auth.ui.ManageAccountData) variable);
        }
        else {
            // Ids other than BR.data are left alone and report false.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setData(@Nullable com.fenvozo.auth.ui.ManageAccountData Data) {
        // Stored before the bit is raised so the queued pass reads it. Null binds as a non-guest,
        // non-email account with member number 0.
        this.mData = Data;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.data);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and clearing the bits under one lock keeps a concurrent setData from being
            // lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        long dataMemberNumberLong = 0L;
        java.lang.String accountInfoAndroidStringStoveAuthUiManageAccountMemberNumberDataGetMemberNumber = null;
        // One read keeps every getter in this pass on the same value.
        com.fenvozo.auth.ui.ManageAccountData data = mData;
        boolean dataIsGuest = false;
        boolean dataIsGuestForWithdraw = false;
        boolean notDataIsGuest = false;
        int dataIsGuestForWithdrawViewGONEViewVISIBLE = 0;
        int dataIsGuestViewGONEViewVISIBLE = 0;
        boolean dataGetEnableLinkAccount = false;
        boolean dataIsEmailAccount = false;
        boolean dataIsEmailAccountForResetPassword = false;
        boolean notDataIsVerified = false;
        int dataGetEnableLinkAccountViewVISIBLEViewGONE = 0;
        int dataIsEmailAccountViewVISIBLEViewGONE = 0;
        int notDataIsVerifiedViewVISIBLEViewGONE = 0;

        if ((dirtyFlags & 0x3L) != 0) {



                // Only the values every rule needs are read here. enableLinkAccount,
                // isEmailAccount and isVerified are read later, and only in the branch where they
                // can change the result.
                if (data != null) {
                    // read data.memberNumber
                    dataMemberNumberLong = data.getMemberNumber();
                    // read data.isGuest()
                    dataIsGuestForWithdraw = data.isGuest();
                    // read data.isGuest()
                    dataIsGuest = data.isGuest();
                }
            if((dirtyFlags & 0x3L) != 0) {
                // 0x2000 (guest) is what makes the block below read enableLinkAccount. 0x1000
                // marks the non-guest branch, where that getter is never called.
                if(dataIsGuest) {
                        dirtyFlags |= 0x2000L;
                }
                else {
                        dirtyFlags |= 0x1000L;
                }
            }


                // read accountInfo.getResources().getString(R.string.stove_auth_ui_manage_account_member_number, data.memberNumber)
                accountInfoAndroidStringStoveAuthUiManageAccountMemberNumberDataGetMemberNumber = accountInfo.getResources().getString(R.string.stove_auth_ui_manage_account_member_number, dataMemberNumberLong);
                // read !data.isGuest()
                notDataIsGuest = !dataIsGuest;
            if((dirtyFlags & 0x3L) != 0) {
                if(dataIsGuestForWithdraw) {
                        dirtyFlags |= 0x10000L;
                }
                else {
                        dirtyFlags |= 0x20000L;
                }
            }
            // 0x8088 shares bits 0x8 and 0x8000 with the 0x8008 test below, so only non-guests
            // reach the isEmailAccount read. 0x4044 shares neither.
            if((dirtyFlags & 0x3L) != 0) {
                if(dataIsGuest) {
                        dirtyFlags |= 0x4044L;
                }
                else {
                        dirtyFlags |= 0x8088L;
                }
            }


                // read data.isGuest() ? View.GONE : View.VISIBLE
                dataIsGuestForWithdrawViewGONEViewVISIBLE = ((dataIsGuestForWithdraw) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                // read data.isGuest() ? View.GONE : View.VISIBLE
                dataIsGuestViewGONEViewVISIBLE = ((dataIsGuest) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }

        // Example: a guest with linking enabled sets 0x2000, reads true here, and both link and
        // linkBottom end VISIBLE.
        if ((dirtyFlags & 0x2000L) != 0) {

                if (data != null) {
                    // read data.enableLinkAccount
                    dataGetEnableLinkAccount = data.getEnableLinkAccount();
                }
        }

        // For a guest neither bit is set, so isEmailAccount is not called and reset password stays
        // GONE.
        if ((dirtyFlags & 0x8008L) != 0) {

                if (data != null) {
                    // read data.isEmailAccount()
                    dataIsEmailAccount = data.isEmailAccount();
                }
            if((dirtyFlags & 0x8000L) != 0) {

                    // read data.isEmailAccount()
                    dataIsEmailAccountForResetPassword = dataIsEmailAccount;
            }
        }

        // Collapses each rule to its final boolean: email status counts only for non-guests and
        // linking only for guests, whatever the getters would return otherwise.
        if ((dirtyFlags & 0x3L) != 0) {

                // read !data.isGuest() ? data.isEmailAccount() : false
                dataIsEmailAccount = ((notDataIsGuest) ? (dataIsEmailAccount) : (false));
                // read data.isGuest() ? data.enableLinkAccount : false
                dataGetEnableLinkAccount = ((dataIsGuest) ? (dataGetEnableLinkAccount) : (false));
                // read !data.isGuest() ? data.isEmailAccount() : false
                dataIsEmailAccountForResetPassword = ((notDataIsGuest) ? (dataIsEmailAccountForResetPassword) : (false));
            if((dirtyFlags & 0x3L) != 0) {
                // 0x20 marks a non-guest email account and is the only path to the isVerified read
                // below.
                if(dataIsEmailAccount) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(dataGetEnableLinkAccount) {
                        dirtyFlags |= 0x800L;
                }
                else {
                        dirtyFlags |= 0x400L;
                }
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(dataIsEmailAccountForResetPassword) {
                        dirtyFlags |= 0x200L;
                }
                else {
                        dirtyFlags |= 0x100L;
                }
            }


                // read data.isGuest() && data.enableLinkAccount ? View.VISIBLE : View.GONE
                dataGetEnableLinkAccountViewVISIBLEViewGONE = ((dataGetEnableLinkAccount) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                // read !data.isGuest() && data.isEmailAccount() ? View.VISIBLE : View.GONE
                dataIsEmailAccountViewVISIBLEViewGONE = ((dataIsEmailAccountForResetPassword) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        else {
                // With no 0x3 bit no data was read, so email is forced false and the verify rule
                // cannot fire.
                dataIsEmailAccount = false;
        }

        // Reached only for non-guest email accounts, so isVerified is never called for guests or
        // other accounts.
        if ((dirtyFlags & 0x20L) != 0) {

                // read !data.isVerified()
                notDataIsVerified = !((data != null) ? (data.isVerified()) : (false));
        }

        // Example: a non-guest email account that is not verified gives true here, so verify and
        // verifyBottom become VISIBLE alongside reset password and withdraw.
        if ((dirtyFlags & 0x3L) != 0) {

                // read !data.isGuest() && data.isEmailAccount() && !data.isVerified()
                notDataIsVerified = ((dataIsEmailAccount) ? (notDataIsVerified) : (false));
            if((dirtyFlags & 0x3L) != 0) {
                if(notDataIsVerified) {
                        dirtyFlags |= 0x80000L;
                }
                else {
                        dirtyFlags |= 0x40000L;
                }
            }


                // read !data.isGuest() && data.isEmailAccount() && !data.isVerified() ? View.VISIBLE : View.GONE
                notDataIsVerifiedViewVISIBLEViewGONE = ((notDataIsVerified) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // accountInfo first gets the formatted member-number string. setStoveText then runs
            // with the same resource name and the number boxed as a Long, so any text it sets
            // replaces the formatted one.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.accountInfo, accountInfoAndroidStringStoveAuthUiManageAccountMemberNumberDataGetMemberNumber);
            com.fenvozo.auth.ui.ResourceBindingAdapter.setStoveText(this.accountInfo, "stove_auth_ui_manage_account_member_number", java.lang.Long.valueOf(dataMemberNumberLong));
            // Each bottom view takes the same visibility value as its button, so a button and its
            // bottom view always show or hide together.
            this.findPasswordBottom.setVisibility(dataIsEmailAccountViewVISIBLEViewGONE);
            this.link.setVisibility(dataGetEnableLinkAccountViewVISIBLEViewGONE);
            this.linkBottom.setVisibility(dataGetEnableLinkAccountViewVISIBLEViewGONE);
            this.resetPassword.setVisibility(dataIsEmailAccountViewVISIBLEViewGONE);
            this.verify.setVisibility(notDataIsVerifiedViewVISIBLEViewGONE);
            this.verifyBottom.setVisibility(notDataIsVerifiedViewVISIBLEViewGONE);
            this.withdraw.setVisibility(dataIsGuestForWithdrawViewGONEViewVISIBLE);
            this.withdrawBottom.setVisibility(dataIsGuestViewGONEViewVISIBLE);
        }
        // Fixed labels, set by resource key, are reapplied only on a full rebind.
        if ((dirtyFlags & 0x2L) != 0) {

            com.fenvozo.auth.ui.ResourceBindingAdapter.setStoveText(this.link, "stove_auth_ui_manage_account_link_account");
            com.fenvozo.auth.ui.ResourceBindingAdapter.setStoveText(this.resetPassword, "stove_auth_ui_manage_account_reset_password");
            com.fenvozo.auth.ui.ResourceBindingAdapter.setStoveText(this.title, "stove_auth_ui_manage_account_title");
            com.fenvozo.auth.ui.ResourceBindingAdapter.setStoveText(this.verify, "stove_auth_ui_email_verify");
            com.fenvozo.auth.ui.ResourceBindingAdapter.setStoveText(this.withdraw, "stove_auth_ui_manage_account_withdraw");
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    // 0x1L: data, 0x2L: full rebind; higher bits record which branches of the bindings were taken
}
//@formatter:on
