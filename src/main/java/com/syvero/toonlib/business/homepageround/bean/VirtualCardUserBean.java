/*
 * Keeps one process-wide holder for the e-card SDK's user. It is created lazily on first access,
 * and any caller may set or read the user.
 */
package com.syvero.toonlib.business.homepageround.bean;

import com.selratro.virtualcard.User;

/**
 * The e-card SDK's user once it has been set up.
 */
public class VirtualCardUserBean {
    private User user;
    /**
     * Volatile, so a thread that sees this non-null also sees a fully built object, which the
     * unlocked first check in getInstance relies on.
     */
    private static volatile VirtualCardUserBean instance;

    private VirtualCardUserBean() {
    }

    public static VirtualCardUserBean getInstance() {
        if (instance == null) {
            synchronized (VirtualCardUserBean.class) {
                if (instance == null) {
                    instance = new VirtualCardUserBean();
                }
            }
        }
        return instance;
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }
}
