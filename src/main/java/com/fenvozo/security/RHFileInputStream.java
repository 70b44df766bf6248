package com.fenvozo.security;

import android.system.OsConstants;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.util.Objects;

/**
 * A {@code RHFileInputStream} reads bytes from a file through native calls.
 * It does not perform buffering and implements fewer methods than FileInputStream.
 */
public class RHFileInputStream extends InputStream
{
    private String mPath;
    private int mFD = 0;

    /**
     * Creates a {@code RHFileInputStream} by opening the file named by the
     * {@code File} object {@code file} for reading.
     * <p>
     * First, if there is a security
     * manager, its {@code checkRead} method
     * is called with the path represented by the {@code file}
     * argument as its argument.
     *
     * @param      file   the file to be opened for reading.
     * @throws     FileNotFoundException  if the path contains a NUL character.
     */
    public RHFileInputStream(File file) throws FileNotFoundException {
        String name = (file != null ? file.getPath() : null);
        SecurityManager security = System.getSecurityManager();
        if (security != null) {
            security.checkRead(name);
        }
        if (name == null) {
            throw new NullPointerException();
        }
        if (isInvalid(name)) {
            throw new FileNotFoundException("Invalid file path");
        }
        mFD = RHFileManager.rh_open1(name, OsConstants.O_RDONLY);
        mPath = name;
    }

    /**
     * Creates a {@code RHFileInputStream} by opening the file named by the
     * path {@code name} for reading.
     * <p>
     * First, if there is a security manager,
     * its {@code checkRead} method  is called
     * with {@code name} as its argument.
     *
     * @param      name   the system-dependent file name.
     * @throws     FileNotFoundException  if the path contains a NUL character.
     */
    public RHFileInputStream(String name) throws FileNotFoundException {
        this(name != null ? new File(name) : null);
    }

    private void ensureOpen() {
        if(mFD <= 0) {
            throw new IllegalStateException("RHFileInputStream is closed");
        }
    }

    boolean isInvalid(String fileName) {
        if (fileName.indexOf('\u0000') < 0) {
            return false;
        }
        return true;
    }
    /**
     * Reads a byte of data from this input stream.
     *
     * @return     the next byte of data, or {@code -1} if the end of the
     *             file is reached.
     */
    @Override
    public final  int read() {
        ensureOpen();
        byte[] b = new byte[1];
        return (read(b, 0, 1) != -1) ? b[0] & 0xff : -1;
    }

    /**
     * Reads up to {@code b.length} bytes of data from this input stream
     * into an array of bytes.
     *
     * @param      b   the buffer into which the data is read.
     * @return     the value returned by the native read.
     */
    @Override
    public final  int read(byte b[]) {
        ensureOpen();
        Objects.requireNonNull(b, "b");
        return read(b, 0, b.length);
    }

    /**
     * Reads up to {@code len} bytes of data from this input stream
     * into an array of bytes.
     *
     * @param      b     the buffer into which the data is read.
     * @param      off   the start offset in the destination array
     *                   {@code b}
     * @param      len   the maximum number of bytes read.
     * @return     the value returned by the native read.
     */
    @Override
    public final  int read(byte b[], int off, int len) {
        ensureOpen();
        Objects.requireNonNull(b, "b");
        return RHFileManager.rh_read(mFD, b, off, len);
    }

    /**
     * Seeks the native file forward by {@code n} bytes with {@code SEEK_CUR}
     * and returns the number of bytes skipped.
     */
    @Override
    public final  long skip(long n) {
        ensureOpen();
        long before = RHFileManager.rh_seek(mFD, 0, OsConstants.SEEK_CUR);
        long after = RHFileManager.rh_seek(mFD, n, OsConstants.SEEK_CUR);
        return after - before;
    }


    /**
     * Returns the number of remaining bytes reported by the native layer,
     * capped at {@code Integer.MAX_VALUE}.
     */
    @Override
    public final  int available() {
        ensureOpen();
        long rheAvailable = RHFileManager.rh_available(mFD);
        return rheAvailable > Integer.MAX_VALUE ? Integer.MAX_VALUE : (int) rheAvailable;
    }

    /**
     * Closes this stream and releases the native file descriptor.
     */
    @Override
    public final  void close() {
        if(mFD > 0) {
            RHFileManager.rh_close(mFD);
            mFD = 0;
        }
    }

    /**
     * Ensures that the <code>close</code> method of this file input stream is called when there are no more references to it.
     */
    @Override
    protected void finalize() {
        close();
    }
}
