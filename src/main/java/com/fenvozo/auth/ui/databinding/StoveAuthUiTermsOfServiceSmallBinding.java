/*
 * Declares the typed view fields and the inflate and bind entry points for the small
 * terms-of-service layout, and leaves setOrientation to a concrete subclass. The overloads without
 * a component fetch DataBindingUtil's default component and pass it to the deprecated overloads.
 * Those overloads inflate or bind R.layout.stove_auth_ui_terms_of_service_small.
 */
package com.fenvozo.auth.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fenvozo.auth.ui.R;

public abstract class StoveAuthUiTermsOfServiceSmallBinding extends ViewDataBinding {
    public final androidx.cardview.widget.CardView background;
    public final android.widget.Button closeButton;
    /**
     * Protected so that a subclass can store the value it receives in setOrientation;
     * getOrientation returns that value unchanged.
     */
    protected int mOrientation;
    public final com.fenvozo.auth.ui.databinding.StoveAuthUiProgressForTitleExistBinding progress;
    public final android.webkit.WebView webView;

    /**
     * The views arrive already mapped and cast by the caller. _localFieldCount tells
     * ViewDataBinding how many observed fields to track.
     */
    public StoveAuthUiTermsOfServiceSmallBinding(Object _bindingComponent, View _root,
         int _localFieldCount, androidx.cardview.widget.CardView background,android.widget.Button closeButton,com.fenvozo.auth.ui.databinding.StoveAuthUiProgressForTitleExistBinding progress,android.webkit.WebView webView) {
         super(_bindingComponent,_root,_localFieldCount);
        this.background=background;
        this.closeButton=closeButton;
        this.progress=progress;
        this.webView=webView;
    }

    public static StoveAuthUiTermsOfServiceSmallBinding inflate(LayoutInflater inflater) {
        // The default component is passed on.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());

    }

    /**
     * Returns the stored field as is, which is 0 until an orientation has been set.
     */
    public int getOrientation() {
         return mOrientation;
    }

    public abstract void setOrientation(int orientation);
    public static StoveAuthUiTermsOfServiceSmallBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());

    }

    @Deprecated
    public static StoveAuthUiTermsOfServiceSmallBinding inflate(LayoutInflater inflater, Object component) {
        // A null parent with attachToRoot false returns a detached tree, and the caller must add
        // its root to a hierarchy.
        return ViewDataBinding.<StoveAuthUiTermsOfServiceSmallBinding>inflateInternal(inflater, R.layout.stove_auth_ui_terms_of_service_small, null, false, component);
    }

    @Deprecated
    public static StoveAuthUiTermsOfServiceSmallBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        // With attachToRoot true the inflated tree is added to root; in both cases the returned
        // binding wraps the layout's own root.
        return ViewDataBinding.<StoveAuthUiTermsOfServiceSmallBinding>inflateInternal(inflater, R.layout.stove_auth_ui_terms_of_service_small, root, attachToRoot, component);
    }

    public static StoveAuthUiTermsOfServiceSmallBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());

    }

    @Deprecated
    public static StoveAuthUiTermsOfServiceSmallBinding bind(View view, Object component) {
        // Here bind resolves to ViewDataBinding's static bind. The cast assumes the view was
        // inflated from this layout.
        return (StoveAuthUiTermsOfServiceSmallBinding) bind(component, view, R.layout.stove_auth_ui_terms_of_service_small);
    }
}
