/*
 * Keeps the change-password views in step with two boolean inputs and a set of fixed texts, using
 * the long mDirtyFlags that the setters and executeBindings share. Each setter stores its value,
 * sets one bit and schedules a rebind. executeBindings takes and clears the bits under the lock,
 * reapplies only the groups whose bits are set, and then always runs the included progress
 * binding. invalidateAll sets only the static-text bit, and every mask tested in executeBindings
 * contains that bit, so it forces a full pass. This variant maps 13 slots and leaves
 * centerGuideline null.
 */
package com.fenvozo.auth.ui.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.fenvozo.auth.ui.BR;
import com.fenvozo.auth.ui.R;
import com.fenvozo.auth.ui.ResourceBindingAdapter;


public class StoveAuthUiEmailChangePasswordBindingImpl extends StoveAuthUiEmailChangePasswordBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    private final ConstraintLayout mboundView0;
    // Bit 0: progress, bit 1: incorrectCurrentPassword, bit 2: equalNewPassword, bit 3: static texts
    private long mDirtyFlags;

    static {
        // Slot 0, the root, contains the progress include. mapBindings stores that binding at
        // index 8 of the 13-slot array.
        IncludedLayouts includedLayouts = new ViewDataBinding.IncludedLayouts(13);
        sIncludes = includedLayouts;
        includedLayouts.setIncludes(0, new String[]{"stove_auth_ui_progress_for_title_exist"}, new int[]{8}, new int[]{R.layout.stove_auth_ui_progress_for_title_exist});
        SparseIntArray sparseArray = new SparseIntArray();
        sViewsWithIds = sparseArray;
        // Views found by resource id fill slots 9 to 12. Slots 1 to 7 are the tagged views and
        // slot 8 is the include.
        sparseArray.put(R.id.background, 9);
        sViewsWithIds.put(R.id.title_bottom, 10);
        sViewsWithIds.put(R.id.back_button, 11);
        sViewsWithIds.put(R.id.close_button, 12);
    }

    public StoveAuthUiEmailChangePasswordBindingImpl(DataBindingComponent component, View root) {
        // mapBindings walks the root and fills a 13-element array. Index 0 is the root
        // ConstraintLayout and indices 1 to 12 are the views named in the super call below.
        this(component, root, ViewDataBinding.mapBindings(component, root, 13, sIncludes, sViewsWithIds));
    }

    private StoveAuthUiEmailChangePasswordBindingImpl(DataBindingComponent component, View root, Object[] bindings) {
        // Field count 1 reserves local field 0 for the progress include, and centerGuideline is
        // passed as null because no slot maps a guideline here.
        super(component, root, 1, (Button)bindings[11], (ImageView)bindings[9], null, (Button)bindings[12], (Button)bindings[5], (EditText)bindings[4], (EditText)bindings[2], (TextView)bindings[7], (EditText)bindings[3], (StoveAuthUiProgressForTitleExistBinding)bindings[8], (TextView)bindings[6], (TextView)bindings[1], (ImageView)bindings[10]);
        // All bits set, but invalidateAll at the end of the constructor replaces this with 8.
        this.mDirtyFlags = -1L;
        // Tags are reset only on the index-mapped views 0 to 7. The views listed in sViewsWithIds
        // keep theirs.
        this.confirmButton.setTag(null);
        this.confirmPasswordEditText.setTag(null);
        this.currentPasswordEditText.setTag(null);
        this.findPassword.setTag(null);
        ConstraintLayout constraintLayout = (ConstraintLayout)bindings[0];
        this.mboundView0 = constraintLayout;
        constraintLayout.setTag(null);
        this.passwordEditText.setTag(null);
        // Registers the include so that its notifications reach onFieldChange as local field 0.
        setContainedBinding(this.progress);
        this.resetPasswordDescription.setTag(null);
        this.title.setTag(null);
        setRootTag(root);
        // Leaves the flags at 8 and schedules the first pass, which fills the texts and sets all
        // three end drawables from the default false values.
        invalidateAll();
    }

    private boolean onChangeProgress(StoveAuthUiProgressForTitleExistBinding binding, int fieldId) {
        // Only a whole-binding change (BR._all) sets bit 0. Any other field id is ignored and
        // returns false.
        if (fieldId == BR._all) {
            synchronized (this) {
                this.mDirtyFlags |= 1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags2;
        synchronized (this) {
            // Reading and zeroing under the lock means a setter that runs after the snapshot adds
            // its bit to the fresh value. That bit is then handled in the following pass rather
            // than lost.
            dirtyFlags2 = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        boolean incorrectCurrentPassword = this.mIncorrectCurrentPassword;
        boolean equalNewPassword = this.mEqualNewPassword;
        Drawable drawableForConfirm = null;
        // Mask 10 is bits 1 and 3. After construction the flags are 8, and 8 & 10 = 8, so this
        // branch runs even though no setter was called.
        long dirtyFlags = dirtyFlags2 & 10;
        Drawable drawableForCurrent = null;
        if (dirtyFlags != 0L) {
            boolean flag = incorrectCurrentPassword;
            if (dirtyFlags != 0L) {
                dirtyFlags2 |= flag ? 512L : 256L;
            }
            // Only true loads a drawable. False leaves drawableForCurrent null, so the end
            // drawable of the current-password field is set to null.
            if (flag) {
                drawableForCurrent = androidx.appcompat.content.res.AppCompatResources.getDrawable(this.currentPasswordEditText.getContext(), R.drawable.stove_auth_ui_password_email_check);
            }
        }
        // Mask 12 is bits 2 and 3. For example, setEqualNewPassword(true) alone leaves the flags
        // at 4: 4 & 12 = 4 runs this group, while 4 & 10 = 0 leaves the current field untouched.
        dirtyFlags = dirtyFlags2 & 12;
        Drawable drawableForPassword = null;
        if (dirtyFlags != 0L) {
            boolean flag2 = equalNewPassword;
            if (dirtyFlags != 0L) {
                dirtyFlags2 |= flag2 ? 160L : 80L;
            }
            // True picks stove_auth_ui_password_confirm and false picks
            // stove_auth_ui_password_check, for this field and the new-password field alike.
            drawableForConfirm = androidx.appcompat.content.res.AppCompatResources.getDrawable(this.confirmPasswordEditText.getContext(), flag2 ? R.drawable.stove_auth_ui_password_confirm : R.drawable.stove_auth_ui_password_check);
            drawableForPassword = androidx.appcompat.content.res.AppCompatResources.getDrawable(this.passwordEditText.getContext(), flag2 ? R.drawable.stove_auth_ui_password_confirm : R.drawable.stove_auth_ui_password_check);
        }
        // Bit 3 is set only through invalidateAll, so the fixed texts and hints are reapplied
        // after an invalidation and never after a setter call.
        if ((dirtyFlags2 & 8) != 0L) {
            // Resource names are passed as plain strings; how they are resolved is left to
            // ResourceBindingAdapter.
            ResourceBindingAdapter.setStoveText(this.confirmButton, "stove_auth_ui_confirm");
            ResourceBindingAdapter.setStoveHint(this.confirmPasswordEditText, "stove_auth_ui_reset_password_confirm_hint");
            ResourceBindingAdapter.setStoveHint(this.currentPasswordEditText, "stove_auth_ui_reset_password_current_hint");
            ResourceBindingAdapter.setStoveText(this.findPassword, "stove_auth_ui_email_find_password");
            ResourceBindingAdapter.setStoveHint(this.passwordEditText, "stove_auth_ui_reset_password_new_hint");
            ResourceBindingAdapter.setStoveText(this.resetPasswordDescription, "stove_auth_ui_reset_password_description");
            ResourceBindingAdapter.setStoveText(this.title, "stove_auth_ui_reset_password_title");
        }
        if ((dirtyFlags2 & 12) != 0L) {
            // Tested against the same mask as the computation above, so a null drawable here
            // always means the value was false, not that the group was skipped.
            androidx.databinding.adapters.TextViewBindingAdapter.setDrawableEnd(this.confirmPasswordEditText, drawableForConfirm);
            androidx.databinding.adapters.TextViewBindingAdapter.setDrawableEnd(this.passwordEditText, drawableForPassword);
        }
        if ((dirtyFlags2 & 10) != 0L) {
            androidx.databinding.adapters.TextViewBindingAdapter.setDrawableEnd(this.currentPasswordEditText, drawableForCurrent);
        }
        // Runs whether or not any of this binding's own bits were set, so pending work in the
        // include is still flushed.
        ViewDataBinding.executeBindingsOn(this.progress);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // This binding's own bits are checked first under the lock; only if they are clear is
            // the progress include asked.
            if (this.mDirtyFlags != 0L) {
                return true;
            }
        }
        if (this.progress.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigning rather than OR-ing drops bits 0 to 2. Bit 3 alone still passes every mask,
            // and the include is invalidated separately just below.
            this.mDirtyFlags = 8L;
        }
        this.progress.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            // Slot 0 is the only observed local field. Other slot numbers return false, which
            // means no rebind is needed.
            case 0:
                return onChangeProgress((StoveAuthUiProgressForTitleExistBinding)object, fieldId);
        }
        return false;
    }

    @Override
    public void setEqualNewPassword(boolean EqualNewPassword) {
        this.mEqualNewPassword = EqualNewPassword;
        synchronized (this) {
            // Bit 2 selects the new and confirm drawable group on the next pass.
            this.mDirtyFlags |= 4L;
        }
        // Lets observers registered on this binding react to the new value before the views are
        // rebound.
        notifyPropertyChanged(BR.equalNewPassword);
        super.requestRebind();
    }

    @Override
    public void setIncorrectCurrentPassword(boolean IncorrectCurrentPassword) {
        this.mIncorrectCurrentPassword = IncorrectCurrentPassword;
        synchronized (this) {
            this.mDirtyFlags |= 2L;
        }
        notifyPropertyChanged(BR.incorrectCurrentPassword);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The include receives the same owner, so both bindings observe on the same lifecycle.
        this.progress.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        if (BR.incorrectCurrentPassword == variableId) {
            // Unboxing makes a null value throw NullPointerException, and a value of another type
            // throws ClassCastException. Any other variable id returns false.
            setIncorrectCurrentPassword((Boolean)value);
            return true;
        }
        if (BR.equalNewPassword == variableId) {
            setEqualNewPassword((Boolean)value);
            return true;
        }
        return false;
    }
}
