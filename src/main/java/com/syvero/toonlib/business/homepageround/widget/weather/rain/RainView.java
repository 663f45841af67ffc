/*
 * Rain is drawn as 2-by-20 px slanted strokes that move 2 px right and 24 px down per frame.
 * setMiss exposes the base class's missing switch so callers can let the rain run out.
 */
package com.syvero.toonlib.business.homepageround.widget.weather.rain;

import android.content.Context;
import android.graphics.Canvas;

import com.syvero.toonlib.business.homepageround.widget.weather.WeatherView;

/**
 * Rain drops falling fast.
 */
public class RainView extends WeatherView {
    public RainView(Context context) {
        super(context, 0xAAFFFFFF, 2, 24);
    }

    @Override
    protected void drawParticle(Canvas canvas, float x, float y) {
        canvas.drawLine(x, y, x + 2, y + 20, paint);
    }

    public void setMiss(boolean miss) {
        setMissing(miss);
    }
}
