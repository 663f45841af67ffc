/*
 * Process-wide holder for one VirtualCard, created lazily by getInstance with double-checked
 * locking. ondestory clears the shared instance, so the next getInstance builds a new, empty
 * holder. Callers that kept the old reference still see the old card.
 */
package com.syvero.toonlib.business.homepageround.bean;

import com.selratro.virtualcard.VirtualCard;

import java.io.Serializable;

public class VirtualCardBean implements Serializable {
    private VirtualCard virtualCard;
    /**
     * volatile is needed for double-checked locking, so no thread sees a partly built object.
     */
    private static volatile VirtualCardBean instance;

    private VirtualCardBean() {
    }

    public static VirtualCardBean getInstance() {
        if (instance == null) {
            synchronized (VirtualCardBean.class) {
                if (instance == null) {
                    instance = new VirtualCardBean();
                }
            }
        }
        return instance;
    }

    public VirtualCard getVirtualCard() {
        return virtualCard;
    }

    public void setVirtualCard(VirtualCard virtualCard) {
        this.virtualCard = virtualCard;
    }

    public void ondestory(){
        if(instance!=null){
            instance = null;
        }
    }

}
