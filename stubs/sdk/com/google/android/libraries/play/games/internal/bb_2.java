// Stand-in for a class of the Play Games Input SDK internals (not served by any registry): only
// the members that input/mapping calls, under the names it calls them by.
package com.google.android.libraries.play.games.internal;

import android.util.Log;

/** Logger factory: j(name) gives a logger for the class name; b() and c() pick the level. */
public final class bb_2 {
    private final String tag;

    private bb_2(String tag) {
        this.tag = tag;
    }

    public static bb_2 j(String name) {
        return new bb_2(name.substring(name.lastIndexOf('/') + 1));
    }

    /** Warning level. */
    public ya_2 b() {
        return new ya_2(tag, Log.WARN);
    }

    /** Info level. */
    public ya_2 c() {
        return new ya_2(tag, Log.INFO);
    }
}
