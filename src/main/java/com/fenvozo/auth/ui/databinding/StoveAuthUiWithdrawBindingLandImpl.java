package com.fenvozo.auth.ui.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.fenvozo.auth.ui.BR;
import com.fenvozo.auth.ui.R;
import com.fenvozo.auth.ui.ResourceBindingAdapter;

/**
 * An implementation of StoveAuthUiWithdrawBinding for the dataBinding.
 */
public class StoveAuthUiWithdrawBindingLandImpl extends StoveAuthUiWithdrawBinding {

    /**
     * Sixteen bound views, indexed 0 to 15. The progress include sits directly in the root (index
     * 0), and its binding takes index 10.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(16);

    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes.setIncludes(0, new String[]{"stove_auth_ui_progress_for_title_exist"}, new int[]{10}, new int[]{R.layout.stove_auth_ui_progress_for_title_exist});
        sViewsWithIds = new SparseIntArray();
        // Indexes 11 to 15 are matched by id only and get no expressions. Indexes 1 to 9 are the
        // views whose text is set below.
        sViewsWithIds.put(R.id.background, 11);
        sViewsWithIds.put(R.id.back_button, 12);
        sViewsWithIds.put(R.id.close_button, 13);
        sViewsWithIds.put(R.id.title_bottom, 14);
        sViewsWithIds.put(R.id.description_bottom, 15);
    }

    /**
     * Bit 0x1 means the progress binding changed and 0x2 means everything is dirty. -1 marks all
     * bits until invalidateAll sets 0x2.
     */
    private long mDirtyFlags = -1L;
    private final ConstraintLayout mboundView0;

    private StoveAuthUiWithdrawBindingLandImpl(DataBindingComponent bindingComponent,
            View root,
            Object[] bindings) {
        // The arguments follow the base constructor's order, not index order; for example,
        // backButton is bindings[12] and title is bindings[1].
        super(bindingComponent, root, 1 , (Button) bindings[12]
                , (ImageView) bindings[11]
                , (androidx.appcompat.widget.AppCompatCheckBox) bindings[8]
                , (Button) bindings[13]
                , (TextView) bindings[3]
                , (TextView) bindings[2]
                , (TextView) bindings[5]
                , (TextView) bindings[4]
                , (TextView) bindings[7]
                , (TextView) bindings[6]
                , (ImageView) bindings[15]
                , (StoveAuthUiProgressForTitleExistBinding) bindings[10]
                , (TextView) bindings[1]
                , (ImageView) bindings[14]
                , (Button) bindings[9]
        );
        // Clears the tags on views that carry expressions, once the mapping no longer needs them.
        this.checkBox.setTag(null);
        this.description1.setTag(null);
        this.description1BulletPoint.setTag(null);
        this.description2.setTag(null);
        this.description2BulletPoint.setTag(null);
        this.description3.setTag(null);
        this.description3BulletPoint.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setContainedBinding(this.progress);
        this.title.setTag(null);
        this.withdraw.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public StoveAuthUiWithdrawBindingLandImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // All texts are constant keys, so only this full-invalidate bit ever makes
            // executeBindings set them.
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
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The included binding shares the lifecycle owner so its own observers follow the same
        // owner.
        this.progress.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeProgress((StoveAuthUiProgressForTitleExistBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeProgress(StoveAuthUiProgressForTitleExistBinding Progress, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    // executeBindings never tests 0x1; the included views refresh through
                    // executeBindingsOn.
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
            // Snapshot and clear under the lock, so a concurrent invalidate schedules another pass
            // rather than being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x2L) != 0) {
            // The texts are given by resource-name keys resolved in ResourceBindingAdapter. The
            // three bullet points share one key.
            ResourceBindingAdapter.setStoveText(this.checkBox, "stove_auth_ui_withdraw_warning");
            ResourceBindingAdapter.setStoveText(this.description1, "stove_auth_ui_withdraw_description_1");
            ResourceBindingAdapter.setStoveText(this.description1BulletPoint, "stove_auth_ui_description_bullet_point");
            ResourceBindingAdapter.setStoveText(this.description2, "stove_auth_ui_withdraw_description_2");
            ResourceBindingAdapter.setStoveText(this.description2BulletPoint, "stove_auth_ui_description_bullet_point");
            ResourceBindingAdapter.setStoveText(this.description3, "stove_auth_ui_withdraw_description_3");
            ResourceBindingAdapter.setStoveText(this.description3BulletPoint, "stove_auth_ui_description_bullet_point");
            ResourceBindingAdapter.setStoveText(this.title, "stove_auth_ui_withdraw_title");
            ResourceBindingAdapter.setStoveText(this.withdraw, "stove_auth_ui_withdraw_request");
        }

        // The included progress binding runs after the texts, on every pass, whatever bits were
        // set.
        executeBindingsOn(this.progress);
    }
}
