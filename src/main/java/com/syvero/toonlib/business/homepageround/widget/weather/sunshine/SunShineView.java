/*
 * Sunshine is drawn as circles of radius 8 that rise 2 px per frame with no sideways motion. A
 * spark that leaves at the top re-enters at the bottom, and this class never turns missing on.
 */
package com.syvero.toonlib.business.homepageround.widget.weather.sunshine;

import android.content.Context;
import android.graphics.Canvas;

import com.syvero.toonlib.business.homepageround.widget.weather.WeatherView;

/**
 * Sparks of sunlight rising slowly.
 */
public class SunShineView extends WeatherView {
    public SunShineView(Context context) {
        super(context, 0x88FFE082, 0, -2);
    }

    @Override
    protected void drawParticle(Canvas canvas, float x, float y) {
        canvas.drawCircle(x, y, 8, paint);
    }
}
