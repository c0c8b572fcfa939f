// Stand-in for ExoPlayer 2.7's ExoPlaybackException (the served 2.14 lacks the 2.7 calls): the error a SimpleExoPlayer stand-in reports.
package com.google.android.exoplayer2;

public final class ExoPlaybackException extends Exception {

    ExoPlaybackException(String message, Throwable cause) {
        super(message, cause);
    }
}
