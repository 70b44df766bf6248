// Stand-in for the AAsset_* natives of librhcore (the native library cannot be had): a Robolectric
// shadow of com.fenvozo.security.RHAssetManager that opens assets through Android's AssetManager.
// Whence codes as the Java side uses them: 0 moves from the current position (so an offset of 0
// reads it), -1 sets the position from the start; the new position is returned.
package rhcore;

import android.content.res.AssetManager;

import com.fenvozo.security.RHAssetManager;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

/**
 * Each open reads the whole asset into memory and hands out a new handle from a counter starting
 * at 1, so 0 stays free to mark a failed open. Reads, seeks and length queries then work on that
 * byte array and its position, and a handle that was closed or never opened makes them throw
 * rather than return an error code.
 */
@Implements(RHAssetManager.class)
public class ShadowRHAssetManager {
    private static final class Asset {
        final byte[] data;
        int position;

        Asset(byte[] data) {
            this.data = data;
        }
    }

    private static final Map<Long, Asset> assets = new ConcurrentHashMap<>();
    private static final AtomicLong nextHandle = new AtomicLong(1);

    /** No native library to load. */
    @Implementation
    protected static void __staticInitializer__() {
    }

    @Resetter
    public static void reset() {
        assets.clear();
    }

    @Implementation
    protected static long AAsset_Open(AssetManager manager, String fileName, int accessMode) {
        try (InputStream in = manager.open(fileName, accessMode)) {
            long handle = nextHandle.getAndIncrement();
            assets.put(handle, new Asset(in.readAllBytes()));
            return handle;
        } catch (IOException e) {
            return 0;
        }
    }

    @Implementation
    protected static void AAsset_Close(long asset) {
        assets.remove(asset);
    }

    @Implementation
    protected static int AAsset_ReadChar(long asset) {
        Asset a = get(asset);
        return a.position < a.data.length ? a.data[a.position++] & 0xff : -1;
    }

    @Implementation
    protected static int AAsset_Read(long asset, byte[] b, int off, int len) {
        Asset a = get(asset);
        Objects.checkFromIndexSize(off, len, b.length);
        if (len == 0) {
            return 0;
        }
        int n = Math.min(len, a.data.length - a.position);
        if (n <= 0) {
            return -1;
        }
        System.arraycopy(a.data, a.position, b, off, n);
        a.position += n;
        return n;
    }

    @Implementation
    protected static long AAsset_Seek(long asset, long offset, int whence) {
        Asset a = get(asset);
        long target;
        if (whence == 0) {
            target = a.position + offset;
        } else if (whence == -1) {
            target = offset;
        } else {
            return -1;
        }
        if (target < 0 || target > a.data.length) {
            return -1;
        }
        a.position = (int) target;
        return target;
    }

    @Implementation
    protected static long AAsset_GetLength(long asset) {
        return get(asset).data.length;
    }

    @Implementation
    protected static long AAsset_GetRemainingLength(long asset) {
        Asset a = get(asset);
        return a.data.length - a.position;
    }

    private static Asset get(long asset) {
        Asset a = assets.get(asset);
        if (a == null) {
            throw new IllegalStateException("no open asset " + asset);
        }
        return a;
    }
}
