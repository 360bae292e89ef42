/*
 * Records mono 44.1 kHz PCM from the microphone and streams it as MP3, encoded through LAME, to a
 * RecordStreamListener. createDefaultAudio sizes the buffers and sets STATUS_READY. startRecord
 * starts a reader thread that encodes while status is STATUS_START, plus a Handler ticker that
 * counts seconds. pauseRecord, stopRecord, release and canel change status, so the reader's loop
 * ends and it flushes the encoder. audioRecord is shared between threads under mRecordLock, and
 * nulling it also ends the loop.
 */
package com.dorrera.jiheuniversity.vp.common.audioRecorder;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Handler;

import com.ibbhub.mp3recorderlib.PCMFormat;
import com.ibbhub.mp3recorderlib.utils.LameUtil;

import java.util.ArrayList;
import java.util.List;

public class AudioRecorder {
    private static AudioRecorder audioRecorder;
    private AudioRecord audioRecord;
    private int bufferSize = 0;
    private String fileName;
    private int recordDuration = 0;
    private int mMaxDuration = 60000 * 3;
    private OnRecordingListener mListener;
    /**
     * Volatile because the reader thread polls it in its loop while other threads change it.
     */
    private volatile Status status = Status.STATUS_NO_READY;
    private final Object mRecordLock = new Object();
    //音频输入-麦克风
    private final static int AUDIO_INPUT = MediaRecorder.AudioSource.MIC;
    //采用频率
    //44100是目前的标准，但是某些设备仍然支持22050，16000，11025
    private final static int AUDIO_SAMPLE_RATE = 44100;
    private final static int AUDIO_CHANNEL = AudioFormat.CHANNEL_IN_MONO;
    private final static PCMFormat DEFAULT_AUDIO_FORMAT = PCMFormat.PCM_16BIT;
    private static final int FRAME_COUNT = 160;
    private short[] mPCMBuffer;
    private byte[] mMp3Buffer;
    private static final int DEFAULT_LAME_MP3_QUALITY = 7;

    private static final int DEFAULT_LAME_MP3_BIT_RATE = 32;


    /**
     * Created along with the instance, so it binds to the Looper of the thread that first calls
     * getInstance.
     */
    private Handler mHandler = new Handler();
    private List<String> filesName = new ArrayList<>();

    private AudioRecorder() {
    }

    public void setmMaxDuration(int mMaxDuration) {
        this.mMaxDuration = mMaxDuration;
    }

    public static AudioRecorder getInstance() {
        if (audioRecorder == null) {
            audioRecorder = new AudioRecorder();
        }
        return audioRecorder;
    }

    public void setOnRecordingListener(OnRecordingListener listener) {
        this.mListener = listener;
    }

    //录音时间，单位秒
    public int getRecordDuration() {
        return recordDuration;
    }

    /**
     * 创建录音对象
     */
    public void createAudio(String fileName, int audioSource, int sampleRateInHz, int channelConfig, int audioFormat) {
        // 获得缓冲区字节大小
        bufferSize = AudioRecord.getMinBufferSize(sampleRateInHz, channelConfig, audioFormat);
        // Unlike createDefaultAudio, this path does not set status or allocate the PCM and MP3
        // buffers.
        audioRecord = new AudioRecord(audioSource, sampleRateInHz, channelConfig, audioFormat, bufferSize);
        this.fileName = fileName;
    }

    /**
     * 创建默认的录音对象
     */
    public void createDefaultAudio(String path) {
        PCMFormat audioFormat = DEFAULT_AUDIO_FORMAT;
        bufferSize = AudioRecord.getMinBufferSize(AUDIO_SAMPLE_RATE, AUDIO_CHANNEL, audioFormat.getAudioFormat());
        int bytesPerFrame = audioFormat.getBytesPerFrame();
        // 帧数向上取整到FRAME_COUNT的整数倍
        int frameSize = bufferSize / bytesPerFrame;
        // Example: if getMinBufferSize gave 3584 bytes with 2-byte frames, frameSize is 1792 and
        // 1792 % 160 = 32. It grows to 1920 frames, so bufferSize becomes 3840.
        if (frameSize % FRAME_COUNT != 0) {
            bufferSize = (frameSize + (FRAME_COUNT - frameSize % FRAME_COUNT)) * bytesPerFrame;
        }
        audioRecord = new AudioRecord(AUDIO_INPUT, AUDIO_SAMPLE_RATE, AUDIO_CHANNEL, audioFormat.getAudioFormat(), bufferSize);
        this.fileName = path;
        status = Status.STATUS_READY;
        //pcm

        mPCMBuffer = new short[bufferSize];
        /*
		 *  lameBufferSize >= 7200 + (1.25 * buffer_size)
		 */
        double ratio = bufferSize * 2;
        ratio *= 1.25;
        ratio += 7200;
        // For a bufferSize of 3840 this gives 7680 * 1.25 + 7200 = 16800 bytes.
        int lameBufferSize = (int) ratio;
        mMp3Buffer = new byte[lameBufferSize];

    }

    /**
     * 开始录音
     */
    public void startRecord(final RecordStreamListener listener) {
        // STATUS_PAUSE passes these checks and recordDuration is not reset, so after a pause the
        // second count resumes.
        if (status == Status.STATUS_NO_READY) {
            throw new IllegalStateException("录音尚未初始化,请检查是否禁止了录音权限~");
        }
        if (status == Status.STATUS_START) {
            throw new IllegalStateException("正在录音");
        }
        audioRecord.startRecording();
        status = Status.STATUS_START;
        new Thread(new Runnable() {
            @Override
            public void run() {
                writeDataTOFile(listener);//编码为MP3并回调给监听
            }
        }).start();

        // Fires once per second and reschedules itself while recording, until stopped or cleared by
        // removeCallbacksAndMessages;
        // recordDuration counts these ticks.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {

                recordDuration++;
                // Reaching mMaxDuration calls stopRecord, which resets recordDuration, so the
                // listener is then told 0. The ticker is not rescheduled because status has left
                // STATUS_START.
                if (recordDuration >= mMaxDuration) {
                    stopRecord();
                }
                if (null != mListener) {
                    mListener.onRecording(recordDuration);
                }

                if (status == Status.STATUS_START) {
                    mHandler.postDelayed(this, 1000);
                }
            }
        }, 1000);
    }

    /**
     * 暂停录音
     */
    public void pauseRecord() {
        if (status != Status.STATUS_START) {
            throw new IllegalStateException("没有在录音");
        } else {
            audioRecord.stop();
            status = Status.STATUS_PAUSE;

            // Clearing the Handler stops the ticker. The reader thread sees STATUS_PAUSE, leaves
            // its loop and flushes the encoder.
            mHandler.removeCallbacksAndMessages(null);


        }
    }

    /**
     * 停止录音
     */
    public void stopRecord() {
        if (status == Status.STATUS_NO_READY || status == Status.STATUS_READY) {
            return;
        } else {
            audioRecord.stop();
            mHandler.removeCallbacksAndMessages(null);

            recordDuration = 0;
            // release runs next and overwrites this with STATUS_NO_READY, which is what getStatus
            // reports after a stop.
            status = Status.STATUS_STOP;
            release();
        }
    }

    /**
     * 释放资源
     */
    public void release() {
        // The lock waits for any read in progress before the recorder is freed. The reader then
        // finds null and breaks out.
        synchronized (mRecordLock) {
            if (audioRecord != null) {
                audioRecord.release();
                audioRecord = null;
            }
        }

        status = Status.STATUS_NO_READY;

    }

    /**
     * 取消录音
     */
    public void canel() {

        // Besides releasing the recorder as release does, this clears the file name list and
        // fileName. Pending Handler ticks are not removed.
        filesName.clear();
        fileName = null;

        synchronized (mRecordLock) {
            if (audioRecord != null) {
                audioRecord.release();
                audioRecord = null;
            }
        }
        status = Status.STATUS_NO_READY;
    }

    private void writeDataTOFile(RecordStreamListener listener) {
        // Each session reinitialises LAME for mono input, with 44.1 kHz in and out, 32 kbps and
        // quality 7.
        LameUtil.init(AUDIO_SAMPLE_RATE, 1, AUDIO_SAMPLE_RATE, DEFAULT_LAME_MP3_BIT_RATE, DEFAULT_LAME_MP3_QUALITY);
        int readSize = 0;
        while (status == Status.STATUS_START) {
            synchronized (mRecordLock) {
                if (audioRecord == null) {
                    break;
                }
                readSize = audioRecord.read(mPCMBuffer, 0, bufferSize);
            }
            // A read that returns an error code or zero is skipped; otherwise readSize counts
            // shorts.
            if (AudioRecord.ERROR_INVALID_OPERATION != readSize && readSize > 0) {
                // The mono buffer is passed as both the left and right channel.
                int encodedSize = LameUtil.encode(mPCMBuffer, mPCMBuffer, readSize, mMp3Buffer);
                if (encodedSize > 0 && listener != null) {
                    listener.recordOfByte(mMp3Buffer, 0, encodedSize);
                }
            }
        }

        // Runs once the loop ends, whether through a status change or a null recorder.
        flushAndRelease(listener);
    }

    private void flushAndRelease(RecordStreamListener listener) {
        // Emits MP3 data still held inside the encoder. An exception from the listener is printed
        // and LAME.close still runs.
        final int flushResult = LameUtil.flush(mMp3Buffer);//把剩下的编码完成
        if (flushResult > 0) {
            try {
                listener.recordOfByte(mMp3Buffer, 0, flushResult);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        LameUtil.close();
    }

    //当前的状态
    public Status getStatus() {
        return status;
    }

    public int getPcmFilesCount() {
        return filesName.size();
    }

    //录音文件列表
    public List<String> getFilesName() {
        return filesName;
    }

    /**
     * 录音时长监听
     */

    public interface OnRecordingListener {
        void onRecording(int duration);
    }

    /**
     * 录音状态
     */
    public enum Status {
        //未开始
        STATUS_NO_READY,
        //预备
        STATUS_READY,
        //录音
        STATUS_START,
        //暂停
        STATUS_PAUSE,
        //停止
        STATUS_STOP,

    }

}
