// Stand-in for a class of the Play Games Input SDK internals (not served by any registry): only
// the members that input/mapping calls, under the names it calls them by.
package com.google.android.libraries.play.games.internal;

import android.util.Log;

/** The play-log ("ulex") event logger; here each event goes to android.util.Log. */
public final class h6_2 {
    public e6_2 b(zzam context) {
        return new e6_2(this, context);
    }

    void log(zzam event, int extensions) {
        Log.d("InputSdkUlex", event.type + (event.parent != null ? " after " + event.parent.type : "")
                + (extensions > 0 ? " with " + extensions + " extension(s)" : ""));
    }
}
