/*
 * Opens the camera in onResume and frees it in onPause, and starts the preview once both the
 * camera is open and the surface exists. The record button either starts a MediaRecorder on the
 * unlocked camera or stops the running one. A one-second ticker counts up to the length limit and
 * stops recording when it is reached. After a stop, a take of at least one second swaps the button
 * for a cancel and confirm bar; a shorter take is dropped. Confirming saves a first-frame preview
 * before the result is posted.
 */
package com.mirera.ontheway.moduel.video.view;

import android.graphics.Bitmap;
import android.hardware.Camera;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.MediaMetadataRetriever;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.SystemClock;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.util.TypedValue;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cjt2325.cameralibrary.TextViewWhite;
import com.cjt2325.cameralibrary.TypeButtonWhite;
import com.cjt2325.cameralibrary.util.PermissionChecker;
import com.cjt2325.cameralibrary.util.PictureUtils;
import com.cjt2325.cameralibrary.util.RotationUtils;
import com.mirera.ontheway.R;
import com.mirera.ontheway.entity.VideoBeanAck;
import com.mirera.ontheway.moduel.video.util.VideoTimeFormatter;

import java.io.File;

import cn.finalteam.rxgalleryfinal.rxbus.RxBus;

/**
 * Records one short video with the back camera. Confirming hands a VideoBeanAck (file, preview
 * picture, length in seconds) over the RxBus to GalleryVideoRecycle and closes; cancelling
 * discards the file so another take can be recorded.
 */
public class CameraActivity extends AppCompatActivity implements SurfaceHolder.Callback, SensorEventListener {
    private static final String TAG = "CameraActivity";
    /**
     * The ticker stops the recording at this many seconds; the recorder's own limit is set half a
     * second later as a backstop.
     */
    private static final int MAX_SECONDS = 60;
    /**
     * Folder name handed to PictureUtils.savePicture for the preview pictures.
     */
    private static final String PREVIEW_DIR = "video_preview";

    private SurfaceView mSurfaceView;
    private TextView mTvTime;
    private TextViewWhite mBtnRecord;
    private View mConfirmBar;
    private Camera mCamera;
    private int mCameraId;
    /**
     * Stays 90 when no back camera is found; otherwise it is replaced by that camera's mounting
     * angle.
     */
    private int mCameraOrientation = 90;
    /**
     * Whichever of openCamera and surfaceCreated comes second starts the preview.
     */
    private boolean mSurfaceReady;
    /**
     * Non-null exactly while recording, which is how the record button decides whether to start or
     * stop.
     */
    private MediaRecorder mRecorder;
    private File mVideoFile;
    /**
     * Taken from elapsedRealtime, so changes to the wall clock do not affect the measured length.
     */
    private long mStartTime;
    private int mSeconds;
    /**
     * Latest rotation from the accelerometer, added to the camera angle for the orientation hint;
     * it stays 0 when no accelerometer is present.
     */
    private int mRotation;
    private SensorManager mSensorManager;
    private final Handler mHandler = new Handler();
    private final Runnable mTicker = new Runnable() {
        @Override
        public void run() {
            // The count is derived from the start time on each tick rather than by adding one per
            // tick, so late ticks do not drift; 60.2 s elapsed gives 60 and stops.
            mSeconds = (int) ((SystemClock.elapsedRealtime() - mStartTime) / 1000);
            mTvTime.setText(VideoTimeFormatter.getTimeByFormat(mSeconds));
            if (mSeconds >= MAX_SECONDS) {
                stopRecord();
            } else {
                mHandler.postDelayed(this, 1000);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        setContentView(R.layout.activity_camera);
        mSurfaceView = findViewById(R.id.camera_surface);
        mTvTime = findViewById(R.id.camera_time);
        LinearLayout controls = findViewById(R.id.camera_controls);
        mSurfaceView.getHolder().addCallback(this);
        mSensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);

        // Must come before the permission check, which takes the camera id.
        mCameraId = findBackCamera();
        if (!PermissionChecker.checkCameraPermission(mCameraId)) {
            Toast.makeText(this, R.string.perm_video_open_fail, Toast.LENGTH_SHORT).show();
            // Returns before initControls, and openCamera's isFinishing check then keeps onResume
            // from opening the camera.
            finish();
            return;
        }
        initControls(controls);
    }

    private void initControls(LinearLayout controls) {
        // The record button is 144 by 72 dp, and the two bar buttons are 72 dp each with a 72 dp
        // gap between them.
        int size = dp(72);
        mBtnRecord = new TextViewWhite(this, "录制");
        ((TextView) mBtnRecord).setText((CharSequence) "录制");
        mBtnRecord.setGravity(android.view.Gravity.CENTER);
        mBtnRecord.setOnClickListener(v -> {
            if (mRecorder == null) {
                startRecord();
            } else {
                stopRecord();
            }
        });
        controls.addView(mBtnRecord, new LinearLayout.LayoutParams(size * 2, size));

        LinearLayout confirmBar = new LinearLayout(this);
        confirmBar.setOrientation(LinearLayout.HORIZONTAL);
        confirmBar.addView(typeButton(TypeButtonWhite.TYPE_CANCEL, "取消", size));
        View gap = new View(this);
        confirmBar.addView(gap, new LinearLayout.LayoutParams(size, size));
        confirmBar.addView(typeButton(TypeButtonWhite.TYPE_CONFIRM, "确定", size));
        // The bar stays hidden until a take of at least one second ends.
        confirmBar.setVisibility(View.GONE);
        controls.addView(confirmBar);
        mConfirmBar = confirmBar;
    }

    private TypeButtonWhite typeButton(int type, String text, int size) {
        TypeButtonWhite button = new TypeButtonWhite(this, size, text);
        // The tag carries the button type, and the click handler reads it back.
        button.setTag(type);
        button.setOnClickListener(v -> {
            // Any button other than confirm discards the take.
            if ((int) v.getTag() == TypeButtonWhite.TYPE_CONFIRM) {
                confirm();
            } else {
                discard();
            }
        });
        return button;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A device without an accelerometer skips the listener.
        Sensor accelerometer = mSensorManager == null ? null : mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        if (accelerometer != null) {
            mSensorManager.registerListener(this, accelerometer, SensorManager.SENSOR_DELAY_NORMAL);
        }
        // The camera is held only while the screen is in front, because onPause releases it.
        openCamera();
    }

    @Override
    protected void onPause() {
        if (mSensorManager != null) {
            mSensorManager.unregisterListener(this);
        }
        // Leaving the screen while recording drops the take.
        if (mRecorder != null) {
            // Stopping first releases the recorder and relocks the camera before discard deletes
            // the file and releaseCamera frees the camera.
            stopRecord();
            discard();
        }
        releaseCamera();
        super.onPause();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Starts the preview only if the camera is already open.
        mSurfaceReady = true;
        startPreview();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // startPreview will do nothing until a new surface exists.
        mSurfaceReady = false;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // Stores the rotation that RotationUtils derives from the x and y readings.
        mRotation = RotationUtils.getRotation(event.values[0], event.values[1]);
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    /**
     * Returns the first back-facing camera and records its angle; for cameras 0 front and 1 back
     * it returns 1. Cameras whose info throws are skipped, and 0 is the fallback.
     */
    private int findBackCamera() {
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            try {
                Camera.getCameraInfo(i, info);
            } catch (RuntimeException e) {
                continue;
            }
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                mCameraOrientation = info.orientation;
                return i;
            }
        }
        return 0;
    }

    private void openCamera() {
        // Guards against a second open and against opening after finish has been called.
        if (mCamera != null || isFinishing()) {
            return;
        }
        try {
            mCamera = Camera.open(mCameraId);
            // Rotates the preview by the camera's mounting angle.
            mCamera.setDisplayOrientation(mCameraOrientation);
        } catch (RuntimeException e) {
            Log.e(TAG, "camera open failed", e);
            Toast.makeText(this, R.string.perm_video_open_fail, Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        // Does nothing if the surface is not created yet; surfaceCreated will start the preview
        // then.
        startPreview();
    }

    private void startPreview() {
        if (mCamera == null || !mSurfaceReady) {
            return;
        }
        try {
            mCamera.setPreviewDisplay(mSurfaceView.getHolder());
            mCamera.startPreview();
        } catch (Exception e) {
            Log.e(TAG, "preview failed", e);
        }
    }

    private void releaseCamera() {
        if (mCamera != null) {
            // The preview is stopped before release, and the field is cleared so openCamera can
            // reopen the camera on the next resume.
            mCamera.stopPreview();
            mCamera.release();
            mCamera = null;
        }
    }

    private void startRecord() {
        // A negative result from the audio check is treated as denied.
        if (mCamera == null || PermissionChecker.checkAudioPermission() < 0) {
            Toast.makeText(this, R.string.perm_video_open_fail, Toast.LENGTH_SHORT).show();
            return;
        }
        // getExternalFilesDir returns null when shared storage is unavailable, so internal storage
        // is used instead.
        File dir = getExternalFilesDir(Environment.DIRECTORY_MOVIES);
        if (dir == null) {
            dir = new File(getFilesDir(), Environment.DIRECTORY_MOVIES);
        }
        dir.mkdirs();
        // The name holds the current time in milliseconds, so each take gets its own file.
        mVideoFile = new File(dir, "video_" + System.currentTimeMillis() + ".mp4");
        mRecorder = new MediaRecorder();
        try {
            // The camera must be unlocked before MediaRecorder can use it; releaseRecorder locks
            // it again.
            mCamera.unlock();
            mRecorder.setCamera(mCamera);
            // MediaRecorder needs its sources set before the output format, and the format before
            // size, rate and encoders; reordering these calls makes prepare or a setter throw.
            mRecorder.setAudioSource(MediaRecorder.AudioSource.CAMCORDER);
            mRecorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
            mRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            mRecorder.setVideoSize(640, 480);
            mRecorder.setVideoFrameRate(30);
            mRecorder.setVideoEncodingBitRate(1500 * 1000);
            mRecorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
            mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            // The camera angle plus the device rotation, wrapped at 360; for example 90 plus 270
            // gives 0.
            mRecorder.setOrientationHint((mCameraOrientation + mRotation) % 360);
            // 60500 ms, so the ticker normally ends the take first.
            mRecorder.setMaxDuration(MAX_SECONDS * 1000 + 500);
            mRecorder.setOutputFile(mVideoFile.getAbsolutePath());
            mRecorder.setPreviewDisplay(mSurfaceView.getHolder().getSurface());
            mRecorder.prepare();
            mRecorder.start();
        } catch (Exception e) {
            Log.e(TAG, "record failed", e);
            releaseRecorder();
            discard();
            Toast.makeText(this, R.string.perm_video_open_fail, Toast.LENGTH_SHORT).show();
            return;
        }
        // Timing starts only after start has succeeded.
        mStartTime = SystemClock.elapsedRealtime();
        mSeconds = 0;
        mTvTime.setText(VideoTimeFormatter.getTimeByFormat(0));
        ((TextView) mBtnRecord).setText((CharSequence) "停止");
        mHandler.postDelayed(mTicker, 1000);
    }

    private void stopRecord() {
        if (mRecorder == null) {
            return;
        }
        // Removed first so a pending tick cannot call stopRecord a second time.
        mHandler.removeCallbacks(mTicker);
        // Truncates to whole seconds, so a 0.9 s take gives 0 and is dropped as too short.
        mSeconds = (int) ((SystemClock.elapsedRealtime() - mStartTime) / 1000);
        boolean stopped = true;
        try {
            mRecorder.stop();
        } catch (RuntimeException e) {
            // Stopping right after the start leaves no playable file.
            stopped = false;
        }
        // Runs whether or not stop succeeded, so the camera is always relocked.
        releaseRecorder();
        if (!stopped || mSeconds < 1) {
            discard();
            Toast.makeText(this, "录制时间太短", Toast.LENGTH_SHORT).show();
            return;
        }
        // The preview is not restarted here; discard restarts it if the user cancels.
        mTvTime.setText(VideoTimeFormatter.getTimeByFormat(mSeconds));
        mBtnRecord.setVisibility(View.GONE);
        mConfirmBar.setVisibility(View.VISIBLE);
    }

    private void releaseRecorder() {
        if (mRecorder != null) {
            // Reset before release; a non-null camera is then locked back for preview use.
            mRecorder.reset();
            mRecorder.release();
            mRecorder = null;
        }
        if (mCamera != null) {
            mCamera.lock();
        }
    }

    /** Drops the take and gets ready for a new one. */
    private void discard() {
        // Also called with no file, as on the too-short path, so the null check matters.
        if (mVideoFile != null) {
            mVideoFile.delete();
            mVideoFile = null;
        }
        mSeconds = 0;
        mTvTime.setText(VideoTimeFormatter.getTimeByFormat(0));
        ((TextView) mBtnRecord).setText((CharSequence) "录制");
        mBtnRecord.setVisibility(View.VISIBLE);
        mConfirmBar.setVisibility(View.GONE);
        // Restarts the preview after a take, and does nothing if the camera or surface is gone.
        startPreview();
    }

    private void confirm() {
        // Ignores confirm when no take is held.
        if (mVideoFile == null) {
            return;
        }
        VideoBeanAck video = new VideoBeanAck();
        video.setPath(mVideoFile.getAbsolutePath());
        // The preview path is empty when no frame could be read.
        video.setPreviewPath(savePreview(mVideoFile));
        video.setTime(mSeconds);
        video.setTimeStr(VideoTimeFormatter.getTimeByFormat(mSeconds));
        // The video file stays on disk for the receiver, and the screen then closes.
        RxBus.getDefault().post(video);
        finish();
    }

    /** Saves the first frame as a JPEG; "" when no frame can be read. */
    private String savePreview(File video) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(video.getAbsolutePath());
            // Time 0 asks the retriever for the sync frame nearest the start of the video.
            Bitmap frame = retriever.getFrameAtTime(0);
            return frame == null ? "" : PictureUtils.savePicture(PREVIEW_DIR, frame);
        } catch (RuntimeException e) {
            Log.e(TAG, "preview frame failed", e);
            return "";
        } finally {
            // Release runs in finally and its errors are ignored, so the value returned from the
            // try block stands.
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }

    private int dp(int value) {
        // Converts dp to pixels for the current density; 72 dp at density 2.0 gives 144 px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
