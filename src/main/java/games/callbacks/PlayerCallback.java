/*
 * Resolves a ResultSource from a player reply, with onPlayerLoaded and onPlayer sharing one
 * handler. Status 10003 passes the source to the ConnectionHandler's refresh instead of resolving
 * it; 0 or 3 deliver a PlayerBuffer in a GamesResult; anything else is reported.
 */
package games.callbacks;

import com.google.android.gms.common.data.DataHolder;

import games.GamesResult;
import games.ErrorReporter;
import games.PlayerBuffer;
import tasks.ResultSource;

final class PlayerCallback extends EmptyGamesCallbacks {
    final ConnectionHandler handler;
    private final ResultSource source;

    PlayerCallback(ConnectionHandler handler, ResultSource source) {
        this.handler = handler;
        this.source = source;
    }

    @Override
    public final void onPlayerLoaded(DataHolder dataHolder) {
        onPlayer(dataHolder);
    }

    @Override
    public final void onPlayer(DataHolder dataHolder) {
        int statusCode = dataHolder.getStatusCode();
        if (statusCode == 10003) {
            // Nothing is delivered on this path, so resolving the source is left to refresh; the
            // holder is closed because it is not handed on.
            handler.refresh(source);
            dataHolder.close();
            return;
        }
        boolean isStale = statusCode == 3;
        if (statusCode == 0 || isStale) {
            source.deliver(new GamesResult(new PlayerBuffer(dataHolder), isStale));
            return;
        }
        ErrorReporter.report(source, statusCode);
        dataHolder.close();
    }
}
