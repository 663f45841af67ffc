/*
 * Dust is drawn as dots of radius 3 that move 6 px right and 1 px down per frame. This class never
 * turns missing on, so dust that leaves always re-enters on the left.
 */
package com.syvero.toonlib.business.homepageround.widget.weather.dust;

import android.content.Context;
import android.graphics.Canvas;

import com.syvero.toonlib.business.homepageround.widget.weather.WeatherView;

/**
 * Dust blowing sideways.
 */
public class DustWeatherView extends WeatherView {
    public DustWeatherView(Context context) {
        super(context, 0x99C8A165, 6, 1);
    }

    @Override
    protected void drawParticle(Canvas canvas, float x, float y) {
        canvas.drawCircle(x, y, 3, paint);
    }
}
