// Stand-in for the mp3 recorder library's LameUtil (the native LAME MP3 encoder). No MP3 encoding here: encode
// copies the left channel's 16-bit samples into the output buffer as little-endian PCM bytes, flush has nothing left.
package com.ibbhub.mp3recorderlib.utils;

public class LameUtil {

    public static void init(int inSampleRate, int inChannel, int outSampleRate, int outBitrate, int quality) {
    }

    public static int encode(short[] bufferLeft, short[] bufferRight, int samples, byte[] mp3buf) {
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
