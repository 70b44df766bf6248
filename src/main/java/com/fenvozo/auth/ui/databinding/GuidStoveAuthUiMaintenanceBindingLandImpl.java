/*
 * Implements GuidStoveAuthUiMaintenanceBinding with the same 14 slots, view types and binding
 * logic as GuidStoveAuthUiMaintenanceBindingImpl. Changes are tracked in mDirtyFlags:
 * invalidateAll sets bit 0x2 and setData sets bit 0x1, and each then requests a rebind.
 * executeBindings reads and resets the flags under synchronized(this). With either bit set, it
 * copies title, description, time and enableActionView from the data onto the views. Bit 0x2 also
 * sets the link-button and title texts from resource keys.
 */
package com.fenvozo.auth.ui.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import com.fenvozo.auth.ui.BR;
import com.fenvozo.auth.ui.R;
import com.fenvozo.auth.ui.ResourceBindingAdapter;
import com.fenvozo.auth.ui.operation.Maintenance;


public class GuidStoveAuthUiMaintenanceBindingLandImpl extends GuidStoveAuthUiMaintenanceBinding  {

 
 	private static final  IncludedLayouts sIncludes  = null;
	 
 	/**
 	 * Ids of the views bound by id alone, in slots 6 to 13; the root and the five tag-cleared
 	 * views occupy slots 0 to 5.
 	 */
 	private static final  SparseIntArray sViewsWithIds  = new SparseIntArray();
	static {
		sViewsWithIds.put(R.id.background, 6);
		sViewsWithIds.put(R.id.back_button, 7);
		sViewsWithIds.put(R.id.close_button, 8);
		sViewsWithIds.put(R.id.title_bottom, 9);
		sViewsWithIds.put(R.id.stove_logo, 10);
		sViewsWithIds.put(R.id.content_top, 11);
		sViewsWithIds.put(R.id.content_background, 12);
		sViewsWithIds.put(R.id.content_bottom, 13);
	};  
	/**
	 * Begins with every bit set, but the constructor's invalidateAll replaces it with 0x2 before
	 * any pass runs.
	 */
	private long mDirtyFlags  = -1L ;
 	private final  ConstraintLayout mboundView0;

    public GuidStoveAuthUiMaintenanceBindingLandImpl(DataBindingComponent bindingComponent,View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private GuidStoveAuthUiMaintenanceBindingLandImpl(DataBindingComponent bindingComponent,View root, Object[] bindings) {
        // Each slot is cast to the type of the matching superclass parameter, so reordering either
        // side breaks construction; slot 2 is the link button, slot 1 the title.
        super(bindingComponent, root, 0
            ,(android.widget.Button) bindings[7]
            ,(android.widget.ImageView) bindings[6]
            ,(android.widget.Button) bindings[8]
            ,(android.widget.ImageView) bindings[12]
            ,(android.widget.ImageView) bindings[13]
            ,(android.widget.ImageView) bindings[11]
            ,(android.widget.TextView) bindings[3]
            ,(android.widget.Button) bindings[2]
            ,(android.widget.TextView) bindings[5]
            ,(android.widget.ImageView) bindings[10]
            ,(android.widget.TextView) bindings[4]
            ,(android.widget.TextView) bindings[1]
            ,(android.widget.ImageView) bindings[9]
            );
        this.description.setTag(null);
        this.linkButton.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.message.setTag(null);
        this.time.setTag(null);
        this.title.setTag(null);
        setRootTag(root);
        // Schedules an initial pass so static texts and null-data defaults are shown before any
        // data arrives.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        if (BR.data == variableId) {
            setData((com.fenvozo.auth.ui.operation.Maintenance) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setData(@Nullable com.fenvozo.auth.ui.operation.Maintenance Data) {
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
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Maintenance data = mData;
        java.lang.String dataDescription = null;
        java.lang.String dataTime = null;
        java.lang.String dataTitle = null;
        int dataEnableActionViewViewVISIBLEViewINVISIBLE = 0;
        boolean dataEnableActionView = false;

        if ((dirtyFlags & 0x3L) != 0) {



                if (data != null) {
                    // read data.description
                    dataDescription = data.getDescription();
                    // read data.enableActionView
                    dataEnableActionView = data.getEnableActionView();
                    // read data.time
                    dataTime = data.getTime();
                    // read data.title
                    dataTitle = data.getTitle();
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
        if ((dirtyFlags & 0x3L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.description, dataTitle);
            // INVISIBLE keeps the link button's layout space when enableActionView is false,
            // unlike GONE.
            this.linkButton.setVisibility(dataEnableActionViewViewVISIBLEViewINVISIBLE);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.message, dataDescription);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.time, dataTime);
        }
        // Keyed texts are applied only when invalidateAll has run, never for setData alone.
        if ((dirtyFlags & 0x2L) != 0) {
            ResourceBindingAdapter.setStoveText(this.linkButton, "stove_auth_ui_maintenance_view_notices");
            ResourceBindingAdapter.setStoveText(this.title, "stove_auth_ui_maintenance_title");
        }
    }
}
