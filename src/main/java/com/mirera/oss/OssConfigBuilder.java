/*
 * Mutable holder for OSS upload settings. Chained setters fill in the STS credentials, bucket,
 * endpoint and logging flag, and getters let OssUploader read them. Timeouts, concurrency and
 * retry count have fixed defaults and no setters, so callers can only read them. Credentials,
 * endpoint, limits and logging are read once when OssUploader builds its client, while the bucket
 * name is read again on every upload.
 */
package com.mirera.oss;

public class OssConfigBuilder {

    private String securityToken;
    private String accessKeyId;
    private String bucketName;
    private String endpoint;
    private String accessKeySecret;
    private long expireTime;

    /**
     * Values are in milliseconds: 15 * 1000 is 15 seconds. They are passed unchanged to the OSS
     * client configuration.
     */
    private int connectionTimeout = 15 * 1000;
    private int socketTimeout = 15 * 1000;
    /**
     * These limits go to the OSS client: at most 5 requests at once and 2 retries after a failed
     * request.
     */
    private int maxConcurrentRequests = 5;
    private int maxErrorRetry = 2;

    /**
     * Defaults to false. When it is true, OssUploader switches on OSS SDK logging while it creates
     * its client.
     */
    private boolean logEnabled;

    public OssConfigBuilder setExpireTime(long expireTime) {
        this.expireTime = expireTime;
        return this;
    }

    public OssConfigBuilder setSecurityToken(String securityToken) {
        this.securityToken = securityToken;
        return this;
    }

    public OssConfigBuilder setAccessKeyId(String accessKeyId) {
        this.accessKeyId = accessKeyId;
        return this;
    }

    public OssConfigBuilder setBucketName(String bucketName) {
        this.bucketName = bucketName;
        return this;
    }

    public OssConfigBuilder setEndpoint(String endpoint) {
        this.endpoint = endpoint;
        return this;
    }

    public OssConfigBuilder setAccessKeySecret(String accessKeySecret) {
        this.accessKeySecret = accessKeySecret;
        return this;
    }

    public OssConfigBuilder setLogEnabled(boolean logEnabled) {
        this.logEnabled = logEnabled;
        return this;
    }

    public String getSecurityToken() {
        return securityToken;
    }

    public String getAccessKeyId() {
        return accessKeyId;
    }

    public String getBucketName() {
        return bucketName;
    }

    public String getEndpoint() {
        return endpoint;
    }

    public String getAccessKeySecret() {
        return accessKeySecret;
    }

    public int getConnectionTimeout() {
        return connectionTimeout;
    }

    public int getSocketTimeout() {
        return socketTimeout;
    }

    public int getMaxConcurrentRequests() {
        return maxConcurrentRequests;
    }

    public int getMaxErrorRetry() {
        return maxErrorRetry;
    }

    public boolean isLogEnabled() {
        return logEnabled;
    }
}
