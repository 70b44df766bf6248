/*
 * Resolves a ResultSource from an achievements reply, accepting status 0 or 3 and reporting any
 * other status through ErrorReporter.
 */
package games.callbacks;

import com.google.android.gms.common.data.DataHolder;
import com.google.android.gms.games.achievement.AchievementBuffer;

import games.GamesResult;
import games.ErrorReporter;
import tasks.ResultSource;

final class AchievementsCallback extends EmptyGamesCallbacks {
    private final ResultSource source;

    AchievementsCallback(ResultSource source) {
        this.source = source;
    }

    @Override
    public final void onAchievements(DataHolder dataHolder) {
        int statusCode = dataHolder.getStatusCode();
        if (statusCode == 0 || statusCode == 3) {
            // The holder is handed on inside the buffer and is not closed here; the GamesResult
            // flag is true only for status 3.
            source.deliver(new GamesResult(new AchievementBuffer(dataHolder), statusCode == 3));
            return;
        }
        ErrorReporter.report(source, statusCode);
        dataHolder.close();
    }
}
