/*
 * Drives the small terms-of-service layout. It maps six view slots into typed fields, keeps the
 * included progress binding in step, and on each pass sizes the card and positions the close
 * button for the current orientation. setOrientation and setVariable store the value, set dirty
 * bit 0x2 and request a rebind; invalidateAll sets 0x4, and a whole-object change of the progress
 * binding sets 0x1. executeBindings copies and clears those bits under the lock. When 0x2 or 0x4
 * is present it recomputes the card's width, height and margins and the button's translation, and
 * it then forwards to the progress binding.
 */
package com.fenvozo.auth.ui.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.fenvozo.auth.ui.BR;
import com.fenvozo.auth.ui.R;

public class StoveAuthUiTermsOfServiceSmallBindingImpl extends StoveAuthUiTermsOfServiceSmallBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slots: 0 is the outer ConstraintLayout, 1 the close button, 2 the card, and 3 the inner
        // ConstraintLayout holding the include. Slot 4 is the progress binding built from that
        // include, and slot 5 the web view found by its id. The size 6 must match the count passed
        // to mapBindings.
        sIncludes = new ViewDataBinding.IncludedLayouts(6);
        sIncludes.setIncludes(3, new String[] {"stove_auth_ui_progress_for_title_exist"}, new int[] {4}, new int[] {R.layout.stove_auth_ui_progress_for_title_exist});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.web_view, 5);
    }
    // views
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView3;

    public StoveAuthUiTermsOfServiceSmallBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Resolves all six slots in one walk of root before the private constructor casts them to
        // their view types.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private StoveAuthUiTermsOfServiceSmallBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observed local field, slot 0, is reserved for the included progress binding.
        super(bindingComponent, root, 1
            , (androidx.cardview.widget.CardView) bindings[2]
            , (android.widget.Button) bindings[1]
            , (com.fenvozo.auth.ui.databinding.StoveAuthUiProgressForTitleExistBinding) bindings[4]
            , (android.webkit.WebView) bindings[5]
            );
        // Tags read during mapping are cleared once each view is held in its field.
        this.background.setTag(null);
        this.closeButton.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView3 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[3];
        this.mboundView3.setTag(null);
        // Without this registration onChangeProgress is never reached and progress is not rebound
        // with this binding.
        setContainedBinding(this.progress);
        setRootTag(root);
        // Runs after the field initialiser has set all bits, narrowing them to 0x4 so that the
        // first pass still applies every dimension.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning drops any earlier bits. That is harmless because 0x4 alone selects
                // every computation in executeBindings.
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
        // Pending work in the child counts as pending work for this binding.
        if (progress.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        if (BR.orientation == variableId) {
            // The variable must be a boxed Integer, and null or other types throw. Any id other
            // than orientation returns false.
            setOrientation((int) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setOrientation(int Orientation) {
        // The value is stored before the dirty bit is set, so the pass that the bit triggers reads
        // the new value.
        this.mOrientation = Orientation;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        // Notifies listeners of the orientation property, then requests a rebind even if the value
        // did not change.
        notifyPropertyChanged(BR.orientation);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The child receives the same lifecycle owner as this binding.
        progress.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Only slot 0 is observed; other ids return false and cause no rebind.
                return onChangeProgress((com.fenvozo.auth.ui.databinding.StoveAuthUiProgressForTitleExistBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeProgress(com.fenvozo.auth.ui.databinding.StoveAuthUiProgressForTitleExistBinding progress, int fieldId) {
        // Only a whole-object change of progress sets bit 0x1. That bit is outside the 0x6 mask,
        // so it leads only to the forwarded child pass.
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
            // Copying and clearing under the lock lets a concurrent setOrientation set new bits
            // for a later pass rather than be lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int orientationJavaLangObjectNull = 0;
        boolean isPortrait = false;
        float widthPortraitLayoutWidthLandscape = 0f;
        float heightPortraitLayoutHeightLandscape = 0f;
        float layoutMarginStartPortraitLayoutMarginStartLandscape = 0f;
        float layoutMarginEndPortraitLayoutMarginEndLandscape = 0f;
        float layoutMarginTopPortraitLayoutMarginTopLandscape = 0f;
        float layoutMarginBottomPortraitLayoutMarginBottomLandscape = 0f;
        float translationXPortraitTranslationXLandscape = 0f;
        float translationYPortraitTranslationYLandscape = 0f;

        orientationJavaLangObjectNull = mOrientation;
        // Orientation 1 alone is portrait. Portrait takes the small portrait width and height,
        // puts the width margin on start and end, and leaves top and bottom at zero. Landscape
        // takes the landscape size and moves the width margin to top and bottom, with zero start
        // and end. With a width margin of 24px, portrait yields 24/24/0/0 for start/end/top/bottom
        // and landscape yields 0/0/24/24.
        if ((dirtyFlags & 0x6L) != 0) {
            isPortrait = (orientationJavaLangObjectNull) == (1);
            if((dirtyFlags & 0x6L) != 0) {
                if(isPortrait) {
                        dirtyFlags |= 0x1000L;
                        dirtyFlags |= 0x4000L;
                        dirtyFlags |= 0x40L;
                        dirtyFlags |= 0x100L;
                        dirtyFlags |= 0x10L;
                        dirtyFlags |= 0x400L;
                }
                else {
                        dirtyFlags |= 0x800L;
                        dirtyFlags |= 0x2000L;
                        dirtyFlags |= 0x20L;
                        dirtyFlags |= 0x80L;
                        dirtyFlags |= 0x8L;
                        dirtyFlags |= 0x200L;
                }
            }

            // read isPortrait?@dimen/stove_auth_ui_web_small_portrait_view_width:@dimen/stove_auth_ui_web_small_landscape_view_width
            widthPortraitLayoutWidthLandscape = (isPortrait) ? (background.getResources().getDimension(R.dimen.stove_auth_ui_web_small_portrait_view_width)) : (background.getResources().getDimension(R.dimen.stove_auth_ui_web_small_landscape_view_width));
            // read isPortrait?@dimen/stove_auth_ui_web_small_portrait_view_height:@dimen/stove_auth_ui_web_small_landscape_view_height
            heightPortraitLayoutHeightLandscape = (isPortrait) ? (background.getResources().getDimension(R.dimen.stove_auth_ui_web_small_portrait_view_height)) : (background.getResources().getDimension(R.dimen.stove_auth_ui_web_small_landscape_view_height));
            // read isPortrait?@dimen/stove_auth_ui_web_view_width_margin:0dp
            layoutMarginStartPortraitLayoutMarginStartLandscape = (isPortrait) ? (background.getResources().getDimension(R.dimen.stove_auth_ui_web_view_width_margin)) : (0.0f);
            // read isPortrait?@dimen/stove_auth_ui_web_view_width_margin:0dp
            layoutMarginEndPortraitLayoutMarginEndLandscape = (isPortrait) ? (background.getResources().getDimension(R.dimen.stove_auth_ui_web_view_width_margin)) : (0.0f);
            // read isPortrait?0dp:@dimen/stove_auth_ui_web_view_width_margin
            layoutMarginTopPortraitLayoutMarginTopLandscape = (isPortrait) ? (0.0f) : (background.getResources().getDimension(R.dimen.stove_auth_ui_web_view_width_margin));
            // read isPortrait?0dp:@dimen/stove_auth_ui_web_view_width_margin
            layoutMarginBottomPortraitLayoutMarginBottomLandscape = (isPortrait) ? (0.0f) : (background.getResources().getDimension(R.dimen.stove_auth_ui_web_view_width_margin));
            // read isPortrait?@dimen/stove_auth_ui_close_button_portrait_translation_x:@dimen/stove_auth_ui_close_button_landscape_translation_x
            translationXPortraitTranslationXLandscape = (isPortrait) ? (closeButton.getResources().getDimension(R.dimen.stove_auth_ui_close_button_portrait_translation_x)) : (closeButton.getResources().getDimension(R.dimen.stove_auth_ui_close_button_landscape_translation_x));
            // read isPortrait?@dimen/stove_auth_ui_close_button_portrait_translation_y:@dimen/stove_auth_ui_close_button_landscape_translation_y
            translationYPortraitTranslationYLandscape = (isPortrait) ? (closeButton.getResources().getDimension(R.dimen.stove_auth_ui_close_button_portrait_translation_y)) : (closeButton.getResources().getDimension(R.dimen.stove_auth_ui_close_button_landscape_translation_y));
        }
        if ((dirtyFlags & 0x6L) != 0) {

            // Width and height are applied before the margins. All six values are pixel floats
            // from Resources.getDimension passed through ResourceBindingAdapter.
            com.fenvozo.auth.ui.ResourceBindingAdapter.setLayoutWidth(this.background, widthPortraitLayoutWidthLandscape);
            com.fenvozo.auth.ui.ResourceBindingAdapter.setLayoutHeight(this.background, heightPortraitLayoutHeightLandscape);
            com.fenvozo.auth.ui.ResourceBindingAdapter.setLayoutMarginEnd(this.background, layoutMarginEndPortraitLayoutMarginEndLandscape);
            com.fenvozo.auth.ui.ResourceBindingAdapter.setLayoutMarginStart(this.background, layoutMarginStartPortraitLayoutMarginStartLandscape);
            com.fenvozo.auth.ui.ResourceBindingAdapter.setLayoutMarginTop(this.background, layoutMarginTopPortraitLayoutMarginTopLandscape);
            com.fenvozo.auth.ui.ResourceBindingAdapter.setLayoutMarginBottom(this.background, layoutMarginBottomPortraitLayoutMarginBottomLandscape);
            // The translation setters need API level 11; on older builds only the size and margins
            // change.
            if(getBuildSdkInt() >= 11) {

                this.closeButton.setTranslationX(translationXPortraitTranslationXLandscape);
                this.closeButton.setTranslationY(translationYPortraitTranslationYLandscape);
            }
        }
        // The child pass runs even when no dimension was recomputed, such as after a change that
        // set only bit 0x1.
        executeBindingsOn(progress);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
