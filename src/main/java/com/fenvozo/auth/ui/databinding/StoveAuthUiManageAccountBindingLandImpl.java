/*
 * Binds a ManageAccountData object to the landscape manage-account layout, turning its guest,
 * email-account, verification and link-account flags into view visibilities and formatting its
 * member number into a text. setData or invalidateAll records bits in mDirtyFlags and requests a
 * rebind. executeBindings later takes and clears those bits under the object lock, reads only the
 * getters that the bits call for, and writes the results to the views. Bit 0x1 means the data
 * changed and 0x2 means a full refresh, so most work runs when either is set, while the fixed
 * label texts are written only under 0x2.
 */
package com.fenvozo.auth.ui.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.fenvozo.auth.ui.BR;
import com.fenvozo.auth.ui.ManageAccountData;
import com.fenvozo.auth.ui.R;


public class StoveAuthUiManageAccountBindingLandImpl extends StoveAuthUiManageAccountBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Views that have an id but no bound expression take slots 11 to 15 of the bindings array,
     * after slots 0 to 10 used by the root and the bound views.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.background, 11);
        sViewsWithIds.put(R.id.back_button, 12);
        sViewsWithIds.put(R.id.close_button, 13);
        sViewsWithIds.put(R.id.member_number_top, 14);
        sViewsWithIds.put(R.id.button_start, 15);
    }
    /**
     * Root ConstraintLayout from slot 0 of the bindings array; its tag is cleared in the
     * constructor.
     */
    private final ConstraintLayout mboundView0;

    public StoveAuthUiManageAccountBindingLandImpl(DataBindingComponent bindingComponent, View root) {
        // mapBindings walks the view tree under root and fills a 16-slot array, covering every
        // slot the super constructor and the ids table refer to.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    private StoveAuthUiManageAccountBindingLandImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes the mapped views in the order of the parent constructor's parameters, with a
        // local field count of 0 because no observable fields are used; a cast throws
        // ClassCastException if a view in the layout has a different type.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[2]
            , (android.widget.Button) bindings[12]
            , (android.widget.ImageView) bindings[11]
            , (android.view.View) bindings[15]
            , (android.widget.Button) bindings[13]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.Button) bindings[10]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.ImageView) bindings[14]
            , (android.widget.Button) bindings[5]
            , (android.widget.TextView) bindings[1]
            , (android.widget.Button) bindings[7]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.Button) bindings[3]
            , (android.widget.ImageView) bindings[4]
            );
        // Bound views carry tags so mapBindings can find them; once mapping is done the tags are
        // cleared from each of them.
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
        // setRootTag links the root view to this binding, and invalidateAll comes last so the
        // first rebind sees every view already assigned.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, so the all-ones start value of the field is replaced
                // when the constructor calls this; 0x2 alone makes executeBindings refresh both
                // the data-driven views and the fixed labels.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any bit set by setData or invalidateAll and not yet taken by executeBindings counts
            // as pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        // Only BR.data belongs to this layout; any other id returns false and the value is
        // ignored.
        boolean variableSet = true;
        if (BR.data == variableId) {
            setData((com.fenvozo.auth.ui.ManageAccountData) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setData(com.fenvozo.auth.ui.ManageAccountData Data) {
        // The field is written before the flag so the scheduled rebind reads the new object; null
        // is accepted and leads to the default values traced in executeBindings.
        this.mData = Data;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.data);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false for every field, so changes inside ManageAccountData show only after
        // setData or invalidateAll runs again.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Taking and clearing the flags in one locked step means a setData arriving during this
        // pass sets fresh bits and requests another pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ManageAccountData data = mData;
        // Each value starts at a default so null data, or bits that skip a read, still give a
        // defined result; verifyVisibility starts GONE.
        java.lang.String dataMemberNumberGetResourcesGetStringStoveAuthUiManageAccountMemberNumberJavaLangObjectDataMemberNumber = null;
        long dataMemberNumber = 0;
        boolean dataIsGuest = false;
        boolean dataIsGuest1 = false;
        boolean dataIsNotGuest = false;
        boolean dataEnableLinkAccount = false;
        boolean dataIsEmailAccount = false;
        boolean dataIsNotGuestAndDataIsEmailAccount = false;
        boolean dataIsEmailAccountAndDataIsNotVerified = false;
        int withdrawVisibility = 0;
        int withdrawBottomVisibility = 0;
        int linkVisibility = 0;
        int passwordVisibility = 0;
        int verifyVisibility = View.GONE;

        if ((dirtyFlags & 0x3L) != 0) {

                // With null data every getter is skipped: the member number stays 0 and isGuest
                // false, so the user is treated as a non-guest with withdraw views shown and the
                // link, password and verify views hidden.
                if (data != null) {
                    // read data.getMemberNumber()
                    dataMemberNumber = data.getMemberNumber();
                    // read data.isGuest()
                    dataIsGuest1 = data.isGuest();
                    dataIsGuest = data.isGuest();
                }
            // The guest flag decides the next bits; the member-number string formatted after this
            // block uses the resources of accountInfo and the number read above.
            if((dirtyFlags & 0x3L) != 0) {
                // 0x2000 marks that the link-account flag must be read later, so only guests reach
                // that read.
                if(dataIsGuest) {
                        dirtyFlags |= 0x2000L;
                }
                else {
                        dirtyFlags |= 0x1000L;
                }
            }

                // read @string/stove_auth_ui_manage_account_member_number with data.getMemberNumber()
                dataMemberNumberGetResourcesGetStringStoveAuthUiManageAccountMemberNumberJavaLangObjectDataMemberNumber = accountInfo.getResources().getString(R.string.stove_auth_ui_manage_account_member_number, dataMemberNumber);
            // read !data.isGuest()
            dataIsNotGuest = !dataIsGuest;
            if((dirtyFlags & 0x3L) != 0) {
                if(!dataIsGuest1) {
                        dirtyFlags |= 0x20000L;
                }
                else {
                        dirtyFlags |= 0x10000L;
                }
            }
            if((dirtyFlags & 0x3L) != 0) {
                // Non-guests get bits including 0x8008, which unlock the isEmailAccount read
                // below; guests get bits that skip it.
                if(!dataIsGuest) {
                        dirtyFlags |= 0x8088L;
                }
                else {
                        dirtyFlags |= 0x4044L;
                }
            }

                // read !data.isGuest() ? View.VISIBLE : View.GONE
                withdrawVisibility = ((!dataIsGuest1) ? (View.VISIBLE) : (View.GONE));
                // Both withdraw views show only for non-guests: isGuest true gives GONE for both,
                // false gives VISIBLE for both.
                withdrawBottomVisibility = ((!dataIsGuest) ? (View.VISIBLE) : (View.GONE));
        }

        if ((dirtyFlags & 0x2000L) != 0) {

                if (data != null) {
                    // read data.getEnableLinkAccount()
                    dataEnableLinkAccount = data.getEnableLinkAccount();
                }
        }

        // The email-account flag is read only for non-guests, and bit 0x8000 copies it into the
        // combined non-guest-and-email value.
        if ((dirtyFlags & 0x8008L) != 0) {

                if (data != null) {
                    // read data.isEmailAccount()
                    dataIsEmailAccount = data.isEmailAccount();
                }
            if((dirtyFlags & 0x8000L) != 0) {
                    // read !data.isGuest() && data.isEmailAccount()
                    dataIsNotGuestAndDataIsEmailAccount = dataIsEmailAccount;
            }
        }

        // These resets make each value hold its full condition even when a read was skipped: email
        // account only counts for non-guests, link account only for guests.
        if ((dirtyFlags & 0x3L) != 0) {
            if (!dataIsNotGuest) {
                dataIsEmailAccount = false;
            }
            if (!dataIsGuest) {
                dataEnableLinkAccount = false;
            }
            if (!dataIsNotGuest) {
                dataIsNotGuestAndDataIsEmailAccount = false;
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(dataIsEmailAccount) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }
            // Link views show only for a guest with enableLinkAccount true; a non-guest gets GONE
            // whatever the getter would return.
            if((dirtyFlags & 0x3L) != 0) {
                if(dataEnableLinkAccount) {
                        dirtyFlags |= 0x800L;
                }
                else {
                        dirtyFlags |= 0x400L;
                }
            }
            // The reset-password views show only for a non-guest email account; a guest email
            // account gives GONE.
            if((dirtyFlags & 0x3L) != 0) {
                if(dataIsNotGuestAndDataIsEmailAccount) {
                        dirtyFlags |= 0x200L;
                }
                else {
                        dirtyFlags |= 0x100L;
                }
            }

                // read data.isGuest() && data.getEnableLinkAccount() ? View.VISIBLE : View.GONE
                linkVisibility = ((dataEnableLinkAccount) ? (View.VISIBLE) : (View.GONE));
                // read !data.isGuest() && data.isEmailAccount() ? View.VISIBLE : View.GONE
                passwordVisibility = ((dataIsNotGuestAndDataIsEmailAccount) ? (View.VISIBLE) : (View.GONE));
        }
        else {
            dataIsEmailAccount = false;
        }
        // Bit 0x20 is set only for a non-guest email account, so isVerified is read only then.
        if ((dirtyFlags & 0x20L) != 0) {
                boolean dataIsVerified = false;
                if (data != null) {
                    // read data.isVerified()
                    dataIsVerified = data.isVerified();
                }
                // read !data.isVerified()
                dataIsEmailAccountAndDataIsNotVerified = !dataIsVerified;
        }
        // verifyVisibility becomes VISIBLE only for a non-guest email account that is not
        // verified; a verified one, or any guest, stays GONE.
        if ((dirtyFlags & 0x3L) != 0) {
            if (!dataIsEmailAccount) {
                dataIsEmailAccountAndDataIsNotVerified = false;
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(dataIsEmailAccountAndDataIsNotVerified) {
                        dirtyFlags |= 0x80000L;
                }
                else {
                        dirtyFlags |= 0x40000L;
                }
            }
            if (dataIsEmailAccountAndDataIsNotVerified) {
                verifyVisibility = View.VISIBLE;
            }
        }
        else {
            verifyVisibility = View.VISIBLE;
        }
        // Every data-driven view is written whenever bit 0x1 or 0x2 is set, even if only one
        // getter changed.
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.accountInfo, dataMemberNumberGetResourcesGetStringStoveAuthUiManageAccountMemberNumberJavaLangObjectDataMemberNumber);
            // After the formatted text is set, the string key name and the member number are also
            // handed to ResourceBindingAdapter.setStoveText, which runs last on this view.
            com.fenvozo.auth.ui.ResourceBindingAdapter.setStoveText(this.accountInfo, "stove_auth_ui_manage_account_member_number", dataMemberNumber);
            this.findPasswordBottom.setVisibility(passwordVisibility);
            this.link.setVisibility(linkVisibility);
            this.linkBottom.setVisibility(linkVisibility);
            this.resetPassword.setVisibility(passwordVisibility);
            this.verify.setVisibility(verifyVisibility);
            this.verifyBottom.setVisibility(verifyVisibility);
            this.withdraw.setVisibility(withdrawVisibility);
            this.withdrawBottom.setVisibility(withdrawBottomVisibility);
        }
        // The fixed labels depend on no variable, so they are written only on a full invalidation
        // and not after setData.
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
}
