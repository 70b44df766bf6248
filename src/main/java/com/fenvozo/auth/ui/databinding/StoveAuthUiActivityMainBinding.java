/*
 * Wraps the inflated main activity layout and hands out its root ConstraintLayout and the child
 * FrameLayout found by id. Both inflate paths end in bind, which stops with an exception naming
 * the id when the frame child is absent.
 */
package com.fenvozo.auth.ui.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.fenvozo.auth.ui.R;


public final class StoveAuthUiActivityMainBinding {
  private final ConstraintLayout rootView;

  public final FrameLayout frame;

  private StoveAuthUiActivityMainBinding(ConstraintLayout rootView, FrameLayout frame) {
    this.rootView = rootView;
    this.frame = frame;
  }

  public ConstraintLayout getRootLayout() {
    return rootView;
  }

  public View getRoot() {
    return rootView;
  }

  public static StoveAuthUiActivityMainBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static StoveAuthUiActivityMainBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The parent is never attached during inflation and only supplies layout params. Attaching is
    // done by hand below, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.stove_auth_ui_activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static StoveAuthUiActivityMainBinding bind(View rootView) {
    int id;
    // The labelled block lets a missing child break out to the error path. A found child returns
    // straight away, and bind expects the root itself to be a ConstraintLayout.
    missingId: {
      id = R.id.frame;
      FrameLayout frame = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (frame == null) {
        break missingId;
      }

      return new StoveAuthUiActivityMainBinding((ConstraintLayout) rootView, frame);
    }
    // The numeric id is turned back into its resource name so the message names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(("Missing required view with ID: ".concat(missingId)));
  }
}
