/*
 * Builds the app's dialogs. The confirm and exit dialogs close themselves when a button is tapped.
 * The rename and month-days dialogs replace the positive button's click handler after show(), so
 * tapping it leaves the dialog open and the listener decides when to dismiss it. The progress
 * dialog is returned unshown, and the caller owns showing and closing it.
 */
package app.util

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapter.MonthDayAdapter
import app.listener.MonthDaySelectListener
import app.listener.RenameListener
import com.b01t.autophotocompress.R
import com.b01t.autophotocompress.datalayers.model.MonthDayModel

object DialogUtils {
    /**
     * The cancel button has no handler and only dismisses. onConfirm runs on the positive tap, and
     * the dialog then closes as usual.
     */
    fun showConfirmDialog(context: Context, message: String, cancelText: String, confirmText: String, onConfirm: () -> Unit) {
        AlertDialog.Builder(context).setMessage(message).setNegativeButton(cancelText, null)
            .setPositiveButton(confirmText) { _, _ -> onConfirm() }.show()
    }

    /** Built but not shown; the caller fills pbLoaderCompressing and tvProgressCount, then shows it. */
    fun createProgressDialog(context: Context, message: String): Dialog {
        val dialog = Dialog(context)
        dialog.setContentView(R.layout.dialog_progress)
        // Back and outside touches cannot close it while work runs, so the caller must cancel or
        // dismiss it itself.
        dialog.setCancelable(false)
        dialog.setTitle(message)
        return dialog
    }

    /** The rename button leaves the dialog open: the listener shows its errors in tvError or dismisses it. */
    fun showRenameDialog(activity: Activity, name: String, cancelText: String, renameText: String, listener: RenameListener) {
        val view = activity.layoutInflater.inflate(R.layout.dialog_rename, null)
        val etName = view.findViewById<AppCompatEditText>(R.id.etName)!!
        etName.setText(name)
        // The positive handler is null here because AlertDialog creates its buttons only during
        // show(). That is why getButton is used after show, and replacing the handler also removes
        // the automatic dismiss.
        val dialog = AlertDialog.Builder(activity).setView(view).setNegativeButton(cancelText, null)
            .setPositiveButton(renameText, null).show()
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener {
            // The text is passed exactly as typed, untrimmed, so an empty name reaches the
            // listener too; tvError is looked up again on each tap.
            listener.onRenameConfirm(etName.text.toString(), dialog, view.findViewById<AppCompatTextView>(R.id.tvError)!!)
        }
    }

    fun showExitDialog(activity: Activity, onYes: (View) -> Unit) {
        // onYes receives the OK button view itself, taken from the dialog with the id of the
        // button that was pressed.
        AlertDialog.Builder(activity).setMessage(R.string.discard_selection_message).setNegativeButton(android.R.string.cancel, null)
            .setPositiveButton(android.R.string.ok) { dialog, which -> onYes((dialog as AlertDialog).getButton(which)) }.show()
    }

    /** Days toggle in place in days; done hands them to the listener, which dismisses the dialog. */
    fun showMonthDaysDialog(context: Context, activity: Activity, cancelText: String, doneText: String, days: ArrayList<MonthDayModel>, listener: MonthDaySelectListener) {
        val recyclerView = RecyclerView(context)
        // Seven columns, so 31 days fill four full rows plus three cells of a fifth.
        recyclerView.layoutManager = GridLayoutManager(context, 7)
        recyclerView.adapter = MonthDayAdapter(context, days)
        val dialog = AlertDialog.Builder(activity).setView(recyclerView).setNegativeButton(cancelText, null)
            .setPositiveButton(doneText, null).show()
        // The list passed on is the same one the adapter was given. Cancel only dismisses, so
        // toggles already made stay in the caller's list.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener { listener.onMonthDaysSelected(days, dialog) }
    }
}
