/*
 * Abstract data binding for the sanction screen layout: it holds final references to that layout's
 * image, text and button views, offers static factories that bind an existing view or inflate the
 * layout, and exposes a Sanction data variable. Factories without a component argument forward to
 * the overload that takes one, passing the result of f_2.d(), and all of them end in
 * ViewDataBinding.bind or inflateInternal with the guid_stove_auth_ui_sanction layout. Reading
 * data goes through getData, while writing it is left to the abstract setData of a subclass.
 */
package com.fenvozo.auth.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.f_2;

import com.fenvozo.auth.ui.R;
import com.fenvozo.auth.ui.operation.Sanction;

public abstract class GuidStoveAuthUiSanctionBinding extends ViewDataBinding {
    public final ImageView background;
    @NonNull
    public final TextView bottomText;
    public final Button confirmButton;
    public final ImageView contentBackground;
    @NonNull
    public final ImageView contentBottom;
    @NonNull
    public final ImageView contentTop;
    @NonNull
    public final TextView message;
    @NonNull
    public final TextView subTitle;
    @NonNull
    public final TextView subTitleDescription;
    @NonNull
    public final TextView title;
    @NonNull
    public final ImageView titleBottom;
    /**
     * Backing value returned as is by getData; null until a Sanction is set.
     */
    public Sanction mData;

    /**
     * localFieldCount is passed straight to ViewDataBinding; the view arguments are stored in the
     * same order they are declared.
     */
    public GuidStoveAuthUiSanctionBinding(Object bindingComponent, View root, int localFieldCount, ImageView background, TextView bottomText, Button confirmButton, ImageView contentBackground, ImageView contentBottom, ImageView contentTop, TextView message, TextView subTitle, TextView subTitleDescription, TextView title, ImageView titleBottom) {
        super(bindingComponent, root, localFieldCount);
        this.background = background;
        this.bottomText = bottomText;
        this.confirmButton = confirmButton;
        this.contentBackground = contentBackground;
        this.contentBottom = contentBottom;
        this.contentTop = contentTop;
        this.message = message;
        this.subTitle = subTitle;
        this.subTitleDescription = subTitleDescription;
        this.title = title;
        this.titleBottom = titleBottom;
    }

    public static GuidStoveAuthUiSanctionBinding bind(@NonNull View view) {
        return bind(view, f_2.d());
    }

    @Deprecated
    public static GuidStoveAuthUiSanctionBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast assumes the view's layout resolves to a subclass of this type through the given
        // component.
        return (GuidStoveAuthUiSanctionBinding) ViewDataBinding.bind(component, view, R.layout.guid_stove_auth_ui_sanction);
    }

    @NonNull
    public static GuidStoveAuthUiSanctionBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, f_2.d());
    }

    @NonNull
    public static GuidStoveAuthUiSanctionBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        return inflate(layoutInflater, viewGroup, attachToParent, f_2.d());
    }

    @Deprecated
    @NonNull
    public static GuidStoveAuthUiSanctionBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent, @Nullable Object component) {
        // When attachToParent is true and viewGroup is non-null, the inflated root is added to
        // viewGroup; otherwise viewGroup only supplies layout parameters.
        return (GuidStoveAuthUiSanctionBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.guid_stove_auth_ui_sanction, viewGroup, attachToParent, component);
    }

    @Deprecated
    @NonNull
    public static GuidStoveAuthUiSanctionBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable Object component) {
        // Inflates without a parent, so the root gets no parent layout parameters and stays
        // detached.
        return (GuidStoveAuthUiSanctionBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.guid_stove_auth_ui_sanction, null, false, component);
    }

    public Sanction getData() {
        return this.mData;
    }

    public abstract void setData(@Nullable Sanction sanction);
}
