/*
 * Declares the abstract base binding for the manage-account layout. It keeps one final public
 * reference per view, handed over by a subclass constructor, plus the bindable ManageAccountData
 * in mData. Static inflate and bind helpers all go through ViewDataBinding with
 * R.layout.guid_stove_auth_ui_manage_account. The short overloads pass DataBindingUtil's default
 * component, and subclasses supply setData and the binding logic.
 */
package com.fenvozo.auth.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.fenvozo.auth.ui.R;

public abstract class GuidStoveAuthUiManageAccountBinding extends ViewDataBinding {
    @NonNull
    public final TextView accountCode;
    @NonNull
    public final ConstraintLayout accountInfo;
    @NonNull
    public final TextView accountType;
    @NonNull
    public final Button backButton;
    @NonNull
    public final ImageView background;
    @NonNull
    public final View buttonStart;
    @NonNull
    public final Button closeButton;
    @NonNull
    public final Button copy;
    @NonNull
    public final ImageView findPasswordBottom;
    @NonNull
    public final Button link;
    @NonNull
    public final ImageView linkBottom;
    @NonNull
    public final ImageView memberNumberTop;
    @NonNull
    public final Button resetPassword;
    @NonNull
    public final TextView title;
    @NonNull
    public final Button verify;
    @NonNull
    public final ImageView verifyBottom;
    @NonNull
    public final Button withdraw;
    @NonNull
    public final ImageView withdrawBottom;
    /**
     * Written by setData in GuidStoveAuthUiManageAccountBindingImpl and returned by getData; it
     * may be null.
     */
    @Bindable
    protected com.fenvozo.auth.ui.ManageAccountData mData;
    /**
     * Receives views already located and cast by a subclass, in exactly this parameter order, and
     * stores them; _localFieldCount goes to ViewDataBinding, which uses it for observable-field
     * tracking.
     */
    public GuidStoveAuthUiManageAccountBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView accountCode
        , ConstraintLayout accountInfo
        , TextView accountType
        , Button backButton
        , ImageView background
        , View buttonStart
        , Button closeButton
        , Button copy
        , ImageView findPasswordBottom
        , Button link
        , ImageView linkBottom
        , ImageView memberNumberTop
        , Button resetPassword
        , TextView title
        , Button verify
        , ImageView verifyBottom
        , Button withdraw
        , ImageView withdrawBottom
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.accountCode = accountCode;
        this.accountInfo = accountInfo;
        this.accountType = accountType;
        this.backButton = backButton;
        this.background = background;
        this.buttonStart = buttonStart;
        this.closeButton = closeButton;
        this.copy = copy;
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
    /**
     * GuidStoveAuthUiManageAccountBindingImpl stores the value, marks the data as changed and
     * requests a rebind.
     */
    public abstract void setData(@Nullable com.fenvozo.auth.ui.ManageAccountData Data);
    @Nullable
    public com.fenvozo.auth.ui.ManageAccountData getData() {
        return mData;
    }
    @NonNull
    public static GuidStoveAuthUiManageAccountBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static GuidStoveAuthUiManageAccountBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static GuidStoveAuthUiManageAccountBinding bind(@NonNull View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static GuidStoveAuthUiManageAccountBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<GuidStoveAuthUiManageAccountBinding>inflateInternal(inflater, R.layout.guid_stove_auth_ui_manage_account, root, attachToRoot, component);
    }
    @Deprecated
    @NonNull
    public static GuidStoveAuthUiManageAccountBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<GuidStoveAuthUiManageAccountBinding>inflateInternal(inflater, R.layout.guid_stove_auth_ui_manage_account, null, false, component);
    }
    @Deprecated
    public static GuidStoveAuthUiManageAccountBinding bind(@NonNull View view, @Nullable Object component) {
        // Binds an existing view against this layout id and casts the result to this binding type.
        return (GuidStoveAuthUiManageAccountBinding)bind(component, view, R.layout.guid_stove_auth_ui_manage_account);
    }
}
