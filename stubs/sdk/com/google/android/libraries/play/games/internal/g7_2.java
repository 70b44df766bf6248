// Stand-in for a class of the Play Games Input SDK internals (not served by any registry): only
// the members that input/mapping calls, under the names it calls them by.
package com.google.android.libraries.play.games.internal;

/** Gives the client info that goes with logged events. */
public interface g7_2 {
    zg_2 zza();
}
