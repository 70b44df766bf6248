/*
 * Resolves a ResultSource with a Boolean from a status-code reply: 0 gives false, 3003 gives true,
 * and any other code is reported through ErrorReporter.
 */
package games.callbacks;

import games.ErrorReporter;
import tasks.ResultSource;

final class RecordCallback extends EmptyGamesCallbacks {
    private final ResultSource source;

    RecordCallback(ResultSource source) {
        this.source = source;
    }

    @Override
    public final void onStatusCode(int statusCode, String text) {
        if (statusCode == 0 || statusCode == 3003) {
            source.deliver(Boolean.valueOf(statusCode == 3003));
            return;
        }
        ErrorReporter.report(source, statusCode);
    }
}
