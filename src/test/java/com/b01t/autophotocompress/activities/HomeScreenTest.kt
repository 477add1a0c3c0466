/*
 * Exercises the home screen as the launcher reaches it: launch() starts SplashActivity with the
 * package's launch intent and builds the MainActivity it forwards to. Before each test,
 * WorkManager is replaced by a test instance on a synchronous executor, so the reminder
 * MainActivity enqueues can be found and released through the test driver. The tests cover the
 * tiles and their permission handling, drawer entries, the back key, the ad-free offer, and a
 * promo screen fed by a JSON file named in the "adData" system property. They also cover the
 * consent form under a German default locale and the reminder's delay. The After step clears the
 * property and restores the locale, since both are process-wide and would leak into later tests.
 */
package com.b01t.autophotocompress.activities

import android.Manifest
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.provider.Settings
import android.view.KeyEvent
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.work.Configuration
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.WorkQuery
import androidx.work.testing.SynchronousExecutor
import androidx.work.testing.WorkManagerTestInitHelper
import com.b01t.autophotocompress.R
import com.common.module.storage.AppPref
import com.module.activities.ExitActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.util.Locale
import java.util.SimpleTimeZone
import java.util.TimeZone

@RunWith(RobolectricTestRunner::class)
class HomeScreenTest {
    private val app = RuntimeEnvironment.getApplication()

    /**
     * Captured when the test instance is built, so restore() puts back the default the run started
     * with.
     */
    private val locale = Locale.getDefault()

    @Before
    fun workManager() = WorkManagerTestInitHelper.initializeTestWorkManager(app, Configuration.Builder().setExecutor(SynchronousExecutor()).build())

    @After
    fun restore() {
        System.clearProperty("adData")
        Locale.setDefault(locale)
    }

    /** Starts the app as the launcher does and returns the home screen the launcher activity opened. */
    private fun launch(): MainActivity {
        val launcher = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        val splash = Robolectric.buildActivity(SplashActivity::class.java, launcher).setup().get()
        val next = shadowOf(splash).nextStartedActivity
        // The splash screen's first started activity must be MainActivity, with nothing in
        // between.
        assertEquals(MainActivity::class.java.name, next.component!!.className)
        return Robolectric.buildActivity(MainActivity::class.java, next).setup().get()
    }

    /** The next screen the activity started; the system's permission prompts are skipped. */
    private fun nextScreen(a: android.app.Activity): Intent? =
        generateSequence { shadowOf(a).nextStartedActivity }.firstOrNull { it.action != "android.content.pm.action.REQUEST_PERMISSIONS" }

    private fun online() {
        val cm = app.getSystemService(ConnectivityManager::class.java)
        // Reports internet capability on the active network, so connectivity checks in the app see
        // the device as online.
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, ShadowNetworkCapabilities.newInstance().also { shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) })
    }

    /**
     * Idles after the click so that work posted by the handler has run before the test asserts.
     */
    private fun MainActivity.click(id: Int) = findViewById<android.view.View>(id).performClick().also { shadowOf(Looper.getMainLooper()).idle() }

    @Test
    fun launcherEndsOnHomeScreenAndPostsTheReminder() {
        // The install source is set to the store installer's package, and the launch must then
        // record IS_FROM_PLAY_STORE and show the ad-free entry.
        shadowOf(app.packageManager).setInstallSourceInfo(app.packageName, "com.android.vending", "com.android.vending")
        val main = launch()
        assertTrue(AppPref.getInstance().sharedPreferences.getBoolean("IS_FROM_PLAY_STORE", false))
        assertEquals(android.view.View.VISIBLE, main.findViewById<android.view.View>(R.id.navAdsFreeVersion).visibility)
        // The reminder MainActivity enqueued runs once its delay is met and posts the notification that opens the launcher.
        val work = WorkManager.getInstance(app).getWorkInfos(WorkQuery.fromStates(WorkInfo.State.ENQUEUED)).get().single()
        WorkManagerTestInitHelper.getTestDriver(app)!!.setInitialDelayMet(work.id)
        val posted = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications.single()
        assertEquals(app.getString(R.string.reminder_message), shadowOf(posted).contentText)
        // The saved intent inside the notification's PendingIntent shows what a tap opens: the
        // splash screen, flagged with isFromSplash.
        val tap = shadowOf(posted.contentIntent).savedIntent
        assertEquals(SplashActivity::class.java.name, tap.component!!.className)
        assertTrue(tap.getBooleanExtra("isFromSplash", false))
    }

    @Test
    fun tileWithAccessOpensGalleryInItsModeOnce() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES)
        val main = launch()
        main.click(R.id.tvResizePhoto)
        // The second tap must not open a second gallery; only one screen may be started.
        main.click(R.id.tvResizePhoto)
        val gallery = nextScreen(main)!!
        assertEquals(GalleryActivity::class.java.name, gallery.component!!.className)
        assertEquals("RESIZE", gallery.getStringExtra("mainScreenToGallery"))
        // Nothing beyond the single gallery was started.
        assertNull(nextScreen(main))
    }

    @Test
    fun deniedAccessShowsRationaleThatOpensSettings() {
        val main = launch()
        main.click(R.id.tvCropPhoto)
        val request = shadowOf(main).lastRequestedPermission
        // No permission was granted, so the crop tile asks for it with request code 12.
        assertEquals(12, request.requestCode)
        // The test delivers the answer itself, with every requested permission denied, as the
        // system would.
        main.onRequestPermissionsResult(12, request.requestedPermissions, IntArray(request.requestedPermissions.size) { PackageManager.PERMISSION_DENIED })
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(dialog.isShowing)
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The rationale's positive button opens this app's details page in system settings.
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, nextScreen(main)!!.action)
    }

    @Test
    fun shareAppSendsChooserWithMessage() {
        val main = launch()
        main.click(R.id.navShareApp)
        val chooser = nextScreen(main)!!
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        // The chooser carries the real share intent in EXTRA_INTENT, and the message is in that
        // intent's EXTRA_TEXT.
        val text = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!.getStringExtra(Intent.EXTRA_TEXT)!!
        assertTrue(text.startsWith(app.getString(R.string.share_app_message)))
        // The message ends with a store details link for this package.
        assertTrue(text.endsWith("details?id=${app.packageName}"))
    }

    @Test
    fun licencePageLoadsShippedAsset() {
        val main = launch()
        main.click(R.id.navLicenceAndCredits)
        val page = Robolectric.buildActivity(LicenseDetailActivity::class.java, nextScreen(main)).setup().get()
        val url = shadowOf(page.findViewById<WebView>(com.common.module.R.id.wvAll)).lastLoadedUrl
        assertEquals("file:///android_asset/license/license.html", url)
        // The page's asset is bundled with the app and contains the licence text.
        assertTrue(app.assets.open("license/license.html").bufferedReader().readText().contains("Apache License 2.0"))
    }

    @Test
    fun backKeyStartsExitScreen() {
        val main = launch()
        // A full key press is sent, down then up.
        main.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
        main.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK))
        assertEquals(ExitActivity::class.java.name, nextScreen(main)!!.component!!.className)
    }

    @Test
    fun adFreeOfferEndsUnpaid() {
        val main = launch()
        online()
        main.click(R.id.navAdsFreeVersion)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The purchase does not complete here, so a toast reports it and no REMOVE_ADS_KEY
        // preference is written.
        assertEquals(app.getString(R.string.purchase_not_completed), ShadowToast.getTextOfLatestToast())
        assertFalse(app.getSharedPreferences(app.packageName, Context.MODE_PRIVATE).contains("REMOVE_ADS_KEY"))
    }

    @Test
    fun adDataAnswerOpensPromoAndSkipGoesHomeForGood() {
        val answer = File.createTempFile("ad-data", ".json", app.cacheDir).apply {
            // buttonText packs the promoted name and the button label, separated by "##": "Video
            // Maker##Get it" shows as "Video Maker" and "Get it".
            writeText("""{"changeStatus":{"description":"Edit your videos","buttonText":"Video Maker##Get it","playStoreUrl":"market://details?id=example.video"}}""")
        }
        System.setProperty("adData", answer.path)
        val main = launch()
        // With ad data present, MainActivity finishes itself and forwards to DemoActivity.
        assertTrue(main.isFinishing)
        val toPromo = nextScreen(main)!!
        assertEquals(DemoActivity::class.java.name, toPromo.component!!.className)
        val promo = Robolectric.buildActivity(DemoActivity::class.java, toPromo).setup().get()
        assertEquals("Video Maker", promo.findViewById<TextView>(R.id.tvName).text.toString())
        assertEquals("Edit your videos", promo.findViewById<TextView>(R.id.tvDescription).text.toString())
        assertEquals("Get it", promo.findViewById<TextView>(R.id.tvNavigate).text.toString())

        promo.findViewById<View>(R.id.tvSkip).performClick()
        val home = nextScreen(promo)!!
        assertEquals(MainActivity::class.java.name, home.component!!.className)
        // The comeFromDemo flag is what stops the second MainActivity from finishing and
        // forwarding to the promo again.
        assertTrue(home.getBooleanExtra("comeFromDemo", false))
        assertTrue(promo.isFinishing)
        val main2 = Robolectric.buildActivity(MainActivity::class.java, home).setup().get()
        assertFalse(main2.isFinishing)
        assertNull(nextScreen(main2))
    }

    @Test
    fun eeaDeviceShowsUserConsentAndAnsweringReturnsHome() {
        // The consent entry is expected to be visible under a German default locale with a store
        // install source and a network.
        Locale.setDefault(Locale.GERMANY)
        shadowOf(app.packageManager).setInstallSourceInfo(app.packageName, "com.android.vending", "com.android.vending")
        online()
        val main = launch()
        main.findViewById<View>(R.id.ivSettings).performClick()
        val consent = main.findViewById<View>(R.id.navUserConsent)
        assertEquals(View.VISIBLE, consent.visibility)
        consent.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The consent form is a platform android.app.AlertDialog, unlike the AppCompat dialogs
        // used elsewhere.
        val form = ShadowDialog.getLatestDialog() as android.app.AlertDialog
        assertTrue(form.isShowing)
        form.getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(form.isShowing)
        assertFalse(main.isFinishing)
        assertNull(nextScreen(main))
    }

    @Test
    fun launchedAtElevenAtNightTheReminderWaitsForTenNextMorning() {
        val zone = TimeZone.getDefault()
        // Minutes past midnight UTC, from 0 to 1439.
        val utcMinute = (System.currentTimeMillis() / 60_000 % 1440).toInt()
        // Minutes to add to UTC so that it is 23:00 locally now; at 10:00 UTC (600), this gives
        // (1380 - 600 + 1440) % 1440 = 780.
        val offset = (23 * 60 - utcMinute + 1440) % 1440
        // Offsets over 12 hours are wrapped to negative, so 780 becomes -660, which is UTC-11:00,
        // and 10:00 UTC reads 23:00 there.
        TimeZone.setDefault(SimpleTimeZone((if (offset > 720) offset - 1440 else offset) * 60_000, "23:00"))
        try {
            launch()
            val work = WorkManager.getInstance(app).getWorkInfos(WorkQuery.fromStates(WorkInfo.State.ENQUEUED)).get().single()
            // From 23:00 to 10:00 the next morning is 11 hours; the one-minute tolerance absorbs
            // the time between setting the zone and enqueuing.
            assertEquals(11 * 60.0, work.initialDelayMillis / 60_000.0, 1.0)
        } finally {
            // Restored in finally, so a failed assertion cannot leave the zone changed for later
            // tests.
            TimeZone.setDefault(zone)
        }
    }
}
