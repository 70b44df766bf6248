/*
 * Finds ten views by id in the terms-of-service layout, one of them a nested progress layout
 * wrapped in its own binding, and exposes them as final fields. inflate builds the layout without
 * attaching it, optionally adds it to the parent, then hands the root to bind. bind looks the
 * views up one by one and returns a new instance only if all are found. Otherwise it throws a
 * NullPointerException naming the first missing id. The root passed to bind must be a
 * ConstraintLayout.
 */
package com.fenvozo.auth.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.fenvozo.auth.ui.R;

/**
 * All fields are filled once by the private constructor, which bind reaches only after every
 * lookup succeeds.
 */
public final class GuidStoveAuthUiTermsOfServiceBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button backButton;

  @NonNull
  public final ImageView background;

  @NonNull
  public final Button closeButton;

  @NonNull
  public final RecyclerView listView;

  /**
   * Holds the child binding for the included progress layout, not a plain view.
   */
  @NonNull
  public final StoveAuthUiProgressForTitleExistBinding progress;

  @NonNull
  public final CheckBox selectAllCheckBox;

  @NonNull
  public final Button startButton;

  @NonNull
  public final ImageView termsBottom;

  @NonNull
  public final TextView title;

  @NonNull
  public final ImageView titleBottom;

  private GuidStoveAuthUiTermsOfServiceBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button backButton, @NonNull ImageView background, @NonNull Button closeButton,
      @NonNull RecyclerView listView, @NonNull StoveAuthUiProgressForTitleExistBinding progress,
      @NonNull CheckBox selectAllCheckBox, @NonNull Button startButton,
      @NonNull ImageView termsBottom, @NonNull TextView title, @NonNull ImageView titleBottom) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.background = background;
    this.closeButton = closeButton;
    this.listView = listView;
    this.progress = progress;
    this.selectAllCheckBox = selectAllCheckBox;
    this.startButton = startButton;
    this.termsBottom = termsBottom;
    this.title = title;
    this.titleBottom = titleBottom;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GuidStoveAuthUiTermsOfServiceBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no parent layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GuidStoveAuthUiTermsOfServiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, and attaching is done by addView instead. When
    // attachToParent is true, parent must not be null, or addView throws.
    View root = inflater.inflate(R.layout.guid_stove_auth_ui_terms_of_service, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GuidStoveAuthUiTermsOfServiceBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id before searching. After a break, id therefore holds the first view that
    // was not found.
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

      id = R.id.list_view;
      RecyclerView listView = (RecyclerView) rootView.findViewById(id);
      if (listView == null) {
        break missingId;
      }

      id = R.id.progress;
      View progress = rootView.findViewById(id);
      if (progress == null) {
        break missingId;
      }
      // The nested binding's own bind may also throw if views inside the progress layout are
      // missing.
      StoveAuthUiProgressForTitleExistBinding binding_progress = StoveAuthUiProgressForTitleExistBinding.bind(progress);

      id = R.id.select_all_check_box;
      CheckBox selectAllCheckBox = (CheckBox) rootView.findViewById(id);
      if (selectAllCheckBox == null) {
        break missingId;
      }

      id = R.id.start_button;
      Button startButton = (Button) rootView.findViewById(id);
      if (startButton == null) {
        break missingId;
      }

      id = R.id.terms_bottom;
      ImageView termsBottom = (ImageView) rootView.findViewById(id);
      if (termsBottom == null) {
        break missingId;
      }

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

      // Casting the root throws ClassCastException if the layout's root is not a ConstraintLayout.
      return new GuidStoveAuthUiTermsOfServiceBinding((ConstraintLayout) rootView, backButton,
          background, closeButton, listView, binding_progress, selectAllCheckBox, startButton,
          termsBottom, title, titleBottom);
    }
    // getResourceName returns the full package:type/entry name, which makes the exception message
    // point at the exact view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
