/*
 * Gives typed access to the confirm-password layout's views, including the progress include. It
 * offers inflate and bind entry points that all resolve to
 * R.layout.stove_auth_ui_email_confirm_password. It declares no variables or setters, so the state
 * of this screen lives only in the views themselves. The non-deprecated overloads supply
 * DataBindingUtil's default component and delegate to the deprecated ones.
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

public abstract class StoveAuthUiEmailConfirmPasswordBinding extends ViewDataBinding {
  @NonNull
  public final Button backButton;

  @NonNull
  public final ImageView background;

  @NonNull
  public final Button closeButton;

  @NonNull
  public final Button confirmButton;

  @NonNull
  public final TextView findPassword;

  @NonNull
  public final EditText passwordEditText;

  /**
   * Binding of the included progress layout; its views are reached through this field rather than
   * directly.
   */
  @NonNull
  public final StoveAuthUiProgressForTitleExistBinding progress;

  @NonNull
  public final TextView resetPasswordDescription;

  @NonNull
  public final TextView title;

  @NonNull
  public final ImageView titleBottom;

  /**
   * Receives views already located by an implementation after inflation; _localFieldCount gives
   * the number of observed slots. All ten view parameters are marked non-null.
   */
  public StoveAuthUiEmailConfirmPasswordBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button backButton, ImageView background, Button closeButton,
      Button confirmButton, TextView findPassword, EditText passwordEditText,
      StoveAuthUiProgressForTitleExistBinding progress, TextView resetPasswordDescription,
      TextView title, ImageView titleBottom) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backButton = backButton;
    this.background = background;
    this.closeButton = closeButton;
    this.confirmButton = confirmButton;
    this.findPassword = findPassword;
    this.passwordEditText = passwordEditText;
    this.progress = progress;
    this.resetPasswordDescription = resetPasswordDescription;
    this.title = title;
    this.titleBottom = titleBottom;
  }

  @NonNull
  public static StoveAuthUiEmailConfirmPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The overload below receives the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static StoveAuthUiEmailConfirmPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Uses the given parent for layout parameters and attaches to it only when attachToRoot is
    // true.
    return ViewDataBinding.<StoveAuthUiEmailConfirmPasswordBinding>inflateInternal(inflater, R.layout.stove_auth_ui_email_confirm_password, root, attachToRoot, component);
  }

  @NonNull
  public static StoveAuthUiEmailConfirmPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and does not attach, so the caller places getRoot() in a view tree.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static StoveAuthUiEmailConfirmPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The null parent and false attachToRoot mean the root is returned detached.
    return ViewDataBinding.<StoveAuthUiEmailConfirmPasswordBinding>inflateInternal(inflater, R.layout.stove_auth_ui_email_confirm_password, null, false, component);
  }

  public static StoveAuthUiEmailConfirmPasswordBinding bind(@NonNull View view) {
    // Binds a view that was already inflated from this layout.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static StoveAuthUiEmailConfirmPasswordBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast relies on the view coming from this layout; a view from another layout does not
    // yield this binding type.
    return (StoveAuthUiEmailConfirmPasswordBinding)bind(component, view, R.layout.stove_auth_ui_email_confirm_password);
  }
}
