// Stand-in for the Play Games Input SDK's input map model (not served by any registry): the
// members input/mapping and the game call, serialized with Java serialization for the platform.
package inputmap;

import java.io.Serializable;

/** A labelled action with its unique id and the controls that trigger it. */
public final class InputAction implements Serializable {
    private final String label;
    private final long id;
    private final InputControls controls;
    private final int remappingOption;

    private InputAction(String label, long id, InputControls controls, int remappingOption) {
        this.label = label;
        this.id = id;
        this.controls = controls;
        this.remappingOption = remappingOption;
    }

    public static InputAction create(String label, long id, InputControls controls, int remappingOption) {
        return new InputAction(label, id, controls, remappingOption);
    }

    public String label() {
        return label;
    }

    public long id() {
        return id;
    }

    public InputControls controls() {
        return controls;
    }

    public int remappingOption() {
        return remappingOption;
    }
}
