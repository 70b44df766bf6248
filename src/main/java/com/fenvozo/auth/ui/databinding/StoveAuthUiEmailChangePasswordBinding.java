/*
 * Gives typed access to the change-password layout's views and two boolean state flags, and offers
 * static inflate and bind entry points. Every entry point ends in ViewDataBinding.inflateInternal
 * or bind with R.layout.stove_auth_ui_email_change_password. The non-deprecated overloads supply
 * DataBindingUtil's default component and delegate to the deprecated ones. Subclasses pass in the
 * mapped views through the constructor and implement the two setters. Those setters write
 * mIncorrectCurrentPassword and mEqualNewPassword, which the getters here read back.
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
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fenvozo.auth.ui.R;

public abstract class StoveAuthUiEmailChangePasswordBinding extends ViewDataBinding {
  @NonNull
  public final Button backButton;

  @NonNull
  public final ImageView background;

  /**
   * Nullable because the portrait implementation passes null here; only the landscape
   * implementation maps a guideline into this field.
   */
  @Nullable
  public final Guideline centerGuideline;

  @NonNull
  public final Button closeButton;

  @NonNull
  public final Button confirmButton;

  @NonNull
  public final EditText confirmPasswordEditText;

  @NonNull
  public final EditText currentPasswordEditText;

  @NonNull
  public final TextView findPassword;

  @NonNull
  public final EditText passwordEditText;

  @NonNull
  public final StoveAuthUiProgressForTitleExistBinding progress;

  @NonNull
  public final TextView resetPasswordDescription;

  @NonNull
  public final TextView title;

  @NonNull
  public final ImageView titleBottom;

  /**
   * Written by the subclass's setIncorrectCurrentPassword before it marks the binding dirty. The
   * next binding pass reads it to choose the end drawable of currentPasswordEditText.
   */
  protected boolean mIncorrectCurrentPassword;

  /**
   * Written by setEqualNewPassword. One value drives the end drawables of both passwordEditText
   * and confirmPasswordEditText, so the two fields always show the same icon.
   */
  protected boolean mEqualNewPassword;

  /**
   * Called by an implementation after it has mapped the inflated hierarchy into an array.
   * _localFieldCount is the number of observed slots, and the shown implementations pass 1 for the
   * included progress binding. Every view field except centerGuideline must be non-null.
   */
  public StoveAuthUiEmailChangePasswordBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button backButton, ImageView background, Guideline centerGuideline,
      Button closeButton, Button confirmButton, EditText confirmPasswordEditText,
      EditText currentPasswordEditText, TextView findPassword, EditText passwordEditText,
      StoveAuthUiProgressForTitleExistBinding progress, TextView resetPasswordDescription,
      TextView title, ImageView titleBottom) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backButton = backButton;
    this.background = background;
    this.centerGuideline = centerGuideline;
    this.closeButton = closeButton;
    this.confirmButton = confirmButton;
    this.confirmPasswordEditText = confirmPasswordEditText;
    this.currentPasswordEditText = currentPasswordEditText;
    this.findPassword = findPassword;
    this.passwordEditText = passwordEditText;
    this.progress = progress;
    this.resetPasswordDescription = resetPasswordDescription;
    this.title = title;
    this.titleBottom = titleBottom;
  }

  /**
   * Implementations store the value, set a dirty bit and request a rebind. The visible change
   * therefore appears on the next binding pass, not inside this call.
   */
  public abstract void setIncorrectCurrentPassword(boolean incorrectCurrentPassword);

  /**
   * Returns the last value passed to setIncorrectCurrentPassword, or false if the setter has never
   * been called.
   */
  public boolean getIncorrectCurrentPassword() {
    return this.mIncorrectCurrentPassword;
  }

  /**
   * Same contract as setIncorrectCurrentPassword, but for the new and confirm password fields.
   */
  public abstract void setEqualNewPassword(boolean equalNewPassword);

  public boolean getEqualNewPassword() {
    return this.mEqualNewPassword;
  }

  @NonNull
  public static StoveAuthUiEmailChangePasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The overload below always receives the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static StoveAuthUiEmailChangePasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The result is typed as this abstract class, so callers use the same fields and setters
    // whichever implementation backs the inflated layout.
    return ViewDataBinding.<StoveAuthUiEmailChangePasswordBinding>inflateInternal(inflater, R.layout.stove_auth_ui_email_change_password, root, attachToRoot, component);
  }

  @NonNull
  public static StoveAuthUiEmailChangePasswordBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the inflated root is left detached and the caller must add getRoot()
    // to a view tree itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static StoveAuthUiEmailChangePasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The null parent and false attachToRoot match the one-argument overload above.
    return ViewDataBinding.<StoveAuthUiEmailChangePasswordBinding>inflateInternal(inflater, R.layout.stove_auth_ui_email_change_password, null, false, component);
  }

  public static StoveAuthUiEmailChangePasswordBinding bind(@NonNull View view) {
    // Binds an already inflated view of this layout instead of inflating a new one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static StoveAuthUiEmailChangePasswordBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast assumes the view was inflated from this layout; otherwise the returned binding will
    // not be of this type.
    return (StoveAuthUiEmailChangePasswordBinding)bind(component, view, R.layout.stove_auth_ui_email_change_password);
  }
}
