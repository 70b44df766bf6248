// Stand-in for a class of the Play Games Input SDK internals (not served by any registry): only
// the members that input/mapping calls, under the names it calls them by.
package com.google.android.libraries.play.games.internal;

import java.util.Map;

/** Client info event: extensions by key. */
public final class zg_2 {
    final Map<zi_2, Object> extensions;

    zg_2(Map<zi_2, Object> extensions) {
        this.extensions = extensions;
    }

    public static yg_2 F() {
        return new yg_2();
    }
}
