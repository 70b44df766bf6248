// Stand-in for the Play Games Input SDK's input map model (not served by any registry): the
// members input/mapping and the game call, serialized with Java serialization for the platform.
package inputmap;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The game's controls: groups of actions, the map's remapping option and extra controls. */
public final class InputMap implements Serializable {
    /** Remapping options of a map, group or action. */
    public static final int REMAPPING_DISABLED = 1;
    public static final int REMAPPING_ENABLED = 2;

    private final List<InputGroup> groups;
    private final int remappingOption;
    private final List<InputControls> extraControls;

    private InputMap(List<InputGroup> groups, int remappingOption, List<InputControls> extraControls) {
        this.groups = Collections.unmodifiableList(new ArrayList<>(groups));
        this.remappingOption = remappingOption;
        this.extraControls = Collections.unmodifiableList(new ArrayList<>(extraControls));
    }

    public static InputMap create(List<InputGroup> groups, int remappingOption, List<InputControls> extraControls) {
        return new InputMap(groups, remappingOption, extraControls);
    }

    public List<InputGroup> groups() {
        return groups;
    }

    public int remappingOption() {
        return remappingOption;
    }

    public List<InputControls> extraControls() {
        return extraControls;
    }

    /** The map in the form handed to the platform; b() gives its bytes. */
    public Message toMessage() {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            out.writeObject(this);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return new Message(bytes.toByteArray());
    }

    public static InputMap fromBytes(byte[] bytes) {
        try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bytes))) {
            return (InputMap) in.readObject();
        } catch (IOException | ClassNotFoundException | ClassCastException e) {
            throw new IllegalArgumentException("not an input map", e);
        }
    }

    public static final class Message {
        private final byte[] bytes;

        private Message(byte[] bytes) {
            this.bytes = bytes;
        }

        public byte[] b() {
            return bytes.clone();
        }
    }
}
