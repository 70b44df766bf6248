/*
 * Robolectric shadow standing in for the native engine's file layer behind FileIODataSource's
 * native methods (the engine is not rebuilt here). A handle is an open file, named by a file: URI
 * or a path, read from the offset given at open.
 */
package org.cocos2dx.shadows;

import android.net.Uri;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

@Implements(className = "org.cocos2dx.lib.FileIODataSource")
public class ShadowFileIODataSource {
    private static final Map<Long, RandomAccessFile> files = new ConcurrentHashMap<>();
    private static final AtomicLong nextHandle = new AtomicLong(1);

    /** How many handles the engine holds open. */
    public static int openHandles() {
        return files.size();
    }

    @Implementation
    protected static long nativeOpen(String fileUrl, long offset) {
        String path = Uri.parse(fileUrl).getPath();
        try {
            RandomAccessFile file = new RandomAccessFile(path, "r");
            file.seek(offset);
            long handle = nextHandle.getAndIncrement();
            files.put(handle, file);
            return handle;
        } catch (IOException | IllegalArgumentException e) {
            return 0;
        }
    }

    @Implementation
    protected static int nativeRead(long handle, byte[] buffer, int offset, int length) {
        RandomAccessFile file = files.get(handle);
        try {
            return file == null ? -1 : file.read(buffer, offset, length);
        } catch (IOException e) {
            return -1;
        }
    }

    @Implementation
    protected static long nativeGetSize(long handle) {
        RandomAccessFile file = files.get(handle);
        try {
            return file == null ? -1 : file.length();
        } catch (IOException e) {
            return -1;
        }
    }

    @Implementation
    protected static void nativeClose(long handle) {
        RandomAccessFile file = files.remove(handle);
        try {
            if (file != null) file.close();
        } catch (IOException ignored) {
        }
    }

    @Resetter
    public static void reset() {
        for (long handle : files.keySet()) nativeClose(handle);
    }
}
