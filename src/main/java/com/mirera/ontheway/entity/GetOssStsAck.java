/*
 * Temporary OSS credentials from the server: key id, secret and security token, the endpoint and
 * bucket name they apply to, and a lifetime in seconds.
 */
package com.mirera.ontheway.entity;

import com.mirera.ontheway.base.BaseResponse;

/**
 * OSS 临时授权（STS）。
 */
public class GetOssStsAck extends BaseResponse {
    private String accessKeyId;
    /**
     * Secret half of the key pair, held in plain text in this object.
     */
    private String accessKeySecret;
    /**
     * Temporary STS credentials are accepted only together with this token, so it must travel with
     * the key id and secret.
     */
    private String securityToken;
    private String endpoint;
    private String bucketName;
    /**
     * A long, so large second counts do not overflow.
     */
    private long expirationSeconds;

    public String getAccessKeyId() {
        return accessKeyId;
    }

    public void setAccessKeyId(String accessKeyId) {
        this.accessKeyId = accessKeyId;
    }

    public String getAccessKeySecret() {
        return accessKeySecret;
    }

    public void setAccessKeySecret(String accessKeySecret) {
        this.accessKeySecret = accessKeySecret;
    }

    public String getSecurityToken() {
        return securityToken;
    }

    public void setSecurityToken(String securityToken) {
        this.securityToken = securityToken;
    }

    public String getEndpoint() {
        return endpoint;
    }

    public void setEndpoint(String endpoint) {
        this.endpoint = endpoint;
    }

    public String getBucketName() {
        return bucketName;
    }

    public void setBucketName(String bucketName) {
        this.bucketName = bucketName;
    }

    public long getExpirationSeconds() {
        return expirationSeconds;
    }

    public void setExpirationSeconds(long expirationSeconds) {
        this.expirationSeconds = expirationSeconds;
    }
}
