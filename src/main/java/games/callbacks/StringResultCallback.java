/*
 * Resolves a ResultSource with the string from a result reply when the status code is 0; any other
 * code is reported through ErrorReporter.
 */
package games.callbacks;

import games.ErrorReporter;
import tasks.ResultSource;

final class StringResultCallback extends EmptyGamesCallbacks {
    private final ResultSource source;

    StringResultCallback(ResultSource source) {
        this.source = source;
    }

    @Override
    public final void onStringResult(int statusCode, String putResult) {
        if (statusCode == 0) {
            source.deliver(putResult);
            return;
        }
        ErrorReporter.report(source, statusCode);
    }
}
