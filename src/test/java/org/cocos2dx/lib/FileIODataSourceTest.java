/*
 * Reads a 1000-byte temporary file through the DataSource made by FileIODataSourceFactory, using
 * Media3's open, read and close contract. The tests check the lengths that open returns and the
 * bytes read for each position and length. They also check the transfer listener calls and that
 * ShadowFileIODataSource counts no open handles after close. Each test creates its own source, and
 * TemporaryFolder gives each test a fresh file.
 */
package org.cocos2dx.lib;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import android.net.Uri;

import androidx.media3.datasource.DataSource;
import androidx.media3.datasource.DataSourceUtil;
import androidx.media3.datasource.DataSpec;
import androidx.media3.datasource.TransferListener;

import org.cocos2dx.shadows.ShadowFileIODataSource;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Arrays;

/** S8: video bytes from the engine's files through Media3's DataSource API. */
@RunWith(RobolectricTestRunner.class)
public class FileIODataSourceTest {
    @Rule public TemporaryFolder tmp = new TemporaryFolder();

    private final byte[] data = new byte[1000];
    private Uri uri;

    @Before
    public void writeFile() throws IOException {
        // Byte i holds i*7 wrapped to a byte, so a read that starts at the wrong offset returns
        // different values. For example, byte 300 is 2100 mod 256 = 52.
        for (int i = 0; i < data.length; i++) data[i] = (byte) (i * 7);
        File file = tmp.newFile("clip.mp4");
        Files.write(file.toPath(), data);
        uri = Uri.fromFile(file);
    }

    @Test
    public void readsWholeFileAndFromAPosition() throws IOException {
        DataSource source = new FileIODataSourceFactory().createDataSource();
        // open returns the number of bytes that will be read, here the whole 1000 because neither
        // position nor length is set.
        assertEquals(1000, source.open(new DataSpec(uri)));
        assertEquals(uri, source.getUri());
        assertArrayEquals(data, DataSourceUtil.readToEnd(source));
        source.close();

        // Starting at position 300 leaves 1000 - 300 = 700 bytes.
        assertEquals(700, source.open(new DataSpec.Builder().setUri(uri).setPosition(300).build()));
        assertArrayEquals(Arrays.copyOfRange(data, 300, 1000), DataSourceUtil.readToEnd(source));
        source.close();
        // A count of zero means the closes released every handle the opens took.
        assertEquals(0, ShadowFileIODataSource.openHandles());
    }

    @Test
    public void lengthAndPositionBoundTheRead() throws IOException {
        DataSource source = new FileIODataSourceFactory().createDataSource();
        // Position 10 with length 50 yields bytes 10 through 59.
        assertEquals(50, source.open(new DataSpec.Builder().setUri(uri).setPosition(10).setLength(50).build()));
        assertArrayEquals(Arrays.copyOfRange(data, 10, 60), DataSourceUtil.readToEnd(source));
        source.close();

        // Past the end: nothing remains and the first read is the end of the stream.
        assertEquals(0, source.open(new DataSpec.Builder().setUri(uri).setPosition(1200).build()));
        // -1 is Media3's end-of-input result, returned on the first read when nothing remains.
        assertEquals(-1, source.read(new byte[10], 0, 10));
        source.close();
    }

    @Test
    public void listenersHearTheTransferAndCloseReleasesOnce() throws IOException {
        DataSource source = new FileIODataSourceFactory().createDataSource();
        // An array is used so the anonymous listener can update the counts.
        int[] events = new int[4]; // initializing, start, bytes, end
        source.addTransferListener(new TransferListener() {
            @Override public void onTransferInitializing(DataSource s, DataSpec d, boolean n) { events[0]++; }
            @Override public void onTransferStart(DataSource s, DataSpec d, boolean n) { events[1]++; }
            // Bytes are summed rather than calls counted, so the read may be split into any number
            // of chunks as long as they total 1000.
            @Override public void onBytesTransferred(DataSource s, DataSpec d, boolean n, int bytes) { events[2] += bytes; }
            @Override public void onTransferEnd(DataSource s, DataSpec d, boolean n) { events[3]++; }
        });
        source.open(new DataSpec(uri));
        DataSourceUtil.readToEnd(source);
        source.close();
        // The second close must not fire another transfer end or release again, so the end count
        // stays at 1.
        source.close();
        assertArrayEquals(new int[] {1, 1, 1000, 1}, events);
        assertEquals(0, ShadowFileIODataSource.openHandles());
    }

    @Test
    public void missingFileFailsToOpen() {
        DataSource source = new FileIODataSourceFactory().createDataSource();
        // A missing file must fail at open with an IOException.
        assertThrows(IOException.class,
            () -> source.open(new DataSpec(Uri.fromFile(new File(tmp.getRoot(), "none.mp4")))));
    }
}
