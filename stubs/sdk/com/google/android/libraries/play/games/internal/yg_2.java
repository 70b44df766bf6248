// Stand-in for a class of the Play Games Input SDK internals (not served by any registry): only
// the members that input/mapping calls, under the names it calls them by.
package com.google.android.libraries.play.games.internal;

import java.util.HashMap;
import java.util.Map;

/** Builder of zg_2. */
public final class yg_2 {
    private final Map<zi_2, Object> extensions = new HashMap<>();

    public void p(zi_2 key, Object extension) {
        extensions.put(key, extension);
    }

    public zg_2 zzv() {
        return new zg_2(new HashMap<>(extensions));
    }
}
