/*
 * Resolves a ResultSource with a single PlayerEntity copied from the first row of a player reply,
 * or reports a failing status through ErrorReporter.
 */
package games.callbacks;

import com.google.android.gms.common.data.DataHolder;
import com.google.android.gms.games.PlayerEntity;

import games.GamesResult;
import games.ErrorReporter;
import games.PlayerBuffer;
import tasks.ResultSource;

final class PlayerResultCallback extends EmptyGamesCallbacks {
    private final ResultSource source;

    PlayerResultCallback(ResultSource source) {
        this.source = source;
    }

    @Override
    public final void onPlayer(DataHolder dataHolder) {
        int statusCode = dataHolder.getStatusCode();
        if (statusCode == 0 || statusCode == 3) {
            PlayerEntity playerEntity;
            PlayerBuffer buffer = new PlayerBuffer(dataHolder);
            try {
                // An empty buffer yields a null player, so status 3 with no rows delivers
                // GamesResult(null, true); the entity is built before the finally releases the
                // buffer.
                if (buffer.getCount() > 0) {
                    playerEntity = new PlayerEntity(buffer.get(0));
                } else {
                    playerEntity = null;
                }
            } finally {
                buffer.release();
            }
            boolean isStale = statusCode == 3;
            source.deliver(new GamesResult(playerEntity, isStale));
        } else {
            ErrorReporter.report(source, statusCode);
            dataHolder.close();
        }
    }
}
