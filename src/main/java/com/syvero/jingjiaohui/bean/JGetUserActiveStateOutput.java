package com.syvero.jingjiaohui.bean;

/**
 * A user's state at the fair: userStatus 0 not active, 2 active; userType 0 new, 1 registered.
 */
public class JGetUserActiveStateOutput {
    private int userStatus;
    private int userType;

    public int getUserStatus() {
        return userStatus;
    }

    public int getUserType() {
        return userType;
    }
}
