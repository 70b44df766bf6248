/*
 * Holds every view of the alternate email verification screen and its included progress binding,
 * with no variables. The static inflate and bind methods create or attach an instance for
 * R.layout.guid_stove_auth_ui_email_another_verify. Overloads without a component use
 * DataBindingUtil's default component and delegate to the overload that takes one. Subclasses
 * supply the views from their slot arrays through the constructor.
 */
package com.fenvozo.auth.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fenvozo.auth.ui.R;

public abstract class GuidStoveAuthUiEmailAnotherVerifyBinding extends ViewDataBinding {
  @NonNull
  public final Button backButton;

  @NonNull
  public final ImageView background;

  @NonNull
  public final Button closeButton;

  @NonNull
  public final ImageView editTextBackground;

  @NonNull
  public final EditText emailEditText;

  @NonNull
  public final ImageView icEmail;

  /**
   * Typed as StoveAuthUiProgressForTitleExistBinding, unlike the captcha binding's plain
   * ViewDataBinding, so callers can reach that layout's own views and variables.
   */
  @NonNull
  public final StoveAuthUiProgressForTitleExistBinding progress;

  @NonNull
  public final Button sendEmailButton;

  @NonNull
  public final TextView title;

  @NonNull
  public final ImageView titleBottom;

  @NonNull
  public final TextView verifyDescription;

  /**
   * _localFieldCount is the number of observed local fields; both subclasses pass 1, for the
   * progress binding.
   */
  public GuidStoveAuthUiEmailAnotherVerifyBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button backButton, ImageView background, Button closeButton,
      ImageView editTextBackground, EditText emailEditText, ImageView icEmail,
      StoveAuthUiProgressForTitleExistBinding progress, Button sendEmailButton, TextView title,
      ImageView titleBottom, TextView verifyDescription) {
    // The base class must be constructed before any view field is assigned.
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
    this.verifyDescription = verifyDescription;
  }

  @NonNull
  public static GuidStoveAuthUiEmailAnotherVerifyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static GuidStoveAuthUiEmailAnotherVerifyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static GuidStoveAuthUiEmailAnotherVerifyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout and returns its binding; a true attachToRoot also adds
    // the view to root.
    return ViewDataBinding.<GuidStoveAuthUiEmailAnotherVerifyBinding>inflateInternal(inflater, R.layout.guid_stove_auth_ui_email_another_verify, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static GuidStoveAuthUiEmailAnotherVerifyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Null root and false attachToRoot: the view comes back detached, without parent layout
    // params.
    return ViewDataBinding.<GuidStoveAuthUiEmailAnotherVerifyBinding>inflateInternal(inflater, R.layout.guid_stove_auth_ui_email_another_verify, null, false, component);
  }

  /**
   * For a view already inflated, e.g. one found in a larger hierarchy; uses the default component.
   */
  public static GuidStoveAuthUiEmailAnotherVerifyBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static GuidStoveAuthUiEmailAnotherVerifyBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Retrieves the binding tied to this view and layout id, cast to this type.
    return (GuidStoveAuthUiEmailAnotherVerifyBinding)bind(component, view, R.layout.guid_stove_auth_ui_email_another_verify);
  }
}
