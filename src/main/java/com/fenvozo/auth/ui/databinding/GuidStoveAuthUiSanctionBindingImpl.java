/*
 * Shows a Sanction object in a layout of 12 views under a ConstraintLayout. The message view gets
 * the sanction's contents, and the subtitle description gets a formatted string resource built
 * from the sanction's app name. setData stores the object, sets dirty bit 0x1 and schedules a
 * rebind, while invalidateAll replaces the flags with 0x2. executeBindings later takes the flags,
 * clears them and writes both texts if either bit was set. mDirtyFlags is the state shared by the
 * setter path and the binding pass, so every read and write of it holds the instance lock.
 */
package com.fenvozo.auth.ui.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fenvozo.auth.ui.R;

import s0.TextBindingAdapter;

public class GuidStoveAuthUiSanctionBindingImpl extends GuidStoveAuthUiSanctionBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slots 0 to 2 have no entry here: they hold the root layout and the two text views that
        // receive bound values, and the constructor clears those views' tags. The other nine views
        // are found by id and placed in slots 3 to 11.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.background, 3);
        sViewsWithIds.put(R.id.title, 4);
        sViewsWithIds.put(R.id.confirm_button, 5);
        sViewsWithIds.put(R.id.title_bottom, 6);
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

    public GuidStoveAuthUiSanctionBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array holds 12 entries, one for each slot index used in sViewsWithIds plus slots 0
        // to 2.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private GuidStoveAuthUiSanctionBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means no observable fields are tracked, which matches
        // onFieldChange always returning false. Each cast index must line up with the superclass
        // parameter order, or the cast fails or the wrong view is bound.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[3]
            , (android.widget.TextView) bindings[11]
            , (android.widget.Button) bindings[5]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[4]
            , (android.widget.ImageView) bindings[6]
            );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Tags are cleared once the views are mapped, so they no longer carry layout markers.
        this.rootLayout.setTag(null);
        this.message.setTag(null);
        this.subTitleDescription.setTag(null);
        setRootTag(root);
        // Schedules a first pass, so both texts are written even if setData is never called; with
        // no data they are written from null values.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns instead of OR-ing, so a pending 0x1 is folded into the full-rebind bit.
                // Both bits lead to the same work in executeBindings.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including the initial -1.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 1 is accepted. Any other id returns false so the caller knows nothing
        // was stored, and passing a non-Sanction object with id 1 throws ClassCastException.
        if (1 == variableId) {
            setData((com.fenvozo.auth.ui.operation.Sanction) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setData(@Nullable com.fenvozo.auth.ui.operation.Sanction Data) {
        // The field is written outside the lock, and only the dirty flag is guarded.
        this.mData = Data;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Observers of property 1 are notified before the rebind is scheduled.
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
            // The flags are copied and cleared in one locked step. A setData call made during this
            // pass therefore leaves a fresh bit and triggers another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.fenvozo.auth.ui.operation.Sanction data = mData;
        java.lang.String dataContents = null;
        java.lang.String subTitleDescriptionAndroidStringStoveAuthUiSanctionContentsAppName = null;
        java.lang.String dataAppName = null;

        if ((dirtyFlags & 0x3L) != 0) {



                // With null data, both values stay null, but getString still runs with a null
                // app-name argument.
                if (data != null) {
                    // read data.contents
                    dataContents = data.getContents();
                    // read data.appName
                    dataAppName = data.getAppName();
                }


                // read subTitleDescription.getResources().getString(R.string.stove_auth_ui_sanction_contents, dataAppName)
                subTitleDescriptionAndroidStringStoveAuthUiSanctionContentsAppName = subTitleDescription.getResources().getString(R.string.stove_auth_ui_sanction_contents, dataAppName);
        }
        // The check is the same as the one above, so the views are written only when a rebind was
        // requested.
        if ((dirtyFlags & 0x3L) != 0) {

            TextBindingAdapter.setText(this.message, dataContents);
            TextBindingAdapter.setText(this.subTitleDescription, subTitleDescriptionAndroidStringStoveAuthUiSanctionContentsAppName);
        }
    }
}
