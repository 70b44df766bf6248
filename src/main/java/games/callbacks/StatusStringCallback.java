/*
 * Resolves a ResultSource with the reply text when the Status succeeds, and otherwise fails it
 * with the ApiException that ApiExceptionUtil builds from that Status.
 */
package games.callbacks;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.internal.ApiExceptionUtil;

import tasks.ResultSource;

final class StatusStringCallback extends EmptyGamesCallbacks {
    private final ResultSource source;

    StatusStringCallback(ResultSource source) {
        this.source = source;
    }

    @Override
    public final void onStatusString(Status status, String text) {
        if (status.isSuccess()) {
            source.deliver(text);
        } else {
            // Reading this static makes sure ConnectionHandler is initialized.
            int staticValue = ConnectionHandler.staticValue;
            source.fail(ApiExceptionUtil.fromStatus(status));
        }
    }
}
