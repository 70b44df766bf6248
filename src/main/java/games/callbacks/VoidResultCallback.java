/*
 * Completes its result holder with the status StatusCodes returns for code 0 when an empty reply
 * arrives.
 */
package games.callbacks;

import com.google.android.gms.common.api.internal.BaseImplementation;

import games.StatusCodes;

final class VoidResultCallback extends ResultHolderCallback {
    VoidResultCallback(BaseImplementation.ResultHolder holder) {
        super(holder);
    }

    @Override
    public final void onEmpty() {
        deliverResult(StatusCodes.getStatus(0));
    }
}
