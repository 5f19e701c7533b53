package com.allaza.selsarex.workers;

import android.content.Context;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaExtractor;
import android.media.MediaFormat;

import androidx.work.Data;
import androidx.work.ListenableWorker;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.ShortBuffer;

/**
 * Mixes the audio of "input_1" and, when given, "input_2" into one AAC track written to "output"
 * (ADTS), each scaled by its "input_N_volume" fraction. With one input this extracts that file's
 * sound. The mix is 44.1 kHz stereo and as long as the longest input. The inputs are kept; the
 * output is deleted on failure.
 */
public class MergeAudiosWorker extends Worker {
    private static final String AAC = "audio/mp4a-latm";
    private static final int SAMPLE_RATE = 44100, CHANNELS = 2, BIT_RATE = 128000;
    private static final long TIMEOUT_US = 10000;

    public MergeAudiosWorker(Context context, WorkerParameters params) {
        super(context, params);
    }

    @Override
    public ListenableWorker.Result doWork() {
        Data input = getInputData();
        File outputFile = new File(input.getString("output"));
        try {
            float[] mix = mixIn(null, input.getString("input_1"), input.getFloat("input_1_volume", 1.0F));
            String second = input.getString("input_2");
            if (second != null) {
                mix = mixIn(mix, second, input.getFloat("input_2_volume", 1.0F));
            }
            encode(mix, outputFile);
        } catch (IOException | RuntimeException e) {
            outputFile.delete();
            return ListenableWorker.Result.failure();
        }
        return ListenableWorker.Result.success();
    }

    /**
     * Decodes the first audio track of path and adds it, resampled to the mix's format and scaled
     * by volume, to mix (interleaved stereo floats in -1..1); a longer track lengthens the mix.
     */
    public static float[] mixIn(float[] mix, String path, float volume) throws IOException {
        MediaExtractor extractor = new MediaExtractor();
        MediaCodec decoder = null;
        try {
            extractor.setDataSource(path);
            MediaFormat format = null;
            for (int i = 0; i < extractor.getTrackCount() && format == null; i++) {
                MediaFormat track = extractor.getTrackFormat(i);
                if (track.getString(MediaFormat.KEY_MIME).startsWith("audio/")) {
                    extractor.selectTrack(i);
                    format = track;
                }
            }
            if (format == null) {
                throw new IOException("No audio in " + path);
            }
            int rate = format.getInteger(MediaFormat.KEY_SAMPLE_RATE);
            int channels = format.getInteger(MediaFormat.KEY_CHANNEL_COUNT);
            decoder = MediaCodec.createDecoderByType(format.getString(MediaFormat.KEY_MIME));
            decoder.configure(format, null, null, 0);
            decoder.start();
            ByteArrayOutputStream pcm = new ByteArrayOutputStream();
            MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
            boolean inputDone = false;
            while (true) {
                if (!inputDone) {
                    int index = decoder.dequeueInputBuffer(TIMEOUT_US);
                    if (index >= 0) {
                        int size = extractor.readSampleData(decoder.getInputBuffer(index), 0);
                        if (size < 0) {
                            decoder.queueInputBuffer(index, 0, 0, 0, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                            inputDone = true;
                        } else {
                            decoder.queueInputBuffer(index, 0, size, extractor.getSampleTime(), 0);
                            extractor.advance();
                        }
                    }
                }
                int index = decoder.dequeueOutputBuffer(info, TIMEOUT_US);
                if (index == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                    MediaFormat output = decoder.getOutputFormat();
                    rate = output.containsKey(MediaFormat.KEY_SAMPLE_RATE) ? output.getInteger(MediaFormat.KEY_SAMPLE_RATE) : rate;
                    channels = output.containsKey(MediaFormat.KEY_CHANNEL_COUNT) ? output.getInteger(MediaFormat.KEY_CHANNEL_COUNT) : channels;
                } else if (index >= 0) {
                    ByteBuffer buffer = decoder.getOutputBuffer(index);
                    byte[] chunk = new byte[info.size];
                    buffer.position(info.offset);
                    buffer.get(chunk);
                    pcm.write(chunk, 0, chunk.length);
                    decoder.releaseOutputBuffer(index, false);
                    if ((info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                        break;
                    }
                }
            }
            // The decoder gives 16-bit PCM in the platform's byte order.
            ShortBuffer samples = ByteBuffer.wrap(pcm.toByteArray()).order(ByteOrder.nativeOrder()).asShortBuffer();
            int frames = samples.remaining() / channels;
            int mixFrames = (int) ((long) frames * SAMPLE_RATE / rate);
            float[] result = mix;
            if (result == null || result.length < mixFrames * CHANNELS) {
                result = new float[mixFrames * CHANNELS];
                if (mix != null) {
                    System.arraycopy(mix, 0, result, 0, mix.length);
                }
            }
            for (int j = 0; j < mixFrames; j++) {
                // Linear interpolation between the two nearest source frames.
                double position = (double) j * rate / SAMPLE_RATE;
                int i0 = Math.min((int) position, frames - 1);
                int i1 = Math.min(i0 + 1, frames - 1);
                float fraction = (float) (position - i0);
                for (int c = 0; c < CHANNELS; c++) {
                    // Mono goes to both sides; beyond two channels only the first two are kept.
                    int source = Math.min(c, channels - 1);
                    float a = samples.get(i0 * channels + source), b = samples.get(i1 * channels + source);
                    result[j * CHANNELS + c] += (a + (b - a) * fraction) / 32768.0F * volume;
                }
            }
            return result;
        } finally {
            if (decoder != null) {
                decoder.release();
            }
            extractor.release();
        }
    }

    /** Encodes the mix to AAC-LC and writes it as ADTS frames. */
    public static void encode(float[] mix, File outputFile) throws IOException {
        MediaFormat format = MediaFormat.createAudioFormat(AAC, SAMPLE_RATE, CHANNELS);
        format.setInteger(MediaFormat.KEY_AAC_PROFILE, MediaCodecInfo.CodecProfileLevel.AACObjectLC);
        format.setInteger(MediaFormat.KEY_BIT_RATE, BIT_RATE);
        MediaCodec encoder = MediaCodec.createEncoderByType(AAC);
        try (OutputStream out = new FileOutputStream(outputFile)) {
            encoder.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
            encoder.start();
            MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
            int next = 0;
            boolean inputDone = false;
            while (true) {
                if (!inputDone) {
                    int index = encoder.dequeueInputBuffer(TIMEOUT_US);
                    if (index >= 0) {
                        ByteBuffer buffer = encoder.getInputBuffer(index);
                        buffer.clear();
                        buffer.order(ByteOrder.nativeOrder());
                        long timeUs = (long) (next / CHANNELS) * 1000000L / SAMPLE_RATE;
                        int count = Math.min(mix.length - next, buffer.remaining() / 2 / CHANNELS * CHANNELS);
                        for (int k = 0; k < count; k++) {
                            float value = Math.max(-1.0F, Math.min(1.0F, mix[next + k]));
                            buffer.putShort((short) (value * 32767));
                        }
                        next += count;
                        inputDone = next >= mix.length;
                        encoder.queueInputBuffer(index, 0, count * 2, timeUs, inputDone ? MediaCodec.BUFFER_FLAG_END_OF_STREAM : 0);
                    }
                }
                int index = encoder.dequeueOutputBuffer(info, TIMEOUT_US);
                if (index >= 0) {
                    if ((info.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) == 0 && info.size > 0) {
                        ByteBuffer buffer = encoder.getOutputBuffer(index);
                        byte[] frame = new byte[info.size];
                        buffer.position(info.offset);
                        buffer.get(frame);
                        out.write(adtsHeader(frame.length));
                        out.write(frame);
                    }
                    encoder.releaseOutputBuffer(index, false);
                    if ((info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                        break;
                    }
                }
            }
        } finally {
            encoder.release();
        }
    }

    /** The 7-byte ADTS header of one AAC-LC frame at 44.1 kHz (frequency index 4), stereo. */
    public static byte[] adtsHeader(int frameLength) {
        int length = frameLength + 7, profile = 2, frequency = 4, channels = CHANNELS;
        return new byte[]{
                (byte) 0xFF,
                (byte) 0xF1,
                (byte) (((profile - 1) << 6) + (frequency << 2) + (channels >> 2)),
                (byte) (((channels & 3) << 6) + (length >> 11)),
                (byte) ((length & 0x7FF) >> 3),
                (byte) (((length & 7) << 5) + 0x1F),
                (byte) 0xFC};
    }
}
