// Stand-in for a class of the Play Games Input SDK internals (not served by any registry): only
// the members that input/mapping calls, under the names it calls them by.
package com.google.android.libraries.play.games.internal;

/** Maps an input map's remapping option to its logged value; 0 marks an unknown option. */
public final class rg_2 {
    private rg_2() {
    }

    public static int a(int remappingOption) {
        return remappingOption == 1 || remappingOption == 2 ? remappingOption : 0;
    }
}
