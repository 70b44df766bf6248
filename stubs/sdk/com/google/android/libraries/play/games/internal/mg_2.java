// Stand-in for a class of the Play Games Input SDK internals (not served by any registry): only
// the members that input/mapping calls, under the names it calls them by.
package com.google.android.libraries.play.games.internal;

/** App info message; D() gives its builder. */
public final class mg_2 {
    private mg_2() {
    }

    public static lg_2 D() {
        return new lg_2();
    }
}
