/*
 * Encodes bitmaps as a looping GIF89a: a header sized from size, a fixed 256-colour global table
 * and a looping application block, then for each frame a delay block, an image descriptor and LZW
 * data, then the trailer. The pixels and indices buffers are made once and reused, so each frame
 * is first scaled to that one width and height.
 */
package com.app.common.video;

import android.graphics.Bitmap;
import android.util.Size;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Writes frames, scaled to one size, as an animated GIF that loops, a quarter second a frame.
 * Colours are taken to a fixed palette of 6 red, 7 green and 6 blue levels.
 */
public class PreviewGenerator {
    public final Size size;

    public PreviewGenerator(Size size) {
        this.size = size;
    }

    /** True once the GIF is written to outputPath. */
    public boolean generate(List<Bitmap> frames, String outputPath) throws IOException {
        int width = size.getWidth(), height = size.getHeight();
        try (OutputStream out = new BufferedOutputStream(new FileOutputStream(outputPath))) {
            out.write("GIF89a".getBytes("US-ASCII"));
            writeShort(out, width);
            writeShort(out, height);
            // A global table of 256 colours, then the background index and pixel aspect.
            out.write(new byte[]{(byte) 0xF7, 0, 0});
            for (int i = 0; i < 256; i++) {
                // Entries 0 to 251 form a 6x7x6 cube indexed as r*42 + g*6 + b, with red and blue
                // steps of 51 and green steps of 255/6, so index 228 is (255, 127, 0); entries 252
                // to 255 are black.
                int r = i < 252 ? i / 42 * 51 : 0, g = i < 252 ? i / 6 % 7 * 255 / 6 : 0, b = i < 252 ? i % 6 * 51 : 0;
                out.write(new byte[]{(byte) r, (byte) g, (byte) b});
            }
            // Loop for ever.
            out.write(new byte[]{0x21, (byte) 0xFF, 11});
            out.write("NETSCAPE2.0".getBytes("US-ASCII"));
            // A 3-byte sub-block holding id 1 and a little-endian loop count of 0, which means
            // repeat for ever, then the block terminator.
            out.write(new byte[]{3, 1, 0, 0, 0});
            int[] pixels = new int[width * height];
            byte[] indices = new byte[pixels.length];
            for (Bitmap frame : frames) {
                Bitmap scaled = Bitmap.createScaledBitmap(frame, width, height, true);
                scaled.getPixels(pixels, 0, width, 0, 0, width, height);
                for (int i = 0; i < pixels.length; i++) {
                    int p = pixels[i];
                    // Each channel is truncated to the palette's levels: (255, 128, 0) gives 5*42
                    // + 3*6 + 0 = 228, and white gives 5*42 + 6*6 + 5 = 251, so no pixel maps into
                    // the black tail.
                    indices[i] = (byte) (((p >> 16) & 0xFF) * 6 / 256 * 42 + ((p >> 8) & 0xFF) * 7 / 256 * 6 + (p & 0xFF) * 6 / 256);
                }
                // Graphic control: 25 hundredths of a second; then the image descriptor.
                out.write(new byte[]{0x21, (byte) 0xF9, 4, 0, 25, 0, 0, 0, 0x2C, 0, 0, 0, 0});
                writeShort(out, width);
                writeShort(out, height);
                out.write(0);
                compress(indices, out);
            }
            out.write(0x3B);
        }
        return true;
    }

    private static void writeShort(OutputStream out, int value) throws IOException {
        out.write(value & 0xFF);
        out.write((value >> 8) & 0xFF);
    }

    /** GIF's LZW with 8-bit pixels: codes from 9 to 12 bits, the table cleared when full. */
    private static void compress(byte[] indices, OutputStream out) throws IOException {
        final int clear = 256, end = 257;
        ByteArrayOutputStream data = new ByteArrayOutputStream();
        Map<Integer, Integer> table = new HashMap<>();
        // pending is a bit buffer filled from its least significant bit and opened with the clear
        // code; prefix is the code of the longest run matched so far. indices must hold at least
        // one pixel, since indices[0] is read first.
        int next = end + 1, width = 9, bits = 0;
        long pending = clear;
        bits += width;
        int prefix = indices[0] & 0xFF;
        // The extra pass at i == indices.length emits the last run and then the end code: the
        // pixels 7, 7, 7 give codes 256, 7, 258, 257, which is 36 bits in five bytes.
        for (int i = 1; i <= indices.length; i++) {
            int key = 0;
            if (i < indices.length) {
                key = prefix << 8 | (indices[i] & 0xFF);
                Integer known = table.get(key);
                if (known != null) {
                    prefix = known;
                    continue;
                }
            }
            pending |= (long) prefix << bits;
            bits += width;
            if (i == indices.length) {
                pending |= (long) end << bits;
                bits += width;
            } else if (next < 4096) {
                table.put(key, next++);
                if (next > (1 << width) && width < 12) {
                    width++;
                }
                prefix = indices[i] & 0xFF;
            } else {
                // When the table is full, a clear code goes out at the current width, codes
                // restart at 258 with 9 bits, and the pixel that found no entry starts a new run.
                pending |= (long) clear << bits;
                bits += width;
                table.clear();
                next = end + 1;
                width = 9;
                prefix = indices[i] & 0xFF;
            }
            for (; bits >= 8; bits -= 8, pending >>>= 8) {
                data.write((int) pending & 0xFF);
            }
        }
        for (; bits > 0; bits -= 8, pending >>>= 8) {
            data.write((int) pending & 0xFF);
        }
        // The minimum code size of 8 matches clear 256 and end 257. The data follows in sub-blocks
        // of at most 255 bytes, so 600 bytes go as 255, 255 and 90, then a zero length.
        out.write(8);
        byte[] bytes = data.toByteArray();
        for (int offset = 0; offset < bytes.length; offset += 255) {
            int length = Math.min(255, bytes.length - offset);
            out.write(length);
            out.write(bytes, offset, length);
        }
        out.write(0);
    }
}
