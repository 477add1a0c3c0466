/*
 * Caches the display width so code without a Context can read it; it stays zero until
 * setBaseWindowDimensions runs.
 */
package com.common.module.utils

import android.content.Context

/** Screen width in pixels, set by setBaseWindowDimensions. */
var SCREEN_WIDTH = 0

fun setBaseWindowDimensions(context: Context) {
    SCREEN_WIDTH = context.resources.displayMetrics.widthPixels
}
