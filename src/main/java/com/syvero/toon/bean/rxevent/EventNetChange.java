package com.syvero.toon.bean.rxevent;

/**
 * Posted on RxBus when the network connection comes or goes.
 */
public class EventNetChange {
    public boolean isConnect;

    public EventNetChange(boolean isConnect) {
        this.isConnect = isConnect;
    }
}
