/*
 * Binds the terms-of-service layout. It maps the inflated view tree into typed fields, keeps an
 * included progress binding in step with itself, and sizes the card and close button for the
 * current orientation. Callers set an orientation through setOrientation or setVariable, which
 * sets a dirty bit and asks for a rebind. Later, executeBindings reads and clears those bits under
 * the object lock; when a new orientation or a full invalidate is pending, it converts dimension
 * resources to pixels and applies them. Bit 0x1 marks a whole change of the progress binding, 0x2
 * a new orientation and 0x4 a full invalidate, and lifecycle owners, invalidation and pending
 * checks are all forwarded to the progress binding.
 */
package com.fenvozo.auth.ui.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.fenvozo.auth.ui.BR;
import com.fenvozo.auth.ui.R;

public class StoveAuthUiTermsOfServiceBindingImpl extends StoveAuthUiTermsOfServiceBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slot layout for mapBindings: 0 is the outer ConstraintLayout, 1 the close button, 2 the
        // card, 3 the inner ConstraintLayout, and 4 the progress binding built from the include
        // that sits inside slot 3. Slot 5 is the web view, found by its id. The count of 6 and
        // these indices must stay in step with the casts in the private constructor.
        sIncludes = new ViewDataBinding.IncludedLayouts(6);
        sIncludes.setIncludes(3, new String[] {"stove_auth_ui_progress_for_title_exist"}, new int[] {4}, new int[] {R.layout.stove_auth_ui_progress_for_title_exist});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.web_view, 5);
    }
    // views
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView3;

    public StoveAuthUiTermsOfServiceBindingImpl(DataBindingComponent bindingComponent, View root) {
        // mapBindings walks root once and fills a six-element array using the include and id
        // tables above, and the private constructor then casts each slot. A layout that puts a
        // different view type in a slot fails here with ClassCastException.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private StoveAuthUiTermsOfServiceBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 reserves observer slot 0 for the progress binding, which
        // onFieldChange matches as case 0.
        super(bindingComponent, root, 1
            , (androidx.cardview.widget.CardView) bindings[2]
            , (android.widget.Button) bindings[1]
            , (com.fenvozo.auth.ui.databinding.StoveAuthUiProgressForTitleExistBinding) bindings[4]
            , (android.webkit.WebView) bindings[5]
            );
        // The tags read while mapping are cleared once each view has been stored in its field.
        this.background.setTag(null);
        this.closeButton.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView3 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[3];
        this.mboundView3.setTag(null);
        // Registers progress as a contained binding so that its changes reach onFieldChange and it
        // is rebound together with this one.
        setContainedBinding(this.progress);
        setRootTag(root);
        // The field initialiser has already set every dirty bit. invalidateAll narrows that to
        // 0x4, which still falls inside the 0x6 mask, so the first executeBindings applies all
        // dimensions.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs. 0x4 alone selects every computation in
                // executeBindings, and the progress binding is invalidated separately just below.
                mDirtyFlags = 0x4L;
        }
        progress.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Returns true while any of this binding's bits are set, or otherwise while the
            // included progress binding still has work.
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
        if (BR.orientation == variableId) {
            // The cast unboxes an Integer, so a null or non-Integer variable throws instead of
            // returning false. Any id other than orientation returns false, telling the caller
            // that the variable does not belong to this layout.
            setOrientation((int) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setOrientation(int Orientation) {
        // There is no equality check, so setting the same orientation again still marks bit 0x2
        // and schedules a rebind.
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
        // The included progress binding receives the same owner, so both follow the same
        // lifecycle.
        progress.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Slot 0 is the only observed field; any other id returns false, which means no
                // rebind.
                return onChangeProgress((com.fenvozo.auth.ui.databinding.StoveAuthUiProgressForTitleExistBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeProgress(com.fenvozo.auth.ui.databinding.StoveAuthUiProgressForTitleExistBinding progress, int fieldId) {
        // Only a whole-object change of progress sets bit 0x1, and single-property changes return
        // false. Bit 0x1 lies outside the 0x6 mask, so it leads only to the forwarded pass on
        // progress and never to new dimensions.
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
            // The flags are copied and cleared under the lock, so a setOrientation that arrives
            // mid-pass sets fresh bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int orientationJavaLangObjectNull = 0;
        boolean isPortrait = false;
        float layoutMarginStartPortraitLayoutMarginStartLandscape = 0f;
        float layoutMarginEndPortraitLayoutMarginEndLandscape = 0f;
        float layoutMarginTopPortraitLayoutMarginTopLandscape = 0f;
        float layoutMarginBottomPortraitLayoutMarginBottomLandscape = 0f;
        float translationXPortraitTranslationXLandscape = 0f;
        float translationYPortraitTranslationYLandscape = 0f;

        orientationJavaLangObjectNull = mOrientation;
        // Dimensions are recomputed only for a new orientation (0x2) or a full invalidate (0x4).
        // Orientation 1 counts as portrait and any other value as landscape. In portrait, the
        // card's start and end margins use the width margin and its top and bottom use the height
        // margin, and landscape swaps them. With a width margin of 16px and a height margin of
        // 40px, portrait gives 16/16/40/40 for start/end/top/bottom and landscape gives
        // 40/40/16/16.
        if ((dirtyFlags & 0x6L) != 0) {
            isPortrait = (orientationJavaLangObjectNull) == (1);
            if((dirtyFlags & 0x6L) != 0) {
                if(isPortrait) {
                        dirtyFlags |= 0x400L;
                        dirtyFlags |= 0x100L;
                        dirtyFlags |= 0x40L;
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x200L;
                        dirtyFlags |= 0x80L;
                        dirtyFlags |= 0x20L;
                        dirtyFlags |= 0x8L;
                }
            }

            // read isPortrait?@dimen/stove_auth_ui_web_view_width_margin:@dimen/stove_auth_ui_web_view_height_margin
            layoutMarginStartPortraitLayoutMarginStartLandscape = (isPortrait) ? (background.getResources().getDimension(R.dimen.stove_auth_ui_web_view_width_margin)) : (background.getResources().getDimension(R.dimen.stove_auth_ui_web_view_height_margin));
            // read isPortrait?@dimen/stove_auth_ui_web_view_width_margin:@dimen/stove_auth_ui_web_view_height_margin
            layoutMarginEndPortraitLayoutMarginEndLandscape = (isPortrait) ? (background.getResources().getDimension(R.dimen.stove_auth_ui_web_view_width_margin)) : (background.getResources().getDimension(R.dimen.stove_auth_ui_web_view_height_margin));
            // read isPortrait?@dimen/stove_auth_ui_web_view_height_margin:@dimen/stove_auth_ui_web_view_width_margin
            layoutMarginTopPortraitLayoutMarginTopLandscape = (isPortrait) ? (background.getResources().getDimension(R.dimen.stove_auth_ui_web_view_height_margin)) : (background.getResources().getDimension(R.dimen.stove_auth_ui_web_view_width_margin));
            // read isPortrait?@dimen/stove_auth_ui_web_view_height_margin:@dimen/stove_auth_ui_web_view_width_margin
            layoutMarginBottomPortraitLayoutMarginBottomLandscape = (isPortrait) ? (background.getResources().getDimension(R.dimen.stove_auth_ui_web_view_height_margin)) : (background.getResources().getDimension(R.dimen.stove_auth_ui_web_view_width_margin));
            // read isPortrait?@dimen/stove_auth_ui_close_button_portrait_translation_x:@dimen/stove_auth_ui_close_button_landscape_translation_x
            translationXPortraitTranslationXLandscape = (isPortrait) ? (closeButton.getResources().getDimension(R.dimen.stove_auth_ui_close_button_portrait_translation_x)) : (closeButton.getResources().getDimension(R.dimen.stove_auth_ui_close_button_landscape_translation_x));
            // read isPortrait?@dimen/stove_auth_ui_close_button_portrait_translation_y:@dimen/stove_auth_ui_close_button_landscape_translation_y
            translationYPortraitTranslationYLandscape = (isPortrait) ? (closeButton.getResources().getDimension(R.dimen.stove_auth_ui_close_button_portrait_translation_y)) : (closeButton.getResources().getDimension(R.dimen.stove_auth_ui_close_button_landscape_translation_y));
        }
        if ((dirtyFlags & 0x6L) != 0) {

            // All four margins are pixel floats from Resources.getDimension, passed through
            // ResourceBindingAdapter onto the card.
            com.fenvozo.auth.ui.ResourceBindingAdapter.setLayoutMarginEnd(this.background, layoutMarginEndPortraitLayoutMarginEndLandscape);
            com.fenvozo.auth.ui.ResourceBindingAdapter.setLayoutMarginStart(this.background, layoutMarginStartPortraitLayoutMarginStartLandscape);
            com.fenvozo.auth.ui.ResourceBindingAdapter.setLayoutMarginTop(this.background, layoutMarginTopPortraitLayoutMarginTopLandscape);
            com.fenvozo.auth.ui.ResourceBindingAdapter.setLayoutMarginBottom(this.background, layoutMarginBottomPortraitLayoutMarginBottomLandscape);
            // setTranslationX and setTranslationY exist from API level 11, so older builds leave
            // the button at its layout position.
            if(getBuildSdkInt() >= 11) {

                this.closeButton.setTranslationX(translationXPortraitTranslationXLandscape);
                this.closeButton.setTranslationY(translationYPortraitTranslationYLandscape);
            }
        }
        // Runs the progress binding's pending work on every pass, including passes caused only by
        // its own bit 0x1.
        executeBindingsOn(progress);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
