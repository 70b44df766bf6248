/*
 * Maps binding ids back to property names; convertBrIdToString reads this table, so an absent id
 * yields null.
 */
package com.fenvozo.view;

import android.util.SparseArray;

public abstract class BrIdNames {
    public static final SparseArray<String> idNames = new SparseArray<>(4);

    static {
        idNames.put(0, "_all");
        idNames.put(1, "config");
        idNames.put(2, "isLayoutDirectionRTL");
        idNames.put(3, "orientation");
    }
}
