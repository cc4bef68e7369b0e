/*
 * Temporary COS credentials with their bucket, region and validity (start and expiry, as numeric strings).
 */
package com.zy.zxx.module.smallclass.bean;

/**
 * No setter or constructor assigns these fields, so they hold values only when filled by
 * reflection, such as a JSON parser; otherwise every getter returns null.
 */
public class CosTokenBean {
    private CredentialBean credentials;
    /**
     * Both times are strings, so a caller must parse them before comparing them or checking
     * expiry.
     */
    private String expiredTime;
    private String startTime;
    private String region;
    private String bucketName;

    public CredentialBean getCredentials() {
        return credentials;
    }

    public String getExpiredTime() {
        return expiredTime;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getRegion() {
        return region;
    }

    public String getBucketName() {
        return bucketName;
    }

    /**
     * getCredentials returns null when no credentials object was filled in.
     */
    public static class CredentialBean {
        private String tmpSecretId;
        private String tmpSecretKey;
        private String sessionToken;

        public String getTmpSecretId() {
            return tmpSecretId;
        }

        public String getTmpSecretKey() {
            return tmpSecretKey;
        }

        public String getSessionToken() {
            return sessionToken;
        }
    }
}
