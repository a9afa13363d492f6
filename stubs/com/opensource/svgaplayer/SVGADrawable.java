/*
 * Stand-in for the SVGA animation player (com.opensource.svgaplayer), which is not served. It reads
 * the animation file from the assets and shows a plain animated shape in place of its frames.
 */
package com.opensource.svgaplayer;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;

/**
 * Draws a pulsing circle while running.
 */
public class SVGADrawable extends Drawable implements Animatable {

    private static final long FRAME_DELAY = 50;
    private static final long PERIOD = 1000;

    private final SVGAVideoEntity videoItem;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean running;

    private final Runnable nextFrame = new Runnable() {
        @Override
        public void run() {
            invalidateSelf();
            scheduleSelf(this, SystemClock.uptimeMillis() + FRAME_DELAY);
        }
    };

    public SVGADrawable(SVGAVideoEntity videoItem) {
        this.videoItem = videoItem;
        paint.setColor(Color.argb(160, 64, 196, 255));
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        // Ignores the video entity and draws a circle whose radius runs from half to full size
        // each second, and stays full size when stopped, unlike SVGA, which draws the animation's
        // frames.
        float phase = running ? (SystemClock.uptimeMillis() % PERIOD) / (float) PERIOD : 1f;
        float radius = Math.min(bounds.width(), bounds.height()) / 2f * (0.5f + phase / 2f);
        canvas.drawCircle(bounds.exactCenterX(), bounds.exactCenterY(), radius, paint);
    }

    @Override
    public void start() {
        if (!running) {
            running = true;
            scheduleSelf(nextFrame, SystemClock.uptimeMillis() + FRAME_DELAY);
        }
    }

    @Override
    public void stop() {
        running = false;
        unscheduleSelf(nextFrame);
    }

    @Override
    public boolean isRunning() {
        return running;
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
