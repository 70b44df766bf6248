/*
 * Completes a ResultSource with null when a status-code reply is 0 or 3003; any other code is
 * reported through ErrorReporter, and the text argument is ignored.
 */
package games.callbacks;

import games.ErrorReporter;
import tasks.ResultSource;

final class NullResultCallback extends EmptyGamesCallbacks {
    private final ResultSource source;

    NullResultCallback(ResultSource source) {
        this.source = source;
    }

    @Override
    public final void onStatusCode(int statusCode, String text) {
        if (statusCode == 0 || statusCode == 3003) {
            source.deliver(null);
            return;
        }
        ErrorReporter.report(source, statusCode);
    }
}
