/*
 * Second concrete binding for the maintenance layout contract, with the same 14 view slots, dirty
 * bits and binding logic as StoveAuthUiMaintenanceBindingImpl. Because the logic is duplicated,
 * any change to slot numbers, dirty bits or bound expressions must be repeated in the other class,
 * or the two will show the same Maintenance fields differently. The flow is the same: the
 * constructor maps views and queues a full rebind, setData marks bit 0x1, and executeBindings
 * copies the value's getters into the views.
 */
package com.fenvozo.auth.ui.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fenvozo.auth.ui.BR;


//@formatter:off
public class StoveAuthUiMaintenanceBindingLandImpl extends StoveAuthUiMaintenanceBinding   {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slots 6 to 13 go to views found by id alone; slots 1 to 5 hold the views that receive text
     * or visibility.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    static
    {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.fenvozo.auth.ui.R.id.background, 6);
        sViewsWithIds.put(com.fenvozo.auth.ui.R.id.back_button, 7);
        sViewsWithIds.put(com.fenvozo.auth.ui.R.id.close_button, 8);
        sViewsWithIds.put(com.fenvozo.auth.ui.R.id.title_bottom, 9);
        sViewsWithIds.put(com.fenvozo.auth.ui.R.id.stove_logo, 10);
        sViewsWithIds.put(com.fenvozo.auth.ui.R.id.content_top, 11);
        sViewsWithIds.put(com.fenvozo.auth.ui.R.id.content_background, 12);
        sViewsWithIds.put(com.fenvozo.auth.ui.R.id.content_bottom, 13);
    }
    // views
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public StoveAuthUiMaintenanceBindingLandImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array size 14 must exceed the largest slot index, 13.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private StoveAuthUiMaintenanceBindingLandImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast index must name the view the parent expects in that parameter position. Zero
        // observable fields leaves onFieldChange with nothing to handle.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[7]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.Button) bindings[8]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.TextView) bindings[3]
            , (android.widget.Button) bindings[2]
            , (android.widget.TextView) bindings[5]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[1]
            , (android.widget.ImageView) bindings[9]
            );
        // Drops the lookup tags from bound views once they sit in their fields.
        this.description.setTag(null);
        this.linkButton.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.message.setTag(null);
        this.time.setTag(null);
        this.title.setTag(null);
        setRootTag(root);
        // Starts with only the full-rebind bit pending, so the first pass sets the fixed labels
        // and binds whatever data is present, possibly none.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites pending bits; 0x2 still satisfies every 0x3 test, so data is reread
                // as well.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Reports pending work for any set bit.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.data == variableId) {
            // Throws ClassCastException for a non-Maintenance value, because the cast is
            // unchecked.
            setData((com.fenvozo.auth.ui.operation.Maintenance) variable);
        }
        else {
            // Other ids are not handled here and yield false.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setData(@Nullable com.fenvozo.auth.ui.operation.Maintenance Data) {
        // Assigned before the bit is raised so the queued pass reads it; null gives null texts and
        // an INVISIBLE link button.
        this.mData = Data;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Raises the change for the data property before scheduling the rebind.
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
        // Bits are swapped out atomically; changes arriving mid-pass set new bits rather than
        // being cleared.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int dataEnableActionViewViewVISIBLEViewINVISIBLE = 0;
        java.lang.String dataGetTitle = null;
        boolean dataEnableActionView = false;
        java.lang.String dataGetDescription = null;
        java.lang.String dataGetTime = null;
        // A single read keeps all getter calls in this pass on one value.
        com.fenvozo.auth.ui.operation.Maintenance data = mData;

        if ((dirtyFlags & 0x3L) != 0) {



                // Null data leaves null strings and false, so the link button ends INVISIBLE.
                if (data != null) {
                    // read data.title
                    dataGetTitle = data.getTitle();
                    // read data.time
                    dataGetTime = data.getTime();
                    // read data.enableActionView
                    dataEnableActionView = data.getEnableActionView();
                    // read data.description
                    dataGetDescription = data.getDescription();
                }
            if((dirtyFlags & 0x3L) != 0) {
                if(dataEnableActionView) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }


                // read data.enableActionView ? View.VISIBLE : View.INVISIBLE
                dataEnableActionViewViewVISIBLEViewINVISIBLE = ((dataEnableActionView) ? (android.view.View.VISIBLE) : (android.view.View.INVISIBLE));
        }
        // Example: bits 0x2 from invalidateAll also pass this test, so a full rebind refreshes
        // both the data views and, below, the fixed labels.
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.description, dataGetTitle);
            this.linkButton.setVisibility(dataEnableActionViewViewVISIBLEViewINVISIBLE);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.message, dataGetDescription);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.time, dataGetTime);
        }
        // Fixed labels are reapplied only when the full-rebind bit is set.
        if ((dirtyFlags & 0x2L) != 0) {

            com.fenvozo.auth.ui.ResourceBindingAdapter.setStoveText(this.linkButton, "stove_auth_ui_maintenance_view_notices");
            com.fenvozo.auth.ui.ResourceBindingAdapter.setStoveText(this.title, "stove_auth_ui_maintenance_title");
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    // 0x1L: data, 0x2L: full rebind, 0x4L / 0x8L: data.enableActionView false / true
}
//@formatter:on
