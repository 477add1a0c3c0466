// Stand-in for the ad consent SDK: when ads start it decides from the device's region (the default locale's country)
// whether the user is in the EEA and stores that as AppPref "EEA_USER"; its form is a plain dialog, shown only to EEA
// users while ads are on; otherwise it answers at once.
package com.b01t.autophotocompress.standin

import android.app.Activity
import android.app.AlertDialog
import com.common.module.storage.AppPref
import java.util.Locale

object ConsentForm {
    private val EEA = setOf("AT", "BE", "BG", "HR", "CY", "CZ", "DK", "EE", "FI", "FR", "DE", "GR", "HU", "IE", "IT", "LV",
        "LT", "LU", "MT", "NL", "PL", "PT", "RO", "SK", "SI", "ES", "SE", "IS", "LI", "NO")

    fun decideRegion() =
        AppPref.getInstance().sharedPreferences.edit().putBoolean("EEA_USER", Locale.getDefault().country.uppercase() in EEA).apply()

    fun show(activity: Activity, onAnswered: () -> Unit) {
        val prefs = AppPref.getInstance().sharedPreferences
        if (!prefs.getBoolean("EEA_USER", false) || prefs.getBoolean("REMOVE_ADS_KEY", false)) return onAnswered()
        AlertDialog.Builder(activity).setMessage("Consent form").setPositiveButton(android.R.string.ok) { _, _ -> onAnswered() }.show()
    }
}
