// Stand-in for a class of the Play Games Input SDK internals (not served by any registry): only
// the members that input/mapping calls, under the names it calls them by.
package com.google.android.libraries.play.games.internal;

/** Extension carrying the app info; stored under zza. */
public final class ig_2 {
    public static final zi_2 zza = new zi_2("app_info");
    final lg_2 appInfo;

    ig_2(lg_2 appInfo) {
        this.appInfo = appInfo;
    }

    public static hg_2 D() {
        return new hg_2();
    }
}
