/*
 * Binds one provider row: setData stores a ProviderData and marks bit 0x1, invalidateAll sets bit
 * 0x2, and executeBindings reads those bits to decide which views to rewrite. It copies the icon,
 * name, stove-app flag and recent-login flag out of the data, turns the two flags into a
 * background drawable, a text color and a visibility, and pushes the results onto the views. The
 * recent-login label text comes from a fixed string key and is written only on a full
 * invalidation. With no observed fields, a rebind is triggered only by setData or invalidateAll.
 */
package com.fenvozo.auth.ui.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.fenvozo.auth.ui.BR;
import com.fenvozo.auth.ui.R;


public class StoveAuthUiNewLoginItemBindingImpl extends StoveAuthUiNewLoginItemBinding  {

    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // No included layouts; the warning row is the only view found by id, at slot 5, while
        // slots 1 to 4 are tagged views.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.deprecated_warning, 5);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public StoveAuthUiNewLoginItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private StoveAuthUiNewLoginItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observed fields, so onFieldChange has no case to handle.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[5]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (android.widget.ImageView) bindings[2]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            );
        // Only the tagged views have their tags cleared; the warning view is found by id and is
        // never written here.
        this.main.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.providerIcon.setTag(null);
        this.providerName.setTag(null);
        this.recentLogin.setTag(null);
        setRootTag(root);
        // Starts from 0x2, so the first pass writes every view, including the recent-login text.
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only BR.data is accepted; any other id returns false so the caller can tell the variable
        // does not belong here.
        if (BR.data == variableId) {
            setData((com.fenvozo.auth.ui.ProviderData) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setData(@Nullable com.fenvozo.auth.ui.ProviderData Data) {
        // The field is assigned before the flag is raised, and executeBindings reads mData only
        // after taking the flags, so a pass that sees the bit also sees the value.
        this.mData = Data;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies property listeners, then schedules executeBindings for a later frame rather
        // than running it immediately.
        notifyPropertyChanged(BR.data);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Read once into a local so a single pass works with one object even if setData runs
        // meanwhile.
        com.fenvozo.auth.ui.ProviderData data = mData;
        Drawable dataIsStoveAppMainBackground = null;
        int dataProviderIcResId = 0;
        String dataProviderName = null;
        int dataIsStoveAppProviderNameTextColor = 0;
        int recentLoginVISIBLEGONE = 0;

        // Mask 0x3 covers both a new data object and a full invalidation; either one recomputes
        // every derived value.
        if ((dirtyFlags & 0x3L) != 0) {
                boolean dataIsStoveApp = false;
                boolean dataRecentLogin = false;

                // With null data the defaults stand: icon id 0, name null and both flags false,
                // which gives the plain background, the translucent black text and a hidden
                // recent-login label.
                if (data != null) {
                    // read data.isStoveApp()
                    dataIsStoveApp = data.isStoveApp();
                    // read data.getProviderIcResId()
                    dataProviderIcResId = data.getProviderIcResId();
                    // read data.isRecentLogin()
                    dataRecentLogin = data.isRecentLogin();
                    // read data.getProviderName()
                    dataProviderName = data.getProviderName();
                }
            if((dirtyFlags & 0x3L) != 0) {
                if(dataIsStoveApp) {
                        dirtyFlags |= 0xa0L;
                }
                else {
                        dirtyFlags |= 0x50L;
                }
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(dataRecentLogin) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }

                // white text on the stove app button, translucent black otherwise
                dataIsStoveAppProviderNameTextColor = ((dataIsStoveApp) ? (0xffffffff) : (0x8a000000));
                // The background is chosen by the stove-app flag and resolved through
                // AppCompatResources against the main view's context.
                dataIsStoveAppMainBackground = androidx.appcompat.content.res.AppCompatResources.getDrawable(main.getContext(), (dataIsStoveApp) ? (R.drawable.stove_auth_ui_new_sign_in_with_stoveapp_button) : (R.drawable.stove_auth_ui_new_sign_in_with_button));
                // read data.isRecentLogin() ? View.VISIBLE : View.GONE
                recentLoginVISIBLEGONE = ((dataRecentLogin) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }

        if ((dirtyFlags & 0x3L) != 0) {
                // All five row views are written together and nothing observes the data object
                // itself, so a changed field shows only after setData is called again.
                androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.main, dataIsStoveAppMainBackground);
                com.fenvozo.auth.ui.LinkBindingAdapter.setImageViewResource(this.providerIcon, dataProviderIcResId);
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.providerName, dataProviderName);
                this.providerName.setTextColor(dataIsStoveAppProviderNameTextColor);
                this.recentLogin.setVisibility(recentLoginVISIBLEGONE);
        }
        // Example: after setData alone the flags are 0x1; 0x1 & 0x3 is nonzero, so the row views
        // update, but 0x1 & 0x2 is 0, so the label text keeps its earlier value.
        if ((dirtyFlags & 0x2L) != 0) {
                com.fenvozo.auth.ui.ResourceBindingAdapter.setStoveText(this.recentLogin, "stove_auth_ui_recent_login");
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): data
        flag 1 (0x2L): null
    flag mapping end*/
}
