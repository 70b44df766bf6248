/*
 * Concrete captcha binding: it locates the views, stores the two bindable values, and writes the
 * confirm button text and input hint. The constructor maps 10 slots, passes them to the parent
 * constructor, clears the tags, adopts the progress include and calls invalidateAll. That call
 * sets dirty bit 0x8 and requests a rebind. executeBindings snapshots and clears the bits under
 * the lock and applies the two keys only when 0x8 was set. It then always flushes the include.
 * setImgUrl and setIsEnable change only their fields, not the dirty bits.
 */
package com.fenvozo.auth.ui.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

public class StoveAuthUiCaptchaBindingImpl extends StoveAuthUiCaptchaBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        // Ten slots: root at 0, edit text at 1, confirm button at 2, the include at 3, and
        // id-found views at 4 to 9.
        sIncludes = new ViewDataBinding.IncludedLayouts(10);
        sIncludes.setIncludes(0, 
            new String[] {"stove_auth_ui_progress"},
            new int[] {3},
            new int[] {com.fenvozo.auth.ui.R.layout.stove_auth_ui_progress});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.fenvozo.auth.ui.R.id.background, 4);
        sViewsWithIds.put(com.fenvozo.auth.ui.R.id.back_button, 5);
        sViewsWithIds.put(com.fenvozo.auth.ui.R.id.close_button, 6);
        sViewsWithIds.put(com.fenvozo.auth.ui.R.id.captcha_title, 7);
        sViewsWithIds.put(com.fenvozo.auth.ui.R.id.image, 8);
        sViewsWithIds.put(com.fenvozo.auth.ui.R.id.captcha_refresh_text, 9);
    }
    // views
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public StoveAuthUiCaptchaBindingImpl(DataBindingComponent bindingComponent, View root) {
        // The slot count 10 must match the one given to IncludedLayouts.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private StoveAuthUiCaptchaBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observed local field, the include at local id 0. Each index below must agree with
        // the static maps.
        super(bindingComponent, root, 1
            , (android.widget.Button) bindings[5]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[7]
            , (android.widget.Button) bindings[6]
            , (android.widget.Button) bindings[2]
            , (android.widget.EditText) bindings[1]
            , (android.widget.ImageView) bindings[8]
            , (androidx.databinding.ViewDataBinding) bindings[3]
            );
        // Only the two views that receive text carry a binding tag, so only they and the root are
        // cleared.
        this.confirmButton.setTag(null);
        this.confirmEditText.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Adopts the include as a child, so its rebind requests reach this binding.
        setContainedBinding(this.progress);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is the constant-text bit here; nothing in this class sets 0x2 or 0x4.
                mDirtyFlags = 0x8L;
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
        // Read without holding this monitor.
        if (progress.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Id 5 selects the enabled flag and id 3 the image address. The (boolean) cast unboxes, so
        // a null or non-Boolean value throws.
        if (5 == variableId) {
            setIsEnable((boolean) variable);
        }
        else if (3 == variableId) {
            setImgUrl((java.lang.String) variable);
        }
        else {
            // False tells the caller this binding holds no variable with that id.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setImgUrl(String ImgUrl) {
        this.mImgUrl = ImgUrl;
    }
    @Override
    public void setIsEnable(boolean IsEnable) {
        this.mIsEnable = IsEnable;
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passes the owner on, so the include observes the same lifecycle as this binding.
        progress.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local id 0 is the progress include; any other id returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeProgress((androidx.databinding.ViewDataBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeProgress(androidx.databinding.ViewDataBinding ProgressInclude, int fieldId) {
        // Example: field id 0 turns flags 0x0 into 0x1 and returns true. Any other field id leaves
        // the flags unchanged.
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
        // The copy and reset happen in one locked step, so a bit set during the text writes is
        // kept for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Example: after construction the flags are 0x8, so the two keys are applied. With only
        // 0x1 set, 0x1 & 0x8 is 0 and they are skipped.
        if ((dirtyFlags & 0x8L) != 0) {
            com.fenvozo.auth.ui.LocalizedTextBinder.setText(this.confirmButton, "stove_auth_ui_confirm");
            com.fenvozo.auth.ui.LocalizedTextBinder.setHint(this.confirmEditText, "stove_auth_ui_captcha_hint");
        }
        // Runs on every pass, so the include is flushed even when no bit of this binding was set.
        executeBindingsOn(progress);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): progress
        flag 3 (0x8L): null
    flag mapping end*/
}
