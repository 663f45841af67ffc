package com.syvero.toon.common.rxevent;

/**
 * Unread trends for a badge: type "0" asks for a red dot (showIndicator), any other type for the
 * count (cornerCount).
 */
public class RefreshIndicatorEvent {
    private String type;
    private int cornerCount;
    private boolean showIndicator;

    public String getType() {
        return type;
    }

    public int getCornerCount() {
        return cornerCount;
    }

    public boolean isShowIndicator() {
        return showIndicator;
    }
}
