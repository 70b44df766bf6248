/*
 * Declares the binding type for a layout whose one named view is a ProgressBar, with static
 * helpers that inflate that layout or bind an existing view to it. The overloads without a
 * component argument pass the default component on to the deprecated ones. Those in turn give the
 * layout's resource id to ViewDataBinding.
 */
package com.fenvozo.auth.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fenvozo.auth.ui.R;

public abstract class GuidStoveAuthUiProgressBinding extends ViewDataBinding {
    /**
     * Assigned once in the constructor; the implementation fills it from binding slot 1.
     */
    public final ProgressBar progressBar;

    public GuidStoveAuthUiProgressBinding(Object _bindingComponent, View _root, int _localFieldCount,
            ProgressBar progressBar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.progressBar = progressBar;
    }

    /**
     * The non-deprecated overloads call DataBindingUtil.getDefaultComponent() first, then delegate with that
     * component.
     */
    public static GuidStoveAuthUiProgressBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates with no parent and without attaching, through the two-argument deprecated overload.
     */
    public static GuidStoveAuthUiProgressBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static GuidStoveAuthUiProgressBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static GuidStoveAuthUiProgressBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        return ViewDataBinding.<GuidStoveAuthUiProgressBinding>inflateInternal(inflater, R.layout.guid_stove_auth_ui_progress, root, attachToRoot, component);
    }

    @Deprecated
    public static GuidStoveAuthUiProgressBinding inflate(LayoutInflater inflater, Object component) {
        // A null parent together with attachToRoot set to false means the caller must add the
        // returned root view to a hierarchy itself.
        return ViewDataBinding.<GuidStoveAuthUiProgressBinding>inflateInternal(inflater, R.layout.guid_stove_auth_ui_progress, null, false, component);
    }

    @Deprecated
    public static GuidStoveAuthUiProgressBinding bind(View view, Object component) {
        // Casts the binding that the runtime returns for this layout id to this type.
        return (GuidStoveAuthUiProgressBinding)bind(component, view, R.layout.guid_stove_auth_ui_progress);
    }
}
