package com.fenvozo.auth.ui;

import android.util.SparseArray;

public abstract class BindingVariableNames {
    /**
     * Maps binding variable index to name; capacity 5 equals the five entries.
     */
    public static final SparseArray bindingNames = new SparseArray(5);

    static {
        bindingNames.put( 0, "_all");
        bindingNames.put( 1, "data" );
        bindingNames.put( 2, "equalNewPassword" );
        bindingNames.put( 3, "incorrectCurrentPassword" );
        bindingNames.put( 4, "orientation" );
    }
}
