/*
 * Contract exposing a writable resize flag shared between a drawable and its host.
 */
package com.gj.basemodule.ui.gifdrawable

/**
 * A drawable whose content may change size, so its host lays it out again while needResize is set.
 */
interface ResizableDrawable {
    var needResize: Boolean
}
