package com.syvero.toonauth.authentication.utils;

import com.syvero.toonauth.authentication.bean.TNPUserNewAuditInfo;

public final class AuthCheckUtil {
    private AuthCheckUtil() {
    }

    /**
     * Whether the signed-in user's stored audit says he is certified.
     */
    public static boolean checkAuthed() {
        return checkAuthed(RealNameAuthUtil.getInstance().readRealNameInfo());
    }

    /**
     * Whether the audit says the user is certified (L1 or L2).
     */
    public static boolean checkAuthed(TNPUserNewAuditInfo info) {
        if (info == null || info.getData() == null) {
            return false;
        }
        String code = info.getData().getStatusCode();
        return "L1".equals(code) || "L2".equals(code);
    }
}
