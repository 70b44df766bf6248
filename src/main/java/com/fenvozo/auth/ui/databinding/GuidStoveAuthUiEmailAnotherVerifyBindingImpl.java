/*
 * Fills the email verification binding from a twelve-slot view array and tracks changes with two
 * dirty bits. Bit 0x2 gates the localized keys for the title, description, send button and email
 * hint. Bit 0x1 records whole-object changes of the contained progress binding. The constructor
 * clears the binding tags, registers progress and calls invalidateAll, so the first
 * executeBindings pass binds all four texts. Invalidation, pending checks, lifecycle owner and
 * execution all continue into the included progress binding.
 */
package com.fenvozo.auth.ui.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fenvozo.auth.ui.BR;
import com.fenvozo.auth.ui.LocalizedTextBinder;

public class GuidStoveAuthUiEmailAnotherVerifyBindingImpl extends GuidStoveAuthUiEmailAnotherVerifyBinding {

    /**
     * Static include and id maps shared by every instance.
     */
    private static final IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        // Twelve slots: the root at slot 0 includes stove_auth_ui_progress_for_title_exist at slot
        // 5.
        sIncludes = new IncludedLayouts(12);
        sIncludes.setIncludes(0, 
            new String[]{"stove_auth_ui_progress_for_title_exist"},
            new int[]{5},
            new int[]{com.fenvozo.auth.ui.R.layout.stove_auth_ui_progress_for_title_exist});
        // Id-only views fill slots 6 to 11; the four bound views (title, emailEditText,
        // sendEmailButton, verifyDescription) take slots 1 to 4.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.fenvozo.auth.ui.R.id.background, 6);
        sViewsWithIds.put(com.fenvozo.auth.ui.R.id.title_bottom, 7);
        sViewsWithIds.put(com.fenvozo.auth.ui.R.id.back_button, 8);
        sViewsWithIds.put(com.fenvozo.auth.ui.R.id.close_button, 9);
        sViewsWithIds.put(com.fenvozo.auth.ui.R.id.edit_text_background, 10);
        sViewsWithIds.put(com.fenvozo.auth.ui.R.id.ic_email, 11);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public GuidStoveAuthUiEmailAnotherVerifyBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings gathers the inflated tree into 12 slots for the private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private GuidStoveAuthUiEmailAnotherVerifyBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Cast indexes must match the maps, e.g. slot 5 to progress and slot 4 to
        // verifyDescription; 1 observed local field.
        super(bindingComponent, root, 1
            , (android.widget.Button) bindings[8]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.Button) bindings[9]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.EditText) bindings[2]
            , (android.widget.ImageView) bindings[11]
            , (com.fenvozo.auth.ui.databinding.StoveAuthUiProgressForTitleExistBinding) bindings[5]
            , (android.widget.Button) bindings[3]
            , (android.widget.TextView) bindings[1]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.TextView) bindings[4]
            );
        // Clears tags on the root and each bound view once located.
        this.emailEditText.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Contains progress so its change notifications reach onFieldChange as local field 0.
        setContainedBinding(this.progress);
        this.sendEmailButton.setTag(null);
        this.title.setTag(null);
        this.verifyDescription.setTag(null);
        setRootTag(root);
        // Last step: all fields are set before the first rebind request.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns exactly 0x2, the bit that gates the text bindings, replacing any earlier
                // bits.
                mDirtyFlags = 0x2L;
        }
        progress.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True when this binding or the included progress binding still has work queued.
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
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The included layout shares this binding's lifecycle owner.
        progress.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the only one tracked; others return false.
        switch (localFieldId) {
            case 0 :
                return onChangeProgress((com.fenvozo.auth.ui.databinding.StoveAuthUiProgressForTitleExistBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeProgress(com.fenvozo.auth.ui.databinding.StoveAuthUiProgressForTitleExistBinding ProgressItem, int fieldId) {
        // A BR._all notification sets 0x1 and returns true; specific fields are ignored.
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
            // Copy-and-clear under the lock keeps flags raised mid-pass for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Example: after construction dirty is 0x2, so the four texts bind; a later progress
        // change sets only 0x1, this test fails, and only the included binding runs.
        if ((dirtyFlags & 0x2L) != 0) {
            LocalizedTextBinder.bindHint(this.emailEditText,"stove_auth_ui_email_register_hint");
            LocalizedTextBinder.bindText(this.sendEmailButton,"stove_auth_ui_email_verify_send");
            LocalizedTextBinder.bindText(this.title,"stove_auth_ui_email_verify_another_title");
            LocalizedTextBinder.bindText(this.verifyDescription,"stove_auth_ui_email_verify_another_description");
        }
        // Runs even when no own bit is set, so progress changes still take effect.
        executeBindingsOn(progress);
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): progress
        flag 1 (0x2L): null
    flag mapping end*/
}
