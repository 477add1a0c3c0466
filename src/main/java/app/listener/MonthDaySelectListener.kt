/*
 * Receives the month-day list and the still-open dialog when done is tapped in
 * showMonthDaysDialog.
 */
package app.listener

import android.app.Dialog
import com.b01t.autophotocompress.datalayers.model.MonthDayModel

interface MonthDaySelectListener {
    fun onMonthDaysSelected(lstDays: ArrayList<MonthDayModel>, dialog: Dialog)
}
