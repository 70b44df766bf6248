/*
 * Binds the repayment layout's views: a web view and an included progress panel, both under a
 * ConstraintLayout root. inflate loads the layout and hands its root to bind, which finds each
 * required child by ID and throws at once if one is absent.
 */
package com.fenvozo.iap.google.databinding;

import android.view.View;
import android.webkit.WebView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.fenvozo.iap.google.R;

import androidx.viewbinding.ViewBindings;

public final class StoveIapGoogleRepaymentBinding {
    public final ConstraintLayout getRootLayout() {
        return this.rootLayout;
    }

    public View getRoot() {
        return getRootLayout();
    }

    
    public final ConstraintLayout background;

    
    public final StoveIapProgressBinding progress;

    
    public final WebView webView;

    public StoveIapGoogleRepaymentBinding(androidx.constraintlayout.widget.ConstraintLayout rootLayout, androidx.constraintlayout.widget.ConstraintLayout background, com.fenvozo.iap.google.databinding.StoveIapProgressBinding progress, android.webkit.WebView webView) {
        this.rootLayout = rootLayout;
        this.background = background;
        this.progress = progress;
        this.webView = webView;
    }

    
    /**
     * Finds the progress panel first, then the web view. Each lookup stores its ID in id before
     * searching, so breaking out of missingId leaves id naming the view that was not found. The
     * root is cast to ConstraintLayout and used as both rootLayout and background, so a root of
     * any other type throws ClassCastException.
     */
    public static StoveIapGoogleRepaymentBinding bind(android.view.View rootView) {

        int id;
        missingId:
        {
            android.view.View progress;
            if ((progress = ViewBindings.findChildViewById(rootView, (id = R.id.progress))) == null) break missingId;
            StoveIapProgressBinding binding_progress = StoveIapProgressBinding.bind(progress);

            android.webkit.WebView webView;
            if ((webView = (android.webkit.WebView) ViewBindings.findChildViewById(rootView, (id = R.id.web_view))) == null) break missingId;

            return new StoveIapGoogleRepaymentBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView, (androidx.constraintlayout.widget.ConstraintLayout) rootView, binding_progress, webView);
        }

        String missingId2 = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId2));
    }

    
    /**
     * Inflates without attaching, so bind always receives the layout's own root, then adds that
     * root by hand; parent must be non-null when attachToParent is true.
     */
    public static StoveIapGoogleRepaymentBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup parent, boolean attachToParent) {
        android.view.View root = inflater.inflate(R.layout.stove_iap_google_repayment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }

        return bind(root);
    }

    public static StoveIapGoogleRepaymentBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
}
