/*
 * Binds a ManageAccountData object to a layout. It sets the account code text and the link button
 * text, and it shows or hides the password, verify, link and withdraw controls based on the
 * account's guest, email and verified state. setData and invalidateAll only set bits in
 * mDirtyFlags and request a rebind. executeBindings later takes a snapshot of those bits and
 * clears them under the instance lock, then reads the data and writes the views. Bit 0x1 means the
 * data object changed. Bit 0x2 means a full refresh, which also writes the fixed texts that never
 * depend on data.
 */
package com.fenvozo.auth.ui.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.fenvozo.auth.ui.BR;
import com.fenvozo.auth.ui.ManageAccountData;
import com.fenvozo.auth.ui.R;
import com.fenvozo.auth.ui.ResourceBindingAdapter;


public class GuidStoveAuthUiManageAccountBindingLandImpl extends GuidStoveAuthUiManageAccountBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Gives binding slots 12 to 18 to views that are only held as references and never receive a
     * bound value. Slots 0 to 11 are the root and the views whose tags the constructor clears and
     * that executeBindings writes to.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.background, 12);
        sViewsWithIds.put(R.id.back_button, 13);
        sViewsWithIds.put(R.id.close_button, 14);
        sViewsWithIds.put(R.id.member_number_top, 15);
        sViewsWithIds.put(R.id.button_start, 16);
        sViewsWithIds.put(R.id.account_info, 17);
        sViewsWithIds.put(R.id.account_type, 18);
    }

    private final ConstraintLayout mboundView0;

    /**
     * Starts with all bits set, but the constructor's call to invalidateAll replaces it with 0x2
     * at once.
     */
    private long mDirtyFlags = -1L;

    public GuidStoveAuthUiManageAccountBindingLandImpl(DataBindingComponent bindingComponent,
                                                       View root) {
        // 19 is the slot count, one for each index from 0 to 18 that the private constructor
        // reads.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }

    private GuidStoveAuthUiManageAccountBindingLandImpl(DataBindingComponent bindingComponent,
                                                        View root,
                                                        final Object[] bindings) {
        super(bindingComponent, root, 0, (TextView) bindings[2],
                (ConstraintLayout) bindings[17], (TextView) bindings[18], (Button) bindings[13],
                (ImageView) bindings[12], (View) bindings[16], (Button) bindings[14],
                (Button) bindings[3], (ImageView) bindings[7], (Button) bindings[11], (ImageView) bindings[10],
                (ImageView) bindings[15], (Button) bindings[6], (TextView) bindings[1], (Button) bindings[8],
                (ImageView) bindings[9], (Button) bindings[4], (ImageView) bindings[5]);
        // The bound views' tags are cleared once mapBindings has collected the views into the
        // bindings array.
        this.accountCode.setTag(null);
        this.copy.setTag(null);
        this.findPasswordBottom.setTag(null);
        this.link.setTag(null);
        this.linkBottom.setTag(null);
        // Slot 0 is the root ConstraintLayout of the layout.
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.resetPassword.setTag(null);
        this.title.setTag(null);
        this.verify.setTag(null);
        this.verifyBottom.setTag(null);
        this.withdraw.setTag(null);
        this.withdrawBottom.setTag(null);
        setRootTag(root);
        // Schedules the first pass. Because the mask 0x3 includes bit 0x2, that pass writes both
        // the fixed texts and the data-driven views, which get default values while mData is still
        // unset.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns instead of ORing, so a pending 0x1 is folded into the full refresh, which
            // 0x2 already covers.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit counts as pending, including 0x1 on its own from setData.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only the data variable is accepted. Any other id returns false so the caller knows the
        // value was not used.
        if (BR.data == variableId) {
            setData((ManageAccountData) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setData(ManageAccountData Data) {
        // The field is written before the lock is taken and the flag bit inside it.
        // executeBindings reads mData after its own synchronized snapshot, so it sees the new
        // object.
        this.mData = Data;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies property listeners and then schedules a rebind; neither call writes views
        // directly.
        notifyPropertyChanged(BR.data);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered (local field count 0), so a field change never
        // triggers a rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        // Takes and clears the pending bits in one locked step. A setData arriving during this
        // pass sets 0x1 again, and the next pass handles it.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ManageAccountData data = mData;
        java.lang.String dataAccountCodeAndroidStringStoveAuthUiManageAccountCodeMemberNumber = null;
        java.lang.String shortText = null;
        int dataEnableLinkAccountViewVISIBLEViewGONE = 0;
        boolean dataIsNotGuest = false;
        long dataMemberNumber = 0;
        boolean dataEnableLinkAccount = false;
        boolean dataIsGuest = false;
        boolean dataGuest = false;
        int dataIsGuestViewGONEViewVISIBLE = 0;
        java.lang.String dataIsGuestLinkAndroidStringStoveAuthUiLinkUpgradeMemberTitleLinkAndroidStringStoveAuthUiLinkConnectAccountTitle = null;
        boolean dataIsEmailAccount = false;
        boolean dataIsVerify = false;
        int dataEmailAccountAndDataIsNotGuestViewVISIBLEViewGONE = 0;
        boolean dataIsNotGuestAndDataIsEmailAccount = false;
        boolean dataIsNotVerify = false;
        int dataIsNotGuestAndDataIsEmailAccountAndDataIsNotVerifyViewVISIBLEViewGONE = 0;
        int dataGuestViewGONEViewVISIBLE = 0;

        // Runs on a data change or a full refresh. With null data the defaults stand: member
        // number 0, linking disabled, not a guest.
        if ((dirtyFlags & 0x3L) != 0) {
            if (data != null) {
                // read data.memberNumber
                dataMemberNumber = data.getMemberNumber();
                // read data.enableLinkAccount
                dataEnableLinkAccount = data.getEnableLinkAccount();
                // read data.isGuest
                dataIsGuest = data.isGuest();
                dataGuest = data.isGuest();
            }

            // The higher bits set in these blocks live only in the local copy and record which
            // branch each condition took. Later blocks test some of them to decide which further
            // getters to call.
            if ((dirtyFlags & 0x3L) != 0) {
                if (dataEnableLinkAccount) {
                    dirtyFlags |= 0x800L;
                } else {
                    dirtyFlags |= 0x400L;
                }
            }

            dataAccountCodeAndroidStringStoveAuthUiManageAccountCodeMemberNumber = accountCode.getResources().getString(R.string.stove_auth_ui_manage_account_code, dataMemberNumber);

            dataEnableLinkAccountViewVISIBLEViewGONE = dataEnableLinkAccount ? View.VISIBLE : View.GONE;
            dataIsNotGuest = !dataGuest;

            if ((dirtyFlags & 0x3L) != 0) {
                if (!dataIsGuest) {
                    dirtyFlags |= 0x80000L;
                } else {
                    dirtyFlags |= 0x40000L;
                }
            }
            // A non-guest sets 0x2a088, which contains the 0x20000 and 0x8 bits tested below. A
            // guest sets 0x15044, which contains neither, so isEmailAccount is read only for
            // non-guests.
            if ((dirtyFlags & 0x3L) != 0) {
                if (!dataGuest) {
                    dirtyFlags |= 0x2a088L;
                } else {
                    dirtyFlags |= 0x15044L;
                }
            }
            dataIsGuestViewGONEViewVISIBLE = dataIsGuest ? View.GONE : View.VISIBLE;
            dataGuestViewGONEViewVISIBLE = dataGuest ? View.GONE : View.VISIBLE;
            // shortText holds a resource name that is passed to ResourceBindingAdapter. The next
            // statement resolves the matching string through the link view's resources.
            shortText = dataGuest ? "stove_auth_ui_link_upgrade_member_title" : "stove_auth_ui_link_connect_account_title";
            dataIsGuestLinkAndroidStringStoveAuthUiLinkUpgradeMemberTitleLinkAndroidStringStoveAuthUiLinkConnectAccountTitle = dataGuest ?
                    this.link.getResources().getString(R.string.stove_auth_ui_link_upgrade_member_title) :
                    this.link.getResources().getString(R.string.stove_auth_ui_link_connect_account_title);
        }

        // Bit 0x20000 here means "not a guest", so the combined value is true only for a non-guest
        // email account.
        if ((dirtyFlags & 0x20008L) != 0) {
            if (data != null) {
                // read data.isEmailAccount
                dataIsEmailAccount = data.isEmailAccount();
            }

            // read !Data.isGuest && Data.isEmailAccount
            dataIsNotGuestAndDataIsEmailAccount = (dirtyFlags & 0x20000L) != 0 && dataIsEmailAccount;
        }

        // Forces both email values to false for a guest, so a guest never gets the password or
        // verify controls shown.
        if ((dirtyFlags & 0x3L) != 0) {
            if (!dataIsNotGuest) {
                dataIsEmailAccount = false;
            }
            if (!dataIsNotGuest) {
                dataIsNotGuestAndDataIsEmailAccount = false;
            }
            if ((dirtyFlags & 0x3L) != 0) {
                // Bit 0x20 marks a non-guest email account and gates the isVerified read below.
                if (dataIsEmailAccount) {
                    dirtyFlags |= 0x20L;
                } else {
                    dirtyFlags |= 0x10L;
                }
            }
            if ((dirtyFlags & 0x3L) != 0) {
                if (dataIsNotGuestAndDataIsEmailAccount) {
                    dirtyFlags |= 0x200L;
                } else {
                    dirtyFlags |= 0x100L;
                }
            }
            // read !Data.isGuest && Data.isEmailAccount ? View.VISIBLE : View.GONE
            dataEmailAccountAndDataIsNotGuestViewVISIBLEViewGONE = dataIsNotGuestAndDataIsEmailAccount ? View.VISIBLE : View.GONE;
        } else {
            dataIsEmailAccount = false;
        }

        if ((dirtyFlags & 0x20L) != 0) {
            if (data != null) {
                // read data.isVerified
                dataIsVerify = data.isVerified();
            }

            // read !Data.isVerified
            dataIsNotVerify = !dataIsVerify;
        }

        if ((dirtyFlags & 0x3L) != 0) {
            // Accounts that are not email accounts, and guests, hide the verify controls whatever
            // their verification state. Example: a non-guest unverified email account gives
            // VISIBLE; the same account once verified gives GONE; a guest gives GONE.
            if (!dataIsEmailAccount) {
                dataIsNotVerify = false;
            }
            if ((dirtyFlags & 0x3L) != 0) {
                if (dataIsNotVerify) {
                    dirtyFlags |= 0x200000L;
                } else {
                    dirtyFlags |= 0x100000L;
                }
            }
            // read !Data.isGuest && Data.isEmailAccount && !Data.isVerified ? View.VISIBLE : View.GONE
            dataIsNotGuestAndDataIsEmailAccountAndDataIsNotVerifyViewVISIBLEViewGONE = dataIsNotVerify ? View.VISIBLE : View.GONE;
        }

        // Writes every data-driven view. Example: for a non-guest email account with linking
        // enabled, link, linkBottom, resetPassword, findPasswordBottom and both withdraw controls
        // are VISIBLE, and the link text uses the connect-account string. For a guest, the
        // password, verify and withdraw controls are GONE and the link text uses the
        // upgrade-member string.
        if ((dirtyFlags & 0x3L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.accountCode, dataAccountCodeAndroidStringStoveAuthUiManageAccountCodeMemberNumber);
            // The same member number goes to the plain text setter first and then to
            // ResourceBindingAdapter.setStoveText.
            ResourceBindingAdapter.setStoveText(this.accountCode, "stove_auth_ui_manage_account_code", dataMemberNumber);
            this.findPasswordBottom.setVisibility(dataEmailAccountAndDataIsNotGuestViewVISIBLEViewGONE);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.link, dataIsGuestLinkAndroidStringStoveAuthUiLinkUpgradeMemberTitleLinkAndroidStringStoveAuthUiLinkConnectAccountTitle);
            this.link.setVisibility(dataEnableLinkAccountViewVISIBLEViewGONE);
            ResourceBindingAdapter.setStoveText(this.link, shortText);
            this.linkBottom.setVisibility(dataEnableLinkAccountViewVISIBLEViewGONE);
            this.resetPassword.setVisibility(dataEmailAccountAndDataIsNotGuestViewVISIBLEViewGONE);
            this.verify.setVisibility(dataIsNotGuestAndDataIsEmailAccountAndDataIsNotVerifyViewVISIBLEViewGONE);
            this.verifyBottom.setVisibility(dataIsNotGuestAndDataIsEmailAccountAndDataIsNotVerifyViewVISIBLEViewGONE);
            // withdraw and withdrawBottom use two separately computed values, both derived from
            // isGuest.
            this.withdraw.setVisibility(dataIsGuestViewGONEViewVISIBLE);
            this.withdrawBottom.setVisibility(dataGuestViewGONEViewVISIBLE);
        }
        // Only a full refresh (0x2, set by invalidateAll) reapplies these fixed texts; setData on
        // its own leaves them unchanged.
        if ((dirtyFlags & 0x2L) != 0) {
            ResourceBindingAdapter.setStoveText(this.copy, "stove_auth_ui_manage_account_copy");
            ResourceBindingAdapter.setStoveText(this.resetPassword, "stove_auth_ui_manage_account_reset_password");
            ResourceBindingAdapter.setStoveText(this.title, "stove_auth_ui_manage_account_title");
            ResourceBindingAdapter.setStoveText(this.verify, "stove_auth_ui_email_verify");
            ResourceBindingAdapter.setStoveText(this.withdraw, "stove_auth_ui_manage_account_withdraw");
        }
    }
}
