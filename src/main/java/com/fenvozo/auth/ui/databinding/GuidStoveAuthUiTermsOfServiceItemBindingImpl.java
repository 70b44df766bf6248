/*
 * Shows one TermsOfServiceData in a list row. The checkbox is checked from agreed and enabled from
 * enabled, and the title uses text built by TermsOfServiceTextFactory. The extra-details image is
 * shown only for entries with country code "KR" that have a non-empty url or a non-empty text.
 * executeBindings takes the dirty flags under the lock, then adds local bits to its own copy to
 * record which branch each condition took. The url is read only for KR entries, and the text only
 * when the url is empty. All four views are written on every pass triggered by bit 0x1 or 0x2.
 */
package com.fenvozo.auth.ui.databinding;

import android.text.SpannableString;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fenvozo.auth.ui.TermsOfServiceTextFactory;

import s0.CheckBoxBindingAdapter;
import s0.TextBindingAdapter;

public class GuidStoveAuthUiTermsOfServiceItemBindingImpl extends GuidStoveAuthUiTermsOfServiceItemBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // With no id table, mapBindings fills the four slots without any id-based lookups.
        sViewsWithIds = null;
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    // bit 0 (0x1): data changed, bit 1 (0x2): full rebind
    private long mDirtyFlags = -1L;

    public GuidStoveAuthUiTermsOfServiceItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots: the root in slot 0, then the checkbox, title and image in slots 1, 2 and 3,
        // as the constructor's casts show.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private GuidStoveAuthUiTermsOfServiceItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.CheckBox) bindings[1]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.TextView) bindings[2]
            );
        // Tags on all four mapped views are cleared before the first binding pass.
        this.checkBox.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.more.setTag(null);
        this.termsTitle.setTag(null);
        setRootTag(root);
        // Sets the full-rebind bit, so a row with no data is still shown as unchecked, disabled,
        // with the image gone and a factory-built title.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces any pending bits with the full-rebind bit; both lead to the same work.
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
        // Only variable id 1 is accepted. Any other id returns false, and a value that is not
        // TermsOfServiceData fails at the cast.
        if (1 == variableId) {
            setData((com.fenvozo.auth.termsofservice.TermsOfServiceData) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setData(@Nullable com.fenvozo.auth.termsofservice.TermsOfServiceData Data) {
        // The data field is set without the lock, and only the flag change is synchronized.
        this.mData = Data;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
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
            // Copying and clearing together means a setData during the pass leaves a fresh bit for
            // the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.fenvozo.auth.termsofservice.TermsOfServiceData data = mData;
        int moreVisibility = 0;
        SpannableString dataText = null;
        boolean dataAgreed = false;
        boolean dataCountryCodeEqualsKR = false;
        boolean dataEnabled = false;
        boolean dataUrlLengthGt0 = false;
        boolean dataTextLengthGt0 = false;
        boolean moreVisible = false;

        // createText is called even when data is null, with the null passed straight through.
        if ((dirtyFlags & 0x3L) != 0) {

                // read TermsOfServiceTextFactory.createText(data, context)
                dataText = TermsOfServiceTextFactory.createText(data, getRoot().getContext());
                java.lang.String dataCountryCode = null;
                if (data != null) {
                    // read data.agreed
                    dataAgreed = data.isAgreed();
                    // read data.countryCode
                    dataCountryCode = data.getCountryCode();
                    // read data.enabled
                    dataEnabled = data.getEnabled();
                }

                // A null country code counts as not KR, and equals is case-sensitive, so "kr" is
                // also not KR.
                if (dataCountryCode != null) {
                    // read data.countryCode.equals("KR")
                    dataCountryCodeEqualsKR = dataCountryCode.equals("KR");
                }
            // These bits live only in the local copy: 0x8 marks a KR entry and 0x4 any other.
            if((dirtyFlags & 0x3L) != 0) {
                if(dataCountryCodeEqualsKR) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }
        }
        // The url is read only for KR entries, so other countries never call getUrl.
        if ((dirtyFlags & 0x8L) != 0) {

                java.lang.String dataUrl = null;
                if (data != null) {
                    // read data.url
                    dataUrl = data.getUrl();
                }

                // read data.url.length() > 0
                dataUrlLengthGt0 = ((dataUrl != null) ? (dataUrl.length()) : (0)) > 0;
            // 0x20 marks a non-empty url. 0x10 marks an empty or null url, which is the only case
            // where the text is checked.
            if((dirtyFlags & 0x8L) != 0) {
                if(dataUrlLengthGt0) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }
        }
        // For example, KR with url "" and text "abc" reaches this block, and dataTextLengthGt0
        // becomes true.
        if ((dirtyFlags & 0x10L) != 0) {

                java.lang.String dataTextValue = null;
                if (data != null) {
                    // read data.text
                    dataTextValue = data.getText();
                }

                // read data.text.length() > 0
                dataTextLengthGt0 = ((dataTextValue != null) ? (dataTextValue.length()) : (0)) > 0;
        }
        // With a non-empty url, dataTextLengthGt0 keeps its default false, but the url alone makes
        // the image visible.
        if ((dirtyFlags & 0x8L) != 0) {

                // Korean terms show the "more" icon when they have a url or a text
                moreVisible = dataUrlLengthGt0 || dataTextLengthGt0;
        }
        if ((dirtyFlags & 0x3L) != 0) {

                // Forces false for non-KR entries, even though the KR-only block above never ran
                // for them.
                if (!dataCountryCodeEqualsKR) {
                    moreVisible = false;
                }
            if((dirtyFlags & 0x3L) != 0) {
                if(moreVisible) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }

                // GONE is used rather than INVISIBLE, so a hidden image takes no space in the row.
                moreVisibility = ((moreVisible) ? (View.VISIBLE) : (View.GONE));
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // With null data, the checkbox is unchecked and disabled, since both booleans keep
            // their false defaults.
            CheckBoxBindingAdapter.setChecked(this.checkBox, dataAgreed);
            this.checkBox.setEnabled(dataEnabled);
            this.more.setVisibility(moreVisibility);
            TextBindingAdapter.setText(this.termsTitle, dataText);
        }
    }
}
