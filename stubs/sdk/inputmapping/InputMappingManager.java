// Stand-in for the Play Games Input SDK's entry point (not served by any registry): getHost gives
// the app's input mapping host.
package inputmapping;

import android.app.Activity;

import input.mapping.InputMappingClient;
import input.mapping.InputMappingHost;

public final class InputMappingManager {
    private InputMappingManager() {
    }

    public static InputMappingHost getHost(Activity activity) {
        return InputMappingClient.getInstance();
    }
}
