/*
 * Concrete binding for a terms row that turns a TermsOfServiceData item into view state. setData
 * or invalidateAll set bits in mDirtyFlags and request a rebind, and executeBindings later
 * snapshots those bits, derives the check state, enabled flag, styled title and "more" visibility,
 * then writes them to the views. It adds extra bits to its local copy of the flags to route
 * through the country, url and text checks, and the shared flag field is guarded by synchronizing
 * on this.
 */
package com.fenvozo.auth.ui.databinding;

import android.text.SpannableString;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.e_2;

import com.fenvozo.auth.termsofservice.TermsOfServiceData;
import com.fenvozo.auth.ui.ua_2;

import s0.b_2;

public class StoveAuthUiTermsOfServiceItemBindingImpl extends StoveAuthUiTermsOfServiceItemBinding {

    @Nullable
    private static final ViewDataBinding.i_2 sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    @NonNull
    private final ConstraintLayout mboundView0;

    /**
     * Bit 0x1 means the data changed and 0x2 means everything is invalid; starting at -1 sets
     * every bit, so the first executeBindings binds all views.
     */
    private long mDirtyFlags = -1L;

    public StoveAuthUiTermsOfServiceItemBindingImpl(@Nullable e_2 bindingComponent, @NonNull View root) {
        // mapBindings collects the four views of the layout: index 0 is the root, 1 the check box,
        // 2 the title and 3 the "more" image.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private StoveAuthUiTermsOfServiceItemBindingImpl(e_2 bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.CheckBox) bindings[1]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.TextView) bindings[2]
            );
        // Tags are cleared once the views are mapped, and invalidateAll at the end schedules the
        // first full bind.
        this.checkBox.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.more.setTag(null);
        this.termsTitle.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 2L;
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
        // Variable id 1 is the data item; any other id is rejected by returning false.
        if (1 == variableId) {
            setData((TermsOfServiceData) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setData(@Nullable TermsOfServiceData Data) {
        this.mData = Data;
        synchronized(this) {
            // Only the data bit is added, so a pending full invalidation is kept.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so field changes never trigger a rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Flags are read and cleared under the lock, so a setData arriving during binding marks a
        // fresh pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        TermsOfServiceData mData = this.mData;

        SpannableString dataStyledTitle = null;
        boolean dataAgree = false;
        boolean dataEnabled = false;
        boolean dataCountryCodeEqualsKR = false;
        boolean dataUrlNotEmpty = false;
        boolean dataTextNotEmpty = false;
        boolean moreVisible = true;
        int moreVisibility = View.VISIBLE;

        if ((dirtyFlags & 0x3L) != 0) {
            // The styled title is computed from the item and the root context even when mData is
            // null.
            dataStyledTitle = ua_2.a(mData, getRoot().getContext());
            java.lang.String dataCountryCode = null;
            if (mData != null) {
                // read data.agreed
                dataAgree = mData.isAgreed();
                // read data.countryCode
                dataCountryCode = mData.getCountryCode();
                // read data.enabled
                dataEnabled = mData.getEnabled();
            }

            // A null item or a null country code counts as not KR, which sets bit 0x4 and later
            // hides "more".
            if (dataCountryCode != null) {
                // read data.countryCode.equals("KR")
                dataCountryCodeEqualsKR = dataCountryCode.equals("KR");
            }
            if(dataCountryCodeEqualsKR) {
                    dirtyFlags |= 0x8L;
            }
            else {
                    dirtyFlags |= 0x4L;
            }
        }

        if ((dirtyFlags & 0x8L) != 0) {
            // The url test runs only on the KR branch, and a null url counts as empty, just like a
            // zero-length one.
            java.lang.String dataUrl = null;
            if (mData != null) {
                // read data.url
                dataUrl = mData.getUrl();
            }
            // read data.url.length() > 0
            dataUrlNotEmpty = (dataUrl != null ? dataUrl.length() : 0) > 0;
            if(dataUrlNotEmpty) {
                    dirtyFlags |= 0x20L;
            }
            else {
                    dirtyFlags |= 0x10L;
            }
        }

        if ((dirtyFlags & 0x10L) != 0) {
            // Text is checked only when the KR item's url is empty, as a fallback.
            java.lang.String dataText = null;
            if (mData != null) {
                // read data.text
                dataText = mData.getText();
            }
            // read data.text.length() > 0
            dataTextNotEmpty = (dataText != null ? dataText.length() : 0) > 0;
        }

        // "more" is shown for KR only, when the item has a url or, failing that, a text
        if ((dirtyFlags & 0x8L) != 0) {
            if (!dataUrlNotEmpty) {
                moreVisible = dataTextNotEmpty;
            }
        }
        else {
            moreVisible = false;
        }

        // Worked example: country KR, empty url and text "Read" set bits 0x8 and 0x10 and make
        // dataTextNotEmpty true, so moreVisible stays true and the image is VISIBLE. Country US
        // sets bit 0x4 instead, skips both checks and leaves it GONE.
        if ((dirtyFlags & 0x3L) != 0) {
            if (!dataCountryCodeEqualsKR) {
                moreVisible = false;
            }
            dirtyFlags |= moreVisible ? 0x80L : 0x40L;
            if (!moreVisible) {
                moreVisibility = View.GONE;
            }
        }

        if ((dirtyFlags & 0x3L) != 0) {
            // All four views are written together whenever the data bit or the full-invalidation
            // bit was set.
            s0.a_2.a(this.checkBox, dataAgree);
            this.checkBox.setEnabled(dataEnabled);
            this.more.setVisibility(moreVisibility);
            b_2.g(this.termsTitle, dataStyledTitle);
        }
    }
}
