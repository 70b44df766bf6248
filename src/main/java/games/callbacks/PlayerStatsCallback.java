/*
 * Resolves a ResultSource with the first player stats row copied into a PlayerStatsEntity for
 * status 0 or 3; other statuses are reported through ErrorReporter and close the holder.
 */
package games.callbacks;

import com.google.android.gms.common.data.DataHolder;
import com.google.android.gms.games.stats.PlayerStatsBuffer;
import com.google.android.gms.games.stats.PlayerStatsEntity;

import games.GamesResult;
import games.ErrorReporter;
import tasks.ResultSource;

final class PlayerStatsCallback extends EmptyGamesCallbacks {
    private final ResultSource source;

    PlayerStatsCallback(ResultSource source) {
        this.source = source;
    }

    @Override
    public final void onPlayerStats(DataHolder dataHolder) {
        int statusCode = dataHolder.getStatusCode();
        if (statusCode != 0 && statusCode != 3) {
            ErrorReporter.report(source, statusCode);
            dataHolder.close();
            return;
        }
        PlayerStatsEntity playerStatsEntity;
        PlayerStatsBuffer buffer = new PlayerStatsBuffer(dataHolder);
        // The buffer is closed whether or not building the entity throws, and a throw is rethrown
        // without delivering anything; the entity is built from row 0 before that close.
        try {
            if (buffer.getCount() > 0) {
                playerStatsEntity = new PlayerStatsEntity(buffer.get(0));
            } else {
                playerStatsEntity = null;
            }
            buffer.close();
        } catch (Throwable th) {
            buffer.close();
            throw th;
        }
        boolean isStale = statusCode == 3;
        source.deliver(new GamesResult(playerStatsEntity, isStale));
    }
}
