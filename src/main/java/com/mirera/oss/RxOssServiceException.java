package com.mirera.oss;

/**
 * Lets the Rx layer report OSS service errors as its own type.
 */
public class RxOssServiceException extends com.alibaba.sdk.android.oss.ServiceException {

    public RxOssServiceException(int statusCode, String message, String errorCode, String requestId,
                                 String hostId, String rawMessage) {
        super(statusCode, message, errorCode, requestId, hostId, rawMessage);
    }
}
