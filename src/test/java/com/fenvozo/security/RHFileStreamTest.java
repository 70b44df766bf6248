package com.fenvozo.security;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import java.io.File;
import java.io.FileNotFoundException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RHFileStreamTest {
    private final File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "secure.bin");

    private static byte[] bytes(String s) {
        return s.getBytes(StandardCharsets.US_ASCII);
    }

    @Test
    public void writesAFileAndReadsItBack() throws Exception {
        RHFileOutputStream out = new RHFileOutputStream(file);
        out.write('a');
        out.write(bytes("bcdef"));
        out.write(bytes("xxghixx"), 2, 3);
        out.close();
        assertArrayEquals(bytes("abcdefghi"), Files.readAllBytes(file.toPath()));

        RHFileInputStream in = new RHFileInputStream(file);
        assertEquals(9, in.available());
        assertEquals('a', in.read());
        byte[] buf = new byte[4];
        assertEquals(4, in.read(buf));
        assertArrayEquals(bytes("bcde"), buf);
        assertEquals(3, in.read(buf, 1, 3));
        assertArrayEquals(bytes("bfgh"), buf);
        assertEquals(1, in.available());
        assertEquals('i', in.read());
        assertEquals(-1, in.read());
        assertEquals(-1, in.read(buf));
        in.close();
    }

    @Test
    public void appendKeepsTheFileAndOtherwiseItIsTruncated() throws Exception {
        RHFileOutputStream out = new RHFileOutputStream(file.getPath());
        out.write(bytes("first"));
        out.close();
        out = new RHFileOutputStream(file.getPath(), true);
        out.write(bytes("+more"));
        out.close();
        assertArrayEquals(bytes("first+more"), Files.readAllBytes(file.toPath()));

        out = new RHFileOutputStream(file, false);
        out.write(bytes("new"));
        out.close();
        assertArrayEquals(bytes("new"), Files.readAllBytes(file.toPath()));
    }

    @Test
    public void closedStreamsAndBadPathsFail() throws Exception {
        Files.write(file.toPath(), bytes("x"));
        RHFileInputStream in = new RHFileInputStream(file);
        in.close();
        in.close();
        assertThrows(IllegalStateException.class, in::read);
        assertThrows(IllegalStateException.class, in::available);
        assertThrows(IllegalStateException.class, () -> in.skip(1));

        RHFileOutputStream out = new RHFileOutputStream(file);
        out.close();
        assertThrows(IllegalStateException.class, () -> out.write(1));

        assertThrows(FileNotFoundException.class, () -> new RHFileInputStream("bad\u0000name"));
        assertThrows(FileNotFoundException.class, () -> new RHFileOutputStream("bad\u0000name"));
        assertThrows(NullPointerException.class, () -> new RHFileInputStream((File) null));
        // A file that cannot be opened gives a stream that is closed from the start.
        RHFileInputStream missing = new RHFileInputStream(new File(file.getParent(), "missing.bin"));
        assertThrows(IllegalStateException.class, missing::read);
    }
}
