/*
 * Concrete binding that turns the orientation int into close-button offsets and card margins. The
 * constructor maps the seven layout views into an array, hands them to the base class, registers
 * the included progress binding and calls invalidateAll, so the first pass applies every value.
 * Setters and child callbacks only raise bits in mDirtyFlags and request a rebind. executeBindings
 * then snapshots and clears those bits under the object lock, recomputes dimensions when the
 * orientation or full-refresh bit is set, and finally rebinds the progress child.
 */
package com.fenvozo.auth.ui.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.fenvozo.auth.ui.BR;
import com.fenvozo.auth.ui.R;

public class StoveAuthUiCommonWebViewBindingImpl extends StoveAuthUiCommonWebViewBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        // There are seven binding slots. The inner ConstraintLayout at index 3 hosts the progress
        // include, whose binding lands in slot 4.
        sIncludes = new ViewDataBinding.IncludedLayouts(7);
        sIncludes.setIncludes(3, new String[] {"stove_auth_ui_progress_for_title_exist"}, new int[] {4}, new int[] {R.layout.stove_auth_ui_progress_for_title_exist});
        // Views with ids but no expression of their own come after the tagged ones: slot 5 for the
        // WebView and slot 6 for its container.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.web_view, 5);
        sViewsWithIds.put(R.id.web_view_container, 6);
    }
    // views
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView3;

    public StoveAuthUiCommonWebViewBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private StoveAuthUiCommonWebViewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count of 1 covers the single observed field, the progress binding, which
        // onFieldChange receives as localFieldId 0. Every index here must match the slot map in
        // the static block.
        super(bindingComponent, root, 1
            , (androidx.cardview.widget.CardView) bindings[2]
            , (android.widget.Button) bindings[1]
            , (com.fenvozo.auth.ui.databinding.StoveAuthUiProgressForTitleExistBinding) bindings[4]
            , (android.webkit.WebView) bindings[5]
            , (android.widget.FrameLayout) bindings[6]
            );
        // Clears the tags that mapBindings used to find these views, so they carry no binding
        // marker afterwards.
        this.background.setTag(null);
        this.closeButton.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView3 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[3];
        this.mboundView3.setTag(null);
        setContainedBinding(this.progress);
        setRootTag(root);
        // Called last, so the field initializer's all-ones mask is replaced by the 0x4
        // full-refresh bit and a first pass is queued.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is one of the two bits (mask 0x6) that executeBindings tests before it
                // reapplies the orientation values.
                mDirtyFlags = 0x4L;
        }
        progress.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Both this binding's flags and the child's are checked, because the child can have
            // pending work while this binding has none.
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
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Only the orientation variable is accepted. Any other id is ignored and returns false.
        if (BR.orientation == variableId) {
            // The (int) cast unboxes an Integer, so a null or non-Integer value throws.
            setOrientation((int) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setOrientation(int Orientation) {
        // The field is written outside the lock; only the flag update is synchronized.
        this.mOrientation = Orientation;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        // Notifies observers of this binding first, then schedules executeBindings.
        notifyPropertyChanged(BR.orientation);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwarded so the included layout observes with the same lifecycle.
        progress.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeProgress((com.fenvozo.auth.ui.databinding.StoveAuthUiProgressForTitleExistBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeProgress(StoveAuthUiProgressForTitleExistBinding Progress, int fieldId) {
        switch (fieldId) {
            // Any change reported by the child as BR._all sets bit 0x1. executeBindings never
            // tests that bit, but it rebinds the child anyway.
            case BR._all: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // The snapshot and clear happen under the lock, so a setter running during this pass keeps
        // its bit for the next pass instead of losing it.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean orientationIsPortrait = false;

        int orientation = mOrientation;
        float closeButtonTranslationX = 0;
        float closeButtonTranslationY = 0;
        float webViewWidthMargin = 0;
        float webViewHeightMargin = 0;

        // The dimension lookups run only when the orientation bit 0x2 or the full-refresh bit 0x4
        // is set.
        if ((dirtyFlags & 0x6L) != 0) {
            // read orientation.isPortrait()
            orientationIsPortrait = (orientation) == (1);
            if(orientationIsPortrait) {
                    dirtyFlags |= 0x10L;
                    dirtyFlags |= 0x40L;
                    dirtyFlags |= 0x100L;
                    dirtyFlags |= 0x400L;
            }
            else {
                    dirtyFlags |= 0x8L;
                    dirtyFlags |= 0x20L;
                    dirtyFlags |= 0x80L;
                    dirtyFlags |= 0x200L;
            }

            // portrait uses the portrait close button offsets; outside portrait the margins swap sides
            closeButtonTranslationX = (orientationIsPortrait) ? (closeButton.getResources().getDimension(R.dimen.stove_auth_ui_close_button_portrait_translation_x)) : (closeButton.getResources().getDimension(R.dimen.stove_auth_ui_close_button_landscape_translation_x));
            closeButtonTranslationY = (orientationIsPortrait) ? (closeButton.getResources().getDimension(R.dimen.stove_auth_ui_close_button_portrait_translation_y)) : (closeButton.getResources().getDimension(R.dimen.stove_auth_ui_close_button_landscape_translation_y));
            webViewWidthMargin = (orientationIsPortrait) ? (background.getResources().getDimension(R.dimen.stove_auth_ui_web_view_width_margin)) : (background.getResources().getDimension(R.dimen.stove_auth_ui_web_view_height_margin));
            webViewHeightMargin = (orientationIsPortrait) ? (background.getResources().getDimension(R.dimen.stove_auth_ui_web_view_height_margin)) : (background.getResources().getDimension(R.dimen.stove_auth_ui_web_view_width_margin));
        }
        if ((dirtyFlags & 0x6L) != 0) {

                // Example: with orientation 1, start and end get web_view_width_margin and top and
                // bottom get web_view_height_margin. With orientation 0, the two dimensions trade
                // places.
                com.fenvozo.auth.ui.ResourceBindingAdapter.setLayoutMarginEnd(this.background, (webViewWidthMargin));
                com.fenvozo.auth.ui.ResourceBindingAdapter.setLayoutMarginStart(this.background, (webViewWidthMargin));
                com.fenvozo.auth.ui.ResourceBindingAdapter.setLayoutMarginTop(this.background, (webViewHeightMargin));
                com.fenvozo.auth.ui.ResourceBindingAdapter.setLayoutMarginBottom(this.background, (webViewHeightMargin));
            // setTranslationX and setTranslationY exist on View only from API 11, which is why
            // this guard is needed.
            if(getBuildSdkInt() >= 11) {

                this.closeButton.setTranslationX(closeButtonTranslationX);
                this.closeButton.setTranslationY(closeButtonTranslationY);
            }
        }
        // Runs the child's pending bindings on every pass, whichever flags were set.
        executeBindingsOn(progress);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
