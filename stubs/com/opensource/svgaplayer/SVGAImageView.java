/*
 * Stand-in for the SVGA animation player (com.opensource.svgaplayer), which is not served. It reads
 * the animation file from the assets and shows a plain animated shape in place of its frames.
 */
package com.opensource.svgaplayer;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

public class SVGAImageView extends ImageView {

    public SVGAImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Starts the animation of the drawable shown.
     */
    public void startAnimation() {
        Drawable drawable = getDrawable();
        // Starts only the circle pulse, unlike SVGA, which steps the drawable through the
        // animation's frames.
        if (drawable instanceof SVGADrawable) {
            ((SVGADrawable) drawable).start();
        }
    }

    /**
     * Stops the animation of the drawable shown.
     */
    public void stopAnimation() {
        Drawable drawable = getDrawable();
        if (drawable instanceof SVGADrawable) {
            ((SVGADrawable) drawable).stop();
        }
    }
}
