// Stand-in for ExoPlayer 2.7's DefaultBandwidthMeter (type only; MediaPlayer measures nothing for the app).
package com.google.android.exoplayer2.upstream;

public final class DefaultBandwidthMeter {
}
