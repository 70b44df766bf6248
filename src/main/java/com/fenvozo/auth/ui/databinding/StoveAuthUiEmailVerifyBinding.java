/*
 * Declares the view fields of the email verify layout and the static factories that return a
 * binding for it. A subclass supplies the views through the constructor, which only stores them
 * after passing the component, root and local field count to the library. Each inflate and bind
 * overload reaches the library's inflateInternal or bind with the stove_auth_ui_email_verify
 * layout id. When no component is given, the default component is used.
 */
package com.fenvozo.auth.ui.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

public abstract class StoveAuthUiEmailVerifyBinding extends ViewDataBinding {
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
     * This is an included binding rather than a plain view, so it carries its own bindings.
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
    public final TextView verifyAnother;
    @NonNull
    public final TextView verifyDescription;
    /**
     * Subclasses must pass the twelve views in exactly this order; _localFieldCount is the number
     * of observed fields.
     */
    public StoveAuthUiEmailVerifyBinding(Object _bindingComponent, View _root, int _localFieldCount
        , Button backButton
        , ImageView background
        , Button closeButton
        , ImageView editTextBackground
        , EditText emailEditText
        , ImageView icEmail
        , StoveAuthUiProgressForTitleExistBinding progress
        , Button sendEmailButton
        , TextView title
        , ImageView titleBottom
        , TextView verifyAnother
        , TextView verifyDescription
    ) {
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
    @NonNull
    public static StoveAuthUiEmailVerifyBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // The default component is passed on as the component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Inflates with no parent and no attachment, through the component overload.
     */
    @NonNull
    public static StoveAuthUiEmailVerifyBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Wraps an already inflated view instead of creating one.
     */
    @NonNull
    public static StoveAuthUiEmailVerifyBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static StoveAuthUiEmailVerifyBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // root and attachToRoot keep their LayoutInflater meaning; only the layout id is fixed.
        return androidx.databinding.ViewDataBinding.<StoveAuthUiEmailVerifyBinding>inflateInternal(inflater, com.fenvozo.auth.ui.R.layout.stove_auth_ui_email_verify, root, attachToRoot, component);
    }
    @Deprecated
    @NonNull
    public static StoveAuthUiEmailVerifyBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable Object component) {
        // Same as the parentless factory, with an explicit component.
        return androidx.databinding.ViewDataBinding.<StoveAuthUiEmailVerifyBinding>inflateInternal(inflater, com.fenvozo.auth.ui.R.layout.stove_auth_ui_email_verify, null, false, component);
    }
    @Deprecated
    public static StoveAuthUiEmailVerifyBinding bind(@NonNull View view, @Nullable Object component) {
        // The library bind returns the general binding type, so the result is cast.
        return (StoveAuthUiEmailVerifyBinding)bind(component, view, com.fenvozo.auth.ui.R.layout.stove_auth_ui_email_verify);
    }
}
