/*
 * Checks, under Robolectric, that a provider and a remapping listener registered through an
 * activity's host can be reached from the platform's static InputMappingManager. The first test
 * asks the platform side for the map bytes, decodes them with InputMap.fromBytes and checks the
 * groups and actions in order. It then passes the same bytes to the listener, reads the listener's
 * log line, calls init on the host and expects both registrations to be cleared. The second test
 * registers a provider that throws and checks that the platform's call rethrows that same
 * exception.
 */
package kr.ixralio.epic7;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.KeyEvent;

import com.google.android.libraries.play.hpe.InputMappingManager;

import java.util.Collections;
import java.util.List;

import input.mapping.InputMappingHost;
import inputmap.InputAction;
import inputmap.InputControls;
import inputmap.InputGroup;
import inputmap.InputMap;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class InputSDKProviderTest {
    /**
     * The platform manager keeps its registrations in static state, so clearing both here stops
     * one test's provider or listener from being seen by the next test.
     */
    @After
    public void tearDown() {
        InputMappingManager.setMappingProvider(null);
        InputMappingManager.setRemappingListener(null);
    }

    /**
     * Checks one decoded action: its label, its exact key and mouse lists in order, and that its
     * remapping is disabled.
     */
    private static void assertAction(InputAction action, String label, List<Integer> keys, List<Integer> mouse) {
        assertEquals(label, action.label());
        assertEquals(keys, action.controls().keys());
        assertEquals(mouse, action.controls().mouseInputs());
        assertEquals(InputMap.REMAPPING_DISABLED, action.remappingOption());
    }

    /** Registered as AppActivity does on a PC; the platform then asks for the map's bytes. */
    @Test
    public void thePlatformGetsTheGamesGroupsAndActions() {
        // getHost takes a real activity, so a fully set-up one is built.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        InputMappingHost host = inputmapping.InputMappingManager.getHost(activity);
        host.setMappingProvider(new InputSDKProvider());
        host.setRemappingListener(new InputSDKRemappingListener());

        // Reading through the platform's own static getter shows that the host passed the provider
        // on to the platform, not just kept it.
        byte[] bytes = InputMappingManager.getMappingProvider().getInputMap();
        InputMap map = InputMap.fromBytes(bytes);
        assertEquals(InputMap.REMAPPING_DISABLED, map.remappingOption());
        assertTrue(map.extraControls().isEmpty());
        assertEquals(2, map.groups().size());

        // Groups and actions are checked by index, so their order in the map matters: Game comes
        // first, then Text input.
        InputGroup game = map.groups().get(0);
        assertEquals("Game", game.label());
        assertEquals(2, game.actions().size());
        assertAction(game.actions().get(0), "Select", Collections.emptyList(),
                Collections.singletonList(InputControls.MOUSE_LEFT_CLICK));
        assertAction(game.actions().get(1), "Back", Collections.singletonList(KeyEvent.KEYCODE_ESCAPE),
                Collections.emptyList());

        InputGroup text = map.groups().get(1);
        assertEquals("Text input", text.label());
        assertEquals(1, text.actions().size());
        assertAction(text.actions().get(0), "Confirm text", Collections.singletonList(KeyEvent.KEYCODE_ENTER),
                Collections.emptyList());

        // the player's remapped map reaches the game's listener
        InputMappingManager.getRemappingListener().onInputMapRemapped(bytes);
        // The log line counts what the listener decoded: 2 groups, and 2 + 1 = 3 actions across
        // them.
        assertEquals("input map changed: 2 groups, 3 actions",
                ShadowLog.getLogsForTag("InputSDKRemapping").get(0).msg);

        // AppActivity.onDestroy: init leaves nothing registered
        inputmapping.InputMappingManager.getHost(activity).init();
        // Both getters must be null after init; if either stayed set, the platform could call into
        // a destroyed activity's objects.
        assertNull(InputMappingManager.getMappingProvider());
        assertNull(InputMappingManager.getRemappingListener());
    }

    @Test
    public void aFailingProviderFailsThePlatformsCall() {
        IllegalStateException failure = new IllegalStateException("no map");
        inputmapping.InputMappingManager.getHost(Robolectric.buildActivity(Activity.class).setup().get())
                .setMappingProvider(() -> {
                    throw failure;
                });
        // assertSame shows that the provider's exception reaches the platform caller unwrapped, as
        // the same object.
        assertSame(failure, assertThrows(IllegalStateException.class,
                () -> InputMappingManager.getMappingProvider().getInputMap()));
    }
}
