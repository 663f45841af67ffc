/*
 * Each subclass fixes a colour and a per-frame step in the constructor and draws one particle.
 * startAnim scatters 40 particles at random and starts a repeating ValueAnimator; its every update
 * calls step, which moves each particle, re-enters those that leave and redraws. onDraw paints
 * only while the animator runs, so stopping clears the view on the next draw. setMissing switches
 * whether leaving particles vanish or come back.
 */
package com.syvero.toonlib.business.homepageround.widget.weather;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import java.util.Random;

/**
 * The header's weather animation: particles that move across the view by (dx, dy) per frame.
 * Once missing, a particle that leaves the view does not come back.
 */
public abstract class WeatherView extends View {
    private static final int PARTICLES = 40;
    protected final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Random random = new Random();
    private final float[] xs = new float[PARTICLES];
    private final float[] ys = new float[PARTICLES];
    /**
     * Per-particle flags; a gone particle is still moved each frame but not drawn.
     */
    private final boolean[] gone = new boolean[PARTICLES];
    private final float dx;
    private final float dy;
    private ValueAnimator animator;
    /**
     * Read in step only, so turning it on or off affects particles from their next exit onward.
     */
    private boolean miss;

    protected WeatherView(Context context, int color, float dx, float dy) {
        super(context);
        paint.setColor(color);
        paint.setStrokeWidth(3);
        this.dx = dx;
        this.dy = dy;
    }

    public void startAnim() {
        miss = false;
        for (int i = 0; i < PARTICLES; i++) {
            // Math.max guards a view not yet laid out: with width 0, x falls in 0..1 instead of
            // everything landing on 0.
            xs[i] = random.nextFloat() * Math.max(1, getWidth());
            ys[i] = random.nextFloat() * Math.max(1, getHeight());
            gone[i] = false;
        }
        // The animator is made once and reused, so repeated startAnim calls do not stack update
        // listeners.
        if (animator == null) {
            animator = ValueAnimator.ofFloat(0, 1);
            animator.setRepeatCount(ValueAnimator.INFINITE);
            animator.addUpdateListener(animation -> step());
        }
        animator.start();
    }

    public void stopAnim() {
        if (animator != null) {
            animator.cancel();
        }
        invalidate();
    }

    protected void setMissing(boolean miss) {
        this.miss = miss;
    }

    private void step() {
        boolean any = false;
        for (int i = 0; i < PARTICLES; i++) {
            xs[i] += dx;
            ys[i] += dy;
            if (xs[i] < 0 || xs[i] > getWidth() || ys[i] < 0 || ys[i] > getHeight()) {
                gone[i] = miss;
                // A particle re-enters on the edge it moves away from, or at a random spot on an
                // axis with no motion. For example, SunShineView (dx 0, dy -2): a spark passing y
                // < 0 restarts at a random x with y = getHeight(), the bottom.
                xs[i] = dx == 0 ? random.nextFloat() * getWidth() : dx > 0 ? 0 : getWidth();
                ys[i] = dy == 0 ? random.nextFloat() * getHeight() : dy > 0 ? 0 : getHeight();
            }
            // any stays true while at least one particle is visible; once all are gone with
            // missing on, the animation stops.
            any |= !gone[i];
        }
        if (!any) {
            stopAnim();
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (animator == null || !animator.isRunning()) {
            return;
        }
        for (int i = 0; i < PARTICLES; i++) {
            if (!gone[i]) {
                drawParticle(canvas, xs[i], ys[i]);
            }
        }
    }

    protected abstract void drawParticle(Canvas canvas, float x, float y);
}
