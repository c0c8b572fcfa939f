package com.mirera.oss;

import android.content.Context;
import android.support.annotation.NonNull;

/**
 * The Rx uploader: the upload Observable of OssUploader under the name its callers use.
 */
public class RxOssUploader extends OssUploader {

    public RxOssUploader(@NonNull Context context, @NonNull OssConfigBuilder builder) {
        super(context, builder);
    }
}
