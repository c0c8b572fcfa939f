/*
 * Tests microphone and camera access by opening the hardware rather than querying granted
 * permissions. The audio check starts a 44100 Hz mono 16-bit recording and reads one buffer,
 * returning 1 when data arrives, -1 if recording did not start, and -2 if starting threw or the
 * read gave nothing. The camera check opens the given camera, writes its parameters back and
 * releases it.
 */
package com.cjt2325.cameralibrary.util;

import android.hardware.Camera;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.util.Log;

/**
 *
 * 权限检查
 */

public class PermissionChecker {

    public static int checkAudioPermission() {
        int frequence = 44100;
        int channelConfig = AudioFormat.CHANNEL_IN_MONO;
        int audioEncoding = AudioFormat.ENCODING_PCM_16BIT;
        //开始录制声音

        int mMinBufferSize = AudioRecord.getMinBufferSize(frequence, channelConfig, audioEncoding);
        int audioSource = MediaRecorder.AudioSource.DEFAULT;
        AudioRecord mAudioRecord = new AudioRecord(audioSource,
                frequence, channelConfig, audioEncoding, mMinBufferSize * 100);
        short[] point = new short[mMinBufferSize];
        try {
            mAudioRecord.startRecording();
        } catch (Exception e) {
            if (mAudioRecord != null) {
                mAudioRecord.release();

            }

            return -2;
        }


        if (mAudioRecord.getRecordingState() != AudioRecord.RECORDSTATE_RECORDING) {
            if (mAudioRecord != null) {
                mAudioRecord.stop();
                mAudioRecord.release();
                Log.d("CheckAudioPermission", "录音机被占用");
            }
            return -1;
        } else {
            int size = mAudioRecord.read(point, 0, point.length);
            // read returns the count of shorts read or a negative error code, so both an error and
            // an empty read land here.
            if (size <= 0) {
                if (mAudioRecord != null) {
                    mAudioRecord.stop();
                    mAudioRecord.release();
                }
                Log.d("CheckAudioPermission", "录音的结果为空");
                return -2;
            } else {
                if (mAudioRecord != null) {
                    mAudioRecord.stop();
                    mAudioRecord.release();
                }
                return 1;


            }
        }
    }

    /**
     * Being synchronized static, two probes from this class never hold a camera at the same time.
     */
    public synchronized static boolean checkCameraPermission(int cameraID) {
        Camera camera = null;
        try {
            camera = Camera.open(cameraID);
            // Applying the parameters checks that the opened camera is actually usable
            Camera.Parameters mParameters = camera.getParameters();
            camera.setParameters(mParameters);
            if (camera == null) {
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            // Releasing here on success and failure frees the camera for its real user right after
            // the probe.
            if (camera != null) {
                camera.release();
            }
        }
        return true;
    }
}
