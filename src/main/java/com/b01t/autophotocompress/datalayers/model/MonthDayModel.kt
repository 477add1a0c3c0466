/*
 * Data class pairing a day number with a selection flag that starts false.
 */
package com.b01t.autophotocompress.datalayers.model

data class MonthDayModel(
    var dayNum: Int,
    var isSelected: Boolean = false
)
