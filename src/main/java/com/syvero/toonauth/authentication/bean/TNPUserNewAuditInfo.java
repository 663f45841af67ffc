/*
 * Wraps one user's audit record under data; RealNameAuthUtil restores it from stored JSON with
 * Gson, AuthCheckUtil reads data.statusCode to decide certification, and AuthedSelectActivity
 * shows userName, toonNo and statusCode.
 */
package com.syvero.toonauth.authentication.bean;

import java.io.Serializable;

/**
 * A user's real-name audit: statusCode L0 not certified, L1 and L2 certified.
 */
public class TNPUserNewAuditInfo implements Serializable {
    /**
     * May be null; AuthCheckUtil then counts the user as not certified.
     */
    private AuditInfo data;

    public AuditInfo getData() {
        return data;
    }

    /**
     * Getters only; the shown code gets instances solely from Gson.
     */
    public static class AuditInfo implements Serializable {
        private String statusCode;
        private String toonNo;
        private String passwordFlag;
        private String myECardAppId;
        private String myECardUrl;
        private String userName;
        private String certificateNo;

        public String getStatusCode() {
            return statusCode;
        }

        public String getToonNo() {
            return toonNo;
        }

        public String getPasswordFlag() {
            return passwordFlag;
        }

        public String getMyECardAppId() {
            return myECardAppId;
        }

        public String getMyECardUrl() {
            return myECardUrl;
        }

        public String getUserName() {
            return userName;
        }

        public String getCertificateNo() {
            return certificateNo;
        }
    }
}
