/*
 * Concrete link screen binding. It maps the inflated view tree into ten slots, wires in the
 * included progress binding, and on a full rebind passes three fixed text keys to
 * ResourceBindingAdapter.setStoveText. A long bit mask records what is stale: bit 0x4 is set by
 * invalidateAll and drives the text writes, and bit 0x1 is set when the progress binding reports a
 * whole change. executeBindings takes and clears the mask under the object lock, then always
 * forwards to the progress binding. The LinkData given to setData is stored, but no binding here
 * reads it.
 */
package com.fenvozo.auth.ui.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.fenvozo.auth.ui.BR;
import com.fenvozo.auth.ui.R;

public class StoveAuthUiLinkBindingImpl extends StoveAuthUiLinkBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // There are ten slots. Slot 0 is the root, slots 1 to 3 are the tagged text views, slot 4
        // is the progress layout included under the root (slot 0), and slots 5 to 9 are views
        // found by id alone.
        sIncludes = new ViewDataBinding.IncludedLayouts(10);
        sIncludes.setIncludes(0, new String[] {"stove_auth_ui_progress_for_title_exist"},
                new int[] {4}, new int[] {R.layout.stove_auth_ui_progress_for_title_exist});
        // These views carry an id but no binding expression. Each value is the view's slot in the
        // bindings array.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.background, 5);
        sViewsWithIds.put(R.id.list_view, 6);
        sViewsWithIds.put(R.id.title_bottom, 7);
        sViewsWithIds.put(R.id.back_button, 8);
        sViewsWithIds.put(R.id.close_button, 9);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public StoveAuthUiLinkBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks root once and fills the ten-slot array. The private constructor then
        // casts each slot into its field.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private StoveAuthUiLinkBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the local field count; it covers the progress binding as field 0 in
        // onFieldChange. For example, bindings[8] becomes backButton and bindings[3] becomes
        // title.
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
        // These tags served only to locate the bound views during mapping, so they are cleared.
        // Slots 5 to 9 were found by id and are left alone.
        this.linkDescription.setTag(null);
        this.linkTitle.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Registers progress as a child binding, so its changes and rebinds are tied to this one.
        setContainedBinding(this.progress);
        this.title.setTag(null);
        setRootTag(root);
        // Marks everything stale so that the first executeBindings writes the texts.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This is an assignment, not an OR. Any pending 0x1 bit is dropped, because 0x4
                // already forces a full pass and the progress binding is invalidated on its own
                // just below.
                mDirtyFlags = 0x4L;
        }
        progress.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Work is pending if this binding has any bit set or if the included progress binding
            // still has work of its own.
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
        // Only BR.data is accepted. Any other id returns false, which tells the caller the
        // variable does not belong to this layout.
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
        // Only stores the value. No dirty bit is set and no rebind is requested, because
        // executeBindings never reads mData.
        this.mData = Data;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The included binding gets the same owner, so any lifecycle-aware updates inside it
        // follow this screen.
        progress.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Local field 0 is the progress binding registered in the constructor. Any other
                // id reports no change.
                return onChangeProgress((com.fenvozo.auth.ui.databinding.StoveAuthUiProgressForTitleExistBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeProgress(com.fenvozo.auth.ui.databinding.StoveAuthUiProgressForTitleExistBinding Progress, int fieldId) {
        // Only a whole-binding change (BR._all) marks bit 0x1. Returning true lets ViewDataBinding
        // schedule a rebind.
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
            // The mask is copied and reset under the lock, so changes made while binding set fresh
            // bits for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Example: after invalidateAll the mask is 0x4, so the three texts are written. If only
        // progress changed, the mask is 0x1 and this block is skipped.
        if ((dirtyFlags & 0x4L) != 0) {

                com.fenvozo.auth.ui.ResourceBindingAdapter.setStoveText(this.linkDescription, "stove_auth_ui_link_description");
                com.fenvozo.auth.ui.ResourceBindingAdapter.setStoveText(this.linkTitle, "stove_auth_ui_link_upgrade_member_description");
                com.fenvozo.auth.ui.ResourceBindingAdapter.setStoveText(this.title, "stove_auth_ui_link_upgrade_member_title");
        }
        // Runs whatever the mask holds, so the progress binding's own pending work is flushed on
        // every pass.
        executeBindingsOn(progress);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): progress
        flag 2 (0x4L): null
    flag mapping end*/
}
