// Stand-in for a class of the Play Games Input SDK internals (not served by any registry): only
// the members that input/mapping calls, under the names it calls them by.
package com.google.android.libraries.play.games.internal;

/** Builder of ig_2. */
public final class hg_2 {
    private lg_2 appInfo;

    public void o(lg_2 appInfo) {
        this.appInfo = appInfo;
    }

    public ig_2 zzv() {
        return new ig_2(appInfo);
    }
}
