// Stand-in for ExoPlayer 2.7's MediaSource (type only): what SimpleExoPlayer.prepare takes.
package com.google.android.exoplayer2.source;

public interface MediaSource {
}
