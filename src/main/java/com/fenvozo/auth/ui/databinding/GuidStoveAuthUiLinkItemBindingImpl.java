/*
 * Copies a ProviderData into the link item's background image, icon and name text, using a
 * dirty-flag bitmask to batch updates. setData and invalidateAll set a bit under the object lock
 * and request a rebind. executeBindings later takes and clears the mask under that lock, reads the
 * provider once, and pushes its values into the views. The constructor finds the four views under
 * the root, clears their tags and invalidates everything, so the first pass fills the views even
 * if setData is never called.
 */
package com.fenvozo.auth.ui.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.fenvozo.auth.ui.BR;


public class GuidStoveAuthUiLinkItemBindingImpl extends GuidStoveAuthUiLinkItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;

    public GuidStoveAuthUiLinkItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings collects the 4 tagged views under root into an array whose indexes match the
        // casts below. Both lookup tables are null because this layout has no included layouts and
        // no id-only views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private GuidStoveAuthUiLinkItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[3]
            );
        // Clears the tags that mapBindings used to locate these views.
        this.main.setTag(null);
        this.providerBackground.setTag(null);
        this.providerIc.setTag(null);
        this.providerName.setTag(null);
        // Tags the root with this binding so that later bind calls on the same view can find it.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, since bit 0x2 already forces a full update and makes a
                // pending 0x1 redundant.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // A nonzero mask means a rebind was requested and executeBindings has not yet consumed
            // it.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the data variable belongs to this layout; any other id returns false so the caller
        // can tell the variable was not applied.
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
            // Takes the same lock as executeBindings, so a bit set while a pass copies the mask
            // lands either in that pass or in the next one.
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
            // Copying and clearing under one lock means a setData arriving afterwards sets a fresh
            // bit for another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        // localize variables for thread safety
        com.fenvozo.auth.ui.ProviderData data = mData;
        int dataBackgroundResIdInt0 = 0;
        int dataProviderIcResId = 0;
        java.lang.String dataProviderName = null;
        java.lang.Integer dataBackgroundResId = null;

        // Mask 0x3 covers both the data bit 0x1 and the invalidate-all bit 0x2. With null data the
        // locals keep their defaults: the background becomes 0 through safeUnbox(null), the icon
        // is 0, and the name is null.
        if ((dirtyFlags & 0x3L) != 0) {

                if (data != null) {
                    // read data.backgroundResId
                    dataBackgroundResId = data.getBackgroundResId();
                    // read data.providerIcResId
                    dataProviderIcResId = data.getProviderIcResId();
                    // read data.providerName
                    dataProviderName = data.getProviderName();
                }


                // read androidx.databinding.ViewDataBinding.safeUnbox(data.backgroundResId)
                dataBackgroundResIdInt0 = androidx.databinding.ViewDataBinding.safeUnbox(dataBackgroundResId);
        }
        // The mask test repeats the one above. With only two flags defined, any pending bit leads
        // to all three view updates.
        if ((dirtyFlags & 0x3L) != 0) {

            com.fenvozo.auth.ui.LinkBindingAdapter.setImageViewResource(this.providerBackground, dataBackgroundResIdInt0);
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
