/*
 * Data class holding a week day's name and number, unselected by default.
 */
package com.b01t.autophotocompress.datalayers.model

data class WeekDayModel(
    var name: String,
    var dayNum: Int,
    var isSelected: Boolean =false
)
