/*
 * Checks that DelegatingDrawable forwards its wrapped drawable's callbacks to registered refresh
 * listeners and passes bounds, alpha and color filter down to it. The listener logs each callback,
 * and for an invalidation it logs the first letter of the reported drawable's class name.
 */
package com.gj.basemodule.ui.gifdrawable

import android.graphics.*
import android.graphics.drawable.*
import org.junit.*
import org.junit.Assert.*
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DelegatingDrawableTest {
    val log = mutableListOf<String>()
    val listener = object : Drawable.Callback {
        override fun invalidateDrawable(w: Drawable) { log += "inv ${w.javaClass.simpleName[0]}" }
        override fun scheduleDrawable(w: Drawable, r: Runnable, t: Long) { log += "sched $t" }
        override fun unscheduleDrawable(w: Drawable, r: Runnable) { log += "unsched" }
    }

    @Test
    fun forwardsToListenersAndWrappedDrawable() {
        val old = ColorDrawable(Color.RED)
        val d = DelegatingDrawable(old)
        d.addRefreshListener(listener)
        old.invalidateSelf(); old.scheduleSelf({}, 5); old.unscheduleSelf {}
        // Invalidate, schedule and unschedule from the wrapped drawable all reach the listener,
        // with the delay kept at 5.
        assertEquals(listOf("inv C", "sched 5", "unsched"), log)
        val f = PorterDuffColorFilter(Color.BLUE, PorterDuff.Mode.SRC_IN)
        d.setBounds(0, 0, 10, 20); d.alpha = 128; d.colorFilter = f
        assertEquals(listOf(Rect(0, 0, 10, 20), 128, f), listOf(old.bounds, old.alpha, old.colorFilter))

        val new = GradientDrawable()
        log.clear()
        d.drawable = new
        // After the swap both drawables still reach the listener: the old one is reported as a
        // D-named class and the new one as GradientDrawable.
        old.invalidateSelf(); new.invalidateSelf()
        assertEquals(listOf("inv D", "inv G"), log)
        d.setBounds(0, 0, 10, 20)
        // Setting 10x20 leaves needResize set, while setting 30x30 clears it and is passed to the
        // new drawable.
        assertTrue(d.needResize)
        d.bounds = Rect(0, 0, 30, 30)
        assertFalse(d.needResize)
        assertEquals(Rect(0, 0, 30, 30), new.bounds)

        d.removeRefreshListener(listener)
        log.clear()
        new.invalidateSelf()
        // Once the listener is removed it receives nothing.
        assertTrue(log.isEmpty())
    }

    @Test
    fun noDrawableIsEmpty() {
        val d = DelegatingDrawable()
        // With no drawable given it wraps a LevelListDrawable, which reports an intrinsic width of
        // -1.
        assertTrue(d.drawable is LevelListDrawable)
        assertEquals(-1, d.intrinsicWidth)
    }
}
