/*
 * Binds the progress layout, whose ConstraintLayout root holds one required ProgressBar; inflate
 * loads the layout and hands its root to bind.
 */
package com.fenvozo.iap.google.databinding;

import android.view.View;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.fenvozo.iap.google.R;

import androidx.viewbinding.ViewBindings;

public final class StoveIapProgressBinding {

    public final ConstraintLayout getRootLayout() {
        return this.rootLayout;
    }

    public View getRoot() {
        return getRootLayout();
    }

    public final ConstraintLayout rootLayout;

    public final ProgressBar progressBar;

    public StoveIapProgressBinding(ConstraintLayout rootLayout, ProgressBar progressBar) {
        this.rootLayout = rootLayout;
        this.progressBar = progressBar;
    }

    
    /**
     * If progress_bar is missing, the ID kept in id is resolved to its resource name and thrown in
     * a NullPointerException. The root must itself be a ConstraintLayout for the cast to succeed.
     */
    public static StoveIapProgressBinding bind(android.view.View rootView) {

        int id;
        android.widget.ProgressBar progressBar;
        if ((progressBar = (android.widget.ProgressBar) ViewBindings.findChildViewById(rootView, (id = R.id.progress_bar))) == null) {

            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        return new StoveIapProgressBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView, progressBar);

    }

    
    /**
     * Passing false keeps the returned view as the inflated layout rather than parent; attaching
     * is then done explicitly, which needs a non-null parent.
     */
    public static StoveIapProgressBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup parent, boolean attachToParent) {
        android.view.View root = inflater.inflate(R.layout.stove_iap_progress, parent, false);

        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static StoveIapProgressBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }
}
