/*
 * Plain stand-in for the cocos2d-x engine's Java side: ResizeLayout, the frame that holds the
 * engine's edit box. The engine is not rebuilt here; this is a FrameLayout.
 */
package org.cocos2dx.lib;

import android.content.Context;
import android.widget.FrameLayout;

public class ResizeLayout extends FrameLayout {
    public ResizeLayout(Context context) {
        super(context);
    }
}
