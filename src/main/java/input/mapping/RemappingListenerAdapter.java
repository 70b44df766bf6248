/*
 * Adapts the app's InputRemappingListener to the manager's byte-based RemappingListener. Each
 * notification is first logged as a ulex event, then the bytes are parsed with InputMap.fromBytes
 * and handed to the app.
 */
package input.mapping;

import com.google.android.libraries.play.games.internal.h6_2;
import com.google.android.libraries.play.games.internal.sm;
import com.google.android.libraries.play.hpe.InputMappingManager;

import inputmap.InputMap;

final class RemappingListenerAdapter implements InputMappingManager.RemappingListener {
    private final InputRemappingListener listener;
    private final h6_2 ulexLogger;

    RemappingListenerAdapter(InputRemappingListener inputRemappingListener, h6_2 ulexLogger) {
        if (inputRemappingListener != null) {
            this.listener = inputRemappingListener;
            this.ulexLogger = ulexLogger;
            return;
        }
        throw new NullPointerException("InputRemappingListener cannot be null.");
    }

    @Override
    public final void onInputMapRemapped(byte[] bArr) {
        // Logged before parsing, so the event is recorded even if fromBytes or the listener
        // throws. With a null logger, the resulting NullPointerException is caught and logged
        // inside logEvent.
        UlexLogHelper.logEvent(this.ulexLogger, sm.BATTLESTAR_INPUT_SDK_REMAPPING_LISTENER_NOTIFIED, null);
        this.listener.onInputMapChanged(InputMap.fromBytes(bArr));
    }
}
