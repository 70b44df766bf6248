/*
 * Declares the view references and factory methods for the new-login layout, with no variables of
 * its own. Every inflate and bind overload ends in ViewDataBinding.inflateInternal or bind with
 * R.layout.stove_auth_ui_new_login, taking the component from DataBindingUtil when none is given.
 */
package com.fenvozo.auth.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvozo.auth.ui.R;

public abstract class StoveAuthUiNewLoginBinding extends ViewDataBinding {

    public final Button closeButton;

    public final TextView descriptionTextview;

    public final View guideView;

    public final RecyclerView listView;

    public final ImageView logoImageView;

    public final Button moreButton;

    /**
     * Binding of the included progress layout rather than a view, so its own rebinds and variables
     * go through it.
     */
    public final StoveAuthUiProgressBinding progress;

    public final NestedScrollView scrollView;

    /**
     * Stores the views handed in by a concrete subclass; the fields are final, so this is the only
     * place they are set.
     */
    public StoveAuthUiNewLoginBinding(Object _bindingComponent, View _root, int _localFieldCount, Button closeButton, TextView descriptionTextview, View guideView, RecyclerView listView, ImageView logoImageView, Button moreButton, StoveAuthUiProgressBinding progress, NestedScrollView scrollView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.closeButton = closeButton;
        this.descriptionTextview = descriptionTextview;
        this.guideView = guideView;
        this.listView = listView;
        this.logoImageView = logoImageView;
        this.moreButton = moreButton;
        this.progress = progress;
        this.scrollView = scrollView;
    }

    /**
     * Reaches the one-argument component overload, which inflates with a null parent and
     * attachToRoot false, so the view is not attached anywhere.
     */
    public static StoveAuthUiNewLoginBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * When attachToRoot is true the inflated view is added to root.
     */
    public static StoveAuthUiNewLoginBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Deprecated component overload. The other inflate methods call it with the default component.
     */
    @Deprecated
    public static StoveAuthUiNewLoginBinding inflate(LayoutInflater inflater, ViewGroup root,
            boolean attachToRoot, Object component) {
        return ViewDataBinding.<StoveAuthUiNewLoginBinding>inflateInternal(inflater, R.layout.stove_auth_ui_new_login, root, attachToRoot, component);
    }

    @Deprecated
    public static StoveAuthUiNewLoginBinding inflate(LayoutInflater inflater, Object component) {
        // With a null parent the layout parameters of the layout's root view are not applied by
        // the inflater.
        return ViewDataBinding.<StoveAuthUiNewLoginBinding>inflateInternal(inflater, R.layout.stove_auth_ui_new_login, null, false, component);
    }

    /**
     * Wraps a view already inflated from this layout instead of creating a new one.
     */
    public static StoveAuthUiNewLoginBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static StoveAuthUiNewLoginBinding bind(View view, Object component) {
        // The cast holds only for a view inflated from this layout.
        return (StoveAuthUiNewLoginBinding)bind(component, view, R.layout.stove_auth_ui_new_login);
    }
}
