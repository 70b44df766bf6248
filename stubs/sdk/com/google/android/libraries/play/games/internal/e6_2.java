// Stand-in for a class of the Play Games Input SDK internals (not served by any registry): only
// the members that input/mapping calls, under the names it calls them by.
package com.google.android.libraries.play.games.internal;

import java.util.HashMap;
import java.util.Map;

/** An event being built: its type, its extensions, then g() logs it through h6_2. */
public final class e6_2 extends w7_2 {
    private final h6_2 logger;
    private final zzam context;
    private final Map<zi_2, Object> extensions = new HashMap<>();
    private sm type;

    e6_2(h6_2 logger, zzam context) {
        this.logger = logger;
        this.context = context;
    }

    public e6_2 a(sm type) {
        this.type = type;
        return this;
    }

    public e6_2 b(zi_2 key, Object extension) {
        extensions.put(key, extension);
        return this;
    }

    @Override
    public zzam g() {
        zzam event = new zzam(context.parent, type);
        logger.log(event, extensions.size());
        return event;
    }
}
