/*
 * Concrete item binding that copies a ProviderData into two image views and a text view. setData
 * stores the value, marks bit 0x1, notifies BR.data observers and asks for a rebind; invalidateAll
 * sets bit 0x2 instead. executeBindings takes and clears the mask under the lock. When either bit
 * is set, it reads the three values from the data and hands them to the binding adapters. A null
 * data therefore resets both images to resource 0 and the name to null.
 */
package com.fenvozo.auth.ui.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.fenvozo.auth.ui.BR;

public class StoveAuthUiLinkItemBindingImpl extends StoveAuthUiLinkItemBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // There are no included layouts and no id-only views, because every mapped view carries a
        // binding tag.
        sIncludes = null;
        sViewsWithIds = null;
    }

    public StoveAuthUiLinkItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots: 0 is main (also the root), 1 the background image, 2 the icon image and 3
        // the name text.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private StoveAuthUiLinkItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[3]
            );
        // All four views are located through their tags, so every tag is cleared after mapping.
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
                // Replaces the initial all-ones mask. Bit 0x2 alone is enough to force the full
                // pass in executeBindings.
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
        // Only BR.data is recognised. Any other id is rejected with false and nothing changes.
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
        // The bit is set before requestRebind, so the scheduled pass treats the data as stale.
        // notifyPropertyChanged lets observers of this binding's data property react.
        this.mData = Data;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.data);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // There are no observed fields (the local field count is 0), so no field change ever
        // causes a rebind from here.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The mask is copied and zeroed under the lock, so a setData during binding leaves its
            // bit for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.fenvozo.auth.ui.ProviderData data = mData;
        java.lang.Integer dataBackgroundResId = null;
        java.lang.String dataProviderName = null;
        // These defaults are used when data is null: resource 0 for both images and null text.
        int dataBackgroundResIdSafeUnbox = 0;
        int dataProviderIcResId = 0;

        // 0x3 covers both the data bit and the invalidate bit. Example: a setData call before the
        // first pass turns the constructor's 0x2 into 0x3, and the block runs once for both.
        if ((dirtyFlags & 0x3L) != 0) {



                // Values are read only when data exists. backgroundResId is read as a boxed
                // Integer and unboxed with safeUnbox, which yields 0 for null, so a null
                // backgroundResId reaches setImageViewResource as 0.
                if (data != null) {
                    // read data.backgroundResId
                    dataBackgroundResId = data.getBackgroundResId();
                    // read data.providerIcResId
                    dataProviderIcResId = data.getProviderIcResId();
                    // read data.providerName
                    dataProviderName = data.getProviderName();
                }


                // read safeUnbox(data.backgroundResId)
                dataBackgroundResIdSafeUnbox = androidx.databinding.ViewDataBinding.safeUnbox(dataBackgroundResId);
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // Both images get their resolved ids through LinkBindingAdapter.setImageViewResource.
            // The name goes through the standard TextViewBindingAdapter.setText.
            com.fenvozo.auth.ui.LinkBindingAdapter.setImageViewResource(this.providerBackground, dataBackgroundResIdSafeUnbox);
            com.fenvozo.auth.ui.LinkBindingAdapter.setImageViewResource(this.providerIc, dataProviderIcResId);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.providerName, dataProviderName);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): data
        flag 1 (0x2L): null
    flag mapping end*/
}
