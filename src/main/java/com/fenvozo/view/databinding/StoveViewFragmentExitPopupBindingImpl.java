/*
 * Binds an ExitViewData to the exit popup. The image URL goes to the image view, the link button
 * gets its text and is shown only when enableActionView is true, and the exit button gets fixed
 * text from the key stove_view_exit. setData stores the data, sets dirty bit 0x1 and requests a
 * rebind, while invalidateAll sets bit 0x2. executeBindings then reads both bits to decide what to
 * reapply.
 */
package com.fenvozo.view.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.fenvozo.view.ExitViewData;
import com.fenvozo.view.R;
import com.fenvozo.view.ViewBindingAdapter;

public class StoveViewFragmentExitPopupBindingImpl extends StoveViewFragmentExitPopupBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Only background and close_button are found by id, at slots 4 and 5. No layouts are
        // included, so sIncludes stays null.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.background, 4);
        sViewsWithIds.put(R.id.close_button, 5);
    }
    @NonNull
    private final ConstraintLayout rootLayout;

    public StoveViewFragmentExitPopupBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private StoveViewFragmentExitPopupBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // In the six-slot array, slot 0 is the root, slots 1 to 3 are the tagged image, link and
        // exit views, and slots 4 and 5 are the views found by id.
        super(bindingComponent, root, 0
            , (android.view.View) bindings[4]
            , (android.widget.Button) bindings[5]
            , (android.widget.Button) bindings[3]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.Button) bindings[2]
            );
        // Clears the binding tags on the three data-driven views once they have been located.
        this.exit.setTag(null);
        this.image.setTag(null);
        this.link.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0x2 is set, but executeBindings tests the data with mask 0x3, so a full
                // invalidate also reapplies the data-driven views.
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
        // Variable id 2 is the id setData announces with notifyPropertyChanged(2); any other id is
        // refused and returns false.
        if (2 == variableId) {
            setData((ExitViewData) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Stores the data before marking bit 0x1, so the next executeBindings reads the new value.
     * Null is accepted and empties the views on that pass.
     */
    public void setData(@Nullable ExitViewData Data) {
        this.mData = Data;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            default:
                return false;
        }
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Copying and resetting under the lock means a setData that races with this pass sets bit
        // 0x1 again for the following pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String dataImageUrl = null;
        int androidxDatabindingViewDataBindingSafeUnboxDataEnableActionViewViewVISIBLEViewGONE = 0;
        java.lang.String dataLinkButtonText = null;
        boolean dataEnableActionView = false;
        boolean androidxDatabindingViewDataBindingSafeUnboxDataEnableActionView = false;
        com.fenvozo.view.ExitViewData data = mData;

        if ((dirtyFlags & 0x3L) != 0) {



                // With null data the defaults remain: no image URL, no link text, and false for
                // enableActionView.
                if (data != null) {
                    // read data.imageUrl
                    dataImageUrl = data.getImageUrl();
                    // read data.linkButtonText
                    dataLinkButtonText = data.getLinkButtonText();
                    // read data.enableActionView
                    dataEnableActionView = data.getEnableActionView();
                }


                androidxDatabindingViewDataBindingSafeUnboxDataEnableActionView = dataEnableActionView;
            if((dirtyFlags & 0x3L) != 0) {
                if(androidxDatabindingViewDataBindingSafeUnboxDataEnableActionView) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }


                // true maps to VISIBLE and false to GONE, so null data hides the link button
                // without leaving blank space.
                androidxDatabindingViewDataBindingSafeUnboxDataEnableActionViewViewVISIBLEViewGONE = ((androidxDatabindingViewDataBindingSafeUnboxDataEnableActionView) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        if ((dirtyFlags & 0x3L) != 0) {

            ViewBindingAdapter.setImageUrl(this.image, dataImageUrl);
            TextViewBindingAdapter.setText(this.link, dataLinkButtonText);
            this.link.setVisibility(androidxDatabindingViewDataBindingSafeUnboxDataEnableActionViewViewVISIBLEViewGONE);
        }
        // The exit label depends only on bit 0x2, so it is set on the first pass and after
        // invalidateAll, but not after setData.
        if ((dirtyFlags & 0x2L) != 0) {

            ViewBindingAdapter.setStoveText(this.exit, "stove_view_exit", null);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): data
        flag 1 (0x2L): null
        flag 2 (0x4L): data.enableActionView is false
        flag 3 (0x8L): data.enableActionView is true
    flag mapping end*/
}
