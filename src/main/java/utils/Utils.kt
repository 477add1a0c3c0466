/*
 * Gathers app-wide helpers for the photo screens: mode codes, the ad-free flag read from AppPref,
 * runtime permission checks and requests, and a set of alert dialogs. Dialog buttons go through
 * buttonClick, which hands each callback the button that was pressed. Only the rationale dialog is
 * kept in module state, so resetRationale can close it later. hasAdsEnabled needs
 * AppPref.initialize to have run first.
 */
package utils

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.pm.PackageManager
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import app.util.openPlayStore
import com.b01t.autophotocompress.R
import com.b01t.autophotocompress.datalayers.model.MediaModel
import com.bumptech.glide.Glide
import com.common.module.storage.AppPref

/**
 * The modes are functions that return constants: compress is 0, resize is 1 and crop is 2. Callers
 * compare stored or passed mode values against these.
 */
fun compressMode() = 0
fun resizeMode() = 1
fun cropMode() = 2

fun resultOk() = Activity.RESULT_OK

/** Ads stay on until the ad-free purchase is stored. */
fun hasAdsEnabled() = !AppPref.getInstance().sharedPreferences.getBoolean("REMOVE_ADS_KEY", false)

fun hideAdView(activity: Activity, container: ViewGroup) {
    container.visibility = View.GONE
}

/**
 * all returns true on an empty array, so asking about no permissions counts as granted.
 */
fun hasPermissions(context: Context, permissions: Array<String>) =
    permissions.all { ContextCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED }

fun requestPermissions(activity: Activity, permissions: Array<String>, requestCode: Int) =
    ActivityCompat.requestPermissions(activity, permissions, requestCode)

/** True while the system would still show its own prompt for one of the permissions (denied, but not for good). */
fun shouldShowRationale(activity: Activity, permissions: Array<String>) =
    permissions.any { ActivityCompat.shouldShowRequestPermissionRationale(activity, it) }

private var rationaleDialog: Dialog? = null

/** Closes a rationale dialog still on screen, so only one is ever shown. */
fun resetRationale() {
    rationaleDialog?.dismiss()
    rationaleDialog = null
}

fun showRationaleDialog(activity: Activity, title: String, message: String, onAllow: (View) -> Unit, onDeny: (View) -> Unit) {
    // The shown dialog is stored so resetRationale can dismiss it; each call overwrites the stored
    // reference.
    rationaleDialog = AlertDialog.Builder(activity).setTitle(title).setMessage(message)
        .setPositiveButton(R.string.open_settings, buttonClick(onAllow))
        .setNegativeButton(android.R.string.cancel, buttonClick(onDeny)).show()
}

/** Shown when only some photos may be read: ask for more, go on with the selected ones, or open settings. */
fun showMediaAccessOptions(activity: Activity, onAllowMore: (View) -> Unit, onContinue: (View) -> Unit, onSettings: (View) -> Unit) {
    // Three buttons map to three callbacks: positive asks for more photos, negative continues with
    // the selection, and neutral opens settings.
    AlertDialog.Builder(activity).setMessage(R.string.media_access_message)
        .setPositiveButton(R.string.allow_more_photos, buttonClick(onAllowMore))
        .setNegativeButton(R.string.continue_with_selected, buttonClick(onContinue))
        .setNeutralButton(R.string.open_settings, buttonClick(onSettings)).show()
}

fun showNoInternetDialog(activity: Activity) {
    AlertDialog.Builder(activity).setMessage(R.string.no_internet_message).setPositiveButton(android.R.string.ok, null).show()
}

fun showUpdateDialog(activity: Activity) {
    AlertDialog.Builder(activity).setMessage(R.string.update_message).setNegativeButton(android.R.string.cancel, null)
        .setPositiveButton(R.string.update_now) { _, _ -> activity.openPlayStore() }.show()
}

fun showPurchasePendingDialog(activity: Activity) {
    AlertDialog.Builder(activity).setMessage(R.string.purchase_pending_message).setPositiveButton(android.R.string.ok, null).show()
}

fun showImagePreview(activity: Activity, mediaModel: MediaModel) {
    val imageView = AppCompatImageView(activity)
    // Glide loads the image asynchronously into the view the dialog already holds, so the dialog
    // can open before the picture appears. The request is tied to the activity's lifecycle.
    Glide.with(activity).load(mediaModel.path).into(imageView)
    AlertDialog.Builder(activity).setView(imageView).show()
}

/**
 * which is the id of the pressed button (positive, negative or neutral), so getButton returns that
 * same button to the callback.
 */
private fun buttonClick(action: (View) -> Unit) =
    DialogInterface.OnClickListener { dialog, which -> action((dialog as AlertDialog).getButton(which)) }
