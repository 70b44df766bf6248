/*
 * Callback that receives the InputMap each time a remapping is reported.
 */
package input.mapping;

import inputmap.InputMap;

public interface InputRemappingListener {
    void onInputMapChanged(InputMap inputMap);
}
