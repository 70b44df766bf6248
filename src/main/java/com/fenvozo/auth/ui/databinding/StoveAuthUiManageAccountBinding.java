/*
 * Declares the view handles and the bindable ManageAccountData variable of the manage-account
 * layout, plus static factories that create or attach such a binding. Each factory resolves the
 * layout stove_auth_ui_manage_account through the data binding runtime and casts the result to
 * this type, so callers work only with this abstract class. The concrete subclass in this document
 * passes its mapped views to the constructor and implements setData to store the value and
 * schedule a rebind. getData only reads the stored field.
 */
package com.fenvozo.auth.ui.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;

//@formatter:off
@SuppressWarnings("unchecked")
public abstract class StoveAuthUiManageAccountBinding extends androidx.databinding.ViewDataBinding {


    // variables
    @Bindable
    protected com.fenvozo.auth.ui.ManageAccountData mData;

    // views
    @NonNull
    public final android.widget.TextView accountInfo;
    @NonNull
    public final android.widget.Button backButton;
    @NonNull
    public final android.widget.ImageView background;
    /**
     * buttonStart is typed as a plain View, so Button-specific calls on it need a cast.
     */
    @NonNull
    public final android.view.View buttonStart;
    @NonNull
    public final android.widget.Button closeButton;
    @NonNull
    public final android.widget.ImageView findPasswordBottom;
    @NonNull
    public final android.widget.Button link;
    @NonNull
    public final android.widget.ImageView linkBottom;
    @NonNull
    public final android.widget.ImageView memberNumberTop;
    @NonNull
    public final android.widget.Button resetPassword;
    @NonNull
    public final android.widget.TextView title;
    @NonNull
    public final android.widget.Button verify;
    @NonNull
    public final android.widget.ImageView verifyBottom;
    @NonNull
    public final android.widget.Button withdraw;
    @NonNull
    public final android.widget.ImageView withdrawBottom;

    /**
     * The parameter order is the contract with subclasses, which pass views by slot index in
     * exactly this order. _localFieldCount goes to ViewDataBinding as the number of observable
     * fields it should track.
     */
    public StoveAuthUiManageAccountBinding(Object _bindingComponent, View _root, int _localFieldCount 
        , android.widget.TextView accountInfo
        , android.widget.Button backButton
        , android.widget.ImageView background
        , android.view.View buttonStart
        , android.widget.Button closeButton
        , android.widget.ImageView findPasswordBottom
        , android.widget.Button link
        , android.widget.ImageView linkBottom
        , android.widget.ImageView memberNumberTop
        , android.widget.Button resetPassword
        , android.widget.TextView title
        , android.widget.Button verify
        , android.widget.ImageView verifyBottom
        , android.widget.Button withdraw
        , android.widget.ImageView withdrawBottom
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.accountInfo = accountInfo;
        this.backButton = backButton;
        this.background = background;
        this.buttonStart = buttonStart;
        this.closeButton = closeButton;
        this.findPasswordBottom = findPasswordBottom;
        this.link = link;
        this.linkBottom = linkBottom;
        this.memberNumberTop = memberNumberTop;
        this.resetPassword = resetPassword;
        this.title = title;
        this.verify = verify;
        this.verifyBottom = verifyBottom;
        this.withdraw = withdraw;
        this.withdrawBottom = withdrawBottom;
    }
    public abstract void setData(@Nullable com.fenvozo.auth.ui.ManageAccountData Data);

    @Nullable
    public com.fenvozo.auth.ui.ManageAccountData getData() {
        // Returns the value last passed to setData, or null before any call.
        return mData;
    }

    @NonNull
    public static StoveAuthUiManageAccountBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // Uses the component set on DataBindingUtil as the default, which is null when none was
        // set.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static StoveAuthUiManageAccountBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        // Inflates with no parent and no attachment, so the root's layout parameters are not
        // resolved against a container until the caller adds the view.
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static StoveAuthUiManageAccountBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable Object bindingComponent) {
        // Passing null and false here is what the parentless overload above relies on.
        return (StoveAuthUiManageAccountBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, com.fenvozo.auth.ui.R.layout.stove_auth_ui_manage_account, null, false, bindingComponent);
    }
    @NonNull
    @Deprecated
    public static StoveAuthUiManageAccountBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // The full overload; the other inflate variants end here. inflateInternal inflates the
        // layout and returns its binding, which is cast to this type.
        return (StoveAuthUiManageAccountBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, com.fenvozo.auth.ui.R.layout.stove_auth_ui_manage_account, root, attachToRoot, bindingComponent);
    }
    public static StoveAuthUiManageAccountBinding bind(@NonNull android.view.View view) {
        // For a view already inflated from stove_auth_ui_manage_account, using the default
        // component.
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static StoveAuthUiManageAccountBinding bind(@NonNull android.view.View view, @Nullable Object bindingComponent) {
        // Delegates to ViewDataBinding.bind with this layout id and casts the result.
        return (StoveAuthUiManageAccountBinding)bind(bindingComponent, view, com.fenvozo.auth.ui.R.layout.stove_auth_ui_manage_account);
    }
}
//@formatter:on
