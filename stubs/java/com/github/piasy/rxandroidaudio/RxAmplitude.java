// Stand-in for rxandroidaudio's RxAmplitude (not served): polls the recorder's amplitude as a level from 0 to 7.
package com.github.piasy.rxandroidaudio;

import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;

public final class RxAmplitude {
    private static final int INTERVAL_MS = 200;
    private static final int MAX_AMPLITUDE = 32768;
    private static final int LEVELS = 8;

    private RxAmplitude() {
    }

    /** Emits every 200 ms while the recorder is prepared or recording, and completes after it stops. */
    public static Observable<Integer> from(final AudioRecorder recorder) {
        return Observable.interval(INTERVAL_MS, TimeUnit.MILLISECONDS)
                .takeWhile(tick -> recorder.isActive())
                .map(tick -> Math.min(LEVELS - 1, recorder.getMaxAmplitude() * LEVELS / MAX_AMPLITUDE));
    }
}
