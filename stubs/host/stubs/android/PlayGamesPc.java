/*
 * Stand-in for Google Play Games on PC's side of the Input SDK (a PC platform no machine here has):
 * it asks the input map provider that the game registered with
 * com.google.android.libraries.play.hpe.InputMappingManager for its map, as the platform does to
 * show the player the game's controls, and tells the game's remapping listener of a player's remap.
 * Only a device started as a PC (Device.pc) has the game register them.
 */
package stubs.android;

import android.view.KeyEvent;

import com.google.android.libraries.play.hpe.InputMappingManager;

import inputmap.InputAction;
import inputmap.InputControls;
import inputmap.InputGroup;
import inputmap.InputMap;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class PlayGamesPc {
    private PlayGamesPc() {
    }

    /** The registered provider's input map, one line per group and action. */
    public static List<String> inputMap() {
        InputMap map = currentMap();
        List<String> lines = new ArrayList<>();
        lines.add("input map: " + map.groups().size() + " groups" + option(map.remappingOption()));
        for (InputGroup group : map.groups()) {
            lines.add("  " + group.label() + option(group.remappingOption()));
            for (InputAction action : group.actions()) {
                List<String> controls = new ArrayList<>();
                for (int key : action.controls().keys()) controls.add(name(KeyEvent.class, "KEYCODE_", key));
                for (int mouse : action.controls().mouseInputs()) controls.add(name(InputControls.class, "MOUSE_", mouse));
                lines.add("    " + action.id() + " " + action.label() + ": " + String.join(" + ", controls)
                    + option(action.remappingOption()));
            }
        }
        return lines;
    }

    /**
     * The player's remap: the game's map with the action (label or id) bound to these keys
     * (KeyEvent names, e.g. Q or KEYCODE_Q), sent to the game's remapping listener.
     */
    public static String remap(String actionName, List<String> keyNames) {
        InputMappingManager.RemappingListener listener = InputMappingManager.getRemappingListener();
        if (listener == null) throw new IllegalStateException("the game registered no remapping listener");
        List<Integer> keys = new ArrayList<>();
        for (String k : keyNames) keys.add(keyCode(k));
        InputMap map = currentMap();
        InputAction remapped = null;
        List<InputGroup> groups = new ArrayList<>();
        for (InputGroup group : map.groups()) {
            List<InputAction> actions = new ArrayList<>();
            for (InputAction a : group.actions()) {
                if (remapped == null && (a.label().equalsIgnoreCase(actionName) || String.valueOf(a.id()).equals(actionName))) {
                    a = remapped = InputAction.create(a.label(), a.id(), InputControls.create(keys, Collections.emptyList()),
                        a.remappingOption());
                }
                actions.add(a);
            }
            groups.add(InputGroup.create(group.label(), actions, group.remappingOption()));
        }
        if (remapped == null) throw new IllegalArgumentException("the input map has no action " + actionName);
        listener.onInputMapRemapped(InputMap.create(groups, map.remappingOption(), map.extraControls()).toMessage().b());
        return "remap sent: " + remapped.label() + " -> " + String.join(" + ", keyNames)
            + (remapped.remappingOption() == InputMap.REMAPPING_DISABLED
                ? " (the game's map disables remapping this action; the PC would not offer it)" : "");
    }

    private static InputMap currentMap() {
        InputMappingManager.MappingProvider provider = InputMappingManager.getMappingProvider();
        if (provider == null) throw new IllegalStateException("the game registered no input map provider (not a PC? bash start.sh --pc)");
        return InputMap.fromBytes(provider.getInputMap());
    }

    private static String option(int remappingOption) {
        return remappingOption == InputMap.REMAPPING_DISABLED ? " (remapping disabled)" : "";
    }

    /** The name of the constant with this value (KeyEvent's key codes, InputControls' mouse inputs). */
    private static String name(Class<?> type, String prefix, int value) {
        for (Field f : type.getFields()) {
            try {
                if (f.getName().startsWith(prefix) && f.getType() == int.class && f.getInt(null) == value) return f.getName();
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
        return prefix + value;
    }

    private static int keyCode(String name) {
        String field = name.toUpperCase().startsWith("KEYCODE_") ? name.toUpperCase() : "KEYCODE_" + name.toUpperCase();
        try {
            return KeyEvent.class.getField(field).getInt(null);
        } catch (NoSuchFieldException | IllegalAccessException e) {
            throw new IllegalArgumentException("no key " + name);
        }
    }
}
