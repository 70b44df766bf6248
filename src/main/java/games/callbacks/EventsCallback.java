/*
 * Resolves a ResultSource from an events reply: status 0 or 3 yields an EventBuffer in a
 * GamesResult, and any other status is reported through ErrorReporter.
 */
package games.callbacks;

import com.google.android.gms.common.data.DataHolder;
import com.google.android.gms.games.event.EventBuffer;

import games.GamesResult;
import games.ErrorReporter;
import tasks.ResultSource;

final class EventsCallback extends EmptyGamesCallbacks {
    private final ResultSource source;

    EventsCallback(ResultSource source) {
        this.source = source;
    }

    @Override
    public final void onEvents(DataHolder dataHolder) {
        int statusCode = dataHolder.getStatusCode();
        boolean isStale = statusCode == 3;
        if (statusCode == 0 || isStale) {
            // The holder stays open inside the delivered buffer and is closed only on the error
            // path below.
            source.deliver(new GamesResult(new EventBuffer(dataHolder), isStale));
            return;
        }
        ErrorReporter.report(source, statusCode);
        dataHolder.close();
    }
}
