/*
 * Portrait implementation of the change-password binding: maps the inflated views into a 13-slot
 * array, records pending work in the mDirtyFlags bitmask and, on execution, sets drawables on the
 * three password fields from the two boolean flags. A setter stores its value, ORs in its bit,
 * notifies its property id and requests a rebind; executeBindings later takes and clears the bits
 * under the lock, works out drawables only for dirty groups, hands them to b_2.d and then runs the
 * included progress binding. Bit 1 marks a progress change, 2 the current-password flag, 4 the
 * new-password flag and 8 a full invalidation.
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
import androidx.databinding.ViewDataBinding;
import androidx.databinding.e_2;
import androidx.lifecycle.l_2;

import com.fenvozo.auth.ui.R;

import s0.b_2;

public class GuidStoveAuthUiEmailChangePasswordBindingImpl extends GuidStoveAuthUiEmailChangePasswordBinding {
    @Nullable
    private static final ViewDataBinding.i_2 sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    private long mDirtyFlags;
    @NonNull
    private final ConstraintLayout rootLayout;

    @Override
    public boolean hasPendingBindings() {
        // Own dirty bits are checked under the same lock the setters use; the included progress
        // binding can report pending work even when this one has none.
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
        // Thirteen slots: 0 is the root, 1 to 3 the password edit texts, 4 the included progress
        // layout, 5 to 12 the views listed below.
        ViewDataBinding.i_2 includes = new ViewDataBinding.i_2(13);
        sIncludes = includes;
        // Declares that the root (slot 0) includes the progress layout and that its binding goes
        // into slot 4.
        includes.a(0, new String[]{"stove_auth_ui_progress_for_title_exist"}, new int[]{4}, new int[]{R.layout.stove_auth_ui_progress_for_title_exist});
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(R.id.background, 5);
        sViewsWithIds.put(R.id.title, 6);
        sViewsWithIds.put(R.id.title_bottom, 7);
        sViewsWithIds.put(R.id.back_button, 8);
        sViewsWithIds.put(R.id.close_button, 9);
        sViewsWithIds.put(R.id.confirm_button, 10);
        sViewsWithIds.put(R.id.reset_password_description, 11);
        sViewsWithIds.put(R.id.find_password, 12);
    }

    public GuidStoveAuthUiEmailChangePasswordBindingImpl(e_2 bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }

    private GuidStoveAuthUiEmailChangePasswordBindingImpl(e_2 bindingComponent, View root, Object[] bindings) {
        // Slot 4 holds the progress binding, not a view, and centerGuideline is null because this
        // layout maps none.
        super(bindingComponent, root, 1, (Button) bindings[8], (ImageView) bindings[5], null, (Button) bindings[9], (Button) bindings[10], (EditText) bindings[3], (EditText) bindings[1], (TextView) bindings[12], (EditText) bindings[2], (StoveAuthUiProgressForTitleExistBinding) bindings[4], (TextView) bindings[11], (TextView) bindings[6], (ImageView) bindings[7]);
        this.mDirtyFlags = -1;
        this.confirmPasswordEditText.setTag(null);
        this.currentPasswordEditText.setTag(null);
        ConstraintLayout constraintLayout = (ConstraintLayout) bindings[0];
        this.rootLayout = constraintLayout;
        constraintLayout.setTag(null);
        this.passwordEditText.setTag(null);
        setContainedBinding(this.progress);
        setRootTag(root);
        // Replaces the initial -1 with bit 8, so the first executeBindings pass updates every
        // field.
        invalidateAll();
    }

    @Override
    public void setLifecycleOwner(@Nullable l_2 lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwarded so the included progress layout observes the same lifecycle owner as this
        // binding.
        this.progress.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigned rather than ORed: bit 8 lies in both masks 10 and 12, so it already covers
            // any bits it replaces.
            this.mDirtyFlags = 8L;
        }
        this.progress.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the progress binding; any other id reports no change.
        if (localFieldId == 0) {
            return onChangeProgress((StoveAuthUiProgressForTitleExistBinding) object, fieldId);
        }
        return false;
    }

    private boolean onChangeProgress(StoveAuthUiProgressForTitleExistBinding progress, int fieldId) {
        // Only field id 0 of the progress binding marks this binding dirty. Bit 1 is in neither
        // mask 10 nor 12, so it leads to no drawable update; only the trailing progress execution
        // acts on it.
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
        // Variable id 4 maps to incorrectCurrentPassword and id 2 to equalNewPassword; the value
        // must be a non-null Boolean, since it is unboxed. Other ids return false.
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
        super.requestRebind();
    }

    @Override
    public void setEqualNewPassword(boolean equalNewPassword) {
        this.mEqualNewPassword = equalNewPassword;
        synchronized (this) {
            this.mDirtyFlags |= 4;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        boolean incorrectCurrentPassword;
        boolean equalNewPassword;
        // Flags are copied and cleared in one locked step, so a setter that runs during binding
        // sets fresh bits for the next pass.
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
        // Stays null when incorrectCurrentPassword is false, so the current-password field then
        // gets a null drawable.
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
        // Example: after setEqualNewPassword(true) alone, flags are 4; 4 & 10 is 0, so the current
        // field is skipped, and 4 & 12 is 4, so both new-password fields get the password_confirm
        // drawable.
        if (newPasswordDirty != 0) {
            if (newPasswordDirty != 0) {
                dirtyFlags |= equalNewPassword ? 32 : 16;
                dirtyFlags |= equalNewPassword ? 128 : 64;
            }
            // The new and confirm fields always share the same choice: confirm when the two new
            // passwords match, check otherwise.
            int confirmPasswordDrawableRes = equalNewPassword ? R.drawable.stove_auth_ui_password_confirm : R.drawable.stove_auth_ui_password_check;
            confirmPasswordDrawable = i.a_2.b(confirmPasswordEditText.getContext(), confirmPasswordDrawableRes);
            Context context = passwordEditText.getContext();
            int passwordDrawableRes = equalNewPassword ? R.drawable.stove_auth_ui_password_confirm : R.drawable.stove_auth_ui_password_check;
            passwordDrawable = i.a_2.b(context, passwordDrawableRes);
        }
        // Uses the same mask 12 as above, so the drawables handed over here were just computed and
        // are never stale nulls.
        if ((12 & dirtyFlags) != 0) {
            b_2.d(confirmPasswordEditText, confirmPasswordDrawable);
            b_2.d(passwordEditText, passwordDrawable);
        }
        if ((dirtyFlags & 10) != 0) {
            b_2.d(currentPasswordEditText, currentPasswordDrawable);
        }
        // Runs on every pass whatever the flags, so progress changes (bit 1) take effect here.
        ViewDataBinding.executeBindingsOn(this.progress);
    }
}
