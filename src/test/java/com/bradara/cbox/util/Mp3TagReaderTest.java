package com.bradara.cbox.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;

import org.junit.Test;

/** The cover of a box song's thumbnail, read from the ID3v2 tag of its first bytes. */
public class Mp3TagReaderTest {
    private static final byte[] JPEG = {(byte) 0xFF, (byte) 0xD8, 1, 2, (byte) 0xFF, (byte) 0xD9, 3,
            (byte) 0xFF, (byte) 0xD9};

    /** An ID3v2.3 frame: id, size, flags, then the body. */
    private static void frame(ByteArrayOutputStream out, String id, byte[] body) {
        out.writeBytes(id.getBytes(StandardCharsets.US_ASCII));
        out.writeBytes(new byte[] {0, 0, (byte) (body.length >> 8), (byte) body.length, 0, 0});
        out.writeBytes(body);
    }

    private static byte[] song(boolean cover, boolean audio) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.writeBytes(new byte[] {'I', 'D', '3', 3, 0, 0, 0, 0, 0, 0});
        frame(out, "TIT2", "\0Song".getBytes(StandardCharsets.US_ASCII));
        if (cover) {
            ByteArrayOutputStream apic = new ByteArrayOutputStream();
            apic.writeBytes("\0image/jpeg\0\3\0".getBytes(StandardCharsets.US_ASCII));
            apic.writeBytes(JPEG);
            frame(out, "APIC", apic.toByteArray());
        }
        frame(out, "TALB", "\0Album".getBytes(StandardCharsets.US_ASCII));
        if (audio) {
            out.writeBytes(new byte[] {(byte) 0xFF, (byte) 0xFB, (byte) 0x90, 0});
        }
        byte[] head = new byte[4096];
        System.arraycopy(out.toByteArray(), 0, head, 0, out.size());
        return head;
    }

    @Test
    public void coverIsTheWholeJpegOfTheApicFrameAndAbsentWithoutOne() {
        Mp3TagReader reader = new Mp3TagReader();
        reader.parseBytes(song(true, true));
        assertArrayEquals(JPEG, reader.getPicture());

        // A tag (with its padding) filling all the bytes read: no audio frame follows in them.
        reader = new Mp3TagReader();
        reader.parseBytes(song(true, false));
        assertArrayEquals(JPEG, reader.getPicture());

        reader = new Mp3TagReader();
        reader.parseBytes(song(false, true));
        assertNull(reader.getPicture());
    }

    @Test
    public void bytesWithoutAnId3TagAreRefused() {
        try {
            new Mp3TagReader().parseBytes(new byte[4096]);
            fail();
        } catch (Exception e) {
            // MediaListAdapter then shows the default music icon
        }
    }
}
