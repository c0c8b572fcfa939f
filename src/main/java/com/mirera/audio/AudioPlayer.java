/*
 * Plays one remote or local audio URL at a time through ExoPlayer and forwards playback-state
 * changes to the AudioBar that asked for playback. Callers reach one shared object through
 * getInstance, and play releases any current player through stop before it builds a new one. The
 * player and bar fields are shared across calls: stop clears both and calls build on the bar,
 * while releaseForBar clears them only when the given bar is the current one and does not call
 * build. Only creation of the instance is synchronized; the other methods take no lock.
 */
package com.mirera.audio;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.support.annotation.Nullable;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.MediaSourceEventListener;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.source.ads.AdsMediaSource;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelection;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;

public class AudioPlayer implements AdsMediaSource.MediaSourceFactory {
    private static AudioPlayer instance;
    private SimpleExoPlayer player;
    private AudioBar audioBar;


    /**
     * Double-checked creation: the outer check skips the lock once an instance exists, and the
     * inner check stops two threads that both passed the outer check from each constructing one.
     */
    public static AudioPlayer getInstance() {
        if (instance == null) {
            synchronized (AudioPlayer.class) {
                if (instance == null) {
                    instance = new AudioPlayer();
                }
            }


        }
        return instance;
    }

    /**
     * Private so getInstance is the only way to obtain an object.
     */
    private AudioPlayer() {
    }

    public void play(Context context, String audioUrl, AudioBar audioBar) {
        // This must run before the new bar is stored, because stop calls clearBar on
        // this.audioBar; in the other order, build would run on the bar that is just starting
        // playback.
        if (player != null) {
            stop();
        }
        this.audioBar = audioBar;
        DefaultBandwidthMeter BANDWIDTH_METER = new DefaultBandwidthMeter();
        // Every call makes a new bandwidth meter and track selector, so nothing from the released
        // player is reused.
        TrackSelection.Factory videoTrackSelectionFactory = new AdaptiveTrackSelection.Factory(BANDWIDTH_METER);
        DefaultTrackSelector trackSelector = new DefaultTrackSelector(videoTrackSelectionFactory);


        player = ExoPlayerFactory.newSimpleInstance(context, trackSelector);

        // The user agent is built from the app_name string resource.
        DataSource.Factory dataSourceFactory = new DefaultDataSourceFactory(context, Util.getUserAgent(context, context.getString(
                R.string.app_name)));


        ExtractorMediaSource extractorMediaSource = new ExtractorMediaSource
                .Factory(dataSourceFactory).createMediaSource(Uri.parse(audioUrl));

        // The seek to position 0 comes before prepare, so playback of the new source starts from
        // its beginning.
        player.seekTo(0);
        player.prepare(extractorMediaSource);
        player.setPlayWhenReady(true);
        player.addListener(new Player.EventListener() {
            @Override
            public void onTimelineChanged(Timeline timeline, Object manifest) {

            }

            @Override
            public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {

            }

            @Override
            public void onLoadingChanged(boolean isLoading) {

            }

            @Override
            public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
                // The callback checks the current fields, so once stop or releaseForBar has nulled
                // player or audioBar, later state changes are no longer forwarded to any bar.
                if (player != null) {
                    if (AudioPlayer.this.audioBar != null) {
                        AudioPlayer.this.audioBar.handlePlayState(playbackState);
                    }
                }
            }

            @Override
            public void onRepeatModeChanged(int repeatMode) {

            }

            @Override
            public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {

            }

            @Override
            public void onPlayerError(ExoPlaybackException error) {

            }

            @Override
            public void onPositionDiscontinuity(int reason) {

            }

            @Override
            public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {

            }

            @Override
            public void onSeekProcessed() {

            }
        });


    }


    /**
     * This reports only whether a player object exists, from play until stop or releaseForBar,
     * whatever its paused, buffering or ended state.
     */
    public boolean isPlaying() {
        return player != null;
    }

    public void stop() {
        if (player != null) {
            player.release();
            player = null;
        }
        clearBar();
    }

    private void clearBar() {
        if (audioBar != null) {
            audioBar.build();
            audioBar = null;
        }
    }

    /**
     * Bars are matched by reference, so a bar that has already been replaced by a later play call
     * releases nothing.
     */
    public void releaseForBar(AudioBar audioBar) {
        if (audioBar == this.audioBar) {
            if (player != null) {
                player.release();
                player = null;
            }
            this.audioBar = null;
        }

    }

    /**
     * play builds its ExtractorMediaSource directly and never calls this factory method.
     */
    @Override
    public MediaSource createMediaSource(Uri uri, @Nullable Handler handler,
                                         @Nullable MediaSourceEventListener listener) {
        return null;
    }

    @Override
    public int[] getSupportedTypes() {
        return new int[]{0, 2, 3};
    }
}
