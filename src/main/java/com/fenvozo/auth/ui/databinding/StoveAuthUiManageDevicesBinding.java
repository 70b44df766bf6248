/*
 * Declares the view references, the orientation variable and the factory methods for the
 * manage-devices layout, while a concrete subclass supplies the binding logic. Every factory
 * overload ends in ViewDataBinding.inflateInternal or bind with
 * R.layout.stove_auth_ui_manage_devices, so the returned object is the binding for that layout.
 */
package com.fenvozo.auth.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fenvozo.auth.ui.R;

public abstract class StoveAuthUiManageDevicesBinding extends ViewDataBinding {

    /**
     * Each view field is final and set once in the constructor from the views the subclass maps.
     */
    public final CardView background;

    public final Button closeButton;

    /**
     * Binding of the included progress layout rather than a view, so its own variables and rebinds
     * go through it.
     */
    public final StoveAuthUiProgressForTitleExistBinding progress;

    public final WebView webView;

    public final FrameLayout webViewContainer;

    /**
     * Last value passed to setOrientation; the subclass compares it with 1 to choose between two
     * sets of sizes.
     */
    protected int mOrientation;

    public StoveAuthUiManageDevicesBinding(Object _bindingComponent, View _root, int _localFieldCount, CardView background, Button closeButton, StoveAuthUiProgressForTitleExistBinding progress, WebView webView, FrameLayout webViewContainer) {
        super(_bindingComponent, _root, _localFieldCount);
        this.background = background;
        this.closeButton = closeButton;
        this.progress = progress;
        this.webView = webView;
        this.webViewContainer = webViewContainer;
    }

    /**
     * Implementations store the value and request a rebind; nothing changes on screen until
     * bindings execute.
     */
    public abstract void setOrientation(int orientation);

    public int getOrientation() {
        return mOrientation;
    }

    /**
     * Inflates with no parent and the default component.
     */
    public static StoveAuthUiManageDevicesBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * When attachToRoot is true the inflated view is added to root.
     */
    public static StoveAuthUiManageDevicesBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * The component overloads are deprecated. The others reach them with the default component.
     */
    @Deprecated
    public static StoveAuthUiManageDevicesBinding inflate(LayoutInflater inflater, ViewGroup root,
            boolean attachToRoot, Object component) {
        return ViewDataBinding.<StoveAuthUiManageDevicesBinding>inflateInternal(inflater, R.layout.stove_auth_ui_manage_devices, root, attachToRoot, component);
    }

    @Deprecated
    public static StoveAuthUiManageDevicesBinding inflate(LayoutInflater inflater, Object component) {
        return ViewDataBinding.<StoveAuthUiManageDevicesBinding>inflateInternal(inflater, R.layout.stove_auth_ui_manage_devices, null, false, component);
    }

    /**
     * Wraps a view already inflated from this layout instead of creating a new one.
     */
    public static StoveAuthUiManageDevicesBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static StoveAuthUiManageDevicesBinding bind(View view, Object component) {
        // The cast holds only for a view inflated from this layout.
        return (StoveAuthUiManageDevicesBinding)bind(component, view, R.layout.stove_auth_ui_manage_devices);
    }
}
