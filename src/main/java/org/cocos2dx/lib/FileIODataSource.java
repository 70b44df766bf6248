/*
 * Feeds media3 players from files opened through native FileIO handles. open turns the DataSpec
 * into a native handle and a byte budget. read pulls chunks while counting that budget down, and
 * close frees the handle. The transfer listener hooks fire at initialize, at start, for each read
 * and at the end.
 */
package org.cocos2dx.lib;

import android.net.Uri;

import androidx.media3.datasource.BaseDataSource;
import androidx.media3.datasource.DataSpec;

import java.io.IOException;

class FileIODataSource extends BaseDataSource {
    private Uri uri;
    private long nativeHandle = 0;
    private long bytesRemaining = -1; // -1 means unknown/unlimited
    /**
     * Guards transferEnded so it is called once, and only after a successful open.
     */
    private boolean opened = false;

    protected FileIODataSource() {
        super(/* isNetwork = */ false);
    }

    @Override
    public long open(DataSpec dataSpec) throws IOException {
        transferInitializing(dataSpec);   // notify transfer listeners
        this.uri = dataSpec.uri;

        String fileUrl = uri.toString();
        long position = dataSpec.position;
        long length = dataSpec.length;

        nativeHandle = nativeOpen(fileUrl, position);
        // A zero handle means failure. opened stays false, so close will not report an ended
        // transfer.
        if (nativeHandle == 0) {
            throw new IOException("Failed to open FileIO for uri: " + fileUrl);
        }

        // Compute remaining bytes
        long totalSize = nativeGetSize(nativeHandle);
        // An explicit DataSpec length wins; otherwise the budget is size minus start. For example,
        // size 1000 at position 200 leaves 800, and a position past the end gives 0 rather than a
        // negative count.
        if (length != -1) {
            bytesRemaining = length;
        } else if (totalSize >= 0) {
            bytesRemaining = totalSize - position;
            if (bytesRemaining < 0) bytesRemaining = 0;
        } else {
            bytesRemaining = -1; // unknown
        }

        opened = true;
        transferStarted(dataSpec);   // notify listeners of open success
        return bytesRemaining;
    }

    @Override
    public int read(byte[] buffer, int offset, int length) {
        // A zero-length read returns 0 without touching the handle, as the DataReader contract
        // requires.
        if (length == 0) return 0;
        if (bytesRemaining == 0) return -1; // EOS

        int readLen = length;
        if (bytesRemaining != -1) {
            // Example: with 100 bytes left, a 4096-byte request reads only 100.
            readLen = (int) Math.min(bytesRemaining, length);
        }

        int bytesRead = nativeRead(nativeHandle, buffer, offset, readLen);
        // A failed or empty native read ends the stream. Zeroing the budget makes later reads
        // return -1 without calling native code.
        if (bytesRead <= 0) {
            bytesRemaining = 0;
            return -1;
        }

        if (bytesRemaining != -1) {
            bytesRemaining -= bytesRead;
        }
        bytesTransferred(bytesRead);   // notify transfer listeners
        return bytesRead;
    }

    @Override
    public Uri getUri() {
        return uri;
    }

    @Override
    public void close() {
        // Each step checks its own state, so a second close, or a close after a failed open, does
        // nothing extra.
        if (nativeHandle != 0) {
            nativeClose(nativeHandle);
            nativeHandle = 0;
        }
        if (opened) {
            opened = false;
            transferEnded();    // notify transfer listeners
        }
        uri = null;
    }

    private static native long nativeOpen(String fileUrl, long offset);

    private static native int nativeRead(long handle, byte[] buffer, int offset, int length);

    private static native void nativeClose(long handle);

    private static native long nativeGetSize(long handle);
}
