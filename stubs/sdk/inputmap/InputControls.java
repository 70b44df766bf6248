// Stand-in for the Play Games Input SDK's input map model (not served by any registry): the
// members input/mapping and the game call, serialized with Java serialization for the platform.
package inputmap;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Android key codes and mouse inputs pressed together. */
public final class InputControls implements Serializable {
    /** Mouse input. */
    public static final int MOUSE_LEFT_CLICK = 0;

    private final List<Integer> keys;
    private final List<Integer> mouseInputs;

    private InputControls(List<Integer> keys, List<Integer> mouseInputs) {
        this.keys = Collections.unmodifiableList(new ArrayList<>(keys));
        this.mouseInputs = Collections.unmodifiableList(new ArrayList<>(mouseInputs));
    }

    public static InputControls create(List<Integer> keys, List<Integer> mouseInputs) {
        return new InputControls(keys, mouseInputs);
    }

    public List<Integer> keys() {
        return keys;
    }

    public List<Integer> mouseInputs() {
        return mouseInputs;
    }
}
