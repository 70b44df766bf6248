/*
 * Renders a ProviderData into the connected-state link item: background image, provider icon, and
 * the name text with an end drawable and a text color. Changes are batched in a bitmask guarded by
 * the object lock. setData or invalidateAll set a bit and request a rebind, and executeBindings
 * later swaps the mask for zero and applies every value. The constructor locates the four views
 * under the root, clears their tags, tags the root with this binding and invalidates everything,
 * so the views are filled on the first pass.
 */
package com.fenvozo.auth.ui.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.fenvozo.auth.ui.BR;


public class GuidStoveAuthUiLinkItemConnectedBindingImpl extends GuidStoveAuthUiLinkItemConnectedBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;

    public GuidStoveAuthUiLinkItemConnectedBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings gathers the 4 tagged views into an array indexed in the same order as the
        // casts below. The include and id tables are null because the layout needs neither.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private GuidStoveAuthUiLinkItemConnectedBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[3]
            );
        // Removes the tags that mapBindings used to find each view.
        this.main.setTag(null);
        this.providerBackground.setTag(null);
        this.providerIc.setTag(null);
        this.providerName.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites the mask with the invalidate-all bit; any pending data bit is covered
                // because either bit triggers the same full update.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Reports true while any requested update has not yet been applied by executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the data variable is recognised; other ids return false so callers know this layout
        // ignored them.
        if (BR.data == variableId) {
            setData((com.fenvozo.auth.ui.ProviderData) variable);
        }
        else {
            variableSet = false;
            }
        return variableSet;
    }

    @Override
    public void setData(@Nullable com.fenvozo.auth.ui.ProviderData Data) {
        this.mData = Data;
        synchronized(this) {
            // Uses the lock shared with executeBindings, so this bit is applied either by the pass
            // currently copying the mask or by the next one.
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
            // Reading and zeroing under one lock ensures updates requested after this point
            // schedule their own pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        // localize variables for thread safety
        java.lang.Integer dataBackgroundResId = null;
        com.fenvozo.auth.ui.ProviderData data = mData;
        java.lang.Integer dataConnectedTextColor = null;
        int dataConnectedTextColorInt0 = 0;
        int dataProviderIcResId = 0;
        java.lang.String dataProviderName = null;
        android.graphics.drawable.Drawable dataConnectedResId = null;
        int dataBackgroundResIdInt0 = 0;

        // Either the data bit 0x1 or the invalidate-all bit 0x2 selects a full re-read. safeUnbox
        // maps a null Integer to 0. For example, with a null provider the background and text
        // color both become 0, the icon is 0, and the name and end drawable are null.
        if ((dirtyFlags & 0x3L) != 0) {

                if (data != null) {
                    // read data.backgroundResId
                    dataBackgroundResId = data.getBackgroundResId();
                    // read data.providerIcResId
                    dataProviderIcResId = data.getProviderIcResId();
                    // read data.connectedResId
                    dataConnectedResId = data.getConnectedResId();
                    // read data.connectedTextColor
                    dataConnectedTextColor = data.getConnectedTextColor();
                    // read data.providerName
                    dataProviderName = data.getProviderName();
                }


                // read androidx.databinding.ViewDataBinding.safeUnbox(data.backgroundResId)
                dataBackgroundResIdInt0 = androidx.databinding.ViewDataBinding.safeUnbox(dataBackgroundResId);
                // read androidx.databinding.ViewDataBinding.safeUnbox(data.connectedTextColor)
                dataConnectedTextColorInt0 = androidx.databinding.ViewDataBinding.safeUnbox(dataConnectedTextColor);
        }
        // Any pending bit reaches this block, since only two flags exist.
        if ((dirtyFlags & 0x3L) != 0) {

            com.fenvozo.auth.ui.LinkBindingAdapter.setImageViewResource(this.providerBackground, dataBackgroundResIdInt0);
            com.fenvozo.auth.ui.LinkBindingAdapter.setImageViewResource(this.providerIc, dataProviderIcResId);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.providerName, dataProviderName);
            // The connected-state drawable from the provider is placed after the name text; null
            // clears it.
            androidx.databinding.adapters.TextViewBindingAdapter.setDrawableEnd(this.providerName, dataConnectedResId);
            // Color ints are ARGB, so a missing color unboxed to 0 yields a fully transparent
            // color.
            this.providerName.setTextColor(dataConnectedTextColorInt0);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): data
        flag 1 (0x2L): null
    flag mapping end*/
}
