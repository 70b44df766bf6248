/*
 * Opens and closes the engine's soft keyboard through Cocos2dxIMEDispatcher on a built
 * Cocos2dxActivity. Shadow classes record what reaches the engine's natives:
 * ShadowCocos2dxIMEDispatcher.text holds the engine's text, and ShadowCocos2dxHelper holds
 * keyboard visibility, position and the input length limit. Keyboard show and hide are delivered
 * as IME window insets on the decor view, which is how the code under test learns the keyboard's
 * position and whether the user dismissed it.
 */
package org.cocos2dx.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import org.cocos2dx.shadows.ShadowCocos2dxHelper;
import org.cocos2dx.shadows.ShadowCocos2dxIMEDispatcher;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** S7: the engine opens the keyboard, edits reach the engine's natives, and it closes. */
@RunWith(RobolectricTestRunner.class)
public class Cocos2dxIMEDispatcherTest {
    private Cocos2dxActivity activity;
    private Cocos2dxEditBox box;
    private View keyboardView;

    @Before
    public void start() {
        activity = Robolectric.buildActivity(Cocos2dxActivity.class).setup().get();
        // The edit box belongs to the GL surface view. Its parent is the panel whose visibility
        // shows whether the keyboard UI is open or gone.
        box = activity.getGLSurfaceView().getCocos2dxEditText();
        keyboardView = (View) box.getParent();
    }

    /**
     * Only the IME inset type is set, with the keyboard height as the bottom inset. The insets are
     * dispatched to the decor view as the system would on a keyboard change.
     */
    private void imeInsets(boolean visible, int bottom) {
        ViewCompat.dispatchApplyWindowInsets(activity.getWindow().getDecorView(),
            new WindowInsetsCompat.Builder()
                .setInsets(WindowInsetsCompat.Type.ime(), Insets.of(0, 0, 0, bottom))
                .setVisible(WindowInsetsCompat.Type.ime(), visible)
                .build());
    }

    @Test
    public void editsReachTheEngine() {
        ShadowCocos2dxIMEDispatcher.text.append("hello");
        // A limit of 10 is set so that the append below is cut short.
        ShadowCocos2dxHelper.inputMaxLength = 10;

        Cocos2dxIMEDispatcher.openIMEKeyboard();
        assertEquals(View.VISIBLE, keyboardView.getVisibility());
        assertEquals("hello", box.getText().toString());
        // Seeding the box with the engine's text is not sent back to the engine.
        assertEquals("hello", ShadowCocos2dxIMEDispatcher.text.toString());
        InputMethodManager imm = activity.getSystemService(InputMethodManager.class);
        assertTrue(shadowOf(imm).isSoftInputVisible());

        imeInsets(true, 900);
        assertTrue(ShadowCocos2dxHelper.keyboardShown);
        // The bottom inset of 900 is passed on unchanged as the keyboard position.
        assertEquals(900, ShadowCocos2dxHelper.keyboardY);

        box.setText("help");
        assertEquals("help", ShadowCocos2dxIMEDispatcher.text.toString());
        box.getText().append("ful and more"); // the engine's limit of 10 cuts it
        // "help" plus "ful and more" is 16 characters, and the limit of 10 keeps "helpful an".
        assertEquals("helpful an", ShadowCocos2dxIMEDispatcher.text.toString());

        Cocos2dxIMEDispatcher.closeIMEKeyboard();
        assertFalse(ShadowCocos2dxHelper.keyboardShown);
        assertEquals(View.GONE, keyboardView.getVisibility());
        assertFalse(shadowOf(imm).isSoftInputVisible());
        imeInsets(false, 0); // the system reports the keyboard gone
    }

    @Test
    public void keyboardDismissedByTheUserTellsTheEngine() {
        Cocos2dxIMEDispatcher.openIMEKeyboard();
        imeInsets(true, 700);
        assertTrue(ShadowCocos2dxHelper.keyboardShown);

        imeInsets(false, 0);
        // The hide is reported only through insets, without closeIMEKeyboard, yet the engine is
        // told and the panel goes away.
        assertFalse(ShadowCocos2dxHelper.keyboardShown);
        assertEquals(View.GONE, keyboardView.getVisibility());

        // Shown again after being hidden: the engine hears the new position.
        keyboardView.setVisibility(View.VISIBLE);
        // The panel is made visible again by hand before the new insets arrive, and the new bottom
        // of 650 reaches the engine.
        imeInsets(true, 650);
        assertTrue(ShadowCocos2dxHelper.keyboardShown);
        assertEquals(650, ShadowCocos2dxHelper.keyboardY);
    }
}
