/*
 * Fills the login-state link item from a ProviderData: background, icon, name text and an end
 * drawable beside the name. Pending work is tracked in a bitmask under the object lock. setData
 * and invalidateAll set a bit and request a rebind, and executeBindings takes and clears the mask,
 * reads the provider once, then updates the views. The constructor finds the four views under the
 * root, clears their tags and invalidates everything, so the first pass populates the views even
 * when no provider has been set.
 */
package com.fenvozo.auth.ui.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.fenvozo.auth.ui.BR;


public class GuidStoveAuthUiLinkItemLoginBindingImpl extends GuidStoveAuthUiLinkItemLoginBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;

    public GuidStoveAuthUiLinkItemLoginBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings scans root for the 4 tagged views and returns them in the index order the
        // casts below rely on. The layout has no includes and no id-only views, hence the null
        // tables.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private GuidStoveAuthUiLinkItemLoginBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[3]
            );
        // Clears the tags mapBindings used for lookup once each view is held in a field.
        this.main.setTag(null);
        this.providerBackground.setTag(null);
        this.providerIc.setTag(null);
        this.providerName.setTag(null);
        // Records this binding on the root view so a later bind on that view can return it.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets the mask to the invalidate-all bit; this subsumes any pending data bit,
                // since both produce the same full update.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True while an update has been requested but not yet consumed by executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the data variable applies here; any other id returns false, meaning the variable
        // was not set.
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
            // Shares the lock with executeBindings, so this bit is picked up by the pass copying
            // the mask or by the following one.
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
            // Taking and clearing the mask under one lock lets later setData calls schedule a
            // fresh pass instead of being dropped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        // localize variables for thread safety
        com.fenvozo.auth.ui.ProviderData data = mData;
        int dataBackgroundResIdInt0 = 0;
        android.graphics.drawable.Drawable dataLoginResId = null;
        java.lang.String dataProviderName = null;
        java.lang.Integer dataBackgroundResId = null;
        int dataProviderIcResId = 0;

        // Bits 0x1 (data) and 0x2 (invalidate-all) both select the full read. With a null
        // provider, safeUnbox makes the background 0, the icon stays 0, and the name and login
        // drawable stay null.
        if ((dirtyFlags & 0x3L) != 0) {

                if (data != null) {
                    // read data.backgroundResId
                    dataBackgroundResId = data.getBackgroundResId();
                    // read data.loginResId
                    dataLoginResId = data.getLoginResId();
                    // read data.providerIcResId
                    dataProviderIcResId = data.getProviderIcResId();
                    // read data.providerName
                    dataProviderName = data.getProviderName();
                }


                // read androidx.databinding.ViewDataBinding.safeUnbox(data.backgroundResId)
                dataBackgroundResIdInt0 = androidx.databinding.ViewDataBinding.safeUnbox(dataBackgroundResId);
        }
        // Reached whenever any bit was pending, because only these two flags exist.
        if ((dirtyFlags & 0x3L) != 0) {

            com.fenvozo.auth.ui.LinkBindingAdapter.setImageViewResource(this.providerBackground, dataBackgroundResIdInt0);
            com.fenvozo.auth.ui.LinkBindingAdapter.setImageViewResource(this.providerIc, dataProviderIcResId);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.providerName, dataProviderName);
            // Puts the provider's login drawable after the name text; a null value removes any end
            // drawable.
            androidx.databinding.adapters.TextViewBindingAdapter.setDrawableEnd(this.providerName, dataLoginResId);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): data
        flag 1 (0x2L): null
    flag mapping end*/
}
