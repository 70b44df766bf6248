/*
 * Shows a Sanction object in a layout of 12 views rooted at a ConstraintLayout. The sanction's
 * contents go into the message text, and a string resource formatted with the sanction's app name
 * goes into the subtitle description. setData and invalidateAll set bits in mDirtyFlags and
 * request a rebind. executeBindings takes those bits under the instance lock, clears them and
 * rewrites both texts whenever bit 0x1 or 0x2 was set. In this layout the title_bottom view sits
 * in slot 5 and confirm_button in slot 6.
 */
package com.fenvozo.auth.ui.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fenvozo.auth.ui.R;

import s0.TextBindingAdapter;

public class GuidStoveAuthUiSanctionBindingLandImpl extends GuidStoveAuthUiSanctionBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Only views without bound values are looked up by id. Slots 0 to 2 are left for the root
        // and the two text views the constructor un-tags.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.background, 3);
        sViewsWithIds.put(R.id.title, 4);
        sViewsWithIds.put(R.id.title_bottom, 5);
        sViewsWithIds.put(R.id.confirm_button, 6);
        sViewsWithIds.put(R.id.subTitle, 7);
        sViewsWithIds.put(R.id.content_top, 8);
        sViewsWithIds.put(R.id.content_background, 9);
        sViewsWithIds.put(R.id.content_bottom, 10);
        sViewsWithIds.put(R.id.bottom_text, 11);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    // bit 0 (0x1): data changed, bit 1 (0x2): full rebind
    private long mDirtyFlags = -1L;

    public GuidStoveAuthUiSanctionBindingLandImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills an array of 12 slots, indexes 0 to 11, using the id table above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private GuidStoveAuthUiSanctionBindingLandImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The indexes passed here must match the slots in sViewsWithIds; for example, bindings[6]
        // is cast to Button because confirm_button maps to 6.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[3]
            , (android.widget.TextView) bindings[11]
            , (android.widget.Button) bindings[6]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[4]
            , (android.widget.ImageView) bindings[5]
            );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the tags on the root and the two text views after mapping.
        this.rootLayout.setTag(null);
        this.message.setTag(null);
        this.subTitleDescription.setTag(null);
        setRootTag(root);
        // Sets the full-rebind bit, so the first pass writes both texts even before any data
        // arrives.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the whole flag word, so any earlier partial bit becomes a full rebind.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Returns true while any flag bit is set, including the -1 the field starts with.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 1 is the only variable handled. Other ids return false, and a value of the wrong type
        // with id 1 fails at the cast.
        if (1 == variableId) {
            setData((com.fenvozo.auth.ui.operation.Sanction) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setData(@Nullable com.fenvozo.auth.ui.operation.Sanction Data) {
        // Only the flag update is synchronized; the data reference itself is assigned without the
        // lock.
        this.mData = Data;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Property 1 is reported as changed before the rebind request.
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
            // Taking and zeroing the flags together means bits set by a concurrent setData survive
            // for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.fenvozo.auth.ui.operation.Sanction data = mData;
        java.lang.String dataContents = null;
        java.lang.String subTitleDescriptionAndroidStringStoveAuthUiSanctionContentsAppName = null;
        java.lang.String dataAppName = null;

        if ((dirtyFlags & 0x3L) != 0) {



                // Null data leaves contents and app name null. The format call below still runs,
                // with a null argument.
                if (data != null) {
                    // read data.contents
                    dataContents = data.getContents();
                    // read data.appName
                    dataAppName = data.getAppName();
                }


                // read subTitleDescription.getResources().getString(R.string.stove_auth_ui_sanction_contents, dataAppName)
                subTitleDescriptionAndroidStringStoveAuthUiSanctionContentsAppName = subTitleDescription.getResources().getString(R.string.stove_auth_ui_sanction_contents, dataAppName);
        }
        // The same mask as above, so the views are updated only on a data change or a full rebind.
        if ((dirtyFlags & 0x3L) != 0) {

            TextBindingAdapter.setText(this.message, dataContents);
            TextBindingAdapter.setText(this.subTitleDescription, subTitleDescriptionAndroidStringStoveAuthUiSanctionContentsAppName);
        }
    }
}
