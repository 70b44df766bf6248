/*
 * Maps a root view tag string to its layout resource id; getLayoutId returns 0 for any tag not
 * listed here.
 */
package com.fenvozo.view;

import java.util.HashMap;

public abstract class LayoutIdLookup {
    public static final HashMap<String, Integer> layoutIds = new HashMap<>(2);

    static {
        layoutIds.put("layout/stove_view_fragment_full_0", R.layout.stove_view_fragment_full);

        layoutIds.put("layout/stove_view_fragment_popup_0", R.layout.stove_view_fragment_popup);
    }
}
