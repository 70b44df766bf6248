/*
 * Declares the typed handle for the email verification confirm layout: public final references to
 * twelve of its views and to its included progress binding, plus static factories that inflate or
 * bind that layout. Every factory ends in ViewDataBinding.inflateInternal or bind with the confirm
 * layout id and casts the result. The concrete subclass is created by that call. Factories without
 * a component argument supply DataBindingUtil's default component. Subclasses pass the views
 * through the constructor in its parameter order, and the fields are set once there.
 */
package com.fenvozo.auth.ui.databinding;

import android.view.View;

public abstract class StoveAuthUiEmailVerifyConfirmBinding extends androidx.databinding.ViewDataBinding {
    public final android.widget.Button backButton;
    public final android.widget.ImageView background;
    public final android.widget.Button closeButton;
    public final android.widget.ImageView line;
    /**
     * A child binding for the included layout, not a view; the subclasses pass it to
     * setContainedBinding.
     */
    public final com.fenvozo.auth.ui.databinding.StoveAuthUiProgressForTitleExistBinding progress;
    public final android.widget.TextView sendEmail;
    public final android.widget.Button sendEmailButton;
    public final android.widget.TextView title;
    public final android.widget.ImageView titleBottom;
    public final android.widget.TextView verifyDescription;
    public final android.widget.TextView verifyEmail;
    public final android.widget.TextView verifySubDescription;
    public final android.widget.TextView verifySubExpiredDescription;

    /**
     * _localFieldCount goes to ViewDataBinding for its observed fields; the subclasses pass 1.
     * Each subclass casts array slots into these parameter positions, so their order must stay in
     * step.
     */
    public StoveAuthUiEmailVerifyConfirmBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.Button backButton
        , android.widget.ImageView background
        , android.widget.Button closeButton
        , android.widget.ImageView line
        , com.fenvozo.auth.ui.databinding.StoveAuthUiProgressForTitleExistBinding progress
        , android.widget.TextView sendEmail
        , android.widget.Button sendEmailButton
        , android.widget.TextView title
        , android.widget.ImageView titleBottom
        , android.widget.TextView verifyDescription
        , android.widget.TextView verifyEmail
        , android.widget.TextView verifySubDescription
        , android.widget.TextView verifySubExpiredDescription
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.backButton = backButton;
        this.background = background;
        this.closeButton = closeButton;
        this.line = line;
        this.progress = progress;
        this.sendEmail = sendEmail;
        this.sendEmailButton = sendEmailButton;
        this.title = title;
        this.titleBottom = titleBottom;
        this.verifyDescription = verifyDescription;
        this.verifyEmail = verifyEmail;
        this.verifySubDescription = verifySubDescription;
        this.verifySubExpiredDescription = verifySubExpiredDescription;
    }

    /**
     * root supplies the parent for layout parameters and, when attachToRoot is true, receives the
     * inflated view.
     */
    public static StoveAuthUiEmailVerifyConfirmBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * Inflates with no parent and without attaching, through the deprecated component overload.
     */
    public static StoveAuthUiEmailVerifyConfirmBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static StoveAuthUiEmailVerifyConfirmBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, Object component) {
        // The cast assumes the binding created for the confirm layout id is this type or a
        // subclass of it.
        return ((StoveAuthUiEmailVerifyConfirmBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, com.fenvozo.auth.ui.R.layout.stove_auth_ui_email_verify_confirm, root, attachToRoot, component));
    }
    @Deprecated
    public static StoveAuthUiEmailVerifyConfirmBinding inflate(android.view.LayoutInflater inflater, Object component) {
        return ((StoveAuthUiEmailVerifyConfirmBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, com.fenvozo.auth.ui.R.layout.stove_auth_ui_email_verify_confirm, null, false, component));
    }
    /**
     * Binds a view that is already inflated from the confirm layout instead of inflating a new
     * one.
     */
    public static StoveAuthUiEmailVerifyConfirmBinding bind(View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static StoveAuthUiEmailVerifyConfirmBinding bind(View view, Object component) {
        // Casts the binding for the confirm layout id; a view from another layout yields a binding
        // of a different type.
        return (StoveAuthUiEmailVerifyConfirmBinding)bind(component, view, com.fenvozo.auth.ui.R.layout.stove_auth_ui_email_verify_confirm);
    }
}
