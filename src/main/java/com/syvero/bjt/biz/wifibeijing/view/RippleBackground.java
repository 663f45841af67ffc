package com.syvero.bjt.biz.wifibeijing.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * The public WLAN screen's searching area; its ripple stops once a search has an answer.
 */
public class RippleBackground extends RelativeLayout {
    public RippleBackground(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void stopRippleAnimation() {
        clearAnimation();
    }
}
