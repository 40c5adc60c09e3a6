/*
 * Stand-in for the JW Player Android SDK 3.x, not the real SDK: a helper of the stand-in
 * JWPlayerView, which decodes no media and only reads how long it lasts.
 */
package com.longtailvideo.jwplayer;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

/**
 * Reads the length in seconds of an MP4 (from its movie header) or an MP3 (from its size and the
 * bit rate of its first frame) at a local path or a URL.
 */
final class MediaDuration {
    private static final int FTYP = 0x66747970;
    private static final int MOOV = 0x6d6f6f76;
    private static final int MVHD = 0x6d766864;
    // Layer III bit rates in kbit/s by index, for MPEG-1 and for MPEG-2 and 2.5.
    private static final int[] MPEG1_KBPS = {0, 32, 40, 48, 56, 64, 80, 96, 112, 128, 160, 192, 224, 256, 320};
    private static final int[] MPEG2_KBPS = {0, 8, 16, 24, 32, 40, 48, 56, 64, 80, 96, 112, 128, 144, 160};

    private MediaDuration() {
    }

    /**
     * Throws IOException when the media cannot be opened or holds no duration it can read.
     */
    static double read(String media) throws IOException {
        URL url = media.contains("://") ? new URL(media) : new File(media).toURI().toURL();
        URLConnection connection = url.openConnection();
        try (DataInputStream in = new DataInputStream(new BufferedInputStream(connection.getInputStream()))) {
            in.mark(8);
            byte[] head = new byte[8];
            in.readFully(head);
            in.reset();
            if ((head[4] << 24 | (head[5] & 0xff) << 16 | (head[6] & 0xff) << 8 | (head[7] & 0xff)) == FTYP) {
                return mp4(in);
            }
            return mp3(in, connection.getContentLengthLong());
        } catch (EOFException e) {
            throw new IOException("No duration found in " + media);
        }
    }

    /**
     * Walks the boxes, entering moov, until the movie header gives duration / timescale.
     */
    private static double mp4(DataInputStream in) throws IOException {
        while (true) {
            long size = in.readInt() & 0xffffffffL;
            int type = in.readInt();
            long header = 8;
            if (size == 1) {
                size = in.readLong();
                header = 16;
            }
            if (type == MVHD) {
                int version = in.readUnsignedByte();
                skip(in, version == 1 ? 3 + 16 : 3 + 8);
                long timescale = in.readInt() & 0xffffffffL;
                long duration = version == 1 ? in.readLong() : in.readInt() & 0xffffffffL;
                if (timescale == 0) {
                    throw new IOException("Movie header without a timescale");
                }
                return (double) duration / timescale;
            }
            if (size == 0) {
                throw new EOFException();
            }
            if (type != MOOV) {
                skip(in, size - header);
            }
        }
    }

    /**
     * Duration = bytes from the first frame to the end * 8 / bit rate. A length of -1 (not known)
     * is found by reading to the end.
     */
    private static double mp3(DataInputStream in, long length) throws IOException {
        long offset = 0;
        byte[] tag = new byte[10];
        in.mark(10);
        in.readFully(tag);
        if (tag[0] == 'I' && tag[1] == 'D' && tag[2] == '3') {
            // ID3v2: a 10-byte header, a sync-safe size and an optional 10-byte footer.
            long size = (tag[6] & 0x7f) << 21 | (tag[7] & 0x7f) << 14 | (tag[8] & 0x7f) << 7 | (tag[9] & 0x7f);
            size += (tag[5] & 0x10) != 0 ? 10 : 0;
            skip(in, size);
            offset = 10 + size;
        } else {
            in.reset();
        }
        int kbps = 0;
        int previous = 0;
        while (kbps == 0) {
            int b = in.readUnsignedByte();
            offset++;
            int version = (b >> 3) & 3;
            if (previous == 0xff && (b & 0xe0) == 0xe0 && version != 1 && ((b >> 1) & 3) == 1) {
                int index = in.readUnsignedByte() >> 4;
                offset++;
                if (index > 0 && index < 15) {
                    kbps = version == 3 ? MPEG1_KBPS[index] : MPEG2_KBPS[index];
                    offset -= 3;
                }
                b = 0;
            }
            previous = b;
        }
        long frames = length >= 0 ? length - offset : count(in) + 3;
        return frames * 8.0 / (kbps * 1000.0);
    }

    private static long count(InputStream in) throws IOException {
        long total = 0;
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            total += n;
        }
        return total;
    }

    private static void skip(InputStream in, long count) throws IOException {
        while (count > 0) {
            long skipped = in.skip(count);
            if (skipped <= 0) {
                if (in.read() < 0) {
                    throw new EOFException();
                }
                skipped = 1;
            }
            count -= skipped;
        }
    }
}
