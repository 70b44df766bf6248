/*
 * Plain stand-in for the cocos2d-x engine's Java side: Cocos2dxVideoHelper. The engine is not
 * rebuilt here and no video is decoded or drawn. The engine plays a file with createVideoWidget,
 * setVideoUrl (the full path it resolved, or a file: URI) and startVideo: the player then reads
 * the file through FileIODataSourceFactory on a thread of its own, as a Media3 player does (open
 * at a position, read to the end, close), and the engine hears what it read or why it could not
 * open (Cocos2dxActivity.sEngineHears). Stopping, pausing and resuming (index -1 for every video)
 * have nothing to act on and are only logged.
 */
package org.cocos2dx.lib;

import android.net.Uri;
import android.util.Log;

import androidx.media3.common.C;
import androidx.media3.datasource.DataSource;
import androidx.media3.datasource.DataSpec;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public class Cocos2dxVideoHelper {
    private static final String TAG = "Cocos2dxVideoHelper";

    private static final AtomicInteger sNextIndex = new AtomicInteger();
    private static final Map<Integer, String> sUrls = new ConcurrentHashMap<>();

    public static int createVideoWidget() {
        return sNextIndex.getAndIncrement();
    }

    /** Every source is read through the engine's file layer (0, a file, is the one it plays). */
    public static void setVideoUrl(int index, int videoSource, String videoUrl) {
        sUrls.put(index, videoUrl);
    }

    public static void startVideo(int index) {
        String url = sUrls.get(index);
        if (url != null) new Thread(() -> play(index, Uri.parse(url)), "VideoPlayer").start();
    }

    private static void play(int index, Uri uri) {
        DataSource source = new FileIODataSourceFactory().createDataSource();
        try {
            long length = source.open(new DataSpec.Builder().setUri(uri).setPosition(0).build());
            byte[] buffer = new byte[64 * 1024];
            long read = 0;
            for (int n; (n = source.read(buffer, 0, buffer.length)) != C.RESULT_END_OF_INPUT; ) read += n;
            Cocos2dxActivity.sEngineHears.accept("video " + index + ": read " + read + " of " + length
                + " bytes of " + uri + ", end of stream");
        } catch (IOException e) {
            Cocos2dxActivity.sEngineHears.accept("video " + index + ": " + e.getMessage());
        } finally {
            try {
                source.close();
            } catch (IOException ignored) {
            }
        }
    }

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
