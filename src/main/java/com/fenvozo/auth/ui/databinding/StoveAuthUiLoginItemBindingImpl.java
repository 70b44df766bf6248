/*
 * Applies a LoginProviderItem to one provider row. setData stores the item, sets dirty bit 0x1 and
 * requests a rebind. executeBindings then reads the item's delete, iconId and targetName and
 * updates the delete icon's visibility, the provider icon and the name. invalidateAll uses bit
 * 0x2, so mask 0x3 triggers the update on a data change or a full refresh.
 */
package com.fenvozo.auth.ui.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.e_2;

public class StoveAuthUiLoginItemBindingImpl extends StoveAuthUiLoginItemBinding  {

    private static final ViewDataBinding.i_2 sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        // The row has no includes and no id-only views, so all four views come from bound slots
        // 0–3.
        sIncludes = null;
        sViewsWithIds = null;
    }

    public StoveAuthUiLoginItemBindingImpl(e_2 bindingComponent, View root) {
        // mapBindings fills a 4-slot array, and the private constructor casts slots 0 to 3 into
        // the row's fields.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private StoveAuthUiLoginItemBindingImpl(e_2 bindingComponent, View root, Object[] bindings) {
        // The local field count is 0 because nothing is observed, which is why onFieldChange
        // always returns false.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[1]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            );
        this.main.setTag(null);
        this.providerDelete.setTag(null);
        this.providerIcon.setTag(null);
        this.providerName.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns the full-refresh bit 0x2 and replaces any pending 0x1, which 0x3 covers
                // anyway.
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
        // Only variable id 1 (data) exists in this row. Other ids report false.
        if (1 == variableId) {
            setData((com.fenvozo.auth.ui.LoginProviderItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setData(com.fenvozo.auth.ui.LoginProviderItem Data) {
        this.mData = Data;
        // The dirty bit is set under the same lock that executeBindings uses to read and clear it.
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
        // Flags are copied and cleared atomically, so a setData during the pass schedules its own
        // rebind.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int dataIconId = 0;
        com.fenvozo.auth.ui.LoginProviderItem data = mData;
        int androidxDatabindingViewDataBindingSafeUnboxDataDeleteViewGONEViewVISIBLE = 0;
        java.lang.Object dataDelete = null;
        java.lang.String dataTargetName = null;
        boolean dataDeleteJavaLangObjectNull = false;

        if ((dirtyFlags & 0x3L) != 0) {


                // With data null, delete stays null, iconId 0 and targetName null. The delete icon
                // becomes GONE and bindIcon receives 0.
                if (data != null) {
                    // read data.delete
                    dataDelete = data.delete;
                    // read data.iconId
                    dataIconId = data.iconId;
                    // read data.targetName
                    dataTargetName = data.targetName;
                }


                // read data.delete == null
                dataDeleteJavaLangObjectNull = (dataDelete) == (null);
            // Bits 0x4 and 0x8 only record the chosen branch on the local copy.
            if((dirtyFlags & 0x3L) != 0) {
                if(dataDeleteJavaLangObjectNull) {
                        dirtyFlags |= 0x4L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }


                // read data.delete == null? View.GONE : View.VISIBLE
                androidxDatabindingViewDataBindingSafeUnboxDataDeleteViewGONEViewVISIBLE = ((dataDeleteJavaLangObjectNull) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }

        if ((dirtyFlags & 0x3L) != 0) {

                // All three views are updated together whenever data or a full refresh was
                // flagged.
                this.providerDelete.setVisibility(androidxDatabindingViewDataBindingSafeUnboxDataDeleteViewGONEViewVISIBLE);
                com.fenvozo.auth.ui.ProviderIconBinder.bindIcon(this.providerIcon, dataIconId);
                e0.a_2.g(this.providerName, dataTargetName);
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}
