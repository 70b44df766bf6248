package kr.ixralio.epic7;

import android.util.Log;

import input.mapping.InputRemappingListener;
import inputmap.InputGroup;
import inputmap.InputMap;

/**
 * Told by Google Play Games on PC when the player changes the input map. The game's map cannot be
 * remapped (InputSDKProvider), so a change is only logged.
 */
public class InputSDKRemappingListener implements InputRemappingListener {
    private static final String TAG = "InputSDKRemapping";

    @Override
    public void onInputMapChanged(InputMap inputMap) {
        int actions = 0;
        for (InputGroup group : inputMap.groups()) {
            actions += group.actions().size();
        }
        Log.i(TAG, "input map changed: " + inputMap.groups().size() + " groups, " + actions + " actions");
    }
}
