// Stand-in for a class of the Play Games Input SDK internals (not served by any registry): only
// the members that input/mapping calls, under the names it calls them by.
package com.google.android.libraries.play.games.internal;

import android.util.Log;

/** One log statement: an optional cause and log site, then the message written to android.util.Log. */
public final class ya_2 {
    private final String tag;
    private final int priority;
    private Throwable cause;
    private String site = "";

    ya_2(String tag, int priority) {
        this.tag = tag;
        this.priority = priority;
    }

    public ya_2 b(Throwable cause) {
        this.cause = cause;
        return this;
    }

    public ya_2 c(String className, String method, int line, String file) {
        this.site = method + "(" + file + ":" + line + ") ";
        return this;
    }

    public void zzr(String message) {
        String text = site + message;
        Log.println(priority, tag, cause == null ? text : text + "\n" + Log.getStackTraceString(cause));
    }

    public void a(String format, Object arg) {
        zzr(String.format(format, arg));
    }
}
