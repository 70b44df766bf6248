/*
 * Base for callbacks that complete a BaseImplementation.ResultHolder instead of a ResultSource; a
 * null holder fails Preconditions.checkNotNull at construction, and deliverResult passes a value
 * to the holder's setResult.
 */
package games.callbacks;

import com.google.android.gms.common.api.internal.BaseImplementation;
import com.google.android.gms.common.internal.Preconditions;

abstract class ResultHolderCallback extends EmptyGamesCallbacks {
    private final BaseImplementation.ResultHolder holder;

    ResultHolderCallback(BaseImplementation.ResultHolder holder) {
        this.holder = Preconditions.checkNotNull(holder, "Holder must not be null");
    }

    final void deliverResult(Object result) {
        holder.setResult(result);
    }
}
