/*
 * Applies the orientation variable to the manage-devices layout: orientation 1 picks portrait
 * sizes and translations, and any other value picks landscape ones, for the card, its margins and
 * the close button. It also owns the binding of the included progress layout, passing
 * invalidation, pending checks, the lifecycle owner and rebinds on to it. mDirtyFlags uses bit 0x1
 * for a change reported by the progress binding, 0x2 for a new orientation and 0x4 for a full
 * refresh, and executeBindings takes and clears them under the object lock.
 */
package com.fenvozo.auth.ui.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.fenvozo.auth.ui.BR;
import com.fenvozo.auth.ui.R;

public class StoveAuthUiManageDevicesBindingImpl extends StoveAuthUiManageDevicesBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        // Seven slots in total; the view at slot 3 holds one included layout whose binding goes
        // into slot 4.
        sIncludes = new ViewDataBinding.IncludedLayouts(7);
        sIncludes.setIncludes(3, new String[]{"stove_auth_ui_progress_for_title_exist"}, new int[]{4}, new int[]{com.fenvozo.auth.ui.R.layout.stove_auth_ui_progress_for_title_exist});
        sViewsWithIds = new SparseIntArray();
        // The web view and its container have ids but no expressions, so they take slots 5 and 6.
        sViewsWithIds.put(R.id.web_view, 5);
        sViewsWithIds.put(R.id.web_view_container, 6);
    }
    private final ConstraintLayout mboundView0;
    /**
     * The ConstraintLayout at slot 3 is the parent holding the included progress layout.
     */
    private final ConstraintLayout mboundView3;

    public StoveAuthUiManageDevicesBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private StoveAuthUiManageDevicesBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 1: field 0 is the progress binding, whose changes come back through
        // onFieldChange.
        super(bindingComponent, root, 1
            , (androidx.cardview.widget.CardView) bindings[2]
            , (android.widget.Button) bindings[1]
            , (com.fenvozo.auth.ui.databinding.StoveAuthUiProgressForTitleExistBinding) bindings[4]
            , (android.webkit.WebView) bindings[5]
            , (android.widget.FrameLayout) bindings[6]
            );
        this.background.setTag(null);
        this.closeButton.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView3 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[3];
        this.mboundView3.setTag(null);
        // Registers progress as a child binding so its changes reach onFieldChange as field 0.
        setContainedBinding(this.progress);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only 0x4, replacing the all-ones start value; the child is invalidated too
                // so both refresh on the next pass.
                mDirtyFlags = 0x4L;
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
        // Pending work in the child also counts, so this reports pending until the progress layout
        // is bound as well.
        if (progress.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Only BR.orientation is handled; the cast unboxes an Integer and throws if variable is
        // null or of another type.
        if (BR.orientation == variableId) {
            setOrientation((int) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setOrientation(int Orientation) {
        // Field first, then flag, so the pass scheduled by requestRebind sees the new value.
        this.mOrientation = Orientation;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.orientation);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The child gets the same owner so both bindings follow the same lifecycle.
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
    private boolean onChangeProgress(com.fenvozo.auth.ui.databinding.StoveAuthUiProgressForTitleExistBinding Progress, int fieldId) {
        // Only a change reported as BR._all marks bit 0x1; any other field id returns false and
        // leaves the flags untouched.
        if (fieldId == BR._all) {
            synchronized(this) {
                    // Bit 0x1 misses the 0x6 mask in executeBindings, so by itself it updates none
                    // of this layout's own views; the child is still run at the end of the pass.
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
            mDirtyFlags = 0;
        }
        // mOrientation starts at 0, so the first pass after the constructor's invalidateAll takes
        // the landscape branch until setOrientation(1) is called.
        int orientation = mOrientation;
        float orientationCloseButtonGetResourcesGetDimensionStoveAuthUiCloseButtonPortraitTranslationX = 0;
        float orientationCloseButtonGetResourcesGetDimensionStoveAuthUiCloseButtonPortraitTranslationY = 0;
        float orientationBackgroundGetResourcesGetDimensionStoveAuthUiWebSmallPortraitViewWidth = 0;
        float orientationBackgroundGetResourcesGetDimensionStoveAuthUiWebSmallPortraitViewHeight = 0;
        boolean orientationEqual1 = false;
        float orientationEqual1BackgroundGetResourcesGetDimensionStoveAuthUiWebViewWidthMargin0 = 0;
        float orientationEqual10BackgroundGetResourcesGetDimensionStoveAuthUiWebViewWidthMargin = 0;

        if ((dirtyFlags & 0x6L) != 0) {

                // read orientation == 1
                orientationEqual1 = (orientation) == (1);
            // The branch bits are recorded, but each value below is chosen directly from
            // orientationEqual1.
            if((dirtyFlags & 0x6L) != 0) {
                if(orientationEqual1) {
                        dirtyFlags |= 0x5550L;
                }
                else {
                        dirtyFlags |= 0x2aa8L;
                }
            }

                // read orientation == 1 ? @dimen/stove_auth_ui_close_button_portrait_translation_x : @dimen/stove_auth_ui_close_button_landscape_translation_x
                orientationCloseButtonGetResourcesGetDimensionStoveAuthUiCloseButtonPortraitTranslationX = ((orientationEqual1) ? (closeButton.getResources().getDimension(com.fenvozo.auth.ui.R.dimen.stove_auth_ui_close_button_portrait_translation_x)) : (closeButton.getResources().getDimension(com.fenvozo.auth.ui.R.dimen.stove_auth_ui_close_button_landscape_translation_x)));
                // read orientation == 1 ? @dimen/stove_auth_ui_close_button_portrait_translation_y : @dimen/stove_auth_ui_close_button_landscape_translation_y
                orientationCloseButtonGetResourcesGetDimensionStoveAuthUiCloseButtonPortraitTranslationY = ((orientationEqual1) ? (closeButton.getResources().getDimension(com.fenvozo.auth.ui.R.dimen.stove_auth_ui_close_button_portrait_translation_y)) : (closeButton.getResources().getDimension(com.fenvozo.auth.ui.R.dimen.stove_auth_ui_close_button_landscape_translation_y)));
                // read orientation == 1 ? @dimen/stove_auth_ui_web_small_portrait_view_width : @dimen/stove_auth_ui_web_small_landscape_view_width
                orientationBackgroundGetResourcesGetDimensionStoveAuthUiWebSmallPortraitViewWidth = ((orientationEqual1) ? (background.getResources().getDimension(com.fenvozo.auth.ui.R.dimen.stove_auth_ui_web_small_portrait_view_width)) : (background.getResources().getDimension(com.fenvozo.auth.ui.R.dimen.stove_auth_ui_web_small_landscape_view_width)));
                // read orientation == 1 ? @dimen/stove_auth_ui_web_small_portrait_view_height : @dimen/stove_auth_ui_web_small_landscape_view_height
                orientationBackgroundGetResourcesGetDimensionStoveAuthUiWebSmallPortraitViewHeight = ((orientationEqual1) ? (background.getResources().getDimension(com.fenvozo.auth.ui.R.dimen.stove_auth_ui_web_small_portrait_view_height)) : (background.getResources().getDimension(com.fenvozo.auth.ui.R.dimen.stove_auth_ui_web_small_landscape_view_height)));
                // read orientation == 1 ? background.getResources().getDimension(@dimen/stove_auth_ui_web_view_width_margin) : 0
                orientationEqual1BackgroundGetResourcesGetDimensionStoveAuthUiWebViewWidthMargin0 = ((orientationEqual1) ? (background.getResources().getDimension(com.fenvozo.auth.ui.R.dimen.stove_auth_ui_web_view_width_margin)) : (0));
                // read orientation == 1 ? 0 : background.getResources().getDimension(@dimen/stove_auth_ui_web_view_width_margin)
                orientationEqual10BackgroundGetResourcesGetDimensionStoveAuthUiWebViewWidthMargin = ((orientationEqual1) ? (0) : (background.getResources().getDimension(com.fenvozo.auth.ui.R.dimen.stove_auth_ui_web_view_width_margin)));
        }
        // With orientation 1 the card gets the portrait width and height, start and end margins of
        // web_view_width_margin and top and bottom margins of 0; with orientation 2 it gets the
        // landscape sizes, start and end margins of 0 and that margin on top and bottom.
        if ((dirtyFlags & 0x6L) != 0) {

            // Values come from Resources.getDimension, so they are in pixels when passed to
            // ResourceBindingAdapter.
            com.fenvozo.auth.ui.ResourceBindingAdapter.setLayoutWidth(this.background, orientationBackgroundGetResourcesGetDimensionStoveAuthUiWebSmallPortraitViewWidth);
            com.fenvozo.auth.ui.ResourceBindingAdapter.setLayoutHeight(this.background, orientationBackgroundGetResourcesGetDimensionStoveAuthUiWebSmallPortraitViewHeight);
            com.fenvozo.auth.ui.ResourceBindingAdapter.setLayoutMarginEnd(this.background, orientationEqual1BackgroundGetResourcesGetDimensionStoveAuthUiWebViewWidthMargin0);
            com.fenvozo.auth.ui.ResourceBindingAdapter.setLayoutMarginStart(this.background, orientationEqual1BackgroundGetResourcesGetDimensionStoveAuthUiWebViewWidthMargin0);
            com.fenvozo.auth.ui.ResourceBindingAdapter.setLayoutMarginTop(this.background, orientationEqual10BackgroundGetResourcesGetDimensionStoveAuthUiWebViewWidthMargin);
            com.fenvozo.auth.ui.ResourceBindingAdapter.setLayoutMarginBottom(this.background, orientationEqual10BackgroundGetResourcesGetDimensionStoveAuthUiWebViewWidthMargin);
            // The close-button translations are applied only when the build SDK level is at least
            // 11.
            if (getBuildSdkInt() >= 11) {
                this.closeButton.setTranslationX(orientationCloseButtonGetResourcesGetDimensionStoveAuthUiCloseButtonPortraitTranslationX);
                this.closeButton.setTranslationY(orientationCloseButtonGetResourcesGetDimensionStoveAuthUiCloseButtonPortraitTranslationY);
            }
        }
        // Runs outside every flag check, so the child's pending bindings execute on each pass
        // after this layout's own views.
        executeBindingsOn(progress);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
