/*
 * Contract for registering and unregistering the callbacks that receive a shared drawable's redraw
 * requests.
 */
package com.gj.basemodule.ui.gifdrawable

import android.graphics.drawable.Drawable

/**
 * Holds the callbacks, e.g. the views showing a drawable, that are told when it needs redrawing.
 */
interface RefreshListenerHolder {
    fun addRefreshListener(listener: Drawable.Callback)

    fun removeRefreshListener(listener: Drawable.Callback)
}
