/*
 * Robolectric shadow standing in for the native engine behind the keyboard natives of the
 * Cocos2dxHelper stand-in (the engine is not rebuilt here). It records whether the engine was told
 * the keyboard is shown and where, and answers the engine's input length limit (0: none).
 */
package org.cocos2dx.shadows;

import org.cocos2dx.lib.Cocos2dxHelper;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

@Implements(Cocos2dxHelper.class)
public class ShadowCocos2dxHelper {
    public static volatile boolean keyboardShown;
    /** The keyboard's top as the engine was told: yPos above the screen bottom. */
    public static volatile int keyboardY;
    public static volatile int inputMaxLength;

    @Implementation
    protected static void nativeKeyboardShow(int yPos, int screenHeight) {
        keyboardShown = true;
        keyboardY = yPos;
    }

    @Implementation
    protected static void nativeKeyboardHide() {
        keyboardShown = false;
    }

    @Implementation
    protected static int nativeGetInputMaxLength() {
        return inputMaxLength;
    }

    @Resetter
    public static void reset() {
        keyboardShown = false;
        keyboardY = 0;
        inputMaxLength = 0;
    }
}
