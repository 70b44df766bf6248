// Stand-in for a class of the Play Games Input SDK internals (not served by any registry): only
// the members that input/mapping calls, under the names it calls them by.
package com.google.android.libraries.play.games.internal;

/** Key under which an extension rides on a message. */
public final class zi_2 {
    final String name;

    zi_2(String name) {
        this.name = name;
    }
}
