/*
 * Abstract binding for the alternate email verification layout. It exposes final references to its
 * buttons, email input, images, texts and the nested progress binding. It declares no variables,
 * so callers only read the views. Every static inflate and bind factory resolves to
 * R.layout.stove_auth_ui_email_another_verify, and the overloads without a component use
 * DataBindingUtil.getDefaultComponent().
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

public abstract class StoveAuthUiEmailAnotherVerifyBinding extends ViewDataBinding {

    public final Button backButton;

    public final ImageView background;

    public final Button closeButton;

    public final ImageView editTextBackground;

    public final EditText emailEditText;

    public final ImageView icEmail;

    /**
     * This is the binding of the included progress layout rather than a View, and subclasses
     * rebind it within their own pass.
     */
    public final StoveAuthUiProgressForTitleExistBinding progress;

    public final Button sendEmailButton;

    public final TextView title;

    public final ImageView titleBottom;

    public final TextView verifyDescription;

    public final TextView verifySubDescription;

    /**
     * The parameter order must match the argument order subclasses pass from their bindings array.
     * Swapping two views of the same type, such as the ImageViews, would still compile but would
     * wire the wrong view.
     */
    public StoveAuthUiEmailAnotherVerifyBinding(Object _bindingComponent, View _root, int _localFieldCount, Button backButton, ImageView background, Button closeButton, ImageView editTextBackground, EditText emailEditText, ImageView icEmail, StoveAuthUiProgressForTitleExistBinding progress, Button sendEmailButton, TextView title, ImageView titleBottom, TextView verifyDescription, TextView verifySubDescription) {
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
        this.verifySubDescription = verifySubDescription;
    }

    public static StoveAuthUiEmailAnotherVerifyBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static StoveAuthUiEmailAnotherVerifyBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        // attachToRoot decides whether the result is added to root. When it is false, root still
        // supplies layout params.
        return ViewDataBinding.<StoveAuthUiEmailAnotherVerifyBinding>inflateInternal(inflater, R.layout.stove_auth_ui_email_another_verify, root, attachToRoot, component);
    }

    public static StoveAuthUiEmailAnotherVerifyBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static StoveAuthUiEmailAnotherVerifyBinding inflate(LayoutInflater inflater, Object component) {
        // No parent is given, so the returned root is detached and gets no parent layout params.
        return ViewDataBinding.<StoveAuthUiEmailAnotherVerifyBinding>inflateInternal(inflater, R.layout.stove_auth_ui_email_another_verify, null, false, component);
    }

    public static StoveAuthUiEmailAnotherVerifyBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static StoveAuthUiEmailAnotherVerifyBinding bind(View view,
        Object component) {
        // The cast assumes the view was inflated from this layout.
        return (StoveAuthUiEmailAnotherVerifyBinding)bind(component, view, R.layout.stove_auth_ui_email_another_verify);
    }
}
