/*
 * Declares the binding type for a layout whose one named view is a ContentLoadingProgressBar, with
 * static helpers that inflate that layout or bind an existing view to it. The helpers without a
 * component argument fetch the default component and forward it to the deprecated overloads. Those
 * pass the layout's resource id to ViewDataBinding, which builds the binding.
 */
package com.fenvozo.auth.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.widget.ContentLoadingProgressBar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fenvozo.auth.ui.R;

public abstract class GuidStoveAuthUiProgressForTitleExistBinding extends ViewDataBinding {
    /**
     * Typed as ContentLoadingProgressBar, not a plain ProgressBar, so callers can use its show and
     * hide methods.
     */
    public final ContentLoadingProgressBar progressBar;

    public GuidStoveAuthUiProgressForTitleExistBinding(Object _bindingComponent, View _root, int _localFieldCount,
            ContentLoadingProgressBar progressBar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.progressBar = progressBar;
    }

    /**
     * Calls DataBindingUtil.getDefaultComponent() first, then resolves to the four-argument deprecated overload with
     * that component.
     */
    public static GuidStoveAuthUiProgressForTitleExistBinding inflate(LayoutInflater inflater,
            ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Passes no parent and does not attach, through the two-argument deprecated overload.
     */
    public static GuidStoveAuthUiProgressForTitleExistBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static GuidStoveAuthUiProgressForTitleExistBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static GuidStoveAuthUiProgressForTitleExistBinding inflate(LayoutInflater inflater,
            ViewGroup root, boolean attachToRoot, Object component) {
        return ViewDataBinding.<GuidStoveAuthUiProgressForTitleExistBinding>inflateInternal(inflater, R.layout.guid_stove_auth_ui_progress_for_title_exist, root, attachToRoot, component);
    }

    @Deprecated
    public static GuidStoveAuthUiProgressForTitleExistBinding inflate(LayoutInflater inflater,
            Object component) {
        // Behaves like the four-argument form with a null parent and attachToRoot set to false, so
        // the caller must attach the returned root.
        return ViewDataBinding.<GuidStoveAuthUiProgressForTitleExistBinding>inflateInternal(inflater, R.layout.guid_stove_auth_ui_progress_for_title_exist, null, false, component);
    }

    @Deprecated
    public static GuidStoveAuthUiProgressForTitleExistBinding bind(View view,
            Object component) {
        // Casts the binding that the runtime returns for this layout id to this type.
        return (GuidStoveAuthUiProgressForTitleExistBinding)bind(component, view, R.layout.guid_stove_auth_ui_progress_for_title_exist);
    }
}
