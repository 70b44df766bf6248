/*
 * Abstract data binding for the change-password screen layout: it holds final references to the
 * layout's views, offers static factories that bind an existing view or inflate the layout, and
 * keeps two boolean flags that subclasses turn into field drawables. Factories without a component
 * argument forward to the overload that takes one, passing the result of f_2.d(). Every path ends
 * in ViewDataBinding.bind or inflateInternal with the guid_stove_auth_ui_email_change_password
 * layout, so the concrete subclass returned is picked there. The portrait and landscape
 * implementations differ in which views exist.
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
import androidx.databinding.ViewDataBinding;
import androidx.databinding.f_2;

import com.fenvozo.auth.ui.R;

public abstract class GuidStoveAuthUiEmailChangePasswordBinding extends ViewDataBinding {
    public final Button backButton;
    public final ImageView background;
    @Nullable
    public final Guideline centerGuideline;
    public final Button closeButton;
    public final Button confirmButton;
    public final EditText confirmPasswordEditText;
    public final EditText currentPasswordEditText;
    public final TextView findPassword;
    public final EditText passwordEditText;
    /**
     * Binding of the included progress layout; both implementations forward lifecycle owner,
     * invalidation, pending checks and execution to it.
     */
    public final StoveAuthUiProgressForTitleExistBinding progress;
    @NonNull
    public final TextView resetPasswordDescription;
    @NonNull
    public final TextView title;
    @NonNull
    public final ImageView titleBottom;
    /**
     * Backing values for the getters. Writing these fields directly skips dirty marking and
     * rebinding, so go through the setters.
     */
    public boolean mEqualNewPassword;
    public boolean mIncorrectCurrentPassword;

    /**
     * localFieldCount is the number of observed local fields; both implementations pass 1, for the
     * progress binding at local field id 0.
     */
    public GuidStoveAuthUiEmailChangePasswordBinding(Object bindingComponent, View root, int localFieldCount, Button backButton, ImageView background, Guideline centerGuideline, Button closeButton, Button confirmButton, EditText confirmPasswordEditText, EditText currentPasswordEditText, TextView findPassword, EditText passwordEditText, StoveAuthUiProgressForTitleExistBinding progress, TextView resetPasswordDescription, TextView title, ImageView titleBottom) {
        super(bindingComponent, root, localFieldCount);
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

    public static GuidStoveAuthUiEmailChangePasswordBinding bind(@NonNull View view) {
        return bind(view, f_2.d());
    }

    @Deprecated
    public static GuidStoveAuthUiEmailChangePasswordBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast assumes the view's layout maps to a subclass of this type through the given
        // component.
        return (GuidStoveAuthUiEmailChangePasswordBinding) ViewDataBinding.bind(component, view, R.layout.guid_stove_auth_ui_email_change_password);
    }

    @NonNull
    public static GuidStoveAuthUiEmailChangePasswordBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, f_2.d());
    }

    @NonNull
    public static GuidStoveAuthUiEmailChangePasswordBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        return inflate(layoutInflater, viewGroup, attachToParent, f_2.d());
    }

    @Deprecated
    @NonNull
    public static GuidStoveAuthUiEmailChangePasswordBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent, @Nullable Object component) {
        // When attachToParent is true and viewGroup is non-null, the inflated root is added to
        // viewGroup; otherwise viewGroup only supplies layout parameters.
        return (GuidStoveAuthUiEmailChangePasswordBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.guid_stove_auth_ui_email_change_password, viewGroup, attachToParent, component);
    }

    @Deprecated
    @NonNull
    public static GuidStoveAuthUiEmailChangePasswordBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable Object component) {
        // Inflates with no parent and no attachment, so the root view carries no parent layout
        // parameters.
        return (GuidStoveAuthUiEmailChangePasswordBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.guid_stove_auth_ui_email_change_password, null, false, component);
    }

    public boolean getEqualNewPassword() {
        return this.mEqualNewPassword;
    }

    /**
     * Implementations store the value, set dirty bit 4, notify property id 2 and request a rebind.
     */
    public abstract void setEqualNewPassword(boolean equalNewPassword);

    public boolean getIncorrectCurrentPassword() {
        return this.mIncorrectCurrentPassword;
    }

    /**
     * Implementations store the value, set dirty bit 2, notify property id 4 and request a rebind.
     */
    public abstract void setIncorrectCurrentPassword(boolean incorrectCurrentPassword);
}
