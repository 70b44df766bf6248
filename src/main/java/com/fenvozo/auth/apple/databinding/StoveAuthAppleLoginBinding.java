/*
 * Binds the Apple sign-in layout's views to typed fields, either by inflating the layout or by
 * wrapping a root that is already inflated. Both inflate overloads lead into bind, which looks up
 * each required child by id in a fixed order and nests a StoveAuthAppleProgressBinding for the
 * included progress view. The first id that is not found stops the lookup and is reported by
 * resource name in a NullPointerException, so any binding that is returned has every field set.
 */
package com.fenvozo.auth.apple.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenvozo.auth.apple.R;

public final class StoveAuthAppleLoginBinding implements ViewBinding {

  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final CardView background;

  @NonNull
  public final Button closeButton;

  @NonNull
  public final StoveAuthAppleProgressBinding progress;

  @NonNull
  public final WebView webView;

  public StoveAuthAppleLoginBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView background, @NonNull Button closeButton,
      @NonNull StoveAuthAppleProgressBinding progress, @NonNull WebView webView) {
    this.rootView = rootView;
    this.background = background;
    this.closeButton = closeButton;
    this.progress = progress;
    this.webView = webView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StoveAuthAppleLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StoveAuthAppleLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent to the inflater supplies its layout params, while attaching separately makes
    // the returned root the layout itself rather than parent; parent must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.stove_auth_apple_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StoveAuthAppleLoginBinding bind(@NonNull View rootView) {
    // id always holds the last id tried, so after a break it names the view that was missing.
    int id;
    missingId: {
      id = R.id.background;
      CardView background = ViewBindings.findChildViewById(rootView, id);
      if (background == null) {
        break missingId;
      }

      id = R.id.close_button;
      Button closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.progress;
      View progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }
      // The included view is bound in turn; if it lacks progress_bar, that nested bind throws
      // first and its message names progress_bar instead of progress.
      StoveAuthAppleProgressBinding binding_progress = StoveAuthAppleProgressBinding.bind(progress);

      id = R.id.web_view;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // Reached only when all four children were found; a root that is not a ConstraintLayout
      // throws ClassCastException here.
      return new StoveAuthAppleLoginBinding((ConstraintLayout) rootView, background, closeButton,
          binding_progress, webView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
