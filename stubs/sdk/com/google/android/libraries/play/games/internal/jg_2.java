// Stand-in for a class of the Play Games Input SDK internals (not served by any registry): only
// the members that input/mapping calls, under the names it calls them by.
package com.google.android.libraries.play.games.internal;

/** Builder of kg_2. */
public final class jg_2 {
    private og_2 stats;

    public void o(og_2 stats) {
        this.stats = stats;
    }

    public kg_2 zzv() {
        return new kg_2(stats);
    }
}
