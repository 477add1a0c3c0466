/*
 * Groups Android helpers around one app: intents that restart at the splash screen, open this
 * app's settings page or store listing, and share text; storage permission lists chosen by API
 * level; keyboard, network and installer checks; EXIF copying and orientation fixing on image
 * files; transparent status bars; and notifications. fixImageOrientation runs in a fixed order: it
 * decodes the file, reads the EXIF orientation, rotates, overwrites the same file as JPEG and then
 * asks the media scanner to index it. The two status bar functions share the private
 * setWindowFlag, and only setupTransparentStatusBar also moves a toolbar below the status bar
 * through applyTopInset. The AppUtils object forwards two of these functions unchanged.
 */
package app.util

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.Matrix
import android.media.ExifInterface
import android.media.MediaScannerConnection
import android.media.RingtoneManager
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.os.Build
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import androidx.appcompat.widget.Toolbar
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import androidx.core.net.toUri
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import com.b01t.autophotocompress.activities.SplashActivity
import com.common.module.storage.AppPref
import com.google.firebase.messaging.FirebaseMessaging
import com.module.R
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

/**
 * NEW_TASK together with CLEAR_TASK starts the splash in a fresh task and removes every activity
 * already in that task, so the app starts over from the splash. The boolean extra under
 * ExtraKeys.splashFlagKey() is set to true on this launch.
 */
fun Context.createSplashIntent(): Intent {
    val intent = Intent(this, SplashActivity::class.java)
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
    intent.putExtra(ExtraKeys.splashFlagKey(), true)
    return intent
}

/**
 * A missing REMOVE_ADS_KEY reads as false, and then nothing happens. When it is true, the
 * messaging token is deleted; the returned task is neither awaited nor checked.
 */
fun deleteTokenIfAdsRemoved() {
    val adsRemoved = AppPref.getInstance().sharedPreferences.getBoolean("REMOVE_ADS_KEY", false)
    if (adsRemoved) {
        FirebaseMessaging.getInstance().deleteToken()
    }
}

/**
 * Checks run from newest to oldest, so each API level gets exactly one list: 34 and up gets the
 * API 34 list, 33 gets the API 33 list, 30 to 32 get the API 30 list, and 29 and below get the
 * legacy list. Q (29) is excluded from the API 30 branch because the test is strictly greater
 * than.
 */
@SuppressLint("InlinedApi")
fun getStoragePermissions(): Array<String> {
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
        ExtraKeys.mediaPermissionsApi34()
    } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        ExtraKeys.mediaPermissionsApi33()
    } else {
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
            ExtraKeys.storagePermissionsApi30()
        } else {
            ExtraKeys.storagePermissionsLegacy()
        }
    }
}

fun Activity.hideKeyboard() {
    try {

        val imm: InputMethodManager = this.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // When no view has focus there is no window token to pass, so the function returns without
        // doing anything. Any exception is printed and swallowed.
        val focusedView = this.currentFocus ?: return
        imm.hideSoftInputFromWindow(focusedView.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
    } catch (e: Exception) {
        e.printStackTrace()
    }
}

fun Context.hasInternetCapability(): Boolean {
    return try {
        val cm = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // With no active network, activeNetwork is null and the capabilities lookup returns null,
        // which yields false. Any exception, such as a missing network-state permission, also ends
        // in false.
        val capabilities = cm.getNetworkCapabilities(cm.activeNetwork)
        capabilities != null && capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)

    } catch (e: Exception) {
        try {
            e.printStackTrace()
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
        return false
    }
}

/**
 * Copies a fixed set of camera, time, size and GPS tags from filePath onto thumbFilePath. An
 * IOException from either file is printed, and thumbFilePath is left unchanged if saveAttributes
 * has not run.
 */
fun copyExifAttributes(filePath: String, thumbFilePath: String) {
    try {
        val exif = ExifInterface(filePath)

        val orientation = exif.getAttribute(ExifInterface.TAG_ORIENTATION)
        val model = exif.getAttribute(ExifInterface.TAG_MODEL)
        val fNumber = exif.getAttribute(ExifInterface.TAG_F_NUMBER)
        val datetime =
            exif.getAttribute(ExifInterface.TAG_DATETIME)
        val width = exif.getAttribute(ExifInterface.TAG_IMAGE_WIDTH)
        val height = exif.getAttribute(ExifInterface.TAG_IMAGE_LENGTH)
        val exposure = exif.getAttribute(ExifInterface.TAG_EXPOSURE_TIME)
        val flash = exif.getAttribute(ExifInterface.TAG_FLASH)
        val focalLength =
            exif.getAttribute(ExifInterface.TAG_FOCAL_LENGTH)
        val gpsalti = exif.getAttribute(ExifInterface.TAG_GPS_ALTITUDE)
        val gpsaltiRef =
            exif.getAttribute(ExifInterface.TAG_GPS_ALTITUDE_REF)
        val stamp = exif.getAttribute(ExifInterface.TAG_GPS_DATESTAMP)
        val latitude = exif.getAttribute(ExifInterface.TAG_GPS_LATITUDE)
        val latiRef = exif.getAttribute(ExifInterface.TAG_GPS_LATITUDE_REF)
        val longitude = exif.getAttribute(ExifInterface.TAG_GPS_LONGITUDE)
        val logiRef = exif.getAttribute(ExifInterface.TAG_GPS_LONGITUDE_REF)
        val processingMethod = exif.getAttribute(ExifInterface.TAG_GPS_PROCESSING_METHOD)
        val timestamp = exif.getAttribute(ExifInterface.TAG_GPS_TIMESTAMP)
        val iso = exif.getAttribute(ExifInterface.TAG_ISO_SPEED_RATINGS)
        val make = exif.getAttribute(ExifInterface.TAG_MAKE)
        val whiteBalance = exif.getAttribute(ExifInterface.TAG_WHITE_BALANCE)

        // All copying depends on the source having an orientation tag. A source without one leaves
        // the thumb file unopened and untouched.
        if (orientation != null) {
            val thumbExif = ExifInterface(thumbFilePath)
            thumbExif.setAttribute(ExifInterface.TAG_ORIENTATION, orientation)
            thumbExif.setAttribute(ExifInterface.TAG_MODEL, model)
            thumbExif.setAttribute(ExifInterface.TAG_F_NUMBER, fNumber)
            thumbExif.setAttribute(ExifInterface.TAG_DATETIME, datetime)
            thumbExif.setAttribute(ExifInterface.TAG_IMAGE_WIDTH, width)
            thumbExif.setAttribute(ExifInterface.TAG_IMAGE_LENGTH, height)
            thumbExif.setAttribute(ExifInterface.TAG_EXPOSURE_TIME, exposure)
            thumbExif.setAttribute(ExifInterface.TAG_FLASH, flash)
            thumbExif.setAttribute(ExifInterface.TAG_FOCAL_LENGTH, focalLength)
            thumbExif.setAttribute(ExifInterface.TAG_GPS_ALTITUDE, gpsalti)
            thumbExif.setAttribute(ExifInterface.TAG_GPS_ALTITUDE_REF, gpsaltiRef)
            thumbExif.setAttribute(ExifInterface.TAG_GPS_DATESTAMP, stamp)
            thumbExif.setAttribute(ExifInterface.TAG_GPS_LATITUDE, latitude)
            thumbExif.setAttribute(ExifInterface.TAG_GPS_LATITUDE_REF, latiRef)
            thumbExif.setAttribute(ExifInterface.TAG_GPS_LONGITUDE, longitude)
            thumbExif.setAttribute(ExifInterface.TAG_GPS_LONGITUDE_REF, logiRef)
            thumbExif.setAttribute(ExifInterface.TAG_GPS_PROCESSING_METHOD, processingMethod)
            thumbExif.setAttribute(ExifInterface.TAG_GPS_TIMESTAMP, timestamp)
            thumbExif.setAttribute(ExifInterface.TAG_ISO_SPEED_RATINGS, iso)
            thumbExif.setAttribute(ExifInterface.TAG_MAKE, make)
            thumbExif.setAttribute(ExifInterface.TAG_MODEL, model)
            thumbExif.setAttribute(ExifInterface.TAG_WHITE_BALANCE, whiteBalance)
            // Rewrites the thumb file in place. An IOException from this step is caught by the
            // catch below.
            thumbExif.saveAttributes()
        }
    } catch (e: IOException) {
        e.printStackTrace()
    }
}

fun Activity.openAppSettings(requestCode: Int) {
    val intent = Intent()
    intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
    intent.data = Uri.fromParts("package", packageName, null)
    // A positive code goes through startActivityForResult, so the activity's result callback
    // receives that code when the user returns; 0 or a negative code starts the settings page with
    // no callback.
    if (requestCode > 0) {
        this.startActivityForResult(intent, requestCode)
    } else {
        this.startActivity(intent)
    }
}

fun Context.openPlayStore() {
    val uri = "market://details?id=$packageName".toUri()
    val goToMarket = Intent(Intent.ACTION_VIEW, uri)

    // NEW_TASK is needed because this runs on any Context, and starting an activity from a Context
    // that is not an Activity requires it. NO_HISTORY keeps the store page out of the back stack
    // once the user leaves it.
    goToMarket.addFlags(
        Intent.FLAG_ACTIVITY_NO_HISTORY or
                Intent.FLAG_ACTIVITY_NEW_TASK or
                Intent.FLAG_ACTIVITY_MULTIPLE_TASK or
                Intent.FLAG_ACTIVITY_NEW_DOCUMENT
    )
    // Only the market link is guarded. The web fallback is started outside any try, so its own
    // failure reaches the caller.
    try {
        startActivity(goToMarket)
    } catch (e: ActivityNotFoundException) {
        // Devices with no handler for market links fall back to the store's web page, in a new
        // task for the same reason.
        startActivity(
            Intent(
                Intent.ACTION_VIEW,
                "http://play.google.com/store/apps/details?id=$packageName".toUri()
            ).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        )
    }
}

/**
 * Bitmap.compress writes a new JPEG without the old EXIF block, so the rotated pixels are not
 * turned again by viewers that read the orientation tag. For example, ORIENTATION_ROTATE_90 on a
 * 4000x3000 image gives a 3000x4000 image. Flip and transpose values leave rotationDegrees at 0.
 * The input path is returned whether or not any step succeeded.
 */
fun Context.fixImageOrientation(filePath: File): String {
    try {
        // createNewFile returns false and leaves the content alone when the file already exists.
        filePath.createNewFile()
    } catch (e: IOException) {
        e.printStackTrace()
    }
    // decodeFile returns null for an empty or undecodable file. createBitmap then throws, the
    // catch below takes it, and the file is still scanned and its path returned.
    val bmpOriginal = BitmapFactory.decodeFile(filePath.absolutePath)
    var rotationDegrees = 0
    try {
        val exif = ExifInterface(filePath.absolutePath)
        when (exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
            ExifInterface.ORIENTATION_ROTATE_90 -> rotationDegrees = 90
            ExifInterface.ORIENTATION_ROTATE_180 -> rotationDegrees = 180
            ExifInterface.ORIENTATION_ROTATE_270 -> rotationDegrees = 270
            ExifInterface.ORIENTATION_NORMAL -> rotationDegrees = 0
        }
    } catch (ex: Exception) {
        ex.printStackTrace()
    }
    try {
        val matrix = Matrix()
        matrix.postRotate(rotationDegrees.toFloat())
        // The filter flag smooths the pixels while they are rotated. The crop covers the whole
        // bitmap, so only the rotation changes it.
        val bmRotated = Bitmap.createBitmap(bmpOriginal, 0, 0, bmpOriginal.width, bmpOriginal.height, matrix, true)
        // Opening the stream truncates the file, so a compress that fails partway leaves a damaged
        // file. The explicit close and the close from use both run; the second close has no
        // effect.
        FileOutputStream(filePath).use { out ->
            bmRotated.compress(Bitmap.CompressFormat.JPEG, 100, out)

            out.flush()
            out.close()
        }
    } catch (e: Exception) {
        e.printStackTrace()
    }
    // With null MIME types and a null callback, the scan runs asynchronously and its result is not
    // observed.
    MediaScannerConnection.scanFile(
        this, arrayOf(filePath.toString()),
        null, null
    )
    return filePath.path.toString()
}

/**
 * Reads the window attributes, changes only the given bits and assigns the attributes back, which
 * makes the window apply the change. For example, flags 0b1100 with bits 0b0100 and on false give
 * 0b1000.
 */
private fun Activity.setWindowFlag(bits: Int, on: Boolean) {
    val win = this.window
    val winParams = win.attributes
    if (on) {
        winParams.flags = winParams.flags or bits
    } else {
        winParams.flags = winParams.flags and bits.inv()
    }
    win.attributes = winParams
}

/**
 * Lays the activity out behind a transparent status bar, then keeps the toolbar below the bar
 * through an insets listener.
 */
fun setupTransparentStatusBar(context: Activity, tbMain: Toolbar) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
        // clear FLAG_TRANSLUCENT_STATUS flag:
        context.setWindowFlag(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, false)
    }
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
        val window = context.window
        // LAYOUT_FULLSCREEN lets content draw under the status bar, LAYOUT_STABLE keeps the
        // reported insets steady when system bars change, and LIGHT_STATUS_BAR asks for dark
        // status bar icons.
        window.decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR)

        // The color takes effect only because FLAG_TRANSLUCENT_STATUS was cleared above.
        window.statusBarColor = Color.TRANSPARENT
    }

    // The listener runs every time insets are dispatched to the toolbar, so the margin follows
    // status bar height changes.
    ViewCompat.setOnApplyWindowInsetsListener(tbMain) { v, insets ->
        applyTopInset(v, insets)
    }
}

/**
 * The toolbar's layout params must be MarginLayoutParams, or the cast throws. For example, a 72 px
 * status bar gives a topMargin of 72. Returning consumed insets stops the toolbar's children from
 * applying the same top inset again.
 */
private fun applyTopInset(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
    val params = v.layoutParams as ViewGroup.MarginLayoutParams
    params.topMargin = insets.systemWindowInsetTop
    return insets.consumeSystemWindowInsets()
}

/**
 * The text is followed by a blank line and this package's store link. For example, "Hi" becomes
 * "Hi", two newlines and then the link.
 */
fun Context.shareText(shareText: String) {
    val i = Intent()
    i.action = Intent.ACTION_SEND
    i.putExtra(Intent.EXTRA_TEXT, "$shareText\n\nhttps://play.google.com/store/apps/details?id=$packageName")
    i.type = "text/plain"
    this.startActivity(Intent.createChooser(i, "Share"))
}

/**
 * messageId is both the PendingIntent request code and the notification id, so a later call with
 * the same id replaces the earlier notification.
 */
fun Context.showNotification(channelId: String, messageId: Int, title: String, message: String, intent: Intent) {
    val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
    // FLAG_IMMUTABLE is required for PendingIntents on API 31 and up; FLAG_ONE_SHOT lets the tap
    // fire only once. The message id and FLAG_UPDATE_CURRENT make the tap carry this intent's extras.
    val contentIntent = PendingIntent.getActivity(this, messageId, intent, PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT)
    val sound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)

    val color: Int = ContextCompat.getColor(this, R.color.colorPrimary)
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        // On API 26 and up this channel's DEFAULT importance governs. Calling this again with an
        // existing id does not change that channel's importance.
        val mChannel = NotificationChannel(channelId, getString(R.string.scheduled_notification), NotificationManager.IMPORTANCE_DEFAULT)
        mChannel.description = getString(R.string.scheduled_notification)
        mChannel.enableLights(true)
        mChannel.lightColor = Color.BLUE
        mChannel.enableVibration(true)
        mChannel.setShowBadge(true)
        notificationManager.createNotificationChannel(mChannel)
    }
    val mBuilder = NotificationCompat.Builder(this, channelId)
    mBuilder.setSmallIcon(com.b01t.autophotocompress.R.mipmap.ic_launcher_round)
    mBuilder.setContentTitle(title).setContentText(message)
    mBuilder.setStyle(NotificationCompat.BigTextStyle().bigText(message))
    mBuilder.setAutoCancel(true)
    mBuilder.setSound(sound)
    // LOW priority and the sound set above apply only below API 26; newer versions use the
    // channel's settings.
    mBuilder.priority = Notification.PRIORITY_LOW
    mBuilder.color = color
    mBuilder.setContentIntent(contentIntent)
    notificationManager.notify(messageId, mBuilder.build())
}

/**
 * Sets up the same transparent status bar as setupTransparentStatusBar but installs no insets
 * listener, so content is drawn under the bar with no margin added.
 */
fun applyTransparentStatusBar(context: Activity) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
        // clear FLAG_TRANSLUCENT_STATUS flag:
        context.setWindowFlag(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, false)
    }
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
        val window = context.window
        window.decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR)

        window.statusBarColor = Color.TRANSPARENT
    }
}

/**
 * Returns true only when a non-null installer name contains one of the listed entries as a
 * substring. For example, an installer name such as x.vivo.y matches the entry vivo.
 */
fun Context.isInstalledFromStore(): Boolean {
    val validInstallers: List<String> = ArrayList<String>(
        listOf<String>(
            "com.android.vending",
            "com.google.android.feedback",
            "com.sec.android.app.samsungapps",  // Samsung
            "com.realmestore.app",  // Realme
            "com.amazon.venezia",  // Amazon store
            "vivo",  // Vivo
            "xiaomi",  // Xiaomi
            "com.heytap.market"
        )
    )

    try {
        // API 30 and up report the package that started the install; older versions use
        // getInstallerPackageName. A missing package or a null result from either path leads to
        // false.
        val installer = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) this.packageManager?.getInstallSourceInfo(this.packageName)?.initiatingPackageName else this.packageManager?.getInstallerPackageName(this.packageName)
        if (installer != null) {
            // Check each valid installer package name is contained in the actual installer package name
            for (installerRoot in validInstallers) {
                if (installer.contains(installerRoot)) return true
            }
            // If no match valid installer, return false
            return false
        }

        // Installer package name is null, return false
        return false
    } catch (e: PackageManager.NameNotFoundException) {
        return false
    }
}

/** Callers reach some of these functions as AppUtils members. */
object AppUtils {
    /**
     * Each forwarder passes its arguments straight to the top-level function of the same name and
     * returns its result.
     */
    fun setupTransparentStatusBar(context: Activity, tbMain: Toolbar) = app.util.setupTransparentStatusBar(context, tbMain)
    fun copyExifAttributes(filePath: String, thumbFilePath: String) = app.util.copyExifAttributes(filePath, thumbFilePath)
}
