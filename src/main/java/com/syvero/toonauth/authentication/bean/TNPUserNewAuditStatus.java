/*
 * Wraps one user's audit status under data; RealNameAuthUtil stores and restores it as JSON, and
 * AuthenticationIntroduceActivity opens data.userAuditUrl as its page.
 */
package com.syvero.toonauth.authentication.bean;

import java.io.Serializable;

/**
 * Where a user's audit stands: basicAuditStatus.status "2" is under review.
 */
public class TNPUserNewAuditStatus implements Serializable {
    /**
     * May be null; AuthenticationIntroduceActivity then has no page URL to give.
     */
    private AuditStatus data;

    public AuditStatus getData() {
        return data;
    }

    public static class AuditStatus implements Serializable {
        private String statusCode;
        private BasicAuditStatus basicAuditStatus;
        private String userAuditUrl;
        private String userAuditAppId;

        public String getStatusCode() {
            return statusCode;
        }

        public BasicAuditStatus getBasicAuditStatus() {
            return basicAuditStatus;
        }

        public String getUserAuditUrl() {
            return userAuditUrl;
        }

        public String getUserAuditAppId() {
            return userAuditAppId;
        }
    }

    /**
     * Gson fills it from a basicAuditStatus object that holds a status string, one level below
     * data.
     */
    public static class BasicAuditStatus implements Serializable {
        private String status;

        public String getStatus() {
            return status;
        }
    }
}
