/*
 * Binds an AppUpdate object to the app update views. setData records the object and sets a dirty
 * bit, and executeBindings later reads the bits to decide which views to refresh. Bit 0x2 covers
 * the fixed texts set through ResourceBindingAdapter keys, and bit 0x1 covers the data-driven
 * texts and the cancel button's visibility. The constructor maps the views into an array, clears
 * their tags and calls invalidateAll, so the first pass writes the fixed texts. The flag state is
 * read and cleared under the object's monitor.
 */
package com.fenvozo.auth.ui.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fenvozo.auth.ui.BR;
import com.fenvozo.auth.ui.R;


public class GuidStoveAuthUiAppUpdateBindingImpl extends GuidStoveAuthUiAppUpdateBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views found by id rather than by binding tag, each with a fixed slot in the bindings
        // array; slots 1 to 6 hold the views whose content is bound.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.background, 7);
        sViewsWithIds.put(R.id.back_button, 8);
        sViewsWithIds.put(R.id.close_button, 9);
        sViewsWithIds.put(R.id.title_bottom, 10);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public GuidStoveAuthUiAppUpdateBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills 11 slots: slot 0 is the root layout, and the others match the casts
        // below, such as 1 for title, 2 for updateButton and 3 for cancelButton.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private GuidStoveAuthUiAppUpdateBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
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
        // Clears the tags that mapBindings matched, which leaves these views' tags free.
        this.cancelButton.setTag(null);
        this.currentVersion.setTag(null);
        this.description.setTag(null);
        this.latestVersion.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.title.setTag(null);
        this.updateButton.setTag(null);
        // Stores this binding on the root, so a later lookup from that view returns the same
        // object.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The flags are replaced rather than ORed, so only the fixed-text bit 0x2 is set;
                // the data-driven views wait until setData adds 0x1.
                mDirtyFlags = 0x2L;
        }
        // Schedules executeBindings instead of running it now, so several changes in a row lead to
        // one pass.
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
        // BR.data is the only id handled; any other id returns false and leaves the binding
        // unchanged.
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
        this.mData = Data;
        synchronized(this) {
            // Bit 0x1 is ORed in, so a pending 0x2 from invalidateAll is kept.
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
            // The flags are copied and cleared together under the lock, so a setData that arrives
            // during this pass sets a fresh bit for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int dataIsRequiredViewGONEViewVISIBLE = 0;
        com.fenvozo.auth.ui.operation.AppUpdate data = mData;
        java.lang.String dataAppName = null;
        boolean dataIsRequired = false;
        java.lang.String dataCurrentVersion = null;
        java.lang.String dataLatestVersion = null;
        java.lang.String currentVersionText = null;
        java.lang.String descriptionText = null;
        java.lang.String latestVersionText = null;

        // Passes when either bit is set. After construction and one setData the flags are 0x3, so
        // this block and the 0x2 block both run; a later setData alone gives 0x1, and only this
        // block runs.
        if ((dirtyFlags & 0x3L) != 0) {

                // With null data all four values keep their defaults, so the format arguments are
                // null and isRequired counts as false.
                if (data != null) {
                    // read data.currentVersion
                    dataCurrentVersion = data.getCurrentVersion();
                    // read data.appName
                    dataAppName = data.getAppName();
                    // read data.isRequired
                    dataIsRequired = data.isRequired();
                    // read data.latestVersion
                    dataLatestVersion = data.getLatestVersion();
                }

                // format the texts from the string resources
                currentVersionText = this.currentVersion.getResources().getString(R.string.stove_auth_ui_app_update_current_version, dataCurrentVersion);
                descriptionText = this.description.getResources().getString(R.string.stove_auth_ui_app_update_description, dataAppName);
                latestVersionText = this.latestVersion.getResources().getString(R.string.stove_auth_ui_app_update_latest_version, dataLatestVersion);
                if((dirtyFlags & 0x3L) != 0) {
                    if(dataIsRequired) {
                            dirtyFlags |= 0x4L;
                    }
                    else {
                            dirtyFlags |= 0x8L;
                    }
                }
                // When isRequired is true the cancel button is hidden with View.GONE; when it is
                // false, which includes null data, the button is shown with View.VISIBLE.
                dataIsRequiredViewGONEViewVISIBLE = ((dataIsRequired) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }
        if ((dirtyFlags & 0x2L) != 0) {
            com.fenvozo.auth.ui.ResourceBindingAdapter.setStoveText(this.cancelButton, "stove_auth_ui_cancel");
            com.fenvozo.auth.ui.ResourceBindingAdapter.setStoveText(this.title, "stove_auth_ui_app_update_title");
            com.fenvozo.auth.ui.ResourceBindingAdapter.setStoveText(this.updateButton, "stove_auth_ui_app_update_update");
        }
        if ((dirtyFlags & 0x3L) != 0) {
            this.cancelButton.setVisibility(dataIsRequiredViewGONEViewVISIBLE);
            // Each of these views first gets the text formatted from its string resource, and then
            // the same key and argument go to setStoveText, whose effect is decided by
            // ResourceBindingAdapter.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.currentVersion, currentVersionText);
            com.fenvozo.auth.ui.ResourceBindingAdapter.setStoveText(this.currentVersion, "stove_auth_ui_app_update_current_version", dataCurrentVersion);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.description, descriptionText);
            com.fenvozo.auth.ui.ResourceBindingAdapter.setStoveText(this.description, "stove_auth_ui_app_update_description", dataAppName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.latestVersion, latestVersionText);
            com.fenvozo.auth.ui.ResourceBindingAdapter.setStoveText(this.latestVersion, "stove_auth_ui_app_update_latest_version", dataLatestVersion);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): data
        flag 1 (0x2L): null
        flag 2 (0x4L): data.isRequired ? View.GONE : View.VISIBLE
        flag 3 (0x8L): data.isRequired ? View.GONE : View.VISIBLE
    flag mapping end*/
}
