/*
 * Fills GuidStoveAuthUiLoginItemBinding for one list entry. setData stores a j3_2 value and marks
 * bit 0x1, invalidateAll marks bit 0x2, and executeBindings applies the entry's icon, name and
 * delete-icon visibility when either bit is set. No fields are observed, so a rebind is only
 * triggered through these two methods.
 */
package com.fenvozo.auth.ui.databinding;

import android.view.View;

import androidx.databinding.e_2;

import com.fenvozo.auth.ui.j3_2;
import com.fenvozo.auth.ui.s0_2;

public class GuidStoveAuthUiLoginItemBindingImpl extends com.fenvozo.auth.ui.databinding.GuidStoveAuthUiLoginItemBinding  {
     /**
      * There are no includes and no id-only views, so all four views come from tagged slots 0 to
      * 3.
      */
     private static final androidx.databinding.ViewDataBinding.i_2 sIncludes = null;
     private static final android.util.SparseIntArray sViewsWithIds = null;

    public GuidStoveAuthUiLoginItemBindingImpl(e_2 bindingComponent, View root) {
        // The four slots hold the root layout at 0, the icon at 1, the name at 2 and the delete
        // icon at 3, matching the casts below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private GuidStoveAuthUiLoginItemBindingImpl(e_2 bindingComponent, View root, Object[] bindings) {
        // The 0 means no observed fields, which matches onFieldChange returning false.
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
                // 0x2 is the full-rebind bit; it replaces the all-ones value set by the field
                // initializer.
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
        // Only id 1 is accepted and other ids return false; a value that is not a j3_2 throws
        // ClassCastException.
        if (1 == variableId) {
            setData((j3_2) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setData(j3_2 Data) {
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
            // The bits are taken and cleared under the lock, so setData calls made during the pass
            // are kept for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        j3_2 Data = mData;
        java.lang.Object dataDeleteInfo = null;
        boolean hasDeleteInfo = false;
        int dataProviderIcon = 0;
        java.lang.String dataProviderName = null;
        int providerDeleteVisibility = 0;

        // Both bits lead to the same writes, so a data change and a full rebind do the same work.
        // With Data null, the icon argument is 0, the name is null and the delete icon is GONE.
        if ((dirtyFlags & 0x3L) != 0) {
                if (Data != null) {
                    dataDeleteInfo = Data.e;
                    dataProviderIcon = Data.c;
                    dataProviderName = Data.b;
                }
                // Only whether Data.e is null matters here; its value is not read further.
                hasDeleteInfo = dataDeleteInfo != null;
            if((dirtyFlags & 0x3L) != 0) {
                if(hasDeleteInfo) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }
                // the delete icon is shown only for entries that can be removed
                providerDeleteVisibility = hasDeleteInfo ? android.view.View.VISIBLE : android.view.View.GONE;
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // All three views are written together on each qualifying pass, with no update limited
            // to a single field.
            this.providerDelete.setVisibility(providerDeleteVisibility);
            s0_2.a(this.providerIcon, dataProviderIcon);
            e0.a_2.g(this.providerName, dataProviderName);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
