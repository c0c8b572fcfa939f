// Stand-in for ExoPlayer 2.7's DefaultTrackSelector: accepted by ExoPlayerFactory; MediaPlayer selects the tracks itself.
package com.google.android.exoplayer2.trackselection;

public final class DefaultTrackSelector {

    public DefaultTrackSelector(TrackSelection.Factory adaptiveTrackSelectionFactory) {
    }
}
