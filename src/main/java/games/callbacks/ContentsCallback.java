/*
 * Resolves a ResultSource with a ContentsBuffer when a game contents reply carries status 0 or 5,
 * and reports other statuses through ErrorReporter.
 */
package games.callbacks;

import com.google.android.gms.common.data.DataHolder;

import contents.ContentsBuffer;
import games.ErrorReporter;
import tasks.ResultSource;

final class ContentsCallback extends EmptyGamesCallbacks {
    private final ResultSource source;

    ContentsCallback(ResultSource source) {
        super();
        this.source = source;
    }

    @Override
    public final void onGameContents(DataHolder data) {
        int statusCode = data.getStatusCode();
        if (statusCode == 0 || statusCode == 5) {
            // The DataHolder is closed on each path: after delivery, when building or delivering
            // throws (the exception is then rethrown), and after an error report.
            try {
                source.deliver(new ContentsBuffer(data));
            } catch(Throwable th) {
                data.close();
                throw th;
            }

            data.close();
            return;
        }

        ErrorReporter.report(source, statusCode);
        data.close();
    }
}
