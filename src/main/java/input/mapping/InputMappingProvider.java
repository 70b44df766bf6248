/*
 * Callback the app implements to hand over its current InputMap when asked.
 */
package input.mapping;

import inputmap.InputMap;

public interface InputMappingProvider {
    InputMap onProvideInputMap();
}
