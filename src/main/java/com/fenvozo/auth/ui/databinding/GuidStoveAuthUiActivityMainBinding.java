/*
 * Holds direct references to the views of the main activity layout. inflate builds the view tree,
 * and bind looks up the one required FrameLayout by id. The result exposes the root
 * ConstraintLayout and that frame, so later access needs no further view lookup.
 */
package com.fenvozo.auth.ui.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.fenvozo.auth.ui.R;


public final class GuidStoveAuthUiActivityMainBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout frame;

  private GuidStoveAuthUiActivityMainBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout frame) {
    this.rootView = rootView;
    this.frame = frame;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GuidStoveAuthUiActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GuidStoveAuthUiActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches the view by itself; when attachToParent is true the root is added
    // afterwards, so parent must be non-null in that case.
    View root = inflater.inflate(R.layout.guid_stove_auth_ui_activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GuidStoveAuthUiActivityMainBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out of the labeled block, skipping the constructor and reaching the
    // one shared error path below.
    missingId: {
      id = R.id.frame;
      FrameLayout frame = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (frame == null) {
        break missingId;
      }

      return new GuidStoveAuthUiActivityMainBinding((ConstraintLayout) rootView, frame);
    }
    // The message uses the id's resource name, so the NullPointerException names the missing view
    // rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
