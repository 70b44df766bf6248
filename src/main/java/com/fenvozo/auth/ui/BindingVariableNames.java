/*
 * Resolves a binding variable id back to its name through a sparse array, filled once when the
 * class loads.
 */
package com.fenvozo.auth.ui;

import android.util.SparseArray;

public abstract class BindingVariableNames {
    /**
     * Maps binding variable id (the BR ids) to its name.
     */
    public static final SparseArray<String> bindingNames = new SparseArray<>(8);

    static {
        // Each key equals the matching BR constant, so a change there must also be made here.
        bindingNames.put( 0, "_all");
        bindingNames.put( 1, "config" );
        bindingNames.put( 2, "data" );
        bindingNames.put( 3, "equalNewPassword" );
        bindingNames.put( 4, "incorrectCurrentPassword" );
        bindingNames.put( 5, "isLayoutDirectionRTL" );
        bindingNames.put( 6, "orientation" );
        bindingNames.put( 7, "viewModel" );
    }
}
