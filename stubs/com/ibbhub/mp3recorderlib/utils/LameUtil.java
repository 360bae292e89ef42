// Stand-in for the mp3 recorder library's LameUtil (the native LAME MP3 encoder). No MP3 encoding here: encode
// copies the left channel's 16-bit samples into the output buffer as little-endian PCM bytes, flush has nothing left.
// encode takes as long as the samples last at the sample rate, so a recorder reading a stand-in microphone that never
// blocks still records in real time.
package com.ibbhub.mp3recorderlib.utils;

public class LameUtil {
    private static int sampleRate = 16000;

    public static void init(int inSampleRate, int inChannel, int outSampleRate, int outBitrate, int quality) {
        sampleRate = Math.max(1, inSampleRate);
    }

    public static int encode(short[] bufferLeft, short[] bufferRight, int samples, byte[] mp3buf) {
        try {
            Thread.sleep(samples * 1000L / sampleRate);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        int n = Math.min(samples, mp3buf.length / 2);
        for (int i = 0; i < n; i++) {
            mp3buf[2 * i] = (byte) bufferLeft[i];
            mp3buf[2 * i + 1] = (byte) (bufferLeft[i] >> 8);
        }
        return 2 * n;
    }

    public static int flush(byte[] mp3buf) {
        return 0;
    }

    public static void close() {
    }
}
