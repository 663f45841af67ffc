/*
 * Snow is drawn as circles of radius 5 that drift 1 px right and 4 px down per frame. setMiss
 * exposes the base class's missing switch so callers can let the snow run out.
 */
package com.syvero.toonlib.business.homepageround.widget.weather.snow;

import android.content.Context;
import android.graphics.Canvas;

import com.syvero.toonlib.business.homepageround.widget.weather.WeatherView;

/**
 * Snowflakes drifting down.
 */
public class SnowView extends WeatherView {
    public SnowView(Context context) {
        super(context, 0xEEFFFFFF, 1, 4);
    }

    @Override
    protected void drawParticle(Canvas canvas, float x, float y) {
        canvas.drawCircle(x, y, 5, paint);
    }

    public void setMiss(boolean miss) {
        setMissing(miss);
    }
}
