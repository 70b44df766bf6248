// Stand-in for a class of the Play Games Input SDK internals (not served by any registry): only
// the members that input/mapping calls, under the names it calls them by.
package com.google.android.libraries.play.games.internal;

/** Token of a logged event; a later event names it as its parent. */
public final class zzam {
    public final zzam parent;
    public final sm type;

    zzam(zzam parent, sm type) {
        this.parent = parent;
        this.type = type;
    }

    /** The context of a new event under parent (null for a top-level event). */
    public static zzam a(zzam parent) {
        return new zzam(parent, null);
    }
}
