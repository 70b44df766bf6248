/*
 * Binds the one-click login screen. It has no data variables, so its only content updates are
 * three localized texts applied on a full refresh (bit 0x2). The included progress layout is a
 * nested binding watched as local field 0, which sets bit 0x1 on change. That binding gets this
 * binding's lifecycle owner and invalidation and is rebound after every pass.
 */
package com.fenvozo.auth.ui.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.e_2;

import com.fenvozo.auth.ui.LocalizedTextBinder;

public class StoveAuthUiOneClickLoginBindingImpl extends StoveAuthUiOneClickLoginBinding  {

    private static final ViewDataBinding.i_2 sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        // There are 12 binding slots. Slot 0 (the root) includes the progress layout at slot 4,
        // and id-only views take slots 5–11.
        sIncludes = new ViewDataBinding.i_2(12);
        sIncludes.a(0
            , new String[] {"stove_auth_ui_progress"}
            , new int[] {4}
            , new int[] {com.fenvozo.auth.ui.R.layout.stove_auth_ui_progress});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.fenvozo.auth.ui.R.id.background, 5);
        sViewsWithIds.put(com.fenvozo.auth.ui.R.id.stove_logo, 6);
        sViewsWithIds.put(com.fenvozo.auth.ui.R.id.provider_start, 7);
        sViewsWithIds.put(com.fenvozo.auth.ui.R.id.list_view, 8);
        sViewsWithIds.put(com.fenvozo.auth.ui.R.id.customer_support, 9);
        sViewsWithIds.put(com.fenvozo.auth.ui.R.id.back_button, 10);
        sViewsWithIds.put(com.fenvozo.auth.ui.R.id.close_button, 11);
    }
    private final ConstraintLayout mboundView0;

    public StoveAuthUiOneClickLoginBindingImpl(e_2 bindingComponent, View root) {
        // mapBindings fills the 12-slot array, and the private constructor casts each slot into
        // its field.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private StoveAuthUiOneClickLoginBindingImpl(e_2 bindingComponent, View root, Object[] bindings) {
        // centerGuideline is passed as null, so that field is always null for this layout.
        super(bindingComponent, root, 1
            , (android.widget.Button) bindings[10]
            , (android.widget.ImageView) bindings[5]
            , (androidx.constraintlayout.widget.Guideline) null
            , (android.widget.Button) bindings[11]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[3]
            , (androidx.recyclerview.widget.RecyclerView) bindings[8]
            , (com.fenvozo.auth.ui.databinding.StoveAuthUiProgressBinding) bindings[4]
            , (android.view.View) bindings[7]
            , (android.widget.TextView) bindings[1]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.TextView) bindings[2]
            );
        // Tags are cleared only on the views that receive bound text and on the root. Id-only
        // views keep theirs.
        this.description.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.startAnotherAccount.setTag(null);
        this.title.setTag(null);
        setContainedBinding(this.progress);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns the full-refresh bit, the only bit that triggers this layout's own text
                // updates.
                mDirtyFlags = 0x2L;
        }
        // The nested progress binding is invalidated too, so a full refresh reaches its views.
        progress.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Work is pending if this binding is dirty or the progress binding still has work.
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
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public void setLifecycleOwner(androidx.lifecycle.n_2 lifecycleOwner) {
        // Forwarded so the progress include observes the same lifecycle owner.
        super.setLifecycleOwner(lifecycleOwner);
        progress.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the progress include. onChangeProgress marks 0x1 when field id 0
        // changes and returns true to signal that a rebind is needed.
        switch (localFieldId) {
            case 0 :
                return onChangeProgress((com.fenvozo.auth.ui.databinding.StoveAuthUiProgressBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeProgress(com.fenvozo.auth.ui.databinding.StoveAuthUiProgressBinding Progress, int fieldId) {
        if (fieldId == 0) {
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
        // Flags are copied and cleared atomically so concurrent changes schedule a new pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        // Texts are set only on the first bind or after invalidateAll. A progress change (0x1)
        // skips them.
        if ((dirtyFlags & 0x2L) != 0) {

                LocalizedTextBinder.bindText(this.description, "stove_auth_ui_one_click_description");
                LocalizedTextBinder.bindText(this.startAnotherAccount, "stove_auth_ui_one_click_start_another_account");
                LocalizedTextBinder.bindText(this.title, "stove_auth_ui_one_click_title");
        }
        // The progress binding is run on every pass, after the texts.
        executeBindingsOn(progress);
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}
