/*
 * Serializable data class for one media file; every field has a default, so it can be built with
 * no arguments.
 */
package com.b01t.autophotocompress.datalayers.model

import java.io.Serializable

data class MediaModel (
    var path: String="",
    var dateInLong: Long=0L,
    var title: String="",
    var size: Long=0L,
    var isSelected: Boolean=false,
    var beforeSize:Long=0L
):Serializable
