package com.syvero.topline.widget;

import android.content.Context;

import com.syvero.toonlib.business.homepageround.widget.HomePtrClassicHeader;

/**
 * The headlines' pull-to-refresh header, the home page's one; RefreshState hears the refresh
 * steps.
 */
public class ToplinePtrClassicHeader extends HomePtrClassicHeader {
    public interface RefreshState extends HomePtrClassicHeader.onStatusListener {
    }

    public ToplinePtrClassicHeader(Context context) {
        super(context);
    }
}
