package com.fenvozo.security;

import android.content.res.AssetManager;

import java.io.FileNotFoundException;
import java.io.InputStream;
import java.util.Objects;

/**
 * Opens application assets through native calls and reads them with an {@link InputStream}.
 */
public class RHAssetManager {
    /**
     * Manager passed to every native open; kept for the lifetime of this object.
     */
    private AssetManager asset_manager;

    static {
        try {
            // Loads the native library behind the static AAsset_ methods. Running it in the static
            // initializer makes it happen before any of them is called.
            System.loadLibrary("rhcore");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public RHAssetManager(AssetManager manager) {
        asset_manager = manager;
    }

    /**
     * Opens an asset with the streaming access mode (2).
     *
     * @param fileName The name of the asset to be opened.  This name can be hierarchical.
     * @return An InputStream for the asset.
     * @throws FileNotFoundException if the asset could not be opened
     */
    public InputStream open(String fileName) throws FileNotFoundException {
        return open(fileName, 2);
    }

    /**
     * Opens an asset with the given access mode.
     *
     * @param fileName The name of the asset to be opened.  This name can be hierarchical.
     * @param accessMode Hint about how to access the asset.
     * @return An InputStream for the asset.
     * @throws FileNotFoundException if the asset could not be opened
     */
    public InputStream open(String fileName, int accessMode) throws FileNotFoundException {
        // Checked before locking, so a null name fails without reaching native code.
        Objects.requireNonNull(fileName, "fileName");

        // Opens are serialized on this instance. Reads on the returned streams take no lock.
        synchronized (this) {
            long asset = AAsset_Open(asset_manager, fileName, accessMode);
            // A zero handle means the native open failed. It is reported as a missing file instead
            // of wrapping a null pointer in a stream.
            if(asset == 0) {
                throw new FileNotFoundException(fileName);
            }
            return new RHAssetInputStream(asset);
        }
    }

    private static native long AAsset_Open(AssetManager manager, String fileName, int accessMode);
    private static native void AAsset_Close(long asset);

    private static native int AAsset_ReadChar(long asset);
    private static native int AAsset_Read(long asset, byte[] b, int off, int len);
    private static native long AAsset_Seek(long asset, long offset, int whence);
    private static native long AAsset_GetLength(long asset);
    private static native long AAsset_GetRemainingLength(long asset);

    /**
     * This inner class holds a reference to the manager that opened it. Each stream owns one
     * native handle, and zero marks it closed. Every method except close and markSupported checks
     * the handle first.
     */
    public final class RHAssetInputStream extends InputStream {
        private long mAssetNativePtr;
        private long mMarkPos;
        /**
         * Total asset length, read once at construction and used to clamp skip.
         */
        private long mLength;

        /**
         * Returns the native AAsset pointer for this instance.
         */
        public final long getAsset() {
            return mAssetNativePtr;
        }

        private RHAssetInputStream(long assetNativePtr) {
            mAssetNativePtr = assetNativePtr;
            mLength = AAsset_GetLength(assetNativePtr);
        }

        /**
         * Reads a single byte from the asset.
         *
         * @throws IllegalStateException if this stream is closed.
         */
        @Override
        public final int read() {
            ensureOpen();
            return AAsset_ReadChar(mAssetNativePtr);
        }

        /**
         * Reads bytes from this stream and stores them in the byte array {@code b}.
         *
         * @param b the byte array in which to store the bytes read.
         * @return the value returned by the native read.
         */
        @Override
        public final int read(byte[] b) {
            ensureOpen();
            Objects.requireNonNull(b, "b");
            return AAsset_Read(mAssetNativePtr, b, 0, b.length);
        }

        /**
         * Reads bytes from this stream and stores them in the byte array {@code b} starting at
         * {@code off}.
         *
         * @param b the byte array in which to store the bytes read.
         * @param off the initial position in {@code b} to store the bytes read from this
         *            stream.
         * @param len the maximum number of bytes to store in {@code b}.
         * @return the value returned by the native read.
         */
        @Override
        public final int read(byte[] b, int off, int len) {
            ensureOpen();
            Objects.requireNonNull(b, "b");
            return AAsset_Read(mAssetNativePtr, b, off, len);
        }

        /**
         * {@inheritDoc}
         *
         * @throws IllegalStateException if this stream is closed.
         */
        @Override
        public final long skip(long n) {
            ensureOpen();
            long pos = AAsset_Seek(mAssetNativePtr, 0L, 0);
            // Clamps n so the target does not pass the end. For example, with length 100, pos 90
            // and n 30, n becomes 10.
            if ((pos + n) > mLength) {
                n = mLength - pos;
            }
            // A zero or negative n performs no seek and is returned unchanged.
            if (n > 0) {
                AAsset_Seek(mAssetNativePtr, n, 0);
            }
            return n;
        }

        /**
         * {@inheritDoc}
         *
         * @throws IllegalStateException if this stream is closed.
         */
        @Override
        public final int available() {
            ensureOpen();
            long len = AAsset_GetRemainingLength(mAssetNativePtr);
            // The native length is a long. Values above Integer.MAX_VALUE are capped instead of
            // wrapping negative on the cast.
            return len > Integer.MAX_VALUE ? Integer.MAX_VALUE : (int) len;
        }

        /**
         * Remembers the current position in this asset input stream for a later {@code reset}.
         *
         * @param readlimit ignored.
         */
        @Override
        public final void mark(int readlimit) {
            ensureOpen();
            mMarkPos = AAsset_Seek(mAssetNativePtr, 0L, 0);
        }

        /**
         * Seeks this stream back to the position remembered by {@code mark}.
         *
         * @throws IllegalStateException if this stream is closed.
         */
        @Override
        public final void reset() {
            ensureOpen();
            AAsset_Seek(mAssetNativePtr, mMarkPos, -1);
        }

        /**
         * {@inheritDoc}
         *
         * @return Always returns true.
         */
        @Override
        public final boolean markSupported() {
            return true;
        }

        /**
         * Closes this stream. This releases all associated resources.
         *
         * <p>Calling {@code close()} on an already closed stream has no effect.
         */
        @Override
        public final void close() {
            // Zeroing the handle after closing makes repeated calls, including the one from
            // finalize, do nothing. Later reads then throw IllegalStateException.
            if (mAssetNativePtr != 0) {
                AAsset_Close(mAssetNativePtr);
                mAssetNativePtr = 0;

            }
        }

        /**
         * Ensures the asset is closed.
         */
        @Override
        protected void finalize() {
            // Releases the native handle if the stream was never closed explicitly. Because close
            // checks for zero, an earlier close is harmless.
            close();
        }

        private void ensureOpen() {
            if (mAssetNativePtr == 0) {
                throw new IllegalStateException("RHAssetInputStream is closed");
            }
        }
    }
}
