/*
 * Compound view that records or plays one audio clip. Callers chain the setters, then call
 * build(), which runs refresh() to match the views to the stored path, length and editable flag. A
 * click on the audio area, throttled to one per 500 ms, opens an AudioRecorder dialog when no path
 * is set and otherwise toggles playback through the shared AudioPlayer, whose player states reach
 * handlePlayState. Delete clears path and length, removes the file and tells the callback; these
 * values survive instance-state saving while needSaveState is true.
 */
package com.mirera.audio;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.exoplayer2.Player;

import java.io.File;
import java.util.concurrent.TimeUnit;

/**
 * Audio record / playback bar, configured through chained setters and shown with {@link #build()}.
 *
 * @see AudioBar#audioPath(String)
 * @see AudioBar#audioLength(int)
 * @see AudioBar#editable(boolean)
 * @see AudioBar#callback(AudioCallback)
 * @see AudioBar#build()
 */
public class AudioBar extends FrameLayout {
    private static final String TAG = AudioBar.class.getSimpleName();

    private ImageView mIvPlay;/*播放或录音按钮*/
    private ProgressBar mPbLoading;/*录音或播放加载loading*/
    private RelativeLayout mRlAudio;/*录音或播放点击区域*/
    private TextView mTvHint;/*录音长度说明文字*/
    private TextView mTvClickHint;
    private ImageView mIvDelete;
    /**
     * When false, refresh hides both the click hint and the delete button, though clicks on the
     * audio area still record or play.
     */
    private boolean mEditable = true;
    /**
     * Controls whether onSaveInstanceState stores path, length and the editable flag; the flag
     * itself is always saved.
     */
    private boolean mNeedSaveState = true;

    private int mAudioLength;
    /**
     * Null or empty means nothing recorded; otherwise a local file path or an http URL, which
     * isFileExist treats as present.
     */
    private String mAudioPath;

    private AudioCallback mCallback;

    /**
     * Static and takes no bar, so it acts on the shared player instance rather than on one bar.
     */
    public static void release() {
        AudioPlayer.getInstance().stop();
    }

    public String getAudioPath() {
        return mAudioPath;
    }

    public int getAudioLength() {
        return mAudioLength;
    }

    /**
     * Unlike delete(), it leaves any file on disk and does not call the callback.
     */
    public void reset() {
        this.audioPath(null).audioLength(0).refresh();
    }

    public AudioBar(@NonNull Context context) {
        this(context, null);
    }

    public AudioBar(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AudioBar(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * These chained setters only store values; the views change when build() or another refresh()
     * runs.
     */
    public AudioBar audioPath(String audioPath) {
        this.mAudioPath = audioPath;
        return this;
    }

    public AudioBar audioLength(int audioLength) {
        this.mAudioLength = audioLength;
        return this;
    }

    public AudioBar editable(boolean editable) {
        this.mEditable = editable;
        return this;
    }

    /**
     * 是否需要保存当前的录音文件路径和录音时长
     *
     * @param needSaveState 是否需要保存当前的录音文件路径和录音时长
     * @return this
     */
    public AudioBar needSaveState(boolean needSaveState) {
        this.mNeedSaveState = needSaveState;
        return this;
    }

    public AudioBar callback(AudioCallback callback) {
        this.mCallback = callback;
        return this;
    }

    /**
     * 展示录音控件
     */
    public void build() {
        refresh();
    }

    /**
     * Takes ExoPlayer Player.STATE_* values: buffering swaps the icon for the spinner, ready
     * brings the icon back and animates it, ended stops the animation and the shared player.
     */
    public void handlePlayState(int playbackState) {
        if (mIvPlay != null) {
            Log.d(TAG, "onPlayerStateChanged: playbackState = " + playbackState);
            switch (playbackState) {
                case Player.STATE_IDLE:
                    Log.d(TAG, "ExoPlayer idle!");
                    break;
                case Player.STATE_BUFFERING:
                    mIvPlay.setVisibility(INVISIBLE);
                    mPbLoading.setVisibility(VISIBLE);
                    Log.d(TAG, "Playback buffering!");
                    break;
                case Player.STATE_READY:
                    mIvPlay.setVisibility(VISIBLE);
                    mPbLoading.setVisibility(GONE);
                    Log.d(TAG, "Playback ready!");
                    startPlayingAnim();
                    break;
                case Player.STATE_ENDED:
                    Log.d(TAG, "Playback ended!");
                    stopPlayingAnim();
                    release();
                    break;
            }
        }
    }

    private void startPlayingAnim() {
        // The animation drawable must be set before it can be started; the instanceof check keeps
        // the cast from failing if the resource is another drawable type.
        mIvPlay.setImageResource(R.drawable.clm_anim_audio_play);
        if (mIvPlay.getDrawable() instanceof AnimationDrawable) {
            ((AnimationDrawable) mIvPlay.getDrawable()).start();
        }
    }

    private void stopPlayingAnim() {
        // Stops on whatever frame is showing; the static icon returns only when resetPlayingIcon
        // runs through refresh().
        if (mIvPlay.getDrawable() instanceof AnimationDrawable) {
            ((AnimationDrawable) mIvPlay.getDrawable()).stop();
        }
    }

    private void resetPlayingIcon() {
        mPbLoading.setVisibility(GONE);
        mIvPlay.setVisibility(VISIBLE);
        if (TextUtils.isEmpty(mAudioPath)) {
            mIvPlay.setImageResource(R.drawable.clm_ic_audio_record);
        } else {
            mIvPlay.setImageResource(R.drawable.clm_ic_audio_play);
        }
    }

    private void init() {
        // attachToRoot is true, so the layout's views become children of this FrameLayout and the
        // returned view is this bar.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.clm_layout_audio_bar, this, true);

        mIvPlay = view.findViewById(R.id.mIvPlay);
        mTvHint = view.findViewById(R.id.mTvHint);
        mRlAudio = view.findViewById(R.id.mRlAudio);
        mTvClickHint = view.findViewById(R.id.mTvClickHint);
        mIvDelete = view.findViewById(R.id.mIvDelete);
        mPbLoading = view.findViewById(R.id.mPbLoading);

        // throttleFirst passes the first click and drops any others within 500 ms, so a double tap
        // cannot open two recorder dialogs or toggle playback twice.
        com.jakewharton.rxbinding2.view.RxView.clicks(mRlAudio)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(o -> onAudioClick());
        com.jakewharton.rxbinding2.view.RxView.clicks(mIvDelete)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(o -> delete());
    }

    /**
     * Requires the view's context to be a FragmentActivity, since the dialog is shown through its
     * support fragment manager; a cancel leaves path and length unchanged.
     */
    private void record() {
        AudioRecorder
                .newInstance()
                .callback(new AudioRecorder.AudioRecorderCallback() {
                    @Override
                    public void onRecordCompleted(String audioPath, int audioLength) {
                        // State is stored and the views refreshed before the callback runs, so the
                        // callback sees the new values through the getters too.
                        mAudioPath = audioPath;
                        mAudioLength = audioLength;
                        refresh();
                        if (mCallback != null) {
                            mCallback.onRecorded(mAudioPath, mAudioLength);
                        }
                    }

                    @Override
                    public void onRecordCanceled() {

                    }
                })
                .show(((FragmentActivity) getContext()).getSupportFragmentManager(), "audio_recorder");
    }

    private void play() {
        AudioPlayer.getInstance().play(getContext(), mAudioPath, this);
    }

    /**
     * Any current playback is stopped first; isPlaying is asked of the shared instance without
     * naming this bar, so a click while it reports playing only stops playback.
     */
    private void onAudioClick() {
        if (TextUtils.isEmpty(mAudioPath)) {
            release();
            record();
        } else {
            if (AudioPlayer.getInstance().isPlaying()) {
                release();
            } else {
                release();
                play();
            }
        }
    }

    private void delete() {
        AudioPlayer.getInstance().releaseForBar(this);
        // Captured before clearing so onDeleted receives the removed path, which is null or empty
        // when nothing was recorded.
        String deletedPath = mAudioPath;
        if (!TextUtils.isEmpty(mAudioPath)) {
            AudioUtils.deleteFile(new File(mAudioPath));
        }
        mAudioPath = null;
        mAudioLength = 0;
        refresh();
        if (mCallback != null) {
            mCallback.onDeleted(deletedPath);
        }
    }

    private void refresh() {
        // A local path whose file is gone is cleared first, so the bar falls back to the record
        // state instead of offering to play it.
        if (!TextUtils.isEmpty(mAudioPath) && !isFileExist()) {
            mAudioPath = null;
            mAudioLength = 0;
        }

        if (mEditable) {
            if (TextUtils.isEmpty(mAudioPath)) {
                mTvClickHint.setVisibility(VISIBLE);
                mIvDelete.setVisibility(GONE);
            } else {
                mTvClickHint.setVisibility(GONE);
                mIvDelete.setVisibility(VISIBLE);
            }
        } else {
            mTvClickHint.setVisibility(GONE);
            mIvDelete.setVisibility(GONE);
        }

        // Length is formatted into the hint only when positive; zero or less shows the plain
        // record prompt.
        if (mAudioLength > 0) {
            mTvHint.setText(getContext().getString(R.string.clm_audio_time_hint, mAudioLength));
        } else {
            mTvHint.setText(R.string.clm_audio_record);
        }

        resetPlayingIcon();
    }

    /**
     * 判断mAudioPath指向的音频是否可用（网络地址视为存在）
     *
     * @return 音频文件是否存在
     */
    private boolean isFileExist() {
        if (!TextUtils.isEmpty(mAudioPath)) {
            // URLs count as present without any network check.
            if (AudioUtils.isHttpUrl(mAudioPath)) {
                return true;
            } else {
                return new File(mAudioPath).exists();
            }
        }
        return false;
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        // A state not written by this class goes to the superclass unchanged.
        if (!(state instanceof SavedState)) {
            super.onRestoreInstanceState(state);
            return;
        }
        SavedState ss = (SavedState) state;
        super.onRestoreInstanceState(ss.getSuperState());

        mNeedSaveState = ss.needSaveState;
        // With the flag false only the flag is restored, and the bar keeps the values set before,
        // without a refresh.
        if (mNeedSaveState) {
            mAudioPath = ss.audioPath;
            mAudioLength = ss.audioLength;
            mEditable = ss.editable;
            refresh();
        }
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();
        SavedState ss = new SavedState(superState);
        ss.needSaveState = mNeedSaveState;
        if (mNeedSaveState) {
            ss.audioPath = mAudioPath;
            ss.audioLength = mAudioLength;
            ss.editable = mEditable;
        }
        return ss;
    }

    /**
     * Parcel form of the bar's state; booleans travel as ints 1 or 0.
     */
    static class SavedState extends BaseSavedState {
        boolean needSaveState;
        String audioPath;
        int audioLength;
        boolean editable;

        SavedState(Parcelable superState) {
            super(superState);
        }

        private SavedState(Parcel in) {
            super(in);
            // Reads must follow the exact order writeToParcel writes: flag, path, length,
            // editable.
            this.needSaveState = in.readInt() == 1;
            this.audioPath = in.readString();
            this.audioLength = in.readInt();
            this.editable = in.readInt() == 1;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
            dest.writeInt(needSaveState ? 1 : 0);
            dest.writeString(audioPath);
            dest.writeInt(audioLength);
            dest.writeInt(editable ? 1 : 0);
        }

        /**
         * Android's Parcelable contract needs this public static CREATOR to rebuild SavedState
         * from a parcel.
         */
        public static final Parcelable.Creator<SavedState> CREATOR = new Creator<SavedState>() {
            @Override public SavedState createFromParcel(Parcel source) {
                return new SavedState(source);
            }

            @Override public SavedState[] newArray(int size) {
                return new SavedState[size];
            }
        };
    }
}
