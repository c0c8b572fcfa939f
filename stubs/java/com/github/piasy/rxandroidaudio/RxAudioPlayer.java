// Stand-in for rxandroidaudio's RxAudioPlayer (not served): plays a PlayConfig with the host's MediaPlayer.
package com.github.piasy.rxandroidaudio;

import android.media.MediaPlayer;

import io.reactivex.Observable;

public final class RxAudioPlayer {
    private static RxAudioPlayer instance;
    private MediaPlayer player;

    private RxAudioPlayer() {
    }

    public static synchronized RxAudioPlayer getInstance() {
        if (instance == null) {
            instance = new RxAudioPlayer();
        }
        return instance;
    }

    /**
     * Emits true when playback has finished (false when the host could not play the sound at all)
     * and then completes; a playback error ends it with an error.
     */
    public Observable<Boolean> play(final PlayConfig config) {
        return Observable.create(emitter -> {
            stopPlay();
            MediaPlayer mediaPlayer = config.createPlayer();
            if (mediaPlayer == null) {
                emitter.onNext(false);
                emitter.onComplete();
                return;
            }
            synchronized (this) {
                player = mediaPlayer;
            }
            mediaPlayer.setOnCompletionListener(mp -> {
                release(mp);
                emitter.onNext(true);
                emitter.onComplete();
            });
            mediaPlayer.setOnErrorListener((mp, what, extra) -> {
                release(mp);
                emitter.tryOnError(new IllegalStateException("MediaPlayer error " + what + "/" + extra));
                return true;
            });
            emitter.setCancellable(() -> release(mediaPlayer));
            mediaPlayer.start();
        });
    }

    public synchronized void stopPlay() {
        if (player != null) {
            player.release();
            player = null;
        }
    }

    /** Releases mediaPlayer unless stopPlay or an earlier call already did. */
    private synchronized void release(MediaPlayer mediaPlayer) {
        if (player == mediaPlayer) {
            player = null;
            mediaPlayer.release();
        }
    }
}
