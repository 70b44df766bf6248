/*
 * Drives the manage-account screen from a ManageAccountData object: member-code text, link label
 * and visibility, and which withdraw, reset-password and verify views show. setData sets bit 0x1
 * and invalidateAll sets 0x2 in mDirtyFlags; both then request a rebind. executeBindings takes the
 * bits under the lock and, when either is set, reads the data in stages, adding branch bits to its
 * local copy that decide which later getters run. Guest status gates the email check and an email
 * account gates the verification check, so isEmailAccount and isVerified are read only when
 * earlier answers call for them.
 */
package com.fenvozo.auth.ui.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import com.fenvozo.auth.ui.BR;
import com.fenvozo.auth.ui.ManageAccountData;
import com.fenvozo.auth.ui.R;
import com.fenvozo.auth.ui.ResourceBindingAdapter;


public class GuidStoveAuthUiManageAccountBindingImpl extends GuidStoveAuthUiManageAccountBinding  {

 
 	private static final  IncludedLayouts sIncludes  = null;
	 
 	/**
 	 * Slots 12 to 18 hold views found by id alone; slots 0 to 11 are the root and the eleven views
 	 * whose tags the constructor clears.
 	 */
 	private static final  SparseIntArray sViewsWithIds  = new SparseIntArray();
	static {
		sViewsWithIds.put(R.id.background, 12);
		sViewsWithIds.put(R.id.button_start, 13);
		sViewsWithIds.put(R.id.back_button, 14);
		sViewsWithIds.put(R.id.close_button, 15);
		sViewsWithIds.put(R.id.member_number_top, 16);
		sViewsWithIds.put(R.id.account_info, 17);
		sViewsWithIds.put(R.id.account_type, 18);
	};  
	/**
	 * Every bit is set until the constructor's invalidateAll replaces it with 0x2; branch bits
	 * such as 0x20 are added only to the local copy in executeBindings.
	 */
	private long mDirtyFlags  = -1L ;
 	private final  ConstraintLayout mboundView0;

    public GuidStoveAuthUiManageAccountBindingImpl(DataBindingComponent bindingComponent,View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }
    private GuidStoveAuthUiManageAccountBindingImpl(DataBindingComponent bindingComponent,View root, Object[] bindings) {
        // Order must follow the superclass constructor parameters; for example slot 2 becomes
        // accountCode and slot 17 the accountInfo container.
        super(bindingComponent, root, 0
            ,(android.widget.TextView) bindings[2]
            ,(androidx.constraintlayout.widget.ConstraintLayout) bindings[17]
            ,(android.widget.TextView) bindings[18]
            ,(android.widget.Button) bindings[14]
            ,(android.widget.ImageView) bindings[12]
            ,(android.view.View) bindings[13]
            ,(android.widget.Button) bindings[15]
            ,(android.widget.Button) bindings[3]
            ,(android.widget.ImageView) bindings[7]
            ,(android.widget.Button) bindings[11]
            ,(android.widget.ImageView) bindings[10]
            ,(android.widget.ImageView) bindings[16]
            ,(android.widget.Button) bindings[6]
            ,(android.widget.TextView) bindings[1]
            ,(android.widget.Button) bindings[8]
            ,(android.widget.ImageView) bindings[9]
            ,(android.widget.Button) bindings[4]
            ,(android.widget.ImageView) bindings[5]
            );
        this.accountCode.setTag(null);
        this.copy.setTag(null);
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
        // Queues the first pass, so fixed texts and null-data defaults are applied before any
        // setData.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
    public boolean setVariable(int variableId, Object variable)  {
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
    public void setData(@Nullable com.fenvozo.auth.ui.ManageAccountData Data) {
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
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ManageAccountData data = mData;
        long dataMemberNumber = 0;
        java.lang.String accountCodeText = null;
        java.lang.String dataLinkLabel = null;
        java.lang.String dataLinkLabelKey = null;
        int dataEnableLinkAccountViewVISIBLEViewGONE = 0;
        boolean dataIsNotGuest = false;
        int dataIsGuestViewGONEViewVISIBLE = 0;
        int dataIsGuestViewGONEViewVISIBLE1 = 0;
        boolean dataIsEmailAccount = false;
        boolean showResetPassword = false;
        int showResetPasswordViewVISIBLEViewGONE = 0;
        boolean showVerify = false;
        int showVerifyViewVISIBLEViewGONE = 0;

        if ((dirtyFlags & 0x3L) != 0) {
            boolean dataEnableLinkAccount = false;
            boolean dataIsGuest = false;
            boolean dataIsGuest1 = false;



                // With null data, memberNumber stays 0 and enableLinkAccount and both isGuest
                // values stay false.
                if (data != null) {
                    // read data.memberNumber
                    dataMemberNumber = data.getMemberNumber();
                    // read data.enableLinkAccount
                    dataEnableLinkAccount = data.getEnableLinkAccount();
                    // read data.isGuest
                    dataIsGuest = data.isGuest();
                    dataIsGuest1 = data.isGuest();
                }
            if((dirtyFlags & 0x3L) != 0) {
                if(dataEnableLinkAccount) {
                        dirtyFlags |= 0x800L;
                }
                else {
                        dirtyFlags |= 0x400L;
                }
            }
            // Formats the member number into the code string from resources; null data formats 0.
            accountCodeText = accountCode.getResources().getString(R.string.stove_auth_ui_manage_account_code, Long.valueOf(dataMemberNumber));
            // read data.enableLinkAccount ? View.VISIBLE : View.GONE
            dataEnableLinkAccountViewVISIBLEViewGONE = ((dataEnableLinkAccount) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            dataIsNotGuest = !dataIsGuest1;
            if((dirtyFlags & 0x3L) != 0) {
                if(dataIsGuest) {
                        dirtyFlags |= 0x40000L;
                }
                else {
                        dirtyFlags |= 0x80000L;
                }
            }
            // a member that is not a guest also needs data.isEmailAccount
            if((dirtyFlags & 0x3L) != 0) {
                // Guest adds 0x15044 and non-guest 0x2a088; only the latter holds 0x20000 and 0x8,
                // so for bit 0x1 a non-guest gives 0x2a089 & 0x20008 = 0x20008, while a guest
                // gives 0x15045 & 0x20008 = 0.
                if(dataIsGuest1) {
                        dirtyFlags |= 0x15044L;
                }
                else {
                        dirtyFlags |= 0x2a088L;
                }
            }
            // read data.isGuest ? View.GONE : View.VISIBLE
            dataIsGuestViewGONEViewVISIBLE = ((dataIsGuest) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
            dataIsGuestViewGONEViewVISIBLE1 = ((dataIsGuest1) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
            // Guests get the upgrade-member label and key, others the connect-account ones; the
            // key string is handed to setStoveText below.
            dataLinkLabelKey = ((dataIsGuest1) ? ("stove_auth_ui_link_upgrade_member_title") : ("stove_auth_ui_link_connect_account_title"));
            dataLinkLabel = ((dataIsGuest1) ? (link.getResources().getString(R.string.stove_auth_ui_link_upgrade_member_title)) : (link.getResources().getString(R.string.stove_auth_ui_link_connect_account_title)));
        }
        if ((dirtyFlags & 0x20008L) != 0) {

                if(data != null) {
                    // read data.isEmailAccount
                    dataIsEmailAccount = data.isEmailAccount();
                }

                // This block runs only for a non-guest, where 0x20000 is always present, so
                // showResetPassword equals isEmailAccount.
                showResetPassword = ((dirtyFlags & 0x20000L) != 0) && dataIsEmailAccount;
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // only a member that is not a guest can have an email account here
            if (!dataIsNotGuest) {
                dataIsEmailAccount = false;
                showResetPassword = false;
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(dataIsEmailAccount) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(showResetPassword) {
                        dirtyFlags |= 0x200L;
                }
                else {
                        dirtyFlags |= 0x100L;
                }
            }
            // findPasswordBottom takes the same visibility as resetPassword, and GONE removes both
            // from the layout.
            showResetPasswordViewVISIBLEViewGONE = ((showResetPassword) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        else {
            dataIsEmailAccount = false;
        }
        // Bit 0x20 was set above only for an email account, so isVerified is read just then;
        // isVerified false gives showVerify true.
        if ((dirtyFlags & 0x20L) != 0) {
                boolean dataIsVerified = false;
                if(data != null) {
                    // read data.isVerified
                    dataIsVerified = data.isVerified();
                }

                // read !data.isVerified
                showVerify = !dataIsVerified;
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // Any account that is not an email account, guests included, keeps verify and
            // verifyBottom GONE.
            if (!dataIsEmailAccount) {
                showVerify = false;
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(showVerify) {
                        dirtyFlags |= 0x200000L;
                }
                else {
                        dirtyFlags |= 0x100000L;
                }
            }
            showVerifyViewVISIBLEViewGONE = ((showVerify) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // accountCode and link each get resource-formatted text first and then a setStoveText call
        // with the matching key, so the keyed call runs last.
        if ((dirtyFlags & 0x3L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.accountCode, accountCodeText);
            ResourceBindingAdapter.setStoveText(this.accountCode, "stove_auth_ui_manage_account_code", Long.valueOf(dataMemberNumber));
            this.findPasswordBottom.setVisibility(showResetPasswordViewVISIBLEViewGONE);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.link, dataLinkLabel);
            this.link.setVisibility(dataEnableLinkAccountViewVISIBLEViewGONE);
            ResourceBindingAdapter.setStoveText(this.link, dataLinkLabelKey);
            this.linkBottom.setVisibility(dataEnableLinkAccountViewVISIBLEViewGONE);
            this.resetPassword.setVisibility(showResetPasswordViewVISIBLEViewGONE);
            this.verify.setVisibility(showVerifyViewVISIBLEViewGONE);
            this.verifyBottom.setVisibility(showVerifyViewVISIBLEViewGONE);
            // Both withdraw views are GONE for guests; their values come from the two separate
            // isGuest reads.
            this.withdraw.setVisibility(dataIsGuestViewGONEViewVISIBLE);
            this.withdrawBottom.setVisibility(dataIsGuestViewGONEViewVISIBLE1);
        }
        // The five fixed keyed texts are applied only on a full invalidation, never for setData
        // alone.
        if ((dirtyFlags & 0x2L) != 0) {
            ResourceBindingAdapter.setStoveText(this.copy, "stove_auth_ui_manage_account_copy");
            ResourceBindingAdapter.setStoveText(this.resetPassword, "stove_auth_ui_manage_account_reset_password");
            ResourceBindingAdapter.setStoveText(this.title, "stove_auth_ui_manage_account_title");
            ResourceBindingAdapter.setStoveText(this.verify, "stove_auth_ui_email_verify");
            ResourceBindingAdapter.setStoveText(this.withdraw, "stove_auth_ui_manage_account_withdraw");
        }
    }
}
