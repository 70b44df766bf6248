/*
 * Implements the one-click login binding. The constructor maps twelve slots from the inflated
 * root, attaches the included progress binding and requests a full pass. There are no variables,
 * so executeBindings writes three string constants only on a full rebind (bit 0x2) and then runs
 * the progress binding. Bit 0x1, set when the progress binding changes, leaves those texts alone
 * but still leads to a pass.
 */
package com.fenvozo.auth.ui.databinding;

import android.view.View;

import androidx.databinding.e_2;

import com.fenvozo.auth.ui.R;
import com.fenvozo.auth.ui.k3_2;

public class GuidStoveAuthUiOneClickLoginBindingImpl extends com.fenvozo.auth.ui.databinding.GuidStoveAuthUiOneClickLoginBinding  {
     private static final androidx.databinding.ViewDataBinding.i_2 sIncludes;
     private static final android.util.SparseIntArray sViewsWithIds;
     static {
        // Slot 4 holds the included stove_auth_ui_progress layout, which the constructor casts to
        // StoveAuthUiProgressBinding.
        sIncludes = new androidx.databinding.ViewDataBinding.i_2(12);
        sIncludes.a(0, 
            new String[] {"stove_auth_ui_progress"},
            new int[] {4},
            new int[] {R.layout.stove_auth_ui_progress});
            // Id-only views occupy slots 5 to 11, each matching a cast in the constructor; for
            // example, R.id.list_view at slot 8 becomes the RecyclerView.
            sViewsWithIds = new android.util.SparseIntArray();
            sViewsWithIds.put(R.id.background, 5);
            sViewsWithIds.put(R.id.stove_logo, 6);
            sViewsWithIds.put(R.id.provider_start, 7);
            sViewsWithIds.put(R.id.list_view, 8);
            sViewsWithIds.put(R.id.customer_support, 9);
            sViewsWithIds.put(R.id.back_button, 10);
            sViewsWithIds.put(R.id.close_button, 11);
     }

    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public GuidStoveAuthUiOneClickLoginBindingImpl(e_2 bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }

    private GuidStoveAuthUiOneClickLoginBindingImpl(e_2 bindingComponent, View root, Object[] bindings) {
        // The third argument, centerGuideline, is null because no slot feeds it in this mapping.
        // The 1 is the progress binding as the single observed field.
        super(bindingComponent, root, 1
            , (android.widget.Button) bindings[10]
            , (android.widget.ImageView) bindings[5]
            ,  null
            , (android.widget.Button) bindings[11]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[3]
            , (androidx.recyclerview.widget.RecyclerView) bindings[8]
            , (com.fenvozo.auth.ui.databinding.StoveAuthUiProgressBinding) bindings[4]
            , (android.view.View) bindings[7]
            , (android.widget.TextView) bindings[1]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.TextView) bindings[2]
            );
        // Tags are cleared only on the root and the three text views written in executeBindings.
        this.description.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setContainedBinding(this.progress);
        this.startAnotherAccount.setTag(null);
        this.title.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 is the only bit that rewrites the texts, and progress.invalidateAll
                // extends the full rebind to the included layout.
                mDirtyFlags = 0x2L;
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
        // Even with no dirty bits of its own, this binding reports pending work while progress has
        // some.
        if (progress.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        // No variable is stored; every id is reported as set, and the value is not read.
        boolean variableSet = true;
            return variableSet;
    }


    @Override
    public void setLifecycleOwner(androidx.lifecycle.n_2 lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwarded so the included binding shares the same lifecycle owner.
        this.progress.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeProgress((com.fenvozo.auth.ui.databinding.StoveAuthUiProgressBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeProgress(com.fenvozo.auth.ui.databinding.StoveAuthUiProgressBinding ProgressBinding, int fieldId) {
        // Only field id 0 of progress sets bit 0x1 and returns true; other ids change nothing.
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
            dirtyFlags = mDirtyFlags;
            // The bits are taken and cleared under the lock, so later requests set new bits for
            // another pass.
            mDirtyFlags = 0;
        }
        // This runs after construction and after each invalidateAll; these views take string
        // constants rather than data.
        if ((dirtyFlags & 0x2L) != 0) {
            k3_2.b(this.description, "stove_auth_ui_one_click_description");
            k3_2.b(this.startAnotherAccount, "stove_auth_ui_one_click_start_another_account");
            k3_2.b(this.title, "stove_auth_ui_one_click_title");
        }
        // This always runs, so progress updates go through even when only bit 0x1 was set.
        executeBindingsOn(progress);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
