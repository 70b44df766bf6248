package kr.ixralio.epic7;

import android.view.KeyEvent;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import input.mapping.InputMappingProvider;
import inputmap.InputAction;
import inputmap.InputControls;
import inputmap.InputGroup;
import inputmap.InputMap;

/**
 * Tells Google Play Games on PC which mouse and keyboard controls the game reads. The engine reads
 * fixed keys, so nothing in the map can be remapped.
 */
public class InputSDKProvider implements InputMappingProvider {
    static final long ACTION_SELECT = 1;
    static final long ACTION_BACK = 2;
    static final long ACTION_CONFIRM_TEXT = 3;

    @Override
    public InputMap onProvideInputMap() {
        // A left click reaches the game as a touch. Escape falls back to the back key when the
        // game does not take it.
        InputGroup game = InputGroup.create("Game", Arrays.asList(
                action("Select", ACTION_SELECT, Collections.emptyList(),
                        Collections.singletonList(InputControls.MOUSE_LEFT_CLICK)),
                action("Back", ACTION_BACK, Collections.singletonList(KeyEvent.KEYCODE_ESCAPE),
                        Collections.emptyList())),
                InputMap.REMAPPING_DISABLED);
        // Enter finishes the text typed into the game's input box.
        InputGroup text = InputGroup.create("Text input", Collections.singletonList(
                action("Confirm text", ACTION_CONFIRM_TEXT, Collections.singletonList(KeyEvent.KEYCODE_ENTER),
                        Collections.emptyList())),
                InputMap.REMAPPING_DISABLED);
        return InputMap.create(Arrays.asList(game, text), InputMap.REMAPPING_DISABLED, Collections.emptyList());
    }

    private static InputAction action(String label, long id, List<Integer> keys, List<Integer> mouseInputs) {
        return InputAction.create(label, id, InputControls.create(keys, mouseInputs), InputMap.REMAPPING_DISABLED);
    }
}
