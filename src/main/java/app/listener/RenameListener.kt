/*
 * Receives the typed name, the open dialog and its error view from showRenameDialog.
 */
package app.listener

import android.app.Dialog
import androidx.appcompat.widget.AppCompatTextView

interface RenameListener {
    fun onRenameConfirm(newFileName: String, dialogue: Dialog, txtView: AppCompatTextView)
}
