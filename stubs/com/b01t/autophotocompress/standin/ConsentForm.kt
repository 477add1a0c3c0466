// Stand-in for the ad consent SDK's form: a plain dialog, shown only to EEA users (AppPref "EEA_USER")
// while ads are on; otherwise it answers at once.
package com.b01t.autophotocompress.standin

import android.app.Activity
import android.app.AlertDialog
import com.common.module.storage.AppPref

object ConsentForm {
    fun show(activity: Activity, onAnswered: () -> Unit) {
        val prefs = AppPref.getInstance().sharedPreferences
        if (!prefs.getBoolean("EEA_USER", false) || prefs.getBoolean("REMOVE_ADS_KEY", false)) return onAnswered()
        AlertDialog.Builder(activity).setMessage("Consent form").setPositiveButton(android.R.string.ok) { _, _ -> onAnswered() }.show()
    }
}
