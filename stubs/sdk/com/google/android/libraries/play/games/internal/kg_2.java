// Stand-in for a class of the Play Games Input SDK internals (not served by any registry): only
// the members that input/mapping calls, under the names it calls them by.
package com.google.android.libraries.play.games.internal;

/** Extension carrying input map statistics; stored under zza. */
public final class kg_2 {
    public static final zi_2 zza = new zi_2("input_map_stats");
    final og_2 stats;

    kg_2(og_2 stats) {
        this.stats = stats;
    }

    public static jg_2 D() {
        return new jg_2();
    }
}
