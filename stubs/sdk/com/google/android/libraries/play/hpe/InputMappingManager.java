// Stand-in for the PC platform's input mapping service of Google Play Games on PC (not served by
// any registry): it holds what the app registers; the platform asks the provider for the input map
// and tells the listener of the user's remapping. Tests and the console play the platform's part.
package com.google.android.libraries.play.hpe;

public final class InputMappingManager {
    public interface MappingProvider {
        byte[] getInputMap();
    }

    public interface RemappingListener {
        void onInputMapRemapped(byte[] inputMap);
    }

    private static MappingProvider sProvider;
    private static RemappingListener sListener;

    private InputMappingManager() {
    }

    public static synchronized void setMappingProvider(MappingProvider provider) {
        sProvider = provider;
    }

    public static synchronized MappingProvider getMappingProvider() {
        return sProvider;
    }

    public static synchronized void setRemappingListener(RemappingListener listener) {
        sListener = listener;
    }

    public static synchronized RemappingListener getRemappingListener() {
        return sListener;
    }
}
