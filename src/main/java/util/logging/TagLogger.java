/*
 * Android log wrapper tied to one tag. The constructor builds a bracketed prefix from optional
 * labels and fixes the lowest loggable level once. debug, warn and error then add the prefix to
 * each message and format it when arguments are given. Only debug checks the cached level; warn
 * and error always call Log.
 */
package util.logging;

import android.util.Log;

import com.google.android.gms.common.internal.GmsLogger;

import java.util.Locale;

public class TagLogger {
    private final String messagePrefix;
    private final String tag;
    private final GmsLogger tagHelper;
    private final int level;

    /**
     * Labels "a","b" give the prefix "[a,b] " and no labels give an empty prefix. Because the
     * comma test looks at builder length, a leading empty label drops the comma: "","b" gives "[b]
     * ".
     */
    public TagLogger(String str, String... strArr) {
        int length = strArr.length;
        if (length == 0) {
            this.messagePrefix = "";
        } else {
            StringBuilder builder = new StringBuilder();
            builder.append('[');
            for (String part : strArr) {
                // a separator only once something follows the opening bracket
                if (builder.length() > 1) {
                    builder.append(",");
                }
                builder.append(part);
            }
            this.messagePrefix = builder.append("] ").toString();
        }
        this.tag = str;
        this.tagHelper = new GmsLogger(str);
        this.level = getLogLevel();
    }

    /**
     * Scans the Log priorities VERBOSE (2) through ASSERT (7) and returns the first one that
     * isLoggable accepts, or 8 when none is accepted. Since the constructor reads this only once,
     * later changes to the tag's log property are not seen.
     */
    private final int getLogLevel() {
        for (int i10 = 2; i10 <= 7; i10++) {
            if (Log.isLoggable(this.tag, i10)) {
                return i10;
            }
        }
        return 8;
    }

    public void debug(String str, Object... objArr) {
        if (isLoggable(3)) {
            Log.d(this.tag, formatMessage(str, objArr));
        }
    }

    public void error(String str, Object... objArr) {
        Log.e(this.tag, formatMessage(str, objArr));
    }

    public void warn(String str, Object... objArr) {
        Log.w(this.tag, formatMessage(str, objArr));
    }

    protected String formatMessage(String str, Object... objArr) {
        // Formats with Locale.US only when arguments are present, so a message with a literal %
        // and no arguments is logged unchanged.
        String formatMessage = (objArr == null || objArr.length <= 0) ? str : String.format(Locale.US, str, objArr);
        return this.messagePrefix.concat(formatMessage);
    }

    public boolean isLoggable(int i10) {
        // With a cached level of 4, debug's check 4 <= 3 fails, so debug output is dropped.
        return this.level <= i10;
    }
}
