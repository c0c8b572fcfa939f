/*
 * Shows a full-screen, bottom-anchored dialog that records a voice clip while the user holds a
 * button and reports the saved file through a callback. Pressing down checks both permissions; if
 * they are granted, an IO-thread chain creates the output file, prepares the recorder, plays a
 * ready sound, starts recording and streams amplitude values back to the main thread to update the
 * level icon and the elapsed-time hint. Sliding the finger up far enough sets a cancel flag, and
 * the flag can be unset again. Lifting the finger, or reaching the time limit, stops the recorder;
 * the file is then either passed to onRecordCompleted or deleted with a toast. Tapping the
 * surrounding container reports a cancel, and every dismissal stops playback and any recording
 * that is still running.
 */
package com.mirera.audio;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.github.piasy.rxandroidaudio.PlayConfig;
import com.jakewharton.rxbinding2.view.RxView;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.ObservableSource;
import io.reactivex.disposables.Disposable;
import io.reactivex.Observable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.internal.functions.Functions;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

public class AudioRecorder extends DialogFragment {
    private static final String TAG = AudioRecorder.class.getSimpleName();
    /**
     * This is checked once per amplitude emission, so recording stops at the first emission whose
     * progress reaches the limit.
     */
    private static final int MAX_PROGRESS = 60; //最多录音60秒
    /**
     * Compared against the value returned by stopRecord in release2Send.
     */
    private static final int MIN_AUDIO_LENGTH_SECONDS = 2; // 最少录音2秒
    /**
     * The distance is compared in raw screen pixels, not dp, so the physical distance needed
     * changes with screen density.
     */
    private static final int MIN_CANCEL_SLIDING_DISTANCE = 120; // 取消录音向上滑动的最小距离
    // runtime permissions needed for recording
    private static final String[] PERMISSIONS = new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO};
    private FrameLayout mFlIndicator;
    private TextView mTvPressToSay;
    private TextView mTvRecordingHint;
    private ImageView mIvVoiceIndicator;
    private com.github.piasy.rxandroidaudio.AudioRecorder mAudioRecorder;
    private com.github.piasy.rxandroidaudio.RxAudioPlayer mRxAudioPlayer;
    /**
     * Holds the running record-and-amplitude chain; release2Send and onDismiss dispose it and then
     * set it to null.
     */
    private Disposable mRecordDisposable;
    private RxPermissions mPermissions;
    /**
     * The raw Y position at ACTION_DOWN, used as the baseline for measuring the slide-up distance.
     */
    private float mDownRawY;
    /**
     * Updated on every move event, and read both by the amplitude subscriber and by release2Send
     * when it chooses between keeping and deleting the file.
     */
    private boolean mCancelRecord; // 是否取消录音
    /**
     * Set to a new file for each recording attempt and read again in release2Send to keep or
     * delete that recording.
     */
    private File mAudioFile;
    private AudioRecorderCallback mCallback;

    public static AudioRecorder newInstance() {
        Bundle bundle = new Bundle();
        AudioRecorder dialogFragment = new AudioRecorder();
        dialogFragment.setArguments(bundle);
        return dialogFragment;

    }

    /**
     * Returns this so the call can be chained after newInstance.
     */
    public AudioRecorder callback(AudioRecorderCallback callback) {
        this.mCallback = callback;
        return this;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

        // The no-title feature must be requested before the dialog's content is set, which is why
        // it comes before the inflate.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);

        // The view is inflated with no parent, so the dialog window size is set separately in
        // onActivityCreated.
        View rootView = inflater.inflate(R.layout.clm_dialog_audio_record, null);

        getDialog().setTitle("Title");

        initView(rootView);
        initData();
        return rootView;
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);

        getDialog().getWindow().setGravity(Gravity.BOTTOM);
        // Both -1 values mean MATCH_PARENT, and the transparent background means only the inflated
        // layout's own panels are visible.
        getDialog().getWindow().setLayout(-1, -1);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getDialog().getWindow().getAttributes().windowAnimations = R.style.DialogAnimationUpDown;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // The ready cue may still be playing if the dialog closes during the prepare step.
        if (mRxAudioPlayer != null) {
            mRxAudioPlayer.stopPlay();
        }
        // The chain is disposed before stopRecord, so amplitude updates stop before the recorder
        // does; the check keeps a recording that was already released from being stopped a second
        // time.
        if (mRecordDisposable != null && !mRecordDisposable.isDisposed()) {
            mRecordDisposable.dispose();
            mRecordDisposable = null;
            mAudioRecorder.stopRecord();
        }
        if (mAudioRecorder != null) {
            // The recorder comes from getInstance, so the listener is cleared to stop it from
            // pointing at this dialog's views after dismissal.
            mAudioRecorder.setOnErrorListener(null);
        }
    }


    private void initView(View rootView) {
        mFlIndicator = rootView.findViewById(R.id.mFlIndicator);
        mTvPressToSay = rootView.findViewById(R.id.mTvPressToSay);
        mTvRecordingHint = rootView.findViewById(R.id.mTvRecordingHint);
        mIvVoiceIndicator = rootView.findViewById(R.id.mIvVoiceIndicator);

        // throttleFirst keeps only the first tap in each 500 ms window, so a quick double tap
        // triggers only one cancel callback and dismiss.
        RxView.clicks(rootView.findViewById(R.id.mFlContainer))
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        setCancelResult();
                    }
                });
        // The empty subscriber makes the record panel clickable, so taps on it are consumed there
        // and do not fall through to the container's cancel handler.
        RxView.clicks(rootView.findViewById(R.id.mRlRecord)).subscribe(Functions.emptyConsumer());

        RxView.touches(mTvPressToSay)
                .subscribe(new Consumer<MotionEvent>() {
                    @Override
                    public void accept(MotionEvent motionEvent) throws Exception {
                        switch (motionEvent.getAction()) {
                            case MotionEvent.ACTION_DOWN:
                                mDownRawY = motionEvent.getRawY();
                                mCancelRecord = false;
                                press2Record();
                                break;
                            case MotionEvent.ACTION_UP:
                                release2Send();
                                break;
                            case MotionEvent.ACTION_MOVE:
                                // Moving up makes the raw Y smaller. With a down event at 900 and
                                // a move to 770, the distance is 130, which is at least 120, so
                                // the recording is marked cancelled; moving back to 800 gives 100
                                // and clears the flag.
                                if (mDownRawY - motionEvent.getRawY() >= MIN_CANCEL_SLIDING_DISTANCE) {
                                    mCancelRecord = true;
                                } else {
                                    mCancelRecord = false;
                                }
                                break;
                            default:
                                break;
                        }
                    }
                });
    }


    private void initData() {
        // The cast requires the fragment to be hosted directly by an Activity; any other context
        // type throws.
        mPermissions = new RxPermissions((Activity) getContext());
        mAudioRecorder = com.github.piasy.rxandroidaudio.AudioRecorder.getInstance();
        mRxAudioPlayer = com.github.piasy.rxandroidaudio.RxAudioPlayer.getInstance();
        // The error callback is not guaranteed to run on the main thread, so the toast is posted
        // through a view.
        mAudioRecorder.setOnErrorListener(error -> mFlIndicator.post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(getContext(), R.string.clm_audio_err, Toast.LENGTH_SHORT).show();
            }
        }));
    }


    private void requestPermissions() {
        // requestEach emits one result for each permission, so if both are denied, two dialogs can
        // open. After both are granted, recording does not start on its own; the user has to press
        // again.
        mPermissions.requestEach(PERMISSIONS)
                .subscribe(new Consumer<com.tbruyelle.rxpermissions2.Permission>() {
                    @Override
                    public void accept(com.tbruyelle.rxpermissions2.Permission permission) throws Exception {
                        if (!permission.granted) {
                            // not granted, but can request later
                            if (permission.shouldShowRequestPermissionRationale) {
                                showRationaleDialog(PERMISSIONS);
                            } else {
                                // denied and any requests will no longer pop up
                                showAppSettingsDialog(PERMISSIONS);
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        throwable.printStackTrace();
                    }
                });


    }


    private boolean isPermissionGranted() {
        // Reads entries by index, so PERMISSIONS must keep exactly these two permissions.
        return mPermissions.isGranted(PERMISSIONS[0]) && mPermissions.isGranted(PERMISSIONS[1]);
    }


    /**
     * Only permissions that are still not granted are named, so the dialog text lists just what is
     * missing; names come from AudioUtils, which skips any permission it does not know.
     */
    private String getUnGrantedPermissions(String... permissions) {
        List<String> list = new ArrayList<>();
        for (String item : permissions) {
            if (!mPermissions.isGranted(item)) {
                list.add(item);
            }
        }
        String[] strings = new String[list.size()];
        strings = list.toArray(strings);

        return AudioUtils.getPermissionNames(getContext(), strings);
    }


    private void showDeniedToast(String... permissions) {
        String content = getContext().getString(R.string.clm_perm_denied,
                getUnGrantedPermissions(permissions),
                getContext().getString(R.string.clm_audio_record));
        Toast.makeText(getContext(), content, Toast.LENGTH_SHORT).show();

    }


    /**
     * The dismiss listener runs whichever button closes the dialog, so the denied toast also
     * appears after the user taps OK and the request is shown again.
     */
    private void showRationaleDialog(String... permissions) {
        String content = getContext().getString(R.string.clm_perm_rationale,
                getUnGrantedPermissions(permissions),
                getContext().getString(R.string.clm_audio_record));

        new MaterialDialog.Builder(getContext())
                .content(content)
                .title(R.string.prompt)
                .negativeText(R.string.cancel)
                .positiveText(R.string.ok)
                .cancelable(false)
                .dismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        showDeniedToast(PERMISSIONS);
                    }
                })
                .onPositive((MaterialDialog dialog, DialogAction which) -> requestPermissions())
                .show();
    }

    /**
     * Uses the same rationale text; the only difference is that the positive button opens the
     * app's system settings page, because the system will no longer show the request.
     */
    private void showAppSettingsDialog(String... permissions) {
        String content = getContext().getString(R.string.clm_perm_rationale,
                getUnGrantedPermissions(permissions),
                getContext().getString(R.string.clm_audio_record));

        new MaterialDialog.Builder(getContext())
                .title(R.string.prompt)
                .content(content)
                .negativeText(R.string.cancel)
                .positiveText(R.string.to_app_setting)
                .cancelable(false)
                .dismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        showDeniedToast(PERMISSIONS);
                    }
                })
                .onPositive((MaterialDialog dialog, DialogAction which) -> startAppSettings())
                .show();
    }


    private void startAppSettings() {
        getContext().startActivity(AudioUtils.getAppSettingsIntent(getContext()));
    }

    /**
     * 请求权限通过之后，创建录音文件、播放提示音、开启录音
     */
    private void recordAfterPermissionGranted() {
        mRecordDisposable = Observable.fromCallable(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                // Each recording gets a new name based on System.nanoTime inside the directory
                // from AudioUtils.getAudioDir.
                mAudioFile = new File(AudioUtils.getAudioDir(getContext()).getAbsolutePath()
                        + File.separator
                        + System.nanoTime() + ".aac");

                Log.d(TAG, "to prepare record");
                return mAudioRecorder.prepareRecord(MediaRecorder.AudioSource.MIC,
                        MediaRecorder.OutputFormat.MPEG_4,
                        MediaRecorder.AudioEncoder.AAC,
                        16000,
                        44100,
                        mAudioFile);
            }
        }).flatMap(new Function<Boolean, ObservableSource<Boolean>>() {
            // Runs after prepareRecord returns and plays the bundled ready cue; the rest of the
            // chain continues only after this playback observable emits or completes.
            @Override
            public ObservableSource<Boolean> apply(Boolean aBoolean) throws Exception {
                Log.d(TAG, "prepareRecord success");
                Log.d(TAG, "to play audio_record_ready: " + R.raw.audio_record_ready);
                return mRxAudioPlayer.play(PlayConfig.res(getContext(), R.raw.audio_record_ready).build());
            }
        }).doOnComplete(new Action() {
            // Recording starts only after the cue has finished playing. This step does not run on
            // the main thread, so the indicator is shown through post.
            @Override
            public void run() throws Exception {
                Log.d(TAG, "audio_record_ready play finished");
                mFlIndicator.post(new Runnable() {
                    @Override
                    public void run() {
                        mFlIndicator.setVisibility(View.VISIBLE);
                    }
                });
                mAudioRecorder.startRecord();
            }
        }).doOnNext(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean aBoolean) throws Exception {
                Log.d(TAG, "startRecord success");
            }
        })
                .flatMap(new Function<Boolean, ObservableSource<Integer>>() {
                    @Override
                    public ObservableSource<Integer> apply(Boolean aBoolean) throws Exception {
                        return com.github.piasy.rxandroidaudio.RxAmplitude.from(mAudioRecorder);
                    }
                })
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Integer>() {
                    @Override
                    public void accept(Integer amplitude) throws Exception {
                        // Progress is read from the recorder on each amplitude emission and
                        // formatted into the time hint; the hint stays hidden while progress is 0.
                        int progress = mAudioRecorder.progress();
                        Log.d(TAG, "amplitude: " + amplitude + ", progress: " + progress);

                        String audioTimeString = getContext().getString(
                                R.string.clm_audio_time_hint, progress);
                        mTvRecordingHint.setText(audioTimeString);

                        // While the cancel flag is set, the cancel icon replaces the level icon
                        // and the time hint is hidden.
                        if (mCancelRecord) {
                            mTvRecordingHint.setVisibility(View.GONE);
                            mIvVoiceIndicator.setBackgroundResource(R.mipmap.clm_ic_audio_cancel);
                        } else {
                            if (progress > 0) {
                                mTvRecordingHint.setVisibility(View.VISIBLE);
                            } else {
                                mTvRecordingHint.setVisibility(View.GONE);
                            }

                            refreshAudioAmplitudeView(amplitude);
                        }

                        // Reaching the limit ends the recording just as lifting the finger does;
                        // release2Send disposes this chain, so no further emissions arrive.
                        if (progress >= MAX_PROGRESS) {
                            release2Send();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        throwable.printStackTrace();
                    }
                });
    }


    private void press2Record() {
        mTvPressToSay.setBackgroundResource(R.mipmap.clm_btn_audio_record_s);

        // Without both permissions, a press only starts the request flow and records nothing.
        if (!isPermissionGranted()) {
            requestPermissions();
        } else {
            recordAfterPermissionGranted();
        }
    }

    private void release2Send() {
        mTvPressToSay.setBackgroundResource(R.mipmap.clm_btn_audio_record_n);
        mFlIndicator.setVisibility(View.INVISIBLE);
        // Disposing first stops the amplitude subscriber from updating views or calling
        // release2Send again while the recorder is being stopped.
        if (mRecordDisposable != null && !mRecordDisposable.isDisposed()) {
            mRecordDisposable.dispose();
            mRecordDisposable = null;
        }

        // A one-element array lets the IO-thread callable pass the recorded length to the
        // main-thread subscriber, because captured locals must be effectively final.
        final int[] length = {0};
        Observable.fromCallable(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                length[0] = mAudioRecorder.stopRecord();
                Log.d(TAG, "stopRecord: " + length[0]);

                // The cancel check comes first. A cancelled 10-second clip returns false and gets
                // the canceled toast; an uncancelled clip of length 1 is below 2 and gets the
                // too-short toast; a clip of length 2 is kept.
                if (mCancelRecord) {// 录音被取消
                    return Boolean.FALSE;
                } else if (length[0] < MIN_AUDIO_LENGTH_SECONDS) {// 录音时间小于最小录音时间
                    return Boolean.FALSE;
                }

                return Boolean.TRUE;
            }
        })
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean ok) throws Exception {
                        // 录音成功
                        if (ok) {
                            setOkResult(mAudioFile, length[0]);
                        } else {
                            // The file is deleted on both failure paths, so only a clip that
                            // succeeded stays on disk.
                            AudioUtils.deleteFile(mAudioFile);

                            // The flag is read again here to pick the message, so it matches the
                            // branch that returned false only if it has not changed since.
                            int resId = mCancelRecord
                                    ? R.string.clm_audio_canceled
                                    : R.string.clm_audio_too_short;
                            Toast.makeText(getContext(), resId, Toast.LENGTH_SHORT).show();

                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        throwable.printStackTrace();
                    }
                });
    }


    /**
     * The callback runs before dismiss, and dismiss triggers the cleanup in onDismiss.
     */
    private void setOkResult(File audio, int length) {
        if (mCallback != null) {
            mCallback.onRecordCompleted(audio.getAbsolutePath(), length);
        }
        dismiss();
    }

    /**
     * Called only from a tap on the container; cancelling by sliding up deletes the file and shows
     * a toast but never calls onRecordCanceled.
     */
    private void setCancelResult() {
        if (mCallback != null) {
            mCallback.onRecordCanceled();
        }
        dismiss();
    }


    /**
     * 根据振幅刷新录音标志View
     */
    private void refreshAudioAmplitudeView(int amplitude) {
        // The value picks one of four icons: 0 or below gives level 1, 1 to 2 gives level 2, 3 to
        // 4 gives level 3, and 5 or more gives level 4; for example, 4 shows level 3.
        if (amplitude < 1) {
            mIvVoiceIndicator.setBackgroundResource(R.mipmap.clm_ic_audio_level_1);
        } else if (amplitude < 3) {
            mIvVoiceIndicator.setBackgroundResource(R.mipmap.clm_ic_audio_level_2);
        } else if (amplitude < 5) {
            mIvVoiceIndicator.setBackgroundResource(R.mipmap.clm_ic_audio_level_3);
        } else {
            mIvVoiceIndicator.setBackgroundResource(R.mipmap.clm_ic_audio_level_4);
        }
    }

    /**
     * Package-private, so implementers must live in com.mirera.audio. A completed recording's length
     * is at least MIN_AUDIO_LENGTH_SECONDS.
     */
    interface AudioRecorderCallback {
        /**
         * Called on the main thread with the file's absolute path and the length from stopRecord,
         * just before the dialog is dismissed.
         */
        void onRecordCompleted(String audio, int length);

        void onRecordCanceled();
    }
}
