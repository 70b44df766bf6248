/*
 * Plain stand-in for the cocos2d-x engine's Java side: Cocos2dxGLSurfaceView. The engine is not
 * rebuilt here and nothing renders, so this is a plain view standing where the game's surface
 * would be, with the members the app calls: the instance, multi-window mode and the engine's edit
 * box.
 */
package org.cocos2dx.lib;

import android.content.Context;
import android.util.Log;
import android.view.View;

public class Cocos2dxGLSurfaceView extends View {
    private static Cocos2dxGLSurfaceView sInstance;

    private Cocos2dxEditBox mEditText;

    public Cocos2dxGLSurfaceView(Context context) {
        super(context);
        sInstance = this;
    }

    public static Cocos2dxGLSurfaceView getInstance() {
        return sInstance;
    }

    public void setMultiWindowMode(boolean multiWindowMode) {
        Log.d("Cocos2dxGLSurfaceView", "multi-window mode: " + multiWindowMode);
    }

    public Cocos2dxEditBox getCocos2dxEditText() {
        return mEditText;
    }

    void setCocos2dxEditText(Cocos2dxEditBox editText) {
        mEditText = editText;
    }
}
