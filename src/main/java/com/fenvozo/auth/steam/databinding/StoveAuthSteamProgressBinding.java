/*
 * Gives typed access to the stove_auth_steam_progress layout, a ConstraintLayout root holding one
 * ProgressBar. The login binding also uses it to bind its nested progress view.
 */
package com.fenvozo.auth.steam.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.fenvozo.auth.steam.R;

import androidx.viewbinding.ViewBindings;

public final class StoveAuthSteamProgressBinding {
    public final ConstraintLayout rootView;

    public final ProgressBar progressBar;

    public StoveAuthSteamProgressBinding(ConstraintLayout rootView,
                                         ProgressBar progressBar) {
        this.rootView = rootView;
        this.progressBar = progressBar;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static StoveAuthSteamProgressBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static StoveAuthSteamProgressBinding inflate(LayoutInflater inflater,
                                                        ViewGroup parent, boolean attachToParent) {
        // Inflates unattached and adds the root by hand when asked, so parent must be non-null if
        // attachToParent is true.
        View root = inflater.inflate(R.layout.stove_auth_steam_progress, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static StoveAuthSteamProgressBinding bind(View rootView) {
        int id;
        missingId:
        {
            id = R.id.progress_bar;
            // A null result means the layout lacks progress_bar, and control falls through to the
            // exception below.
            ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            // Throws ClassCastException if the given root is not a ConstraintLayout.
            return new StoveAuthSteamProgressBinding((ConstraintLayout) rootView, progressBar);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
