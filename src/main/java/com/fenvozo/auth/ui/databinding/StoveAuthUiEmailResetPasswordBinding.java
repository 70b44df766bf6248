/*
 * Declares the view fields of the email reset-password layout and the static factories that return
 * a binding for it. The constructor only stores the views a subclass hands in. Every inflate and
 * bind overload ends in the library's inflateInternal or bind with the
 * stove_auth_ui_email_reset_password layout id. When no component is given, the default component
 * is used.
 */
package com.fenvozo.auth.ui.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

public abstract class StoveAuthUiEmailResetPasswordBinding extends ViewDataBinding {
    @NonNull
    public final Button backButton;
    @NonNull
    public final ImageView background;
    @NonNull
    public final CheckBox checkBox;
    @NonNull
    public final Button closeButton;
    @NonNull
    public final Button confirmButton;
    @NonNull
    public final EditText confirmPasswordEditText;
    @NonNull
    public final EditText passwordEditText;
    /**
     * This is an included binding, not a plain view; the subclasses register it as a contained
     * child observed at local field 0.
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
     * Subclasses must pass the views in exactly this order; _localFieldCount is the number of
     * observed fields, which is 1 in both subclasses.
     */
    public StoveAuthUiEmailResetPasswordBinding(Object _bindingComponent, View _root, int _localFieldCount
        , Button backButton
        , ImageView background
        , CheckBox checkBox
        , Button closeButton
        , Button confirmButton
        , EditText confirmPasswordEditText
        , EditText passwordEditText
        , StoveAuthUiProgressForTitleExistBinding progress
        , TextView resetPasswordDescription
        , TextView title
        , ImageView titleBottom
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.backButton = backButton;
        this.background = background;
        this.checkBox = checkBox;
        this.closeButton = closeButton;
        this.confirmButton = confirmButton;
        this.confirmPasswordEditText = confirmPasswordEditText;
        this.passwordEditText = passwordEditText;
        this.progress = progress;
        this.resetPasswordDescription = resetPasswordDescription;
        this.title = title;
        this.titleBottom = titleBottom;
    }
    @NonNull
    public static StoveAuthUiEmailResetPasswordBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // The default component is passed on as the component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Inflates without a parent, so the result is not attached and gets no layout params from a
     * container.
     */
    @NonNull
    public static StoveAuthUiEmailResetPasswordBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Wraps a view that is already inflated instead of creating a new hierarchy.
     */
    @NonNull
    public static StoveAuthUiEmailResetPasswordBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static StoveAuthUiEmailResetPasswordBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // root and attachToRoot keep their LayoutInflater meaning; only the layout id is fixed
        // here.
        return androidx.databinding.ViewDataBinding.<StoveAuthUiEmailResetPasswordBinding>inflateInternal(inflater, com.fenvozo.auth.ui.R.layout.stove_auth_ui_email_reset_password, root, attachToRoot, component);
    }
    @Deprecated
    @NonNull
    public static StoveAuthUiEmailResetPasswordBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable Object component) {
        // A null root with false is the same as the parentless overload above, only with an
        // explicit component.
        return androidx.databinding.ViewDataBinding.<StoveAuthUiEmailResetPasswordBinding>inflateInternal(inflater, com.fenvozo.auth.ui.R.layout.stove_auth_ui_email_reset_password, null, false, component);
    }
    @Deprecated
    public static StoveAuthUiEmailResetPasswordBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast is needed because the library bind returns the general binding type.
        return (StoveAuthUiEmailResetPasswordBinding)bind(component, view, com.fenvozo.auth.ui.R.layout.stove_auth_ui_email_reset_password);
    }
}
