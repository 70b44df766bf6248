/*
 * Fills the app-update views from an AppUpdate: three formatted strings, the cancel button's
 * visibility and three fixed labels. Writers such as setData and invalidateAll only raise bits in
 * mDirtyFlags under the lock and ask for a rebind. executeBindings then snapshots and clears the
 * bits and updates just the views those bits cover. 0x1 means the data changed and 0x2 means
 * everything must be redrawn, labels included.
 */
package com.fenvozo.auth.ui.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.fenvozo.auth.ui.BR;
import com.fenvozo.auth.ui.R;


public class StoveAuthUiAppUpdateBindingLandImpl extends StoveAuthUiAppUpdateBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots 7 to 10 are for views reached by id alone. Slot 0 is the root and slots 1 to 6 are
        // found through binding tags.
        sViewsWithIds.put(R.id.background, 7);
        sViewsWithIds.put(R.id.back_button, 8);
        sViewsWithIds.put(R.id.close_button, 9);
        sViewsWithIds.put(R.id.title_bottom, 10);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public StoveAuthUiAppUpdateBindingLandImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array has eleven entries, one per mapped view plus the root, and is filled before
        // the private constructor receives it.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private StoveAuthUiAppUpdateBindingLandImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // No local fields are observed. Each array index here must stay in step with the slot
        // numbers given to the ids and tags.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[8]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.Button) bindings[3]
            , (android.widget.Button) bindings[9]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[1]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.Button) bindings[2]
            );
        // These views were located by their binding tags, which are cleared now that the fields
        // hold them.
        this.cancelButton.setTag(null);
        this.currentVersion.setTag(null);
        this.description.setTag(null);
        this.latestVersion.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.title.setTag(null);
        this.updateButton.setTag(null);
        setRootTag(root);
        // The first full bind is queued here, so the labels appear even if no data is ever set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // All earlier bits are dropped and only 0x2 is kept. That bit is inside the 0x3
                // mask, so the data-driven views are redrawn too.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // A non-zero value, including the all-ones starting value, means a rebind is still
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
        // Returns false for any variable id other than data. A value of the wrong type fails at
        // the cast.
        if (BR.data == variableId) {
            setData((com.fenvozo.auth.ui.operation.AppUpdate) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setData(@Nullable com.fenvozo.auth.ui.operation.AppUpdate Data) {
        // The new value is in place before bit 0x1 is raised, so the next executeBindings reads
        // it.
        this.mData = Data;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.data);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing observable is registered, so there is never a field change to react to.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The bits are copied and zeroed under the same lock the setters use. A change
            // arriving mid-pass therefore stays pending.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.fenvozo.auth.ui.operation.AppUpdate data = mData;
        java.lang.String dataAppName = null;
        java.lang.String dataCurrentVersion = null;
        int dataRequiredViewGONEViewVISIBLE = 0;
        java.lang.String dataLatestVersion = null;
        java.lang.String currentVersionGetResourcesGetStringStoveAuthUiAppUpdateCurrentVersionDataCurrentVersion = null;
        java.lang.String dataAppNameEqualsNullStringStoveAuthUiAppUpdateDescriptionDataAppName = null;
        java.lang.String dataLatestVersionEqualsNullStringStoveAuthUiAppUpdateLatestVersionDataLatestVersion = null;

        // A data change or a full refresh enters this block. Null data leaves every string
        // argument null and required false, and each resource string is still formatted with that
        // null.
        if ((dirtyFlags & 0x3L) != 0) {
                boolean dataRequired = false;

                if (data != null) {
                    // read data.currentVersion
                    dataCurrentVersion = data.getCurrentVersion();
                    // read data.appName
                    dataAppName = data.getAppName();
                    // read data.required
                    dataRequired = data.isRequired();
                    // read data.latestVersion
                    dataLatestVersion = data.getLatestVersion();
                }


                // read @string/stove_auth_ui_app_update_current_version(data.currentVersion)
                currentVersionGetResourcesGetStringStoveAuthUiAppUpdateCurrentVersionDataCurrentVersion = currentVersion.getResources().getString(R.string.stove_auth_ui_app_update_current_version, dataCurrentVersion);
                // read @string/stove_auth_ui_app_update_description(data.appName)
                dataAppNameEqualsNullStringStoveAuthUiAppUpdateDescriptionDataAppName = description.getResources().getString(R.string.stove_auth_ui_app_update_description, dataAppName);
                // read @string/stove_auth_ui_app_update_latest_version(data.latestVersion)
                dataLatestVersionEqualsNullStringStoveAuthUiAppUpdateLatestVersionDataLatestVersion = latestVersion.getResources().getString(R.string.stove_auth_ui_app_update_latest_version, dataLatestVersion);
                if((dirtyFlags & 0x3L) != 0) {
                    if(dataRequired) {
                            dirtyFlags |= 0x4L;
                    }
                    else {
                            dirtyFlags |= 0x8L;
                    }
                }
            // data.required ? View.GONE : View.VISIBLE
            dataRequiredViewGONEViewVISIBLE = ((dataRequired) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // For example, required true hides the cancel button with View.GONE. Required false,
            // or no data at all, leaves it View.VISIBLE.
            this.cancelButton.setVisibility(dataRequiredViewGONEViewVISIBLE);
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.currentVersion, currentVersionGetResourcesGetStringStoveAuthUiAppUpdateCurrentVersionDataCurrentVersion);
                // setStoveText gets the resource name and the raw argument right after the plain
                // setText. As the later call, it wins over the formatted text for anything it
                // sets.
                com.fenvozo.auth.ui.ResourceBindingAdapter.setStoveText(this.currentVersion, "stove_auth_ui_app_update_current_version", dataCurrentVersion);
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.description, dataAppNameEqualsNullStringStoveAuthUiAppUpdateDescriptionDataAppName);
                com.fenvozo.auth.ui.ResourceBindingAdapter.setStoveText(this.description, "stove_auth_ui_app_update_description", dataAppName);
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.latestVersion, dataLatestVersionEqualsNullStringStoveAuthUiAppUpdateLatestVersionDataLatestVersion);
                com.fenvozo.auth.ui.ResourceBindingAdapter.setStoveText(this.latestVersion, "stove_auth_ui_app_update_latest_version", dataLatestVersion);
        }
        // This branch is reached only on a full refresh, so the fixed labels are not rewritten on
        // each setData.
        if ((dirtyFlags & 0x2L) != 0) {
                com.fenvozo.auth.ui.ResourceBindingAdapter.setStoveText(this.cancelButton, "stove_auth_ui_cancel");
                com.fenvozo.auth.ui.ResourceBindingAdapter.setStoveText(this.title, "stove_auth_ui_app_update_title");
                com.fenvozo.auth.ui.ResourceBindingAdapter.setStoveText(this.updateButton, "stove_auth_ui_app_update_update");
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): data
        flag 1 (0x2L): null
        flag 2 (0x4L): data.required ? View.GONE : View.VISIBLE
        flag 3 (0x8L): data.required ? View.GONE : View.VISIBLE
    flag mapping end*/
}
