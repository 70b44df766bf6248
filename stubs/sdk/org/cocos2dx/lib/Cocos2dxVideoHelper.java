/*
 * Plain stand-in for the cocos2d-x engine's Java side: Cocos2dxVideoHelper. The engine is not
 * rebuilt here and plays no video, so stopping, pausing and resuming (index -1 for every video)
 * have nothing to act on and are only logged.
 */
package org.cocos2dx.lib;

import android.util.Log;

public class Cocos2dxVideoHelper {
    private static final String TAG = "Cocos2dxVideoHelper";

    public static void stopVideo(int index) {
        Log.d(TAG, "stopVideo(" + index + ")");
    }

    public static void pauseVideo(int index) {
        Log.d(TAG, "pauseVideo(" + index + ")");
    }

    public static void resumeVideo(int index) {
        Log.d(TAG, "resumeVideo(" + index + ")");
    }
}
