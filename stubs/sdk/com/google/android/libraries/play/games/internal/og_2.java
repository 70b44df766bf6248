// Stand-in for a class of the Play Games Input SDK internals (not served by any registry): only
// the members that input/mapping calls, under the names it calls them by.
package com.google.android.libraries.play.games.internal;

/**
 * Input map statistics message; its values are those set on ng_2, in the order of its setters
 * o to w.
 */
public final class og_2 {
    final int[] values;

    og_2(int[] values) {
        this.values = values;
    }

    public static ng_2 D() {
        return new ng_2(new int[9]);
    }

    /** A builder holding this message's values. */
    public ng_2 e() {
        return new ng_2(values.clone());
    }
}
