// Stand-in for the Play Games Input SDK's input map model (not served by any registry): the
// members input/mapping and the game call, serialized with Java serialization for the platform.
package inputmap;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** A labelled group of actions. */
public final class InputGroup implements Serializable {
    private final String label;
    private final List<InputAction> actions;
    private final int remappingOption;

    private InputGroup(String label, List<InputAction> actions, int remappingOption) {
        this.label = label;
        this.actions = Collections.unmodifiableList(new ArrayList<>(actions));
        this.remappingOption = remappingOption;
    }

    public static InputGroup create(String label, List<InputAction> actions, int remappingOption) {
        return new InputGroup(label, actions, remappingOption);
    }

    public String label() {
        return label;
    }

    public List<InputAction> actions() {
        return actions;
    }

    public int remappingOption() {
        return remappingOption;
    }
}
