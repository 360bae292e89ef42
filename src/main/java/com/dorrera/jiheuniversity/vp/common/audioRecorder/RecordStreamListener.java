/*
 * Receives encoded MP3 chunks; AudioRecorder passes begin 0 and end as byte count.
 */
package com.dorrera.jiheuniversity.vp.common.audioRecorder;

public interface RecordStreamListener {
    void recordOfByte(byte[] data, int begin, int end);
}
