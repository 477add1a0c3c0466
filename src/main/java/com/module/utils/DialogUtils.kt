/*
 * Builds two-button alert dialogs from string resources through one private helper. The positive
 * button has a custom label and runs the caller's callback, while the system cancel button only
 * closes the dialog. The callback receives the dialog's positive button, looked up at click time,
 * so callers get the View that was tapped.
 */
package com.module.utils

import android.app.Activity
import android.content.DialogInterface
import android.view.View
import androidx.appcompat.app.AlertDialog
import com.module.R

/** Asks for a rating; the positive button calls onRate. */
fun showRateAppDialog(activity: Activity, onRate: (View?) -> Unit) {
    showDialog(activity, R.string.rate_app, R.string.rate_app_message, R.string.rate_now, onRate)
}

/** Offers the ad-free version; the positive button calls onBuy. */
fun showDialogBuyAdFree(activity: Activity, onBuy: (View?) -> Unit) {
    showDialog(activity, R.string.ads_free_version, R.string.ads_free_version_message, R.string.buy_now, onBuy)
}

private fun showDialog(activity: Activity, title: Int, message: Int, positive: Int, onPositive: (View?) -> Unit) {
    AlertDialog.Builder(activity).setTitle(title).setMessage(message)
        .setPositiveButton(positive) { dialog, _ -> onPositive((dialog as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE)) }
        .setNegativeButton(android.R.string.cancel, null)
        .show()
}
