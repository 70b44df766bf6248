/*
 * Binds a Maintenance value to a maintenance screen layout through the androidx data binding
 * runtime. The constructor maps the inflated view tree into a 14-slot array, passes the views to
 * StoveAuthUiMaintenanceBinding and queues a first full rebind. setData or setVariable stores the
 * value and raises a dirty bit. The runtime then runs executeBindings, which takes and clears the
 * bits under the object lock, reads the title, time, description and action flag, and writes them
 * into the text views and the link button's visibility. Fixed label texts are applied only when
 * the full-rebind bit is set.
 */
package com.fenvozo.auth.ui.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fenvozo.auth.ui.BR;


//@formatter:off
public class StoveAuthUiMaintenanceBindingImpl extends StoveAuthUiMaintenanceBinding   {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Gives views that carry no binding expression slots 6 to 13; slot 0 is the root and slots 1
     * to 5 are the views whose text or visibility this class sets.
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

    public StoveAuthUiMaintenanceBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Fourteen slots cover indices 0 to 13, the highest index used in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private StoveAuthUiMaintenanceBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The argument order must match the parent constructor's view parameters. The 0 says no
        // observable fields are tracked, which is why onFieldChange always returns false.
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
        // Clears the tag each bound view carried for slot lookup, now that mapping is done.
        this.description.setTag(null);
        this.linkButton.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.message.setTag(null);
        this.time.setTag(null);
        this.title.setTag(null);
        // Stores this binding on the root view so a later lookup from the root finds it.
        setRootTag(root);
        // Queues the first pass with the full-rebind bit, so the fixed labels are set even if no
        // data is ever supplied.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This replaces the bits instead of ORing them, but 0x2 alone still passes the 0x3
                // checks, so a full rebind rereads the data too.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero bit, including a bare full-rebind request, means a binding pass is still
            // owed.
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
            // The cast is unchecked, so a value of another type throws ClassCastException here.
            setData((com.fenvozo.auth.ui.operation.Maintenance) variable);
        }
        else {
            // Unknown variable ids store nothing and report false.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setData(@Nullable com.fenvozo.auth.ui.operation.Maintenance Data) {
        // The field is written before the bit is raised, so the queued pass sees the new value.
        // Null is accepted and binds null texts with the link button INVISIBLE.
        this.mData = Data;
        synchronized(this) {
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
        // Taking and clearing the bits together under the lock means a setData during view updates
        // raises fresh bits for the next pass instead of being wiped.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int dataEnableActionViewViewVISIBLEViewINVISIBLE = 0;
        java.lang.String dataGetTitle = null;
        boolean dataEnableActionView = false;
        java.lang.String dataGetDescription = null;
        java.lang.String dataGetTime = null;
        // Read once, so every getter in this pass works on the same value even if setData runs
        // meanwhile.
        com.fenvozo.auth.ui.operation.Maintenance data = mData;

        if ((dirtyFlags & 0x3L) != 0) {



                // With null data the locals keep their defaults: null strings and false, which
                // becomes INVISIBLE below.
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
        // Example: after only setData the bits are 0x1, so the four data-driven views update here
        // while the 0x2 block below is skipped.
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.description, dataGetTitle);
            this.linkButton.setVisibility(dataEnableActionViewViewVISIBLEViewINVISIBLE);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.message, dataGetDescription);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.time, dataGetTime);
        }
        // Only a full rebind, from construction or invalidateAll, reapplies these fixed resource
        // keys; setData alone never does.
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
