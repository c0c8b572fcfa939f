// Stand-in for ExoPlayer 2.7's SimpleExoPlayer: plays the prepared source with the host's MediaPlayer and reports Player states.
package com.google.android.exoplayer2;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;

import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.MediaSource;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class SimpleExoPlayer implements Player {
    private final Context context;
    private final Handler handler;
    private final List<EventListener> listeners = new CopyOnWriteArrayList<>();
    private MediaPlayer mediaPlayer;
    private boolean playWhenReady;
    private boolean prepared;
    private int state = STATE_IDLE;
    private long startPositionMs;

    SimpleExoPlayer(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        Looper looper = Looper.myLooper();
        this.handler = new Handler(looper != null ? looper : Looper.getMainLooper());
    }

    public void addListener(EventListener listener) {
        listeners.add(listener);
    }

    public void seekTo(long positionMs) {
        startPositionMs = positionMs;
        if (prepared) {
            mediaPlayer.seekTo((int) positionMs);
        }
    }

    public void setPlayWhenReady(boolean playWhenReady) {
        this.playWhenReady = playWhenReady;
        if (prepared && state == STATE_READY) {
            if (playWhenReady) {
                mediaPlayer.start();
            } else {
                mediaPlayer.pause();
            }
        }
        // This stub reports the state on every call, even when playWhenReady did not change, while
        // ExoPlayer tells listeners only when the value actually changes.
        notifyState();
    }

    public void prepare(MediaSource mediaSource) {
        releasePlayer();
        // Any other MediaSource fails here with a ClassCastException in this stub, whereas
        // ExoPlayer accepts any source.
        ExtractorMediaSource source = (ExtractorMediaSource) mediaSource;
        final MediaPlayer player = new MediaPlayer();
        mediaPlayer = player;
        player.setOnPreparedListener(mp -> {
            if (mp != mediaPlayer) {
                return;
            }
            prepared = true;
            if (startPositionMs > 0) {
                mp.seekTo((int) startPositionMs);
            }
            state = STATE_READY;
            if (playWhenReady) {
                mp.start();
            }
            notifyState();
        });
        player.setOnCompletionListener(mp -> {
            if (mp == mediaPlayer) {
                state = STATE_ENDED;
                notifyState();
            }
        });
        player.setOnErrorListener((mp, what, extra) -> {
            if (mp == mediaPlayer) {
                fail(new IllegalStateException("MediaPlayer error " + what + "/" + extra));
            }
            return true;
        });
        state = STATE_BUFFERING;
        notifyState();
        try {
            player.setDataSource(context, source.getUri(), source.getHeaders());
            player.prepareAsync();
        } catch (Exception e) {
            fail(e);
        }
    }

    public void release() {
        listeners.clear();
        releasePlayer();
        state = STATE_IDLE;
    }

    private void releasePlayer() {
        prepared = false;
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    private void fail(Exception cause) {
        releasePlayer();
        state = STATE_IDLE;
        final ExoPlaybackException error = new ExoPlaybackException("Playback failed", cause);
        handler.post(() -> {
            for (EventListener listener : listeners) {
                listener.onPlayerError(error);
            }
        });
        notifyState();
    }

    /** Like ExoPlayer, state changes reach the listeners later on the player's looper. */
    private void notifyState() {
        final boolean play = playWhenReady;
        final int current = state;
        handler.post(() -> {
            for (EventListener listener : listeners) {
                listener.onPlayerStateChanged(play, current);
            }
        });
    }
}
