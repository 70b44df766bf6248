/*
 * Gives typed access to the views of the stove_auth_steam_login layout: a ConstraintLayout root, a
 * card background, a close button, a web view and a nested progress layout. Both inflate overloads
 * pass the inflated root to bind. bind looks up each required child by id in a fixed order and
 * throws NullPointerException naming the first one it does not find.
 */
package com.fenvozo.auth.steam.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.fenvozo.auth.steam.R;

import androidx.viewbinding.ViewBindings;

public final class StoveAuthSteamLoginBinding {
    public final ConstraintLayout rootView;

    public final CardView background;

    public final Button closeButton;

    public final StoveAuthSteamProgressBinding progress;

    public final WebView webView;

    public StoveAuthSteamLoginBinding(ConstraintLayout rootView,
                                      CardView background, Button closeButton,
                                      StoveAuthSteamProgressBinding progress,
                                      WebView webView) {
        this.rootView = rootView;
        this.background = background;
        this.closeButton = closeButton;
        this.progress = progress;
        this.webView = webView;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the root element's layout params are not generated from any
     * container.
     */
    public static StoveAuthSteamLoginBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static StoveAuthSteamLoginBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Always inflates unattached and adds the root afterwards. The parent still supplies
        // layout params, and it must be non-null whenever attachToParent is true.
        View root = inflater.inflate(R.layout.stove_auth_steam_login, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static StoveAuthSteamLoginBinding bind(View rootView) {
        // Holds the id currently being checked, so after a break the error message names the view
        // that was absent.
        int id;
        missingId:
        {
            id = R.id.background;
            CardView background = (CardView) ViewBindings.findChildViewById(rootView, id);
            if (background == null) {
                break missingId;
            }

            id = R.id.close_button;
            Button closeButton = (Button) ViewBindings.findChildViewById(rootView, id);
            if (closeButton == null) {
                break missingId;
            }

            id = R.id.progress;
            View progress = ViewBindings.findChildViewById(rootView, id);
            if (progress == null) {
                break missingId;
            }
            // The nested layout gets its own binding. A missing progress_bar inside it throws from
            // that bind, not from this one.
            StoveAuthSteamProgressBinding binding_progress = StoveAuthSteamProgressBinding.bind(progress);

            id = R.id.web_view;
            WebView webView = (WebView) ViewBindings.findChildViewById(rootView, id);
            if (webView == null) {
                break missingId;
            }

            // The root is cast to ConstraintLayout, so binding a root of any other view type
            // throws ClassCastException.
            return new StoveAuthSteamLoginBinding((ConstraintLayout) rootView, background,
                    closeButton, binding_progress, webView);
        }
        // Reached only through a break. The full resource name of the last id tried goes into the
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
