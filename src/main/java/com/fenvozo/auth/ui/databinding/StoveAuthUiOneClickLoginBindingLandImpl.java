/*
 * Binds the one-click login layout: mapBindings fills a 13-slot view array from the root, the
 * views are passed to the parent binding, and the included progress layout is attached as a child
 * binding. Three text views get their strings through k3_2.b with fixed keys. Those calls run only
 * when bit 0x2 of mDirtyFlags is set, and invalidateAll is what sets that bit. A change reported
 * by the progress binding sets bit 0x1 instead. Every executeBindings pass also flushes the
 * progress binding's own pending work.
 */
package com.fenvozo.auth.ui.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.e_2;

import com.fenvozo.auth.ui.R;
import com.fenvozo.auth.ui.k3_2;

public class StoveAuthUiOneClickLoginBindingLandImpl extends StoveAuthUiOneClickLoginBinding {

    private static final ViewDataBinding.i_2 sIncludes;
    private static final SparseIntArray sViewsWithIds;
    private final ConstraintLayout rootLayout;
    private long mDirtyFlags = 0xffffffffffffffffL;

    static {
        // The include is tied to the root at index 0 and fills slot 4 with the progress layout;
        // the constructor casts bindings[4] to StoveAuthUiProgressBinding.
        sIncludes = new ViewDataBinding.i_2(13);
        sIncludes.a(0
                , new String[]{"stove_auth_ui_progress"}
                , new int[]{4}
                , new int[]{R.layout.stove_auth_ui_progress});
        // Views found by id fill slots 5 to 12. Slot 0 is the root, and slots 1 to 3 hold the
        // tagged text views whose tags the constructor clears.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.background, 5);
        sViewsWithIds.put(R.id.center_guideline, 6);
        sViewsWithIds.put(R.id.stove_logo, 7);
        sViewsWithIds.put(R.id.provider_start, 8);
        sViewsWithIds.put(R.id.list_view, 9);
        sViewsWithIds.put(R.id.customer_support, 10);
        sViewsWithIds.put(R.id.back_button, 11);
        sViewsWithIds.put(R.id.close_button, 12);
    }

    public StoveAuthUiOneClickLoginBindingLandImpl(e_2 bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }

    private StoveAuthUiOneClickLoginBindingLandImpl(e_2 bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 reserves field id 0 for the progress binding, which is the only
        // case onFieldChange handles.
        super(bindingComponent, root, 1
                , (android.widget.Button) bindings[11]
                , (android.widget.ImageView) bindings[5]
                , (androidx.constraintlayout.widget.Guideline) bindings[6]
                , (android.widget.Button) bindings[12]
                , (android.widget.TextView) bindings[10]
                , (android.widget.TextView) bindings[3]
                , (androidx.recyclerview.widget.RecyclerView) bindings[9]
                , (com.fenvozo.auth.ui.databinding.StoveAuthUiProgressBinding) bindings[4]
                , (android.view.View) bindings[8]
                , (android.widget.TextView) bindings[1]
                , (android.widget.ImageView) bindings[7]
                , (android.widget.TextView) bindings[2]
        );
        // mapBindings used these tags to locate the views; once the views are found, the tags are
        // reset to null.
        this.description.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Links the progress binding to this one as its container, so it is treated as part of
        // this binding.
        setContainedBinding(this.progress);
        this.startAnotherAccount.setTag(null);
        this.title.setTag(null);
        setRootTag(root);
        // Marks the fixed texts dirty so that the first pass sets them.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
        }
        // The included binding is invalidated as well; without this, a full invalidate would leave
        // the progress views stale.
        progress.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the progress binding counts as pending here, even when this binding's
        // own flags are all clear.
        if (progress.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;

        return variableSet;
    }

    @Override
    public void setLifecycleOwner(androidx.lifecycle.n_2 lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwarded explicitly so the included progress layout observes the same lifecycle owner
        // as this binding.
        progress.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeProgress((com.fenvozo.auth.ui.databinding.StoveAuthUiProgressBinding) object, fieldId);
        }
        return false;
    }

    private boolean onChangeProgress(com.fenvozo.auth.ui.databinding.StoveAuthUiProgressBinding Progress, int fieldId) {
        // Only field id 0 of the progress binding marks this binding dirty; any other id is
        // reported as unhandled by returning false.
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and cleared under the lock, so a change that arrives during this
        // pass sets new bits for the next pass instead of being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x2L) != 0) {
            k3_2.b(this.description, "stove_auth_ui_one_click_description");
            k3_2.b(this.startAnotherAccount, "stove_auth_ui_one_click_start_another_account");
            k3_2.b(this.title, "stove_auth_ui_one_click_title");
        }
        // Runs on every pass, whichever bits were set, so the included progress layout is
        // refreshed along with this one.
        executeBindingsOn(progress);
    }
    /* flag mapping
        flag 0 (0x1L): progress
        flag 1 (0x2L): null
    flag mapping end*/
}
