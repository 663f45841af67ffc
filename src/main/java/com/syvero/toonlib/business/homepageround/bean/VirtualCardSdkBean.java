/*
 * Process-wide holder for one SDKUser, created lazily by getInstance with double-checked locking.
 * It has no reset method, so a stored user stays until replaced.
 */
package com.syvero.toonlib.business.homepageround.bean;

import com.selratro.virtualcard.SDKUser;

public class VirtualCardSdkBean {
    private SDKUser sdkUser;
    /**
     * volatile lets the unsynchronized first null check see a fully built instance.
     */
    private static volatile VirtualCardSdkBean instance;

    private VirtualCardSdkBean() {
    }

    public static VirtualCardSdkBean getInstance() {
        if (instance == null) {
            synchronized (VirtualCardSdkBean.class) {
                if (instance == null) {
                    instance = new VirtualCardSdkBean();
                }
            }
        }
        return instance;
    }

    public SDKUser getSdkUser() {
        return sdkUser;
    }

    public void setSdkUser(SDKUser sdkUser) {
        this.sdkUser = sdkUser;
    }


}
