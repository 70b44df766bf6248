// Stand-in for the rh_* file natives of librhcore (the native library cannot be had): a Robolectric
// shadow of com.fenvozo.security.RHFileManager that works on the file system as open(2), read(2),
// write(2), lseek(2) and close(2) would: flags, modes and whence codes are android.system.OsConstants,
// a descriptor is greater than zero, a failure returns -1, and a read at the end returns -1 as the
// Java streams expect.
package rhcore;

import android.system.OsConstants;

import com.fenvozo.security.RHFileManager;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.file.Files;
import java.nio.file.attribute.PosixFilePermission;
import java.util.EnumSet;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

/**
 * Descriptors come from a counter starting at 3. Each maps to a RandomAccessFile together with the
 * access flags decoded at open, so later calls look their descriptor up and return -1 once it is
 * closed. An O_WRONLY file is still opened "rw" underneath, but rh_read refuses it, and reset
 * closes every file left open.
 */
@Implements(RHFileManager.class)
public class ShadowRHFileManager {
    private static final class OpenFile {
        final RandomAccessFile file;
        final boolean readable;
        final boolean writable;
        final boolean append;

        OpenFile(RandomAccessFile file, boolean readable, boolean writable, boolean append) {
            this.file = file;
            this.readable = readable;
            this.writable = writable;
            this.append = append;
        }
    }

    private static final Map<Integer, OpenFile> files = new ConcurrentHashMap<>();
    private static final AtomicInteger nextFd = new AtomicInteger(3);

    /** No native library to load. */
    @Implementation
    protected static void __staticInitializer__() {
    }

    @Resetter
    public static void reset() {
        for (OpenFile f : files.values()) {
            try {
                f.file.close();
            } catch (IOException ignored) {
            }
        }
        files.clear();
    }

    @Implementation
    protected static int rh_open1(String path, int flags) {
        return open(path, flags, 0600);
    }

    @Implementation
    protected static int rh_open2(String path, int flags, int mode) {
        return open(path, flags, mode);
    }

    private static int open(String path, int flags, int mode) {
        int access = flags & OsConstants.O_ACCMODE;
        boolean readable = access != OsConstants.O_WRONLY;
        boolean writable = access != OsConstants.O_RDONLY;
        File f = new File(path);
        boolean exists = f.exists();
        // A directory gives -1 here whatever the flags, where open(2) lets one be opened
        // read-only; O_EXCL is never checked, so an existing file opens even with O_CREAT|O_EXCL.
        if (f.isDirectory() || (!exists && (flags & OsConstants.O_CREAT) == 0)) {
            return -1;
        }
        try {
            RandomAccessFile file = new RandomAccessFile(f, writable ? "rw" : "r");
            if (!exists) {
                // The mode bits are set exactly as given, with no umask taken off as open(2)
                // would.
                applyMode(f, mode);
            }
            if (writable && (flags & OsConstants.O_TRUNC) != 0) {
                file.setLength(0);
            }
            int fd = nextFd.getAndIncrement();
            files.put(fd, new OpenFile(file, readable, writable, (flags & OsConstants.O_APPEND) != 0));
            return fd;
        } catch (IOException e) {
            return -1;
        }
    }

    /** Sets the permission bits of a new file (owner, group, others: read, write, execute). */
    private static void applyMode(File f, int mode) {
        Set<PosixFilePermission> permissions = EnumSet.noneOf(PosixFilePermission.class);
        PosixFilePermission[] all = PosixFilePermission.values();
        for (int i = 0; i < all.length; i++) {
            if ((mode & (0400 >> i)) != 0) {
                permissions.add(all[i]);
            }
        }
        try {
            Files.setPosixFilePermissions(f.toPath(), permissions);
        } catch (IOException | UnsupportedOperationException ignored) {
        }
    }

    @Implementation
    protected static int rh_read(int fd, byte[] b, int off, int len) {
        OpenFile f = files.get(fd);
        if (f == null || !f.readable) {
            return -1;
        }
        Objects.checkFromIndexSize(off, len, b.length);
        if (len == 0) {
            return 0;
        }
        try {
            return f.file.read(b, off, len);
        } catch (IOException e) {
            return -1;
        }
    }

    @Implementation
    protected static int rh_write(int fd, byte[] b, int off, int len) {
        OpenFile f = files.get(fd);
        if (f == null || !f.writable) {
            return -1;
        }
        Objects.checkFromIndexSize(off, len, b.length);
        try {
            if (f.append) {
                f.file.seek(f.file.length());
            }
            f.file.write(b, off, len);
            return len;
        } catch (IOException e) {
            return -1;
        }
    }

    @Implementation
    protected static long rh_seek(int fd, long offset, int whence) {
        OpenFile f = files.get(fd);
        if (f == null) {
            return -1;
        }
        try {
            long target;
            if (whence == OsConstants.SEEK_SET) {
                target = offset;
            } else if (whence == OsConstants.SEEK_CUR) {
                target = f.file.getFilePointer() + offset;
            } else if (whence == OsConstants.SEEK_END) {
                target = f.file.length() + offset;
            } else {
                return -1;
            }
            if (target < 0) {
                return -1;
            }
            f.file.seek(target);
            return target;
        } catch (IOException e) {
            return -1;
        }
    }

    @Implementation
    protected static long rh_available(int fd) {
        OpenFile f = files.get(fd);
        if (f == null) {
            return -1;
        }
        try {
            return Math.max(0, f.file.length() - f.file.getFilePointer());
        } catch (IOException e) {
            return -1;
        }
    }

    @Implementation
    protected static int rh_close(int fd) {
        OpenFile f = files.remove(fd);
        if (f == null) {
            return -1;
        }
        try {
            f.file.close();
            return 0;
        } catch (IOException e) {
            return -1;
        }
    }
}
