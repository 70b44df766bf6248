/*
 * Finds seven views by id in the terms web-view layout, including a WebView and a nested progress
 * layout wrapped in its own binding, and exposes them as final fields. inflate builds the layout
 * unattached, adds it to the parent if asked, then calls bind. bind checks each lookup in turn and
 * builds the instance only when all succeed. Otherwise it throws a NullPointerException with the
 * resource name of the first missing view. The root given to bind must be a ConstraintLayout, or
 * the final cast fails.
 */
package com.fenvozo.auth.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.fenvozo.auth.ui.R;

public final class GuidStoveAuthUiTermsOfServiceWebViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button backButton;

  @NonNull
  public final ImageView background;

  @NonNull
  public final Button closeButton;

  /**
   * Holds the binding of the included progress layout rather than its root view.
   */
  @NonNull
  public final StoveAuthUiProgressForTitleExistBinding progress;

  @NonNull
  public final TextView title;

  @NonNull
  public final ImageView titleBottom;

  @NonNull
  public final WebView webView;

  private GuidStoveAuthUiTermsOfServiceWebViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button backButton, @NonNull ImageView background, @NonNull Button closeButton,
      @NonNull StoveAuthUiProgressForTitleExistBinding progress, @NonNull TextView title,
      @NonNull ImageView titleBottom, @NonNull WebView webView) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.background = background;
    this.closeButton = closeButton;
    this.progress = progress;
    this.title = title;
    this.titleBottom = titleBottom;
    this.webView = webView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GuidStoveAuthUiTermsOfServiceWebViewBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Passes no parent and false, so the root is neither attached nor given parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GuidStoveAuthUiTermsOfServiceWebViewBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the root itself; addView does that below, and it needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.guid_stove_auth_ui_terms_of_service_web_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GuidStoveAuthUiTermsOfServiceWebViewBinding bind(@NonNull View rootView) {
    int id;
    // Assigning id before each lookup means that, after a break, id names the view that was not
    // found.
    missingId: {
      id = R.id.back_button;
      Button backButton = (Button) rootView.findViewById(id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.background;
      ImageView background = (ImageView) rootView.findViewById(id);
      if (background == null) {
        break missingId;
      }

      id = R.id.close_button;
      Button closeButton = (Button) rootView.findViewById(id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.progress;
      View progress = rootView.findViewById(id);
      if (progress == null) {
        break missingId;
      }
      // The child binding's bind runs its own lookups and may throw for views missing inside the
      // progress layout.
      StoveAuthUiProgressForTitleExistBinding binding_progress = StoveAuthUiProgressForTitleExistBinding.bind(progress);

      id = R.id.title;
      TextView title = (TextView) rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      id = R.id.title_bottom;
      ImageView titleBottom = (ImageView) rootView.findViewById(id);
      if (titleBottom == null) {
        break missingId;
      }

      id = R.id.web_view;
      WebView webView = (WebView) rootView.findViewById(id);
      if (webView == null) {
        break missingId;
      }

      // Reached only when all seven lookups returned non-null.
      return new GuidStoveAuthUiTermsOfServiceWebViewBinding((ConstraintLayout) rootView, backButton,
          background, closeButton, binding_progress, title, titleBottom, webView);
    }
    // getResourceName turns the numeric id into its full package:type/entry name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
