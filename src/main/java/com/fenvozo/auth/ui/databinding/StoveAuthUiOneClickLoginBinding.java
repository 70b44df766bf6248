/*
 * Declares the one-click login screen's views as public final fields. These are buttons,
 * background and logo images, texts, a list, a guideline, a start view and a nested progress
 * binding. Static factories inflate or bind that layout, and the one-argument forms supply f_2.d()
 * as the component. The fields are fixed in the constructor, so an implementation must pass every
 * view, or null, at construction.
 */
package com.fenvozo.auth.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.f_2;
import androidx.recyclerview.widget.RecyclerView;

public abstract class StoveAuthUiOneClickLoginBinding extends ViewDataBinding {
    public final Button backButton;
    public final ImageView background;
    public final Guideline centerGuideline;
    public final Button closeButton;
    public final TextView customerSupport;
    public final TextView description;
    public final RecyclerView listView;
    /**
     * A nested binding for the included progress layout, not a plain view. The implementation
     * rebinds it and passes its lifecycle owner along.
     */
    public final StoveAuthUiProgressBinding progress;
    public final View providerStart;
    public final TextView startAnotherAccount;
    public final ImageView stoveLogo;
    public final TextView title;
    public StoveAuthUiOneClickLoginBinding(Object _bindingComponent, View _root, int _localFieldCount
        , Button backButton
        , ImageView background
        , Guideline centerGuideline
        , Button closeButton
        , TextView customerSupport
        , TextView description
        , RecyclerView listView
        , StoveAuthUiProgressBinding progress
        , View providerStart
        , TextView startAnotherAccount
        , ImageView stoveLogo
        , TextView title
    ) {
        // The local field count comes from the implementation; it is 1 there for the observed
        // progress include.
        super(_bindingComponent, _root, _localFieldCount);
        this.backButton = backButton;
        this.background = background;
        this.centerGuideline = centerGuideline;
        this.closeButton = closeButton;
        this.customerSupport = customerSupport;
        this.description = description;
        this.listView = listView;
        this.progress = progress;
        this.providerStart = providerStart;
        this.startAnotherAccount = startAnotherAccount;
        this.stoveLogo = stoveLogo;
        this.title = title;
    }
    /**
     * Forwards with f_2.d() as the component. When attachToRoot is false, root only supplies
     * layout parameters.
     */
    public static StoveAuthUiOneClickLoginBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, f_2.d());
    }
    @Deprecated
    public static StoveAuthUiOneClickLoginBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        return ViewDataBinding.inflateInternal(inflater, com.fenvozo.auth.ui.R.layout.stove_auth_ui_one_click_login, root, attachToRoot, component);
    }
    public static StoveAuthUiOneClickLoginBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, f_2.d());
    }
    @Deprecated
    public static StoveAuthUiOneClickLoginBinding inflate(LayoutInflater inflater, Object component) {
        // A null parent and false return a detached hierarchy that the caller must attach.
        return ViewDataBinding.inflateInternal(inflater, com.fenvozo.auth.ui.R.layout.stove_auth_ui_one_click_login, null, false, component);
    }
    public static StoveAuthUiOneClickLoginBinding bind(View view) {
        return bind(view, f_2.d());
    }
    @Deprecated
    public static StoveAuthUiOneClickLoginBinding bind(View view, Object component) {
        // The view must be the root of the one-click layout, or the cast to this type fails.
        return (StoveAuthUiOneClickLoginBinding)bind(component, view, com.fenvozo.auth.ui.R.layout.stove_auth_ui_one_click_login);
    }
}
