// Glide cache key on a version string (the role of Glide's StringSignature), written from its caller a.java.
package com.bumptech.glide.c;

import com.bumptech.glide.load.Key;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;

final class c implements Key {
    private final String a;

    c(String version) {
        if (version == null) {
            throw new NullPointerException("Signature cannot be null!");
        }
        this.a = version;
    }

    @Override
    public boolean equals(Object o) {
        return this == o || (o instanceof c && a.equals(((c) o).a));
    }

    @Override
    public int hashCode() {
        return a.hashCode();
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) throws UnsupportedEncodingException {
        messageDigest.update(a.getBytes(STRING_CHARSET_NAME));
    }

    @Override
    public String toString() {
        return "c{version='" + a + "'}";
    }
}
