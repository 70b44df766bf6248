// Stand-in for the Play Games Input SDK's client behind inputmapping.InputMappingManager.getHost
// (not served by any registry): it wraps the app's provider and listener in this package's adapters
// and registers them with the platform (com.google.android.libraries.play.hpe.InputMappingManager).
package input.mapping;

import com.google.android.libraries.play.games.internal.h6_2;
import com.google.android.libraries.play.hpe.InputMappingManager;

public final class InputMappingClient implements InputMappingHost {
    private static final InputMappingClient INSTANCE = new InputMappingClient();
    private final h6_2 ulexLogger = new h6_2();

    private InputMappingClient() {
    }

    public static InputMappingClient getInstance() {
        return INSTANCE;
    }

    /** Puts the host back to its first state: nothing registered with the platform. */
    @Override
    public void init() {
        InputMappingManager.setMappingProvider(null);
        InputMappingManager.setRemappingListener(null);
    }

    @Override
    public void setMappingProvider(InputMappingProvider provider) {
        InputMappingManager.setMappingProvider(provider == null ? null : new InternalMappingProvider(provider, ulexLogger));
    }

    @Override
    public void setRemappingListener(InputRemappingListener listener) {
        InputMappingManager.setRemappingListener(listener == null ? null : new RemappingListenerAdapter(listener, ulexLogger));
    }
}
