// Stand-in for ExoPlayer 2.7's MediaSourceEventListener (type only).
package com.google.android.exoplayer2.source;

public interface MediaSourceEventListener {
}
