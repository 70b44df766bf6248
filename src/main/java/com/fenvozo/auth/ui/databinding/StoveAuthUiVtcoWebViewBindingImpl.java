/*
 * Binds a layout made of a card background, a close button, an included progress layout and a web
 * view, and places them according to an integer orientation. setOrientation and invalidateAll set
 * bits in mDirtyFlags under a lock and request a rebind. executeBindings then takes and clears
 * those bits. If the orientation or full-refresh bits are set, it picks portrait or landscape
 * dimension resources and applies them as margins on the background and translations on the close
 * button. The included progress binding is registered as local field 0, receives the same
 * lifecycle owner, and is executed at the end of every pass.
 */
package com.fenvozo.auth.ui.databinding;

import android.content.res.Resources;
import android.util.SparseIntArray;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.fenvozo.auth.ui.BR;
import com.fenvozo.auth.ui.R;
import com.fenvozo.auth.ui.ResourceBindingAdapter;

/**
 * An implementation of StoveAuthUiVtcoWebViewBinding for the dataBinding.
 */
public class StoveAuthUiVtcoWebViewBindingImpl extends StoveAuthUiVtcoWebViewBinding {

    /**
     * Six slots in the bindings array; the include entry below sits under the view in slot 3 and
     * lands in slot 4.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(6);

    private static final SparseIntArray sViewsWithIds;

    static {
        // The progress layout is included inside the inner ConstraintLayout (slot 3), and its
        // binding object is stored in slot 4, which the constructor casts to
        // StoveAuthUiProgressBinding.
        sIncludes.setIncludes(3, new String[]{"stove_auth_ui_progress"}, new int[]{4}, new int[]{R.layout.stove_auth_ui_progress});
        sViewsWithIds = new SparseIntArray();
        // The web view has no binding tag, so it is found by its id and placed in slot 5.
        sViewsWithIds.put(R.id.web_view, 5);
    }

    /**
     * Bits: 0x1 means the progress binding changed, 0x2 means orientation was set, and 0x4 means a
     * full refresh. The constructor's invalidateAll replaces the initial -1 with 0x4.
     */
    private long mDirtyFlags = -1L;
    private final ConstraintLayout mboundView0;
    private final ConstraintLayout mboundView3;

    private StoveAuthUiVtcoWebViewBindingImpl(DataBindingComponent bindingComponent,
            View root,
            Object[] bindings) {
        // A local field count of 1 is the progress binding, observed as field 0 in onFieldChange.
        // Slots map as 2 to the card, 1 to the button, 4 to the include and 5 to the web view.
        super(bindingComponent, root, 1 , (CardView) bindings[2]
                , (Button) bindings[1]
                , (StoveAuthUiProgressBinding) bindings[4]
                , (WebView) bindings[5]
        );
        // Clears the tags that mapBindings used to locate these views, so the views carry no
        // binding tags afterwards.
        this.background.setTag(null);
        this.closeButton.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView3 = (ConstraintLayout) bindings[3];
        this.mboundView3.setTag(null);
        // Registers progress as a child so that its pending state and execution follow this
        // binding.
        setContainedBinding(this.progress);
        setRootTag(root);
        // Schedules the first bind with the full-refresh bit, so the margins and translations are
        // applied even if setOrientation is never called.
        invalidateAll();
    }

    public StoveAuthUiVtcoWebViewBindingImpl(DataBindingComponent bindingComponent, View root) {
        // mapBindings walks the inflated view tree and fills the six-slot array, using sIncludes
        // and sViewsWithIds to place the include and the id-only view.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x4 lies inside the 0x6 mask tested in executeBindings, so a full refresh recomputes
            // the layout from the current mOrientation.
            mDirtyFlags = 0x4L;
        }
        // The included binding is invalidated too, so it also rebinds on the next pass.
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
        // A pending child counts as pending here, because executeBindings runs the child as part
        // of this binding.
        if (progress.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Orientation is the only variable accepted; any other id leaves state untouched and
        // returns false.
        if (BR.orientation == variableId) {
            // The cast unboxes an Integer, so a null variable throws NullPointerException and a
            // non-Integer throws ClassCastException.
            setOrientation((int) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setOrientation(int orientation) {
        // The field is written before the dirty bit, so the pass that sees bit 0x2 also reads the
        // new value.
        this.mOrientation = orientation;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        // Lets observers of this binding learn that orientation changed before the rebind runs.
        notifyPropertyChanged(BR.orientation);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passes the owner on to the included binding so that both observe the same lifecycle.
        this.progress.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Field 0 is the only observed field, the progress binding; any other id is reported as
        // unchanged.
        switch (localFieldId) {
            case 0 :
                return onChangeProgress((StoveAuthUiProgressBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeProgress(StoveAuthUiProgressBinding Progress, int fieldId) {
        // Only a whole-object change marks bit 0x1. That bit is outside the 0x6 mask, so it causes
        // only the child to be executed again and does not recompute margins.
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
            // Taking and zeroing the flags under the lock means any change that arrives during
            // this pass sets fresh bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int orientation = mOrientation;
        float closeButtonTranslationXFloat = 0;
        float closeButtonTranslationYFloat = 0;
        boolean orientationInt1 = false;
        float backgroundMarginStartFloat = 0;
        Resources closeButtonResources = null;
        float backgroundMarginTopFloat = 0;
        Resources backgroundResources = null;

        // Example: orientation 1 gives start/end margins from width_margin, top/bottom margins
        // from height_margin and the portrait close-button translation. Orientation 0, or any
        // value other than 1, swaps the two margins and uses the landscape translation.
        if ((dirtyFlags & 0x6L) != 0) {



                    // read orientation == 1
                    orientationInt1 = (orientation) == (1);
            if((dirtyFlags & 0x6L) != 0) {
                if(orientationInt1) {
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

                    // Each dimension is read through the Resources of the view it will be applied
                    // to.
                    closeButtonResources = this.closeButton.getResources();
                    backgroundResources = this.background.getResources();

                    // read orientation == 1 ? @dimen/stove_auth_ui_close_button_portrait_translation_x : @dimen/stove_auth_ui_close_button_landscape_translation_x
                    closeButtonTranslationXFloat = ((float) ((orientationInt1) ? (closeButtonResources.getDimension(R.dimen.stove_auth_ui_close_button_portrait_translation_x)) : (closeButtonResources.getDimension(R.dimen.stove_auth_ui_close_button_landscape_translation_x))));

                    // read orientation == 1 ? @dimen/stove_auth_ui_close_button_portrait_translation_y : @dimen/stove_auth_ui_close_button_landscape_translation_y
                    closeButtonTranslationYFloat = ((float) ((orientationInt1) ? (closeButtonResources.getDimension(R.dimen.stove_auth_ui_close_button_portrait_translation_y)) : (closeButtonResources.getDimension(R.dimen.stove_auth_ui_close_button_landscape_translation_y))));

                    // read orientation == 1 ? @dimen/stove_auth_ui_web_view_width_margin : @dimen/stove_auth_ui_web_view_height_margin
                    backgroundMarginStartFloat = ((float) ((orientationInt1) ? (backgroundResources.getDimension(R.dimen.stove_auth_ui_web_view_width_margin)) : (backgroundResources.getDimension(R.dimen.stove_auth_ui_web_view_height_margin))));

                    // read orientation == 1 ? @dimen/stove_auth_ui_web_view_height_margin : @dimen/stove_auth_ui_web_view_width_margin
                    backgroundMarginTopFloat = ((float) ((orientationInt1) ? (backgroundResources.getDimension(R.dimen.stove_auth_ui_web_view_height_margin)) : (backgroundResources.getDimension(R.dimen.stove_auth_ui_web_view_width_margin))));
        }
        // batch finished
        if ((dirtyFlags & 0x6L) != 0) {

            // The same value goes to start and end, and the top value to top and bottom, so the
            // card stays centred with equal opposite margins.
            ResourceBindingAdapter.setLayoutMarginEnd(this.background, backgroundMarginStartFloat);
            ResourceBindingAdapter.setLayoutMarginStart(this.background, backgroundMarginStartFloat);
            ResourceBindingAdapter.setLayoutMarginTop(this.background, backgroundMarginTopFloat);
            ResourceBindingAdapter.setLayoutMarginBottom(this.background, backgroundMarginTopFloat);
            // View.setTranslationX and setTranslationY exist from API level 11, so older builds
            // skip the close-button offset.
            if (getBuildSdkInt() >= 11) {
                this.closeButton.setTranslationX(closeButtonTranslationXFloat);
                this.closeButton.setTranslationY(closeButtonTranslationYFloat);
            }
        }

        // Runs outside the flag checks, so the included binding gets a chance to rebind on every
        // pass.
        executeBindingsOn(this.progress);
    }
}
