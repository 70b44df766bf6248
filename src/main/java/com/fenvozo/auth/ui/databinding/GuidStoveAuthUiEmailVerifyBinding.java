/*
 * Holds typed references to every view of the email verification layout, and the progress field
 * holds the binding of a nested included layout. Callers get instances only through the static
 * inflate and bind methods. These methods pass the layout id to the ViewDataBinding base class,
 * which builds the concrete subclass and fills the fields through the constructor. Every field is
 * final, so a binding stays tied to the one view tree it was built from.
 */
package com.fenvozo.auth.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fenvozo.auth.ui.R;

public abstract class GuidStoveAuthUiEmailVerifyBinding extends ViewDataBinding {

  /**
   * Only passes values through. The subclass supplies views it has already located, and
   * _localFieldCount tells the base class how many observed local fields it tracks.
   */
  public GuidStoveAuthUiEmailVerifyBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button backButton, ImageView background, Button closeButton,
      ImageView editTextBackground, EditText emailEditText, ImageView icEmail,
      StoveAuthUiProgressForTitleExistBinding progress, Button sendEmailButton, TextView title,
      ImageView titleBottom, TextView verifyAnother, TextView verifyDescription) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backButton = backButton;
    this.background = background;
    this.closeButton = closeButton;
    this.editTextBackground = editTextBackground;
    this.emailEditText = emailEditText;
    this.icEmail = icEmail;
    this.progress = progress;
    this.sendEmailButton = sendEmailButton;
    this.title = title;
    this.titleBottom = titleBottom;
    this.verifyAnother = verifyAnother;
    this.verifyDescription = verifyDescription;
  }

  public final Button backButton;

  public final ImageView background;

  public final Button closeButton;

  public final ImageView editTextBackground;

  public final EditText emailEditText;

  public final ImageView icEmail;

  /**
   * This is a binding object rather than a view. The concrete classes flush its pending work in
   * the same pass as their own.
   */
  public final StoveAuthUiProgressForTitleExistBinding progress;

  public final Button sendEmailButton;

  public final TextView title;

  public final ImageView titleBottom;

  public final TextView verifyAnother;

  public final TextView verifyDescription;

  /**
   * Uses the default binding component. With attachToRoot false, root only supplies layout
   * parameters, and the caller must add the returned root view itself.
   */
  public static GuidStoveAuthUiEmailVerifyBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static GuidStoveAuthUiEmailVerifyBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    // inflateInternal inflates the layout by this id and returns the binding the base class built
    // for it.
    return ViewDataBinding.<GuidStoveAuthUiEmailVerifyBinding>inflateInternal(inflater, R.layout.guid_stove_auth_ui_email_verify, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the root view gets no container layout parameters until it is
   * added somewhere.
   */
  public static GuidStoveAuthUiEmailVerifyBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static GuidStoveAuthUiEmailVerifyBinding inflate(LayoutInflater inflater,
      Object component) {
    return ViewDataBinding.<GuidStoveAuthUiEmailVerifyBinding>inflateInternal(inflater, R.layout.guid_stove_auth_ui_email_verify, null, false, component);
  }

  /**
   * Wraps a view already inflated from this layout instead of inflating a new one.
   */
  public static GuidStoveAuthUiEmailVerifyBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static GuidStoveAuthUiEmailVerifyBinding bind(View view,
      Object component) {
    return (GuidStoveAuthUiEmailVerifyBinding)bind(component, view, R.layout.guid_stove_auth_ui_email_verify);
  }
}
