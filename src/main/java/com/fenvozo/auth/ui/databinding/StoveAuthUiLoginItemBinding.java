/*
 * Declares the view fields of a login-provider list row and a LoginProviderItem data slot. The row
 * is made of a container, an icon, a name and a delete icon. Static factories inflate or bind that
 * row layout, and the one-argument forms pass f_2.d() as the component. Subclasses supply setData
 * and the actual view updates.
 */
package com.fenvozo.auth.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.f_2;

public abstract class StoveAuthUiLoginItemBinding extends ViewDataBinding {
    public final ConstraintLayout main;
    public final ImageView providerDelete;
    public final ImageView providerIcon;
    public final AppCompatTextView providerName;
    /**
     * Exposed directly, but only setData also marks the binding dirty and schedules a rebind.
     * Assigning this field alone changes no view.
     */
    public com.fenvozo.auth.ui.LoginProviderItem mData;
    public StoveAuthUiLoginItemBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ConstraintLayout main
        , ImageView providerDelete
        , ImageView providerIcon
        , AppCompatTextView providerName
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.main = main;
        this.providerDelete = providerDelete;
        this.providerIcon = providerIcon;
        this.providerName = providerName;
    }
    public abstract void setData(com.fenvozo.auth.ui.LoginProviderItem Data);
    public com.fenvozo.auth.ui.LoginProviderItem getData() {
        return mData;
    }
    /**
     * Forwards with f_2.d() as the component. When attachToRoot is false, root is used only for
     * layout parameters.
     */
    public static StoveAuthUiLoginItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, f_2.d());
    }
    @Deprecated
    public static StoveAuthUiLoginItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        return ViewDataBinding.inflateInternal(inflater, com.fenvozo.auth.ui.R.layout.stove_auth_ui_login_item, root, attachToRoot, component);
    }
    /**
     * Passing a null parent and false creates a detached row. The caller must add it to a
     * hierarchy.
     */
    public static StoveAuthUiLoginItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, f_2.d());
    }
    @Deprecated
    public static StoveAuthUiLoginItemBinding inflate(LayoutInflater inflater, Object component) {
        return ViewDataBinding.inflateInternal(inflater, com.fenvozo.auth.ui.R.layout.stove_auth_ui_login_item, null, false, component);
    }
    /**
     * The view must be the root of the row layout, because the result is cast to this binding
     * type.
     */
    public static StoveAuthUiLoginItemBinding bind(View view) {
        return bind(view, f_2.d());
    }
    @Deprecated
    public static StoveAuthUiLoginItemBinding bind(View view, Object component) {
        return (StoveAuthUiLoginItemBinding)bind(component, view, com.fenvozo.auth.ui.R.layout.stove_auth_ui_login_item);
    }
}
