/*
 * View binding for the terms-of-service web page screen, with no data-binding variables. inflate
 * loads the stove_auth_ui_terms_of_service_web_view layout. bind looks up each required child by
 * id and wraps the progress area in its own binding. It returns an object with direct references
 * and fails fast if any view is absent.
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

import com.fenvozo.auth.ui.R;

public final class StoveAuthUiTermsOfServiceWebViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button backButton;

  @NonNull
  public final ImageView background;

  @NonNull
  public final Button closeButton;

  @NonNull
  public final StoveAuthUiProgressForTitleExistBinding progress;

  @NonNull
  public final TextView title;

  @NonNull
  public final ImageView titleBottom;

  @NonNull
  public final WebView webView;

  private StoveAuthUiTermsOfServiceWebViewBinding(@NonNull ConstraintLayout rootView, @NonNull Button backButton,
      @NonNull ImageView background, @NonNull Button closeButton,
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

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StoveAuthUiTermsOfServiceWebViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StoveAuthUiTermsOfServiceWebViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated detached and added afterwards, so attachToParent true requires
    // a non-null parent.
    View root = inflater.inflate(R.layout.stove_auth_ui_terms_of_service_web_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StoveAuthUiTermsOfServiceWebViewBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup, so leaving the labeled block reports the first view that
    // was not found; reaching the return means all seven views were present.
    missingId: {
      id = R.id.back_button;
      Button backButton = rootView.findViewById(id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.background;
      ImageView background = rootView.findViewById(id);
      if (background == null) {
        break missingId;
      }

      id = R.id.close_button;
      Button closeButton = rootView.findViewById(id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.progress;
      View progress = rootView.findViewById(id);
      if (progress == null) {
        break missingId;
      }
      // The progress child is wrapped in a nested StoveAuthUiProgressForTitleExistBinding rather
      // than kept as a plain View.
      StoveAuthUiProgressForTitleExistBinding binding_progress = StoveAuthUiProgressForTitleExistBinding.bind(progress);

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      id = R.id.title_bottom;
      ImageView titleBottom = rootView.findViewById(id);
      if (titleBottom == null) {
        break missingId;
      }

      id = R.id.web_view;
      WebView webView = rootView.findViewById(id);
      if (webView == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, so bind must be given this layout's root view.
      return new StoveAuthUiTermsOfServiceWebViewBinding((ConstraintLayout) rootView, backButton,
          background, closeButton, binding_progress, title, titleBottom, webView);
    }
    // The missing id's full resource name goes into the exception message, so a missing web view
    // is reported under its web_view resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
