// Stand-in for ExoPlayer 2.7's AdsMediaSource: only its MediaSourceFactory interface, which the app implements.
package com.google.android.exoplayer2.source.ads;

import android.net.Uri;
import android.os.Handler;

import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.MediaSourceEventListener;

public final class AdsMediaSource {

    private AdsMediaSource() {
    }

    public interface MediaSourceFactory {
        MediaSource createMediaSource(Uri uri, Handler handler, MediaSourceEventListener listener);

        int[] getSupportedTypes();
    }
}
