/*
 * A second concrete link screen binding with the same slot layout, dirty bits and text keys as
 * StoveAuthUiLinkBindingImpl. It maps ten slots, keeps the included progress binding in step, and
 * writes three fixed text keys through ResourceBindingAdapter.setStoveText when bit 0x4 is set.
 * Bit 0x1 records a whole change in the progress binding. Each executeBindings swaps the mask for
 * zero under the lock and always finishes by running the progress binding. setData keeps the
 * LinkData without scheduling anything, since no binding here reads it.
 */
package com.fenvozo.auth.ui.databinding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;

import com.fenvozo.auth.ui.BR;
import com.fenvozo.auth.ui.R;

public class StoveAuthUiLinkBindingLandImpl extends com.fenvozo.auth.ui.databinding.StoveAuthUiLinkBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slot 0 holds the root and also hosts the include in slot 4. Slots 1 to 3 are tagged text
        // views, and slots 5 to 9 are views located only by id.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(10);
        sIncludes.setIncludes(0, new String[] {"stove_auth_ui_progress_for_title_exist"},
            new int[] {4}, new int[] {R.layout.stove_auth_ui_progress_for_title_exist});
        // These views are looked up by id alone. The number paired with each id is where
        // mapBindings stores that view.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.background, 5);
        sViewsWithIds.put(R.id.list_view, 6);
        sViewsWithIds.put(R.id.title_bottom, 7);
        sViewsWithIds.put(R.id.back_button, 8);
        sViewsWithIds.put(R.id.close_button, 9);
    }
    // views
    @androidx.annotation.NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public StoveAuthUiLinkBindingLandImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
        // The ten-slot array is filled in one walk of root and handed to the private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private StoveAuthUiLinkBindingLandImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 1 means one observed field, the progress binding, which arrives as
        // localFieldId 0. Example: bindings[5] is background and bindings[1] is linkTitle.
        super(bindingComponent, root, 1
            , (android.widget.Button) bindings[8]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.Button) bindings[9]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[6]
            , (com.fenvozo.auth.ui.databinding.StoveAuthUiProgressForTitleExistBinding) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (android.widget.ImageView) bindings[7]
            );
        // Tags were only needed to find the bound views, so they are removed once mapping is done.
        // Id-only views keep their tags.
        this.linkDescription.setTag(null);
        this.linkTitle.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Ties progress to this binding so that its rebinds and change reports go through here.
        setContainedBinding(this.progress);
        this.title.setTag(null);
        setRootTag(root);
        // Sets the mask to 0x4 and requests a rebind, so the texts are written on the first pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites rather than ORs, so a pending progress bit is discarded. That is
                // harmless, because 0x4 triggers the full block and progress.invalidateAll runs
                // next.
                mDirtyFlags = 0x4L;
        }
        progress.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True if any bit of this binding is set, or if the included binding reports pending
            // work.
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // The only variable this layout knows is BR.data. For every other id the method returns
        // false.
        if (BR.data == variableId) {
            setData((com.fenvozo.auth.ui.guid.LinkData) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setData(@Nullable com.fenvozo.auth.ui.guid.LinkData Data) {
        // Stores the value and nothing else: no bit, no notification and no rebind request.
        // executeBindings never reads it.
        this.mData = Data;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwards the same owner to the included binding so that both follow one lifecycle.
        progress.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Field 0 is the progress binding; any other id yields false.
                return onChangeProgress((com.fenvozo.auth.ui.databinding.StoveAuthUiProgressForTitleExistBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeProgress(com.fenvozo.auth.ui.databinding.StoveAuthUiProgressForTitleExistBinding Progress, int fieldId) {
        // A change counts only when it covers the whole binding (BR._all). It sets 0x1 and returns
        // true so that a rebind gets scheduled.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Swapping the mask for zero under the lock means bits set during this pass survive
            // for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Example: a mask of 0x5 (a full invalidate plus a progress change) passes this test and
        // the texts are rewritten. A mask of 0x1 alone skips them.
        if ((dirtyFlags & 0x4L) != 0) {

                com.fenvozo.auth.ui.ResourceBindingAdapter.setStoveText(this.linkDescription, "stove_auth_ui_link_description");
                com.fenvozo.auth.ui.ResourceBindingAdapter.setStoveText(this.linkTitle, "stove_auth_ui_link_upgrade_member_description");
                com.fenvozo.auth.ui.ResourceBindingAdapter.setStoveText(this.title, "stove_auth_ui_link_upgrade_member_title");
        }
        // Called on every pass, so the progress binding flushes its own work even when no text was
        // written.
        executeBindingsOn(progress);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): progress
        flag 2 (0x4L): null
    flag mapping end*/
}
