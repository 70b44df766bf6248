/*
 * Robolectric shadow standing in for the native engine behind Cocos2dxIMEDispatcher's native
 * methods (the engine is not rebuilt here). It keeps the text of the engine's focused text field,
 * which the dispatcher reads when the keyboard opens and edits with backspaces and insertions at
 * its end; the console and the tests read it from `text`.
 */
package org.cocos2dx.shadows;

import org.cocos2dx.lib.Cocos2dxIMEDispatcher;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

@Implements(Cocos2dxIMEDispatcher.class)
public class ShadowCocos2dxIMEDispatcher {
    /** The engine's text field. */
    public static final StringBuffer text = new StringBuffer();

    @Implementation
    protected static void nativeInsertText(String newText) {
        text.append(newText);
    }

    @Implementation
    protected static void nativeDeleteBackward() {
        if (text.length() > 0) text.setLength(text.length() - 1);
    }

    @Implementation
    protected static String nativeGetContentText() {
        return text.toString();
    }

    @Implementation
    protected static int[] nativeGetRendererBoundsRect() {
        return new int[4];
    }

    @Resetter
    public static void reset() {
        text.setLength(0);
    }
}
