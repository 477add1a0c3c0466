/*
 * Callback that receives a tapped week day along with its list position.
 */
package app.listener

import com.b01t.autophotocompress.datalayers.model.WeekDayModel

interface WeekDayClickListener {
    fun onWeekDayClick(weekDayModel: WeekDayModel, position: Int)
}
