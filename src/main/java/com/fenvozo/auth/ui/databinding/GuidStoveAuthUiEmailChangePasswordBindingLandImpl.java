/*
 * Landscape implementation of the change-password binding, matching the portrait one except that
 * its layout has a center guideline, giving 14 mapped slots. Setters store a flag, OR a bit into
 * mDirtyFlags, notify a property id and request a rebind; executeBindings takes and clears the
 * bits under the lock, computes drawables only for the dirty groups, passes them to b_2.d for the
 * three password fields and then executes the included progress binding. Bit meanings: 1 progress
 * change, 2 current-password flag, 4 new-password flag, 8 full invalidation; mask 10 selects the
 * current field and mask 12 the two new-password fields.
 */
package com.fenvozo.auth.ui.databinding;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.e_2;
import androidx.lifecycle.l_2;

import com.fenvozo.auth.ui.R;

import s0.b_2;

public class GuidStoveAuthUiEmailChangePasswordBindingLandImpl extends GuidStoveAuthUiEmailChangePasswordBinding {
    @Nullable
    private static final ViewDataBinding.i_2 sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    private long mDirtyFlags;
    @NonNull
    private final ConstraintLayout rootLayout;

    @Override
    public boolean hasPendingBindings() {
        // Reports pending work if any own bit is set, checked under the setters' lock, or if the
        // included progress binding has pending work.
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        if (this.progress.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    static {
        // Fourteen slots: 0 root, 1 to 3 password edit texts, 4 included progress binding, 5 to 13
        // the views listed below, one more than portrait for the guideline.
        ViewDataBinding.i_2 includes = new ViewDataBinding.i_2(14);
        sIncludes = includes;
        // The root in slot 0 includes the progress layout, whose binding is stored in slot 4.
        includes.a(0, new String[]{"stove_auth_ui_progress_for_title_exist"}, new int[]{4}, new int[]{R.layout.stove_auth_ui_progress_for_title_exist});
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(R.id.background, 5);
        sViewsWithIds.put(R.id.title, 6);
        sViewsWithIds.put(R.id.title_bottom, 7);
        sViewsWithIds.put(R.id.back_button, 8);
        sViewsWithIds.put(R.id.close_button, 9);
        // Slot 10 holds the guideline, which moves the confirm button, description and
        // find-password view to slots 11 to 13.
        sViewsWithIds.put(R.id.center_guideline, 10);
        sViewsWithIds.put(R.id.confirm_button, 11);
        sViewsWithIds.put(R.id.reset_password_description, 12);
        sViewsWithIds.put(R.id.find_password, 13);
    }

    public GuidStoveAuthUiEmailChangePasswordBindingLandImpl(e_2 bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }

    private GuidStoveAuthUiEmailChangePasswordBindingLandImpl(e_2 bindingComponent, View root, Object[] bindings) {
        // Unlike the portrait version, a real Guideline from slot 10 is passed as centerGuideline.
        super(bindingComponent, root, 1, (Button) bindings[8], (ImageView) bindings[5], (Guideline) bindings[10], (Button) bindings[9], (Button) bindings[11], (EditText) bindings[3], (EditText) bindings[1], (TextView) bindings[13], (EditText) bindings[2], (StoveAuthUiProgressForTitleExistBinding) bindings[4], (TextView) bindings[12], (TextView) bindings[6], (ImageView) bindings[7]);
        this.mDirtyFlags = -1;
        this.confirmPasswordEditText.setTag(null);
        this.currentPasswordEditText.setTag(null);
        ConstraintLayout constraintLayout = (ConstraintLayout) bindings[0];
        this.rootLayout = constraintLayout;
        constraintLayout.setTag(null);
        this.passwordEditText.setTag(null);
        setContainedBinding(this.progress);
        setRootTag(root);
        // Overwrites the initial -1 with bit 8 and schedules the first complete binding pass.
        invalidateAll();
    }

    @Override
    public void setLifecycleOwner(@Nullable l_2 lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwarded so the included progress layout follows the same lifecycle owner.
        this.progress.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // A plain assignment is enough because bit 8 matches both masks 10 and 12 in
            // executeBindings.
            this.mDirtyFlags = 8L;
        }
        this.progress.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0, the progress binding, is observed; other ids return false.
        if (localFieldId == 0) {
            return onChangeProgress((StoveAuthUiProgressForTitleExistBinding) object, fieldId);
        }
        return false;
    }

    private boolean onChangeProgress(StoveAuthUiProgressForTitleExistBinding progress, int fieldId) {
        // Only field id 0 of the progress binding sets bit 1, which no drawable mask includes; it
        // is handled by the progress execution at the end of executeBindings.
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        return true;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Id 4 sets incorrectCurrentPassword and id 2 sets equalNewPassword; the value is unboxed,
        // so it must be a non-null Boolean. Unknown ids return false.
        if (4 == variableId) {
            setIncorrectCurrentPassword(((Boolean) variable).booleanValue());
        } else if (2 != variableId) {
            return false;
        } else {
            setEqualNewPassword(((Boolean) variable).booleanValue());
        }
        return true;
    }

    @Override
    public void setIncorrectCurrentPassword(boolean incorrectCurrentPassword) {
        this.mIncorrectCurrentPassword = incorrectCurrentPassword;
        synchronized (this) {
            this.mDirtyFlags |= 2;
        }
        notifyPropertyChanged(4);
        // Property id 4 is the same id setVariable maps to this flag.
        super.requestRebind();
    }

    @Override
    public void setEqualNewPassword(boolean equalNewPassword) {
        this.mEqualNewPassword = equalNewPassword;
        synchronized (this) {
            this.mDirtyFlags |= 4;
        }
        notifyPropertyChanged(2);
        // Property id 2 is the same id setVariable maps to this flag.
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        boolean incorrectCurrentPassword;
        boolean equalNewPassword;
        // Taking and clearing the flags together keeps setter calls made during binding for the
        // next pass instead of losing them.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        Drawable confirmPasswordDrawable = null;
        Drawable passwordDrawable = null;
        incorrectCurrentPassword = this.mIncorrectCurrentPassword;
        equalNewPassword = this.mEqualNewPassword;
        // Bits 2 (incorrectCurrentPassword) and 8 (invalidateAll)
        long currentPasswordDirty = dirtyFlags & 10;
        // Null unless incorrectCurrentPassword is true; a null is still passed on when mask 10 is
        // dirty.
        Drawable currentPasswordDrawable = null;
        if (currentPasswordDirty != 0) {
            if (currentPasswordDirty != 0) {
                dirtyFlags |= incorrectCurrentPassword ? 512 : 256;
            }
            if (incorrectCurrentPassword) {
                currentPasswordDrawable = i.a_2.b(currentPasswordEditText.getContext(), R.drawable.stove_auth_ui_password_email_check);
            }
        }
        // Bits 4 (equalNewPassword) and 8 (invalidateAll)
        long newPasswordDirty = dirtyFlags & 12;
        // Example: after invalidateAll, flags are 8; 8 & 10 and 8 & 12 are both nonzero, so all
        // three password fields are refreshed.
        if (newPasswordDirty != 0) {
            if (newPasswordDirty != 0) {
                dirtyFlags |= equalNewPassword ? 32 : 16;
                dirtyFlags |= equalNewPassword ? 128 : 64;
            }
            // Both new-password fields pick password_confirm when equalNewPassword is true and
            // password_check otherwise.
            int confirmPasswordDrawableRes = equalNewPassword ? R.drawable.stove_auth_ui_password_confirm : R.drawable.stove_auth_ui_password_check;
            confirmPasswordDrawable = i.a_2.b(confirmPasswordEditText.getContext(), confirmPasswordDrawableRes);
            Context context = passwordEditText.getContext();
            int passwordDrawableRes = equalNewPassword ? R.drawable.stove_auth_ui_password_confirm : R.drawable.stove_auth_ui_password_check;
            passwordDrawable = i.a_2.b(context, passwordDrawableRes);
        }
        // Matches the mask that guarded the drawable computation, so the values passed here were
        // set in this pass.
        if ((12 & dirtyFlags) != 0) {
            b_2.d(confirmPasswordEditText, confirmPasswordDrawable);
            b_2.d(passwordEditText, passwordDrawable);
        }
        if ((dirtyFlags & 10) != 0) {
            b_2.d(currentPasswordEditText, currentPasswordDrawable);
        }
        // Executed on every pass regardless of the flags.
        ViewDataBinding.executeBindingsOn(this.progress);
    }
}
