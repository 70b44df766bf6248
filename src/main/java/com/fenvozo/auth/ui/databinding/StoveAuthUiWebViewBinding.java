/*
 * Holds typed references to the views of the stove_auth_ui_web_view layout, which has a title bar
 * with back, forward, refresh and close buttons, a background, an included progress layout and a
 * web view inside a container. The inflate overloads inflate the layout and pass the root to bind.
 * bind looks up each required child by id, wraps the progress include in its own binding, and
 * builds the holder only if every view is found. The first id that is missing ends the lookup, and
 * its resource name is reported in a NullPointerException.
 */
package com.fenvozo.auth.ui.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.fenvozo.auth.ui.R;


public final class StoveAuthUiWebViewBinding {
  @NonNull
  public final Button backButton;

  @NonNull
  public final ImageView background;

  @NonNull
  public final Button closeButton;

  @NonNull
  public final Button forwardButton;

  @NonNull
  public final StoveAuthUiProgressForTitleExistBinding progress;

  @NonNull
  public final Button refreshButton;

  @NonNull
  public final TextView title;

  @NonNull
  public final ImageView titleBottom;

  @NonNull
  public final ConstraintLayout titleLayout;

  @NonNull
  public final WebView webView;

  @NonNull
  public final FrameLayout webViewContainer;

  /**
   * The layout root, exposed through getRoot and getRootLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  private StoveAuthUiWebViewBinding(@NonNull ConstraintLayout rootView, @NonNull Button backButton,
      @NonNull ImageView background, @NonNull Button closeButton, @NonNull Button forwardButton,
      @NonNull StoveAuthUiProgressForTitleExistBinding progress, @NonNull Button refreshButton,
      @NonNull TextView title, @NonNull ImageView titleBottom,
      @NonNull ConstraintLayout titleLayout, @NonNull WebView webView,
      @NonNull FrameLayout webViewContainer) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.background = background;
    this.closeButton = closeButton;
    this.forwardButton = forwardButton;
    this.progress = progress;
    this.refreshButton = refreshButton;
    this.title = title;
    this.titleBottom = titleBottom;
    this.titleLayout = titleLayout;
    this.webView = webView;
    this.webViewContainer = webViewContainer;
  }

  @NonNull
  public View getRoot() {
    // Returns the same root as getRootLayout, typed as a plain View.
    return getRootLayout();
  }

  @NonNull
  public ConstraintLayout getRootLayout() {
    return rootView;
  }

  @NonNull
  public static StoveAuthUiWebViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StoveAuthUiWebViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is always inflated unattached. When attachToParent is true it is added afterwards,
    // so passing true with a null parent throws.
    View root = inflater.inflate(R.layout.stove_auth_ui_web_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StoveAuthUiWebViewBinding bind(@NonNull View rootView) {
    // Holds the id being looked up, so that when the block is left early the failing view can be
    // named.
    int id;
    // Each failed lookup breaks out of this block, skipping the constructor and falling through to
    // the exception.
    missingId: {
      id = R.id.back_button;
      Button backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.background;
      ImageView background = ViewBindings.findChildViewById(rootView, id);
      if (background == null) {
        break missingId;
      }

      id = R.id.close_button;
      Button closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.forward_button;
      Button forwardButton = ViewBindings.findChildViewById(rootView, id);
      if (forwardButton == null) {
        break missingId;
      }

      id = R.id.progress;
      View progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }
      // The include's root is handed to the nested binding's bind, which performs its own lookups
      // and can throw for views missing inside the include.
      StoveAuthUiProgressForTitleExistBinding binding_progress = StoveAuthUiProgressForTitleExistBinding.bind(progress);

      id = R.id.refresh_button;
      Button refreshButton = ViewBindings.findChildViewById(rootView, id);
      if (refreshButton == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.title_bottom;
      ImageView titleBottom = ViewBindings.findChildViewById(rootView, id);
      if (titleBottom == null) {
        break missingId;
      }

      id = R.id.title_layout;
      ConstraintLayout titleLayout = ViewBindings.findChildViewById(rootView, id);
      if (titleLayout == null) {
        break missingId;
      }

      id = R.id.web_view;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      id = R.id.web_view_container;
      FrameLayout webViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (webViewContainer == null) {
        break missingId;
      }

      // Reached only when all eleven lookups succeeded. The root must be a ConstraintLayout or
      // this cast throws ClassCastException.
      return new StoveAuthUiWebViewBinding((ConstraintLayout) rootView, backButton, background,
          closeButton, forwardButton, binding_progress, refreshButton, title, titleBottom,
          titleLayout, webView, webViewContainer);
    }
    // Turns the numeric id into its resource name for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
