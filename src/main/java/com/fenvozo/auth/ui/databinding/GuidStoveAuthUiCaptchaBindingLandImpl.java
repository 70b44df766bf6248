/*
 * A second concrete captcha binding with a nine-slot view array. It differs from the other
 * implementation in three ways: the included layout is stove_auth_ui_progress_for_title_exist,
 * captchaTitle sits in a bound slot, and the id map has no back button or title entries.
 * executeBindings passes localized string keys to three views: the title text, the confirm button
 * text and the code field's hint. The included progress binding is contained, so invalidation,
 * pending checks, lifecycle owner and execution also reach it. The two variables are stored but
 * drive no view.
 */
package com.fenvozo.auth.ui.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fenvozo.auth.ui.BR;
import com.fenvozo.auth.ui.LocalizedTextBinder;

public class GuidStoveAuthUiCaptchaBindingLandImpl extends GuidStoveAuthUiCaptchaBinding {

    /**
     * Static slot descriptions reused by every instance of this binding.
     */
    private static final IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        // Nine slots: the root at slot 0 includes the progress layout at slot 4, which becomes the
        // progress field.
        sIncludes = new IncludedLayouts(9);
        sIncludes.setIncludes(0, 
            new String[]{"stove_auth_ui_progress_for_title_exist"},
            new int[]{4},
            new int[]{com.fenvozo.auth.ui.R.layout.stove_auth_ui_progress_for_title_exist});
        // Id-mapped views fill slots 5 to 8; the bound captchaTitle, confirmEditText and
        // confirmButton take slots 1 to 3 without id entries here.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.fenvozo.auth.ui.R.id.background, 5);
        sViewsWithIds.put(com.fenvozo.auth.ui.R.id.close_button, 6);
        sViewsWithIds.put(com.fenvozo.auth.ui.R.id.image, 7);
        sViewsWithIds.put(com.fenvozo.auth.ui.R.id.captcha_refresh_text, 8);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public GuidStoveAuthUiCaptchaBindingLandImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings collects the inflated views into 9 slots, which the private constructor
        // hands to the base class by index.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private GuidStoveAuthUiCaptchaBindingLandImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Casts follow the slot map: slot 1 is captchaTitle, slot 2 confirmEditText, slot 3
        // confirmButton and slot 4 the progress binding; 1 is the count of observed local fields.
        super(bindingComponent, root, 1
            , null
            , (android.widget.ImageView) bindings[5]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[1]
            , (android.widget.Button) bindings[6]
            , (android.widget.Button) bindings[3]
            , (android.widget.EditText) bindings[2]
            , (android.widget.ImageView) bindings[7]
            , (androidx.databinding.ViewDataBinding) bindings[4]
            );
        // Clears binding tags on the three bound views and, just after, on the root.
        this.captchaTitle.setTag(null);
        this.confirmButton.setTag(null);
        this.confirmEditText.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Makes progress a contained binding, which routes its changes into onFieldChange as local
        // field 0.
        setContainedBinding(this.progress);
        setRootTag(root);
        // Called after every field is assigned, so the first requested rebind sees complete state.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets exactly bit 0x8, discarding any earlier bits; that bit gates the text
                // bindings.
                mDirtyFlags = 0x8L;
        }
        // Invalidates the included layout too, so both rebind together.
        progress.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Reports work if own bits remain or the included binding has pending work.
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
        // Id 5 sets the enabled flag and id 3 the image URL; other ids return false with no
        // effect.
        if (5 == variableId) {
            setIsEnable((boolean) variable);
        }
        else if (3 == variableId) {
            setImgUrl((java.lang.String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Stores without marking a flag or requesting a rebind, so the layout is unaffected.
     */
    public void setImgUrl(@Nullable java.lang.String ImgUrl) {
        this.mImgUrl = ImgUrl;
    }
    public void setIsEnable(boolean IsEnable) {
        this.mIsEnable = IsEnable;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwards the owner so LiveData observed by the included layout follows this binding's
        // lifecycle.
        progress.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the contained progress binding; any other id returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeProgress((androidx.databinding.ViewDataBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeProgress(androidx.databinding.ViewDataBinding ProgressItem, int fieldId) {
        // Bit 0x1 is set only for a BR._all notification; specific property ids leave flags
        // unchanged and return false.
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
            // Reading and zeroing inside the lock means a flag raised concurrently lands in the
            // next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Example: the first pass sees 0x8 and binds all three texts; a progress-only change
        // leaves 0x1, which fails this test, so only the included binding runs.
        if ((dirtyFlags & 0x8L) != 0) {
            LocalizedTextBinder.bindText(this.captchaTitle,"stove_auth_ui_captcha_security_description");
            LocalizedTextBinder.bindText(this.confirmButton,"stove_auth_ui_confirm");
            LocalizedTextBinder.bindHint(this.confirmEditText,"stove_auth_ui_captcha_hint");
        }
        // The included binding executes on every pass, whatever bits were set.
        executeBindingsOn(progress);
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}
