/*
 * Tests the stream returned by RHAssetManager.open by comparing it byte for byte with what the
 * plain AssetManager gives for the same asset. setUp reads the expected bytes before each test.
 * Each test then opens its own stream to check reading, skipping, marking, the end of data,
 * closing and missing names.
 */
package com.fenvozo.security;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import android.content.res.AssetManager;

import java.io.FileNotFoundException;
import java.io.InputStream;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RHAssetManagerTest {
    // An asset every Android system image ships, read here as AssetManager gives it.
    private static final String ASSET = "geoid_map/README.md";
    private AssetManager assets;
    /**
     * The whole asset as AssetManager reads it. Every offset checked below is an index into this
     * array.
     */
    private byte[] expected;

    @Before
    public void setUp() throws Exception {
        assets = RuntimeEnvironment.getApplication().getAssets();
        try (InputStream in = assets.open(ASSET)) {
            expected = in.readAllBytes();
        }
    }

    @Test
    public void readsSkipsMarksAndResetsAnAsset() throws Exception {
        InputStream in = new RHAssetManager(assets).open(ASSET);
        // Before any read, available reports the asset's full length.
        assertEquals(expected.length, in.available());
        // read returns an unsigned value, hence the & 0xff; without it, a byte of 0x80 or more
        // would compare as negative.
        assertEquals(expected[0] & 0xff, in.read());

        byte[] four = new byte[4];
        assertEquals(4, in.read(four, 0, 4));
        assertArrayEquals(Arrays.copyOfRange(expected, 1, 5), four);

        // Position trace: 1 byte read, then 4, then 10 skipped, which puts the stream at offset 15
        // when the mark is set.
        assertEquals(10, in.skip(10));
        in.mark(0);
        int atMark = in.read();
        assertEquals(expected[15] & 0xff, atMark);
        in.read(four);
        // reset returns to offset 15 after four more bytes were read, so the same byte comes again
        // and 16 bytes are consumed.
        in.reset();
        assertEquals(atMark, in.read());
        assertEquals(expected.length - 16, in.available());

        byte[] rest = new byte[expected.length];
        // The rest arrives in one call here; only the n bytes returned are compared.
        int n = in.read(rest);
        assertArrayEquals(Arrays.copyOfRange(expected, 16, expected.length), Arrays.copyOf(rest, n));
        assertEquals(-1, in.read());
        assertEquals(-1, in.read(rest));
        in.close();
    }

    @Test
    public void skipStopsAtTheEndAndReportsWhatItSkipped() throws Exception {
        InputStream in = new RHAssetManager(assets).open(ASSET);
        in.skip(expected.length - 3);
        // Three bytes remained, so a skip of 100 stops at the end and returns 3, and later skips
        // return 0.
        assertEquals(3, in.skip(100));
        assertEquals(0, in.available());
        assertEquals(0, in.skip(5));
        assertEquals(-1, in.read());
    }

    @Test
    public void aClosedStreamRefusesEverythingButClose() throws Exception {
        InputStream in = new RHAssetManager(assets).open(ASSET);
        in.close();
        in.close();
        // After close, every call except a further close throws IllegalStateException.
        assertThrows(IllegalStateException.class, in::read);
        assertThrows(IllegalStateException.class, () -> in.read(new byte[2]));
        assertThrows(IllegalStateException.class, () -> in.skip(1));
        assertThrows(IllegalStateException.class, in::available);
        assertThrows(IllegalStateException.class, () -> in.mark(0));
        assertThrows(IllegalStateException.class, in::reset);
    }

    @Test
    public void aMissingAssetIsNotFound() {
        RHAssetManager manager = new RHAssetManager(assets);
        // A missing asset throws FileNotFoundException; a null name throws NullPointerException.
        assertThrows(FileNotFoundException.class, () -> manager.open("no/such.asset"));
        assertThrows(NullPointerException.class, () -> manager.open(null));
    }
}
