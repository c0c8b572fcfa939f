// Stand-in for ExoPlayer 2.7's PlaybackParameters (type only; the MediaPlayer stand-in plays at normal speed).
package com.google.android.exoplayer2;

public final class PlaybackParameters {
}
