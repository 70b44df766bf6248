/*
 * Declares the typed fields and the inflate and bind entry points for the
 * stove_auth_ui_vtco_web_view layout. Its progress field is a StoveAuthUiProgressBinding rather
 * than the title variant, and the concrete subclass implements setOrientation. Each shorter
 * overload supplies DataBindingUtil's default component and delegates to a deprecated overload,
 * which calls inflateInternal or bind.
 */
package com.fenvozo.auth.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fenvozo.auth.ui.R;

public abstract class StoveAuthUiVtcoWebViewBinding extends ViewDataBinding {
    public final androidx.cardview.widget.CardView background;
    public final android.widget.Button closeButton;
    /**
     * Protected so that a subclass can store the value given to setOrientation; getOrientation
     * returns it unchanged, which is 0 until set.
     */
    protected int mOrientation;
    public final com.fenvozo.auth.ui.databinding.StoveAuthUiProgressBinding progress;
    public final android.webkit.WebView webView;

    /**
     * The fields are final and set once, from views that the caller has already mapped and cast.
     */
    public StoveAuthUiVtcoWebViewBinding(Object _bindingComponent, View _root,
         int _localFieldCount, androidx.cardview.widget.CardView background,android.widget.Button closeButton,com.fenvozo.auth.ui.databinding.StoveAuthUiProgressBinding progress,android.webkit.WebView webView) {
         super(_bindingComponent,_root,_localFieldCount);
        this.background=background;
        this.closeButton=closeButton;
        this.progress=progress;
        this.webView=webView;
    }

    public static StoveAuthUiVtcoWebViewBinding inflate(LayoutInflater inflater) {
        // The default component is passed on.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());

    }

    public int getOrientation() {
         return mOrientation;
    }

    public abstract void setOrientation(int orientation);
    public static StoveAuthUiVtcoWebViewBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());

    }

    @Deprecated
    public static StoveAuthUiVtcoWebViewBinding inflate(LayoutInflater inflater, Object component) {
        // A null parent with attachToRoot false returns a detached tree, and the caller must
        // attach its root view itself.
        return ViewDataBinding.<StoveAuthUiVtcoWebViewBinding>inflateInternal(inflater, R.layout.stove_auth_ui_vtco_web_view, null, false, component);
    }

    @Deprecated
    public static StoveAuthUiVtcoWebViewBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        // When attachToRoot is true the inflated tree is added to root, and the binding still
        // wraps the layout's own root view.
        return ViewDataBinding.<StoveAuthUiVtcoWebViewBinding>inflateInternal(inflater, R.layout.stove_auth_ui_vtco_web_view, root, attachToRoot, component);
    }

    public static StoveAuthUiVtcoWebViewBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());

    }

    @Deprecated
    public static StoveAuthUiVtcoWebViewBinding bind(View view, Object component) {
        // Here bind resolves to ViewDataBinding's static bind. The cast assumes the view was
        // inflated from this layout.
        return (StoveAuthUiVtcoWebViewBinding) bind(component, view, R.layout.stove_auth_ui_vtco_web_view);
    }
}
