/*
 * Resolves a ResultSource from a snapshot list reply: status 0 or 3 yields a SnapshotBuffer in a
 * GamesResult whose flag is true only for 3, and any other status is reported.
 */
package games.callbacks;

import com.google.android.gms.common.data.DataHolder;

import games.GamesResult;
import games.ErrorReporter;
import snapshots.SnapshotBuffer;
import tasks.ResultSource;

final class SnapshotListCallback extends EmptyGamesCallbacks {
    private final ResultSource source;

    SnapshotListCallback(ResultSource source) {
        this.source = source;
    }

    @Override
    public final void onSnapshotList(DataHolder dataHolder) {
        int statusCode = dataHolder.getStatusCode();
        boolean isStale = statusCode == 3;
        if (statusCode == 0 || isStale) {
            source.deliver(new GamesResult(new SnapshotBuffer(dataHolder), isStale));
            return;
        }
        ErrorReporter.report(source, statusCode);
        // Only the error path closes the holder; on success it lives on inside the delivered
        // buffer.
        dataHolder.close();
    }
}
