/*
 * Wraps a swappable inner drawable and forwards drawing, opacity, intrinsic size, alpha, color
 * filter and bounds to it, so the content can change while this object stays in place.
 * Invalidation and scheduling requests from the wrapper and from the inner drawable, whose
 * callback is the delegate, all go to invalidateDelegate. needResize is raised when the inner
 * drawable is swapped and lowered on the next real bounds change.
 */
package com.gj.basemodule.ui.gifdrawable

import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.graphics.drawable.LevelListDrawable

class DelegatingDrawable @JvmOverloads constructor(drawable: Drawable? = null, private val invalidateDelegate: InvalidateDelegate = InvalidateDelegate()) : Drawable(), RefreshListenerHolder by invalidateDelegate, Drawable.Callback, ResizableDrawable {
    // A missing drawable is replaced by an empty LevelListDrawable without a callback
    var drawable: Drawable = drawable?.also { it.callback = invalidateDelegate } ?: LevelListDrawable()
        set(drawable) {
            // Detaching the old drawable's callback keeps it from still triggering redraws through
            // the delegate after replacement.
            field.callback = null
            drawable.callback = invalidateDelegate
            field = drawable
            // The new drawable's bounds are not set here, so the flag stays true until
            // onBoundsChange lowers it.
            needResize = true
            invalidateDrawable(this)
        }

    override var needResize = false

    override fun getOpacity() = drawable.opacity

    override fun getIntrinsicWidth() = drawable.intrinsicWidth

    override fun getIntrinsicHeight() = drawable.intrinsicHeight

    override fun draw(canvas: Canvas) {
        drawable.draw(canvas)
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        drawable.colorFilter = colorFilter
    }

    override fun setAlpha(alpha: Int) {
        drawable.alpha = alpha
    }

    override fun onBoundsChange(bounds: Rect) {
        super.onBoundsChange(bounds)
        // Drawable.setBounds calls onBoundsChange only when the rectangle differs, so reapplying
        // identical bounds leaves the flag raised.
        needResize = false
    }

    override fun setBounds(left: Int, top: Int, right: Int, bottom: Int) {
        super.setBounds(left, top, right, bottom)
        // Runs after super so the inner drawable covers exactly this wrapper's rectangle.
        drawable.setBounds(left, top, right, bottom)
    }

    override fun setBounds(bounds: Rect) {
        super.setBounds(bounds)
        drawable.bounds = bounds
    }

    /**
     * The setter's invalidateDrawable(this) also lands here, so wrapper and inner redraws share
     * one route.
     */
    override fun invalidateDrawable(who: Drawable) {
        invalidateDelegate.invalidateDrawable(who)
    }

    override fun scheduleDrawable(who: Drawable, what: Runnable, time: Long) {
        invalidateDelegate.scheduleDrawable(who, what, time)
    }

    override fun unscheduleDrawable(who: Drawable, what: Runnable) {
        invalidateDelegate.unscheduleDrawable(who, what)
    }
}
