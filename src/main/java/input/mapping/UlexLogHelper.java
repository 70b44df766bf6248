/*
 * Builds and sends ulex events through an h6_2 logger. logEvent records an event type, optionally
 * chained to a parent event. logInputMapStats attaches an og_2 stats message as a kg_2 extension.
 * Both return the zzam from g(), which callers can pass back as a parent. Both also catch any
 * RuntimeException, log it through LoginTask.logger and return zzam.a(null).
 */
package input.mapping;

import com.google.android.libraries.play.games.internal.e6_2;
import com.google.android.libraries.play.games.internal.h6_2;
import com.google.android.libraries.play.games.internal.jg_2;
import com.google.android.libraries.play.games.internal.kg_2;
import com.google.android.libraries.play.games.internal.og_2;
import com.google.android.libraries.play.games.internal.sm;
import com.google.android.libraries.play.games.internal.w7_2;
import com.google.android.libraries.play.games.internal.ya_2;
import com.google.android.libraries.play.games.internal.zi_2;
import com.google.android.libraries.play.games.internal.zzam;

abstract class UlexLogHelper {

    static zzam logEvent(h6_2 ulexLogger, sm smVar, zzam parent) {
        Object result;
        try {
            // The parent goes through zzam.a first; callers pass null for a top-level event, as
            // InternalMappingProvider's first call does.
            result = ((w7_2) ulexLogger.b(zzam.a(parent)).a(smVar)).g();
        } catch (RuntimeException e) {
            ((ya_2) ((ya_2) LoginTask.logger.b().b(e)).c("com/google/android/libraries/play/games/inputmapping/UlexLoggerFactoryImpl$InputSdkUlexLogger", "logWithCause", 150, "UlexLoggerFactoryImpl.java")).zzr("Runtime exception found when attempting to log ulex event");
            return zzam.a(null);
        }
        return (zzam) result;
    }

    static zzam logInputMapStats(h6_2 ulexLogger, sm smVar, og_2 stats) {
        Object result;
        try {
            // Stats events take no parent and always start a top-level event.
            Object event = ulexLogger.b(zzam.a(null)).a(smVar);
            zi_2 extensionKey = kg_2.zza;
            jg_2 statsBuilder = kg_2.D();
            statsBuilder.o(stats);
            kg_2 statsExtension = (kg_2) statsBuilder.zzv();
            ((e6_2) event).b(extensionKey, statsExtension);
            result = ((w7_2) event).g();
        } catch (RuntimeException e) {
            ((ya_2) ((ya_2) LoginTask.logger.b().b(e)).c("com/google/android/libraries/play/games/inputmapping/UlexLoggerFactoryImpl$InputSdkUlexLogger", "logInputMapStats", 174, "UlexLoggerFactoryImpl.java")).zzr("Runtime exception found when attempting to log ulex event");
            return zzam.a(null);
        }
        return (zzam) result;
    }
}
