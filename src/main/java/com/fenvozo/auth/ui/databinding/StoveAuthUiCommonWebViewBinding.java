/*
 * Abstract binding for the web-view layout. It holds final references to the card background,
 * close button, nested progress binding, WebView and its FrameLayout container, plus an
 * orientation int that a subclass stores and reacts to. Every static inflate and bind factory
 * resolves to R.layout.stove_auth_ui_common_web_view through ViewDataBinding. The overloads
 * without a component fill in DataBindingUtil.getDefaultComponent().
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

public abstract class StoveAuthUiCommonWebViewBinding extends ViewDataBinding {

    public final CardView background;

    public final Button closeButton;

    /**
     * Read by getOrientation. Only a subclass's setOrientation writes it, so it stays 0 until that
     * is called.
     */
    protected int mOrientation;

    /**
     * This is the binding of an included layout rather than a View, and the subclass drives its
     * rebinding.
     */
    public final StoveAuthUiProgressForTitleExistBinding progress;

    public final WebView webView;

    public final FrameLayout webViewContainer;

    public StoveAuthUiCommonWebViewBinding(Object _bindingComponent, View _root, int _localFieldCount, CardView background, Button closeButton, StoveAuthUiProgressForTitleExistBinding progress, WebView webView, FrameLayout webViewContainer) {
        super(_bindingComponent, _root, _localFieldCount);
        this.background = background;
        this.closeButton = closeButton;
        this.progress = progress;
        this.webView = webView;
        this.webViewContainer = webViewContainer;
    }

    /**
     * Implementations store the value and schedule a rebind. The views change only when
     * executeBindings later runs.
     */
    public abstract void setOrientation(int orientation);

    public int getOrientation() {
        return mOrientation;
    }

    public static StoveAuthUiCommonWebViewBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static StoveAuthUiCommonWebViewBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        // attachToRoot decides whether the inflated root is added to root. When it is false, root
        // can still supply layout params.
        return ViewDataBinding.<StoveAuthUiCommonWebViewBinding>inflateInternal(inflater, R.layout.stove_auth_ui_common_web_view, root, attachToRoot, component);
    }

    public static StoveAuthUiCommonWebViewBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static StoveAuthUiCommonWebViewBinding inflate(LayoutInflater inflater, Object component) {
        // No parent is given, so the returned root is detached and gets no parent layout params.
        return ViewDataBinding.<StoveAuthUiCommonWebViewBinding>inflateInternal(inflater, R.layout.stove_auth_ui_common_web_view, null, false, component);
    }

    public static StoveAuthUiCommonWebViewBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static StoveAuthUiCommonWebViewBinding bind(View view,
        Object component) {
        // Wraps a view that is already inflated. The cast assumes the view came from this layout.
        return (StoveAuthUiCommonWebViewBinding)bind(component, view, R.layout.stove_auth_ui_common_web_view);
    }
}
