/*
 * Binds the landscape one-click login layout. It maps the layout's views into the base binding and
 * nests an included progress binding. After invalidateAll, it fills three text views with strings
 * looked up by key through StoveAuthUiStrings. mDirtyFlags is guarded by the instance lock:
 * invalidateAll sets 0x2 and a change in the progress binding sets 0x1. executeBindings takes and
 * clears the bits, writes the texts only when 0x2 was set, and then always runs the progress
 * binding.
 */
package com.fenvozo.auth.ui.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.e_2;

import com.fenvozo.auth.ui.R;

public class GuidStoveAuthUiOneClickLoginBindingLandImpl extends GuidStoveAuthUiOneClickLoginBinding  {

    @Nullable
    private static final ViewDataBinding.i_2 sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The 13 slots match the count given to mapBindings, and the included progress layout is
        // placed in slot 4.
        sIncludes = new ViewDataBinding.i_2(13);
        sIncludes.a(0, new String[] {"stove_auth_ui_progress"}, new int[] {4}, new int[] {R.layout.stove_auth_ui_progress});
        // Views found by id fill slots 5 to 12; slot 0 is the root, and slots 1 to 3 appear in
        // neither table.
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
    // views
    @NonNull
    private final ConstraintLayout mboundView0;

    public GuidStoveAuthUiOneClickLoginBindingLandImpl(@Nullable e_2 bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private GuidStoveAuthUiOneClickLoginBindingLandImpl(e_2 bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observed local fields, here only the progress binding. Each slot
        // is cast to the type the base constructor expects at that position, so moving a slot in
        // the tables means moving its cast too.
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
        this.description.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Ties the nested progress binding to this one; its changes come back through
        // onFieldChange as local field 0.
        setContainedBinding(this.progress);
        this.startAnotherAccount.setTag(null);
        this.title.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, so a pending 0x1 is dropped; a full pass runs the
                // progress binding anyway.
                mDirtyFlags = 0x2L;
        }
        // The nested binding is invalidated too, so hasPendingBindings stays true until both have
        // been rebound.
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.n_2 lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        progress.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeProgress((com.fenvozo.auth.ui.databinding.StoveAuthUiProgressBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeProgress(com.fenvozo.auth.ui.databinding.StoveAuthUiProgressBinding Progress, int fieldId) {
        // Only field id 0 marks bit 0x1; other ids return false as not handled.
        if (fieldId == 0) {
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
            // Bits are taken and cleared under the lock, so a change that arrives while views are
            // updated sets a fresh bit for another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x2L) != 0) {
            com.fenvozo.auth.ui.StoveAuthUiStrings.setText(this.description, "stove_auth_ui_one_click_description");
            com.fenvozo.auth.ui.StoveAuthUiStrings.setText(this.startAnotherAccount, "stove_auth_ui_one_click_start_another_account");
            com.fenvozo.auth.ui.StoveAuthUiStrings.setText(this.title, "stove_auth_ui_one_click_title");
        }
        // Runs on every pass, whatever the bits, so the progress binding flushes its own changes.
        executeBindingsOn(progress);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
