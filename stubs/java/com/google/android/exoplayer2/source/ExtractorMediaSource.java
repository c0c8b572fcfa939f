// Stand-in for ExoPlayer 2.7's ExtractorMediaSource: a media URI (plus the data source's request headers) for the MediaPlayer-backed player.
package com.google.android.exoplayer2.source;

import android.net.Uri;

import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;

import java.util.HashMap;
import java.util.Map;

public final class ExtractorMediaSource implements MediaSource {
    private final Uri uri;
    private final Map<String, String> headers = new HashMap<>();

    private ExtractorMediaSource(Uri uri, DataSource.Factory dataSourceFactory) {
        this.uri = uri;
        // Only a DefaultDataSourceFactory's user agent is used here; the factory's data sources
        // never load anything, unlike ExoPlayer, which reads the media through them.
        if (dataSourceFactory instanceof DefaultDataSourceFactory) {
            headers.put("User-Agent", ((DefaultDataSourceFactory) dataSourceFactory).getUserAgent());
        }
    }

    public Uri getUri() {
        return uri;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public static final class Factory {
        private final DataSource.Factory dataSourceFactory;

        public Factory(DataSource.Factory dataSourceFactory) {
            this.dataSourceFactory = dataSourceFactory;
        }

        public ExtractorMediaSource createMediaSource(Uri uri) {
            return new ExtractorMediaSource(uri, dataSourceFactory);
        }
    }
}
