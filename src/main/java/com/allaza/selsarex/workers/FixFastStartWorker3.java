/*
 * doWork passes the two paths to fastStart and turns any I/O or runtime error into failure.
 * fastStart scans the input's top-level box headers, loads moov into memory, patches its chunk
 * offsets with shiftOffsets, and writes the boxes before the first mdat, then the patched moov,
 * then the remaining boxes without the old moov. readFully and copy loop over partial channel
 * reads and transfers.
 */
package com.allaza.selsarex.workers;

import android.content.Context;

import androidx.work.ListenableWorker;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import java.io.EOFException;
import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.nio.file.StandardOpenOption;
import java.util.ArrayList;
import java.util.List;

/**
 * Rewrites the "input" MP4 into "output" with its moov box ahead of the media data (fast start),
 * so a player can begin before the whole file has arrived. The input is deleted on success, the
 * output on failure.
 */
public class FixFastStartWorker3 extends Worker {
    /**
     * Compared with the 32-bit type field that follows each box's size; only boxes of these types
     * are acted on.
     */
    private static final int MOOV = 0x6d6f6f76, MDAT = 0x6d646174;
    private static final int TRAK = 0x7472616b, MDIA = 0x6d646961, MINF = 0x6d696e66, STBL = 0x7374626c;
    private static final int STCO = 0x7374636f, CO64 = 0x636f3634;

    public FixFastStartWorker3(Context context, WorkerParameters params) {
        super(context, params);
    }

    @Override
    public ListenableWorker.Result doWork() {
        File inputFile = new File(getInputData().getString("input"));
        File outputFile = new File(getInputData().getString("output"));
        try {
            fastStart(inputFile, outputFile);
        } catch (IOException | RuntimeException e) {
            outputFile.delete();
            return ListenableWorker.Result.failure();
        }
        inputFile.delete();
        return ListenableWorker.Result.success();
    }

    /**
     * Moves moov in front of the first mdat and shifts the chunk offsets (stco/co64) that point
     * into the data it moved past. A file already in that order is copied as it is.
     */
    public static void fastStart(File input, File output) throws IOException {
        // TRUNCATE_EXISTING makes an output left over from an earlier run start empty.
        try (FileChannel in = FileChannel.open(input.toPath(), StandardOpenOption.READ);
             FileChannel out = FileChannel.open(output.toPath(), StandardOpenOption.CREATE,
                     StandardOpenOption.WRITE, StandardOpenOption.TRUNCATE_EXISTING)) {
            long length = in.size();
            // Top-level boxes as {start, size, type}.
            List<long[]> boxes = new ArrayList<>();
            // Sixteen bytes hold either the 8-byte header or the 8-byte large size read after it.
            ByteBuffer header = ByteBuffer.allocate(16);
            long position = 0;
            while (position < length) {
                header.clear();
                readFully(in, header, position, 8);
                // The mask reads the 32-bit size as unsigned, so sizes between 2 GB and 4 GB stay
                // positive.
                long size = header.getInt() & 0xFFFFFFFFL;
                int type = header.getInt();
                // Size 1 means the real size is the 64-bit value after the type; size 0 means the
                // box runs to the end of the file.
                if (size == 1) {
                    header.clear();
                    readFully(in, header, position + 8, 8);
                    size = header.getLong();
                } else if (size == 0) {
                    size = length - position;
                }
                // Rejects sizes below 8, which could stall the loop, and sizes that run past the
                // file, so the scan always advances and every box lies inside the input.
                if (size < 8 || size > length - position) {
                    throw new IOException("Broken box at " + position);
                }
                boxes.add(new long[]{position, size, type});
                position += size;
            }

            // Only the first moov and the first mdat are used; a later moov or mdat is copied as
            // an ordinary box.
            int moovIndex = -1, mdatIndex = -1;
            for (int i = 0; i < boxes.size(); i++) {
                int type = (int) boxes.get(i)[2];
                if (type == MOOV && moovIndex < 0) {
                    moovIndex = i;
                } else if (type == MDAT && mdatIndex < 0) {
                    mdatIndex = i;
                }
            }
            if (moovIndex < 0) {
                throw new IOException("No moov box in " + input);
            }
            // Already fast start, or no media data to move past.
            if (mdatIndex < 0 || moovIndex < mdatIndex) {
                copy(in, out, 0, length);
                return;
            }

            // insertAt is where the first mdat starts; moov goes there, pushing everything from
            // insertAt up to the old moov forward by moovSize.
            long moovStart = boxes.get(moovIndex)[0], moovSize = boxes.get(moovIndex)[1];
            long insertAt = boxes.get(mdatIndex)[0];
            // A ByteBuffer's capacity is an int, so moov has to fit in one.
            if (moovSize > Integer.MAX_VALUE) {
                throw new IOException("moov too large");
            }
            ByteBuffer moov = ByteBuffer.allocate((int) moovSize);
            readFully(in, moov, moovStart, (int) moovSize);
            // Example: mdat at 40, moov at 5,000 with size 800; an offset of 1,200 becomes 2,000,
            // while offsets below 40 or from 5,800 on stay as they are, because bytes after the
            // old moov keep their position.
            shiftOffsets(moov, 0, (int) moovSize, insertAt, moovStart, moovSize);

            // moovIndex is greater than mdatIndex here, so this range never contains moov.
            for (int i = 0; i < mdatIndex; i++) {
                copy(in, out, boxes.get(i)[0], boxes.get(i)[1]);
            }
            // Rewinding makes the write start at byte 0; the loop covers channel writes that take
            // only part of the buffer.
            moov.rewind();
            while (moov.hasRemaining()) {
                out.write(moov);
            }
            // Skipping the old moov keeps the output the same length as the input.
            for (int i = mdatIndex; i < boxes.size(); i++) {
                if (i != moovIndex) {
                    copy(in, out, boxes.get(i)[0], boxes.get(i)[1]);
                }
            }
        }
    }

    /**
     * Walks the boxes in buffer[from, to) down moov/trak/mdia/minf/stbl, adding shift to every
     * chunk offset in [insertAt, moovStart): the bytes that now sit behind the moved moov.
     */
    private static void shiftOffsets(ByteBuffer buffer, int from, int to, long insertAt,
                                     long moovStart, long shift) throws IOException {
        int position = from;
        while (position + 8 <= to) {
            long size = buffer.getInt(position) & 0xFFFFFFFFL;
            int type = buffer.getInt(position + 4);
            int headerSize = 8;
            // Same size rules as the top-level scan, but bounded by to; a 64-bit size makes the
            // header 16 bytes, which the child walk and the entry offsets must skip.
            if (size == 1) {
                size = buffer.getLong(position + 8);
                headerSize = 16;
            } else if (size == 0) {
                size = to - position;
            }
            // Keeps end within to, so the walk always advances and stays inside its parent.
            if (size < headerSize || size > to - position) {
                throw new IOException("Broken box in moov at " + position);
            }
            int end = position + (int) size;
            // A container's payload is itself a run of boxes and is walked recursively; boxes of
            // any other type are stepped over whole.
            if (type == MOOV || type == TRAK || type == MDIA || type == MINF || type == STBL) {
                shiftOffsets(buffer, position + headerSize, end, insertAt, moovStart, shift);
            } else if (type == STCO || type == CO64) {
                // Full box: version and flags, then the entry count and the entries.
                int count = buffer.getInt(position + headerSize + 4);
                // stco entries are 4 bytes and co64 entries 8; both hold absolute file positions,
                // so only those pointing into the moved span change.
                int entry = position + headerSize + 8;
                for (int i = 0; i < count; i++) {
                    if (type == STCO) {
                        long offset = buffer.getInt(entry) & 0xFFFFFFFFL;
                        if (offset >= insertAt && offset < moovStart) {
                            offset += shift;
                            // A 4-byte stco entry cannot hold the larger value, so the conversion
                            // fails instead of wrapping the offset.
                            if (offset > 0xFFFFFFFFL) {
                                throw new IOException("Chunk offset past 4 GB in stco");
                            }
                            buffer.putInt(entry, (int) offset);
                        }
                        entry += 4;
                    } else {
                        long offset = buffer.getLong(entry);
                        if (offset >= insertAt && offset < moovStart) {
                            buffer.putLong(entry, offset + shift);
                        }
                        entry += 8;
                    }
                }
            }
            position = end;
        }
    }

    /**
     * Reads exactly count bytes from the file at position, looping because a channel read may
     * return fewer; callers pass a cleared or new buffer, since flip then exposes the bytes read
     * from index 0.
     */
    private static void readFully(FileChannel in, ByteBuffer buffer, long position, int count) throws IOException {
        // Capping the limit keeps a larger buffer from taking more than count bytes, for example
        // only 8 of the 16-byte header.
        buffer.limit(buffer.position() + count);
        while (buffer.hasRemaining()) {
            int read = in.read(buffer, position);
            if (read < 0) {
                throw new EOFException();
            }
            position += read;
        }
        buffer.flip();
    }

    private static void copy(FileChannel in, FileChannel out, long position, long count) throws IOException {
        // transferTo may move fewer than count bytes; a transfer of zero or less means the input
        // ended early and is thrown as EOF, so the loop cannot spin.
        while (count > 0) {
            long sent = in.transferTo(position, count, out);
            if (sent <= 0) {
                throw new EOFException();
            }
            position += sent;
            count -= sent;
        }
    }
}
