// Stand-in for a class of the Play Games Input SDK internals (not served by any registry): only
// the members that input/mapping calls, under the names it calls them by.
package com.google.android.libraries.play.games.internal;

/** An event ready to be logged; g() logs it and returns its token. */
public abstract class w7_2 {
    public abstract zzam g();
}
