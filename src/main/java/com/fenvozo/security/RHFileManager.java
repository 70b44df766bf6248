package com.fenvozo.security;

/**
 * Native file calls used by RHFileInputStream and RHFileOutputStream. A descriptor greater than
 * zero means an open file.
 */
public class RHFileManager {
    static {
        try {
            // Loads the native library behind the static rh_ methods, as RHAssetManager does.
            System.loadLibrary("rhcore");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static native int rh_open1(String path, int flags);
    public static native int rh_open2(String path, int flags, int mode);
    public static native int rh_read(int fd, byte[] b, int off, int len);
    public static native int rh_write(int fd, byte[] b, int off, int len);
    public static native long rh_seek(int fd, long offset, int whence);
    public static native long rh_available(int fd);
    public static native int rh_close(int fd);
}
