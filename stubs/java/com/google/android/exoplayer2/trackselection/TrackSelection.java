// Stand-in for ExoPlayer 2.7's TrackSelection: only its Factory type (MediaPlayer picks the tracks itself).
package com.google.android.exoplayer2.trackselection;

public interface TrackSelection {

    interface Factory {
    }
}
