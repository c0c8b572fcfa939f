// Stand-in for rxandroidaudio's AudioRecorder (not served): records to a file with the host's MediaRecorder.
package com.github.piasy.rxandroidaudio;

import android.media.MediaRecorder;
import android.os.SystemClock;
import android.util.Log;

import java.io.File;

public final class AudioRecorder {
    public static final int ERROR_INTERNAL = 1;
    private static final String TAG = "AudioRecorder";
    private static AudioRecorder instance;

    private MediaRecorder recorder;
    private boolean recording;
    private long startTime;
    private OnErrorListener onErrorListener;

    private AudioRecorder() {
    }

    public static synchronized AudioRecorder getInstance() {
        if (instance == null) {
            instance = new AudioRecorder();
        }
        return instance;
    }

    public synchronized void setOnErrorListener(OnErrorListener listener) {
        onErrorListener = listener;
    }

    /**
     * Sets up a MediaRecorder writing to file; any recorder left from before is dropped first.
     */
    public synchronized boolean prepareRecord(int audioSource, int outputFormat, int audioEncoder,
            int sampleRate, int bitRate, File file) {
        releaseRecorder();
        recorder = new MediaRecorder();
        try {
            recorder.setAudioSource(audioSource);
            recorder.setOutputFormat(outputFormat);
            recorder.setAudioSamplingRate(sampleRate);
            recorder.setAudioEncodingBitRate(bitRate);
            recorder.setAudioEncoder(audioEncoder);
            recorder.setOutputFile(file.getAbsolutePath());
            recorder.setOnErrorListener((mr, what, extra) -> {
                Log.w(TAG, "MediaRecorder error " + what + "/" + extra);
                notifyError();
            });
            recorder.prepare();
            return true;
        } catch (Exception e) {
            Log.w(TAG, "prepareRecord failed", e);
            releaseRecorder();
            notifyError();
            return false;
        }
    }

    public synchronized boolean startRecord() {
        if (recorder == null || recording) {
            return false;
        }
        try {
            recorder.start();
            recording = true;
            startTime = SystemClock.elapsedRealtime();
            return true;
        } catch (RuntimeException e) {
            Log.w(TAG, "startRecord failed", e);
            releaseRecorder();
            notifyError();
            return false;
        }
    }

    /**
     * Stops and releases the recorder. Returns the recorded length in whole seconds, 0 if recording
     * never started and -1 if the recorder failed to stop.
     */
    public synchronized int stopRecord() {
        if (recorder == null) {
            return 0;
        }
        int length = progress();
        if (recording) {
            try {
                recorder.stop();
            } catch (RuntimeException e) {
                Log.w(TAG, "stopRecord failed", e);
                length = -1;
            }
        }
        releaseRecorder();
        return length;
    }

    /** Whole seconds recorded so far, 0 while not recording. */
    public synchronized int progress() {
        return recording ? (int) ((SystemClock.elapsedRealtime() - startTime) / 1000) : 0;
    }

    /** The peak amplitude since the last call, 0 while not recording. */
    synchronized int getMaxAmplitude() {
        if (!recording) {
            return 0;
        }
        try {
            return recorder.getMaxAmplitude();
        } catch (RuntimeException e) {
            return 0;
        }
    }

    /** True from prepareRecord until stopRecord. */
    synchronized boolean isActive() {
        return recorder != null;
    }

    private void releaseRecorder() {
        recording = false;
        if (recorder != null) {
            recorder.release();
            recorder = null;
        }
    }

    private void notifyError() {
        OnErrorListener listener = onErrorListener;
        if (listener != null) {
            listener.onError(ERROR_INTERNAL);
        }
    }

    public interface OnErrorListener {
        void onError(int error);
    }
}
