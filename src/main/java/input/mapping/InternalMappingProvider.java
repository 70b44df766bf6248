/*
 * Bridges the app's InputMappingProvider to InputMappingManager's MappingProvider. getInputMap
 * asks the app for its InputMap and serializes it with toMessage().b(). When an h6_2 logger is
 * present, the call is bracketed by ulex events: a "called" event first, then a succeeded or
 * failed event chained to it as parent. Without a logger, a warning is logged and the map is
 * returned with no events.
 */
package input.mapping;

import com.google.android.libraries.play.games.internal.bb_2;
import com.google.android.libraries.play.games.internal.h6_2;
import com.google.android.libraries.play.games.internal.sm;
import com.google.android.libraries.play.games.internal.ya_2;
import com.google.android.libraries.play.games.internal.zzam;
import com.google.android.libraries.play.hpe.InputMappingManager;

import inputmap.InputMap;

final class InternalMappingProvider implements InputMappingManager.MappingProvider {
    private static final bb_2 logger = bb_2.j("com/google/android/libraries/play/games/inputmapping/InternalMappingProvider");
    private final InputMappingProvider provider;
    private final h6_2 ulexLogger;

    InternalMappingProvider(InputMappingProvider inputMappingProvider, h6_2 ulexLogger) {
        // A null provider is rejected at construction, so getInputMap never checks it; a null
        // logger is allowed and selects the unlogged path.
        if (inputMappingProvider != null) {
            this.provider = inputMappingProvider;
            this.ulexLogger = ulexLogger;
            return;
        }
        throw new NullPointerException("InputMappingProvider cannot be null.");
    }

    @Override
    public final byte[] getInputMap() {
        h6_2 ulexLogger = this.ulexLogger;
        if (ulexLogger == null) {
            ((ya_2) logger.b().c("com/google/android/libraries/play/games/inputmapping/InternalMappingProvider", "getInputMap", 32, "InternalMappingProvider.java")).zzr("Inputmapping: ulex logger not detected");
            return this.provider.onProvideInputMap().toMessage().b();
        }
        zzam logEvent = UlexLogHelper.logEvent(ulexLogger, sm.BATTLESTAR_INPUT_SDK_PROVIDE_INPUT_MAP_CALLED, null);
        // The placeholder outcome is what the finally block logs if a non-RuntimeException
        // Throwable escapes, since neither assignment runs in that case.
        sm smVar = sm.UNKNOWN_PLAYLOG_BATTLESTAR_INPUT_SDK_BACKGROUND_ACTION_TYPE;
        InputMap onProvideInputMap;
        try {
            onProvideInputMap = this.provider.onProvideInputMap();
            smVar = sm.BATTLESTAR_INPUT_SDK_PROVIDE_INPUT_MAP_SUCCEEDED;
        } catch (RuntimeException e) {
            smVar = sm.BATTLESTAR_INPUT_SDK_PROVIDE_INPUT_MAP_FAILED;
            // Rethrown after the finally block has logged the failure, so callers still receive
            // the app's own exception.
            throw e;
        } finally {
            // The outcome event is chained to the "called" event and is skipped when no such event
            // came back.
            if (logEvent != null) {
                UlexLogHelper.logEvent(this.ulexLogger, smVar, logEvent);
            }
        }
        // Serialization runs outside the try, so a failure in toMessage is not recorded as a
        // failed provide.
        return onProvideInputMap.toMessage().b();
    }
}
