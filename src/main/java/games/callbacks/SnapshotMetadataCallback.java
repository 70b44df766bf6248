/*
 * Resolves a ResultSource with the first snapshot metadata row, copied into a
 * SnapshotMetadataEntity, when the reply's status is 0; any other status, 3 included, is reported
 * through ErrorReporter.
 */
package games.callbacks;

import com.google.android.gms.common.data.DataHolder;
import com.google.android.gms.games.snapshot.SnapshotMetadataEntity;

import games.ErrorReporter;
import snapshots.SnapshotBuffer;
import tasks.ResultSource;

final class SnapshotMetadataCallback extends EmptyGamesCallbacks {
    private final ResultSource source;

    SnapshotMetadataCallback(ResultSource source) {
        this.source = source;
    }

    @Override
    public final void onSnapshotMetadata(DataHolder dataHolder) {
        int statusCode = dataHolder.getStatusCode();
        if (statusCode == 0) {
            SnapshotMetadataEntity entity;
            SnapshotBuffer buffer = new SnapshotBuffer(dataHolder);
            // The buffer is closed on both the normal and the throwing path, after the entity is
            // built; with no rows the delivered value is null.
            try {
                if (buffer.getCount() > 0) {
                    entity = new SnapshotMetadataEntity(buffer.get(0));
                } else {
                    entity = null;
                }
                buffer.close();
            } catch (Throwable th) {
                buffer.close();
                throw th;
            }
            source.deliver(entity);
            return;
        }
        ErrorReporter.report(source, statusCode);
        dataHolder.close();
    }
}
