/*
 * Places the captcha screen's close button according to orientation and drives the included
 * progress binding. setOrientation and invalidateAll raise bits in mDirtyFlags under the lock and
 * request a rebind. A whole-object change reported through onFieldChange sets bit 0x1.
 * executeBindings snapshots and clears the bits and recomputes the close button's translation only
 * when an orientation change or a full refresh is pending (mask 0x6). Every pass ends by running
 * the included binding's pending work.
 */
package com.fenvozo.auth.ui.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.fenvozo.auth.ui.BR;
import com.fenvozo.auth.ui.R;

public class StoveAuthUiCaptchaWebBindingImpl extends StoveAuthUiCaptchaWebBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(7);
        // The view in slot 2 holds the include, and the included layout's binding object goes into
        // slot 3 of the bindings array.
        sIncludes.setIncludes(2
            , new String[] {"stove_auth_ui_progress_for_title_exist"}
            , new int[] {3}
            , new int[] {R.layout.stove_auth_ui_progress_for_title_exist});
        // Slots 4 to 6 hold views found by id. Slot 0 is the root and slot 1 the close button,
        // found by its binding tag.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.background, 4);
        sViewsWithIds.put(R.id.web_view, 5);
        sViewsWithIds.put(R.id.web_view_container, 6);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView2;

    public StoveAuthUiCaptchaWebBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven slots in total, filled from the view tree before the private constructor runs.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private StoveAuthUiCaptchaWebBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field, because the included progress binding is watched as local field 0. That
        // is the only id onFieldChange handles.
        super(bindingComponent, root, 1
            , (androidx.cardview.widget.CardView) bindings[4]
            , (android.widget.Button) bindings[1]
            , (com.fenvozo.auth.ui.databinding.StoveAuthUiProgressForTitleExistBinding) bindings[3]
            , (android.webkit.WebView) bindings[5]
            , (android.widget.FrameLayout) bindings[6]
            );
        this.closeButton.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[2];
        this.mboundView2.setTag(null);
        // Makes this binding the container of the included one.
        setContainedBinding(this.progress);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Keeps only the full-refresh bit. The 0x6 mask in executeBindings includes it, so
                // the close button is repositioned as well.
                mDirtyFlags = 0x4L;
        }
        // Invalidating the included binding too means a full refresh reaches its views.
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
        // Pending work in the included binding counts as well, even when this binding's own flags
        // are all clear.
        if (progress.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.orientation == variableId) {
            // The Object is unboxed to int, so a null or non-Integer value throws instead of
            // returning false.
            setOrientation((int) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setOrientation(int Orientation) {
        this.mOrientation = Orientation;
        synchronized(this) {
            // Bit 0x2 marks the orientation-dependent translation as stale.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.orientation);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Keeps the included binding on the same lifecycle owner as this one.
        this.progress.setLifecycleOwner(lifecycleOwner);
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
        // Only a whole-object change of the included binding (BR._all) sets 0x1 and asks for a
        // rebind. Any other field id is ignored.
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
        // Copying and zeroing the flags together under the lock keeps changes made during the pass
        // for the next one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int orientation = mOrientation;
        boolean orientationOrientationPortraitIsBooleanMode = false;
        int orientationOrientationStoveAuthUiCloseButtonPortraitTranslationX = 0;
        int orientationOrientationStoveAuthUiCloseButtonPortraitTranslationY = 0;
        float orientationOrientationStoveAuthUiCloseButtonPortraitTranslationXOrientationStoveAuthUiCloseButtonLandscapeTranslationXCloseButtonGetResourcesGetDimensionOrientationOrientationStoveAuthUiCloseButtonPortraitTranslationXCloseButtonGetResourcesGetDimensionStoveAuthUiCloseButtonLandscapeTranslationX = 0;
        float orientationOrientationStoveAuthUiCloseButtonPortraitTranslationYCloseButtonGetResourcesGetDimensionOrientationOrientationStoveAuthUiCloseButtonPortraitTranslationYCloseButtonGetResourcesGetDimensionStoveAuthUiCloseButtonLandscapeTranslationY = 0;

        // Bit 0x1 alone, from the included binding, skips this block. The translation follows only
        // orientation changes and full refreshes.
        if ((dirtyFlags & 0x6L) != 0) {


            // read orientation == 0x1
            orientationOrientationPortraitIsBooleanMode = ((orientation) == (0x1));
            // Only orientation 1 picks the portrait dimens. Any other value, including the default
            // 0, picks the landscape ones. getDimension then converts the chosen resource to
            // pixels for the display, so 12dp at density 2.0 gives 24.0f.
            if((dirtyFlags & 0x6L) != 0) {
                if(orientationOrientationPortraitIsBooleanMode) {
                        dirtyFlags |= 0x10L;
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x8L;
                        dirtyFlags |= 0x20L;
                }
            }
            // read orientation == 0x1 ? @dimen/stove_auth_ui_close_button_portrait_translation_x : @dimen/stove_auth_ui_close_button_landscape_translation_x
            orientationOrientationStoveAuthUiCloseButtonPortraitTranslationX = ((orientationOrientationPortraitIsBooleanMode) ? (R.dimen.stove_auth_ui_close_button_portrait_translation_x) : (R.dimen.stove_auth_ui_close_button_landscape_translation_x));
            // read orientation == 0x1 ? @dimen/stove_auth_ui_close_button_portrait_translation_y : @dimen/stove_auth_ui_close_button_landscape_translation_y
            orientationOrientationStoveAuthUiCloseButtonPortraitTranslationY = ((orientationOrientationPortraitIsBooleanMode) ? (R.dimen.stove_auth_ui_close_button_portrait_translation_y) : (R.dimen.stove_auth_ui_close_button_landscape_translation_y));

            // read orientation == 0x1 ? @dimen/stove_auth_ui_close_button_portrait_translation_x : @dimen/stove_auth_ui_close_button_landscape_translation_x
            orientationOrientationStoveAuthUiCloseButtonPortraitTranslationXOrientationStoveAuthUiCloseButtonLandscapeTranslationXCloseButtonGetResourcesGetDimensionOrientationOrientationStoveAuthUiCloseButtonPortraitTranslationXCloseButtonGetResourcesGetDimensionStoveAuthUiCloseButtonLandscapeTranslationX = closeButton.getResources().getDimension(orientationOrientationStoveAuthUiCloseButtonPortraitTranslationX);
            // read orientation == 0x1 ? @dimen/stove_auth_ui_close_button_portrait_translation_y : @dimen/stove_auth_ui_close_button_landscape_translation_y
            orientationOrientationStoveAuthUiCloseButtonPortraitTranslationYCloseButtonGetResourcesGetDimensionOrientationOrientationStoveAuthUiCloseButtonPortraitTranslationYCloseButtonGetResourcesGetDimensionStoveAuthUiCloseButtonLandscapeTranslationY = closeButton.getResources().getDimension(orientationOrientationStoveAuthUiCloseButtonPortraitTranslationY);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            // translation setters need API 11
            if(getBuildSdkInt() >= 11) {

                // Both offsets come from the same orientation test, so x and y never mix portrait
                // and landscape values.
                this.closeButton.setTranslationX(orientationOrientationStoveAuthUiCloseButtonPortraitTranslationXOrientationStoveAuthUiCloseButtonLandscapeTranslationXCloseButtonGetResourcesGetDimensionOrientationOrientationStoveAuthUiCloseButtonPortraitTranslationXCloseButtonGetResourcesGetDimensionStoveAuthUiCloseButtonLandscapeTranslationX);
                this.closeButton.setTranslationY(orientationOrientationStoveAuthUiCloseButtonPortraitTranslationYCloseButtonGetResourcesGetDimensionOrientationOrientationStoveAuthUiCloseButtonPortraitTranslationYCloseButtonGetResourcesGetDimensionStoveAuthUiCloseButtonLandscapeTranslationY);
            }
        }
        // This call sits outside every flag test, so the included binding executes its own pending
        // bindings on each pass of this one.
        executeBindingsOn(progress);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): progress
        flag 1 (0x2L): orientation
        flag 2 (0x4L): null
        flags 3-6 (0x8L-0x40L): orientation == 0x1 ? @dimen/stove_auth_ui_close_button_portrait_translation_* : @dimen/stove_auth_ui_close_button_landscape_translation_*
    flag mapping end*/
}
