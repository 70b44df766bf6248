/*
 * Connects guid_stove_auth_ui_link to a LinkData, writing its title and description into two
 * TextViews, and nests the progress binding. setData and invalidateAll set bits in mDirtyFlags and
 * request a rebind. executeBindings then takes and clears those bits under the lock, writes the
 * texts when the data bit or the full bit is set, and always passes on to progress. A change
 * reported by progress sets a bit that the text step ignores.
 */
package com.fenvozo.auth.ui.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.fenvozo.auth.ui.BR;
import com.fenvozo.auth.ui.R;

/**
 * Finds its views by id and binds the included progress layout.
 */
public class GuidStoveAuthUiLinkBindingImpl extends GuidStoveAuthUiLinkBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Eight slots: 0 is the root, 1 to 6 are views found by id, and 7 is the included progress
        // layout.
        sIncludes = new ViewDataBinding.IncludedLayouts(8);
        sIncludes.setIncludes(0, new String[] {"stove_auth_ui_progress_for_title_exist"}, new int[] {7}, new int[] {R.layout.stove_auth_ui_progress_for_title_exist});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.back_button, 1);
        sViewsWithIds.put(R.id.close_button, 2);
        sViewsWithIds.put(R.id.link_channel_description, 3);
        sViewsWithIds.put(R.id.link_description, 4);
        sViewsWithIds.put(R.id.link_title, 5);
        sViewsWithIds.put(R.id.list_view, 6);
    }

    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public GuidStoveAuthUiLinkBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private GuidStoveAuthUiLinkBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the single observed field, id 0, which is progress.
        super(bindingComponent, root, 1
            , (android.widget.Button) bindings[1]
            , (android.widget.Button) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (androidx.recyclerview.widget.RecyclerView) bindings[6]
            , (com.fenvozo.auth.ui.databinding.StoveAuthUiProgressForTitleExistBinding) bindings[7]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Makes progress a child of this binding, so its pending rebinds run inside this binding's
        // executeBindings.
        setContainedBinding(this.progress);
        setRootTag(root);
        // Comes after setContainedBinding because invalidateAll calls into progress.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // This assigns rather than ORs, so pending bits are replaced by 0x4. The texts still
            // rebind because 0x4 is in the 0x6 mask, and progress is invalidated on its own next.
            mDirtyFlags = 0x4L;
        }
        progress.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (progress.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Any other variable id returns false and changes nothing.
        if (BR.data == variableId) {
            setData((com.fenvozo.auth.ui.guid.LinkData) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setData(@Nullable com.fenvozo.auth.ui.guid.LinkData data) {
        this.mData = data;
        synchronized(this) {
            // 0x2 marks the data as changed and is kept apart from the 0x4 of invalidateAll.
            mDirtyFlags |= 0x2L;
        }
        // Notifies listeners registered for BR.data on this binding.
        notifyPropertyChanged(BR.data);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        progress.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only id 0, progress, is observed. Only a change of all its fields sets a bit; a
        // single-field change returns false.
        if (localFieldId == 0 && fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The 0x6 mask tests the data bit 0x2 and the full bit 0x4. After setData alone (0x2) or
        // invalidateAll (0x4) the texts are set, while a progress change alone (0x1) gives 0x1 &
        // 0x6 = 0 and skips them.
        if ((dirtyFlags & 0x6L) != 0) {
            com.fenvozo.auth.ui.guid.LinkData data = mData;
            // A null data passes null for both texts.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.linkTitle, data != null ? data.getTitle() : null);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.linkDescription, data != null ? data.getDescription() : null);
        }
        // Runs on every pass, whatever bits were set. Progress applies only what it has pending.
        executeBindingsOn(progress);
    }

    /**
     * All bits stay set until the constructor's invalidateAll replaces them with 0x4.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
}
