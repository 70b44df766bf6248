/*
 * Turns a snapshot open reply into a SnapshotResult on the ResultSource, holding either a plain
 * snapshot or a conflict. Both handlers build SnapshotEntity values by pairing metadata rows from
 * a SnapshotBuffer with the Contents passed in, and close that buffer in a finally.
 */
package games.callbacks;

import com.google.android.gms.common.data.DataHolder;
import com.google.android.gms.drive.Contents;
import com.google.android.gms.games.SnapshotsClient;
import com.google.android.gms.games.snapshot.SnapshotContentsEntity;
import com.google.android.gms.games.snapshot.SnapshotEntity;
import com.google.android.gms.games.snapshot.SnapshotMetadataEntity;

import games.SnapshotConflictResult;
import games.SnapshotResult;
import games.StatusCodes;
import games.ErrorReporter;
import snapshots.SnapshotBuffer;
import tasks.ResultSource;

final class SnapshotOpenCallback extends EmptyGamesCallbacks {
    private final ResultSource source;

    SnapshotOpenCallback(ResultSource source) {
        this.source = source;
    }

    @Override
    public final void onSnapshotWithContents(DataHolder dataHolder, Contents contents) {
        int statusCode = dataHolder.getStatusCode();
        SnapshotEntity snapshot = null;
        SnapshotBuffer buffer = new SnapshotBuffer(dataHolder);
        // The buffer is closed before the status is checked, so the branches below use only the
        // built entity; snapshot stays null when there are no rows.
        try {
            if (buffer.getCount() > 0) {
                snapshot = new SnapshotEntity(new SnapshotMetadataEntity(buffer.get(0)), new SnapshotContentsEntity(contents));
            }
        } finally {
            buffer.close();
        }
        if (statusCode == 0) {
            source.deliver(new SnapshotResult(snapshot, null));
        } else if (statusCode == 4002 && snapshot != null && snapshot.getMetadata() != null) {
            source.fail(new SnapshotsClient.SnapshotContentUnavailableApiException(StatusCodes.getStatus(4002), snapshot.getMetadata()));
        } else {
            ErrorReporter.report(source, statusCode);
        }
    }

    @Override
    public final void onSnapshotConflict(DataHolder dataHolder, String conflictId, Contents contents, Contents contents2, Contents contents3) {
        SnapshotEntity snapshot = null;
        SnapshotEntity conflictingSnapshot = null;
        SnapshotBuffer buffer = new SnapshotBuffer(dataHolder);
        try {
            // Two rows, a conflict id and the third contents are required, and the status code is
            // not checked; row 0 pairs with the first contents and row 1 with the second,
            // otherwise null is delivered and the finally still closes the buffer.
            if (buffer.getCount() >= 2 && conflictId != null && contents3 != null) {
                snapshot = new SnapshotEntity(new SnapshotMetadataEntity(buffer.get(0)), new SnapshotContentsEntity(contents));
                conflictingSnapshot = new SnapshotEntity(new SnapshotMetadataEntity(buffer.get(1)), new SnapshotContentsEntity(contents2));
            }
            if (snapshot == null || conflictingSnapshot == null) {
                source.deliver(null);
                return;
            }
        } finally {
            buffer.close();
        }
        source.deliver(new SnapshotResult(null, new SnapshotConflictResult(snapshot, conflictId, conflictingSnapshot, new SnapshotContentsEntity(contents3))));
    }
}
