package com.fenvozo.security;

import android.system.OsConstants;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.OutputStream;
import java.util.Objects;

/**
 * A {@code RHFileOutputStream} writes data to a file through native calls.
 * It does not perform buffering and implements fewer methods than FileOutputStream.
 */
public class RHFileOutputStream extends OutputStream
{
    private String mPath;
    private int mFD = 0;

    /**
     * Creates a file output stream to write to the file with the
     * specified name, truncating it.
     * <p>
     * First, if there is a security manager, its {@code checkWrite}
     * method is called with {@code name} as its argument.
     *
     * @param      name   the system-dependent filename
     * @throws     FileNotFoundException  if the path contains a NUL character
     */
    public RHFileOutputStream(String name) throws FileNotFoundException {
        this(name != null ? new File(name) : null, false);
    }

    /**
     * Creates a file output stream to write to the file with the specified
     * name.  If the second argument is {@code true}, then
     * bytes will be written to the end of the file rather than the beginning.
     * <p>
     * First, if there is a security manager, its {@code checkWrite}
     * method is called with {@code name} as its argument.
     *
     * @param     name        the system-dependent file name
     * @param     append      if {@code true}, then bytes will be written
     *                   to the end of the file rather than the beginning
     * @throws     FileNotFoundException  if the path contains a NUL character
     */
    public RHFileOutputStream(String name, boolean append)
            throws FileNotFoundException {
        this(name != null ? new File(name) : null, append);
    }

    /**
     * Creates a file output stream to write to the file represented by
     * the specified {@code File} object, truncating it.
     * <p>
     * First, if there is a security manager, its {@code checkWrite}
     * method is called with the path represented by the {@code file}
     * argument as its argument.
     *
     * @param      file               the file to be opened for writing.
     * @throws     FileNotFoundException  if the path contains a NUL character
     */
    public RHFileOutputStream(File file) throws FileNotFoundException {
        this(file, false);
    }

    /**
     * Creates a file output stream to write to the file represented by
     * the specified {@code File} object. If the second argument is
     * {@code true}, then bytes will be written to the end of the file
     * rather than the beginning.
     * <p>
     * First, if there is a security manager, its {@code checkWrite}
     * method is called with the path represented by the {@code file}
     * argument as its argument.
     *
     * @param      file        the file to be opened for writing.
     * @param      append      if {@code true}, then bytes will be written
     *                   to the end of the file rather than the beginning
     * @throws     FileNotFoundException  if the path contains a NUL character
     */
    public RHFileOutputStream(File file, boolean append)
            throws FileNotFoundException {
        String name = (file != null ? file.getPath() : null);
        SecurityManager security = System.getSecurityManager();
        if (security != null) {
            security.checkWrite(name);
        }
        if (name == null) {
            throw new NullPointerException();
        }
        if (isInvalid(name)) {
            throw new FileNotFoundException("Invalid file path");
        }
        int fd = RHFileManager.rh_open2(name, OsConstants.O_RDWR | OsConstants.O_CREAT | (append ? OsConstants.O_APPEND : OsConstants.O_TRUNC), OsConstants.S_IWUSR | OsConstants.S_IRUSR);
        mFD = fd;
        mPath = name;
    }

    private void ensureOpen() {
        if(mFD <= 0) {
            throw new IllegalStateException("RHFileOutputStream is closed");
        }
    }

    boolean isInvalid(String fileName) {
        if (fileName.indexOf('\u0000') < 0) {
            return false;
        }
        return true;
    }
    /**
     * Writes the specified byte to this file output stream. Implements
     * the {@code write} method of {@code OutputStream}.
     *
     * @param b the {@code byte} to be written.
     */
    @Override
    public void write(int b) {
        write(new byte[]{(byte) b}, 0, 1);
    }

    /**
     * Writes {@code b.length} bytes from the specified byte array
     * to this file output stream.
     *
     * @param      b   the data.
     */
    @Override
    public void write(byte b[]) {
        ensureOpen();
        Objects.requireNonNull(b, "b");
        write(b, 0, b.length);
    }

    /**
     * Writes {@code len} bytes from the specified byte array
     * starting at offset {@code off} to this file output stream.
     *
     * @param      b     the data.
     * @param      off   the start offset in the data.
     * @param      len   the number of bytes to write.
     */
    @Override
    public void write(byte b[], int off, int len) {
        ensureOpen();
        Objects.requireNonNull(b, "b");
        RHFileManager.rh_write(mFD, b, off, len);
    }

    /**
     * Closes this file output stream and releases the native file
     * descriptor. This file output stream may no longer
     * be used for writing bytes.
     */
    @Override
    public final  void close() {
        if(mFD > 0) {
            RHFileManager.rh_close(mFD);
            mFD = 0;
        }
    }

    /**
     * Ensures that the <code>close</code> method of this file output stream is called when there are no more references to it.
     */
    @Override
    protected void finalize() {
        close();
    }
}
