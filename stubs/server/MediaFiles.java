// Stand-in helper (stubs/): the small media files the stand-in servers answer with.
package server;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.Locale;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

/**
 * Stand-in helper: the small media files the stand-in servers answer with, made in code. A stream
 * is about two seconds of silent MPEG-1 Layer III audio (mono, 44.1 kHz, 32 kbit/s), put in an
 * MPEG-TS (PAT, PMT, one audio PES stream with PCR) or in an MP4 (one 'mp4a' track, esds object
 * type 0x6B); a live HLS playlist lists such TS segments; a picture is a small solid PNG.
 */
public final class MediaFiles {
    /** MPEG audio frames in a clip: 77 × 1152 samples at 44.1 kHz ≈ 2.01 s. */
    static final int FRAMES = 77;
    static final int SAMPLE_RATE = 44100;
    static final int SAMPLES_PER_FRAME = 1152;
    /** 144 × 32000 / 44100, no padding. */
    static final int FRAME_SIZE = 104;
    /** Seconds in one clip, as an HLS playlist states it. */
    static final double CLIP_SECONDS = (double) FRAMES * SAMPLES_PER_FRAME / SAMPLE_RATE;

    private static final int PMT_PID = 0x1000;
    private static final int AUDIO_PID = 0x100;

    private MediaFiles() {
    }

    /**
     * One silent frame: header FF FB 10 C0 (MPEG-1, Layer III, no CRC, 32 kbit/s, 44.1 kHz, mono),
     * then zero side information and main data, which decodes to silence.
     */
    static byte[] mp3Frame() {
        byte[] f = new byte[FRAME_SIZE];
        f[0] = (byte) 0xFF;
        f[1] = (byte) 0xFB;
        f[2] = (byte) 0x10;
        f[3] = (byte) 0xC0;
        return f;
    }

    // ---- MPEG-TS.

    /** The TS clip. */
    public static byte[] ts() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int[] cc = new int[3];
        psi(out, 0, 0, pat(), cc);
        psi(out, PMT_PID, 1, pmt(), cc);
        byte[] frame = mp3Frame();
        long ptsBase = 126000; // 1.4 s, as muxers start
        int perPes = 7;
        for (int first = 0; first < FRAMES; first += perPes) {
            int n = Math.min(perPes, FRAMES - first);
            long pts = ptsBase + Math.round((double) first * SAMPLES_PER_FRAME * 90000 / SAMPLE_RATE);
            ByteArrayOutputStream pes = new ByteArrayOutputStream();
            int payload = n * FRAME_SIZE;
            pes.write(0);
            pes.write(0);
            pes.write(1);
            pes.write(0xC0); // MPEG audio stream 0
            int len = 3 + 5 + payload;
            pes.write(len >> 8);
            pes.write(len & 0xFF);
            pes.write(0x80);
            pes.write(0x80); // PTS only
            pes.write(5);
            pes.write(0x21 | (int) ((pts >> 29) & 0x0E));
            pes.write((int) (pts >> 22) & 0xFF);
            pes.write(0x01 | (int) ((pts >> 14) & 0xFE));
            pes.write((int) (pts >> 7) & 0xFF);
            pes.write(0x01 | (int) ((pts << 1) & 0xFE));
            for (int i = 0; i < n; i++) {
                pes.write(frame, 0, frame.length);
            }
            byte[] data = pes.toByteArray();
            long pcr = (pts - 9000) * 300; // 27 MHz, 0.1 s ahead of the PTS
            int off = 0;
            boolean start = true;
            while (off < data.length) {
                off += packet(out, AUDIO_PID, start, cc, 2, start ? pcr : -1, data, off);
                start = false;
            }
        }
        return out.toByteArray();
    }

    private static byte[] pat() {
        byte[] s = {
                0x00, (byte) 0xB0, 0x0D, 0x00, 0x01, (byte) 0xC1, 0x00, 0x00,
                0x00, 0x01, (byte) (0xE0 | (PMT_PID >> 8)), (byte) (PMT_PID & 0xFF)};
        return withCrc(s);
    }

    private static byte[] pmt() {
        byte[] s = {
                0x02, (byte) 0xB0, 0x12, 0x00, 0x01, (byte) 0xC1, 0x00, 0x00,
                (byte) (0xE0 | (AUDIO_PID >> 8)), (byte) (AUDIO_PID & 0xFF), (byte) 0xF0, 0x00,
                0x03, (byte) (0xE0 | (AUDIO_PID >> 8)), (byte) (AUDIO_PID & 0xFF), (byte) 0xF0, 0x00};
        return withCrc(s);
    }

    private static byte[] withCrc(byte[] section) {
        int crc = 0xFFFFFFFF;
        for (byte b : section) {
            crc ^= (b & 0xFF) << 24;
            for (int i = 0; i < 8; i++) {
                crc = (crc & 0x80000000) != 0 ? (crc << 1) ^ 0x04C11DB7 : crc << 1;
            }
        }
        byte[] out = new byte[section.length + 4];
        System.arraycopy(section, 0, out, 0, section.length);
        out[section.length] = (byte) (crc >>> 24);
        out[section.length + 1] = (byte) (crc >>> 16);
        out[section.length + 2] = (byte) (crc >>> 8);
        out[section.length + 3] = (byte) crc;
        return out;
    }

    /** A table in one packet: pointer field 0, the section, 0xFF filling. */
    private static void psi(ByteArrayOutputStream out, int pid, int ccIndex, byte[] section, int[] cc) {
        byte[] p = new byte[188];
        java.util.Arrays.fill(p, (byte) 0xFF);
        p[0] = 0x47;
        p[1] = (byte) (0x40 | (pid >> 8));
        p[2] = (byte) pid;
        p[3] = (byte) (0x10 | cc[ccIndex]);
        cc[ccIndex] = (cc[ccIndex] + 1) & 0x0F;
        p[4] = 0;
        System.arraycopy(section, 0, p, 5, section.length);
        out.write(p, 0, 188);
    }

    /**
     * One 188-byte packet with as much of data from off as fits; an adaptation field carries the
     * PCR (and the random-access flag) when pcr >= 0, and stuffing when the rest is short.
     * Returns the number of data bytes it took.
     */
    private static int packet(ByteArrayOutputStream out, int pid, boolean start, int[] cc, int ccIndex,
                              long pcr, byte[] data, int off) {
        int left = data.length - off;
        int minAf = pcr >= 0 ? 8 : 0;
        int take = Math.min(left, 184 - minAf);
        int af = 184 - take; // adaptation field bytes, its length byte included
        byte[] p = new byte[188];
        p[0] = 0x47;
        p[1] = (byte) ((start ? 0x40 : 0) | (pid >> 8));
        p[2] = (byte) pid;
        p[3] = (byte) ((af > 0 ? 0x30 : 0x10) | cc[ccIndex]);
        cc[ccIndex] = (cc[ccIndex] + 1) & 0x0F;
        int i = 4;
        if (af > 0) {
            p[i++] = (byte) (af - 1);
            if (af > 1) {
                int flags = 0;
                if (pcr >= 0) {
                    flags = 0x50; // random access, PCR
                }
                p[i++] = (byte) flags;
                if (pcr >= 0) {
                    long base = pcr / 300;
                    long ext = pcr % 300;
                    p[i++] = (byte) (base >> 25);
                    p[i++] = (byte) (base >> 17);
                    p[i++] = (byte) (base >> 9);
                    p[i++] = (byte) (base >> 1);
                    p[i++] = (byte) (((base & 1) << 7) | 0x7E | (ext >> 8));
                    p[i++] = (byte) ext;
                }
                while (i < 4 + af) {
                    p[i++] = (byte) 0xFF;
                }
            }
        }
        System.arraycopy(data, off, p, i, take);
        out.write(p, 0, 188);
        return take;
    }

    // ---- MP4.

    /** The MP4 clip: ftyp, moov (one audio track), mdat. */
    public static byte[] mp4() {
        int n = FRAMES;
        long samples = (long) n * SAMPLES_PER_FRAME;
        long durationMs = samples * 1000 / SAMPLE_RATE;
        byte[] ftyp = box("ftyp", concat(ascii("isom"), u32(0x200), ascii("isom"), ascii("iso2"), ascii("mp41")));

        byte[] matrix = concat(u32(0x00010000), u32(0), u32(0), u32(0), u32(0x00010000), u32(0), u32(0), u32(0), u32(0x40000000));
        byte[] mvhd = fullBox("mvhd", 0, 0, concat(u32(0), u32(0), u32(1000), u32(durationMs),
                u32(0x00010000), u16(0x0100), new byte[10], matrix, new byte[24], u32(2)));
        byte[] tkhd = fullBox("tkhd", 0, 3, concat(u32(0), u32(0), u32(1), u32(0), u32(durationMs),
                new byte[8], u16(0), u16(0), u16(0x0100), u16(0), matrix, u32(0), u32(0)));
        byte[] mdhd = fullBox("mdhd", 0, 0, concat(u32(0), u32(0), u32(SAMPLE_RATE), u32(samples),
                u16(0x55C4), u16(0))); // language "und"
        byte[] hdlr = fullBox("hdlr", 0, 0, concat(u32(0), ascii("soun"), new byte[12], ascii("SoundHandler"), new byte[1]));
        byte[] smhd = fullBox("smhd", 0, 0, concat(u16(0), u16(0)));
        byte[] dinf = box("dinf", fullBox("dref", 0, 0, concat(u32(1), fullBox("url ", 0, 1, new byte[0]))));

        // ES_Descriptor { ES_ID, flags, DecoderConfigDescriptor { MPEG-1 audio 0x6B, audio stream }, SLConfig }
        byte[] dcd = concat(new byte[]{0x04, 13, 0x6B, 0x15}, new byte[]{0, 0x10, 0}, u32(32000), u32(32000));
        byte[] sl = {0x06, 0x01, 0x02};
        byte[] esd = concat(new byte[]{0x03, (byte) (3 + dcd.length + sl.length)}, u16(1), new byte[]{0}, dcd, sl);
        byte[] esds = fullBox("esds", 0, 0, esd);
        byte[] mp4a = box("mp4a", concat(new byte[6], u16(1), new byte[8], u16(1), u16(16), u16(0), u16(0),
                u32((long) SAMPLE_RATE << 16), esds));
        byte[] stsd = fullBox("stsd", 0, 0, concat(u32(1), mp4a));
        byte[] stts = fullBox("stts", 0, 0, concat(u32(1), u32(n), u32(SAMPLES_PER_FRAME)));
        byte[] stsc = fullBox("stsc", 0, 0, concat(u32(1), u32(1), u32(n), u32(1)));
        byte[] stsz = fullBox("stsz", 0, 0, concat(u32(FRAME_SIZE), u32(n)));
        // The chunk offset is known once the boxes before mdat are sized: build stco with 0,
        // measure, then fill it in.
        byte[] moov = moov(mvhd, tkhd, mdhd, hdlr, smhd, dinf, stsd, stts, stsc, stsz, 0);
        long mdatData = ftyp.length + moov.length + 8;
        moov = moov(mvhd, tkhd, mdhd, hdlr, smhd, dinf, stsd, stts, stsc, stsz, mdatData);

        byte[] frame = mp3Frame();
        byte[] frames = new byte[n * FRAME_SIZE];
        for (int i = 0; i < n; i++) {
            System.arraycopy(frame, 0, frames, i * FRAME_SIZE, FRAME_SIZE);
        }
        return concat(ftyp, moov, box("mdat", frames));
    }

    private static byte[] moov(byte[] mvhd, byte[] tkhd, byte[] mdhd, byte[] hdlr, byte[] smhd, byte[] dinf,
                               byte[] stsd, byte[] stts, byte[] stsc, byte[] stsz, long chunkOffset) {
        byte[] stco = fullBox("stco", 0, 0, concat(u32(1), u32(chunkOffset)));
        byte[] stbl = box("stbl", concat(stsd, stts, stsc, stsz, stco));
        byte[] minf = box("minf", concat(smhd, dinf, stbl));
        byte[] mdia = box("mdia", concat(mdhd, hdlr, minf));
        byte[] trak = box("trak", concat(tkhd, mdia));
        return box("moov", concat(mvhd, trak));
    }

    private static byte[] box(String type, byte[] payload) {
        return concat(u32(8 + payload.length), ascii(type), payload);
    }

    private static byte[] fullBox(String type, int version, int flags, byte[] payload) {
        return box(type, concat(u32(((long) version << 24) | flags), payload));
    }

    private static byte[] u32(long v) {
        return ByteBuffer.allocate(4).putInt((int) v).array();
    }

    private static byte[] u16(int v) {
        return new byte[]{(byte) (v >> 8), (byte) v};
    }

    private static byte[] ascii(String s) {
        return s.getBytes(StandardCharsets.US_ASCII);
    }

    private static byte[] concat(byte[]... parts) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (byte[] p : parts) {
            out.write(p, 0, p.length);
        }
        return out.toByteArray();
    }

    // ---- HLS.

    /**
     * A live HLS media playlist of three clip-long segments ending at now: segment numbers count
     * clips since the epoch, so the window moves with the clock. segmentUrl has "%d" for the number.
     */
    public static String hlsLive(long nowMillis, String segmentUrl) {
        long last = (long) Math.floor(nowMillis / (CLIP_SECONDS * 1000));
        long first = last - 2;
        StringBuilder sb = new StringBuilder();
        sb.append("#EXTM3U\n#EXT-X-VERSION:3\n");
        sb.append("#EXT-X-TARGETDURATION:").append((int) Math.ceil(CLIP_SECONDS)).append('\n');
        sb.append("#EXT-X-MEDIA-SEQUENCE:").append(first).append('\n');
        for (long s = first; s <= last; s++) {
            sb.append(String.format(Locale.ROOT, "#EXTINF:%.3f,\n", CLIP_SECONDS));
            sb.append(String.format(Locale.ROOT, segmentUrl, s)).append('\n');
        }
        return sb.toString();
    }

    // ---- PNG.

    /** A 16 × 16 PNG of one colour, taken from the name's hash, so that pictures tell apart. */
    public static byte[] png(String name) {
        int rgb = name.hashCode() & 0xFFFFFF;
        int w = 16;
        int h = 16;
        byte[] raw = new byte[h * (1 + w * 3)];
        for (int y = 0; y < h; y++) {
            int row = y * (1 + w * 3);
            raw[row] = 0; // filter: none
            for (int x = 0; x < w; x++) {
                raw[row + 1 + x * 3] = (byte) (rgb >> 16);
                raw[row + 2 + x * 3] = (byte) (rgb >> 8);
                raw[row + 3 + x * 3] = (byte) rgb;
            }
        }
        Deflater deflater = new Deflater();
        deflater.setInput(raw);
        deflater.finish();
        ByteArrayOutputStream z = new ByteArrayOutputStream();
        byte[] buf = new byte[1024];
        while (!deflater.finished()) {
            int k = deflater.deflate(buf);
            z.write(buf, 0, k);
        }
        deflater.end();
        byte[] ihdr = concat(u32(w), u32(h), new byte[]{8, 2, 0, 0, 0});
        return concat(new byte[]{(byte) 0x89, 'P', 'N', 'G', 0x0D, 0x0A, 0x1A, 0x0A},
                chunk("IHDR", ihdr), chunk("IDAT", z.toByteArray()), chunk("IEND", new byte[0]));
    }

    private static byte[] chunk(String type, byte[] data) {
        CRC32 crc = new CRC32();
        crc.update(ascii(type));
        crc.update(data);
        return concat(u32(data.length), ascii(type), data, u32(crc.getValue()));
    }
}
