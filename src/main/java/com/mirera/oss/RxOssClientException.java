/*
 * ClientException subclass used to report OSS upload client failures through Rx. The two-argument
 * constructor marks the error as not cancelled, and the three-argument one passes the cancel flag
 * through.
 */
package com.mirera.oss;

public class RxOssClientException extends com.alibaba.sdk.android.oss.ClientException {
    public RxOssClientException() {
    }

    public RxOssClientException(String detailMessage) {
        super(detailMessage);
    }

    public RxOssClientException(Throwable throwable) {
        super(throwable);
    }

    public RxOssClientException(String message, Throwable cause) {
        this(message,cause,false);
    }

    public RxOssClientException(String message, Throwable cause, Boolean canceledException) {
        super(message, cause, canceledException);
    }
}
