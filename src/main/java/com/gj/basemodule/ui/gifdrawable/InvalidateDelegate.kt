/*
 * Fans the callbacks of a single drawable out to many listeners.
 */
package com.gj.basemodule.ui.gifdrawable

import android.graphics.drawable.Drawable
import java.util.concurrent.CopyOnWriteArraySet

/**
 * A drawable callback that forwards invalidation and scheduling to every registered listener.
 */
class InvalidateDelegate : Drawable.Callback, RefreshListenerHolder {
    /**
     * A copy-on-write set ignores duplicates. Listeners can be added or removed, even from inside
     * a callback, without disturbing an iteration in progress.
     */
    private val listeners = CopyOnWriteArraySet<Drawable.Callback>()

    override fun addRefreshListener(listener: Drawable.Callback) {
        listeners.add(listener)
    }

    override fun removeRefreshListener(listener: Drawable.Callback) {
        listeners.remove(listener)
    }

    override fun invalidateDrawable(who: Drawable) {
        // A Drawable keeps only one Callback, so setting it to this delegate lets every registered
        // view redraw the same frame.
        listeners.forEach { it.invalidateDrawable(who) }
    }

    override fun scheduleDrawable(who: Drawable, what: Runnable, time: Long) {
        listeners.forEach { it.scheduleDrawable(who, what, time) }
    }

    override fun unscheduleDrawable(who: Drawable, what: Runnable) {
        listeners.forEach { it.unscheduleDrawable(who, what) }
    }
}
