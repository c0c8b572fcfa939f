// Stand-in for rxandroidaudio's PlayConfig (not served): what RxAudioPlayer plays, here a raw resource.
package com.github.piasy.rxandroidaudio;

import android.content.Context;
import android.media.MediaPlayer;

public final class PlayConfig {
    private final Context context;
    private final int rawResId;

    private PlayConfig(Context context, int rawResId) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.rawResId = rawResId;
    }

    public static Builder res(Context context, int rawResId) {
        return new Builder(context, rawResId);
    }

    /** A prepared player for the resource, or null when the host cannot play it. */
    MediaPlayer createPlayer() {
        return MediaPlayer.create(context, rawResId);
    }

    public static final class Builder {
        private final Context context;
        private final int rawResId;

        private Builder(Context context, int rawResId) {
            this.context = context;
            this.rawResId = rawResId;
        }

        public PlayConfig build() {
            return new PlayConfig(context, rawResId);
        }
    }
}
