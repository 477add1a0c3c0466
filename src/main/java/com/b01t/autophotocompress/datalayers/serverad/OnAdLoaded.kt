/*
 * A callback whose single method reports, as a boolean, how an ad load ended.
 */
package com.b01t.autophotocompress.datalayers.serverad

interface OnAdLoaded {
    fun adLoad(adStatus: Boolean)
}
